/*
 * Declares the Retrofit endpoints for course media: saved audio and video lists, play counters,
 * comments and replies, course notes, category and live listings, and play records. Each method
 * only describes a request. Retrofit builds the implementation, and with the RxJava2 adapter the
 * HTTP call runs when the returned Observable is subscribed, once per subscription. GET methods
 * send their arguments as query parameters. POST methods are form-encoded, so their arguments go
 * in the body as fields. Replies are parsed into BaseDto, BaseObjectDto or BaseListObjectDto,
 * whose type argument fixes the payload shape, or into Any.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseDto
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentData
import com.lorlezo.lib_model.bean.comment.VideoCommentData
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.CateVodListBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.IsHaveLiveBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemMp3ClassBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.bean.course.NextCourseBean
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.find.FinderData
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
interface IMService{

    /**
     * The page and pagesize values are passed through unchanged, so the server decides page
     * numbering and size limits. getCollectVideoList below pages the same way.
     */
    @GET("/index.php/Course/IMmp3/mp3CollList")
    fun getCollectAudioList(@Query("page") page:Int,@Query("pagesize") pageSize:Int):Observable<BaseListObjectDto<ItemAudioDetailsBean>>


    @GET("/index.php/Course/Common/getFiner")
    fun getFinder():Observable<BaseObjectDto<FinderData>>

    @GET("/index.php/Course/Chatroomnursing/vodCollList")
    fun getCollectVideoList(@Query("page") page:Int,@Query("pagesize") pageSize:Int):Observable<BaseListObjectDto<ItemCollectVideo>>

    /**
     * All ids to cancel travel as one string in the cancel field, and the caller builds that
     * string. cancelCollectVideoList sends the same shape to the video path.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/IMmp3/mp3Cancel")
    fun cancelCollectAudioList(@Field("cancel")cancel:String):Observable<BaseDto>

    @FormUrlEncoded
    @POST("/index.php/Course/Chatroomnursing/vodCancel")
    fun cancelCollectVideoList(@Field("cancel")cancel:String):Observable<BaseDto>

    /**
     * Each subscription posts the vod_id again, so re-subscribing or retrying the Observable
     * repeats the request.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/Chatroomnursing/setIncPlay")
    fun addPlayVideoNum(@Field("vod_id")vod_id:String):Observable<BaseDto>

    /**
     * The Kotlin parameter is named info_id, but the annotation sends it under the field name
     * mp3_id. The annotation value, not the parameter name, sets the name used in the request.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/IMmp3/setIncPlay")
    fun addPlayAudioNum(@Field("mp3_id")info_id:String):Observable<BaseDto>

    @FormUrlEncoded
    @POST("/index.php/NewApi/CateVod/addUserRedDot")
    fun addUserRedDot(@Field("cate_id")cate_id:String):Observable<BaseDto>

    @FormUrlEncoded
    @POST("/index.php/Course/Chatroomnursing/vodColl")
    fun cancelCollectVideo(@Field("vod_id")vod_id:String):Observable<BaseDto>

    @FormUrlEncoded
    @POST("/index.php/Course/IMmp3/mp3Coll")
    fun cancelCollectAudio(@Field("mp3_id")mp3_id:String):Observable<BaseDto>

    /**
     * The reply type is Any, not one of the Dto wrappers, so callers get whatever shape the
     * converter produces for an untyped body. deleteComment below works the same way.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/Media/edit_comment")
    fun editCommen(@Field("content")content:String,@Field("comment_id")comment_id:String,@Field("img_url")img_url:String):Observable<Any>

    @FormUrlEncoded
    @POST("/index.php/Course/Media/delComment")
    fun deleteComment(@Field("comment_id")comment_id:String):Observable<Any>

    /**
     * large_cate_id is the only nullable field. Retrofit leaves a null field out of the form body,
     * so the request then carries only the other four fields.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/Common/setRecord")
    fun sendRecord(@Field("user_id")user_id:String,@Field("media_id")media_id:String,@Field("broad_id")broad_id:String,@Field("media_type")media_type:String,@Field("large_cate_id")large_cate_id:String?):Observable<BaseDto>

    @GET("/index.php/IM/Chatroomnursing/aliyun_sts")
    fun getVidSts():Observable<BaseObjectDto<VidStsBean>>

    @GET("/index.php/NewApi/NewCateVod/getCateIdInfo")
    fun getCateIdInfo(@Query("cate_id") cate_id: String):Observable<BaseObjectDto<CateIdInfo>>

    /**
     * Unlike addComment below, a reply carries the parent comment_id and sends no user_id or
     * comment_type. All eight fields are non-null Strings, so each one is always present in the
     * body, possibly empty.
     */
    @FormUrlEncoded
    @POST("/index.php/Course/Media/addReply")
    fun replyComment(@Field("media_id")media_id:String,@Field("media_type")media_type:String,@Field("content")content:String,
        @Field("comment_id")comment_id:String,@Field("img_url")img_url:String,@Field("province")province:String,
        @Field("city")city:String,@Field("xian")xian:String):Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("/index.php/Course/Media/addComment")
    fun addComment(@Field("user_id")user_id:String,@Field("media_id")media_id:String,
                   @Field("comment_type")comment_type:String,@Field("content")content:String,
                   @Field("province")province:String,@Field("city")city:String,
                   @Field("xian")xian:String,@Field("img_url")img_url:String,
                   @Field("media_type")media_type:String): Observable<BaseDto>


    /**
     * page and pagesize are Ints here, while getCourseCommentIDList below takes them as Strings.
     * Both become the same text in the query string.
     */
    @GET("/index.php/Course/Media/getMediaCommentListInfo")
    fun getMediaCommentListInfo(@Query("vod_id") vod_id: String,@Query("is_type") is_type: String, @Query("page") page: Int,@Query("pagesize") pagesize: Int): Observable<BaseObjectDto<VideoCommentData>>

    @GET("/index.php/Course/Media/getCommentIdListInfo")
    fun getCourseCommentIDList(@Query("user_id")user_id:String,@Query("comment_id")comment_id:String, @Query("page") page: String,@Query("pagesize") pagesize: String): Observable<BaseObjectDto<CourseReplyCommentData>>


    @FormUrlEncoded
    @POST("/index.php/Course/Media/digg")
    fun diggCourseComment(@Field("comment_id")comment_id:String):Observable<BaseObjectDto<Any>>


    @FormUrlEncoded
    @POST("/index.php/Course/Media/oppos")
    fun opposCourseComment(@Field("comment_id")comment_id:String):Observable<BaseObjectDto<Any>>


    @FormUrlEncoded
    @POST("/index.php/NewApi/WesternmdCateVod/addPraiseShare")
    fun addPraiseShare(@Field("cate_id")cate_id:String):Observable<BaseObjectDto<Any>>

    /**
     * getCateVodList and getCateVodListNew take the same three Int parameters but call different
     * paths. They also parse into different payloads, CateVodListBean and NewCateVodListBean, so
     * switching between them changes the response model.
     */
    @GET("/index.php/NewApi/CateVod/getCateVodList")
    fun getCateVodList(@Query("cate_id")cate_id:Int,@Query("type")type:Int,@Query("is_night")is_night:Int):
            Observable<BaseObjectDto<CateVodListBean>>

    @GET("/index.php/NewApi/NewCateMp3/getCateMp3List")
    fun getCateMp3List(@Query("cate_id")cate_id:Int):
            Observable<BaseObjectDto<CateMp3ListBean>>

    @GET("/index.php/NewApi/GetVod/getCateVodListNew")
    fun getCateVodListNew(@Query("cate_id")cate_id:Int,
                          @Query("type")type:Int,
                          @Query("is_night")is_night:Int):
            Observable<BaseObjectDto<NewCateVodListBean>>

    @GET("/index.php/NewApi/NewLive/getLiveListInfo")
    fun getLiveList():
            Observable<BaseListObjectDto<ItemLiveBean>>

    /**
     * All four fields are required Strings, so even an add must supply some note_id value, empty
     * or not.
     */
    @FormUrlEncoded
    @POST("/index.php/NewApi/note/addNoteContent")
    fun addOrEditCourseNoteContent(@Field("type") type: String,@Field("vod_id") vod_id: String,@Field("note_id") note_id: String,@Field("content") content: String):Observable<BaseObjectDto<Any>>

    /**
     * The whole batch travels as one string in the note field, and the caller builds its encoding.
     */
    @FormUrlEncoded
    @POST("/index.php/NewApi/note/post_batch")
    fun addCourseNoteContent(@Field("note") note: String): Observable<BaseObjectDto<Any>>


    /**
     * Shares the get_batch path with getCourseHomeBatch. This variant filters by vod_id, while the
     * home variant sends keywords instead. Both send is_night, page, pagesize, is_my and type.
     */
    @GET("/index.php/NewApi/note/get_batch")
    fun getCourseDetailBatch(@Query("vod_id") vod_id: String,@Query("is_night") is_night: String,
                   @Query("page") page: Int,@Query("pagesize") pagesize: Int,@Query("is_my") is_my: String,
                             @Query("type") type: String):Observable<BaseListObjectDto<TIKuNoteBean>>

    @GET("/index.php/NewApi/note/get_batch")
    fun getCourseHomeBatch(@Query("is_night") is_night: String,
                             @Query("page") page: Int,@Query("pagesize") pagesize: Int,@Query("keywords") keywords: String,
                             @Query("is_my") is_my: String,@Query("type") type: String):Observable<BaseListObjectDto<TIKuNoteBean>>

    /**
     * Clearing uses a GET, not a form POST, so note_id and type appear in the URL.
     */
    @GET("/index.php/NewApi/note/clear_batch")
    fun clearCourseNote(@Query("note_id") note_id: String,@Query("type") type: String):Observable<BaseObjectDto<Any>>


    @GET("/index.php/NewApi/NewCateVod/getVodInfo")
    fun getgetVodInfoById(@Query("vod_id") vod_id: String):Observable<BaseObjectDto<ItemVideoDetailsBean>>

    @FormUrlEncoded
    @POST("/index.php/NewApi/WesternmdCateVod/addLiveMake")
    fun addLiveMake(@Field("cate_id") cate_id: String,@Field("category_id") category_id: String,@Field("lesson_id") lesson_id: String,@Field("info_id") info_id: String):Observable<BaseObjectDto<Any>>

    /**
     * All four ids are nullable. Retrofit omits a null query parameter, so an id left null is
     * absent from the URL rather than sent as an empty value.
     */
    @GET("/index.php/NewApi/WesternmdCateVod/addUserWatchVod")
    fun addUserWatchVod(@Query("cate_id")cate_id:String?,@Query("category_id")category_id:String?,
                        @Query("lesson_id")lesson_id:String?,@Query("vod_id")vod_id:String?):
            Observable<BaseObjectDto<Any>>

    @GET("/index.php/Course/Common/getRecord")
    fun getLastPlay():Observable<BaseObjectDto<LastPlayBean>>

    @GET("/index.php/NewApi/WesternmdCateVod/getLiveCalendarListInfo")
    fun getLiveDateList():Observable<BaseListObjectDto<ItemCourseLiveDate>>

    @GET("/index.php/NewApi/WesternmdCateVod/getLiveChatInfo")
    fun getNextCourse():Observable<BaseObjectDto<NextCourseBean>>

    @GET("/index.php/NewApi/GetVod/getLive")
    fun getHaveLive(@Query("type") type: String):Observable<BaseObjectDto<IsHaveLiveBean>>

    @FormUrlEncoded
    @POST("/index.php/NewApi/NewCateVod/shareVideo")
    fun shareVideoAndLiveResult(@Field("type") type: String, @Field("info_id") info_id: String):Observable<BaseDto>

    /**
     * Unlike the other list calls, the tab list is read through BaseObjectDto whose payload is a
     * MutableList, not through BaseListObjectDto.
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getCateList")
    fun getCourseHomeTabList(): Observable<BaseObjectDto<MutableList<CourseHomeTabBean>>>

    /**
     * This overload and the next share a name but call different paths. The no-argument form calls
     * WesternmdCateVod/getGratisClass, and the Int form calls NewCateVod/getGratisClass with a
     * type query, so choosing an overload also chooses the path.
     */
    @GET("/index.php/NewApi/WesternmdCateVod/getGratisClass")
    fun getGratisClassList(): Observable<BaseListObjectDto<ItemGratisClassBean>>

    @GET("/index.php/NewApi/NewCateVod/getGratisClass")
    fun getGratisClassList(@Query("type") type:Int): Observable<BaseListObjectDto<ItemGratisClassBean>>

    @GET("/index.php/NewApi/NewCateMp3/getMp3Class")
    fun getMp3Class(): Observable<BaseListObjectDto<ItemMp3ClassBean>>

    /**
     * Both the top action and the hide action go through this one GET, with type and cate_id in
     * the query and a plain BaseDto reply.
     */
    @GET("/index.php/NewApi/NewCateVod/addDelClassTopOrHide")
    fun addDelClassTopOrHide(@Query("type") type:Int,@Query("cate_id") cate_id: String):
            Observable<BaseDto>

}
