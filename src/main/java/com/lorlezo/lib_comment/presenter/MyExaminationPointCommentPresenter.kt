/*
 * Drives a screen listing examination-point comments, either the user's own or the ones they
 * collected, and the actions taken on single comments. Every request goes through MainModel or the
 * upload model as an RxJava stream, runs on the io scheduler and is handled on the main thread.
 * refreshData and loadMoreData set the paging fields and then choose a fetch from the view's
 * comment type. The fetch callbacks read those same fields to replace or append the shared list
 * and stop the view's refresh or load-more state. uploadImg decides whether a picture must be
 * uploaded before an edit or reply is sent.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MyExaminationPointCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.comment.ExaminationPoinCommentItemBean
import com.lorlezo.lib_model.bean.comment.ExaminationPointCommentData
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyExaminationPointCommentPresenter :
    BasePresenter<MyExaminationPointCommentContract.View>(),
    MyExaminationPointCommentContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * Starts at 1. loadMoreData raises it before fetching, refreshData resets it to 1, and a
     * failed load-more lowers it again so a retry asks for the same page.
     */
    private var currentPage: Int = 1
    /**
     * Kept as a string because the model takes it that way. The fetch callbacks convert it with
     * toInt to judge whether a page was full.
     */
    private var pagesize: String = "20"
    /**
     * Collects the rows across pages, and this same list instance is handed to the view after
     * every successful fetch.
     */
    private var commentList: ArrayList<ExaminationPoinCommentItemBean> = ArrayList()
    /**
     * Remembers the last user id passed in, so refreshData and loadMoreData can repeat the
     * request. It stays "0" until getMyExaminationPointComment has run once.
     */
    private var currentUserID: String = "0"
    /**
     * Chooses between appending to commentList and replacing it in both fetch callbacks.
     */
    private var isLoadMore: Boolean = false
    private var isRefresh: Boolean = false
    /**
     * Set once a page comes back short. After that, loadMoreData sends no request until
     * refreshData clears it.
     */
    private var noMore = false
    private var uploadModel = AllModelSingleton.getUploadModel()

    @SuppressLint("CheckResult")
    override fun getMyExaminationPointComment(user_id: String) {
        currentUserID = user_id
        mainModel.getMyExaminationPointComment(currentPage.toString(), pagesize, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data: ExaminationPointCommentData ->
                    if (data.list.size < pagesize.toInt()) {
                        // With a page size of 20, a page of 13 rows sets the flag. A page of
                        // exactly 20 does not, so one more request is made, and it may return an
                        // empty page that then sets the flag.
                        noMore = true
                    }
                    // Load-more appends the new page, while a refresh clears the list first so old
                    // pages are dropped.
                    if (isLoadMore) {
                        commentList.addAll(data.list)
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        commentList.addAll(data.list)
                        mView.refreshSuccess()
                    }
                    mView.showCommentList(commentList)

                }
            ) { e: Throwable ->
                if (isLoadMore && currentPage > 1) currentPage--
                ToastUtils.showShort(WebManager.setThrowable(e))
                // Both view callbacks fire because the failed request could be either a refresh or
                // a load-more.
                mView.loadMoreSuccess()
                mView.refreshSuccess()
            }
    }

    @SuppressLint("CheckResult")
    override fun getExaminationPointCommentList(point_id: String, is_type: String) {


        // Always asks for page "1" with 20 rows and ignores the paging fields. The result goes
        // straight to the view without touching commentList.
        mainModel.getExaminationPointCommentList(point_id, "1", "20", is_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dto: BaseObjectDto<ExaminationPointCommentData> ->
                    mView?.apply {
                        showCommentList(dto.data.list)
                    }
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    @SuppressLint("CheckResult")
    override fun addExaminationPointComment(
        point_id: String, img_url: String,
        content: String, province: String, city: String, xian: String
    ) {
        // Success does nothing here, and the list is not reloaded after a new comment is added.
        mainModel.addExaminationPointComment(point_id, img_url, content, province, city, xian)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    @SuppressLint("CheckResult")
    override fun replyExaminationPointComment(
        point_id: String, comment_id: String,
        to_user_id: String, content: String,
        province: String, city: String,
        xian: String, img_url: String
    ) {
        mainModel.replyExaminationPointComment(
            point_id,
            comment_id,
            to_user_id,
            content,
            province,
            city,
            xian,
            img_url
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Reloads from page 1 after a successful reply so the list reflects it.
                    refreshData()
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    @SuppressLint("CheckResult")
    override fun deleteExaminationPointComment(comment_id: String) {
        mainModel.deleteExaminationPointComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Reloads the list first and then tells the view the action is finished.
                    refreshData()
                    mView?.editOrDeleteCommentSuccess()
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
                // Also called on failure, so the view's completion handling runs whether or not
                // the delete succeeded.
                mView?.editOrDeleteCommentSuccess()
            }
    }

    @SuppressLint("CheckResult")
    override fun diggExaminationPointComment(comment_id: String) {
        // Fire-and-forget: success changes no state, and only a failure shows a toast.
        mainModel.diggExaminationPointComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    @SuppressLint("CheckResult")
    override fun collExaminationPointComment(comment_id: String) {
        // Like the like request, success updates nothing locally.
        mainModel.collExaminationPointComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    @SuppressLint("CheckResult")
    override fun opposExaminationPointComment(comment_id: String) {
        // Like the like request, success updates nothing locally.
        mainModel.opposExaminationPointComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                }
            ) { e: Throwable ->
                ToastUtils.showShort(e.message)
            }
    }

    override fun refresh() {
    }

    override fun refreshData() {
        // Clears what SharedPreferencesCommentMoreUtil holds before the list is rebuilt.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        noMore = false
        // Resetting the flags and the page makes the next fetch callback replace the list instead
        // of appending to it.
        currentPage = 1
        // "0" reloads the user's own comments with the stored user id, and "1" reloads collected
        // comments. Any other value sends no request and triggers no view callback.
        when (mView.getCommentType()) {
            "0" -> { //获取我自己的评论
                getMyExaminationPointComment(currentUserID)
            }
            "1" -> { //获取我收藏的评论
                getCollExamPointComment()
            }
        }
    }

    override fun loadMoreData() {
        // The load-more flag is set before the noMore check, so the next fetch callback appends
        // even if no request is sent now.
        isLoadMore = true
        isRefresh = false
        if (!noMore) {
            // The page is raised before the request. The error handlers in the fetch methods step
            // it back.
            currentPage++
            when (mView.getCommentType()) {
                "0" -> { //获取我自己的评论
                    getMyExaminationPointComment(currentUserID)
                }
                "1" -> { //获取我收藏的评论
                    getCollExamPointComment()
                }
            }
        } else {
            ToastUtils.showShort("没有更多数据")
            // Stops the view's load-more indicator, since no request will finish it.
            mView.loadMoreSuccess()
        }
    }

    /**
     * 获取举报标签
     */
    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        // Passes the tag list from the response to the view, and a failure only shows a toast.
        mainModel.getReportTagList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dto: BaseObjectDto<ReportData> ->
                    mView.setReportLableData(dto.data.list)
                }
            ) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
    }

    /**
     * 添加评论举报
     */
    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // The type argument is not used, and the request always sends "5".
        mainModel.addCommentReport(comment_id, content, "5", tags_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    ToastUtils.showShort("举报成功")
                }
            ) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
    }

    @SuppressLint("CheckResult")
    override fun getCollExamPointComment() {


        // Uses the same paging fields as the user's own comments but sends no user id.
        mainModel.getExamPointCommentCollection(currentPage.toString(), pagesize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dto: BaseObjectDto<ExaminationPointCommentData> ->

                    if (dto.data.list.size < pagesize.toInt()) {
                        // A short page, for example 7 of 20 rows, marks the end of the list.
                        noMore = true
                    }
                    // Append on load-more and replace otherwise, matching
                    // getMyExaminationPointComment.
                    if (isLoadMore) {
                        commentList.addAll(dto.data.list)
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        commentList.addAll(dto.data.list)
                        mView.refreshSuccess()
                    }
                    mView.showCommentList(commentList)

                }
            ) { e: Throwable ->
                if (isLoadMore && currentPage > 1) currentPage--
                ToastUtils.showShort(WebManager.setThrowable(e))
                mView.loadMoreSuccess()
                // Stops both indicators because either kind of request may have failed. A failed
                // load-more has already had its page rolled back.
                mView.refreshSuccess()
            }
    }

    /**
     * 编辑评论
     */
    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        // The model call takes the content before the comment id, which is a different order from
        // this method's parameters.
        mainModel.editExaminationPointComment(content,comment_id,img_url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the list is reloaded from page 1 and the view is told the edit
                    // finished. A failure also tells the view, after a toast.
                    refreshData()
                    mView?.editOrDeleteCommentSuccess()
                }
            ) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
                mView?.editOrDeleteCommentSuccess()
            }
    }

    override fun uploadImg(comment_id :String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if (img_url.isNotEmpty() && img_url.startsWith("http")) { //网络评论图片
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            if (content.isEmpty()){
                // A comment left with neither text nor image is deleted instead of edited.
                deleteExaminationPointComment(comment_id)
            }else {
                editComment(comment_id, content, img_url)
            }
        } else {
            // Uploads the local file and then edits with the value the upload returns. If the
            // upload fails, no edit is sent and only a toast is shown.
            uploadModel.uploadPics(this.filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    editComment(comment_id ,content ,it)
                },{e->
                    LogUtils.d(" 上传图片失败了 ---------->$e")
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        }
    }
    /**
     * Applies the same image routing to a reply. An empty image is passed through as is and never
     * leads to a delete.
     */
    override fun uploadImg(
        point_id: String, comment_id: String, to_user_id: String, content: String,
        province: String, city: String, xian: String, img_url: String
        ) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if (img_url.isNotEmpty() && img_url.startsWith("http")) { //网络评论图片
            replyExaminationPointComment(point_id ,comment_id ,to_user_id ,content ,province ,
                city ,xian ,FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            replyExaminationPointComment(point_id ,comment_id ,to_user_id ,
                content ,province ,city ,xian ,img_url)
        } else {
            // A local path is uploaded first, and the reply is sent only after the upload
            // succeeds.
            uploadModel.uploadPics(this.filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    replyExaminationPointComment(point_id ,comment_id ,to_user_id ,
                        content ,province ,city ,xian ,it)
                },{e->
                    LogUtils.d(" 上传图片失败了 ---------->$e")
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        }
    }
    /**
     * Builds a single form part named "img" from the path with a multipart/form-data body. The
     * file is not checked for existence here.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts: ArrayList<MultipartBody.Part> = ArrayList()
        val file: File = File(filePath)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("img", file.name, requestBody)
        parts.add(body)
        return parts
    }

    /**
     * 获取要点详情
     * @param isNight 是否为夜间模式
     */
    @SuppressLint("CheckResult")
    override fun getPointInfo(isNight: String, pointId: String) {
        // The isNight argument is not used. The stored isNightMode preference decides instead, so
        // true sends "1" and false sends "0".
        val value = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
        var isDarkMode = if (value) "1" else "0"
        LogUtils.d("----------_>$isDarkMode")
        mainModel.getPointInfo(isDarkMode, pointId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { points ->
                    if (points.size > 0) {
                        if (points.size > 0) {
                            val essentialBean = points[0]
                            if (essentialBean != null) {
                                val originalTitle: String? = essentialBean.title
                                // Swaps title and title_answer on the first item before it is
                                // stored.
                                essentialBean.title = essentialBean.title_answer
                                essentialBean.title_answer = originalTitle
                            }
                        }
                        // The first item's is_right copies user_answer. When there is no answer,
                        // it becomes "1" and isFind is set to true.
                        if (points[0].user_answer != null) {
                            points[0].is_right = points[0].user_answer
                        } else {
                            points[0].is_right = "1"
                            points[0].isFind = true
                        }
                        // Stores the whole list under "essential_list" and then opens the detail
                        // route at position 0 and type 0, with the first item's chapter name as
                        // the title.
                        SharedPreferencesUtil.getInstance().putObject("essential_list", points)
                        ARouter.getInstance().build("/module_tiku/TiKuEssentialDetailsActivity")
                            .withString("title", points[0]?.chapter_name)
                            .withInt("position", 0)
                            .withInt("type", 0)
                            .navigation()
                    } else {
                        // An empty result shows a toast and opens no screen.
                        ToastUtils.showShort("此题已经删除")
                    }
                }
            ) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
    }
}
