package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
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
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

/**
 * Thin pass-through over MainService that holds no state besides mService. Nothing here
 * subscribes, picks a scheduler or retries, so the caller decides threading and error handling for
 * every returned Observable.
 */
class ForumHomePageModel(private val mService: MainService) {
    /**
     * 答疑速记
     */
    fun getFaqList(page: Int, pageSize: Int): Observable<ArrayList<AnswerQuestionBean>> {
        // WebManager.flatResult maps the raw service response to an Observable of the payload
        // type, so subscribers get the ArrayList directly. Methods below that return BaseObjectDto
        // skip this step, and their callers read the payload out of the envelope themselves.
        return mService.getFaqList(page, pageSize)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 答疑详情
     * @param faq_id String
     * @param is_hot String
     * @param page Int
     * @param count Int
     * @param keyword String
     * @param is_me String
     * @return Observable<ArrayList<AnswerQuestionDetailsBean>>
     */
    fun get_question(faq_id: String, is_hot: String, page: Int, count: Int, keyword: String, is_me: String): Observable<ArrayList<AnswerQuestionDetailsBean>> {
        // Arguments go to the service positionally, in this exact order. Four of them are Strings,
        // so swapping is_hot, keyword or is_me still compiles and only shows up as a wrong query.
        return mService.get_question(faq_id, is_hot, page, count, keyword, is_me)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 答疑详情 问题详情
     * @param faq_content_id String
     * @return Observable<AnswerQuestionDetailsBean>
     */
    fun faq_content_info(faq_content_id: String): Observable<AnswerQuestionDetailsBean> {
        // Unwrapped through flatResult, so the subscriber receives the AnswerQuestionDetailsBean
        // itself.
        return mService.faq_content_info(faq_content_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 发帖
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun postQuestion(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // The map is handed to the service as is. This class neither reads nor adds keys, so the
        // caller must put in every field the endpoint expects. The same holds for every
        // HashMap-taking method here.
        return mService.postQuestion(map)
    }

    /**
     * 顶帖
     * @param faq_content_id String
     * @return Observable<BaseObjectDto<Any>>
     */
    fun digQuestion(faq_content_id: String): Observable<BaseObjectDto<Any>> {
        return mService.digQuestion(faq_content_id)
    }

    /**
     * 获取分类列表
     * @return Observable<com.lorlezo.lib_common.bean.BaseObjectDto<com.lorlezo.lib_model.bean.Forum.CategoryBean>>
     */
    fun getCategory(): Observable<BaseObjectDto<CategoryBean>> {
        // Returned as the envelope, not unwrapped, so the caller checks BaseObjectDto before using
        // the CategoryBean.
        return mService.getCategory()
    }

    /**
     * 获取备考经验列表
     * @param keyword String
     * @param is_collect String
     * @param page Int
     * @param pageSize Int
     * @return Observable<ArrayList<ExperienceBean>>
     */
    fun getExperienceList(cate_id: String, keyword: String, is_collect: String, page: Int, pageSize: Int, is_iPad: String): Observable<ArrayList<ExperienceBean>> {
        // Forwarded positionally with cate_id first and is_iPad last, neither of which appears in
        // the doc above. Five String parameters mean a reordering here compiles silently.
        return mService.getExperienceList(cate_id, keyword, is_collect, page, pageSize, is_iPad)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 新增标签分类
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addExperienceTab(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addExperienceTab(map)
    }

    /**
     * 获取圈子分类列表
     * @return Observable<com.lorlezo.lib_common.bean.BaseObjectDto<com.lorlezo.lib_model.bean.Forum.CircleBeanTab>>
     */
    fun getCircleCategory(is_cate: String): Observable<BaseObjectDto<CircleBeanTab>> {
        // is_cate is forwarded unchanged. As with getCategory, the CircleBeanTab stays inside
        // BaseObjectDto.
        return mService.getCircleCategory(is_cate)
    }

    /**
     * 获取圈子列表
     * @param keyword String
     * @param is_collect String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<CircleBean>>
     */
    fun getCircleList(cate_id: String, keyword: String, is_collect: String, page: Int, pageSize: Int, author_id: String): Observable<BaseObjectDto<CircleBean>> {
        // Unlike personCircle and getComment, this result is not run through flatResult.
        // Subscribers receive the BaseObjectDto and must take the CircleBean out of it.
        return mService.getCircleList(cate_id, keyword, is_collect, page, pageSize, author_id)
    }

    /**
     * 个人主页我的帖子列表
     * @param author_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<ArrayList<PersonalHomePageBean>>
     */
    fun personCircle(author_id: String, page: Int, pageSize: Int): Observable<ArrayList<PersonalHomePageBean>> {
        // Unwrapped through flatResult like getFaqList, so subscribers get the ArrayList rather
        // than a BaseObjectDto.
        return mService.personCircle(author_id, page, pageSize)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 圈子分类记录
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addCircleCateRecord(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addCircleCateRecord(map)
    }

    /**
     * 删除圈子 /帖子
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun delCircle(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delCircle(map)
    }

    /**
     * 【备考经验】 添加收藏
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun experienceCollection(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.experienceCollection(map)
    }

    /**
     * 【备考经验】 详情
     * @param experience_id String
     * @return Observable<BaseObjectDto<ExperienceInfoBean>>
     */
    fun experienceInfo(experience_id: String): Observable<BaseObjectDto<ExperienceInfoBean>> {
        // Returned wrapped, unlike faq_content_info, which unwraps its detail through flatResult.
        return mService.experienceInfo(experience_id)
    }

    /**
     * 添加评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // FAQ and experience comments have their own calls, addFaqComment and
        // addExperienceComment. This one goes to a separate service method even though the map
        // type is the same.
        return mService.addComment(map)
    }

    /**
     * 获取FAQ 评论列表
     * @param faq_content_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<CommentListInfo>>
     */
    fun getFaqCommentListInfo(faq_content_id: String, page: Int, pageSize: Int, is_type: String): Observable<BaseObjectDto<CommentListInfo>> {
        return mService.getFaqCommentListInfo(faq_content_id, page, pageSize, is_type)
    }

    /**
     * 获取备考经验评论列表
     * @param experience_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<ExperienceCommentListInfo>>
     */
    fun getExperienceCommentListInfo(author_id:String, experience_id: String, page: Int, pageSize: Int, is_type: String): Observable<BaseObjectDto<ExperienceCommentListInfo>> {
        // author_id comes before experience_id, unlike getFaqCommentListInfo. Both are Strings, so
        // a swap at a call site is not caught by the compiler.
        return mService.getExperienceCommentListInfo(author_id,experience_id, page, pageSize, is_type)
    }

    /**
     * 评论点赞  FAQ
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun digFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.digFaqComment(map)
    }

    /**
     * 评论点赞  备考经历
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun digExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.digExperienceComment(map)
    }

    /**
     * 评论收藏  FAQ
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun collectFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.collectFaqComment(map)
    }

    /**
     * 评论收藏  备考经历
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun collectExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.collectExperienceComment(map)
    }

    /**
     * 评论采纳  FAQ
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun opFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.opFaqComment(map)
    }

    /**
     * 评论采纳  备考经历
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun opExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.opExperienceComment(map)
    }


    /**
     * 获取所有圈子评论
     * @param circle_id String
     * @param page Int
     * @param pageSize Int
     * @param is_list String
     * @return Observable<ArrayList<CircleCommentBean>>
     */

    fun getComment(circle_id: String, page: Int, pageSize: Int, is_list: String): Observable<ArrayList<CircleCommentBean>> {
        // is_list is passed through as a String, and page and pageSize get no range check here.
        // Zero or negative values reach the service unchanged.
        return mService.getComment(circle_id, page, pageSize, is_list)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 执行反对 维果点赞
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circleOpposition(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleOpposition(map)
    }


    /**
     * 执行点赞
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circle_dig(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Distinct from circleCommentDig, which the "我的帖子" list uses. The two hit different
        // service methods despite sharing the 执行点赞 doc.
        return mService.circle_dig(map)
    }

    /**
     *执行收藏
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circleCollection(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCollection(map)
    }

    /**
     * 回复@我的 评论接口
     * @param comment_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<CommentToMyBean>>
     */
    fun getReCircleCommentIdListInfo(comment_id: String, page: Int, pageSize: Int): Observable<BaseObjectDto<CommentToMyBean>> {
        return mService.getReCircleCommentIdListInfo(comment_id, page, pageSize)
    }


    /**
     * 执行查看我的帖子
     * @param circle_id String
     * @param page Int
     * @param pageSize Int
     * @param author_id String
     * @param is_my String
     * @param look_user_id String
     * @return Observable<ArrayList<CircleCommentBean>>
     */
    fun getMyComment(circle_id: String, page: Int, pageSize: Int, author_id: String, is_my: String, look_user_id: String): Observable<ArrayList<CircleCommentBean>> {
        // Six arguments in service order, four of them Strings: circle_id, author_id, is_my and
        // look_user_id. Keep call sites aligned with this order.
        return mService.getMyComment(circle_id, page, pageSize, author_id, is_my, look_user_id)
                .flatMap { WebManager.flatResult(it) }
    }


    /**
     * 执行点赞
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circleCommentDig(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCommentDig(map)
    }

    /**
     * 执行反对（我的帖子 列表）
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circleCommentOp(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCommentOp(map)
    }

    /**
     * 执行推送（我的帖子）
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun circleCommentPush(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCommentPush(map)
    }

    /**
     * 添加fqa 评论/回复
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addFaqComment(map)
    }

    /**
     * 添加备考经历 评论/回复
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addExperienceComment(map)
    }


    /**
     * 获取fqa个人主页评论 评论回复
     * @param page Int
     * @param pageSize Int
     * @param is_list String
     * @return Observable<BaseObjectDto<CommentListInfo>>
     */
    fun getFaqCommentInfoMe(page: Int, pageSize: Int, is_list: String): Observable<BaseObjectDto<CommentListInfo>> {
        // page and pageSize are forwarded unchecked. The result stays wrapped in BaseObjectDto,
        // unlike the list calls that use flatResult.
        return mService.getFaqCommentInfoMe(page, pageSize, is_list)
    }

    /**
     * 获取备考经历个人主页评论 评论回复
     * @param page Int
     * @param pageSize Int
     * @param is_list String
     * @return Observable<BaseObjectDto<ExperienceCommentListInfo>>
     */
    fun getExperienceCommentInfoMe(page: Int, pageSize: Int, is_list: String): Observable<BaseObjectDto<ExperienceCommentListInfo>> {
        return mService.getExperienceCommentInfoMe(page, pageSize, is_list)
    }


    /**
     * 回复@我的 评论接口
     * @param comment_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<CommentToMyBean>>
     */
    fun getCommentIdListInfo(comment_id: String, page: Int, pageSize: Int): Observable<BaseObjectDto<CommentToMyBean>> {
        // Same signature as getReCircleCommentIdListInfo and getExperienceCommentIdListInfo but a
        // separate service call. Choosing the wrong one of the three compiles and returns a
        // different list.
        return mService.getCommentIdListInfo(comment_id, page, pageSize)
    }


    /**
     * 发帖
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun postCircleQuestion(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Also documented as 发帖, like postQuestion, but it calls a different service method. Pick
        // by which endpoint the screen posts to, since both take the same map type.
        return mService.postCircleQuestion(map)
    }


    /**
     * 回复@我的 评论接口  备考经历
     * @param comment_id String
     * @param page Int
     * @param pageSize Int
     * @return Observable<BaseObjectDto<CommentToMyBean>>
     */
    fun getExperienceCommentIdListInfo(comment_id: String, page: Int, pageSize: Int): Observable<BaseObjectDto<CommentToMyBean>> {
        return mService.getExperienceCommentIdListInfo(comment_id, page, pageSize)
    }

    /**
     * FAQ 修改评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun editFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.editFaqComment(map)
    }

    /**
     * FAQ 删除评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun delFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delFaqComment(map)
    }

    /**
     * 添加举报
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addReport(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addReport(map)
    }

    /**
     * 经验  修改评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun editExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.editExperienceComment(map)
    }

    /**
     * 经验  删除评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun delExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delExperienceComment(map)
    }

    /**
     * 圈子  修改评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun editCircleComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.editCircleComment(map)
    }

    /**
     * 圈子  删除评论
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun delCircleComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delCircleComment(map)
    }

    /**
     * 获取教师信息
     * @param faq_user_id String
     * @return Observable<TeacherInfoBean>
     */
    fun getTeacherInfo(faq_user_id: String): Observable<TeacherInfoBean>? {
        // The return type is declared nullable, unlike the other unwrapped calls, so Kotlin
        // callers need a safe call or null check even though this body always returns an
        // Observable.
        return mService.getTeacherInfo(faq_user_id).flatMap { WebManager.flatResult(it) }
    }


    /**
     * 关注
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun addFollow(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addFollow(map)
    }

    /**
     * 取消关注
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun delFollow(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delFollow(map)
    }

    /**
     * 获取用户关注
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<ToUserIdFollow>>
     */
    fun getToUserIdFollow(map: HashMap<String, String>): Observable<BaseObjectDto<ToUserIdFollow>> {
        return mService.getToUserIdFollow(map)
    }

    /**
     * 获取用户关注总数
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<String>>
     */
    fun getFollowNumber(map: HashMap<String, String>): Observable<BaseObjectDto<String>> {
        // The total comes back as a String inside BaseObjectDto. Parse it before comparing or
        // adding to it.
        return mService.getFollowNumber(map)
    }

    /**
     * 经验分享
     * @param map HashMap<String, String>
     * @return Observable<BaseObjectDto<Any>>
     */
    fun experienceShare(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.experienceShare(map)
    }


}
