/*
 * Declares the Retrofit contract that turns each Kotlin call into one HTTP request to the backend
 * and hands the response back as an RxJava Observable. Parameters marked @Query are appended to
 * the URL. Form methods encode their @Field values, or each entry of a @FieldMap, into an
 * application/x-www-form-urlencoded body. The Retrofit instance's converter decodes the body into
 * the declared BaseObjectDto, BaseListObjectDto or bare type. Many endpoints can be reached
 * through two methods, one with named fields and one with a HashMap, so callers pick the shape
 * that fits the data they hold.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.App.AppStartDataBean
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.CommentListInfo
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean
import com.lorlezo.lib_model.bean.Forum.TeacherInfoBean
import com.lorlezo.lib_model.bean.Forum.ToUserIdFollow
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentData
import com.lorlezo.lib_model.bean.comment.ExaminationPointCommentData
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommentData
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentData
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentData
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.StatisticsData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.login.EditUserData
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.note.AddNoteResult
import com.lorlezo.lib_model.bean.note.TestMapBean
import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.bean.personal.AboutData
import com.lorlezo.lib_model.bean.personal.CommentCountBean
import com.lorlezo.lib_model.bean.personal.CustomerData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.FollowCountBean
import com.lorlezo.lib_model.bean.personal.IsFollowBean
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.bean.personal.MyMessageData
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.bean.personal.SystemMessageNum
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.bean.tiku.ChapterListBean
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.CountBean
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.bean.tiku.Data
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.EssentialCountBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionListBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.SheetExamData
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean
import com.lorlezo.lib_model.bean.tiku.TiKuBannerBean
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData
import com.lorlezo.lib_model.bean.tiku.UnReadMessageData
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData
import com.lorlezo.lib_model.bean.tiku.YearListBean

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates an implementation from these annotations when the interface is passed to
 * Retrofit.create. Paths that start with a slash resolve from the root of the base URL's host and
 * drop any path segment the base URL ends with. With the RxJava 2 call adapter, nothing is sent
 * until the Observable is subscribed, and each new subscription sends the request again. A non-2xx
 * status arrives through onError as an HttpException rather than as an emitted value.
 */
interface MainService {
    /**
     * getAdList("a", "b") sends GET /index.php/Home/Index/getAdList?type=a&app_type=b, with the
     * query pairs in parameter order. getHomeBannerData hits the same path with type alone and
     * decodes BannerData items instead of TiKuBannerBean.
     */
    @GET("/index.php/Home/Index/getAdList")
    fun getAdList(@Query("type") type: String, @Query("app_type") app_type: String): Observable<BaseListObjectDto<TiKuBannerBean>>

    /**
     * Clears answers selected by year alone, through a GET. clearUserAnswerRecord reaches a
     * tiku/answer/clear_batch path, which differs only in letter case, by form POST with chapter
     * and question ids added.
     */
    @GET("/index.php/Tiku/answer/clear_batch")
    fun clearAnswerByYear(@Query("year") year: String): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("/index.php/Tiku/index/addChapterOrYearShare")
    fun addPraiseShare(@Field("chapter_id") chapter_id: String?, @Field("type") type: String?, @Field("year") year: String?, @Field("unlock_type") unlock_type: String?): Observable<BaseListObjectDto<Any>>

    //试题收藏下载
    @FormUrlEncoded
    @POST("/index.php/tiku/collection/post_batch")
    fun addCollection(@Field("collection") collection: String, @Field("unit") unit: String): Observable<BaseObjectDto<Any>>

    // 获取试题接口
    @FormUrlEncoded
    @POST("/index.php/Tiku/index/question_new")
    fun getQuestionListNew(@Field("time") time: String, @Field("pagesize") pagesize: Int, @Field("page") page: Int): Observable<BaseObjectDto<QuestionListBean>>

    // 每日一练答案清除
    @GET("/index.php/Tiku/Exam/clearAnswer")
    fun clearDailyAnswerInfo(@Query("exam_id") examId: String, @Query("question_ids") question_ids: String): Observable<BaseListObjectDto<Any>>

