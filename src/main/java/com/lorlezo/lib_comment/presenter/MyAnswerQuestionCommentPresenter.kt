/*
 * Drives a paged list of the user's question-and-answer comments and the actions on them, in one
 * of two modes: the user's own comments or their collected ones. The paging state (current page,
 * refresh and load-more flags, the no-more marker and the accumulated list) is shared by both
 * loaders. Callers first pick a mode by calling one loader; refreshData and loadMoreData then set
 * the flags and re-run the loader for that mode. Adding, editing or deleting a comment ends in
 * refreshData on success. Every request runs on the io scheduler and reports on the main thread,
 * and errors are shown as toasts.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MyAnswerQuestionCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommenItemtData
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommentData
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.PointModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyAnswerQuestionCommentPresenter : BasePresenter<MyAnswerQuestionCommentContract.View>()
    , MyAnswerQuestionCommentContract.Presenter {

    override fun refresh() {

    }

    /**
     * Set only by refreshData. It makes a successful load call refreshSuccess, and it makes a
     * failed load end the refresh.
     */
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Set when a page comes back shorter than PAGE_SIZE. Only refreshData clears it, so until then
     * loadMoreData stops requesting pages.
     */
    private var noMore = false
    private val mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * Page index starting at 1. loadMoreData raises it before a request, and onListLoadFailed
     * lowers it again when that request fails.
     */
    private var currentPage = 1
    /**
     * Kept as a string because the model calls take strings. It is parsed with toInt only for the
     * short-page check.
     */
    private val PAGE_SIZE = "20"
    /**
     * "0" selects the own-comments loader and "1" the collected-comments loader. It is how
     * refreshData and loadMoreData know which request to repeat.
     */
    private var commentType = "0"
    /**
     * Remembered so that refresh and load-more query the same user as the first call.
     */
    private var currentUserID = "0"
    /**
     * One list instance that grows across pages and is cleared on a first load or refresh. The
     * whole list is passed to the view each time.
     */
    private var commentList = arrayListOf<MyAnswerQuestionCommenItemtData>()

    @SuppressLint("CheckResult")
    override fun getMyAnswerQuestionComment(user_id: String) {
        // The mode and user are stored before the request so that later refreshes and load-mores
        // repeat this query.
        commentType = "0"
        currentUserID = user_id
        // Passes "1" as the third argument, where getMyCollComment passes "3" to the same model
        // call.
        mainModel.getMyAnswerQuestionComment(currentPage.toString(), PAGE_SIZE, "1", user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<MyAnswerQuestionCommentData> ->
                if (dto.data.list.size < PAGE_SIZE.toInt()) {
                    // Example: a page of 12 items (fewer than 20) sets noMore. A full page of 20
                    // leaves it false, so the next load-more may return an empty page.
                    noMore = true
                }

                // Load-more appends the page. Otherwise the list is replaced. A first load has
                // neither flag set, so it replaces the list without calling refreshSuccess.
                if (isLoadMore) {
                    commentList.addAll(dto.data.list)
                    mView.loadMoreSuccess()
                } else {
                    commentList.clear()
                    commentList.addAll(dto.data.list)
                    if (isRefresh)
                        mView.refreshSuccess()
                }
                mView.showCommentData(commentList)
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
                // Undoes the page increment or ends the refresh indicator, depending on which flag
                // is set.
                onListLoadFailed()
            })

    }

    override fun refreshData() {
        // Clears the SharedPreferencesCommentMoreUtil store before reloading from page 1.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        noMore = false
        currentPage = 1
        // Reloads whichever list was loaded last, using the mode set by that loader.
        if (commentType == "0") {
            getMyAnswerQuestionComment(currentUserID)
        } else if (commentType == "1") {
            getMyCollComment()
        }
    }

    override fun loadMoreData() {
        // The flags are set before the noMore check, so isRefresh is false even when no request is
        // made.
        isLoadMore = true
        isRefresh = false
        if (!noMore) {
            // Incremented before the request. If the request fails, onListLoadFailed decrements
            // it, so the next load-more asks for the same page again.
            currentPage++
            if (commentType == "0") {
                getMyAnswerQuestionComment(currentUserID)
            } else if (commentType == "1") {
                getMyCollComment()
            }
        } else {
            // No request is made. The toast says there is no more data, and loadMoreSuccess still
            // ends the view's loading state.
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // A successful report only shows a toast and does not reload the list.
        mainModel.addCommentReport(comment_id, content, "4", tags_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseListObjectDto<Any> ->
                ToastUtils.showShort("举报成功")
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        // Passes the report tag list straight to the view for the report dialog.
        mainModel.getReportTagList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<ReportData> ->
                mView.setReportLableData(dto.data.list)
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
    }

    @SuppressLint("CheckResult")
    override fun addComment(user_id: String, comment_id: String, to_user_id: String,
                            content: String, province: String, city: String, xian: String,
                            img_url: String, faq_content_id: String) {
        // On success, refreshData reloads the current mode from page 1 so the new comment appears.
        mainModel.addAnswerQuestionComment(user_id, comment_id, to_user_id, content, province, city,
            xian, img_url, faq_content_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<Any> ->
                refreshData()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun diggComment(comment_id: String) {
        // On success, only the server's message is shown. The list is not reloaded, and the error
        // handler does nothing.
        mainModel.diggAnswerQuestionComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<Any> ->
                ToastUtils.showShort(dto.message)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    override fun opposComment(comment_id: String) {
        // Same pattern as diggComment: the server message is toasted on success, and errors
        // produce no feedback.
        mainModel.opposAnswerQuestionComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<Any> ->
                ToastUtils.showShort(dto.message)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    override fun collComment(comment_id: String) {
        // Same pattern as diggComment, sent through the model's collect call.
        mainModel.collAnswerQuestionComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<Any> ->
                ToastUtils.showShort(dto.message)
            }, {
            })
    }

    @SuppressLint("CheckResult")
    override fun getMyCollComment() {
        // Uses the logged-in user's ID from UserUtils instead of currentUserID, with "3" as the
        // third argument.
        commentType = "1"
        mainModel.getMyAnswerQuestionComment(currentPage.toString(), PAGE_SIZE, "3", UserUtils.getUserID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<MyAnswerQuestionCommentData> ->
                if (dto.data.list.size < PAGE_SIZE.toInt()) {
                    // Same paging rule as the own-comments loader: a short page marks the end.
                    noMore = true
                }
                // Append on load-more, replace otherwise, as in getMyAnswerQuestionComment.
                if (isLoadMore) {
                    commentList.addAll(dto.data.list)
                    mView.loadMoreSuccess()
                } else {
                    commentList.clear()
                    commentList.addAll(dto.data.list)
                    if (isRefresh)
                        mView.refreshSuccess()
                }
                mView.showCommentData(commentList)
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
                onListLoadFailed()
            })
    }

    @SuppressLint("CheckResult")
    override fun deleteComment(comment_id: String) {
        // After a successful delete, the list reloads from page 1.
        mainModel.deleteAnswerQuestionComment(comment_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<Any> ->
                refreshData()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        // After a successful edit, the list reloads from page 1.
        mainModel.editAnswerQuestionComment(comment_id, content, img_url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: Any ->
                refreshData()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    private val uploadModel: UploadModel = AllModelSingleton.getUploadModel()

    private val circleModel: PointModel = AllModelSingleton.getPointModel()

    override fun uploadImg(comment_id: String, content: String, img_url: String) {

        LogUtils.d("------------->评论的 imgurl :$img_url")
        // An address starting with "http" is an image already on the server. It is only
        // reformatted by FormatUtils before the edit, with no upload.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {// 删除了图片
            // With both the image and the text removed, the whole comment is deleted instead of
            // being edited to empty.
            if (content.isEmpty()) { //说明 这一条内容都删掉了。
                deleteComment(comment_id)
            } else {
                editComment(comment_id, content, img_url)
            }
        } else {
            // Any other non-empty value is treated as a local file path. It is uploaded first, and
            // the edit is sent with the returned URL.
            uploadModel.getImagesUrl(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ url ->
                    editComment(comment_id, content, url)
                }) { e ->
                    LogUtils.d(" 上传图片失败了 ---------->$e")
                    // If the upload fails, no edit is sent and the comment stays unchanged.
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
        }
    }

    /**
     * Same three cases as the edit variant, but each one ends in addComment. The author is always
     * the logged-in user's ID, so the user_id argument is never used.
     */
    override fun uploadImg(user_id: String, comment_id: String, to_user_id: String, content: String,
                           province: String, city: String, xian: String, img_url: String, faq_content_id: String){
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addComment(
                UserUtils.getUserID(),
                comment_id,
                to_user_id,
                content,
                province,
                city,
                xian,
                FormatUtils.formatCommentImgUrl(img_url),
                faq_content_id
            )
        } else if (img_url.isEmpty()) {
            // No image: the comment is added with an empty img_url. Empty content is passed on as
            // is.
            addComment(
                UserUtils.getUserID(),
                comment_id,
                to_user_id,
                content,
                province,
                city,
                xian,
                img_url,
                faq_content_id
            )
        } else {
            // Local path: the comment is added only after the upload succeeds. If the upload
            // fails, nothing is added.
            uploadModel.getImagesUrl(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ url ->
                    LogUtils.d("上传图片之后的 img url --->$url")
                    addComment(
                        UserUtils.getUserID(),
                        comment_id,
                        to_user_id,
                        content,
                        province,
                        city,
                        xian,
                        url,
                        faq_content_id
                    )
                }) { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
        }
    }

    /**
     * Wraps a single file as one multipart part under the form field "img", using the file's own
     * name. The file is not checked here, so a bad path only fails when the request body is read.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val list = arrayListOf<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part =
            MultipartBody.Part.createFormData("img", file.name, requestBody)
        list.add(part)
        return list
    }

    /**
     * A failed load-more lowers the page again. Example: the page-3 request fails, the page goes
     * back to 2, and the next load-more asks for 3 again. A failed first load (neither flag set)
     * leaves everything as it was.
     */
    private fun onListLoadFailed() {
        if (isLoadMore) {
            currentPage--
            mView.loadMoreSuccess()
        } else if (isRefresh) {
            mView.refreshSuccess()
        }
    }

    @SuppressLint("CheckResult")
    override fun getAnswerQuestionInfo(circleId: String) {
        // Fetches the detail for the given id, then opens the detail screen through ARouter. The
        // bean is passed as a Serializable extra under the key "mAnswerQuestionBean".
        mainModel.faqContentInfo(circleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean: AnswerQuestionBean ->
                val postcard = ARouter.getInstance().build("/module_forum/MyAnswerQuestionDetailsActivity")
                postcard.withSerializable("mAnswerQuestionBean", bean as Serializable).navigation()
            }, { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
    }
}
