/*
 * Loads the comment list for a sheet, a question on a sheet, or the user's own question comments,
 * and handles liking, opposing, reporting, adding, editing and deleting comments. Results are
 * merged into one flat list of HotAndNewComment rows with header rows. refreshData resets paging
 * and starts a chain: a hot request first, which then triggers the newest request for page 1.
 * loadMoreData advances the page and fetches only the newest section. Every request runs on the io
 * scheduler and delivers results on the main thread, where the shared lists, flags and page number
 * change. Add, edit and delete call refreshData on success, so the list is rebuilt from page 1.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.TiKuSheetCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * The mode is read from the view on every call, not cached: isMyQuestionComment is checked first,
 * then getIsQuestion chooses between question and sheet endpoints.
 */
class TiKuSheetCommentPresenter : BasePresenter<TiKuSheetCommentContract.View>(), TiKuSheetCommentContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    private var uploadModel = AllModelSingleton.getUploadModel()
    /**
     * The page sent to the server as a string. refreshData resets it to 1, loadMoreData increments
     * it before requesting, and onListLoadFailed decrements it when a load-more fails.
     */
    private var currentPage = 1

    /**
     * The number of hot comment rows placed after the hot header during the last refresh. It stays
     * 0 when no hot comments arrived. For example, with 3 hot comments the list holds the header
     * at index 0, hot rows at 1 to 3, and hotCommentCount is 3.
     */
    var hotCommentCount = 0

    /**
     * Sent to the server as "20" and parsed to 20 when deciding noMore, so both uses must stay in
     * step.
     */
    private val pageSize = "20"
    /**
     * isRefresh and isLoadMore are set as an opposite pair by refreshData and loadMoreData.
     * Callbacks use them to decide whether header rows are added and which view completion to
     * call. Before either method runs, both are false, and callbacks call neither completion.
     */
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Set by each newest-list callback. A page shorter than pageSize sets it to true; a full page
     * sets it to false. When it is true, loadMoreData skips the request.
     */
    private var noMore = false
    /**
     * The single accumulated list passed to showCommentList. Each page is appended to this same
     * instance, and only refreshData clears it.
     */
    private var questionCommentList = ArrayList<HotAndNewComment>()
    /**
     * Hot comments from the hot request. refreshData clears it first, so during a refresh it holds
     * only that response.
     */
    private var hotCommentList = ArrayList<CommentListItemBean>()
    /**
     * Newest comments are added here only during a refresh. Load-more pages go straight into
     * questionCommentList.
     */
    private var newCommentList = ArrayList<CommentListItemBean>()



    /**
     * Clears the SharedPreferencesCommentMoreUtil store, paging, flags and all three lists, then
     * starts the load for the current mode. My-question mode requests only the newest section,
     * with no hot header. Question and sheet modes request hot first, and the newest section
     * follows from the hot callback.
     */
    override fun refreshData() {
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        hotCommentCount = 0
        questionCommentList.clear()
        hotCommentList.clear()
        newCommentList.clear()
        if (mView.isMyQuestionComment){
            getMyNewComment()
        }else{
            if (mView.getIsQuestion()){
                getSheetHotQuestionComment()
            }else{
                getHotCommentList()
            }
        }
    }

    /**
     * The hot section is fetched only on refresh. Load-more asks for the next newest page of the
     * current mode. When noMore is already true, it shows a toast, ends the load-more indicator,
     * makes no request and leaves the page unchanged.
     */
    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        if (noMore) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // The page advances before the request. If the request fails, onListLoadFailed steps
            // it back, so a failed page 2 is requested again as page 2 next time.
            currentPage++
            if (mView.isMyQuestionComment){
                getMyNewComment()
            }else {
                if (mView.getIsQuestion()) {
                    getSheetNewQuestionComment()
                } else {
                    getNewCommentList()
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun getNewCommentList() {
        mainModel.getSheetCommentList(mView.sheetId, currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.list.size < pageSize.toInt()) {
                        noMore = true
                    } else {
                        noMore = false
                    }
                    // On refresh, the "最新评论" header is added only when the page is non-empty, but
                    // refreshSuccess is called either way. An empty newest page therefore ends the
                    // refresh without adding a header.
                    if (isRefresh) {
                        if (data.list.isNotEmpty()) {
                            newCommentList.addAll(data.list)
                            if (isRefresh) {
                                val comment = HotAndNewComment(true, "最新评论")
                                questionCommentList.add(comment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    // Rows are appended after whatever is already in the list: after the hot
                    // section on refresh, or after earlier pages on load-more. Duplicates are not
                    // filtered.
                    for (mData in data.list) {
                        val comment = HotAndNewComment(mData)
                        questionCommentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    // The whole accumulated list is passed each time, not just the new page.
                    mView.showCommentList(questionCommentList)
                }, { throwable ->
                    onListLoadFailed()
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })

    }

    /**
     * Rolls back the page and ends the load-more indicator, or ends the refresh indicator. Rows
     * already loaded are kept in either case.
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
    override fun getHotCommentList() {
        mainModel.getSheetCommentList(mView.sheetId, currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    hotCommentList.addAll(data.list)
                    if (hotCommentList.isNotEmpty() && isRefresh) {
                        val comment = HotAndNewComment(true, "热门评论")
                        questionCommentList.add(comment)
                        for (mData in hotCommentList) {
                            val entry = HotAndNewComment(mData)
                            questionCommentList.add(entry)
                        }
                        hotCommentCount = hotCommentList.size
                    }
                    // Called even when the hot list is empty, so the newest section always loads.
                    // If the hot request fails, a toast is shown and the newest section still loads.
                    getNewCommentList()
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                    getNewCommentList()
                })
    }

    @SuppressLint("CheckResult")
    fun getSheetHotQuestionComment() {
        // The question id goes in the first position with an empty second argument. The sheet-wide
        // loaders below reverse this, passing an empty question id and the sheet id.
        mainModel.getQuestionCommentListInfo(mView.questionId, "", currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hotCommentList.addAll(it.list)
                    if (hotCommentList.isNotEmpty()) {
                        if (isRefresh) {
                            val comment = HotAndNewComment(true, "热门评论")
                            questionCommentList.add(comment)
                            for (mData in hotCommentList) {
                                val entry = HotAndNewComment(mData)
                                questionCommentList.add(entry)
                            }
                            hotCommentCount = hotCommentList.size
                        }
                    } else {
                        if (isRefresh) {
                            val comment = HotAndNewComment(true, "热门评论0")
                            questionCommentList.add(comment)
                        }
                    }
                    getSheetNewQuestionComment()
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                    getSheetNewQuestionComment()
                })
    }

    @SuppressLint("CheckResult")
    fun getSheetNewQuestionComment() {
        mainModel.getQuestionCommentListInfo(
                mView.questionId,
                "",
                currentPage.toString(),
                pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.list.size < pageSize.toInt()) {
                        noMore = true
                    } else {
                        noMore = false
                    }
                    if (isRefresh) {
                        if (it.list.isNotEmpty()) {
                            newCommentList.addAll(it.list)
                            if (isRefresh) {
                                val comment = HotAndNewComment(true, "最新评论")
                                questionCommentList.add(comment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    for (mData in it.list) {
                        val comment = HotAndNewComment(mData)
                        questionCommentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(questionCommentList)
                }, { throwable ->
                    onListLoadFailed()
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun getSheetAllQuestionHotComment() {
        mainModel.getQuestionCommentListInfo("", mView.sheetId, currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hotCommentList.addAll(it.list)
                    if (hotCommentList.isNotEmpty()) {
                        if (isRefresh) {
                            val comment = HotAndNewComment(true, "热门评论")
                            questionCommentList.add(comment)
                            for (mData in hotCommentList) {
                                val entry = HotAndNewComment(mData)
                                questionCommentList.add(entry)
                            }
                            hotCommentCount = hotCommentList.size
                        }
                    }
                    getSheetAllQuestionNewComment()
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun getSheetAllQuestionNewComment() {
        mainModel.getQuestionCommentListInfo("", mView.sheetId, currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.list.size<pageSize.toInt()){
                        noMore = true
                    }else{
                        noMore = false
                    }
                    if (isRefresh){
                        if (it.list.isNotEmpty()) {
                            newCommentList.addAll(it.list)
                            if (isRefresh) {
                                val comment = HotAndNewComment(true, "最新评论")
                                questionCommentList.add(comment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    for (mData in it.list){
                        val comment = HotAndNewComment(mData)
                        questionCommentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(questionCommentList)
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun getMyHotComment() {
        mainModel.getQuestionCommentInfo(mView.questionId, currentPage.toString(), pageSize, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hotCommentList.addAll(it.list)
                    if (hotCommentList.isNotEmpty() && isRefresh) {
                        val comment = HotAndNewComment(true, "热门评论")
                        questionCommentList.add(comment)
                        for (mData in hotCommentList) {
                            val entry = HotAndNewComment(mData)
                            questionCommentList.add(entry)
                        }
                        hotCommentCount = hotCommentList.size
                    }
                    getMyNewComment()
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun getMyNewComment() {
        mainModel.getQuestionCommentInfo(mView.questionId, currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.list.size < pageSize.toInt()) {
                        noMore = true
                    } else {
                        noMore = false
                    }
                    if (isRefresh) {
                        if (it.list.isNotEmpty()) {
                            newCommentList.addAll(it.list)
                            if (isRefresh) {
                                val comment = HotAndNewComment(true, "最新评论")
                                questionCommentList.add(comment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    for (mData in it.list) {
                        val comment = HotAndNewComment(mData)
                        questionCommentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(questionCommentList)
                }, { throwable ->
                    onListLoadFailed()
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun diggComment(commentID: String) {
        if (mView.getIsQuestion()) {
            mainModel.sheetQuestionDiggComment(commentID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        } else {
            mainModel.sheetDiggComment(commentID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun opposComment(commentID: String) {
        if (mView.getIsQuestion()) {
            mainModel.sheetQuestionOpposComment(commentID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        } else {
            mainModel.sheetOpposComment(commentID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        // Passes the report tag list from the response to the view. On failure, only a toast is
        // shown.
        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.setReportLableData(dto.data.list)
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // The report type is "8" in question mode and "7" in sheet mode.
        val field = if (mView.getIsQuestion())"8" else "7"
        // Shows "举报成功" on success. The list is not reloaded.
        mainModel.addCommentReport(comment_id, content, field, tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功")
                }, { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                })
    }

    @SuppressLint("CheckResult")
    override fun addComment(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        if (mView.getIsQuestion()){
            mainModel.addSheetQuestionComment(question_id,
                    mView.sheetId, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code!="200"){
                            ToastUtils.showShort(it.message)
                        }else{
                            refreshData()
                            // The value is written onto a shared enum constant before posting, so
                            // any later post of the same constant overwrites what subscribers
                            // read.
                            val event = EventEnum.UPDATE_COMMENT_COUNT
                            event.value = question_id
                            EventBus.getDefault().post(event)
                        }
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }else{
            mainModel.addSheetComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val event = EventEnum.UPDATE_SHEET_COMMENT_COUNT
                        event.value = question_id
                        EventBus.getDefault().post(event)
                        refreshData()
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        if (mView.getIsQuestion()) {
            mainModel.deleteSheetQuestionComment(comment_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshData()
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        } else {
            mainModel.deleteSheetComment(comment_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshData()
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        if (mView.getIsQuestion()) {
            mainModel.editSheetQuestionComment(comment_id, content, img_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshData()
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })

        } else {
            mainModel.editSheetComment(comment_id, content, img_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        refreshData()
                    }, { throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun uploadImg(comment_id: String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        // startsWith("http") also matches "https" URLs.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else {
            if (img_url.isEmpty()) {
                // No image and no text left: the edit removes the comment
                if (content.isEmpty()) {
                    deleteOperationComment(comment_id)
                } else {
                    editComment(comment_id, content, img_url)
                }
            } else {
                uploadModel.uploadPics(filesToMultipartBody(img_url))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            editComment(comment_id, content, it)
                        }, { throwable ->
                            LogUtils.d(" 上传图片失败了 ---------->$throwable")
                            ToastUtils.showShort(WebManager.setThrowable(throwable))
                        })
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun uploadImg(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addComment(question_id,comment_id,to_user_id,content,FormatUtils.formatCommentImgUrl(img_url),province,city,xian,UserUtils.getUserID())
        } else {
            if (img_url.isEmpty()) {
                addComment(question_id,comment_id,to_user_id,content,img_url,province,city,xian,UserUtils.getUserID())
            } else {
                uploadModel.uploadPics(filesToMultipartBody(img_url))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            LogUtils.d("上传图片之后的 img url --->$it")
                            addComment(question_id,comment_id,to_user_id,content,it,province,city,xian,UserUtils.getUserID())

                        }, { throwable ->
                            ToastUtils.showShort(WebManager.setThrowable(throwable))
                        })
            }
        }
    }

    /**
     * Builds a one-element list with a form field named "img", the file's own name and a
     * multipart/form-data body. The file's existence is not checked here. OkHttp reads a File body
     * only when the request is written, so a missing file fails during the upload and reaches the
     * caller's error callback.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, body)
        parts.add(part)
        return parts
    }

    /**
     * Empty; list reloading goes through refreshData.
     */
    override fun refresh() {
    }
}
