/*
 * Drives a video comment screen: it fetches hot and newest comments into one shared list, and it
 * posts, replies to, edits, deletes, likes and reports comments, uploading a local image first
 * when one is given. A refresh resets paging and the list, fetches the hot page, then the newest
 * page, and hands the combined list to the view. Load-more fetches only further newest pages.
 * Every request subscribes on the IO scheduler and observes on the main thread, so list changes
 * and view calls happen there. Posting, replying and editing end by calling refreshData, so the
 * screen reloads from page one after each success.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseDto
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.module_course.contract.VideoCommentContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VideoCommentPresenter : BasePresenter<VideoCommentContract.View>(), VideoCommentContract.Presenter {

    val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    private var imUploadModel: UploadModel = AllModelSingleton.getIMUploadModel()

    private var isRefresh = false
    /**
     * Tells getCommentNew's callbacks which flow started the request: load-more appends without a
     * section header and rolls the page back on failure, while a refresh adds the header and calls
     * refreshSuccess.
     */
    private var isLoadMore = false
    /**
     * A flat list of header rows and comment rows. The view receives this same object on every
     * showComment call, so each later add or clear acts on the list it was given.
     */
    val commentList = arrayListOf<HotAndNewComment>()
    /**
     * One page number serves both requests. A refresh uses page 1 for hot and newest, and only
     * load-more advances it.
     */
    private var currentPage = 1
    /**
     * Set after each successful newest fetch when fewer than page_size items come back, for
     * example 15 of 20. A refresh does not clear it directly and relies on that fetch to set it
     * again.
     */
    private var noMore = false
    private var page_size = 20
    /**
     * Counts the hot header row as well as the hot items, so 3 hot comments give 4. It is reset on
     * refresh and set again only when the hot list is non-empty.
     */
    var hotCommentCount = 0

    override fun refresh() {
    }

    /**
     * Clearing the list and the hot count before the hot request puts the hot header at index 0,
     * with the newest section after it.
     */
    override fun refreshData(mediaId: String) {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        commentList.clear()
        hotCommentCount = 0
        getCommentHot(mediaId)
    }

    override fun loadMoreData(mediaId: String) {
        isRefresh = false
        isLoadMore = true
        // When the last page was short, no request is made. loadMoreSuccess is still called so the
        // view can finish its load-more, followed by a toast.
        if (noMore) {
            mView.loadMoreSuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            currentPage++
            getCommentNew(mediaId)
        }
    }

    /**
     * CheckResult is suppressed here and on the other requests because the Disposable returned by
     * subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    override fun getCommentHot(mediaId: String) {
        // Hot comments use the same page and size as the newest list, but only at refresh.
        // Load-more never asks for more hot comments.
        mModel.getMediaCommentListInfo(mediaId, "2", currentPage, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ data ->
                    if (data.list.isNotEmpty()) {
                        // A header row is added only when at least one hot comment came back. An
                        // empty hot list therefore leaves no hot section, and hotCommentCount
                        // stays 0.
                        var comment = HotAndNewComment(true, "热门评论")
                        commentList.add(comment)
                        data.list.forEach {
                            comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        hotCommentCount = commentList.size
                    }

                    // Newest comments load only after the hot request succeeds. If it fails,
                    // neither list is shown and the refresh ends with a toast.
                    getCommentNew(mediaId)

                }, { e ->
                    mView.refreshSuccess()
                    // When reached from refreshData, the list was just cleared, so the view is
                    // shown an empty list.
                    mView.showComment(commentList)
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun getCommentNew(mediaId: String) {
        // Serves both refresh and load-more. isLoadMore, set by the caller beforehand, decides
        // whether a section header is added and which view callback closes the request.
        mModel.getMediaCommentListInfo(mediaId, "1", currentPage, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ data ->
                    noMore = data.list.size < page_size
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    } else {
                        mView.refreshSuccess()
                        // The newest header is added only on refresh and only if that page has
                        // items. Appended pages join the existing newest section.
                        if (data.list.isNotEmpty()) {
                            val comment = HotAndNewComment(true, "最新评论")
                            commentList.add(comment)
                        }
                    }

                    for (courseCommentData in data.list) {
                        val comment = HotAndNewComment(courseCommentData)
                        commentList.add(comment)
                    }
                    // The whole list is passed each time, not just the page that arrived.
                    mView.showComment(commentList)
                    // data.num holds the total as a string. Totals above 10000 are shown in units
                    // of ten thousand with one decimal: "25300" gives 2.53, formatted as 2.5w.
                    // Exactly 10000 still shows the plain number, and an empty or zero total gives
                    // the bare label.
                    if (data.num.isNotEmpty() && data.num.toInt() > 0) {
                        if (data.num.toInt() > 10000) {
                            mView.setCommentTotal("评论(" + String.format("%.1f", (java.lang.Double.parseDouble(data.num) / 10000) ) + "w)")
                        } else {
                            mView.setCommentTotal("评论(" + data.num + ")")
                        }
                    } else {
                        mView.setCommentTotal("评论")
                    }
                }, { e ->
                    if (isLoadMore) {
                        // Undoes the increment from loadMoreData so the next load-more asks for
                        // the same page again.
                        currentPage--
                        mView.loadMoreSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun sendComment(mediaId: String, content: String, img_url: String) {
        // Empty text returns before any dialog or request, even when img_url is set, so an image
        // without text is not posted through this path.
        if (content.isEmpty()) {
            return
        }
        mView.showWaitDialog("")
        mModel.addComment(mediaId, "2", content, "", "", "", img_url, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseDto ->
                    mView.hideDialog()
                    // A successful post reloads both sections from page one instead of inserting
                    // the new comment locally. A failure only hides the dialog, with no toast.
                    refreshData(mediaId)
                }, {
                    mView.hideDialog()
                })
    }

    @SuppressLint("CheckResult")
    override fun digg(comment_id: String) {
        mModel.diggCourseComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ dto: BaseObjectDto<Any> ->
                }, { e: Throwable ->
                })
    }

    @SuppressLint("CheckResult")
    override fun oppos(comment_id: String) {
        mModel.opposCourseComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ dto: BaseObjectDto<Any> ->

                }, { e: Throwable ->
                })
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ dto: BaseObjectDto<ReportData> ->
                    mView.setReportLableData(dto.data.list)
                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        mainModel.addCommentReport(comment_id, content, "2", tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ dto: BaseListObjectDto<Any> ->
                    ToastUtils.showShort(dto.message)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun replyComment(mediaId: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        // A successful reply also triggers a full refresh from page one.
        mModel.replyComment(mediaId, content, comment_id, img_url, province, city, xian)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ dto: BaseObjectDto<Any> ->
                    refreshData(mediaId)
                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e));
                })
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String, mediaId: String) {
        // A non-empty img_url means the comment keeps an image, so this is always an edit, even if
        // the text is now empty.
        if (img_url.isNotEmpty()) {
            mModel.editComment(content, comment_id, img_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        refreshData(mediaId)
                    }, { e ->
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        } else if (img_url.isEmpty()) {
            // An edit that leaves neither text nor image deletes the comment
            if (content.isEmpty()) {
                mModel.deleteComment(comment_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({
                            refreshData(mediaId)
                            // refreshData only starts the reload, so this toast appears before the
                            // new list arrives.
                            ToastUtils.showShort("删除成功")
                        }, { e ->
                            ToastUtils.showShort(WebManager.setThrowable(e))
                        })
            } else {
                mModel.editComment(content, comment_id, img_url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({
                            refreshData(mediaId)
                        }, { e ->
                            ToastUtils.showShort(WebManager.setThrowable(e))
                        })
            }
        } else {
            imUploadModel.uploadIMImg(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({ beans: ModifyUserIconBean ->
                        LogUtils.d("上传图片之后的 img url ---------->$beans")
                        editComment(comment_id, content, beans.data, mediaId)
                    }, { e ->
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        }

    }

    /**
     * Routes a new comment or an edit by the image string. An http URL is passed through
     * FormatUtils.formatCommentImgUrl, and an empty string means no image. Anything else is taken
     * as a local file path: that file is uploaded first and replaced by the data string the upload
     * returns.
     */
    override fun uploadImg(mediaId: String, content: String, img_url: String, isEditComment: Boolean, comment_id: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            if (isEditComment) {
                editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url), mediaId)
            } else {
                sendComment(mediaId, content, FormatUtils.formatCommentImgUrl(img_url))
            }
        } else if (img_url.isEmpty()) {
            if (isEditComment) {
                editComment(comment_id, content, img_url, mediaId)
            } else {
                sendComment(mediaId, content, img_url)
            }
        } else {
            // If the upload fails, the flow stops with a toast and nothing is posted or edited.
            imUploadModel.uploadIMImg(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({ dto: ModifyUserIconBean ->
                        LogUtils.d("上传图片之后的 img url ---------->$dto")
                        if (isEditComment) {
                            editComment(comment_id, content, dto.data, mediaId)
                        } else {
                            sendComment(mediaId, content, dto.data)
                        }
                    }, { e: Throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        }
    }

    /**
     * Uses the same three-way routing by image string as the other uploadImg, but ends in
     * replyComment.
     */
    override fun uploadImg(mediaId: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, img_url)
        } else {
            imUploadModel.uploadIMImg(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({ dto: ModifyUserIconBean ->
                        LogUtils.d("上传图片之后的 img url --->$dto")
                        replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, dto.data)
                    }, { e ->
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        }
    }

    /**
     * Wraps one file as the only part, under the form field "img" and named after the file. The
     * file is not opened here; OkHttp reads it only while writing the request, so a bad path
     * surfaces in the upload's error callback.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, requestBody)
        parts.add(part)
        return parts
    }

}
