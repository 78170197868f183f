/*
 * Backs a screen that pages through daily-practice comments, either the current user's own
 * comments or their collected ones, and lets the user add, edit, delete, like, collect, oppose and
 * report comments. refreshData and loadMoreData set the shared flags page, isRefresh, isLoadMore
 * and noMore before calling one of the two list fetchers. The fetchers then read those flags to
 * decide whether to replace or append to mList. Each network call is subscribed on Schedulers.io
 * and observed on the Android main thread, so every view callback and toast runs on the UI thread.
 * Image-bearing edits and adds go through uploadImg, which uploads a local file first when needed.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MyDailyPracticeCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItem
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds paging state in instance fields, so one presenter instance must serve both list fetchers
 * and the refresh and load-more calls that drive them.
 */
class MyDailyPracticeCommentPresenter : BasePresenter<MyDailyPracticeCommentContract.View>(),
    MyDailyPracticeCommentContract.Presenter {
    override fun refresh() {

    }

    /**
     * Both models are fetched from AllModelSingleton once, when the presenter is constructed.
     */
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()

    @SuppressLint("CheckResult")
    override fun editDailyPracticeComment(
        comment_id: String,
        content: String,
        img_url: String
    ) {
        // On success the list is reloaded from page 1. On failure a toast is shown, but
        // editOrDeleteCommentSuccess is still called, so the view gets its finishing callback
        // either way.
        mainModel.editDailyPracticeComment(comment_id, content, img_url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshData()
                mView.editOrDeleteCommentSuccess()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.editOrDeleteCommentSuccess()
            })
    }

    @SuppressLint("CheckResult")
    override fun deleteDailyPracticeComment(comment_id: String) {
        // Follows the same pattern as edit: success reloads page 1, and the view callback fires on
        // both success and failure.
        mainModel.deleteDailyPracticeComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshData()
                mView.editOrDeleteCommentSuccess()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.editOrDeleteCommentSuccess()
            })
    }

    @SuppressLint("CheckResult")
    override fun diggDailyPracticeComment(comment_id: String) {
        // The success result is discarded and the list is not reloaded; only a failure reaches the
        // user, as a toast.
        mainModel.diggDailyPracticeComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun collDailyPracticeComment(comment_id: String) {
        // Like digg, only errors are surfaced, and the list is left as it is.
        mainModel.collDailyPracticeComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun opposDailyPracticeComment(comment_id: String) {
        // Success is silent here too; a failure only shows a toast.
        mainModel.opposDailyPracticeComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * A 1-based page number. loadMoreData increments it, refreshData resets it to 1, and a failed
     * load-more decrements it.
     */
    private var page = 1
    /**
     * Serves as both the requested page size and the threshold for deciding that no pages remain.
     */
    private var pageSize = 20

    @SuppressLint("CheckResult")
    override fun addDailyPracticeComment(topic_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id:String) {
        // A successful add triggers refreshData, so the list reloads from page 1; there is no
        // separate view callback.
        mainModel.addDailyPracticeComment(topic_id, comment_id, to_user_id,
            content, img_url, province, city, xian, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshData()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * When true, the next successful fetch replaces mList instead of appending to it.
     */
    private var isRefresh = false
    /**
     * Pages accumulate here, and the same list instance is handed to showCommentList after every
     * fetch.
     */
    private var mList = ArrayList<DailyPracticeQuestionCommentItem>()

    @SuppressLint("CheckResult")
    override fun getMyDailyPracticeComment(
        look_user_id: String,
        user_id: String
    ) {
        mainModel.getMyDailyPracticeComment(page, pageSize, look_user_id, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.d("获取到到数据----" + it.list)
                // A page shorter than pageSize means the server has no more. A page of exactly
                // pageSize still allows one more request, which may come back empty.
                noMore = it.list.size < pageSize
                // Example: a refresh returns 20 items, so the list holds 20 and noMore is false. A
                // load-more of page 2 then returns 7, so 7 are appended (27 total) and noMore
                // becomes true.
                if (isRefresh) {
                    mList.clear()
                    mList.addAll(it.list)

                    mView.refreshSuccess()
                } else {
                    // loadMoreSuccess ends the view's load-more state, and it is only called when
                    // this fetch came from loadMoreData.
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }

                    mList.addAll(it.list)
                }
                mView.showCommentList(mList)
            }, {
                // Rolling the page back means a retry asks for the same page again. For example,
                // if the request for page 3 fails, page returns to 2, and the next loadMoreData
                // asks for 3 again.
                if (isLoadMore) {
                    page--
                    mView.loadMoreSuccess()
                }
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getMyCollDailyPracticeComment(topic_id: String) {
        // Uses the same paging and replace-or-append logic as getMyDailyPracticeComment, applied
        // to collected comments.
        mainModel.getMyCollDailyPracticeComment(topic_id, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                noMore = it.list.size < pageSize
                if (isRefresh) {
                    mList.clear()
                    mList.addAll(it.list)
                    mView.refreshSuccess()
                } else {
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mList.addAll(it.list)
                }
                mView.showCommentList(mList)
            }, {
                if (isLoadMore) {
                    page--
                    mView.loadMoreSuccess()
                }
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    /**
     * Written by both fetchers after each successful page, and read by loadMoreData before it
     * issues another request.
     */
    private var noMore = false
    private var isLoadMore = false

    override fun loadMoreData() {
        // The flags are set before any request because the fetchers' success and error handlers
        // read them.
        isLoadMore = true
        isRefresh = false
        // Once a short page has been seen, no request is made; the user gets a toast and the
        // load-more state is closed.
        if (noMore) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // The page is advanced before the request. A fromType of "0" loads the user's own
            // comments with the current user id; any other value loads collected comments with an
            // empty topic id.
            page++
            if (mView.getFromType() == "0") {
                getMyDailyPracticeComment("", UserUtils.userID)
            } else {
                getMyCollDailyPracticeComment("")
            }
        }

    }


    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        // Resetting to page 1 together with isRefresh makes the fetch replace the whole list.
        page = 1
        if (mView.getFromType() == "0") {
            getMyDailyPracticeComment("", UserUtils.userID)
        } else {
            getMyCollDailyPracticeComment("")
        }

    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(
        comment_id: String,
        content: String,
        type: String,
        tags_id: String
    ) {
        // The report is sent with the fixed type "5", and a toast confirms success.
        mainModel.addCommentReport(
            comment_id,
            content,
            "5",
            tags_id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort("举报成功")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    override fun uploadImg(
        comment_id: String,
        content: String,
        img_url: String
    ) {
        LogUtils.d("------------->评论的 imgurl :${img_url}")
        // A value starting with "http" is treated as an already-hosted image and reformatted via
        // FormatUtils. An empty value means there is no image. Anything else is treated as a local
        // file path that must be uploaded first.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editDailyPracticeComment(
                comment_id, content, FormatUtils.formatCommentImgUrl(img_url)
            )
        } else if (img_url.isEmpty()) {
            // With both content and image empty, the comment is deleted rather than saved blank.
            if (content.isEmpty()) {
                deleteDailyPracticeComment(comment_id)
            } else {
                editDailyPracticeComment(comment_id, content, img_url)
            }

        } else {
            // The edit runs only after the upload returns a URL. If the upload fails, a log and
            // toast are shown, no edit is sent, and editOrDeleteCommentSuccess is not called.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    editDailyPracticeComment(comment_id, content, url)
                }, {
                    LogUtils.d(" 上传图片失败了 ---------->${it}")
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }
    }

    /**
     * Classifies img_url the same way as the edit variant, except that an empty image always adds
     * the comment, even with empty content. The author id comes from UserUtils.userID.
     */
    override fun uploadImg(
        topic_id: String,
        comment_id: String,
        to_user_id: String,
        content: String,
        province: String,
        city: String,
        xian: String,
        img_url: String
    ) {
        LogUtils.d("------------->评论的 imgurl :${img_url}")
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addDailyPracticeComment(topic_id, comment_id, to_user_id,
                content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.userID)
        } else if (img_url.isEmpty()) {
            addDailyPracticeComment(topic_id, comment_id, to_user_id,
                content, img_url, province, city, xian, UserUtils.userID)
        } else {
            // The add runs only if the upload succeeds; a failure leaves no comment created.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    addDailyPracticeComment(topic_id, comment_id, to_user_id,
                        content, url, province, city, xian, UserUtils.userID)
                }, {
                    LogUtils.d(" 上传图片失败了 ---------->${it}")
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }
    }

    /**
     * Wraps one file path into a single-element part list, using the file's own name as the part's
     * filename.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts: MutableList<MultipartBody.Part> = ArrayList()
        val file = File(filePath)
        // The file body is declared with the multipart/form-data media type.
        val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // the image is sent in the "img" form field
        val part = MultipartBody.Part.createFormData("img", file.name, body)
        parts.add(part)
        return parts
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Passes the tag list from the response's data.list straight to the view.
                mView.setReportLableData(it.data.list)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getDailyDetailInfo(questionID: String) {
        mainModel.getDailyDetailInfo(questionID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing first leaves the fetched item as the only entry in the shared
                // ConstantsUtil.mList before navigation. The route is then opened with position 0
                // and the item's category name and id.
                ConstantsUtil.mList.clear()
                ConstantsUtil.mList.add(it)
                ARouter.getInstance()
                    .build("/tiku/DailyPracticeDetailActivity")
                    .withString("title", it.cate_name)
                    .withInt("position", 0)
                    .withBoolean("is_wrong", false)
                    .withString("exam_id", it.cate_id)
                    .withBoolean("isFind",true)
                    .navigation()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
}