    /**
     * Sends the question id in the query string of a GET. clearSheetQuestionCollectList does the
     * matching removal for the QuestionSheet module as a form POST.
     */
    @GET("/index.php/tiku/collection/clear_batch")
    fun clearCollection(@Query("question_id") question_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Three methods share this collection/get_batch path. This one sends no query at all, the
     * overload below adds app_type and is_year, and getTikuSubjectCollection repeats the bare
     * request but keeps the payload untyped.
     */
    @GET("/index.php/tiku/collection/get_batch")
    fun getCollection(): Observable<BaseListObjectDto<CollectionQuestionCacheBean>>

    /**
     * Overload of getCollection that Kotlin selects by its two arguments. getCollection("x", "1")
     * produces ?app_type=x&is_year=1 on the same path as the no-argument form.
     */
    @GET("/index.php/tiku/collection/get_batch")
    fun getCollection(@Query("app_type") app_type: String, @Query("is_year") is_year: String): Observable<BaseListObjectDto<CollectionQuestionCacheBean>>

    /**
     * Sends the same request as the no-argument getCollection, but the payload is declared as Any
     * inside BaseObjectDto, so it is not decoded as a CollectionQuestionCacheBean list.
     */
    @GET("/index.php/tiku/collection/get_batch")
    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>>

    /**
     * The caller's uuid travels as a query parameter, and the reply decodes as VerifyCodeData.
     * getMsgVerifyCode later posts a verify value next to a field with the same uuid key.
     */
    @GET("/index.php/user/index/sendVerifyImgs")
    fun getVerifyCode(@Query("uuid") uuid: String): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * Returns a bare Observable<Any>, so the reply is not wrapped in BaseObjectDto, and the caller
     * receives whatever the converter produces for Any.
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/checkMobile")
    fun checkMobile(@Field("mobile_desc") mobile_desc: String): Observable<Any>

    /**
     * Parameterless GET whose payload stays untyped inside BaseObjectDto.
     */
    @GET("/index.php/home/index/getopen")
    fun getOpen(): Observable<BaseObjectDto<Any>>

    /**
     * Overload that sends only is_year. The overload below puts app_type ahead of it on the same
     * path, and both decode WrongAnswerCacheBean items.
     */
    @GET("/index.php/tiku/answer/getQuestionWrongAnswer")
    fun getQuestionWrongAnswer(@Query("is_year") is_year: String): Observable<BaseListObjectDto<WrongAnswerCacheBean>>

    /**
     * Query order follows parameter order, so getQuestionWrongAnswer("x", "0") builds
     * ?app_type=x&is_year=0.
     */
    @GET("/index.php/tiku/answer/getQuestionWrongAnswer")
    fun getQuestionWrongAnswer(@Query("app_type") app_type: String, @Query("is_year") is_year: String): Observable<BaseListObjectDto<WrongAnswerCacheBean>>

    /**
     * Sends time and app_type as query parameters and expects a single ChapterListBean object, not
     * a list wrapper.
     */
    @GET("/index.php/Tiku/index/getChapterListNew")
    fun getChapterListNew(@Query("time") time: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<ChapterListBean>>

    //获取题目图片
    @GET("/index.php/tiku/question/getQuestionImg")
    fun getQuestionImg(@Query("question_id") question_id: String): Observable<BaseObjectDto<QuestionImgBean>>

    /**
     * Uses the tiku question path. getIsSheetQuestionComment sends the identical question_id query
     * to the QuestionSheet module and decodes the same QuestionCommentNoteBean list.
     */
    @GET("/index.php/tiku/question/getIsQuestionComment")
    fun getIsQuestionComment(@Query("question_id") question_id: String): Observable<BaseListObjectDto<QuestionCommentNoteBean>>

    /**
     * QuestionSheet counterpart of getIsQuestionComment; only the path differs.
     */
    @GET("/index.php/QuestionSheet/Question/getIsQuestionComment")
    fun getIsSheetQuestionComment(@Query("question_id") question_id: String): Observable<BaseListObjectDto<QuestionCommentNoteBean>>

    /**
     * All six values are non-null Strings in Kotlin, and each one becomes a query pair, for
     * example ?sheet_id=s&is_coll=0&is_wrong=1&chapter_parent_id=p&chapter_id=c&is_night=0.
     * Retrofit would drop a pair only if its value were null.
     */
    @GET("/index.php/QuestionSheet/Question/getQuestionList")
    fun getQuestionList(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("chapter_parent_id") chapter_parent_id: String, @Query("chapter_id") chapter_id: String, @Query("is_night") is_night: String): Observable<BaseObjectDto<SheetQuestionListBean>>

    /**
     * Applies the same sheet_id, is_coll, is_wrong and is_night keys as getQuestionList but leaves
     * out the chapter ids. It returns chapters as ItemSheetChapterBean items.
     */
    @GET("/index.php/QuestionSheet/Question/getQuestionChapterList")
    fun getQuestionChapterList(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("is_night") is_night: String): Observable<BaseListObjectDto<ItemSheetChapterBean>>

    /**
     * Form POST carrying only cate_id. The reply decodes as one SheetQuestionListBean, the type
     * getQuestionList also returns.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/collection/get_batch")
    fun getSheetQuestionCollectList(@Field("cate_id") cate_id: String): Observable<BaseObjectDto<SheetQuestionListBean>>

    /**
     * Declared as Observable<String>, so the body reaches the caller as text rather than as a DTO.
     * It relies on the Retrofit instance having a converter that can produce String.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/Question/getWrongQuestionList")
    fun getSheetQuestionWrongList(@Field("cate_id") cate_id: String): Observable<String>

    /**
     * Posts the answer string together with the sheet id and both chapter ids as form fields. The
     * answer is sent exactly as given, so any joining of several answers into one string must
     * happen before this call.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/answer/post_batch")
    fun addSheetQuestionAnswer(@Field("sheet_id") sheet_id: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("chapter_id") chapter_id: String, @Field("answer") answer: String): Observable<BaseListObjectDto<Any>>

    /**
     * Sends five form fields in declaration order. cancel travels as an ordinary field beside
     * collection, and the path stays the same whatever its value.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/collection/post_batch")
    fun addSheetQuestionCollectList(@Field("sheet_id") sheet_id: String, @Field("collection") collection: String, @Field("cancel") cancel: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("chapter_id") chapter_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Four-argument overload that sends chapter_id first. Kotlin chooses between this and the
     * two-argument version by arity, and both send a GET to the same clear_batch path.
     */
    @GET("/index.php/QuestionSheet/answer/clear_batch")
    fun clearSheetQuestionAnswer(@Query("chapter_id") chapter_id: String,
                                 @Query("chapter_parent_id") chapter_parent_id: String,
                                 @Query("sheet_id") sheet_id: String,
                                 @Query("question_id") question_id: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Two-argument overload that sends question_id and then chapter_id. sheet_id and
     * chapter_parent_id are left out of the query entirely rather than sent as empty values.
     */
    @GET("/index.php/QuestionSheet/answer/clear_batch")
    fun clearSheetQuestionAnswer(@Query("question_id") question_id: String,
                                 @Query("chapter_id") chapter_id: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Form POST to the QuestionSheet collection clear path with a single question_id field.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/collection/clear_batch")
    fun clearSheetQuestionCollectList(@Field("question_id") question_id: String): Observable<BaseObjectDto<Any>>

    //获取试题媒体
    @GET("/index.php/Tiku/Question/getQuestionMedia")
    fun getQuestionMedia(@Query("chapter_p_id") chapter_p_id: String, @Query("chapter_id") chapter_id: String, @Query("question_id") question_id: String, @Query("media_id") media_id: String): Observable<BaseObjectDto<TiKuMediaBean>>

    /**
     * Parameterless GET that decodes TiKuNoteBean items. getBatch decodes TIKuNoteBean, a
     * different type whose name differs only in letter case.
     */
    @GET("/index.php/tiku/note/get_batch_all")
    fun getAllNotes(): Observable<BaseListObjectDto<TiKuNoteBean>>

    //答题库答案上传
    @FormUrlEncoded
    @POST("/index.php/tiku/answer/post_batch")
    fun addUserAnswerRecord(@Field("answer") answer: String, @Field("unit") unit: String): Observable<BaseObjectDto<Any>>

    /**
     * Reads answer records filtered by app_type. addUserAnswerRecord writes to the sibling
     * post_batch path, and clearUserAnswerRecord removes records through clear_batch.
     */
    @GET("/index.php/tiku/answer/get_batch")
    fun getUserAnswerRecord(@Query("app_type") app_type: String): Observable<BaseListObjectDto<UserAnswerCacheBean>>

    //答题库答案清除
    @FormUrlEncoded
    @POST("/index.php/tiku/answer/clear_batch")
    fun clearUserAnswerRecord(@Field("chapter_id") chapter_id: String, @Field("year") year: String, @Field("question_id") question_id: String): Observable<BaseObjectDto<Any>>

    //清除错题缓存
    @FormUrlEncoded
    @POST("/index.php/tiku/answer/clearQuestionWrongAnswer")
    fun clearQuestionWrongAnswer(@Field("question_id") question_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts wrong_answer and unit as form fields. The wrong_answer string is sent exactly as the
     * caller built it.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/answer/addWrongAnswer")
    fun addWrongAnswer(@Field("wrong_answer") wrong_answer: String, @Field("unit") unit: String): Observable<BaseObjectDto<Any>>

    /**
     * Clears tiku notes by type and note_id. clearSheetBatch sends the same two fields to the
     * QuestionSheet note path.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/note/clear_batch")
    fun clearBatch(@Field("type") type: String, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    /**
     * QuestionSheet counterpart of clearBatch, with the same two fields and the same response
     * type.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/note/clear_batch")
    fun clearSheetBatch(@Field("type") type: String, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Same path and single note field as addCommentNote1. This one returns a bare Observable<Any>
     * while the other wraps the reply in BaseObjectDto<Any>, so they differ only in how the
     * response is decoded.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/note/post_batch")
    fun addCommentNote(@Field("note") note: String): Observable<Any>

    /**
     * Typed twin of addCommentNote; the request body is identical.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/note/post_batch")
    fun addCommentNote1(@Field("note") note: String): Observable<BaseObjectDto<Any>>

    /**
     * page and pagesize are Ints, which Retrofit converts to text. getInformation("k", "0", 1, 20)
     * therefore requests ?keyword=k&is_top=0&page=1&pagesize=20.
     */
    @GET("/index.php/information/index/index")
    fun getInformation(@Query("keyword") keyword: String, @Query("is_top") is_top: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>

    /**
     * The second query key is pagsize, exactly as written. Only the annotation string reaches the
     * request; the Kotlin parameter name does not.
     */
    @GET("/index.php/Faq/index/getFaqList")
    fun getFaqList(@Query("page") page: Int, @Query("pagsize") pagsize: Int): Observable<BaseListObjectDto<AnswerQuestionBean>>

    // 添加&取消题目标签
    @GET("/index.php/Tiku/Index/addOrDelQuestionTags")
    fun addQuestionTag(@Query("question_id") question_id: String, @Query("tags_ids") tags_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * Reads the tags of one tiku question, which addQuestionTag writes. getSheetQuestionTag uses
     * the same key and result type for the QuestionSheet module.
     */
    @GET("/index.php/Tiku/Index/get_question_tag")
    fun getQuestionTag(@Query("question_id") question_id: String): Observable<BaseListObjectDto<TiKuQuestionTagBean>>

    /**
     * QuestionSheet counterpart of getQuestionTag.
     */
    @GET("/index.php/QuestionSheet/Question/getQuestionTag")
    fun getSheetQuestionTag(
            @Query("question_id") question_id: String
    ): Observable<BaseListObjectDto<TiKuQuestionTagBean>>

    /**
     * Sends question_id and tags_ids as query parameters of a GET. tags_ids is a single string, so
     * any joining of several ids happens in the caller.
     */
    @GET("/index.php/QuestionSheet/Question/addOrDelQuestionTags")
    fun addSheetQuestionTag(@Query("question_id") question_id: String, @Query("tags_ids") tags_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts eight form fields to the shared tiku note/get_batch path. The two getMyBatch overloads
     * post to the same path, and the bodies the three methods build differ only in their key sets.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/note/get_batch")
    fun getBatch(@Field("app_type") app_type: String, @Field("type") type: String, @Field("is_night") is_night: String, @Field("question_id") question_id: String, @Field("page") page: Int, @Field("pagesize") pagesize: Int, @Field("keywords") keywords: String, @Field("time") time: String): Observable<BaseListObjectDto<TIKuNoteBean>>

    // 获取用户个人笔记列表
    @FormUrlEncoded
    @POST("/index.php/tiku/note/get_batch")
    fun getMyBatch(@Field("app_type") app_type: String, @Field("is_night") is_night: String, @Field("page") page: Int, @Field("pagesize") pagesize: Int, @Field("keywords") keywords: String, @Field("is_my") is_my: String): Observable<BaseListObjectDto<TIKuNoteBean>>

    /**
     * Overload of getMyBatch that adds is_year and type after is_my; Kotlin selects it by argument
     * count. Like the six-field version and getBatch, it posts to note/get_batch.
     */
    @FormUrlEncoded
    @POST("/index.php/tiku/note/get_batch")
    fun getMyBatch(@Field("app_type") app_type: String, @Field("is_night") is_night: String, @Field("page") page: Int, @Field("pagesize") pagesize: Int, @Field("keywords") keywords: String, @Field("is_my") is_my: String, @Field("is_year") is_year: String, @Field("type") type: String): Observable<BaseListObjectDto<TIKuNoteBean>>

    /**
     * Same path as getIconList, but sent without app_type and decoded into Data items rather than
     * TiKuIconBean.
     */
    @GET("/index.php/Home/index/getIconList")
    fun getHomeHeaderIcon(): Observable<BaseListObjectDto<Data>>

    // 获取真题解析列表 历年真题
    @GET("/index.php/tiku/index/year")
    fun getYearListData(): Observable<BaseListObjectDto<TikuHomeYearListData>>

    // 获取每日一练列表
    @GET("/index.php/Tiku/Exam/getDailyPractice")
    fun getDailyPractice(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<TikuHomeDailyParcticeData>>

    // 基础精华接口
    @FormUrlEncoded
    @POST("/index.php/TestCenter/TestCenter/getPointListInfo")
    fun getPointListInfo(@Field("app_type") app_type: String, @Field("chapter_id") chapter_id: String, @Field("type") type: String, @Field("is_night") is_night: String, @Field("difficulty") difficulty: String): Observable<BaseListObjectDto<EssentialBean>>

    /**
     * Whereas getPointListInfo declares BaseListObjectDto<EssentialBean>, this method wraps
     * ArrayList<EssentialBean> inside BaseObjectDto, so the list sits in the object payload.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/TestCenter/getPointInfo")
    fun getPointInfo(@Field("is_night") is_night: String, @Field("point_id") point_id: String): Observable<BaseObjectDto<ArrayList<EssentialBean>>>

    /**
     * chapter_id, year and question_id all go into one query. None of them is nullable in Kotlin,
     * so a Kotlin caller supplies all three.
     */
    @GET("/index.php/Tiku/label/get")
    fun getCountList(@Query("chapter_id") chapter_id: String, @Query("year") year: String, @Query("question_id") question_id: String): Observable<BaseListObjectDto<CountBean>>

    /**
     * Sends question_id alone to the Operation Label path and decodes EssentialCountBean items,
     * the counterpart of the CountBean list from getCountList.
     */
    @GET("/index.php/Operation/Label/get")
    fun getEssentialCountList(@Query("question_id") question_id: String): Observable<BaseListObjectDto<EssentialCountBean>>

    // 保存基础精华的收藏 签到 练一练
    @FormUrlEncoded
    @POST("/index.php/Tiku/index/addQuestionRecordNew")
    fun addQuestionRecord(@Field("type") type: String, @Field("record_str") record_str: String, @Field("year") year: String, @Field("answer_time") answer_time: String, @Field("unit") unit: String): Observable<BaseObjectDto<Any>>

    // 获取基础精华的收藏 签到 练一练
    @FormUrlEncoded
    @POST("/index.php/Tiku/index/getQuestionRecordNew")
    fun getQuestionRecord(@Field("type") type: String, @Field("year") year: String, @Field("unit") unit: String): Observable<BaseObjectDto<QuestionRecordBean>>

    // 首页
    @GET("/index.php/Home/index/getIconList")
    fun getIconList(@Query("app_type") app_type: String): Observable<BaseListObjectDto<TiKuIconBean>>

    // 基础精华接口
    @GET("/index.php/TestCenter/TestCenter/cleanAnswerData")
    fun cleanAnswerData(@Query("point_id") point_id: String, @Query("type") type: Int): Observable<BaseObjectDto<Any>>

    // 基础精华答案上传
    @FormUrlEncoded
    @POST("/index.php/TestCenter/TestCenter/addAnswer")
    fun addAnswer(@Field("answer") answer: String, @Field("type") type: Int): Observable<BaseObjectDto<Any>>

    // 保存填空题答案
    @FormUrlEncoded
    @POST("/index.php/TestCenter/TestCenter/addRandTestCollection")
    fun addRandTestCollection(@Field("type") type: String, @Field("question_json") question_json: String): Observable<BaseObjectDto<Any>>

    // 清除填空题答案
    @FormUrlEncoded
    @POST("/index.php/TestCenter/TestCenter/clearRandTestCollection")
    fun clearRandTestCollection(@Field("type") type: String, @Field("question_id") question_id: String): Observable<BaseObjectDto<Any>>

    // 添加实时答题接口
    @GET("/index.php/RandQuestion/index/addRandPerson")
    fun addRandQuestionNum(@Query("pattern") pattern: String): Observable<BaseObjectDto<Any>>

    // 获取实时答题人数
    @GET("/index.php/RandQuestion/index/randQuestionNum")
    fun getRandQuestionNum(): Observable<BaseObjectDto<String>>

    // 获取实时答题记录
    @FormUrlEncoded
    @POST("/index.php/RandQuestion/index/getRandQuestionRecord")
    fun getRandQuestionRecord(@Field("type") type: String): Observable<BaseObjectDto<String>>

    // 记录实时答题记录
    @FormUrlEncoded
    @POST("/index.php/RandQuestion/index/addRandQuestionRecord")
    fun addRandQuestionRecord(@Field("record_str") record_str: String): Observable<BaseObjectDto<Any>>

    // 获取年份接口
    @FormUrlEncoded
    @POST(" /index.php/Tiku/Index/getChapterList")
    fun getChapterList(@Field("app_type") apptype: String): Observable<BaseObjectDto<YearListBean>>

    // 保存用户年份详细答题记录
    @FormUrlEncoded
    @POST("/index.php/Tiku/index/addYearAnswer")
    fun addYearAnswerInfo(@Field("year") year: String, @Field("score") score: String, @Field("answer") answer: String, @Field("unit") unit: String): Observable<BaseObjectDto<Any>>

    // 获取用户年份详细答题记录
    @FormUrlEncoded
    @POST("/index.php/Tiku/index/getYearAnswerRecordInfo")
    fun getYearAnswerInfo(@Field("year") year: String, @Field("unit") unit: String): Observable<BaseObjectDto<YearAnswerInfoBean>>

    /**
     * The two query values, chapter_id and unit, select one YearIntroduceData object.
     */
    @GET("/index.php/tiku/index/getYearUnitInfo")
    fun getYearIntroduceInfo(@Query("chapter_id") chapter_id: String, @Query("unit") unit: String): Observable<BaseObjectDto<YearIntroduceData>>

    // 每日一练题目的详情
    @GET("/index.php/Tiku/Exam/getDailyPracticeQuestionInfo")
    fun getDailyDetailInfo(@Query("question_id") question_id: String): Observable<BaseObjectDto<DailyPracticeQuestionListData>>

    /**
     * Fetches media by media_id from the Exam module. getQuestionMedia reaches the tiku Question
     * module with chapter ids as well, and both decode TiKuMediaBean.
     */
    @GET("/index.php/Tiku/Exam/getExamMedia")
    fun getMediaDetailInfo(@Query("media_id") media_id: String): Observable<BaseObjectDto<TiKuMediaBean>>

    // 每日一练每道题的列表
    @GET("/index.php/Tiku/Exam/getDailyPracticeQuestionList")
    fun getDailyPracticeQuestionList(@Query("exam_id") exam_id: String, @Query("type") type: String): Observable<BaseListObjectDto<DailyPracticeQuestionListData>>

    /**
     * Posts exam_id and wrong_answer as form fields. The reply is wrapped in BaseListObjectDto
     * even though its item type is Any.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Exam/addWrongAnswer")
    fun addDailyParcticeWrongAnswer(@Field("exam_id") exam_id: String, @Field("wrong_answer") wrong_answer: String): Observable<BaseListObjectDto<Any>>

    /**
     * Form POST with a single sheet_id. The payload inside BaseObjectDto is typed as String.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/Index/collection")
    fun addSheetCollection(@Field("sheet_id") sheet_id: String): Observable<BaseObjectDto<String>>

    /**
     * Posts exam_id and question_id. As with addSheetCollection, the payload is a String.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Exam/collection")
    fun collParcticeQuestion(@Field("exam_id") exam_id: String, @Field("question_id") question_id: String): Observable<BaseObjectDto<String>>

    /**
     * Parameterless GET that decodes a single TiKuQuestionSheetBean.
     */
    @GET("/index.php/QuestionSheet/index/getQuestionSheetList")
    fun getQuestionSheetList(): Observable<BaseObjectDto<TiKuQuestionSheetBean>>

    /**
     * The Kotlin parameter named sheet_id is sent under the key cate_id, and pageSize goes out as
     * pagesize. Only the annotation strings shape the body.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/index/getQuestionSheetMoreList")
    fun getQuestionSheetMoreList(@Field("cate_id") sheet_id: String,
                                 @Field("page") page: Int,
                                 @Field("pagesize") pageSize: Int
    ): Observable<BaseListObjectDto<TiKuQuestionSheetMoreBean>>

    /**
     * Sends the sheet id under the query key id, not sheet_id.
     */
    @GET("/index.php/QuestionSheet/index/getSheetInfo")
    fun getSheetInfo(@Query("id") sheet_id: String): Observable<BaseObjectDto<SheetInfoBean>>

    /**
     * Parameterless GET that lists FindExamData items.
     */
    @GET("/index.php/Exam/Exam/exam")
    fun getExamList(): Observable<BaseListObjectDto<FindExamData>>

    /**
     * examUnLock and examUnLockSheet build exactly the same GET with info_id, share_tpye and type.
     * The key share_tpye is sent exactly as spelled.
     */
    @GET("/index.php/Exam/Exam/share_unlock")
    fun examUnLock(@Query("info_id") info_id: String, @Query("share_tpye") share_tpye: String, @Query("type") type: String): Observable<BaseObjectDto<Any>>

    /**
     * Produces the same request and result type as examUnLock.
     */
    @GET("/index.php/Exam/Exam/share_unlock")
    fun examUnLockSheet(@Query("info_id") info_id: String, @Query("share_tpye") share_tpye: String, @Query("type") type: String): Observable<BaseObjectDto<Any>>

    /**
     * Paged GET with sheet_id first, for example ?sheet_id=s&page=1&pagesize=10, decoding
     * SheetExamData items.
     */
    @GET("/index.php/Tiku/SheetExam/exam")
    fun getExamListSheet(@Query("sheet_id") sheet_id: String,
                         @Query("page") page: Int,
                         @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<SheetExamData>>

    /**
     * Uses the same path, fields and result type as getExamStatistics, so the two build identical
     * requests.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/examStatistics")
    fun getExamStatisticsSheet(@Field("exam_id") exam_id: String, @Field("type") type: String): Observable<BaseObjectDto<StatisticsData>>

    /**
     * getFindExamList and getFindExamListSheet post the same three fields to Tiku/Topic/index, so
     * either one yields the same request.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/index")
    fun getFindExamList(@Field("exam_id") exam_id: String, @Field("user_id") user_id: String, @Field("type") type: String): Observable<BaseListObjectDto<FindExamDetailData>>

    /**
     * Identical in request and result to getFindExamList.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/index")
    fun getFindExamListSheet(@Field("exam_id") exam_id: String, @Field("user_id") user_id: String, @Field("type") type: String): Observable<BaseListObjectDto<FindExamDetailData>>

    /**
     * getUserFindExam, getUserFindExamSheet and getUserExamSheet all send a GET to
     * SheetExam/getUserExamInfo with only exam_id, and all three decode FindExamUserInfoData.
     */
    @GET("/index.php/Tiku/SheetExam/getUserExamInfo")
    fun getUserFindExam(@Query("exam_id") exam_id: String): Observable<BaseObjectDto<FindExamUserInfoData>>

    /**
     * Same request as getUserFindExam.
     */
    @GET("/index.php/Tiku/SheetExam/getUserExamInfo")
    fun getUserFindExamSheet(@Query("exam_id") exam_id: String): Observable<BaseObjectDto<FindExamUserInfoData>>

    /**
     * Sends exam_id, colleges_id and postgraduate_id in that order. getRankSheet sends the
     * identical query and decodes the same RankData.
     */
    @GET("/index.php/Tiku/Statistics/rank")
    fun getRank(@Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<RankData>>

    /**
     * Same request as getRank.
     */
    @GET("/index.php/Tiku/Statistics/rank")
    fun getRankSheet(@Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<RankData>>


    /**
     * Same getAdList path as getAdList, but without app_type, and it decodes BannerData items.
     */
    @GET("/index.php/Home/Index/getAdList")
    fun getHomeBannerData(@Query("type") type: String): Observable<BaseListObjectDto<BannerData>>

    /**
     * Sends only type to the Exam module's getChapterList path and decodes
     * DailyParcticeCollAndWrongData items.
     */
    @GET("/index.php/Tiku/Exam/getChapterList")
    fun getCollAndWrongDailyPracticeQuestion(@Query("type") type: String): Observable<BaseListObjectDto<DailyParcticeCollAndWrongData>>

    /**
     * Twin of getExamStatisticsSheet: same fields, path and StatisticsData result.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/examStatistics")
    fun getExamStatistics(@Field("exam_id") exam_id: String, @Field("type") type: String): Observable<BaseObjectDto<StatisticsData>>

    /**
     * Uses the same three ids as getRank on the getUserExamRank path. getUserRankSheet repeats
     * this request unchanged.
     */
    @GET("/index.php/Tiku/Statistics/getUserExamRank")
    fun getUserRank(@Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<UserRankData>>

    /**
     * Same request as getUserRank.
     */
    @GET("/index.php/Tiku/Statistics/getUserExamRank")
    fun getUserRankSheet(@Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String): Observable<BaseObjectDto<UserRankData>>

    /**
     * The third method that produces the SheetExam/getUserExamInfo request of getUserFindExam.
     */
    @GET("/index.php/Tiku/SheetExam/getUserExamInfo")
    fun getUserExamSheet(@Query("exam_id") exam_id: String): Observable<BaseObjectDto<FindExamUserInfoData>>

    /**
     * Posts exam_id alone to examAddJoin; the payload stays untyped.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/SheetExam/examAddJoin")
    fun submitUserAdd(@Field("exam_id") exam_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts exam_id, user_id, score and answer in that order. submitExamAnswerSheet sends the same
     * four fields to the same Topic/answer path.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/answer")
    fun submitExamAnswer(@Field("exam_id") exam_id: String, @Field("user_id") user_id: String, @Field("score") score: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * Identical request to submitExamAnswer.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Topic/answer")
    fun submitExamAnswerSheet(@Field("exam_id") exam_id: String, @Field("user_id") user_id: String, @Field("score") score: String, @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * getExamTimeSheet and getExamTime both send a GET to the same get_exam_time path and decode
     * TimeDownData.
     */
    @GET("/index.php/home/index/get_exam_time")
    fun getExamTimeSheet(): Observable<BaseObjectDto<TimeDownData>>

    /**
     * Mixes types: page and pagesize are Ints, while look_user_id and user_id are Strings. All
     * four become query pairs in parameter order.
     */
    @GET("/index.php/Tiku/CommentList/myCommentList")
    fun getMyDailyPracticeComment(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("look_user_id") look_user_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<DailyPracticeQuestionCommentData>>

    /**
     * topic_id comes before the paging values in the query of this collection list.
     */
    @GET("/index.php/Tiku/CommentList/myCollectionList")
    fun getMyCollDailyPracticeComment(@Query("topic_id") topic_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<DailyPracticeQuestionCommentData>>

    /**
     * Takes the same four parameters, in the same order, as getDailyPracticeQuestionComment; the
     * two differ only in path, getCommentInfo versus getCommentListInfo.
     */
    @GET("/index.php/Tiku/CommentList/getCommentInfo")
    fun getMyDailyPracticeQuestionComment(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("topic_id") topic_id: String, @Query("is_type") is_type: String): Observable<BaseObjectDto<DailyPracticeQuestionCommentData>>

    /**
     * See getMyDailyPracticeQuestionComment; same keys and result type on the list-info path.
     */
    @GET("/index.php/Tiku/CommentList/getCommentListInfo")
    fun getDailyPracticeQuestionComment(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("topic_id") topic_id: String, @Query("is_type") is_type: String): Observable<BaseObjectDto<DailyPracticeQuestionCommentData>>

    /**
     * Posts exam_id, score and answer as form fields. The reply is wrapped in
     * BaseListObjectDto<Any>, unlike submitExamAnswer.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Exam/answer")
    fun dailySubmitAnswer(@Field("exam_id") exam_id: String, @Field("score") score: String, @Field("answer") answer: String): Observable<BaseListObjectDto<Any>>

    /**
     * The Kotlin parameter is question_id, but the field key is question_ids. A single string
     * carries the value.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Exam/clearWrongAnswer")
    fun clearDailyWrongAnswerRecorder(@Field("question_ids") question_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Edits a Tiku ExamComment. img_url is non-null in Kotlin, so the body carries that key with
     * whatever string the caller passes.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/edit")
    fun editDailyPracticeComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String): Observable<BaseListObjectDto<Any>>

    /**
     * oppos, digg and coll on ExamComment each post comment_id alone and share the
     * BaseListObjectDto<Any> reply.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/oppos")
    fun opposDailyPracticeComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Same shape as opposDailyPracticeComment, on the digg path.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/digg")
    fun diggDailyPracticeComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Same shape as opposDailyPracticeComment, on the coll path.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/coll")
    fun collDailyPracticeComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Posts nine fields in declaration order: topic_id, comment_id, to_user_id, content, img_url,
     * province, city, xian and user_id. All of them are non-null in Kotlin.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/post")
    fun addDailyPracticeComment(@Field("topic_id") topic_id: String, @Field("comment_id") comment_id: String, @Field("to_user_id") to_user_id: String, @Field("content") content: String, @Field("img_url") img_url: String, @Field("province") province: String, @Field("city") city: String, @Field("xian") xian: String, @Field("user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Deletes by comment_id only. deleteOperationComment sends user_id alongside it.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/ExamComment/delete")
    fun deleteDailyPracticeComment(@Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Paged list of posts keyed by author_id, decoded as PersonalHomePageBean items.
     */
    @GET("/index.php/ReCircle/index/personCircle")
    fun personCircle(@Query("author_id") author_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<PersonalHomePageBean>>

    /**
     * Sends is_list as a string after the paging values. Items decode as CircleCommentBean.
     */
    @GET("/index.php/ReCircle/CircleComment/getComment")
    fun getComment(@Query("circle_id") circle_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("is_list") is_list: String): Observable<BaseListObjectDto<CircleCommentBean>>

    /**
     * Adds author_id, is_my and look_user_id to getComment's parameters, on the getMyComment path
     * and with the same item type.
     */
    @GET("/index.php/ReCircle/CircleComment/getMyComment")
    fun getMyComment(@Query("circle_id") circle_id: String
                     , @Query("page") page: Int
                     , @Query("pagesize") pagesize: Int
                     , @Query("author_id") author_id: String
                     , @Query("is_my") is_my: String
                     , @Query("look_user_id") look_user_id: String): Observable<BaseListObjectDto<CircleCommentBean>>

    /**
     * Six query values in declaration order. keyword is non-null in Kotlin, so it goes out on each
     * call with whatever string the caller passes.
     */
    @GET("/index.php/ReCircle/Index/index")
    fun getCircleList(@Query("cate_id") cate_id: String, @Query("keyword") keyword: String
                      , @Query("is_collect") is_collect: String, @Query("page") page: Int
                      , @Query("pagesize") pagesize: Int, @Query("author_id") author_id: String): Observable<BaseObjectDto<CircleBean>>

    /**
     * A single is_cate query that returns one CircleBeanTab object.
     */
    @GET("/index.php/ReCircle/Index/category")
    fun getCircleCategory(@Query("is_cate") is_cate: String): Observable<BaseObjectDto<CircleBeanTab>>

    /**
     * Parameterless GET that decodes one CategoryBean.
     */
    @GET("/index.php/experience/index/category")
    fun getCategory(): Observable<BaseObjectDto<CategoryBean>>

    /**
     * faqContentInfo and faq_content_info send the same faq_content_id query to the same path.
     * They decode into different types: AnswerQuestionBean here, AnswerQuestionDetailsBean there.
     */
    @GET("/index.php/Faq/index/faq_content_info")
    fun faqContentInfo(@Query("faq_content_id") faq_content_id: String): Observable<BaseObjectDto<AnswerQuestionBean>>

    /**
     * Paging here uses the key count instead of pagesize. For example,
     * ?faq_id=f&is_hot=0&page=1&count=10&keyword=k&is_me=0.
     */
    @GET("/index.php/Faq/index/get_question")
    fun get_question(@Query("faq_id") faq_id: String
                     , @Query("is_hot") is_hot: String
                     , @Query("page") page: Int
                     , @Query("count") count: Int
                     , @Query("keyword") keyword: String
                     , @Query("is_me") is_me: String): Observable<BaseListObjectDto<AnswerQuestionDetailsBean>>

    /**
     * is_ipad is sent as its own query key after the paging values.
     */
    @GET("/index.php/experience/index/index")
    fun getExperienceList(@Query("cate_id") cate_id: String
                          , @Query("keyword") keyword: String
                          , @Query("is_collect") is_collect: String
                          , @Query("page") page: Int
                          , @Query("pagesize") pagesize: Int
                          , @Query("is_ipad") is_ipad: String): Observable<BaseListObjectDto<ExperienceBean>>

    /**
     * A single experience_id query that decodes one ExperienceInfoBean.
     */
    @GET("/index.php/Experience/index/experienceInfo")
    fun experienceInfo(@Query("experience_id") experience_id: String): Observable<BaseObjectDto<ExperienceInfoBean>>

    /**
     * Twin of faqContentInfo that decodes AnswerQuestionDetailsBean instead.
     */
    @GET("/index.php/Faq/index/faq_content_info")
    fun faq_content_info(@Query("faq_content_id") faq_content_id: String): Observable<BaseObjectDto<AnswerQuestionDetailsBean>>

    @POST("/index.php/Faq/index/post_question")
    @FormUrlEncoded
    fun postQuestion(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Same map contract as postQuestion, on the ReCircle addCircle path.
     */
    @POST("/index.php/ReCircle/Index/addCircle")
    @FormUrlEncoded
    fun postCircleQuestion(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Sends resolution as a query value and decodes one AppStartDataBean.
     */
    @GET("/index.php/home/index/startNew")
    fun getStartData(@Query("resolution") resolution: String): Observable<BaseObjectDto<AppStartDataBean>>

    /**
     * addFaqComment and addAnswerQuestionComment post to the same add_faq_comment path. The map
     * form sends whatever keys the caller puts in; the field form fixes the nine keys listed.
     */
    @FormUrlEncoded
    @POST("/index.php/Faq/index/add_faq_comment")
    fun addFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Keys go out in parameter order, so user_id is first and faq_content_id is last.
     */
    @FormUrlEncoded
    @POST("/index.php/Faq/index/add_faq_comment")
    fun addAnswerQuestionComment(
        @Field("user_id") user_id: String
        , @Field("comment_id") comment_id: String
        , @Field("to_user_id") to_user_id: String
        , @Field("content") content: String
        , @Field("province") province: String
        , @Field("city") city: String
        , @Field("xian") xian: String
        , @Field("img_url") img_url: String
        , @Field("faq_content_id") faq_content_id: String
    ): Observable<BaseObjectDto<Any>>

    //收藏
    @FormUrlEncoded
    @POST("/index.php/Faq/index/coll_faq_comment")
    fun collectFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Field form of collectFaqComment. It posts user_id and comment_id instead of a caller-built
     * map.
     */
    @FormUrlEncoded
    @POST("/index.php/Faq/index/coll_faq_comment")
    fun collAnswerQuestionComment(
        @Field("user_id") user_id: String
        , @Field("comment_id") comment_id: String
    ): Observable<BaseObjectDto<Any>>

    //点赞
    @FormUrlEncoded
    @POST("/index.php/Faq/index/digg_faq_comment")
    fun digFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Field form of digFaqComment with the same two keys as collAnswerQuestionComment.
     */
    @FormUrlEncoded
    @POST("/index.php/Faq/index/digg_faq_comment")
    fun diggAnswerQuestionComment(
        @Field("user_id") user_id: String
        , @Field("comment_id") comment_id: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Sends faq_content_id in the query string of a GET rather than in a form body.
     */
    @GET("/index.php/Faq/index/digg_question")
    fun digQuestion(@Query("faq_content_id") faq_content_id: String): Observable<BaseObjectDto<Any>>

    //反对
    @FormUrlEncoded
    @POST("/index.php/Faq/index/oppos_faq_comment")
    fun opFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Field form of opFaqComment, sending user_id and comment_id.
     */
    @FormUrlEncoded
    @POST("/index.php/Faq/index/oppos_faq_comment")
    fun opposAnswerQuestionComment(
        @Field("user_id") user_id: String
        , @Field("comment_id") comment_id: String
    ): Observable<BaseObjectDto<Any>>

    //删除
    @FormUrlEncoded
    @POST("/index.php/faq/Index/del_faq_comment")
    fun delFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Field form of delFaqComment on the same faq/Index path.
     */
    @FormUrlEncoded
    @POST("/index.php/faq/Index/del_faq_comment")
    fun deleteAnswerQuestionComment(
        @Field("user_id") user_id: String
        , @Field("comment_id") comment_id: String
    ): Observable<BaseObjectDto<Any>>

    //修改
    @FormUrlEncoded
    @POST("/index.php/faq/Index/edit_faq_comment")
    fun editFaqComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Its twin editFaqComment returns BaseObjectDto<Any>, but this method returns a bare
     * Observable<Any> and sends exactly three keys, none of them user_id.
     */
    @FormUrlEncoded
    @POST("/index.php/faq/Index/edit_faq_comment")
    fun editAnswerQuestionComment(
        @Field("comment_id") comment_id: String
        , @Field("content") content: String
        , @Field("img_url") img_url: String
    ): Observable<Any>

    // 老师
    @GET("/index.php/Faq/index/getTeacherInfo")
    fun getTeacherInfo(@Query("faq_user_id") faq_user_id: String): Observable<BaseObjectDto<TeacherInfoBean>>

    //个人中心
    //举报列表
    @FormUrlEncoded
    @POST("/index.php/User/Follow/getReportTagsList")
    fun getReportTagList(@Field("time") time: String): Observable<BaseObjectDto<ReportData>>

    /**
     * This field form returns BaseListObjectDto<Any>, while the map overload below returns
     * BaseObjectDto<Any>, although both post to addReport. Switching between them also changes the
     * response type.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/addReport")
    fun addReport(
            @Field("comment_id") comment_id: String
            , @Field("content") content: String
            , @Field("type") type: String
            , @Field("tags_id") tags_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Map overload of addReport; the caller decides the keys.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/addReport")
    fun addReport(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    //关注
    @FormUrlEncoded
    @POST("/index.php/User/follow/getFollowNumber")
    fun getFollowNumber(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<String>>

    /**
     * getFollowNumber posts a map and expects BaseObjectDto<String>. This method sends a GET with
     * user_id and type to the same path and decodes the body directly into FollowCountBean, with
     * no wrapper.
     */
    @GET("/index.php/User/follow/getFollowNumber")
    fun getFollowCount(@Query("user_id") user_id: String,
                       @Query("type") type: String): Observable<FollowCountBean>

    /**
     * Decodes the body directly into CommentCountBean without BaseObjectDto.
     */
    @GET("/index.php/User/follow/getCommentNumber")
    fun getCommentCount(@Query("user_id") user_id: String): Observable<CommentCountBean>

    /**
     * Decodes an unwrapped IsFollowBean. getToUserIdFollow posts a map to the path without the New
     * suffix and decodes ToUserIdFollow inside BaseObjectDto.
     */
    @GET("/index.php/User/follow/getToUserIdFollowNew")
    fun getIsFollow(@Query("to_user_id") to_user_id: String): Observable<IsFollowBean>

    /**
     * Map-based form POST whose keys the caller chooses.
     */
    @FormUrlEncoded
    @POST("/index.php/User/follow/getToUserIdFollow")
    fun getToUserIdFollow(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<ToUserIdFollow>>

    /**
     * page and pagesize are Strings here, not Ints, so the caller formats them.
     */
    @GET("/index.php/User/Follow/getFollowList")
    fun getMyFollow(@Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<MyFollowData>>

    /**
     * addFollow and delFollow each exist as a field form and a map form on the same path. This
     * field form sends to_user_id, then user_id.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/addFollow")
    fun addFollow(@Field("to_user_id") to_user_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Field form of delFollow with the same two keys as addFollow.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/delFollow")
    fun delFollow(@Field("to_user_id") to_user_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Map form of addFollow; Retrofit throws on null entries.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/addFollow")
    fun addFollow(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map form of delFollow.
     */
    @FormUrlEncoded
    @POST("/index.php/User/Follow/delFollow")
    fun delFollow(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    //消息
    @GET("/index.php/message/messageNew/get_personal_num")
    fun getIdentityCardMessageCount(): Observable<BaseObjectDto<UnReadMessageData>>

    /**
     * Posts num as text in a form body.
     */
    @FormUrlEncoded
    @POST("/index.php/message/messageNew/add_personal_read_num")
    fun addIdentityReadCount(@Field("num") num: String): Observable<BaseObjectDto<Any>>

    /**
     * Paging values are Strings and go out as page and pagesize.
     */
    @GET("/index.php/message/MessageNew/getPersonalMessage")
    fun getMyMessage(@Query("page") page: String
                     , @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<MyMessageData>>

    /**
     * Sends time first, then the paging values, then is_pad.
     */
    @GET("/index.php/message/messageNew/get_system_message")
    fun getSystemMessage(@Query("time") time: String,@Query("page") page: String
                         , @Query("pagesize") pagesize: String,@Query("is_pad") is_pad:String): Observable<BaseListObjectDto<SystemMessageData>>


    /**
     * Parameterless GET that decodes one SystemMessageNum.
     */
    @GET("/index.php/message/index/get_system_message_num")
    fun getSystemMessageCount(): Observable<BaseObjectDto<SystemMessageNum>>

    /**
     * Parameterless GET whose reply is typed as BaseListObjectDto<Any>.
     */
    @GET("/index.php/message/index/add_system_read_num")
    fun readSystemMessage(): Observable<BaseListObjectDto<Any>>

    /**
     * Parameterless GET that decodes one SchoolData.
     */
    @GET("/index.php/User/index/schoolData")
    fun getSchoolData(): Observable<BaseObjectDto<SchoolData>>

    /**
     * loginByPsd and loginByMsgCode post to the same user/user/login path. This one sends password
     * and the other sends code; both carry login_type. The body order here is mobile_desc,
     * password, uuid, login_type.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/login")
    fun loginByPsd(@Field("mobile_desc") mobile_desc: String
                   , @Field("password") password: String
                   , @Field("uuid") uuid: String
                   , @Field("login_type") login_type: String): Observable<BaseObjectDto<LoginSuccessData>>

    /**
     * Posts five fields, with verify and uuid after the two mobile fields. The reply decodes as
     * MsgVerifyData.
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/sendVerify")
    fun getMsgVerifyCode(@Field("type") type: String
                         , @Field("mobile") mobile: String
                         , @Field("mobile_desc") mobile_desc: String
                         , @Field("verify") verify: String
                         , @Field("uuid") uuid: String): Observable<BaseObjectDto<MsgVerifyData>>

    /**
     * The field order differs from loginByPsd: login_type comes before uuid here, because each
     * body follows its own parameter order.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/login")
    fun loginByMsgCode(
            @Field("mobile_desc") mobile_desc: String
            , @Field("code") code: String
            , @Field("login_type") login_type: String
            , @Field("uuid") uuid: String): Observable<BaseObjectDto<LoginSuccessData>>

    /**
     * Posts nine fields. The key moblieinfo is sent exactly as spelled.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/reg")
    fun register(
            @Field("avatar") avatar: String
            , @Field("password") password: String
            , @Field("mobile_desc") mobile_desc: String
            , @Field("nickname") nickname: String
            , @Field("moblieinfo") moblieinfo: String
            , @Field("sex") sex: String
            , @Field("channel") channel: String
            , @Field("code") code: String
            , @Field("uuid") uuid: String): Observable<BaseObjectDto<RegisterResponseData>>

    /**
     * Posts mobile_desc, password and code. The payload inside BaseObjectDto is typed as String.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/password")
    fun modifyUserPsd(@Field("mobile_desc") mobile_desc: String,
                      @Field("password") password: String,
                      @Field("code") code: String): Observable<BaseObjectDto<String>>

    /**
     * Posts thirteen fields, none of them nullable in Kotlin, so a Kotlin caller has to supply
     * every one and cannot leave a key out of the body.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/edit")
    fun editUserInfo(
            @Field("avatar") avatar: String,
            @Field("nickname") nickname: String,
            @Field("sex") sex: String,
            @Field("colleges_id") colleges_id: String,
            @Field("colleges_name") colleges_name: String,
            @Field("major_id") major_id: String,
            @Field("major_name") major_name: String,
            @Field("postgraduate_id") postgraduate_id: String,
            @Field("postgraduate_name") postgraduate_name: String,
            @Field("postgraduate_date") postgraduate_date: String,
            @Field("app_type") app_type: String,
            @Field("postgraduate_major_id") postgraduate_major_id: String,
            @Field("postgraduate_major_name") postgraduate_major_name: String): Observable<BaseObjectDto<EditUserData>>

    /**
     * A single show_type query that decodes TeacherQRCodeData.
     */
    @GET("/index.php/home/index/getQrCode")
    fun getQrCode(@Query("show_type") show_type: String): Observable<BaseObjectDto<TeacherQRCodeData>>

    /**
     * Posts content and message as form fields.
     */
    @FormUrlEncoded
    @POST("/index.php/Home/index/feedback")
    fun sendFeedBakc(
            @Field("content") content: String,
            @Field("message") message: String): Observable<BaseObjectDto<Any>>

    /**
     * This method and the five-argument getQuestionCommentInfo both send a GET to the operation
     * getQuestionCommentInfo path. This one sends no user_id.
     */
    @GET("/index.php/operation/CommentList/getQuestionCommentInfo")
    fun getMyQuestionComment(@Query("question_id") question_id: String,
                             @Query("page") page: String,
                             @Query("pagesize") pagesize: String,
                             @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>

    /**
     * Paging values are Strings. The result decodes as CommenetData, like the other question
     * comment lists.
     */
    @GET("/index.php/operation/CommentList/getQuestionCommentListInfo")
    fun getQuesstionCommentList(@Query("question_id") question_id: String,
                                @Query("page") page: String,
                                @Query("pagesize") pagesize: String,
                                @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>

    // 获取某道题下的评论的评论，就是承上启下的那个评论
    @GET("/index.php/operation/comment/getCommentIdListInfo")
    fun getCommentIDListInfo(@Query("user_id") user_id: String,
                             @Query("comment_id") comment_id: String,
                             @Query("page") page: String,
                             @Query("limit") limit: String): Observable<BaseObjectDto<QuestionBankCommentData>>

    /**
     * Shares its name with the QuestionSheet getQuestionCommentInfo. Kotlin tells them apart by
     * arity, five arguments here and four there, and each reaches a different module.
     */
    @GET("/index.php/operation/CommentList/getQuestionCommentInfo")
    fun getQuestionCommentInfo(@Query("question_id") question_id: String,
                               @Query("page") page: String,
                               @Query("pagesize") pagesize: String,
                               @Query("user_id") user_id: String,
                               @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>

    // 点赞
    @FormUrlEncoded
    @POST("/index.php/operation/comment/digg")
    fun diggComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    // 点反对
    @FormUrlEncoded
    @POST("/index.php/operation/comment/oppos")
    fun opposComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    // 修改
    @FormUrlEncoded
    @POST("/index.php/operation/comment/edit")
    fun editOperationCommen(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String): Observable<Any>

    // 添加评论
    @FormUrlEncoded
    @POST("/index.php/operation/comment/post")
    fun addComment(@Field("question_id") question_id: String
                   , @Field("comment_id") comment_id: String
                   , @Field("to_user_id") to_user_id: String
                   , @Field("content") content: String
                   , @Field("img_url") img_url: String
                   , @Field("province") province: String
                   , @Field("city") city: String
                   , @Field("xian") xian: String
                   , @Field("user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    // 删除评论
    @FormUrlEncoded
    @POST("/index.php/operation/comment/delete")
    fun deleteOperationComment(@Field("user_id") user_id: String
                               , @Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    // 收藏
    @FormUrlEncoded
    @POST("/index.php/operation/comment/coll")
    fun collComment(@Field("comment_id") comment_id: String
                    , @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * All four values are Strings, and is_year is the last query pair.
     */
    @GET("/index.php/Operation/CommentList/myCommentList")
    fun getMyOperationComment(@Query("page") page: String,
                              @Query("pagesize") pagesize: String,
                              @Query("user_id") user_id: String,
                              @Query("is_year") is_year: String): Observable<BaseObjectDto<CommenetData>>

    /**
     * Uses the same keys as getMyOperationComment, but with Int paging, on the collection list
     * path.
     */
    @GET("/index.php/Operation/CommentList/myCollectionList")
    fun myCollectionList(@Query("page") page: Int
                         , @Query("pagesize") pagesize: Int
                         , @Query("user_id") user_id: String
                         , @Query("is_year") is_year: String): Observable<BaseObjectDto<CommenetData>>

    /**
     * Posts six fields with point_id first. There is no user_id or to_user_id, unlike
     * replyExaminationPointComment.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/addComment")
    fun addExaminationPointComment(@Field("point_id") point_id: String,
                                   @Field("img_url") img_url: String,
                                   @Field("content") content: String,
                                   @Field("province") province: String,
                                   @Field("city") city: String,
                                   @Field("xian") xian: String): Observable<BaseObjectDto<Any>>

    /**
     * coll, digg and oppos on PointComment each post comment_id followed by user_id.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/coll")
    fun collExaminationPointComment(@Field("comment_id") comment_id: String,
                                    @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Same two-field shape as collExaminationPointComment, on the digg path.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/digg")
    fun diggExaminationPointComment(@Field("comment_id") comment_id: String,
                                    @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Same two-field shape, on the oppos path.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/oppos")
    fun opposExaminationPointComment(@Field("comment_id") comment_id: String,
                                     @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Field order is content, comment_id, img_url, which differs from the edit calls that put
     * comment_id first.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/edit_comment")
    fun editExaminationPointComment(@Field("content") content: String,
                                    @Field("comment_id") comment_id: String,
                                    @Field("img_url") img_url: String): Observable<BaseObjectDto<Any>>

    /**
     * Deletes by comment_id alone.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/delComment")
    fun deleteExaminationPointComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts point_id. The path uses a lowercase testCenter prefix, and the reply is
     * BaseListObjectDto<Any>.
     */
    @FormUrlEncoded
    @POST("/index.php/testCenter/testCenter/clearTestCenterWrongAnswer")
    fun removeExamPointWrongQuestion(@Field("point_id") point_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Posts five fields, with question_id first and app_type last.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Question/questionFeedback")
    fun addQuestionFeedback(@Field("question_id") question_id: String,
                            @Field("content_title") content_title: String,
                            @Field("content_other") content_other: String,
                            @Field("content_explain") content_explain: String,
                            @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * A single time query that decodes TestMapBean items.
     */
    @GET("/index.php/tiku/note/getChapterInfo")
    fun getTestMap(@Query("time") time: String): Observable<BaseListObjectDto<TestMapBean>>

    /**
     * Sends sheet_id, then String paging, then look_user_id.
     */
    @GET("/index.php/QuestionSheet/CommentList/myQuestionCommentList")
    fun getSheetMyQuestionCommentListInfo(
            @Query("sheet_id") sheet_id: String,
            @Query("page") page: String,
            @Query("pagesize") pagesize: String,
            @Query("look_user_id") look_user_id: String
    ): Observable<BaseObjectDto<CommenetData>>


    /**
     * getSheetCommentIDListInfo and getCommentIdListInfo send a GET to the same QuestionComment
     * path. This one adds user_id ahead of comment_id.
     */
    @GET("/index.php/QuestionSheet/QuestionComment/getCommentIdListInfo")
    fun getSheetCommentIDListInfo(@Query("user_id") user_id: String,
                                  @Query("comment_id") comment_id: String,
                                  @Query("page") page: String,
                                  @Query("limit") limit: String): Observable<BaseObjectDto<QuestionBankCommentData>>
    
    /**
     * Shares its name with the Faq getCommentIdListInfo further down. This one takes String page
     * and limit, the other takes Int page and pagesize, so Kotlin resolves them by parameter
     * types.
     */
    @GET("/index.php/QuestionSheet/QuestionComment/getCommentIdListInfo")
    fun getCommentIdListInfo(@Query("comment_id") comment_id: String, @Query("page") page: String,
                             @Query("limit") limit: String): Observable<BaseObjectDto<QuestionBankCommentData>>
    /**
     * Same String paging and limit key as getCommentIdListInfo, but on the SheetComment path.
     */
    @GET("/index.php/QuestionSheet/SheetComment/getCommentIdListInfo")
    fun getSheetCommentListInfo(@Query("comment_id") comment_id: String, @Query("page") page: String,
                             @Query("limit") limit: String): Observable<BaseObjectDto<QuestionBankCommentData>>

    /**
     * Posts ten fields, with question_id and sheet_id ahead of the keys addComment uses.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/QuestionComment/post")
    fun addSheetQuestionComment(
            @Field("question_id") question_id: String
            , @Field("sheet_id") sheet_id: String
            , @Field("comment_id") comment_id: String
            , @Field("to_user_id") to_user_id: String
            , @Field("content") content: String
            , @Field("img_url") img_url: String
            , @Field("province") province: String
            , @Field("city") city: String
            , @Field("xian") xian: String
            , @Field("user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Returns a bare Observable<Any>, unlike the BaseObjectDto replies of the digg and oppos calls
     * next to it.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/QuestionComment/edit")
    fun editSheetQuestionComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String): Observable<Any>

    /**
     * Posts comment_id alone to QuestionSheet digg.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/QuestionComment/digg")
    fun sheetQuestionDiggComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    // 点反对
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/QuestionComment/oppos")
    fun sheetQuestionOpposComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Deletes with user_id before comment_id.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/QuestionComment/delete")
    fun deleteSheetQuestionComment(@Field("user_id") user_id: String
                                   , @Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Sends five query keys, with question_id and sheet_id ahead of the paging values.
     */
    @GET("/index.php/QuestionSheet/CommentList/getQuestionCommentListInfo")
    fun getQuestionCommentListInfo(@Query("question_id") question_id: String,
                                   @Query("sheet_id") sheet_id: String,
                                   @Query("page") page: String,
                                   @Query("pagesize") pagesize: String,
                                   @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>

    /**
     * The four-argument getQuestionCommentInfo, which targets the QuestionSheet CommentList.
     */
    @GET("/index.php/QuestionSheet/CommentList/getQuestionCommentInfo")
    fun getQuestionCommentInfo(@Query("question_id") question_id: String,
                               @Query("page") page: String,
                               @Query("pagesize") pagesize: String,
                               @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>

    /**
     * Posts nine fields, with sheet_id and question_id first and time last. It decodes
     * TIKuNoteBean items like the tiku note lists.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/note/get_batch")
    fun getMySheetBatch(
            @Field("sheet_id") sheet_id: String
            ,@Field("question_id") question_id: String
            , @Field("is_night") is_night: String
            , @Field("page") page: Int
            , @Field("pagesize") pagesize: Int
            , @Field("keywords") keywords: String
            , @Field("is_my") is_my: String
            , @Field("type") type: String
            , @Field("time") time: String
    ): Observable<BaseListObjectDto<TIKuNoteBean>>

    /**
     * The same nine keys as addSheetQuestionComment minus question_id, on the SheetComment path.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/SheetComment/post")
    fun addSheetComment(
            @Field("sheet_id") sheet_id: String
            , @Field("comment_id") comment_id: String
            , @Field("to_user_id") to_user_id: String
            , @Field("content") content: String
            , @Field("img_url") img_url: String
            , @Field("province") province: String
            , @Field("city") city: String
            , @Field("xian") xian: String
            , @Field("user_id") user_id: String): Observable<BaseListObjectDto<Any>>


    /**
     * Returns a bare Observable<Any>, like editSheetQuestionComment.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/SheetComment/edit")
    fun editSheetComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String): Observable<Any>

    /**
     * Posts comment_id alone to SheetComment digg.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/SheetComment/digg")
    fun sheetDiggComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    // 点反对
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/SheetComment/oppos")
    fun sheetOpposComment(@Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Deletes with user_id before comment_id.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/SheetComment/delete")
    fun deleteSheetComment(@Field("user_id") user_id: String
                           , @Field("comment_id") comment_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Sends sheet_id, String paging and is_type to the CommentSheet path.
     */
    @GET("/index.php/QuestionSheet/CommentSheet/getSheetCommentList")
    fun getSheetCommentList(@Query("sheet_id") sheet_id: String,
                            @Query("page") page: String,
                            @Query("pagesize") pagesize: String,
                            @Query("is_type") is_type: String): Observable<BaseObjectDto<CommenetData>>


    /**
     * Decodes ExamPointReplyCommentData instead of the QuestionBankCommentData used by the other
     * getCommentIdListInfo paths.
     */
    @GET("/index.php/TestCenter/PointComment/getCommentIdListInfo")
    fun getExamPointIDListInfo(@Query("comment_id") comment_id: String,
                               @Query("page") page: String,
                               @Query("limit") limit: String): Observable<BaseObjectDto<ExamPointReplyCommentData>>

    /**
     * Posts nine fields, with img_url last, unlike addExaminationPointComment, which puts it
     * second.
     */
    @FormUrlEncoded
    @POST("/index.php/TestCenter/PointComment/addReply")
    fun replyExaminationPointComment(
            @Field("point_id") point_id: String,
            @Field("comment_id") comment_id: String,
            @Field("to_user_id") to_user_id: String,
            @Field("content") content: String,
            @Field("province") province: String,
            @Field("city") city: String,
            @Field("xian") xian: String,
            @Field("user_id") user_id: String,
            @Field("img_url") img_url: String): Observable<BaseObjectDto<Any>>

    /**
     * getExaminationPointCommentList and getMyExamPointComment take the same four parameters and
     * differ only in path.
     */
    @GET("/index.php/TestCenter/CommentList/getTestCenterCommentListInfo")
    fun getExaminationPointCommentList(@Query("point_id") point_id: String,
                                       @Query("page") page: String,
                                       @Query("pagesize") pagesize: String,
                                       @Query("is_type") is_type: String): Observable<BaseObjectDto<ExaminationPointCommentData>>

    /**
     * See getExaminationPointCommentList; this one uses the getTestCenterCommentInfo path.
     */
    @GET("/index.php/TestCenter/CommentList/getTestCenterCommentInfo")
    fun getMyExamPointComment(@Query("point_id") point_id: String,
                              @Query("page") page: String,
                              @Query("pagesize") pagesize: String,
                              @Query("is_type") is_type: String): Observable<BaseObjectDto<ExaminationPointCommentData>>


    /**
     * Sends String paging and then user_id.
     */
    @GET("/index.php/TestCenter/CommentList/myCommentList")
    fun getMyExaminationPointComment(@Query("page") page: String,
                                     @Query("pagesize") pagesize: String,
                                     @Query("user_id") user_id: String): Observable<BaseObjectDto<ExaminationPointCommentData>>


    /**
     * Sends only String paging values.
     */
    @GET("/index.php/TestCenter/CommentList/myCollectionList")
    fun getExamPointCommentCollection(@Query("page") page: String,
                                      @Query("pagesize") pagesize: String): Observable<BaseObjectDto<ExaminationPointCommentData>>


    /**
     * Sends author_id and experience_id, then Int paging, then is_type.
     */
    @GET("/index.php/Experience/ExperienceComment/getExperienceCommentListInfo")
    fun getExperienceCommentListInfo(
            @Query("author_id") author_id: String
            , @Query("experience_id") experience_id: String
            , @Query("page") page: Int
            , @Query("pagesize") pagesize: Int
            , @Query("is_type") is_type: String): Observable<BaseObjectDto<ExperienceCommentListInfo>>

    /**
     * Both this method and getMyExpericenceComment call getExperienceCommentMe. This one has Int
     * paging and no user_id, and it decodes ExperienceCommentListInfo instead of
     * MyExperienceCommentData.
     */
    @GET("/index.php/Experience/ExperienceComment/getExperienceCommentMe")
    fun getExperienceCommentInfoMe(
            @Query("page") page: Int
            , @Query("pagesize") pagesize: Int
            , @Query("is_list") is_list: String): Observable<BaseObjectDto<ExperienceCommentListInfo>>


    /**
     * Field form of the experience add_comment post, sending exactly these six keys.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/add_comment")
    fun addExperienceComment(
            @Field("user_id") user_id: String,
            @Field("experience_id") experience_id: String,
            @Field("content") content: String,
            @Field("comment_id") comment_id: String,
            @Field("to_user_id") to_user_id: String,
            @Field("img_url") img_url: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Map overload of addExperienceComment. The caller, not the signature, decides the keys.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/add_comment")
    fun addExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Posts a map to the same experience add_comment path as the map form of addExperienceComment.
     * Kotlin separates it from the field form of addComment, which posts to
     * operation/comment/post, by its single HashMap argument.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/add_comment")
    fun addComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * collectExperienceComment has a field twin, collExperienceComment, on the same coll path.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/coll")
    fun collectExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map form whose field twin is diggExperienceComment.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/digg")
    fun digExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map form whose field twin is opposExperienceComment.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/oppos")
    fun opExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map overload of editExperienceComment; Kotlin picks it by its single HashMap argument.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/edit_comment")
    fun editExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map form whose field twin is deleteExperienceComment.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/del_comment")
    fun delExperienceComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Posts comment_id and then user_id.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/digg")
    fun diggExperienceComment(
            @Field("comment_id") comment_id: String
            , @Field("user_id") user_id: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Same two keys as diggExperienceComment, on the oppos path.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/oppos")
    fun opposExperienceComment(
            @Field("comment_id") comment_id: String
            , @Field("user_id") user_id: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Field order is user_id, content, comment_id, img_url.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/edit_comment")
    fun editExperienceComment(
            @Field("user_id") user_id: String,
            @Field("content") content: String,
            @Field("comment_id") comment_id: String,
            @Field("img_url") img_url: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Posts user_id before comment_id.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/del_comment")
    fun deleteExperienceComment(
            @Field("user_id") user_id: String
            , @Field("comment_id") comment_id: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Posts comment_id before user_id, the reverse of deleteExperienceComment.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/ExperienceComment/coll")
    fun collExperienceComment(
            @Field("comment_id") comment_id: String,
            @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>


    /**
     * Each ReCircle write below takes a caller-built map. Retrofit throws on null entries, and
     * HashMap order decides field order.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/pub_comment")
    fun circleCommentPush(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map-based edit on the CircleComment path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/edit_comment")
    fun editCircleComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based call on the Index path, not CircleComment.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/circle_collection")
    fun circleCollection(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based delete on the CircleComment path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/del_comment")
    fun delCircleComment(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based digg on the CircleComment path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/digg")
    fun circleCommentDig(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based delete on the Index path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/delCircle")
    fun delCircle(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map-based oppos on the CircleComment path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/CircleComment/oppos")
    fun circleCommentOp(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map-based digg on the Index path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/circle_digg")
    fun circle_dig(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * The path segment exerience_collection is sent exactly as spelled.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/index/exerience_collection")
    fun experienceCollection(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

    /**
     * Map-based POST on the experience index path.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/index/experienceShare")
    fun experienceShare(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based POST whose reply is untyped.
     */
    @FormUrlEncoded
    @POST("/index.php/experience/index/add_experience_cate_record")
    fun addExperienceTab(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based POST on the ReCircle Index path.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/add_circle_cate_record")
    fun addCircleCateRecord(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Map-based oppos on the Index path, not CircleComment.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/circle_oppos")
    fun circleOpposition(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>


    /**
     * Same request and TimeDownData result as getExamTimeSheet.
     */
    @GET("/index.php/home/index/get_exam_time")
    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>>


    /**
     * Parameterless GET that decodes one CustomerData.
     */
    @GET("/index.php/home/index/getService")
    fun getCustomer(): Observable<BaseObjectDto<CustomerData>>

    /**
     * Parameterless GET that decodes one UpdateAppBean.
     */
    @GET("/index.php/home/index/getUpdateVersion")
    fun getUpdateVersion(): Observable<BaseObjectDto<UpdateAppBean>>


    /**
     * Both this method and getMyAnswerQuestionComment call getFaqCommentInfoMe. This one has Int
     * paging and no user_id, and it decodes CommentListInfo.
     */
    @GET("/index.php/Faq/index/getFaqCommentInfoMe")
    fun getFaqCommentInfoMe(
            @Query("page") page: Int
            , @Query("pagesize") pagesize: Int
            , @Query("is_list") is_list: String): Observable<BaseObjectDto<CommentListInfo>>

    /**
     * Sends faq_content_id, then Int paging, then is_type.
     */
    @GET("/index.php/Faq/index/getFaqCommentListInfo")
    fun getFaqCommentListInfo(
            @Query("faq_content_id") faq_content_id: String
            , @Query("page") page: Int
            , @Query("pagesize") pagesize: Int
            , @Query("is_type") is_type: String): Observable<BaseObjectDto<CommentListInfo>>


    /**
     * This method and the next two share the parameters comment_id, page and pagesize and the
     * CommentToMyBean result; only the module path differs.
     */
    @GET("/index.php/ReCircle/CircleComment/getCommentIdListInfo")
    fun getReCircleCommentIdListInfo(@Query("comment_id") comment_id: String, @Query("page") page: Int,
                                     @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentToMyBean>>


    /**
     * Experience counterpart of getReCircleCommentIdListInfo.
     */
    @GET("/index.php/experience/ExperienceComment/getCommentIdListInfo")
    fun getExperienceCommentIdListInfo(@Query("comment_id") comment_id: String, @Query("page") page: Int,
                                       @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentToMyBean>>


    /**
     * Faq counterpart with Int paging, the overload of the String-based getCommentIdListInfo.
     */
    @GET("/index.php/Faq/index/getCommentIdListInfo")
    fun getCommentIdListInfo(@Query("comment_id") comment_id: String, @Query("page") page: Int,
                             @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentToMyBean>>


    /**
     * Sends user_id first and String paging, and decodes MyExperienceCommentData.
     */
    @GET("/index.php/Experience/ExperienceComment/getExperienceCommentMe")
    fun getMyExpericenceComment(
            @Query("user_id") user_id: String
            , @Query("page") page: String
            , @Query("pagesize") pagesize: String
            , @Query("is_list") is_list: String
    ): Observable<BaseObjectDto<MyExperienceCommentData>>

    /**
     * Sends user_id last, after is_list, and decodes MyAnswerQuestionCommentData.
     */
    @GET("/index.php/Faq/index/getFaqCommentInfoMe")
    fun getMyAnswerQuestionComment(
            @Query("page") page: String
            , @Query("pagesize") pagesize: String
            , @Query("is_list") is_list: String
            , @Query("user_id") user_id: String
    ): Observable<BaseObjectDto<MyAnswerQuestionCommentData>>


    /**
     * Parameterless GET that decodes one AboutData.
     */
    @GET("/index.php/home/index/aboutNew")
    fun getAbout(): Observable<BaseObjectDto<AboutData>>

    /**
     * addSheetNoteContent posts the same fields as addNoteContent plus sheet_id. Its payload stays
     * Any, while addNoteContent decodes AddNoteResult.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/Note/addNoteContent")
    fun addSheetNoteContent(@Field("type") type: String,
                            @Field("sheet_id") sheet_id: String,
                            @Field("question_id") question_id: String,
                            @Field("comment_id") comment_id: String,
                            @Field("note_id") note_id: String,
                            @Field("content") content: String): Observable<BaseObjectDto<Any>>


    /**
     * Field order is type, question_id, comment_id, note_id, content.
     */
    @FormUrlEncoded
    @POST("/index.php/Tiku/Note/addNoteContent")
    fun addNoteContent(@Field("type") type: String,
                       @Field("question_id") question_id: String,
                       @Field("comment_id") comment_id: String,
                       @Field("note_id") note_id: String,
                       @Field("content") content: String): Observable<BaseObjectDto<AddNoteResult>>


    /**
     * QuestionSheet counterpart of addCommentNote. It has the same single note field and a bare
     * Observable<Any> reply.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/note/post_batch")
    fun addSheetCommentNote(@Field("note") note: String): Observable<Any>


    /**
     * 获取所有的考点列表
     */
    @FormUrlEncoded
    @POST("/index.php/testCenter/testCenter/getTestCenterCateChapterList")
    fun getTestCenterCateChapterList(@Field("type") type: String): Observable<BaseListObjectDto<TestCenterCateChapterBean>>

    /**
     * 获取所有的考点列表
     */
    @GET("/index.php/testCenter/testCenter/getTestCenterCateChapterList")
    fun getTikuExamPointList(@Query("type") type: String): Observable<BaseListObjectDto<ExamPointChapterListData>>

    /**
     * 获取考点收藏列表
     */
    @GET("/index.php/TestCenter/TestCenter/getPointListInfo")
    fun getTikuExamPointCollection(@Query("chapter_id") chapter_id: String, @Query("type") type: String
                                   , @Query("is_night") is_night: String, @Query("difficulty") difficulty: String): Observable<BaseListObjectDto<ExamPointChapterListData>>

}
