/*
 * Loads, pages and edits exam-point comments for a view reached through mView, and turns server
 * responses into flat lists of header and comment items. A refresh resets paging, then chains the
 * hot request into the new request. Load-more only pages new comments, and the collected section
 * keeps its own page counter and end flag. Add, reply, edit and delete each end in a full
 * refreshData. The uploadImg overloads pick the image path: a server URL is reformatted, an empty
 * value passes through, and anything else is uploaded as a local file first.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.ExamPointCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.ExamPointHotAndNewComment
import com.lorlezo.lib_model.bean.comment.ExaminationPoinCommentItemBean
import com.lorlezo.lib_model.bean.comment.ExaminationPointCommentData
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Presenter for exam-point comments. It builds one flat list of header items and comment items for
 * the main list, and a separate list for the collected-comment section. On refresh the hot request
 * runs first, and the new request is started once it has finished.
 */
class ExamPointCommentPresenter :
        BasePresenter<ExamPointCommentContract.View>(),
        ExamPointCommentContract.Presenter {


    /**
     * Has an empty body; reloading the list is done through refreshData.
     */
    override fun refresh() {}

    /**
     * Taken from AllModelSingleton when the presenter is created, and used for every comment,
     * report and vote request.
     */
    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * Page sent by both the hot and the new requests. loadMoreData raises it before the request,
     * and onListLoadFailed lowers it again if that load-more fails.
     */
    private var currentPage = 1

    /**
     * Kept as a string because it is sent as a request argument. It is parsed with toInt to decide
     * the end flags: with 20, a reply of 13 items means the last page.
     */
    private var pageSize = "20"

    /**
     * refreshData and loadMoreData set this flag and isLoadMore as opposites. The response
     * callbacks read both flags when they run to choose headers, view callbacks and rollback.
     */
    private var isRefresh = false

    private var isLoadMore = false

    /**
     * Set by each new-comment response and checked by loadMoreData before it requests another
     * page.
     */
    private var noMore = false

    /**
     * Used only by getCollComment, together with currentCollPage, and independent of the main
     * list's paging.
     */
    private var collNoMore = false

    private var currentCollPage = 1

    /**
     * Filled only from hot responses. refreshData clears it, so it holds just the current
     * refresh's hot items.
     */
    private var hotCommentList = ArrayList<ExaminationPoinCommentItemBean>()

    /**
     * Gets only the first page's new comments during a refresh; later load-more pages go straight
     * into pointCommentList.
     */
    private var newCommentList = ArrayList<ExaminationPoinCommentItemBean>()

    /**
     * The accumulated list handed to setCommentData after each new-comment response. Items are
     * appended and the list is cleared only in refreshData.
     */
    private var pointCommentList = ArrayList<ExamPointHotAndNewComment>()

    /**
     * Rebuilt from its header on every non-load-more getCollComment, and appended to on load-more.
     */
    private var collPointCommentList = ArrayList<ExamPointHotAndNewComment>()

    /**
     * Number of hot items placed after the hot header. A refresh resets it to 0 and sets it when
     * hot comments exist.
     */
    var hotCommentCount = 0

    /**
     * Does not touch noMore; the first new-comment response sets it again.
     */
    override fun refreshData(exam_point_id: String) {

        SharedPreferencesCommentMoreUtil.getInstance().clear()
        // The flags and page are reset before any request starts, because the callbacks read them
        // only when the responses arrive.
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        hotCommentCount = 0
        hotCommentList.clear()
        newCommentList.clear()
        pointCommentList.clear()

        // The view decides which pair of endpoints is used. The "my" pair returns the data
        // directly, while the other pair wraps it in BaseObjectDto.
        if (mView.isFromMyExamPointComment()) {
            getMyHotComment(exam_point_id)
        } else {
            getHotComment(exam_point_id)
        }

    }


    /**
     * Only the new-comment request is paged; the hot section comes from page 1 during a refresh.
     */
    override fun loadMoreData(exam_point_id: String) {
        isRefresh = false
        isLoadMore = true
        // When the last reply was short, no request is sent. The view still gets loadMoreSuccess
        // so its loading state ends.
        if (noMore) {
            ToastUtils.showShort("没有更多数据了")
            mView.loadMoreSuccess()
        } else {
            // The page is raised before the request. For example, page 1 goes to 2, and if that
            // request fails, onListLoadFailed sets it back to 1.
            currentPage++

            if (mView.isFromMyExamPointComment()) {
                getMyNewComment(exam_point_id)
            } else {
                getNewComment(exam_point_id)
            }

        }
    }

    /**
     * The request always uses page 1 here, since only refreshData calls this path. Its reply is
     * unwrapped directly, with no dto.data.
     */
    @SuppressLint("CheckResult")
    override fun getMyHotComment(pointId: String) {

        mainModel.getMyExamPointComment(pointId, currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: ExaminationPointCommentData ->

                    hotCommentList.addAll(data.list)


                    // The header and hot items are added only during a refresh, and only when hot
                    // comments exist. For example, 3 hot items give: header, h1, h2, h3, with
                    // hotCommentCount set to 3.
                    if (!hotCommentList.isNullOrEmpty() && isRefresh) {

                        val comment = ExamPointHotAndNewComment(true, "热门评论")
                        pointCommentList.add(comment)

                        for (bean in hotCommentList) {
                            val comment = ExamPointHotAndNewComment(bean)
                            pointCommentList.add(comment)
                        }

                        hotCommentCount = hotCommentList.size
                    }

                    // New comments are requested only after the hot request finishes, so the list
                    // order is: hot header, hot items, new header, new items. If the hot request
                    // fails, the new request still follows, without a hot section.
                    getMyNewComment(pointId)

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    // On failure the new request still runs, so the list can load without a hot
                    // section.
                    getMyNewComment(pointId)
                })

    }

    /**
     * Differs from the hot request only in its last argument. It handles both refresh and
     * load-more, choosing between them by the flags.
     */
    @SuppressLint("CheckResult")
    override fun getMyNewComment(pointId: String) {

        mainModel.getMyExamPointComment(pointId, currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: ExaminationPointCommentData ->

                    noMore = data.list.size < pageSize.toInt()

                    // On a refresh, the new header is added only when this page has items.
                    // refreshSuccess is called before the items are appended.
                    if (isRefresh) {

                        if (!data.list.isNullOrEmpty()) {
                            newCommentList.addAll(data.list)

                            if (isRefresh) {
                                val comment = ExamPointHotAndNewComment(true, "最新评论")
                                pointCommentList.add(comment)
                            }

                        }
                        mView.refreshSuccess()
                    }

                    // Items are appended in both modes. On load-more they follow the items already
                    // shown, because pointCommentList is never cleared here.
                    for (bean in data.list) {
                        val comment = ExamPointHotAndNewComment(bean)
                        pointCommentList.add(comment)
                    }

                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }



                    // The whole accumulated list, the same instance each time, is passed to the
                    // view, not just this page.
                    mView.setCommentData(pointCommentList)

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    onListLoadFailed()
                })
    }


    /**
     * Same flow as getMyHotComment, but the reply is read through dto.data and a failure shows
     * e.message.
     */
    @SuppressLint("CheckResult")
    override fun getHotComment(point_id: String) {

        mainModel.getExaminationPointCommentList(point_id, currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<ExaminationPointCommentData> ->

                    hotCommentList.addAll(dto.data.list)


                    if (!hotCommentList.isNullOrEmpty() && isRefresh) {

                        val comment = ExamPointHotAndNewComment(true, "热门评论")
                        pointCommentList.add(comment)

                        for (bean in hotCommentList) {
                            val comment = ExamPointHotAndNewComment(bean)
                            pointCommentList.add(comment)
                        }

                        hotCommentCount = hotCommentList.size
                    }

                    // Whether this hot request succeeds or fails, the chain continues to the new
                    // request, as in the "my" variant.
                    getNewComment(point_id)

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                    getNewComment(point_id)
                })

    }

    /**
     * Same logic as getMyNewComment for the wrapped endpoint. Its failure also goes through
     * onListLoadFailed.
     */
    @SuppressLint("CheckResult")
    override fun getNewComment(point_id: String) {

        mainModel.getExaminationPointCommentList(point_id, currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<ExaminationPointCommentData> ->

                    noMore = dto.data.list.size < pageSize.toInt()

                    if (isRefresh) {

                        if (!dto.data.list.isNullOrEmpty()) {
                            newCommentList.addAll(dto.data.list)

                            if (isRefresh) {
                                val comment = ExamPointHotAndNewComment(true, "最新评论")
                                pointCommentList.add(comment)
                            }

                        }
                        mView.refreshSuccess()
                    }

                    for (bean in dto.data.list) {
                        val comment = ExamPointHotAndNewComment(bean)
                        pointCommentList.add(comment)
                    }

                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }

                    mView.setCommentData(pointCommentList)

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                    onListLoadFailed()
                })
    }

    /**
     * Pages the collected section on its own. collIsLoadMore chooses between the next page and a
     * reset to page 1.
     */
    @SuppressLint("CheckResult")
    override fun getCollComment(pointId: String, collIsLoadMore: Boolean) {

        // The end flag blocks only load-more. A reset request always runs, even after the last
        // page.
        if (collNoMore && collIsLoadMore) {
            ToastUtils.showShort("没有更多数据了")
            mView.loadMoreSuccess()
            return
        }

        // The page is computed locally and stored only on success, so a failed load-more keeps the
        // old page. For example, with currentCollPage 2 a load-more asks for 3 and stays at 2 if
        // it fails.
        val collPage = if (collIsLoadMore) currentCollPage + 1 else 1
        mainModel.getExaminationPointCommentList(pointId, collPage.toString(), pageSize, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<ExaminationPointCommentData> ->
                    currentCollPage = collPage
                    // Uses the same 20-item rule as the main list.
                    collNoMore = dto.data.list.size < pageSize.toInt()

                    if (collIsLoadMore) {
                        mView.loadMoreSuccess()
                    } else {
                        // On a reset the header is added even when the reply is empty, unlike the
                        // main list's headers.
                        collPointCommentList.clear()
                        val comment = ExamPointHotAndNewComment(true, "收藏评论")
                        collPointCommentList.add(comment)

                        mView.refreshSuccess()
                    }

                    for (bean in dto.data.list) {
                        val comment = ExamPointHotAndNewComment(bean)
                        collPointCommentList.add(comment)
                    }

                    mView.setCollCommentData(collPointCommentList)

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                    if (collIsLoadMore) {
                        mView.loadMoreSuccess()
                    }
                })

    }

    /**
     * The reply is ignored and the view is not updated here. Only a failure shows a toast.
     */
    @SuppressLint("CheckResult")
    override fun digg(commentID: String) {

        // 修改点赞数
        mainModel.diggExaminationPointComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                })


    }

    /**
     * Same pattern as digg, using the oppose endpoint.
     */
    @SuppressLint("CheckResult")
    override fun oppos(commentID: String) {
        mainModel.opposExaminationPointComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                })


    }

    /**
     * On success, the collected section is reloaded from page 1, so the new item appears there.
     */
    @SuppressLint("CheckResult")
    override fun coll(commentID: String, point_id: String) {

        mainModel.collExaminationPointComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                    getCollComment(point_id, false)

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                })

    }


    /**
     * A successful reply reloads the whole main list through refreshData. A failure only shows a
     * toast.
     */
    @SuppressLint("CheckResult")
    override fun replyComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {

        mainModel.replyExaminationPointComment(point_id, comment_id, to_user_id, content, province, city, xian, img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                    refreshData(point_id)

                }, { e: Throwable ->
                    ToastUtils.showShort(e.message)
                })

    }

    @SuppressLint("CheckResult")
    override fun addComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {

        // Only the point, image, content and location are sent. comment_id is not part of this
        // request.
        mainModel.addExaminationPointComment(point_id, img_url, content, province, city, xian)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->
                    refreshData(point_id)
                    // to_user_id only decides whether this string event is posted on the default
                    // EventBus, after the refresh has started.
                    if (TextUtils.isEmpty(to_user_id)) {
                        EventBus.getDefault().post("update_daily_practice_question_comment")
                    }
                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })

    }

    /**
     * The view gets editOrDeleteCommentSuccess in both outcomes. On success it comes after
     * refreshData has started its requests.
     */
    @SuppressLint("CheckResult")
    override fun deleteExamPointComment(comment_id: String, exam_point_id: String) {

        mainModel.deleteExaminationPointComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                    refreshData(exam_point_id)
                    mView.editOrDeleteCommentSuccess()

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    mView.editOrDeleteCommentSuccess()
                })

    }


    /**
     * Passes the reply's tag list to the view as it is, and only shows a toast on failure.
     */
    @SuppressLint("CheckResult")
    override fun getReport() {

        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<ReportData> ->

                    mView.setReportLableData(dto.data.list)

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })

    }

    /**
     * The request is sent with the literal "5" in the third position; the type argument is not
     * passed.
     */
    @SuppressLint("CheckResult")
    override fun addReport(comment_id: String, content: String, type: String, tags_id: String) {

        mainModel.addCommentReport(comment_id, content, "5", tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseListObjectDto<Any> ->

                    ToastUtils.showShort("举报成功")

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })

    }


    /**
     * Used only by the two uploadImg overloads, for files that still need uploading.
     */
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()


    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String, exam_point_id: String) {

        mainModel.editExaminationPointComment(content, comment_id, img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseObjectDto<Any> ->

                    refreshData(exam_point_id)
                    mView.editOrDeleteCommentSuccess()

                }, { e: Throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    mView.editOrDeleteCommentSuccess()
                })

    }


    /**
     * Chooses how to edit from img_url: a value starting with http is reformatted and sent; an
     * empty one edits or deletes; anything else is uploaded first.
     */
    override fun uploadImg(comment_id: String, content: String, img_url: String, exam_point_id: String) {

        LogUtils.d("------------->评论的 imgurl :$img_url")

        when {
            img_url.isNotEmpty() && img_url.startsWith("http") -> {
                //直接判断是否是服务器的，是的话就去处理
                editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url), exam_point_id)

            }

            // With no image and no text left, the comment is deleted instead of edited.
            img_url.isEmpty() -> {
                if (content.isEmpty()) {
                    deleteExamPointComment(comment_id, exam_point_id)
                } else {
                    editComment(comment_id, content, img_url, exam_point_id)
                }

            }

            else -> {
                // The value is treated as a local file path. The upload result is passed to
                // editComment as the new image value.
                uploadModel.uploadPics(filesToMultipartBody(img_url))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            editComment(comment_id, content, it, exam_point_id)
                        }, {
                            LogUtils.d(" 上传图片失败了 ---------->$it")

                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }
        }
    }


    /**
     * Same image routing as the edit overload. Here isReplyComment picks replyComment or
     * addComment, and exam_point_id is not used.
     */
    override fun uploadImg(pointId: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String, exam_point_id: String, isReplyComment: Boolean) {

        LogUtils.d("------------->评论的 imgurl :$img_url")

        when {

            // Reformatted through FormatUtils before it is sent, as in the edit overload.
            img_url.isNotEmpty() && img_url.startsWith("http") -> {
                //直接判断是否是服务器的，是的话就去处理
                if (isReplyComment) {
                    replyComment(pointId, comment_id, to_user_id, content, province, city, xian, FormatUtils.formatCommentImgUrl(img_url))
                } else {
                    addComment(pointId, comment_id, to_user_id, content, province, city, xian, FormatUtils.formatCommentImgUrl(img_url))
                }

            }

            img_url.isEmpty() -> {
                if (isReplyComment) {
                    replyComment(pointId, comment_id, to_user_id, content, province, city, xian, img_url)
                } else {
                    addComment(pointId, comment_id, to_user_id, content, province, city, xian, img_url)
                }

            }

            else -> {
                // An upload failure only logs and shows a toast; no comment request is sent.
                uploadModel.uploadPics(filesToMultipartBody(img_url))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (isReplyComment) {
                                replyComment(pointId, comment_id, to_user_id, content, province, city, xian, it)
                            } else {
                                addComment(pointId, comment_id, to_user_id, content, province, city, xian, it)
                            }
                        }, {
                            LogUtils.d(" 上传图片失败了 ---------->$it")

                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
            }
        }
    }


    /**
     * Wraps a single file into a one-element list under the form field "img", using the file's own
     * name.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
            val file = File(filePath)
            // OkHttp reads the file only when the body is written. A missing file therefore shows
            // up as an upload error in the caller's error branch.
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

            val part = MultipartBody.Part.createFormData("img", file.name, requestBody)
            parts.add(part)

        return parts
    }

    /**
     * Shared failure path for the new-comment requests.
     */
    private fun onListLoadFailed() {
        if (isLoadMore) {
            // Undoes the page raised in loadMoreData, so the next load-more asks for the same page
            // again.
            currentPage--
            mView.loadMoreSuccess()
        } else if (isRefresh) {
            // On a failed refresh the view is still told the refresh ended. Any hot items already
            // added stay in pointCommentList but are not sent to the view.
            mView.refreshSuccess()
        }
    }
}
