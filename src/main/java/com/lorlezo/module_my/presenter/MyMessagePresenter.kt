/*
 * Loads the user's message list page by page and turns a tapped message into navigation to the
 * matching screen. Paging state lives in pageNum: getMyMessage resets it to 1, and both load
 * methods advance it only when a page comes back non-empty. goDetails and goComment branch on the
 * message's type codes. Some targets open directly through ARouter route strings; others first
 * fetch data through one of the model singletons and navigate in the success callback. Every
 * request subscribes on the io scheduler, observes on the main thread, and reports failures with a
 * short toast built by WebManager.setThrowable.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.personal.MyMessageData
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyMessageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class MyMessagePresenter : BasePresenter<MyMessageContract.View>(), MyMessageContract.Presenter {
    /**
     * The four models are taken once at construction. mainModel serves messages, FAQ content and
     * exam points; imModel serves video info; pointModel serves circles; findModel serves
     * identity-card info.
     */
    private val mainModel=AllModelSingleton.getMainModel()
    private val imModel=AllModelSingleton.getIMModel()
    private val pointModel=AllModelSingleton.getPointModel()
    private val findModel=AllModelSingleton.getFindModel()
    /**
     * Next page to request. For example, a refresh that returns 10 items leaves it at 2, so the
     * following load-more asks for page 2. An empty page leaves it unchanged, so the next
     * load-more repeats the same page.
     */
    var pageNum=1
    override fun refresh() {
        getMyMessage()
    }

    @SuppressLint("CheckResult")
    override fun getMyMessage() {
        // Resetting here makes a pull-to-refresh always start from page 1, whatever earlier
        // load-more calls advanced it to.
        pageNum=1
        // Page size is fixed at 10, and both arguments are sent as strings.
        mainModel.getMyMessage(pageNum.toString(),"10").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setMyMsg(it)
                    // Only a non-empty page advances the counter, so a short page, such as 3
                    // items, still moves to the next page. The refresh indicator is hidden on both
                    // success and error.
                    if (it.size>0) pageNum++
                    mView.hideRefreshLayout()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideRefreshLayout()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMoreMyMessage() {
        mainModel.getMyMessage(pageNum.toString(),"10").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Same request as getMyMessage but without the reset, so it continues from
                    // wherever pageNum stands. loadMoreFinish runs in both branches so the footer
                    // never stays loading.
                    mView.moreMyMsg(it)
                    if (it.size>0) pageNum++
                    mView.loadMoreFinish()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.loadMoreFinish()
                })
    }

    /**
     * Branches on t_type, with t_id naming the target object. Code "9" and any unmatched code do
     * nothing.
     */
    override fun goDetails(item: MyMessageData) {
        when (item.t_type) {
            //题目
            "1" -> {
                // The list holds only this question, which matches the position 0 passed in the
                // route below.
                val questionList:MutableList<QuestionBean> = mutableListOf()
                // The question is looked up in the local greenDAO database, not the server. If no
                // row matches, unique() yields null and the tap does nothing, with no toast.
                val question = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder()
                        .where(QuestionBeanDao.Properties.Question_id.eq(item.t_id)).build().unique()
                if (null!=question) {
                    // An app_type of exactly "Zhuanshuo" selects chapter type "1"; any other
                    // value, including null, selects "2".
                    val questionType = if ("Zhuanshuo".equals(item.app_type)) {
                        "1"
                    } else {
                        "2"
                    }
                    // The chapter must match on both its question type and the question's chapter
                    // id.
                    val chapterBean = SqLiteHelper.getInstance().daoSession.chapterBeanDao.queryBuilder()
                            .where(ChapterBeanDao.Properties.QuestionType.eq(questionType), ChapterBeanDao.Properties.Chapter_id.eq(question.chapter_id)).build().unique()
                    // A missing chapter leaves the title empty instead of blocking navigation.
                    val title=if (chapterBean!=null){
                        chapterBean.title
                    }else{
                        ""
                    }
                    questionList.add(question)
                    // Stored in shared static state before navigating, since the route carries
                    // chapter and year ids but not the question itself.
                    QuestionConstants.questionList=questionList
                    // The two routes are identical except for source_type. It is 1 when
                    // number_number is null or empty, and 3 otherwise.
                    if (TextUtils.isEmpty(question.number_number)) {
                        ARouter.getInstance().build("/module_tiku/TiKuQuestionDetailsActivity")
                                .withInt("position",0)
                                .withInt("source_type",1)
                                .withInt("type",0)
                                .withString("chapter_id",question.chapter_id)
                                .withString("year",question.year)
                                .withString("chapter_parent_id",question.chapter_parent_id)
                                .withString("like","0")
                                .withString("title",title)
                                .withBoolean("is_look_question",true)
                                .navigation()
                    }else{
                        ARouter.getInstance().build("/module_tiku/TiKuQuestionDetailsActivity")
                                .withInt("position",0)
                                .withInt("source_type",3)
                                .withInt("type",0)
                                .withString("chapter_id",question.chapter_id)
                                .withString("year",question.year)
                                .withString("chapter_parent_id",question.chapter_parent_id)
                                .withString("like","0")
                                .withString("title",title)
                                .withBoolean("is_look_question",true)
                                .navigation()

                    }
                }
            }
            //动态
            "2" -> {
                ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity").withString("experience_id",item.t_id).navigation()
            }
            //问答
            "3" -> {
                ARouter.getInstance().build("/module_forum/AnswerQuestionMeActivity").withString("faq_content_id",item.t_id).navigation()
            }
            //圈子
            "4" -> {
                // Circles need their details fetched first; getCircleInfo navigates once they
                // arrive.
                getCircleInfo(item.t_id)
            }
            //视频
            "5" -> {
                getVideoDetails(item.t_id)
            }
            //考点
            "6" -> {
                // Always requests the point with isNight set to "0".
                getPointInfo("0",item.t_id)
            }
            //身份认证
            "7" -> {
                getIdentityCarInfo(item.t_id)
            }
            "9" -> {

            }
        }
    }

    //跳转去评论
    override fun goComment(item: MyMessageData) {
        // Branches first on item.type, and only type "3" looks further at t_type. Types "1" and
        // "6", and any unmatched code, do nothing.
        when (item.type) {
            "1" -> {

            }
            "2" -> {
                getCircleInfo(item.t_id)
            }
            "3" -> {
                when (item.t_type) {
                    //题目
                    "1" -> {
                        // Most of these routes pass parent_id as the comment id. Question and
                        // exam-point replies also pass the sender's from_user_id.
                        ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity")
                                .withString("user_id",item.from_user_id)
                                .withString("comment_id",item.parent_id).navigation()
                    }
                    //动态
                    "2" -> {
                        ARouter.getInstance().build("/module_forum/CommentExperienceActivity").withString("comment_id",item.parent_id).navigation()
                    }
                    //问答
                    "3" -> {
                        ARouter.getInstance().build("/module_forum/CommentAnswerQuestionActivity").withString("comment_id",item.parent_id).navigation()
                    }
                    //圈子
                    "4" -> {
                        ARouter.getInstance().build("/module_forum/ReCircleCommentActivity").withString("comment_id",item.parent_id).navigation()
                    }
                    //视频
                    "5" -> {
                        // Video replies differ: they pass the message's own comment_id and the
                        // current user's id, not the sender's.
                        ARouter.getInstance().build("/course/CourseReplyCommentActivity")
                                .withString("user_id", UserUtils.getUserID())
                                .withString("comment_id",item.comment_id).navigation()
                    }
                    //考点
                    "6" -> {
                        ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                                .withString("user_id", item.from_user_id)
                                .withString("comment_id",item.parent_id).navigation()
                    }
                }
            }
            "4" -> {
                // Type "4" opens the FAQ only after its content is fetched by id.
                getFaqContent(item.t_id)
            }
            "5" -> {
                getIdentityCarInfo(item.t_id)
            }
            "6" -> {

            }
        }
    }

    @SuppressLint("CheckResult")
    override fun getVideoDetails(videoId: String) {
        // The wait dialog is shown before the request and hidden in both branches.
        mView.showWaitDialog("")
        imModel.getgetVodInfoById(videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole response is serialized to a JSON string by a fresh Gson and passed
                    // as an extra. cate_name is also sent on its own.
                    ARouter.getInstance().build("/course/NetVideoPlayActivity")
                            .withBoolean("isComment",true)
                            .withString("videoDetails", Gson().toJson(it))
                            .withString("cate_name", it.cate_name)
                            .navigation()
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getFaqContent(faqId: String) {
        mView.showWaitDialog("")
        mainModel.faqContentInfo(faqId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Navigates with faq_id from the response, not the faqId argument.
                    ARouter.getInstance().build("/module_forum/MyAnswerQuestionDetailsActivity")
                            .withString("faq_content_id",it.faq_id)
                            .navigation()
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCircleInfo(circleId: String) {
        mView.showWaitDialog("")
        pointModel.getCircleInfo(circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike the other loaders, this one hides the dialog before navigating. The
                    // circle's list travels as a Serializable extra under "ListBean".
                    mView.hideDialog()
                    ARouter.getInstance()
                            .build("/module_forum/CircleItemDetailsActivity")
                            .withSerializable("ListBean",it.list as Serializable)
                            .navigation()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getPointInfo(isNight:String,pointId: String) {
        mView.showWaitDialog("")
        mainModel.getPointInfo(isNight,pointId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result means the point no longer exists, so a toast is shown
                    // instead of navigating.
                    if (it.size>0){
                        // The first item is flagged isFind, and the whole list is saved under
                        // "essential_list" before navigating. The route itself carries only a
                        // title, position 0 and type.
                        it[0].isFind=true
                        SharedPreferencesUtil.getInstance().putObject("essential_list",it)
                        ARouter.getInstance().build("/module_tiku/TiKuEssentialDetailsActivity")
                                .withString("title",it[0].chapter_name)
                                .withInt("position",0)
                                .withInt("type",0)
                                .navigation()
                    }else{
                        ToastUtils.showShort("此题已经删除")
                    }
                    // The dialog is hidden after either outcome of the size check.
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    private fun getIdentityCarInfo(id:String){
        findModel.getIdentityCardInfo(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ARouter.getInstance().build("/my/RegistrationInformationActivity")
                            .withBoolean("is_edit",false)
                            .withBoolean("have_identity_card",true)
                            .withString("identity_card_img",it.identity_card)
                            .withSerializable("img_list",if (it.identities.isNullOrEmpty()) arrayListOf<String>() else it.identities!! as Serializable)
                            .navigation()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}
