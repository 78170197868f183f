/*
 * Loads a paged list of replies under one course comment and handles the actions taken on them.
 * getAllComment fetches the page in currentPage using IDs from the view. refreshData and
 * loadMoreData first set the isRefresh, isLoadMore and noMore flags, and the success handler reads
 * those flags to either replace or extend mList. Edits, deletes and replies reload page 1 through
 * refreshData when they succeed. The two uploadImg overloads decide whether an image must be
 * uploaded before the edit or reply is sent. Every request runs on the IO scheduler and reports
 * back on the main thread, and any failure shows a toast.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.CourseReplyCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.io.File

class CourseReplyCommentPresenter : BasePresenter<CourseReplyCommentContract.View>(), CourseReplyCommentContract.Presenter{

    private val imModel: IMModel = AllModelSingleton.getIMModel()
    private val mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * 1-based page number, sent as a string; loadMoreData increments it before fetching, and a
     * failed load-more decrements it again so the same page is requested next time.
     */
    private var currentPage = 1
    /**
     * Passed to the model as a string and parsed to Int only to detect a short, final page.
     */
    private val PAGE_SIZE = "20"
    /**
     * Replies accumulated across pages; every fetch that is not a load-more clears it first.
     */
    private var mList = arrayListOf<CourseReplyCommentItemData>()
    private var imUploadModel: UploadModel = AllModelSingleton.getIMUploadModel()
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Set when a load-more page comes back short; only refreshData clears it.
     */
    private var noMore =false

    @SuppressLint("CheckResult")
    override fun getAllComment() {
        imModel.getCourseCommentIDList(mView.getUserID(),mView.getCommentID(),
            currentPage.toString(), PAGE_SIZE).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The whole response data goes to the view before the list handling, whichever
                // mode is active.
                mView.setData(it.data)
                if (isLoadMore) {
                    // With PAGE_SIZE 20, a load-more page of 7 items sets noMore, so the next
                    // loadMoreData sends no request; a short first page does not set the flag.
                    if (it.data.list.size < PAGE_SIZE.toInt()){
                        noMore = true
                    }
                    mList.addAll(it.data.list)
                    mView.loadMoreSuccess()
                }else{
                    if (isRefresh){
                        mView.refreshSuccess()
                    }
                    // The initial load also takes this branch, since both flags start false.
                    mList.clear()
                    mList.addAll(it.data.list)
                }
                // The view receives the same mList instance on every call.
                mView.setReplyData(mList)
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
                if (isLoadMore) {
                    // Undoes the increment from loadMoreData so the failed page is retried.
                    currentPage--
                    mView.loadMoreSuccess()
                } else if (isRefresh) {
                    mView.refreshSuccess()
                }
            })
    }

    /**
     * Has no body; reloads go through refreshData.
     */
    override fun refresh() {

    }

    /**
     * Resetting the flags sends the result down the replace branch, and refreshSuccess is then
     * called.
     */
    override fun refreshData() {
        isRefresh = true
        noMore = false
        isLoadMore = false
        currentPage = 1
        getAllComment()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // No request is made here, but loadMoreSuccess still ends the view's load-more state.
        if (noMore){
            ToastUtils.showShort("暂无更多数据")
            mView.loadMoreSuccess()
        }else{
            currentPage++
            getAllComment()

        }
    }

    @SuppressLint("CheckResult")
    override fun diggComment(comment_id: String) {
        // The success result is ignored and the view is not updated.
        imModel.diggCourseComment(comment_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({

            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun opposComment(comment_id: String) {
        imModel.opposCourseComment(comment_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({

            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList().subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe({
            mView.setReportLableData(it.data.list)
        },{
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
    }

    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        imModel.deleteComment(comment_id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reloads from page 1 so the deleted reply disappears and paging starts over.
                refreshData()
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String,tags_id:String) {
        // The report is always sent with type "5", and the type parameter is not passed on.
        mainModel.addCommentReport(comment_id, content, "5",tags_id).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe({
            ToastUtils.showShort("举报成功")
        },{
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
    }

    @SuppressLint("CheckResult")
    override fun replyComment(media_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        // to_user_id is not passed to the model, and content comes before comment_id in this call.
        imModel.replyComment(media_id, content,comment_id, img_url, province, city, xian ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Other EventBus subscribers receive this string before the local list reloads.
                EventBus.getDefault().post("update_question_comment")
                refreshData()
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    override fun addComment(point_id: String, img_url: String, content: String, province: String, city: String, xian: String) {

    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String,mediaId: String) {
        // content comes before comment_id here, and mediaId is not passed on.
        imModel.editComment(content,comment_id,img_url).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshData()
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    // Remote images are reused as is, local files are uploaded first; an edit with neither text nor image deletes the comment
    override fun uploadImg(mediaId: String, content: String, img_url: String, isEditComment: Boolean, comment_id: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            editComment(comment_id,content, FormatUtils.formatCommentImgUrl(img_url),mediaId)
        }else if (img_url.isEmpty()){
            // An edit that leaves both the text and the image empty deletes the comment.
            if (content.isEmpty()){
                deleteOperationComment(comment_id)
            }else{
                editComment(comment_id,content,img_url,mediaId)
            }
        }else{
            // Any other non-empty value is treated as a local file path, such as "/sdcard/a.jpg",
            // and uploaded first.
            imUploadModel.uploadIMImg(filesToMultipartBody(img_url)).
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
            subscribe({

                LogUtils.d("上传图片之后的 img url ---------->${it}")
                // it.data from the upload response becomes the comment's img_url; if the upload
                // fails, no edit is sent.
                editComment(comment_id, content, it.data, mediaId)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        }
    }

    /**
     * Routes images the same way for replies, except that an empty image always posts a reply,
     * even when the content is also empty.
     */
    override fun uploadImg(mediaId: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, FormatUtils.formatCommentImgUrl( img_url))
        }else if(img_url.isEmpty()){
            replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, img_url)
        }else{
            imUploadModel.uploadIMImg(filesToMultipartBody(img_url)).
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
            subscribe({
                LogUtils.d("上传图片之后的 img url --->$it")
                replyComment(mediaId, comment_id, to_user_id, content, province, city, xian, it.data)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        }
    }

    /**
     * Wraps one file as a single part under the form field "img", using the file's own name.
     * OkHttp reads the file only when the request body is written, so a missing file shows up in
     * the upload's error handler.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val list: MutableList<MultipartBody.Part> = ArrayList()
        val file = File(filePath)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        list.add(MultipartBody.Part.createFormData("img", file.name, requestBody))
        return list
    }
    
}
