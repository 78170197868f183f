/*
 * Loads, pages and changes comments for one practice question on behalf of a view, with each
 * server call made through RxJava on an IO thread and its result handled on the Android main
 * thread. Every refresh clears the shared lists, fetches a hot page and only then a new page, and
 * hands the merged list to the view. Load-more fetches only further new-comment pages. The
 * collected-comment list keeps its own page counter and end flag. Adding, editing or deleting a
 * comment triggers a full refresh, and image paths are uploaded first when they are local.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.DailyPracticeCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeHotAndNewComment
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItem
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class DailyPracticeCommentPresenter : BasePresenter<DailyPracticeCommentContract.View>(),
    DailyPracticeCommentContract.Presenter {
    /**
     * Both models come from AllModelSingleton when the presenter is built; mainModel serves every
     * comment request and uploadModel only the picture upload in the two uploadImg overloads.
     */
    private val mainModel: MainModel = AllModelSingleton.getMainModel()
    private val uploadModel: UploadModel = AllModelSingleton.getUploadModel()
    override fun refresh() {

    }

    /**
     * One page counter is shared by the hot and new fetches and by the normal and "my" flows;
     * refreshData resets it to 1, loadMoreData raises it, and onListLoadFailed lowers it after a
     * failed load-more.
     */
    private var page = 1
    private var pageSize = 20
    private var hotCommentList = ArrayList<DailyPracticeQuestionCommentItem>()
    private var newCommentList = ArrayList<DailyPracticeQuestionCommentItem>()
    /**
     * The flat list given to showCommentList: header rows made with (true, label) and item rows
     * wrapping each comment. It keeps growing across load-more pages until refreshData clears it.
     */
    private var commentList = ArrayList<DailyPracticeHotAndNewComment>()
    /**
     * isRefresh and isLoadMore record which action started the current request chain; the
     * asynchronous callbacks read them to decide on headers, page rollback and which view callback
     * to fire, so they are set before any request goes out.
     */
    private var isRefresh = false
    private var isLoadMore = false
    /**
     * Becomes true when a new-comment page returns fewer than pageSize items. For example, 13 of
     * 20 ends paging, but exactly 20 leaves it false, so one more request may come back empty.
     */
    private var noMore = false
    /**
     * The collected-comment list has its own end flag, page and list, so paging it never disturbs
     * the hot/new list state above.
     */
    private var collIsNoMore = false
    private var collCommentList = ArrayList<DailyPracticeHotAndNewComment>()
    private var collIsLoadMore = false
    private var collCurrentPage = 1

    @SuppressLint("CheckResult")
    override fun addDailyPracticeComment(
        topic_id: String,
        comment_id: String,
        to_user_id: String,
        content: String,
        img_url: String,
        province: String,
        city: String,
        xian: String,
        user_id: String
    ) {
        // After a successful add, the whole list is reloaded through refreshData instead of
        // inserting the new item locally, so the view's list always matches the server's order.
        mainModel.addDailyPracticeComment(
            topic_id,
            comment_id,
            to_user_id,
            content,
            img_url,
            province,
            city,
            xian,
            user_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    refreshData()
                    // The event is posted only when no target user id was passed; with a target
                    // id, only the refresh happens.
                    if (TextUtils.isEmpty(to_user_id)) {
                        EventBus.getDefault().post("update_daily_practice_question_comment")
                    }
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
            )
    }
    @SuppressLint("CheckResult")
    override fun editDailyPracticeComment(
        comment_id: String,
        content: String,
        img_url: String
    ) {
        // On success the list is reloaded. editOrDeleteCommentSuccess is called after both success
        // and failure, so the view's handling of that callback runs either way.
        mainModel.editDailyPracticeComment(
            comment_id,
            content,
            img_url
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    refreshData()
                    mView.editOrDeleteCommentSuccess()
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    mView.editOrDeleteCommentSuccess()
                }
            )
    }
    @SuppressLint("CheckResult")
    override fun deleteDailyPracticeComment(
        comment_id: String
    ) {
        // Deleting uses the same pattern as editing: refresh on success, an error toast on
        // failure, and editOrDeleteCommentSuccess in both cases.
        mainModel.deleteDailyPracticeComment(
            comment_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    refreshData()
                    mView.editOrDeleteCommentSuccess()
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    mView.editOrDeleteCommentSuccess()
                }
            )
    }

    @SuppressLint("CheckResult")
    override fun diggDailyPracticeComment(
        comment_id: String
    ) {
        // The response is ignored and nothing is refreshed, so any change in the shown counts must
        // come from the view; only errors reach the user, as a toast.
        mainModel.diggDailyPracticeComment(
            comment_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->

                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
            )
    }
    @SuppressLint("CheckResult")
    override fun collDailyPracticeComment(
        comment_id: String
    ) {
        // Like diggDailyPracticeComment, this sends the request, ignores the result and shows only
        // errors.
        mainModel.collDailyPracticeComment(
            comment_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->

                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
            )
    }

    @SuppressLint("CheckResult")
    override fun opposDailyPracticeComment(
        comment_id: String
    ) {
        // The result is ignored here too; the list is not reloaded after this call.
        mainModel.opposDailyPracticeComment(
            comment_id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->

                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
            )
    }
    /**
     * Load-more applies only to the new-comment list; hot comments are fetched only during a
     * refresh.
     */
    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // With no more pages, no request is made, but loadMoreSuccess is still called so the view
        // gets its completion callback.
        if (noMore) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // The page is raised before the request; if it fails, onListLoadFailed lowers it again
            // so the next attempt asks for the same page.
            page++
            if (mView.isMyQuestionComment()){
                getMyNewComment()
            }else{
                getNewComment()
            }

        }

    }

    /**
     * Starts the refresh chain hot -> new. All lists and counters are cleared here, synchronously,
     * before the first request, so callbacks from the new chain build on empty state.
     */
    override fun refreshData() {
        // The store behind SharedPreferencesCommentMoreUtil is cleared on every refresh, before
        // any data is fetched.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        page = 1
        hotCommentCount = 0
        commentList.clear()
        hotCommentList.clear()
        newCommentList.clear()
        // The view decides between the "my" endpoints and the general ones; the same choice is
        // made again in loadMoreData, so both paths page the same source.
        if (mView.isMyQuestionComment()){
            getMyHotComment()
        }else{
            getHotComment()
        }

    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(
        comment_id: String,
        content: String,
        type: String,
        tags_id: String
    ) {
        // The report type is always sent as "9"; the passed type is ignored
        mainModel.addCommentReport(
            comment_id, content, "9", tags_id
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseListObjectDto<Any> ->
                ToastUtils.showShort("举报成功")
            }) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
    }

    /**
     * Chooses between edit and delete from the image string: an "http" URL is treated as already
     * uploaded, an empty one as no image, and anything else as a local file path that must be
     * uploaded first.
     */
    override fun uploadImg(comment_id: String, content: String, img_url: String) {

        LogUtils.d("------------->评论的 imgurl :" + img_url)
        // A remote URL is not uploaded again; it only passes through
        // FormatUtils.formatCommentImgUrl before the edit is sent.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editDailyPracticeComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            // An edit that leaves both text and image empty becomes a delete of the comment
            // instead of an edit.
            if (content.isEmpty()){
                deleteDailyPracticeComment(comment_id)
            }else{
                editDailyPracticeComment(comment_id, content, img_url)
            }

        } else {
            // The local file is uploaded as one multipart part, and the value the upload returns
            // is used as the image for the edit. If the upload fails, no edit is sent and only a
            // toast and a log line appear.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        editDailyPracticeComment(comment_id, content, data)
                    }
                ) { e: Throwable ->
                    LogUtils.d(" 上传图片失败了 ---------->$e")
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
        }
    }

    /**
     * The same three-way image decision as the edit overload, but it always ends in
     * addDailyPracticeComment with the current user's id. An empty comment is not turned into any
     * other action here.
     */
    override fun uploadImg(
        point_id: String,
        comment_id: String,
        to_user_id: String,
        content: String,
        province: String,
        city: String,
        xian: String,
        img_url: String
    ) {

        LogUtils.d("------------->评论的 imgurl :" + img_url)
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {

            addDailyPracticeComment(
                point_id,
                comment_id,
                to_user_id,
                content,
                FormatUtils.formatCommentImgUrl(img_url),
                province,
                city,
                xian,
                UserUtils.getUserID()
            )

        } else if (img_url.isEmpty()) {
            addDailyPracticeComment(
                point_id,
                comment_id,
                to_user_id,
                content,
                img_url,
                province,
                city,
                xian,
                UserUtils.getUserID()
            )
        } else {
            // The comment is created only after the upload succeeds; a failed upload drops the
            // comment and only shows the error.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->

                        addDailyPracticeComment(
                            point_id,
                            comment_id,
                            to_user_id,
                            content,
                            data,
                            province,
                            city,
                            xian,
                            UserUtils.getUserID()
                        )

                    }
                ) { e: Throwable ->
                    LogUtils.d(" 上传图片失败了 ---------->$e")
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }
        }
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        // On success the list inside the response data is handed to the view; on failure only a
        // toast is shown.
        mainModel.getReportTagList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto: BaseObjectDto<ReportData> ->
                mView.setReportLableData(dto.data.list)
            }) { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
    }

    override fun getDailyPracticeQuestionComment(topic_id: String, is_type: String) {
        mainModel.getDailyPracticeQuestionComment(
            page,
            pageSize,
            topic_id,
            is_type
        )
    }

    /**
     * Wraps one file path in a single form part named "img" with the file's own name. The path is
     * not checked here, so a missing file surfaces only when the request body is written.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val parts: MutableList<MultipartBody.Part> = ArrayList()

        val file = File(filePath)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, body)
        parts.add(part)
        return parts
    }

    /**
     * First half of a refresh. Hot items are appended to hotCommentList and, only during a
     * refresh, copied into commentList under their header.
     */
    @SuppressLint("CheckResult")
    override fun getHotComment() {
        mainModel.getDailyPracticeQuestionComment(page, pageSize, mView.getQuestionId(), "2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dpData ->
                    hotCommentList.addAll(dpData.list)
                    // With no hot items, no header is added and hotCommentCount stays 0.
                    if (hotCommentList.isNotEmpty() && isRefresh) {
                        val hot = DailyPracticeHotAndNewComment(true, "热门评论")
                        commentList.add(hot)
                        for (item in hotCommentList){
                            val comment = DailyPracticeHotAndNewComment(item)
                            commentList.add(comment)
                        }
                        // Counts hot items only, without the header. For example, 3 hot and 20 new
                        // items give commentList 25 entries (two headers) while this is 3.
                        hotCommentCount = hotCommentList.size
                    }
                    // The new-comment fetch starts only after the hot one finishes. This keeps the
                    // order as hot header, hot items, new header, new items. If the hot fetch
                    // fails, the new comments are still fetched, without a hot section.
                    getNewComment()
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    getNewComment()
                })
    }

    /**
     * Reset to 0 by refreshData and set only when a refresh finds hot items; it is public, so
     * readers get the hot-item count of the last refresh.
     */
    var hotCommentCount = 0

    @SuppressLint("CheckResult")
    override fun getNewComment() {

        // Uses the same page counter as the hot fetch, so a refresh asks for page 1 of both;
        // load-more asks for later pages of this list only.
        mainModel.getDailyPracticeQuestionComment(page, pageSize, mView.getQuestionId(), "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dpData ->

                    noMore = dpData.list.size < pageSize
                    // During a refresh, the header is added only when this page has items, and
                    // refreshSuccess fires before the items are appended.
                    if (isRefresh) {

                        if (dpData.list.isNotEmpty()) {
                            newCommentList.addAll(dpData.list)
                            if (isRefresh) {
                                val new = DailyPracticeHotAndNewComment(true, "最新评论")
                                commentList.add(new)
                            }
                        }
                        mView.refreshSuccess()
                    }

                    // Items are appended in both modes; on load-more they go after all rows
                    // already in commentList, and the whole list is sent to the view again.
                    for (item in dpData.list){
                        val comment = DailyPracticeHotAndNewComment(item)
                        commentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(commentList)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    // On failure the partly built commentList is not shown again; onListLoadFailed
                    // only rolls back the page and ends the view's loading state.
                    onListLoadFailed()
                })
    }

    /**
     * A false argument reloads page 1 and rebuilds the list; true asks for the next page unless
     * the last page was short.
     */
    @SuppressLint("CheckResult")
    override fun getCollComment(isCollLoadMore: Boolean) {
        if (isCollLoadMore && collIsNoMore) {
            ToastUtils.showShort("没有更多数据了")
            mView.loadMoreSuccess()
        } else {

            // The page moves before the request; a failed load-more moves it back in the error
            // handler, and a failed reload leaves it at 1.
            if (isCollLoadMore) {
                collCurrentPage++
            } else {
                collCurrentPage = 1
            }
            mainModel.getDailyPracticeQuestionComment(
                collCurrentPage,
                pageSize,
                mView.getQuestionId(),
                "3"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dpData ->

                        collIsNoMore = dpData.list.size < pageSize
                        // The old collected list is cleared only after the new first page arrives,
                        // so the previous rows remain until then.
                        if (isCollLoadMore) {
                            mView.loadMoreSuccess()
                        } else {
                            collCommentList.clear()
                            mView.refreshSuccess()
                            if (dpData.list.isNotEmpty()){
                                val dailyPracticeHotAndNewComment =
                                    DailyPracticeHotAndNewComment(true, "收藏评论")
                                collCommentList.add(dailyPracticeHotAndNewComment)
                            }

                        }

                        for (item in dpData.list){
                            val comment = DailyPracticeHotAndNewComment(item)
                            collCommentList.add(comment)
                        }

                        mView.showCollCommetnList(collCommentList)
                    }, { e ->
                        ToastUtils.showShort(WebManager.setThrowable(e))
                        // On a failed reload there is no rollback and no view callback; only the
                        // load-more case restores the page and calls loadMoreSuccess.
                        if (isCollLoadMore) {
                            collCurrentPage--
                            mView.loadMoreSuccess()
                        }
                    }
                )
        }
    }

    /**
     * Same as getHotComment but through the "my" endpoint; it also continues into getMyNewComment
     * whether it succeeds or fails.
     */
    @SuppressLint("CheckResult")
    override fun getMyHotComment() {
        mainModel.getMyDailyPracticeQuestionComment(page, pageSize, mView.getQuestionId(), "2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dpData ->
                    hotCommentList.addAll(dpData.list)
                    if (hotCommentList.isNotEmpty() && isRefresh) {
                        val hot = DailyPracticeHotAndNewComment(true, "热门评论")
                        commentList.add(hot)
                        for (item in hotCommentList){
                            val comment = DailyPracticeHotAndNewComment(item)
                            commentList.add(comment)
                        }

                        hotCommentCount = hotCommentList.size
                    }
                    getMyNewComment()
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    getMyNewComment()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMyNewComment() {
        // Mirrors getNewComment for the "my" endpoint, sharing page, noMore, commentList and the
        // mode flags with it.
        mainModel.getMyDailyPracticeQuestionComment(page, pageSize, mView.getQuestionId(), "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dpData ->
                    noMore = dpData.list.size < pageSize
                    // As in getNewComment, the header and refreshSuccess belong only to the
                    // refresh path; load-more pages just add item rows.
                    if (isRefresh) {
                        if (dpData.list.isNotEmpty()) {
                            newCommentList.addAll(dpData.list)
                            if (isRefresh) {
                                val new = DailyPracticeHotAndNewComment(true, "最新评论")
                                commentList.add(new)
                            }
                        }
                        mView.refreshSuccess()
                    }

                    for (item in dpData.list){
                        val comment = DailyPracticeHotAndNewComment(item)
                        commentList.add(comment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(commentList)
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    onListLoadFailed()
                })
    }

    override fun getMyDailyPracticeQuestionComment(topic_id: String, is_type: String) {
    }

    /**
     * A failed load-more rolls the page back by one, for example from 3 to 2, so the next
     * load-more requests page 3 again; a failed refresh only ends the view's refresh state.
     */
    private fun onListLoadFailed() {
        if (isLoadMore) {
            page--
            mView.loadMoreSuccess()
        } else if (isRefresh) {
            mView.refreshSuccess()
        }
    }
}
