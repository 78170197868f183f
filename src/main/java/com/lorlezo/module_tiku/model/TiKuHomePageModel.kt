/*
 * Wraps the MainService calls for the question-bank module behind one class. Most methods pass
 * their arguments to the matching service call and flatMap the response through
 * WebManager.flatResult, so the stream the caller gets is the one flatResult returns. A smaller
 * group returns the service Observable unchanged, still wrapped in BaseObjectDto or as a raw
 * String, and the caller must inspect that itself. Some methods fill extra service parameters with
 * fixed values. Two of them read the night-mode flag from NightModeUtil. The class keeps no state
 * besides the injected service, so its methods can be called in any order.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.note.AddNoteResult
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.bean.tiku.ChapterListBean
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.CountBean
import com.lorlezo.lib_model.bean.tiku.Data
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionListBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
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
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean
import com.lorlezo.lib_model.bean.tiku.YearListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Holds only the MainService it delegates to; nothing is cached, so each method call asks mService
 * for a fresh Observable.
 */
class TiKuHomePageModel(private val mService: MainService) {
    //获取试题首页头部icon
    fun getHomeHeaderIcon(): Observable<ArrayList<Data>> {
        // Inside flatMap, each emitted response is handed to WebManager.flatResult; an error from
        // that inner Observable reaches the subscriber, since nothing here catches it.
        return mService.getHomeHeaderIcon().flatMap { WebManager.flatResult(it) }
    }

    //获取试题首页轮播图列表
    fun getHomeBannerData(type: String): Observable<ArrayList<BannerData>> {
        return mService.getHomeBannerData(type).flatMap { WebManager.flatResult(it) }
    }

    //获取首页头部图标列表
    fun getIconList(app_type: String): Observable<ArrayList<TiKuIconBean>> {
        return mService.getIconList(app_type).flatMap { WebManager.flatResult(it) }
    }

    //获取轮播广告位列表
    fun getAdList(type: String, app_type: String): Observable<List<TiKuBannerBean>> {
        // Both arguments are Strings sent in declared order, type then app_type, so a swapped pair
        // at a call site would compile without complaint.
        return mService.getAdList(type, app_type).flatMap { WebManager.flatResult(it) }
    }

    //获取章节童必记等列表
    fun getBatch(
        app_type: String, type: String, is_night: String, question_id: String,
        page: Int, pageSize: Int, keywords: String,
    ): Observable<List<TIKuNoteBean>> {
        // The service takes one more argument than this method: a fixed "0" after keywords. For
        // example, getBatch(a, t, n, q, 1, 20, "") becomes mService.getBatch(a, t, n, q, 1, 20,
        // "", "0").
        return mService.getBatch(
            app_type,
            type,
            is_night,
            question_id,
            page,
            pageSize,
            keywords,
            "0"
        ).flatMap { WebManager.flatResult(it) }
    }


    //获取章节童必记等列表
    fun getMyBatch(
        app_type: String, is_night: String,
        page: Int, pageSize: Int, keywords: String,
        is_my: String, is_year: String, type: String
    ): Observable<List<TIKuNoteBean>> {
        // Unlike getBatch, no fixed value is appended and no question_id is sent; type is passed
        // last rather than second, so the service's parameter order must match this one.
        return mService.getMyBatch(
            app_type, is_night,
            page, pageSize, keywords,
            is_my, is_year, type
        ).flatMap { WebManager.flatResult(it) }
    }

    //获取知识点详情列表
    fun getPointListInfo(
        app_type: String, chapter_id: String, type: String,
        is_night: String, difficulty: String,
    ): Observable<List<EssentialBean>> {
        return mService.getPointListInfo(app_type, chapter_id, type, is_night, difficulty)
            .flatMap { WebManager.flatResult(it) }
    }

    //添加笔记说明或清空笔记
    fun addNoteContent(
        type: String, question_id: String, comment_id: String,
        note_id: String, content: String
    ): Observable<BaseObjectDto<AddNoteResult>> {
        // Returned without the flatResult step, so subscribers receive the BaseObjectDto wrapper
        // and must read its AddNoteResult and status themselves.
        return mService.addNoteContent(type, question_id, comment_id, note_id, content)
    }

    //清空重点问题包含的知识点
    fun clearBatch(type: String, note_id: String): Observable<BaseObjectDto<Any>> {
        // Also returns the BaseObjectDto<Any> exactly as the service emits it.
        return mService.clearBatch(type, note_id)
    }

