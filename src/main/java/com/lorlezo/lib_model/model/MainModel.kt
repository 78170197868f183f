/*
 * Turns each call on the injected MainService into a method that view models can call, and every
 * method returns an RxJava Observable. Each method builds its service call as soon as it is
 * invoked. Some methods add values the caller never passes: the current user id from UserUtils,
 * the app screen size, or fixed string arguments. There are two return styles. Methods that
 * flatMap through WebManager.flatResult declare the bare payload type. The rest return the
 * service's BaseObjectDto, BaseListObjectDto or bean exactly as received, and the subscriber must
 * inspect it. The only state is the service reference, so this class imposes no order on its
 * calls.
 */
package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.App.AppStartDataBean
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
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
import com.lorlezo.lib_model.bean.login.MsgVerifyData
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
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.EssentialCountBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.SheetExamData
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData
import com.lorlezo.lib_model.bean.tiku.UnReadMessageData
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable

/**
 * Every method hands its String or Int arguments to mService by position. Swapping two String
 * parameters still compiles, so check the matching MainService signature whenever an argument list
 * changes. The argument order also differs between families: some put the user id first and others
 * put it last.
 */
class MainModel(private val mService: MainService) {

     // Screen size is sent as "width_height"
     fun getStartData(): Observable<AppStartDataBean> {
          // The empty-string prefix makes the + chain String concatenation instead of Int
          // addition. For a 1080 by 2340 app window the argument is "1080_2340". Both sizes are
          // read when this method is called, not when the returned stream is subscribed.
          return mService.getStartData("" + ScreenUtils.getAppScreenWidth() + "_" + ScreenUtils.getAppScreenHeight()).flatMap { WebManager.flatResult(it) }
     }

     /**
      * Returns the service's wrapper unchanged, so any success check on the BaseObjectDto falls to
      * the subscriber.
      */
     fun getOpen(): Observable<BaseObjectDto<Any>> {
        return mService.getOpen()
    }

    fun getBannerData(type: String): Observable<ArrayList<BannerData>> {
        // flatMap replaces each service response with the Observable that WebManager.flatResult
        // builds from it. Subscribers therefore see an ArrayList<BannerData> rather than a
        // wrapper. By flatMap's rules, an error from that inner Observable ends this stream. Every
        // other method that uses this flatMap works the same way.
        return mService.getHomeBannerData(type).flatMap { WebManager.flatResult(it) }
    }


    /**
     * Takes no paging arguments and passes the list wrapper through without unwrapping it.
     */
    fun getExamList(): Observable<BaseListObjectDto<FindExamData>> {
        return mService.getExamList()
    }

    /**
     * The exam, college and postgraduate ids are forwarded in this order. getRank takes the same
     * three in the same order. getUserRankSheet and getRankSheet mirror the pair through separate
     * service calls.
     */
    fun getUserRank(exam_id: String, colleges_id: String, postgraduate_id: String): Observable<BaseObjectDto<UserRankData>> {
        return mService.getUserRank(exam_id, colleges_id, postgraduate_id)
    }

    fun getRank(exam_id: String, colleges_id: String, postgraduate_id: String): Observable<BaseObjectDto<RankData>> {
        return mService.getRank(exam_id, colleges_id, postgraduate_id)
    }

    fun getSystemMessage(time: String, page: String, pagesize: String,
                         is_pad : String): Observable<BaseListObjectDto<SystemMessageData>> {
        // The four strings go to the service in signature order with time first, and the list
        // wrapper is returned as is.
        return mService.getSystemMessage(time, page, pagesize, is_pad)
    }

