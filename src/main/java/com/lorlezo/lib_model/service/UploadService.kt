/*
 * Declares Retrofit endpoints that return RxJava Observables: several multipart image uploads and
 * one paged GET query for the circle list. Every upload method takes a list of prebuilt OkHttp
 * MultipartBody parts, so the caller builds and names each file part. Each endpoint returns either
 * a ModifyUserIconBean or a BaseObjectDto wrapping a String.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UploadService {
    @Multipart
    @POST("/index.php/Register/Index/avatar")
    fun modifyUserIcon(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>
    /***上传图片***/
    @Multipart
    @POST("/index.php/Home/Index/getImagsurl")
    fun getImagesUrl(@Part multipartBody: List<MultipartBody.Part>):Observable<BaseObjectDto<String>>
    /***上传图片***/
    @Multipart
    @POST("/index.php/ReCircle/CircleComment/uploadPics")
    fun uploadCirclePics(@Part multipartBody: List<MultipartBody.Part>):Observable<BaseObjectDto<String>>

    /**
     * uploadCirclePics and uploadImagesUrl post to the same path with the same parameters, so both
     * reach the same server handler.
     */
    @Multipart
    @POST("/index.php/Course/Media/uploadPics")
    fun uploadIMImg(@Part multipartBody: List<MultipartBody.Part>):Observable<ModifyUserIconBean>
    /***上传图片***/
    @Multipart
    @POST("/index.php/Home/Index/uploadPics")
    fun uploadPics(@Part multipartBody: List<MultipartBody.Part>):Observable<BaseObjectDto<String>>
    /***上传图片***/
    @Multipart
    @POST("/index.php/ReCircle/CircleComment/uploadPics")
    fun uploadImagesUrl(@Part multipartBody: List<MultipartBody.Part>):Observable<BaseObjectDto<String>>
    /***上传评论图片***/
    @Multipart
    @POST("/index.php/goods/GoodsComment/upload")
    fun uploadGoodsCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>
    /**获取资讯列表**/
    @GET("/index.php/ReCircle/Index/index")
    fun getCircleList(
            @Query("cate_id") cate_id: String,
            @Query("keyword") keyword: String,
            @Query("is_collect") is_collect: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int,
            @Query("author_id") author_id: String): Observable<BaseObjectDto<CircleBean>>
}
