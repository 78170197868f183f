/*
 * Each method builds an Observable for one GET or form POST request, which the RxJava adapter
 * sends when it is subscribed. Retrofit puts @Query values into the URL query string and @Field
 * values into a form-encoded body. The circle and comment info calls wrap one object in
 * BaseObjectDto, the own-comment call returns a BaseListObjectDto list, and digg and oppos return
 * an untyped body.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.CircleMessageBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit declarations for the circle (forum post) endpoints of the point host.
 */
interface PointService {

    @GET("/index.php/ReCircle/Index/circleInfo")
    fun getCircleInfo(@Query("circle_id") circle_id: String): Observable<BaseObjectDto<CircleMessageBean>>

    /**
     * One comment with a page of its replies.
     */
    @GET("/index.php/ReCircle/CircleComment/commentInfo")
    fun getReCircleCommentIdListInfo(@Query("comment_id") comment_id: String,
                                     @Query("page") page: Int,
                                     @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CircleCommentBean>>

    /**
     * page and pagesize select one page of the given user's comments, and type is sent exactly as
     * passed.
     */
    @GET("/index.php/ReCircle/CircleComment/myComment")
    fun getMyCircleComment(@Query("type") type: String,
                           @Query("page") page: Int,
                           @Query("pagesize") pagesize: Int,
                           @Query("user_id") user_id: String): Observable<BaseListObjectDto<CircleCommentBean>>

    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/digg")
    fun digg(@Field("comment_id") comment_id: String): Observable<Any>

    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/oppos")
    fun oppos(@Field("comment_id") comment_id: String): Observable<Any>
}