    fun getMyMessage(page: String, pagesize: String): Observable<ArrayList<MyMessageData>> {
        // Paging values are Strings here, while getDailyPractice and getExperienceList take Int.
        // Callers must convert to whichever form each method expects.
        return mService.getMyMessage(page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    fun getCommentList(question_id: String, page: String, pagesize: String,
                       is_type: String): Observable<CommenetData> {
        // Forwards to the service method spelled getQuesstionCommentList, keeping question_id,
        // paging and is_type in the same order, and unwraps the result to CommenetData.
        return mService.getQuesstionCommentList(question_id, page, pagesize, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionCommentInfo(question_id: String, page: String, pagesize: String,
                               user_id: String, is_type: String): Observable<CommenetData> {
        // Kotlin picks this overload by argument count. This five-argument form forwards user_id.
        // The four-argument getQuestionCommentInfo further down calls a service overload without
        // it. Both unwrap to CommenetData.
        return mService.getQuestionCommentInfo(question_id, page, pagesize, user_id, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun diggComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Sends only the comment id. Unlike diggExaminationPointComment, no user id is added here.
        return mService.diggComment(comment_id)
    }

    fun opposComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.opposComment(comment_id)
    }

    fun collComment(comment_id: String,user_id: String): Observable<BaseObjectDto<Any>> {
        // The caller supplies user_id, and it follows comment_id. collAnswerQuestionComment
        // instead reads the id from UserUtils and sends it first.
        return mService.collComment(comment_id,user_id)
    }

    fun getReportTagList(): Observable<BaseObjectDto<ReportData>> {
        // The report tag list is always requested with the fixed string "0". Callers cannot choose
        // another value through this method.
        return mService.getReportTagList("0")
    }

    fun addCommentReport(comment_id: String, content: String,
                         type: String, tags_id: String): Observable<BaseListObjectDto<Any>> {
        // Calls the service's addReport with the four values in their original order, and returns
        // the list wrapper without unwrapping it.
        return mService.addReport(comment_id,  content, type, tags_id)
    }

    fun addComment(question_id: String, comment_id: String, to_user_id: String,
                   content: String, img_url: String, province: String, city: String,
                   xian: String,user_id: String): Observable<BaseListObjectDto<Any>> {
        // All nine Strings are forwarded unchanged, with the caller's user_id last.
        // addSheetComment and addSheetQuestionComment use the same tail of img_url, province,
        // city, xian, user_id.
        return mService.addComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id)
    }

    fun getMyOperationComment(page: String, pagesize: String,
                              user_id: String,is_year: String): Observable<CommenetData> {
        // is_year is forwarded last after user_id, and the response is unwrapped to CommenetData.
        return mService.getMyOperationComment(page, pagesize, user_id,is_year).flatMap { WebManager.flatResult(it) }
    }

    fun deleteOperationComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // The current user id is read at call time and sent before comment_id. An Observable built
        // before a login change keeps the old id.
        return mService.deleteOperationComment(UserUtils.getUserID(), comment_id)
    }

    fun getMyExaminationPointComment(page: String, pagesize: String,
                              user_id: String): Observable<ExaminationPointCommentData> {
        // Unwraps to ExaminationPointCommentData. getExaminationPointCommentList returns the same
        // payload still inside BaseObjectDto.
        return mService.getMyExaminationPointComment(page, pagesize, user_id).flatMap { WebManager.flatResult(it) }
    }

    fun getExaminationPointCommentList(point_id: String, page: String,
                                       pagesize: String,
                                       is_type: String): Observable<BaseObjectDto<ExaminationPointCommentData>> {
        // Returns the wrapped payload, so the subscriber must take ExaminationPointCommentData out
        // of the BaseObjectDto itself.
        return mService.getExaminationPointCommentList(point_id, page, pagesize, is_type)
    }

    fun addExaminationPointComment(point_id: String, img_url: String,
                                   content: String, province: String, city: String,
                                   xian: String): Observable<BaseObjectDto<Any>> {
        // No user id is sent for a new top-level point comment. img_url comes second, after
        // point_id.
        return mService.addExaminationPointComment(point_id, img_url, content, province, city, xian)
    }

    fun replyExaminationPointComment(point_id: String, comment_id: String,
                                     to_user_id: String, content: String,
                                     province: String, city: String, xian: String,
                                     img_url: String): Observable<BaseObjectDto<Any>> {
        // Inserts UserUtils.getUserID() between xian and img_url. Callers pass eight values, but
        // the service receives nine. img_url sits last here, while addExaminationPointComment
        // sends it second.
        return mService.replyExaminationPointComment(point_id, comment_id, to_user_id, content, province, city, xian, UserUtils.getUserID(),img_url)
    }

    fun editExaminationPointComment(content: String, comment_id: String,
                                    img_url: String): Observable<BaseObjectDto<Any>> {
        // content is sent before comment_id. editSheetComment and editDailyPracticeComment send
        // comment_id first.
        return mService.editExaminationPointComment(content, comment_id, img_url)
    }

    fun deleteExaminationPointComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.deleteExaminationPointComment(comment_id)
    }

    fun diggExaminationPointComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // The user id is read from UserUtils and placed after comment_id.
        // collExaminationPointComment and opposExaminationPointComment follow the same order.
        return mService.diggExaminationPointComment(comment_id, UserUtils.getUserID())
    }

