/*
 * Drives an experience-comment screen: it loads pages of either one user's own comments or the
 * collected comments into one shared list, and sends add, edit, delete, like, collect, oppose and
 * report requests through MainModel. Each request runs on the io scheduler and delivers its result
 * on the Android main thread, where it updates the view or shows a toast. Successful adds, edits
 * and deletes call refreshData, which resets paging and reloads page 1 for whichever list the
 * view's getCommentType selects. The uploadImg overloads inspect the image string to decide
 * whether a local file must first be uploaded through UploadModel before the comment is added or
 * edited.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.ExperienceCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

class ExperienceCommentPresenter : BasePresenter<ExperienceCommentContract.View>(), ExperienceCommentContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * Page numbers start at 1. refreshData resets this to 1, loadMoreData increments it before
     * requesting, and onListLoadFailed decrements it after a failed load-more, so it stays on the
     * last page that actually loaded.
     */
    private var currentPage = 1
    /**
     * Kept as a string because it is passed straight into the request; the list handlers convert
     * it with toInt to compare it against the size of the returned page.
     */
    private var pageSize = "20"
    /**
     * isRefresh and isLoadMore record which action started the current list request. The shared
     * success and failure handlers use them to decide whether to append or replace, and which view
     * callback ends the spinner.
     */
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Set by getMyExperienceComment so that refreshData and loadMoreData can repeat the request
     * for the same user.
     */
    private var currentUserID = ""
    /**
     * Set once a page returns fewer than pageSize items. After that, loadMoreData stops calling
     * the server until refreshData clears the flag.
     */
    private var noMore = false
    /**
     * Accumulates every loaded page, and the same instance is handed to showCommentList each time.
     */
    private var commentList = arrayListOf<MyExperienceCommentItemData>()
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()

    @SuppressLint("CheckResult")
    override fun addExperienceComment(point_id: String, img_url: String, content: String, province: String, city: String, xian: String, to_user_id: String, comment_id: String) {
        mainModel.addExperienceComment(UserUtils.getUserID(), point_id, content, comment_id, to_user_id, img_url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloading from page 1 makes the new comment appear where the server places
                    // it.
                    refreshData()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun deleteExperienceComment(comment_id: String) {
        mainModel.deleteExperienceComment(comment_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshData()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun diggExperienceComment(comment_id: String) {
        mainModel.diggExperienceComment(comment_id, UserUtils.getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    @SuppressLint("CheckResult")
    override fun collExperienceComment(comment_id: String) {
        mainModel.collExperienceComment(comment_id, UserUtils.getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    @SuppressLint("CheckResult")
    override fun opposExperienceComment(comment_id: String) {
        mainModel.opposExperienceComment(comment_id, UserUtils.getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setReportLableData(it.data.list)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        mainModel.addCommentReport(comment_id, content, "3", tags_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort(it.message)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCollExperienceComment() {
        // Uses the same model call as getMyExperienceComment, but always passes the logged-in
        // user's ID and "2" as the last argument instead of "1".
        mainModel.getMyExpericenceComment(UserUtils.getUserID(), currentPage.toString(), pageSize, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Example: with pageSize "20", a page of 13 items sets noMore, so the next
                    // loadMoreData shows a toast instead of requesting page 2.
                    if (it.data.list.size < pageSize.toInt()) {
                        noMore = true
                    }
                    // Load-more appends the page. An initial load or a refresh replaces the whole
                    // list so that no stale pages remain.
                    if (isLoadMore) {
                        commentList.addAll(it.data.list)
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        commentList.addAll(it.data.list)
                        if (isRefresh) {
                            mView.refreshSuccess()
                        }
                    }
                    mView.showCommentList(commentList)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // Rolls back the paging state and ends whichever spinner the request started.
                    onListLoadFailed()
                })
    }

    override fun refreshData() {
        // Clears the SharedPreferencesCommentMoreUtil store before page 1 is reloaded.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        noMore = false
        // A type of "0" reloads currentUserID's own comments and "1" reloads collected comments.
        // Any other value only resets the paging fields and makes no request.
        if (mView.getCommentType() == "0") {
            getMyExperienceComment(currentUserID)
        } else if (mView.getCommentType() == "1") {
            getCollExperienceComment()
        }
    }

    override fun loadMoreData() {
        // The flags are set even when noMore is true. In that case the else branch just ends the
        // load-more state and leaves currentPage unchanged.
        isLoadMore = true
        isRefresh = false
        if (!noMore) {
            currentPage++
            if (mView.getCommentType() == "0") {
                getMyExperienceComment(currentUserID)
            } else if (mView.getCommentType() == "1") {
                getCollExperienceComment()
            }
        } else {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }
    }

    @SuppressLint("CheckResult")
    override fun getMyExperienceComment(user_id: String) {
        // Stored so that later refreshes and load-mores reuse this user_id.
        currentUserID = user_id
        mainModel.getMyExpericenceComment(user_id, currentPage.toString(), pageSize, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.data.list.size < pageSize.toInt()) {
                        noMore = true
                    }
                    if (isLoadMore) {
                        commentList.addAll(it.data.list)
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        commentList.addAll(it.data.list)
                        if (isRefresh) {
                            mView.refreshSuccess()
                        }
                    }
                    mView.showCommentList(commentList)
                }, {
                    // Unlike the collected-list handler, this one routes failures to
                    // WebManager.flatResult rather than showing a toast.
                    WebManager.flatResult(it)
                    onListLoadFailed()
                    LogUtils.d("experience  data  list -----presenter  exception  -->" + it.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        mainModel.editExperienceComment(UserUtils.getUserID(), content, comment_id, img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshData()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * The image string picks the edit path. An "http…" value is formatted and then edited. An
     * empty image with empty content deletes the comment. An empty image with some content edits
     * the comment with no image. Any other value is treated as a local file, which is uploaded
     * first.
     */
    override fun uploadImg(comment_id: String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :" + img_url)
        // An http(s) value is an image already on the server, so it is reformatted by
        // FormatUtils.formatCommentImgUrl and sent without being uploaded again.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            // Clearing both the text and the image turns the edit into a deletion of the comment.
            if (content.isEmpty()) {
                deleteExperienceComment(comment_id)
            } else {
                editComment(comment_id, content, img_url)
            }
        } else {
            // The edit is sent only after the upload emits the server URL. If the upload fails,
            // the comment is left unchanged and only a toast is shown.
            uploadModel.getImagesUrl(filesToMultipartBody(img_url)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        editComment(comment_id, content, it)
                    }, {
                        LogUtils.d(" 上传图片失败了 ---------->$it")
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }
    }


    /**
     * Follows the same three-way image check as the edit overload, except that an empty image
     * string still adds the comment rather than deleting anything.
     */
    override fun uploadImg(point_id: String, img_url: String, content: String, province: String, city: String, xian: String, to_user_id: String, comment_id: String) {
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addExperienceComment(point_id, FormatUtils.formatCommentImgUrl(img_url), content, province, city, xian, to_user_id, comment_id)
        } else if (img_url.isEmpty()) {
            addExperienceComment(point_id, img_url, content, province, city, xian, to_user_id, comment_id)
        } else {
            uploadModel.getImagesUrl(filesToMultipartBody(img_url)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        LogUtils.d("上传图片之后的 img url --->" + it)
                        addExperienceComment(point_id, it, content, province, city, xian, to_user_id, comment_id)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }
    }

    override fun refresh() {

    }

    /**
     * Example: if a load-more of page 3 fails, currentPage drops back to 2, so the next
     * loadMoreData requests page 3 again. Both branches end the view's spinner.
     */
    private fun onListLoadFailed() {
        if (isLoadMore) {
            currentPage--
            mView.loadMoreSuccess()
        } else if (isRefresh) {
            mView.refreshSuccess()
        }
    }

    /**
     * Wraps the single file at filePath in a one-element list, as form part "img" with the file's
     * own name and a multipart/form-data body. OkHttp reads the file when the body is written, not
     * here.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        parts.add(MultipartBody.Part.createFormData("img", file.name, requestBody))
        return parts
    }

}
