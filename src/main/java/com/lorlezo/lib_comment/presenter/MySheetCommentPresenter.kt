/*
 * Loads comments on a sheet a page at a time, either the ones the user operates or the ones they
 * collected, and runs per-comment actions on them. refreshData and loadMoreData set the paging
 * flags, then pick one of two loaders by commentType. Each loader wraps every returned item in a
 * HotAndNewComment and replaces or extends the shared commentList before handing it to the view.
 * Delete, edit and reply call refreshData on success, so the list reloads from page 1. The two
 * uploadImg overloads decide whether an image is uploaded before editing or replying.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MySheetCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MySheetCommentPresenter : BasePresenter<MySheetCommentContract.View>(), MySheetCommentContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * Used only by the uploadImg overloads, to send a local image before the comment request.
     */
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()

    /**
     * Page requested next, starting at 1. refreshData resets it to 1 and loadMoreData increments
     * it. A failed load-more steps it back: if page 2 fails it returns to 1, so the next load-more
     * asks for page 2 again.
     */
    private var currentPage =  1  //当前页
    /**
     * Kept as a string for the request and parsed with toInt to compare against the result size; a
     * page shorter than 20 items marks the end.
     */
    private val pageSize = "20"
    /**
     * Chooses the loader for refresh and load-more: "1" goes to the collection list, anything else
     * to the operated list. Only getOperationCommentColl assigns it, so it stays "1" once that
     * method has run.
     */
    private var commentType = "0"  //0  我运营的 1 我收藏的
    private var currentUserID = "0"
    /**
     * Accumulated list shown by the view; the same instance is passed to showCommentList after
     * every successful load.
     */
    private var commentList: ArrayList<HotAndNewComment> = arrayListOf()
    private var isRefresh = false
    /**
     * The loaders read this to decide whether results are appended or replace the list, and
     * whether a failure rolls currentPage back.
     */
    private var isLoadMore = false  //是否是上拉加载状态
    /**
     * Set when a page returns fewer than pageSize items and cleared only by refreshData; while it
     * is true, loadMoreData sends no request.
     */
    private var noMore = false  //是否已无更多数据

    override fun refresh() {
    }

    override fun refreshData() {
        // Clears SharedPreferencesCommentMoreUtil's stored entries before the list is rebuilt from
        // page 1.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        noMore = false
        if (commentType == "1") getOperationCommentColl() else getMyOperationComment(mView.getSheetId())
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // Once the end is reached, no request is made and currentPage stays unchanged;
        // loadMoreSuccess is still called so the view ends its loading state.
        if (!noMore) {
            currentPage ++
            if (commentType == "1") getOperationCommentColl() else getMyOperationComment(mView.getSheetId())
        } else {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }
    }

    /*
    * 获取我运营管理的列表数据
    * */
    @SuppressLint("CheckResult")
    override fun getMyOperationComment(sheet_id: String) {
        // Page number and size go out as strings. A page of 15 items (15 < 20) sets noMore. A full
        // page of 20 leaves it false, so one more load-more may return an empty page and only then
        // set it.
        mainModel.getSheetMyQuestionCommentListInfo(sheet_id, "$currentPage", "$pageSize", "0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommenetData> {
                    if (it.list.size <  pageSize.toInt()) {
                        noMore = true
                    }
                    // Load-more appends the converted items after the existing ones. Refresh
                    // clears the list first so that stale entries do not remain.
                    if (isLoadMore) {
                        it.list.forEach {
                            var comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        it.list.forEach {
                            var comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.refreshSuccess()
                    }
                    mView.showCommentList(commentList)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // Only a failed load-more rolls the page back, since refresh always asks for
                    // page 1. Both view callbacks are called so that whichever indicator is
                    // running stops.
                    if (isLoadMore) currentPage--
                    mView.refreshSuccess()
                    mView.loadMoreSuccess()
                })

    }

    /*
    * 获取我的收藏列表
    * */
    @SuppressLint("CheckResult")
    override fun getOperationCommentColl() {
        // Recorded before the request, so later refresh and load-more calls keep loading the
        // collection list even if this request fails.
        commentType = "1"
        // Here page and size go out as ints and the user comes from UserUtils.getUserID(). The
        // result handling mirrors getMyOperationComment.
        mainModel.myCollectionList(currentPage, pageSize.toInt(), UserUtils.getUserID(), "0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommenetData> {
                    if (it.list.size <  pageSize.toInt()) {
                        noMore = true
                    }
                    if (isLoadMore) {
                        it.list.forEach {
                            var comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        it.list.forEach {
                            var comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.refreshSuccess()
                    }
                    mView.showCommentList(commentList)
                }, Consumer<Throwable> {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    if (isLoadMore) currentPage--
                    mView.loadMoreSuccess()
                    mView.refreshSuccess()
                })
    }

    /*
    * 点赞
    * */
    @SuppressLint("CheckResult")
    override fun diggComment(commentID: String) {
        // The success consumer does nothing and a failure only shows a toast, so the list is not
        // refreshed.
        mainModel.sheetQuestionDiggComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DiggCommentSuccessConsumer, DiggCommentErrorConsumer)
    }

    /*
  * 点踩
  * */
    @SuppressLint("CheckResult")
    override fun opposComment(commentID: String) {
        // As with liking, success changes nothing locally and a failure only shows a toast.
        mainModel.sheetQuestionOpposComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpposCommentSuccessConsumer, OpposCommentErrorConsumer)
    }

    /*
  * 收藏
  * */
    @SuppressLint("CheckResult")
    override fun collComment(commentID: String, user_id: String) {
        // Success is ignored and a failure shows a toast; the displayed list is not reloaded.
        mainModel.collComment(commentID, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CollCommentSuccessConsumer, CollCommentErrorConsumer)
    }

    /*
    * 删除我运营的评论
    * */
    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        // On success this shows the server's message and reloads from page 1. Errors go to a
        // consumer that ignores them.
        mainModel.deleteSheetQuestionComment(comment_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<Any>> {
                    ToastUtils.showShort(it.message)
                    refreshData()
                }, DeleteOperationCommentErrorConsumer)
    }

    /*
    * 提示回复成功
    * */
    override fun reportCommnet() {
        // Only shows a toast; no request is made.
        ToastUtils.showShort("回复成功")
    }

    /*
    * 获取举报标签
    * */
    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<BaseObjectDto<ReportData>> {
                            // Passes the tag list from the response's data to the view.
                            mView.setReportLableData(it.data.list)
                        },
                        GetReportTagListErrorConsumer
                )
    }

    /*
     * 举报操作
     * */
    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // The report type sent to the model is always "8"; the type argument is not forwarded.
        mainModel.addCommentReport(comment_id, content, "8", tags_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddCommentReportSuccessConsumer, AddCommentReportErrorConsumer)
    }

    /*
    * 回复评论
    * */
    @SuppressLint("CheckResult")
    override fun addComment(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String, sheet_id: String) {
        // sheet_id moves to second place in the model call. The user id always comes from
        // UserUtils.getUserID(), not from the user_id argument. Success reloads the list from page
        // 1.
        mainModel.addSheetQuestionComment(question_id, sheet_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<BaseListObjectDto<Any>> {
                            refreshData()
                        }, AddCommentErrorConsumer
                )
    }

    /*
    * 把本地图片路径包装成上传用的表单部分
    * */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        // Always returns a one-element list holding a form part named "img", built from the file's
        // name and a multipart/form-data body.
        val parts = mutableListOf<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, requestBody)
        parts.add(part)
        return parts
    }

    /*
    * 修改评论
    * */
    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        // Success reloads the list from page 1; errors go to a consumer that ignores them.
        mainModel.editSheetQuestionComment(comment_id, content, img_url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<Any> {
                            refreshData()
                        }, EditCommentErrorConsumer
                )
    }

    /*
    * 有图片的情况先上传图片
    * */
    @SuppressLint("CheckResult")
    override fun uploadImg(comment_id: String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :${img_url}")
        // There are three cases. A URL starting with "http" is already remote and only passes
        // through FormatUtils.formatCommentImgUrl. An empty URL needs no upload. Anything else is
        // treated as a local file path and uploaded first.
        if (img_url.isNotEmpty() && img_url.startsWith("http")){
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            // With neither text nor image left, the edit becomes a delete of the comment.
            if (content.isEmpty()) {
                deleteOperationComment(comment_id)
            }else {
                editComment(comment_id, content, img_url)
            }
        } else {
            // The string emitted by the upload becomes the comment's image URL. A failed upload
            // only logs and shows a toast, so no edit is sent.
            uploadModel.uploadPics(filesToMultipartBody(img_url)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<String> {
                        editComment(comment_id, content, it)
                    }, UploadImgErrorConsumer)
        }
    }

    /*
    * 回复之前先上传图片
    * */
    @SuppressLint("CheckResult")
    override fun uploadImg(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String, sheet_id: String) {
        // Same three-way choice as the edit overload, but an empty image with empty text still
        // posts the reply instead of deleting anything.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addComment(question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.getUserID(), sheet_id)
        } else if (img_url.isEmpty()) {
            addComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID(), sheet_id)
        } else {
            // If the upload fails, UploadImgAddCommentErrorConsumer handles it and no reply is
            // posted.
            uploadModel.uploadPics(filesToMultipartBody(img_url)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<String> {
                                LogUtils.d("上传图片之后的 img url --->$it")
                                addComment(question_id, comment_id, to_user_id, content, it, province, city, xian, UserUtils.getUserID(), sheet_id)
                            }, UploadImgAddCommentErrorConsumer
                    )
        }
    }


}
