/*
 * Drives a question's comment screen. It pages comments from mainModel, merges the hot and new
 * results into one list of header rows and item rows, and hands that list to the view. A refresh
 * clears the lists and page state, then fetches hot comments; both the success and the failure of
 * that fetch lead into the new-comment fetch, so hot rows come before new rows. Load-more fetches
 * only the next page of new comments and appends it. Collected comments are paged on their own,
 * with a separate counter and end flag. Comment writes go through uploadImg, which uploads a local
 * image first, and a successful write calls refreshData.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.CommentFragmentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.greendao.gen.CountBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Every subscription here observes on the Android main thread, so the fields below are changed
 * from callbacks on that thread.
 */
class CommentPresenter : BasePresenter<CommentFragmentContract.View>(), CommentFragmentContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    private var uploadModel = AllModelSingleton.getUploadModel()

    /**
     * Holds the number of hot item rows that follow the hot header at the front of
     * questionCommentList. It is set only during a refresh that returns hot comments, and
     * refreshData resets it to 0.
     */
    var hotCommentCount:Int = 0
    /**
     * Recomputed from the size of the last new-comment page. For example, 13 items is less than
     * 20, so this becomes true; exactly 20 leaves it false, so one more request is allowed even if
     * that page turns out empty.
     */
    private var noMore = false
    private var isLoadMore = false//是否加载更多
    private var isRefresh = false//是否刷新
    /**
     * During a refresh, the hot and new requests both send this page, which is 1. Load-more
     * increments it, and onListLoadFailed decrements it again on failure.
     */
    private var currentPage = 1
    private var collCurrentPage = 1
    /**
     * Sent to the API as a string and parsed with toInt for every end-of-list check.
     */
    private val pageSize = "20"
    /**
     * The list sent to the view. It holds header rows, built as HotAndNewComment(true, title), and
     * one item row per comment. It grows across load-more calls until refreshData clears it.
     */
    private var questionCommentList = ArrayList<HotAndNewComment>()
    private var hotCommentList = ArrayList<CommentListItemBean>()
    private var newCommentList = ArrayList<CommentListItemBean>()
    /**
     * The collected list is cleared only when a collected refresh succeeds, so the old rows remain
     * until the new ones arrive.
     */
    private var questionCollCommentList = ArrayList<HotAndNewComment>()
    private var collIsNoMore = false


    override fun refreshData() {
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        hotCommentCount = 0
        // All lists are emptied before any request goes out, so the responses rebuild the screen
        // from the hot header onward. refreshData does not reset noMore; it is recomputed when the
        // new-comment response of this refresh arrives.
        questionCommentList.clear()
        hotCommentList.clear()
        newCommentList.clear()
        // The view decides which pair of endpoints feeds the list: my-question comments or general
        // question comments.
        if (mView.isMyQuestionComment()){
            getMyHotComment()
        }else{
            getHotCommentList()
        }
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // When the previous page was short, no request is made. loadMoreSuccess is still called so
        // the view can end its load-more state.
        if (noMore){
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }else{
            // The page is advanced before the request. If the request fails, onListLoadFailed
            // steps it back, so a retry asks for the same page again.
            currentPage++
            if (mView.isMyQuestionComment()){
                getMyNewComment()
            }else{
                getNewCommentList()
            }
        }
    }

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getCollCommentList(isCollLoadMore: Boolean) {
        // The end flag blocks only load-more. A non-load-more call always resets to page 1 and
        // requests again.
        if (isCollLoadMore && collIsNoMore) {
            ToastUtils.showShort("没有更多数据了")
            mView.loadMoreSuccess()
        } else {
            if (isCollLoadMore) {
                collCurrentPage++
            } else {
                collCurrentPage = 1
            }
            mainModel.getCommentList(mView.getQuestionId(), collCurrentPage.toString(), pageSize, "3")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // A page of 20 keeps paging open; a page of 7 marks the end of the
                        // collected list.
                        collIsNoMore = it.list.size < pageSize.toInt()
                        if (isCollLoadMore) {
                            mView.loadMoreSuccess()
                        } else {
                            // On refresh, the old rows are dropped only now, after success. The
                            // header is added only when the page has items, so an empty result
                            // gives an empty list.
                            questionCollCommentList.clear()
                            mView.refreshSuccess()
                            if (!it.list.isEmpty()){
                                val  hotAndNewComment = HotAndNewComment(true,"收藏评论")
                                questionCollCommentList.add(hotAndNewComment)
                            }

                        }
                        // On refresh the items follow the header; on load-more they are appended
                        // after the rows already shown.
                        it.list.forEach { commentListItemBean ->
                            val  hotAndNewComment = HotAndNewComment(commentListItemBean)
                            questionCollCommentList.add(hotAndNewComment)
                        }
                        mView.showCollCommetnList(questionCollCommentList)
                    }, Consumer {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        // Only load-more rolls its page back. A failed refresh keeps the page at 1
                        // and leaves the previous collected rows in place.
                        if (isCollLoadMore) {
                            collCurrentPage--
                            mView.loadMoreSuccess()
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun getNewCommentList() {
        mainModel.getCommentList(mView.getQuestionId(),currentPage.toString(), pageSize,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The same end check as the collected list: fewer than 20 items ends paging
                    // for loadMoreData.
                    noMore = it.list.size < pageSize.toInt()
                    // On refresh, the "最新评论" header is added only when this page has items, and it
                    // lands after any hot rows already in the list.
                    if (isRefresh) {
                        if (!it.list.isEmpty()){
                            newCommentList.addAll(it.list)
                            if (isRefresh) {
                                val  hotAndNewComment = HotAndNewComment(true,"最新评论")
                                questionCommentList.add(hotAndNewComment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    // During a refresh these rows follow the hot block; during load-more they
                    // extend the end of the list.
                    it.list.forEach { commentListItemBean ->
                        val  hotAndNewComment = HotAndNewComment(commentListItemBean)
                        questionCommentList.add(hotAndNewComment)
                    }

                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    // The whole accumulated list is sent each time, not just the new page.
                    mView.showCommentList(questionCommentList)
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // The error is shown, then the load-more page is rolled back or the refresh
                    // indicator is ended.
                    onListLoadFailed()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMyHotComment() {
        // Runs only from refreshData, so the page is 1 and isRefresh is true here.
        mainModel.getMyQuestionCommenet(mView.getQuestionId(), currentPage.toString(), pageSize,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The hot block is written into the shared list only during a refresh, and
                    // only when at least one hot comment came back.
                    hotCommentList.addAll(it.list)
                    if (!hotCommentList.isEmpty() && isRefresh){
                        val  hotAndNewComment = HotAndNewComment(true,"热门评论")
                        questionCommentList.add(hotAndNewComment)
                        hotCommentList.forEach { commentListItemBean ->
                            val  hotAndNewComment = HotAndNewComment(commentListItemBean)
                            questionCommentList.add(hotAndNewComment)
                        }
                        // With 5 hot comments, the list starts with 1 header row and 5 items, and
                        // hotCommentCount becomes 5.
                        hotCommentCount = hotCommentList.size
                    }
                    // The new-comment fetch is chained here, so it always starts after the hot
                    // rows are in place.
                    getMyNewComment()
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // A failed hot fetch shows its error, then still loads new comments so the
                    // refresh can complete.
                    getMyNewComment()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMyNewComment() {
        // Follows the same row-building and paging rules as getNewCommentList, but uses the
        // my-question endpoint.
        mainModel.getMyQuestionCommenet(mView.getQuestionId(), currentPage.toString(), pageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    noMore = it.list.size < pageSize.toInt()
                    if (isRefresh) {
                        if (!it.list.isEmpty()){
                            newCommentList.addAll(it.list)
                            if (isRefresh) {
                                val  hotAndNewComment = HotAndNewComment(true,"最新评论")
                                questionCommentList.add(hotAndNewComment)
                            }
                        }
                        mView.refreshSuccess()
                    }
                    it.list.forEach { commentListItemBean ->
                        val  hotAndNewComment = HotAndNewComment(commentListItemBean)
                        questionCommentList.add(hotAndNewComment)
                    }
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                    }
                    mView.showCommentList(questionCommentList)
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    onListLoadFailed()
                })
    }

    @SuppressLint("CheckResult")
    override fun getHotCommentList() {
        // Requests page 1 of hot comments for the current question, then continues to
        // getNewCommentList on either outcome.
        mainModel.getCommentList(mView.getQuestionId(),currentPage.toString(),pageSize,"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    hotCommentList.addAll(it.list)
                    if (!hotCommentList.isEmpty() && isRefresh){
                        val  hotAndNewComment = HotAndNewComment(true,"热门评论")
                        questionCommentList.add(hotAndNewComment)
                        hotCommentList.forEach { commentListItemBean ->
                            val  hotAndNewComment = HotAndNewComment(commentListItemBean)
                            questionCommentList.add(hotAndNewComment)
                        }
                        hotCommentCount = hotCommentList.size
                    }
                    getNewCommentList()
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    getNewCommentList()
                })
    }

    @SuppressLint("CheckResult")
    override fun diggComment(commentID: String) {
        // A successful vote leaves the local lists unchanged; only an error is reported.
        mainModel.diggComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun opposComment(commentID: String) {
        mainModel.opposComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {

                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun collComment(commentID: String, user_id: String) {
        // After a collect succeeds, page 1 of the collected list is reloaded so it shows the
        // change.
        mainModel.collComment(commentID, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    getCollCommentList(false)
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Hands the tag list from the response straight to the view.
                    mView.setReportLableData(it.data.list)
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        mainModel.addCommentReport(comment_id, content, "1", tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    ToastUtils.showShort("举报成功")
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addComment(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        mainModel.addComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The list is reloaded as soon as a response arrives, before its code is
                    // checked, so it refreshes even when the server rejects the comment.
                    refreshData()
                    if (it.code == "200") {
                        // Looks up the cached count row for this question and the current
                        // TiKuHelper type; a missing row gives null and skips the update.
                        val countBean = SqLiteHelper.getInstance().userDaoSession.countBeanDao.queryBuilder()
                                .where(CountBeanDao.Properties.Question_id.eq(mView.getQuestionId()),
                                        CountBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()))
                                .unique()
                        if (countBean != null) {
                            // The stored count is kept as a string. For example, "4" becomes "5",
                            // is written back, and an "update_question_comment" event is posted so
                            // other screens can reload it.
                            if (countBean.comment_count != null && countBean.comment_count != "") {
                                var comment_count = countBean.comment_count.toInt()
                                comment_count += 1
                                countBean.comment_count = comment_count.toString()
                                SqLiteHelper.getInstance().userDaoSession.countBeanDao.insertOrReplace(countBean)
                                EventBus.getDefault().post("update_question_comment")
                            }
                        }
                        ToastUtils.showShort("发布成功")
                    } else {
                        ToastUtils.showShort(it.message)
                    }
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        mainModel.deleteOperationComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The view's completion callback runs on both success and failure, so it is
                    // always released from the edit or delete state.
                    refreshData()
                    mView.editOrDeleteCommentSuccess()
                    ToastUtils.showShort("删除评论成功")
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.editOrDeleteCommentSuccess()
                })
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        mainModel.edieOperationCommen(comment_id,content,img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    refreshData()
                    mView.editOrDeleteCommentSuccess()
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.editOrDeleteCommentSuccess()
                })
    }

    @SuppressLint("CheckResult")
    override fun uploadImg(comment_id: String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        // An "http" url is already on the server; anything else non-empty is a local file to upload first
        when {
            // An http image URL is passed through FormatUtils.formatCommentImgUrl before the edit
            // is sent.
            img_url.isNotEmpty() && img_url.startsWith("http") -> editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
            img_url.isEmpty() -> {
                // Editing a comment down to no image and no text deletes it instead of saving an
                // empty comment.
                if (content.isEmpty()) {
                    deleteOperationComment(comment_id)
                } else {
                    editComment(comment_id, content, img_url)
                }
            }
            else -> uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // The upload result is used as the image URL for the edit.
                        editComment(comment_id, content, it)
                    }, Consumer {
                        LogUtils.d(" 上传图片失败了 ---------->$it")
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }

    }

    @SuppressLint("CheckResult")
    override fun uploadImg(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        when {
            // For a new comment there is no delete branch: an empty image URL simply posts the
            // text.
            img_url.isNotEmpty() && img_url.startsWith("http") -> addComment(question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.getUserID())
            img_url.isEmpty() -> addComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
            else -> uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        LogUtils.d("上传图片之后的 img url --->$it")
                        // The comment is posted with the uploaded image URL returned by the
                        // server.
                        addComment(question_id, comment_id, to_user_id, content, it, province, city, xian, UserUtils.getUserID())
                    }, Consumer {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }

    }

    /**
     * Wraps the single file at filePath as one form part named "img", using the file's own name
     * and a multipart/form-data body.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val list = mutableListOf<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, requestBody)
        list.add(part)
        return list
    }

    /**
     * Load-more takes precedence: its page is decremented so the same page can be retried.
     * Otherwise a refresh only ends the view's refresh state.
     */
    private fun onListLoadFailed() {
        if (isLoadMore) {
            currentPage--
            mView.loadMoreSuccess()
        } else if (isRefresh) {
            mView.refreshSuccess()
        }
    }
}