    fun collExaminationPointComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.collExaminationPointComment(comment_id, UserUtils.getUserID())
    }

    fun opposExaminationPointComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.opposExaminationPointComment(comment_id, UserUtils.getUserID())
    }

    fun getPointInfo(is_night: String,  point_id: String): Observable<ArrayList<EssentialBean>> {
        // is_night precedes point_id in the service call, and the response is unwrapped to a list
        // of EssentialBean.
        return mService.getPointInfo(is_night, point_id).flatMap { WebManager.flatResult(it) }
    }

    fun getSchoolData(): Observable<BaseObjectDto<SchoolData>> {
        // Takes no arguments and returns the school wrapper as received.
        return mService.getSchoolData()
    }

    fun editUserInfo(avatar: String, nickName: String, sex: String,
                     colleges_id: String, colleges_name: String, major_id: String,
                     major_name: String, postgraduate_id: String, postgraduate_name: String,
                     postgraduate_date: String, app_type: String,
                     postgraduate_major_id: String, postgraduate_major_name: String): Observable<EditUserData> {
        // All thirteen profile values are forwarded in the order declared above. A value moved out
        // of place would still compile because every parameter is a String.
        return mService.editUserInfo(avatar, nickName, sex, colleges_id, colleges_name, major_id, major_name, postgraduate_id, postgraduate_name, postgraduate_date, app_type, postgraduate_major_id, postgraduate_major_name).flatMap { WebManager.flatResult(it) }
    }

    fun modifyUserPsd(mobile_desc: String, psd: String, code: String): Observable<String> {
        // The result is unwrapped to a plain String rather than a bean.
        return mService.modifyUserPsd(mobile_desc, psd, code).flatMap { WebManager.flatResult(it) }
    }

    fun getMsgVerifyCode(type: String, mobile: String, mobile_desc: String,
                         verify: String, uuid: String): Observable<MsgVerifyData> {
        // The five strings go out in signature order with uuid last, and the reply is unwrapped to
        // MsgVerifyData.
        return mService.getMsgVerifyCode(type, mobile, mobile_desc, verify, uuid).flatMap { WebManager.flatResult(it) }
    }

    fun getVerifyCode(uuid: String): Observable<BaseObjectDto<VerifyCodeData>> {
        // Returns the wrapped VerifyCodeData unchanged. getVerifyCode and getMsgVerifyCode both
        // take a uuid.
        return mService.getVerifyCode(uuid)
    }

    fun getMyFollow(page: String, pagesize: String): Observable<BaseListObjectDto<MyFollowData>> {
        // Paging Strings are forwarded, and the list wrapper is returned as is.
        return mService.getMyFollow(page, pagesize)
    }

    fun getMyAnswerQuestionComment(page: String, pagesize: String, is_list: String, user_id: String): Observable<BaseObjectDto<MyAnswerQuestionCommentData>> {
        // is_list is sent before user_id, and the wrapper is not removed.
        return mService.getMyAnswerQuestionComment(page, pagesize, is_list, user_id)
    }

    fun diggAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // The current user id goes first and comment_id second, the reverse of the examination
        // point actions. opposAnswerQuestionComment, collAnswerQuestionComment and
        // deleteAnswerQuestionComment keep this order.
        return mService.diggAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun opposAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.opposAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun collAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.collAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun addAnswerQuestionComment(user_id: String, comment_id: String, to_user_id: String,
                                 content: String, province: String, city: String, xian: String,
                                 img_url: String, faq_content_id: String): Observable<BaseObjectDto<Any>> {
        // The caller's user_id leads and faq_content_id closes the list. The order must match the
        // service exactly, because all nine values are Strings.
        return mService.addAnswerQuestionComment(user_id, comment_id, to_user_id, content, province, city, xian, img_url, faq_content_id)
    }

    fun deleteAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.deleteAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun faqContentInfo(faq_content_id: String): Observable<AnswerQuestionBean> {
        // The single id is forwarded, and the content is unwrapped to AnswerQuestionBean.
        return mService.faqContentInfo(faq_content_id).flatMap { WebManager.flatResult(it) }
    }

    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>> {
        // The payload type is Any, so callers read the BaseObjectDto contents without a typed
        // bean.
        return mService.getTikuSubjectCollection()
    }

    fun getTikuExamPointList(type: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        // type is the only argument. The chapter list stays wrapped in BaseListObjectDto.
        return mService.getTikuExamPointList(type)
    }

    fun getTikuExamPointCollection(chapter_id: String,is_night: String,
                                   diffculty: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        // Inserts the fixed string "2" between chapter_id and is_night, and forwards the caller's
        // diffculty last. The method cannot send any other value in that slot.
        return mService.getTikuExamPointCollection(chapter_id, "2", is_night, diffculty)
    }

    fun getExamPointCommentCollection(page: String, page_size: String): Observable<BaseObjectDto<ExaminationPointCommentData>> {
        // Sends page and page_size and keeps the wrapper.
        return mService.getExamPointCommentCollection(page, page_size)
    }

    fun myCollectionList(page: Int, pagesize: Int, user_id: String, is_year: String): Observable<CommenetData> {
        // page and pagesize are Int here, while most comment lists in this class take Strings.
        // is_year is forwarded last.
        return mService.myCollectionList(page, pagesize, user_id,is_year).flatMap { WebManager.flatResult(it) }
    }

    fun getFollowCount(user_id : String,
                       type : String): Observable<FollowCountBean> {
        // The service already returns FollowCountBean. No flatResult step runs, so the bean
        // arrives exactly as the service emits it.
        return mService.getFollowCount(user_id,type)
    }

    fun getCommentCount(user_id : String): Observable<CommentCountBean> {
        // Like getFollowCount, this passes the service's bean through without flatResult.
        return mService.getCommentCount(user_id)
    }

    fun getIsFollow(to_user_id : String): Observable<IsFollowBean> {
        // The current user id is not added here. Only the target id is forwarded.
        return mService.getIsFollow(to_user_id)
    }

    fun addFollow(to_user_id : String): Observable<BaseObjectDto<Any>> {
        // The target id comes first and the current user id from UserUtils second. delFollow uses
        // the same order.
        return mService.addFollow(to_user_id,UserUtils.getUserID())
    }

    fun delFollow(to_user_id : String): Observable<BaseObjectDto<Any>> {
        return mService.delFollow(to_user_id,UserUtils.getUserID())
    }

    fun getMyExpericenceComment(user_id: String, page: String, pagesize: String, is_list : String): Observable<BaseObjectDto<MyExperienceCommentData>> {
        // user_id leads here, and is_list is forwarded last. The wrapper is kept.
        return mService.getMyExpericenceComment(user_id, page, pagesize, is_list)
    }

    fun opposExperienceComment(comment_id: String,user_id: String): Observable<BaseObjectDto<Any>> {
        // Here the caller supplies user_id, and it follows comment_id. diggExperienceComment and
        // collExperienceComment do the same.
        return mService.opposExperienceComment(comment_id,user_id)
    }

    fun diggExperienceComment(comment_id: String,user_id: String): Observable<BaseObjectDto<Any>> {
        return mService.diggExperienceComment(comment_id,user_id)
    }

    fun collExperienceComment(comment_id: String,user_id: String): Observable<BaseObjectDto<Any>> {
        return mService.collExperienceComment(comment_id,user_id)
    }

    /**
     * Argument order is user_id, experience_id, content, comment_id, to_user_id, img_url. It differs
     * from the question and sheet comment adds, which start with the target id and end with user_id.
     */
    fun addExperienceComment(user_id: String, experience_id: String, content: String, comment_id: String, to_user_id: String, img_url: String): Observable<BaseObjectDto<Any>> {
        return mService.addExperienceComment(user_id, experience_id, content, comment_id, to_user_id, img_url)
    }

    fun editExperienceComment(user_id: String, content: String, comment_id: String,img_url : String): Observable<BaseObjectDto<Any>> {
        // user_id leads and img_url trails. Every value is passed by position, unchanged.
        return mService.editExperienceComment(user_id, content, comment_id,img_url)
    }

    fun deleteExperienceComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Unlike the other experience comment actions, the user id here comes from UserUtils at
        // call time, placed before comment_id.
        return mService.deleteExperienceComment(UserUtils.getUserID(), comment_id)
    }

    fun getFindExamList(exam_id : String, type: String): Observable<BaseListObjectDto<FindExamDetailData>> {
        // UserUtils.getUserID() is inserted between exam_id and type. getFindExamListSheet builds
        // the same three-argument call for its sheet endpoint.
        return mService.getFindExamList(exam_id,UserUtils.getUserID(),type)
    }

    fun submitExamAnswer(exam_id : String,score : String, answer: String): Observable<BaseObjectDto<Any>> {
        // The current user id is placed second, between exam_id and score. submitExamAnswerSheet
        // mirrors this, while dailySubmitAnswer adds no user id.
        return mService.submitExamAnswer(exam_id,UserUtils.getUserID(),score, answer)
    }

    fun submitUserAdd(exam_id : String): Observable<BaseObjectDto<Any>> {
        // Only the exam id is sent, and no user id is added here.
        return mService.submitUserAdd(exam_id)
    }

    fun getExamStatistics(exam_id : String,
                          type: String): Observable<BaseObjectDto<StatisticsData>> {
        // exam_id and type are forwarded, and StatisticsData stays wrapped.
        return mService.getExamStatistics(exam_id,type)
    }

    fun examUnLock(info_id: String, share_tpye: String, type: String): Observable<BaseObjectDto<Any>> {
        // The three strings go to the service in the order declared, including the share_tpye
        // spelling.
        return mService.examUnLock(info_id, share_tpye, type)
    }

    fun sendFeedBakc(content: String, phone_type: String): Observable<BaseObjectDto<Any>> {
        // Content and phone type are forwarded as given, and the response is not unwrapped.
        return mService.sendFeedBakc(content, phone_type)
    }

    fun getUpdateVersion(): Observable<UpdateAppBean> {
        // Takes no arguments and unwraps the reply to UpdateAppBean.
        return mService.getUpdateVersion().flatMap { WebManager.flatResult(it) }
    }
    fun getCustomer(): Observable<BaseObjectDto<CustomerData>> {
        // The customer data is returned still inside BaseObjectDto.
        return mService.getCustomer()
    }

    fun getAbout(): Observable<BaseObjectDto<AboutData>> {
        // getAbout keeps the BaseObjectDto wrapper, as getCustomer does.
        return mService.getAbout()
    }

    fun getCommentIDListInfo(user_id: String, comment_id: String, page: String, limit: String): Observable<BaseObjectDto<QuestionBankCommentData>> {
        // Forwards user_id first. getCommentIdListInfo, whose name differs only in letter case,
        // calls a separate service method without user_id and with pagesize in place of limit.
        return mService.getCommentIDListInfo(user_id, comment_id, page, limit)
    }

    fun getExamPointIDListInfo(comment_id: String, page: String, limit: String):Observable<BaseObjectDto<ExamPointReplyCommentData>> {
        // Sends no user id. Only comment_id and the paging pair reach the service.
        return mService.getExamPointIDListInfo(comment_id, page, limit)
    }

    fun getExamTime():Observable<BaseObjectDto<TimeDownData>> {
        // Takes no arguments and keeps the wrapper.
        return mService.getExamTime()
    }

    fun getExperienceList(cate_id : String, keyword : String, is_collect : String, page : Int, pageSize : Int, is_iPad : String):Observable<ArrayList<ExperienceBean>> {
        // page and pageSize are Int. The list is unwrapped to ArrayList<ExperienceBean>.
        return mService.getExperienceList(cate_id, keyword, is_collect, page, pageSize, is_iPad).flatMap { WebManager.flatResult(it) }
    }

    fun edieOperationCommen(comment_id: String,content : String,img_url : String): Observable<Any> {
        // Forwards to the service's editOperationCommen. The service result is typed Any and
        // passed through without flatResult.
        return mService.editOperationCommen(comment_id,content,img_url)
    }

    fun addCommentNote(note : String): Observable<Any> {
        // The whole note travels as one String. addSheetCommentNote follows the same shape for
        // sheets.
        return mService.addCommentNote(note)
    }

    fun editAnswerQuestionComment(comment_id: String,content : String,img_url : String): Observable<Any> {
        // comment_id comes first, then content, then img_url. The result is typed Any and not
        // unwrapped.
        return mService.editAnswerQuestionComment(comment_id,content,img_url)
    }

    fun getMyQuestionCommenet(question_id: String, page: String, pagesize: String, is_type: String): Observable<CommenetData> {
        // Delegates to the service's getMyQuestionComment and unwraps to CommenetData.
        return mService.getMyQuestionComment(question_id, page, pagesize,is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getMyExamPointComment(point_id: String, page: String, pagesize: String, is_type: String):Observable<ExaminationPointCommentData> {
        // Same argument shape as getMyQuestionCommenet, but keyed by point_id and unwrapped to
        // ExaminationPointCommentData.
        return mService.getMyExamPointComment(point_id, page, pagesize, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getUserFindExam(exam_id: String): Observable<FindExamUserInfoData> {
        // getUserExamSheet and getUserFindExamSheet call different service methods but unwrap to
        // the same FindExamUserInfoData.
        return mService.getUserFindExam(exam_id).flatMap { WebManager.flatResult(it) }
    }

    fun getQrCode(show_type: String):Observable<TeacherQRCodeData> {
        // show_type is the only argument. The reply is unwrapped to TeacherQRCodeData.
        return mService.getQrCode(show_type).flatMap { WebManager.flatResult(it) }
    }

    fun getYearListData(): Observable<ArrayList<TikuHomeYearListData>> {
        // Takes no arguments and unwraps to a list of TikuHomeYearListData.
        return mService.getYearListData().flatMap { WebManager.flatResult(it) }
    }

    fun getDailyPractice(page: Int, pagesize: Int): Observable<ArrayList<TikuHomeDailyParcticeData>> {
        // Int paging is forwarded, and the result is unwrapped to a list.
        return mService.getDailyPractice(page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionCommentListInfo(question_id: String, sheet_id: String, page: String,
                                   pagesize: String, is_type: String): Observable<CommenetData> {
        // sheet_id follows question_id, and the other three values keep their usual order.
        return mService.getQuestionCommentListInfo(question_id, sheet_id, page, pagesize, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getSheetMyQuestionCommentListInfo(sheet_id: String, page: String, pagesize: String,
                                          look_user_id: String): Observable<CommenetData> {
        // look_user_id is forwarded last. No current user id is added here.
        return mService.getSheetMyQuestionCommentListInfo(sheet_id, page, pagesize, look_user_id).flatMap { WebManager.flatResult(it) }
    }

    fun getCommentIdListInfo(comment_id: String, page: String, pagesize: String): Observable<BaseObjectDto<QuestionBankCommentData>> {
        // The payload stays inside BaseObjectDto.
        return mService.getCommentIdListInfo(comment_id, page, pagesize)
    }

    fun getSheetCommentList(sheet_id: String, page: String, pagesize: String,
                            is_type: String): Observable<CommenetData> {
        // Keyed by sheet_id with is_type last, and unwrapped to CommenetData.
        return mService.getSheetCommentList(sheet_id, page, pagesize,is_type).flatMap { WebManager.flatResult(it) }
    }

    fun addSheetComment(sheet_id: String, comment_id: String, to_user_id: String,
                        content: String, img_url: String, province: String, city: String,
                        xian: String, user_id: String): Observable<BaseListObjectDto<Any>> {
        // Same nine-argument order as addComment, with sheet_id in place of question_id.
        return mService.addSheetComment(sheet_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id)
    }

    fun editSheetComment(comment_id: String, content: String, img_url: String): Observable<Any> {
        // comment_id leads, unlike editExaminationPointComment. The result is typed Any and not
        // unwrapped.
        return mService.editSheetComment(comment_id, content, img_url)
    }

    fun sheetDiggComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Only the comment id is sent. sheetOpposComment has the same shape.
        return mService.sheetDiggComment(comment_id)
    }

    fun sheetOpposComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.sheetOpposComment(comment_id)
    }

    fun getSheetCommentListInfo(user_id: String, comment_id: String, page: String,
                                limit: String): Observable<BaseObjectDto<QuestionBankCommentData>> {
        return mService.getSheetCommentListInfo(comment_id, page, limit)
    }

    fun getSheetCommentIDListInfo(user_id: String, comment_id: String, page: String,
                                  limit: String): Observable<BaseObjectDto<QuestionBankCommentData>> {
        // user_id leads, then comment_id and the paging pair, and the payload stays wrapped.
        return mService.getSheetCommentIDListInfo(user_id, comment_id, page, limit)
    }

    fun editSheetQuestionComment(comment_id: String, content: String, img_url: String): Observable<Any> {
        // Same argument order as editSheetComment, but on the sheet question endpoint.
        return mService.editSheetQuestionComment(comment_id, content, img_url)
    }

    fun sheetQuestionDiggComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Only the comment id is sent. sheetQuestionOpposComment matches this shape.
        return mService.sheetQuestionDiggComment(comment_id)
    }

    fun sheetQuestionOpposComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.sheetQuestionOpposComment(comment_id)
    }

    fun addSheetQuestionComment(question_id: String, sheet_id: String, comment_id: String,
                                to_user_id: String, content: String, img_url: String,
                                province: String, city: String, xian: String,
                                user_id: String): Observable<BaseListObjectDto<Any>> {
        // question_id and sheet_id lead, and the caller's user_id is last, giving ten Strings
        // forwarded by position.
        return mService.addSheetQuestionComment(question_id, sheet_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id)
    }

    fun getQuestionCommentInfo(question_id: String, page: String, pagesize: String, is_type: String): Observable<CommenetData> {
        // Kotlin picks this four-argument overload by argument count. No user_id is sent, unlike
        // the five-argument version above.
        return mService.getQuestionCommentInfo(question_id, page, pagesize, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteSheetComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // The current user id comes first and comment_id second. deleteSheetQuestionComment uses
        // the same order.
        return mService.deleteSheetComment(UserUtils.getUserID(), comment_id)
    }

    fun deleteSheetQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        return mService.deleteSheetQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun getUserExamSheet(exam_id: String): Observable<FindExamUserInfoData> {
        // exam_id is the only argument, and the reply is unwrapped to FindExamUserInfoData.
        return mService.getUserExamSheet(exam_id).flatMap { WebManager.flatResult(it) }
    }

    fun getExamListSheet(sheet_id : String,page : Int,pagesize : Int): Observable<ArrayList<SheetExamData>> {
        // sheet_id and Int paging are forwarded, and the list is unwrapped.
        return mService.getExamListSheet(sheet_id, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    fun getUserRankSheet(exam_id: String, colleges_id: String, postgraduate_id: String): Observable<BaseObjectDto<UserRankData>> {
        // Takes the same three ids, in the same order, as getUserRank, but calls the sheet
        // endpoint.
        return mService.getUserRankSheet(exam_id, colleges_id, postgraduate_id)
    }

    fun getRankSheet(exam_id: String, colleges_id: String, postgraduate_id: String): Observable<BaseObjectDto<RankData>> {
        return mService.getRankSheet(exam_id, colleges_id, postgraduate_id)
    }

    fun getFindExamListSheet(exam_id : String, type: String): Observable<BaseListObjectDto<FindExamDetailData>> {
        // UserUtils.getUserID() is inserted between exam_id and type, as in getFindExamList.
        return mService.getFindExamListSheet(exam_id,UserUtils.getUserID(),type)
    }

    fun submitExamAnswerSheet(exam_id : String,score : String, answer: String): Observable<BaseObjectDto<Any>> {
        // The user id is placed second, matching submitExamAnswer.
        return mService.submitExamAnswerSheet(exam_id,UserUtils.getUserID(),score, answer)
    }

    fun getExamStatisticsSheet(exam_id : String, type: String): Observable<BaseObjectDto<StatisticsData>> {
        // Mirrors getExamStatistics on the sheet endpoint and keeps the wrapper.
        return mService.getExamStatisticsSheet(exam_id,type)
    }

    fun examUnLockSheet(info_id: String, share_tpye: String, type: String): Observable<BaseObjectDto<Any>> {
        // Mirrors examUnLock, keeping the three strings in their declared order.
        return mService.examUnLockSheet(info_id, share_tpye, type)
    }

    fun getUserFindExamSheet(exam_id: String): Observable<FindExamUserInfoData> {
        // The reply is unwrapped to the same FindExamUserInfoData that getUserFindExam yields.
        return mService.getUserFindExamSheet(exam_id).flatMap { WebManager.flatResult(it) }
    }

    fun getDailyPracticeQuestionList(exam_id: String, type : String): Observable<ArrayList<DailyPracticeQuestionListData>> {
        // exam_id then type, and the questions are unwrapped to a list.
        return mService.getDailyPracticeQuestionList(exam_id, type).flatMap { WebManager.flatResult(it) }
    }

    fun dailySubmitAnswer(exam_id: String, score : String, answer: String): Observable<ArrayList<Any>> {
        // Unlike submitExamAnswer, no user id is added. The unwrapped payload is typed
        // ArrayList<Any>.
        return mService.dailySubmitAnswer(exam_id, score, answer).flatMap { WebManager.flatResult(it) }
    }

    fun collParcticeQuestion(exam_id: String, question_id: String): Observable<String> {
        // The collect result is unwrapped to a String.
        return mService.collParcticeQuestion(exam_id, question_id).flatMap { WebManager.flatResult(it) }
    }

    fun getCollAndWrongDailyPracticeQuestion(type: String): Observable<ArrayList<DailyParcticeCollAndWrongData>> {
        // type is the only argument, and the result is unwrapped to a list.
        return mService.getCollAndWrongDailyPracticeQuestion(type).flatMap { WebManager.flatResult(it) }
    }

    fun addDailyParcticeWrongAnswer(exam_id: String, wrong_answer : String): Observable<Any> {
        // The wrong-answer data travels as one String alongside exam_id.
        return mService.addDailyParcticeWrongAnswer(exam_id, wrong_answer).flatMap { WebManager.flatResult(it) }
    }

    fun addDailyPracticeComment(topic_id: String, comment_id: String, to_user_id: String,
                                content: String, img_url: String, province: String, city: String,
                                xian: String, user_id: String): Observable<ArrayList<Any>> {
        // Daily practice comment actions unwrap to ArrayList<Any>, while the other comment
        // families return BaseObjectDto. Subscribers here never see the wrapper.
        return mService.addDailyPracticeComment(topic_id, comment_id, to_user_id, content, img_url, province, city, xian, user_id).flatMap { WebManager.flatResult(it) }
    }

    fun editDailyPracticeComment(comment_id: String, content: String, img_url: String): Observable<ArrayList<Any>> {
        // comment_id first, as in the sheet edits. The edit, delete, digg, coll and oppos calls
        // below all share the ArrayList<Any> unwrapping.
        return mService.editDailyPracticeComment(comment_id, content, img_url).flatMap { WebManager.flatResult(it) }
    }

    fun deleteDailyPracticeComment(comment_id: String): Observable<ArrayList<Any>> {
        // Sends only comment_id. No user id is added, unlike deleteSheetComment.
        return mService.deleteDailyPracticeComment(comment_id).flatMap { WebManager.flatResult(it) }
    }

    fun diggDailyPracticeComment(comment_id: String): Observable<ArrayList<Any>> {
        // Only comment_id is forwarded, unchanged.
        return mService.diggDailyPracticeComment(comment_id).flatMap { WebManager.flatResult(it) }
    }

    fun collDailyPracticeComment(comment_id: String): Observable<ArrayList<Any>> {
        return mService.collDailyPracticeComment(comment_id).flatMap { WebManager.flatResult(it) }
    }

    fun opposDailyPracticeComment(comment_id: String): Observable<ArrayList<Any>> {
        return mService.opposDailyPracticeComment(comment_id).flatMap { WebManager.flatResult(it) }
    }

    fun getMyDailyPracticeComment(page: Int, pagesize: Int, look_user_id: String,
                                  user_id: String): Observable<DailyPracticeQuestionCommentData> {
        return mService.getMyDailyPracticeComment(page, pagesize, look_user_id, user_id).flatMap { WebManager.flatResult(it) }
    }

    fun getMyCollDailyPracticeComment(topic_id: String, page: Int,
                                      pageSize: Int): Observable<DailyPracticeQuestionCommentData> {
        // topic_id comes before the Int paging here, while getDailyPracticeQuestionComment puts
        // topic_id after paging.
        return mService.getMyCollDailyPracticeComment(topic_id, page, pageSize).flatMap { WebManager.flatResult(it) }
    }

    fun getDailyPracticeQuestionComment(page: Int, pagesize: Int, topic_id: String,
                                        is_type: String): Observable<DailyPracticeQuestionCommentData> {
        // Int paging comes first, then topic_id and is_type. getMyDailyPracticeQuestionComment has
        // the same order.
        return mService.getDailyPracticeQuestionComment(page, pagesize, topic_id, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getMyDailyPracticeQuestionComment(page: Int, pagesize: Int, topic_id: String,
                                          is_type: String): Observable<DailyPracticeQuestionCommentData> {
        return mService.getMyDailyPracticeQuestionComment(page, pagesize, topic_id, is_type).flatMap { WebManager.flatResult(it) }
    }

    fun getYearIntroduceInfo(chapter_id: String, unit: String): Observable<YearIntroduceData> {
        // chapter_id then unit, unwrapped to YearIntroduceData.
        return mService.getYearIntroduceInfo(chapter_id, unit).flatMap { WebManager.flatResult(it) }
    }

    fun getDailyDetailInfo(question_id: String): Observable<DailyPracticeQuestionListData> {
        // One question id is sent, and a single item is unwrapped rather than a list.
        return mService.getDailyDetailInfo(question_id).flatMap { WebManager.flatResult(it) }
    }

    fun getIdentityCardMessageCount(): Observable<UnReadMessageData> {
        // Takes no arguments and unwraps to UnReadMessageData.
        return mService.getIdentityCardMessageCount().flatMap { WebManager.flatResult(it) }
    }

    fun addIdentityReadCount(num: String): Observable<BaseObjectDto<Any>> {
        // num is sent as a String, and the wrapper is kept.
        return mService.addIdentityReadCount(num)
    }

    fun getMediaDetailInfo(media_id: String): Observable<TiKuMediaBean> {
        // media_id is forwarded, and the reply is unwrapped to TiKuMediaBean.
        return mService.getMediaDetailInfo(media_id).flatMap { WebManager.flatResult(it) }
    }

    fun clearDailyAnswerInfo(exam_id: String, question_ids: String):  Observable<ArrayList<Any>> {
        // question_ids is forwarded as one String next to exam_id.
        return mService.clearDailyAnswerInfo(exam_id, question_ids).flatMap { WebManager.flatResult(it) }
    }

    fun clearDailyWrongAnswerRecorder(question_id: String): Observable<ArrayList<Any>> {
        // A single question id is sent, and the result is unwrapped to ArrayList<Any>.
        return mService.clearDailyWrongAnswerRecorder(question_id).flatMap { WebManager.flatResult(it) }
    }

    fun getMySheetBatch(sheet_id: String,question_id: String,is_night : String,
                        page : Int, pageSize : Int, keywords : String,is_my :String): Observable<List<TIKuNoteBean>> {
        // Appends the fixed strings "1" and "0" after is_my. Callers pass seven values, but the
        // service gets nine. getMyBatch sends neither constant.
        return mService.getMySheetBatch(sheet_id, question_id, is_night, page, pageSize, keywords, is_my, "1", "0").flatMap { WebManager.flatResult(it) }
    }

    fun addSheetNoteContent(type: String, sheet_id: String, question_id: String,
                             comment_id: String, note_id: String, content: String): Observable<BaseObjectDto<Any>> {
        // All six strings are forwarded in order, and the wrapper is kept.
        return mService.addSheetNoteContent(type, sheet_id, question_id, comment_id, note_id, content)
    }

    fun clearSheetBatch(type: String, note_id: String): Observable<BaseObjectDto<Any>> {
        // type then note_id, the same pair clearBatch sends.
        return mService.clearSheetBatch(type, note_id)
    }

    fun getIsSheetQuestionComment(question_id: String): Observable<List<QuestionCommentNoteBean>> {
        // Unwraps to a List rather than the ArrayList used by most other list methods.
        return mService.getIsSheetQuestionComment(question_id).flatMap { WebManager.flatResult(it) }
    }


    fun getMyBatch(app_type: String,is_night : String,
                        page : Int, pageSize : Int, keywords : String,is_my :String): Observable<List<TIKuNoteBean>> {
        // Same shape as getMySheetBatch without sheet_id, question_id or the two fixed trailing
        // values.
        return mService.getMyBatch(app_type,is_night, page, pageSize, keywords,is_my).flatMap { WebManager.flatResult(it) }
    }

    fun addNoteContent(type: String, question_id: String,
                             comment_id: String, note_id: String, content: String): Observable<BaseObjectDto<AddNoteResult>> {
        // Unlike addSheetNoteContent, the wrapper carries a typed AddNoteResult rather than Any.
        return mService.addNoteContent(type, question_id, comment_id, note_id, content)
    }

    fun clearBatch(type: String,note_id: String): Observable<BaseObjectDto<Any>> {
        // type then note_id, as in clearSheetBatch.
        return mService.clearBatch(type,note_id)
    }

    fun removeExamPointWrongQuestion(question_id : String): Observable<ArrayList<Any>> {
        // The question id is forwarded, and the result is unwrapped to ArrayList<Any>.
        return mService.removeExamPointWrongQuestion(question_id).flatMap { WebManager.flatResult(it) }
    }

    fun getEssentialCountList(question_id : String): Observable<ArrayList<EssentialCountBean>> {
        // The question id is forwarded, and the result is unwrapped to a list of
        // EssentialCountBean.
        return mService.getEssentialCountList(question_id).flatMap { WebManager.flatResult(it) }
    }

    fun addPraiseShare(chapter_id : String?,type : String?,
                       year : String?, unlock_type : String?): Observable<Any> {
        // This is the only method here whose parameters are nullable. Each String? goes to the
        // service as given, with no null check.
        return mService.addPraiseShare(chapter_id,type,year, unlock_type).flatMap { WebManager.flatResult(it) }
    }

    fun addSheetCommentNote(note : String): Observable<Any> {
        // The note is one String, forwarded unchanged, and the result is not unwrapped.
        return mService.addSheetCommentNote(note)
    }

    fun addUserAnswerRecord(answer : String, unit : String): Observable<Any> {
        // unit follows the answer data. addWrongAnswerRecord and addCollection pass unit second in
        // the same way.
        return mService.addUserAnswerRecord(answer, unit).flatMap { WebManager.flatResult(it) }
    }

    fun addWrongAnswerRecord(wrong_answer : String, unit : String): Observable<Any> {
        // Calls the service's addWrongAnswer, keeping wrong_answer and unit in order.
        return mService.addWrongAnswer(wrong_answer, unit).flatMap { WebManager.flatResult(it) }
    }

    fun addCollection(question_id : String, unit : String): Observable<Any> {
        // question_id then unit, and the result is unwrapped to Any.
        return mService.addCollection(question_id,unit).flatMap { WebManager.flatResult(it) }
    }

    fun getUserAnswerRecord(app_type : String): Observable<List<UserAnswerCacheBean>> {
        // app_type is the only argument, and the result is unwrapped to a List.
        return mService.getUserAnswerRecord(app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCollection(): Observable<List<CollectionQuestionCacheBean>> {
        // The no-argument overload calls the service's no-argument getCollection.
        return mService.getCollection().flatMap { WebManager.flatResult(it) }
    }

    fun getCollection(app_type: String,is_year: String): Observable<List<CollectionQuestionCacheBean>> {
        // This overload forwards app_type and is_year. Kotlin picks it over the one above by
        // argument count.
        return mService.getCollection(app_type,is_year).flatMap { WebManager.flatResult(it) }
    }

    fun getWrongAnswerRecord(app_type: String,is_year: String): Observable<List<WrongAnswerCacheBean>> {
        // Calls the service's getQuestionWrongAnswer with app_type and is_year and unwraps to a
        // List.
        return mService.getQuestionWrongAnswer(app_type,is_year).flatMap { WebManager.flatResult(it) }
    }

    fun getTestMap(time: String): Observable<BaseListObjectDto<TestMapBean>> {
        // time is the only argument, and the list wrapper is kept.
        return mService.getTestMap(time)
    }

    fun getAllNotes(): Observable<List<TiKuNoteBean>> {
        // Takes no arguments and unwraps to a List of TiKuNoteBean.
        return mService.getAllNotes().flatMap { WebManager.flatResult(it) }
    }


    fun getSystemMessageCount(): Observable<SystemMessageNum> {
        // Takes no arguments and unwraps to SystemMessageNum.
        return mService.getSystemMessageCount().flatMap { WebManager.flatResult(it) }
    }

    fun readSystemMessage(): Observable<Any> {
        // Takes no arguments. The unwrapped payload is typed Any.
        return mService.readSystemMessage().flatMap { WebManager.flatResult(it) }
    }


}