    //获取知识点详情
    fun getPointInfo(is_night: String, point_id: String): Observable<ArrayList<EssentialBean>> {
        // Looks up a single point_id, yet it still yields an ArrayList of EssentialBean, the same
        // element type as getPointListInfo.
        return mService.getPointInfo(is_night, point_id).flatMap { WebManager.flatResult(it) }
    }

    //添加笔记信息
    fun addCommentNote(
        note: String
    ): Observable<BaseObjectDto<Any>> {
        // Delegates to the service method addCommentNote1, not a same-named one; note is one
        // pre-built String, and the wrapper comes back unchanged.
        return mService.addCommentNote1(note)
    }

    //添加随机做题收藏
    fun addRandTestCollection(
        type: String, question_json: String
    ): Observable<BaseObjectDto<Any>> {
        // question_json is forwarded as given, so callers serialize the question before calling;
        // the BaseObjectDto is not unwrapped.
        return mService.addRandTestCollection(type, question_json)
    }

    //删除随机做题收藏
    fun clearRandTestCollection(
        type: String, question_id: String
    ): Observable<BaseObjectDto<Any>> {
        // Keyed by question_id rather than JSON, and it too returns the raw wrapper.
        return mService.clearRandTestCollection(type, question_id)
    }

    //存储登录用户答案信息
    fun addAnswer(
        answer: String, type: Int
    ): Observable<BaseObjectDto<Any>> {
        // type is an Int here, while most type parameters in this class are Strings; the wrapper
        // is returned unchanged.
        return mService.addAnswer(answer, type)
    }

    //题库类别中间过度
    fun getTestCenterCateChapterList(type: String): Observable<List<TestCenterCateChapterBean>> {
        return mService.getTestCenterCateChapterList(type)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getChapterListNew(time: String, app_type: String): Observable<ChapterListBean> {
        // Both time and app_type reach the service, unlike getQuestionListNew below, whose service
        // call is built differently.
        return mService.getChapterListNew(time, app_type).flatMap { WebManager.flatResult(it) }
    }

    //获取所有题目
    fun getQuestionListNew(time: String, app_type: String): Observable<QuestionListBean> {
        // The service call is made from time plus the fixed values 100000 and 1, so callers cannot
        // change those two values.
        return mService.getQuestionListNew(time,100000,1).flatMap { WebManager.flatResult(it) }
    }

    fun getChapterList(year_type: Int, app_type: String): Observable<YearListBean> {
        // The service is called with the fixed string "health".
        return mService.getChapterList("health")
            .flatMap { WebManager.flatResult(it) }
    }

    //验证码登录
    fun loginByMsgCode(
        mobile_desc: String, code: String, uuid: String
    ): Observable<LoginSuccessData> {
        // A fixed "2" is inserted as the third service argument, between code and uuid, so the
        // service parameter order differs from this method's.
        return mService.loginByMsgCode(mobile_desc , code , "2" , uuid)
            .flatMap { WebManager.flatResult(it) }
    }

    //密码登录
    fun loginByPsd(
        mobile_desc: String, psd: String, uuid: String
    ): Observable<LoginSuccessData> {
        // Here the fixed "1" goes last, after uuid, whereas loginByMsgCode puts its fixed "2"
        // before uuid; keep these positions if either signature changes.
        return mService.loginByPsd(mobile_desc , psd , uuid , "1").flatMap { WebManager.flatResult(it) }
    }

    //注册
    fun register(
        avatar: String, psd: String, mobile_desc: String, nickName: String, mobileInfo: String
        , sex: String, channel: String, code: String, uuid: String
    ): Observable<RegisterResponseData> {
        // All nine arguments pass through in declared order with nothing added, and the response
        // goes through flatResult into RegisterResponseData.
        return mService.register(
            avatar, psd, mobile_desc, nickName, mobileInfo
            , sex, channel, code, uuid
        ).flatMap { WebManager.flatResult(it) }
    }

    //获取做题历史记录
    fun getQuestionRecord(
        type: String, year: String, unit: String
    ): Observable<BaseObjectDto<QuestionRecordBean>> {
        // Not routed through flatResult, so callers get the BaseObjectDto<QuestionRecordBean> and
        // check its status themselves.
        return mService.getQuestionRecord(type, year, unit)
    }

    //添加做题历史记录
    fun addQuestionRecord(
        type: String, record_str: String, year: String, answer_time: String, unit: String
    ): Observable<BaseObjectDto<Any>> {
        // Like getQuestionRecord, no unwrapping; record_str and answer_time are sent as strings
        // formatted by the caller.
        return mService.addQuestionRecord(type, record_str, year, answer_time, unit)
    }

    //获取年份做题选项扇形图
    fun getYearAnswerInfo(year: String, unit: String): Observable<YearAnswerInfoBean> {
        return mService.getYearAnswerInfo(year, unit).flatMap { WebManager.flatResult(it) }
    }

    //提交年份做题选项扇形图数据
    fun addYearAnswerInfo(year: String, score: String, answer: String, unit: String): Observable<Any?> {
        // The result is declared Any?, so callers learn only of completion or error, not a typed
        // payload.
        return mService.addYearAnswerInfo(year, score, answer, unit).flatMap { WebManager.flatResult(it) }
    }

    //提交题目反馈
    fun addQuestionFeedback(
        question_id: String, content_title: String, content_other: String
        , content_explain: String, app_type: String
    ): Observable<Any?> {
        return mService.addQuestionFeedback(question_id, content_title, content_other, content_explain, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    //清空年份做题的历史记录
    fun clearAnswerByYear(year: String): Observable<Any?> {
        // Only year is sent, whereas getYearAnswerInfo and addYearAnswerInfo also send unit.
        return mService.clearAnswerByYear(year).flatMap { WebManager.flatResult(it) }
    }

    //获取随机做题历史记录
    fun getRandQuestionRecord(type: String): Observable<String?> {
        // The record comes back as a nullable String that the caller must parse, not as a typed
        // bean.
        return mService.getRandQuestionRecord(type).flatMap { WebManager.flatResult(it) }
    }

    //添加随机做题记录
    fun addRandQuestionRecord(record_str: String): Observable<Any?> {
        return mService.addRandQuestionRecord(record_str).flatMap { WebManager.flatResult(it) }
    }

    //获取不同模式题目总数
    fun getRandQuestionNum(): Observable<String?> {
        // Also yields a nullable String, so a null emission has to be handled by the subscriber.
        return mService.getRandQuestionNum().flatMap { WebManager.flatResult(it) }
    }

    //设置不同模式题目总数
    fun addRandQuestionNum(pattern: String): Observable<Any?> {
        return mService.addRandQuestionNum(pattern).flatMap { WebManager.flatResult(it) }
    }

    //设置本地用户做题记录
    fun addUserAnswerRecord(answer: String, unit: String): Observable<Any?> {
        return mService.addUserAnswerRecord(answer, unit).flatMap { WebManager.flatResult(it) }
    }

    //获取本地用户做题记录
    fun getUserAnswerRecord(app_type: String): Observable<MutableList<UserAnswerCacheBean>> {
        // Declared as a MutableList, so callers may add to or remove from the emitted list
        // directly.
        return mService.getUserAnswerRecord(app_type).flatMap { WebManager.flatResult(it) }
    }

    //清空本地用户做题记录
    fun clearUserAnswerRecord(chapter_id: String, year: String, question_id: String): Observable<Any?> {
        // Identified by the same chapter_id, year and question_id triple that getCountList takes.
        return mService.clearUserAnswerRecord(chapter_id,year,question_id)
            .flatMap { WebManager.flatResult(it) }
    }

    //清空答案数据
    fun cleanAnswerData(point_id: String, type: Int): Observable<Any?> {
        // type is an Int, as in addAnswer, not a String.
        return mService.cleanAnswerData(point_id, type).flatMap { WebManager.flatResult(it) }
    }

    //设置本地错题记录
    fun addWrongAnswerRecord(wrong_answer: String, unit: String): Observable<Any?> {
        // Calls the service method addWrongAnswer, whose name differs from this one.
        return mService.addWrongAnswer(wrong_answer, unit).flatMap { WebManager.flatResult(it) }
    }

    //获取本地错题记录
    fun getWrongAnswerRecord(app_type: String,is_year: String): Observable<MutableList<WrongAnswerCacheBean>> {
        // Calls getQuestionWrongAnswer on the service; is_year is forwarded as a String.
        return mService.getQuestionWrongAnswer(app_type,is_year).flatMap { WebManager.flatResult(it) }
    }

    //清空本地错题记录
    fun clearWrongAnswerRecord(question_id: String): Observable<Any?> {
        // Calls clearQuestionWrongAnswer on the service.
        return mService.clearQuestionWrongAnswer(question_id).flatMap { WebManager.flatResult(it) }
    }

    //清空本地收藏记录
    fun clearCollection(question_id: String): Observable<Any?> {
        return mService.clearCollection(question_id).flatMap { WebManager.flatResult(it) }
    }

    //获取本地收藏记录
    fun getCollection(): Observable<MutableList<CollectionQuestionCacheBean>> {
        // This no-argument overload calls mService.getCollection() with no filters; the overload
        // below adds app_type and is_year.
        return mService.getCollection().flatMap { WebManager.flatResult(it) }
    }

    //获取本地收藏记录
    fun getCollection(app_type: String, is_year: String): Observable<MutableList<CollectionQuestionCacheBean>> {
        return mService.getCollection(app_type,is_year).flatMap { WebManager.flatResult(it) }
    }

    //添加本地收藏记录
    fun addCollection(question_id: String, unit: String): Observable<Any?> {
        return mService.addCollection(question_id, unit).flatMap { WebManager.flatResult(it) }
    }

    //获取问题标签列表
    fun getQuestionTag(question_id: String): Observable<MutableList<TiKuQuestionTagBean>> {
        return mService.getQuestionTag(question_id).flatMap { WebManager.flatResult(it) }
    }

    //添加问题标签
    fun addQuestionTag(question_id: String, tags_ids: String): Observable<Any?> {
        return mService.addQuestionTag(question_id, tags_ids).flatMap { WebManager.flatResult(it) }
    }

    //获取首页数据统计
    fun getCountList(chapter_id: String, year: String, question_id: String): Observable<ArrayList<CountBean>> {
        return mService.getCountList(chapter_id, year, question_id).flatMap { WebManager.flatResult(it) }
    }

    //获取图片文件
    fun getQuestionImg(question_id: String): Observable<QuestionImgBean> {
        return mService.getQuestionImg(question_id).flatMap { WebManager.flatResult(it) }
    }

    //获取音视频
    fun getQuestionMedia(
        chapter_p_id: String, chapter_id: String, question_id: String
        , media_id: String
    ): Observable<TiKuMediaBean> {
        // The four ids are forwarded in declared order, parent chapter first, with media_id last.
        return mService.getQuestionMedia(chapter_p_id, chapter_id, question_id, media_id)
            .flatMap { WebManager.flatResult(it) }
    }

    //获取资讯列表
    fun getInformation(
        keyword: String, is_top: String,
        page: Int, pagesize: Int
    ): Observable<ArrayList<InformationData>> {
        return mService.getInformation(keyword, is_top, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    //获取单个题目笔记列表
    fun getIsQuestionComment(question_id: String): Observable<MutableList<QuestionCommentNoteBean>> {
        return mService.getIsQuestionComment(question_id).flatMap { WebManager.flatResult(it) }
    }

    //获取套题套卷第一层列表
    fun getQuestionSheetList(): Observable<TiKuQuestionSheetBean> {
        return mService.getQuestionSheetList().flatMap { WebManager.flatResult(it) }
    }

    //获取套卷套题题目信息
    fun getSheetInfo(sheet_id: String): Observable<SheetInfoBean> {
        return mService.getSheetInfo(sheet_id).flatMap { WebManager.flatResult(it) }
    }

    //获取套题套卷更多列表
    fun getQuestionSheetMoreList(cate_id: String,page: Int,
                                 pageSize: Int): Observable<ArrayList<TiKuQuestionSheetMoreBean>> {
        // page and pageSize pass through untouched, with no bounds applied here.
        return mService.getQuestionSheetMoreList(cate_id,page,pageSize).flatMap { WebManager.flatResult(it) }
    }

    //添加套卷收藏
    fun addSheetCollection(sheet_id: String): Observable<String?> {
        // Declared String?, unlike the other add methods in this class, which yield Any?.
        return mService.addSheetCollection(sheet_id).flatMap { WebManager.flatResult(it) }
    }

    //获取套题套卷题目标签
    fun getSheetQuestionTag(question_id: String): Observable<MutableList<TiKuQuestionTagBean>> {
        return mService.getSheetQuestionTag(question_id).flatMap { WebManager.flatResult(it) }
    }

    //添加套题套卷题目标签
    fun addSheetQuestionTag(question_id: String, tags_ids: String): Observable<Any?> {
        return mService.addSheetQuestionTag(question_id, tags_ids).flatMap { WebManager.flatResult(it) }
    }

    //清空套题套卷题目答案
    fun clearSheetQuestionAnswer(chapter_id: String, chapter_parent_id: String,
                                 sheet_id: String, question_id: String): Observable<Any?> {
        // chapter_id comes first here, while addSheetQuestionAnswer starts with sheet_id, so each
        // service call must keep its own order.
        return mService.clearSheetQuestionAnswer(chapter_id,chapter_parent_id,sheet_id,question_id)
            .flatMap { WebManager.flatResult(it) }
    }

    //提交套题套卷题目答案
    fun addSheetQuestionAnswer(sheet_id: String, chapter_parent_id: String,
                               chapter_id: String, answer: String): Observable<Any?> {
        return mService.addSheetQuestionAnswer(sheet_id,chapter_parent_id,chapter_id,answer)
            .flatMap { WebManager.flatResult(it) }
    }

    //获取套题套卷收藏题目列表
    fun getSheetQuestionCollectList(cate_id: String): Observable<SheetQuestionListBean> {
        return mService.getSheetQuestionCollectList(cate_id).flatMap { WebManager.flatResult(it) }
    }

    //获取套题套卷错题题目列表
    fun getSheetQuestionWrongList(cate_id: String): Observable<String> {
        // Returned without flatResult and typed String, so callers receive the service's raw text,
        // not a parsed SheetQuestionListBean as from getSheetQuestionCollectList.
        return mService.getSheetQuestionWrongList(cate_id)
    }


    //获取套卷套题题目信息
    fun getQuestionList(sheet_id: String, is_coll: String, is_wrong: String, chapter_parent_id: String
                        , chapter_id: String): Observable<SheetQuestionListBean> {
        // The flag is read when this method runs, not when the Observable is subscribed, so a
        // stream built before a theme change still sends the old value; isNightMode() true gives
        // "1" and false gives "0".
        val isNight = if (NightModeUtil.isNightMode()) "1" else "0"
        // isNight is appended as the last service argument, after chapter_id.
        return mService.getQuestionList(sheet_id, is_coll, is_wrong, chapter_parent_id, chapter_id,isNight)
            .flatMap { WebManager.flatResult(it) }
    }

    //获取套卷套题子章节信息
    fun getQuestionChapterList(sheet_id: String, is_coll: String, is_wrong: String)
            : Observable<MutableList<ItemSheetChapterBean>> {
        // The same night-mode check as in getQuestionList, evaluated when the method is called.
        val isNight = if (NightModeUtil.isNightMode()) "1" else "0"
        return mService.getQuestionChapterList(sheet_id, is_coll, is_wrong,isNight).flatMap { WebManager.flatResult(it) }
    }

    //添加套卷套题题目收藏
    fun addSheetQuestionCollectList(sheet_id: String, collection: String,
                                    cancel: String, chapter_parent_id: String,
                                    chapter_id: String): Observable<Any?> {
        // collection and cancel are both sent in one call, between sheet_id and the chapter ids.
        return mService.addSheetQuestionCollectList(sheet_id,collection,cancel,chapter_parent_id,chapter_id)
            .flatMap { WebManager.flatResult(it) }
    }

    //取消套题套卷题目收藏
    fun clearSheetQuestionCollectList(question_id: String): Observable<Any?> {
        return mService.clearSheetQuestionCollectList(question_id).flatMap { WebManager.flatResult(it) }
    }

    //获取套卷套题笔记列表
    fun getMySheetBatch(sheet_id: String, question_id: String, is_night: String,
                        page: Int, pageSize: Int, keywords: String, is_my: String)
            : Observable<List<TIKuNoteBean>> {
        // Two fixed values follow is_my, "1" and then "0", which callers cannot set; getBatch
        // appends only a single "0".
        return mService.getMySheetBatch(sheet_id,question_id,is_night,
            page,pageSize,keywords,is_my,"1","0").flatMap { WebManager.flatResult(it) }
    }

    //添加笔记说明或清空笔记
    fun addSheetNoteContent(
        type: String, sheet_id: String, question_id: String,
        comment_id: String, note_id: String, content: String
    ): Observable<BaseObjectDto<Any>> {
        // Sheet counterpart of addNoteContent. Its wrapper is typed Any rather than
        // AddNoteResult, and it is likewise returned without unwrapping.
        return mService.addSheetNoteContent(type,sheet_id,question_id,comment_id,note_id,content)
    }

    //清空套卷套题重点问题包含的知识点
    fun clearSheetBatch(type: String, note_id: String): Observable<BaseObjectDto<Any>> {
        // Returns the raw BaseObjectDto, the same as clearBatch.
        return mService.clearSheetBatch(type,note_id)
    }

    //获取套题单个题目笔记列表
    fun getIsSheetQuestionComment(question_id: String): Observable<MutableList<QuestionCommentNoteBean>> {
        // Uses the same flatResult step as getIsQuestionComment, but calls the sheet-specific
        // service method.
        return mService.getIsSheetQuestionComment(question_id).flatMap { WebManager.flatResult(it) }
    }

}
