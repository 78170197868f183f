/*
 * Presenter for a list of replies under one exam-point comment, plus the actions a user can take
 * on those replies. getAllComment fetches one page through mainModel and merges it into mList,
 * using the page counter and the mode flags that refreshData and loadMoreData set before calling
 * it. The other actions (like, oppose, collect, report, delete, add, reply, edit) each make one
 * model call, subscribed on the io scheduler and observed on the Android main thread. Most write
 * actions call refreshData on success, which reloads from page 1. The two uploadImg overloads
 * upload a local image through uploadModel first when needed, then pass the result on to
 * editComment or replyComment.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.ExamPointReplyCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentItemData
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExamPointReplyCommentPresenter : BasePresenter<ExamPointReplyCommentContract.View>(), ExamPointReplyCommentContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()
    /**
     * Page number of the next request; refreshData resets it to 1, and loadMoreData increments it
     * before fetching.
     */
    private var currentPage = 1
    /**
     * Kept as a string because the model call takes it as text; getAllComment converts it with
     * toInt when it checks for a short page.
     */
    private var PAGE_SIZE = "20"
    /**
     * Holds every reply loaded so far across pages, and is always what setReplyData receives.
     */
    private var mList = ArrayList<ExamPointReplyCommentItemData>()
    private var uploadModel = AllModelSingleton.getUploadModel()

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getAllComment() {
        // Called directly with both mode flags false, the else branch replaces mList without
        // calling refreshSuccess.
        mainModel.getExamPointIDListInfo(mView.getCommentID(),currentPage.toString(), PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({dto->
                    mView.setData(dto.data)
                    if(isLoadMore){
                        // With PAGE_SIZE "20", a page of 13 rows sets noMore, so the next
                        // loadMoreData makes no request. A last page of exactly 20 rows leaves
                        // noMore false, so one more request follows.
                        if(dto.data.list.size < PAGE_SIZE.toInt()){
                            noMore = true
                        }
                        mList.addAll(dto.data.list)
                        mView.loadMoreSuccess()
                    }else{
                        if(isRefresh){
                            mView.refreshSuccess()
                        }
                        // A refresh or first load discards the earlier pages so rows are not
                        // duplicated.
                        mList.clear()
                        mList.addAll(dto.data.list)
                    }
                    mView.setReplyData(mList)
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                    if(isLoadMore){
                        // Undoes the increment from loadMoreData, so the next load-more asks for
                        // the same page again.
                        currentPage --
                        mView.loadMoreSuccess()
                    }else if(isRefresh){
                        mView.refreshSuccess()
                    }
                })
    }

    /**
     * isLoadMore and isRefresh tell getAllComment whether to append or replace and which
     * completion callback to signal. noMore stays set until refreshData clears it.
     */
    private var isLoadMore = false
    private var isRefresh = false
    private var noMore = false

    override fun refreshData(){
        isRefresh = true
        isLoadMore = false
        noMore = false
        currentPage = 1
        getAllComment()

    }

    override fun loadMoreData(){
        isRefresh = false
        isLoadMore = true
        // When no pages remain, the view's load-more state is still ended so its loading indicator
        // stops.
        if(noMore){
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }else{
            currentPage ++
            getAllComment()
        }
    }

    @SuppressLint("CheckResult")
    override fun diggComment(comment_id: String) {
        // On success nothing is updated locally, and the list is not reloaded.
        mainModel.diggExaminationPointComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{e->
                    ToastUtils.showShort(e.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun opposComment(comment_id: String) {
        mainModel.opposExaminationPointComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{e->
                    ToastUtils.showShort(e.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun collComment(comment_id: String) {
        mainModel.collExaminationPointComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{e->
                    ToastUtils.showShort(e.message)
                })

    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({dto->
                    mView.setReportLableData(dto.data.list)
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }
    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        mainModel.deleteExaminationPointComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  // Reloading from page 1 drops the loaded pages, so the deleted reply disappears
                  // from mList.
                  refreshData()
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))

                })
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // A fixed "5" is sent in the type position, so the type argument passed to this method is
        // not used.
        mainModel.addCommentReport(comment_id,content,"5",tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("举报成功")
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }

    @SuppressLint("CheckResult")
    override fun replyComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        mainModel.replyExaminationPointComment(point_id,comment_id,to_user_id,content,province,city,xian,img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                   // After a reply is posted, the list is reloaded from page 1 and any pages
                   // loaded with load-more are lost.
                   refreshData()
                },{e->
                    ToastUtils.showShort(e.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun addComment(point_id: String, img_url: String, content: String, province: String, city: String, xian: String) {
        mainModel.addExaminationPointComment(point_id,img_url,content,province,city,xian)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshData()
                },{e->
                    ToastUtils.showShort(e.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String,content: String,img_url: String) {
        mainModel.editExaminationPointComment(content,comment_id,img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshData()
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
    }


    /**
     * Picks a path from the image value. Example: "http…" means the image is already remote, so it
     * is normalised through FormatUtils and the edit goes ahead with it. An empty string with
     * empty content deletes the comment instead of editing it. Any other value is treated as a
     * local file path and uploaded first.
     */
    override fun uploadImg(comment_id: String, content: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if(img_url.isNotEmpty()&&img_url.startsWith("http")){
            //未修改
            editComment(comment_id,content, FormatUtils.formatCommentImgUrl(img_url))

        }else if(img_url.isEmpty()){
            if(content.isEmpty()){
                deleteOperationComment(comment_id)
            }else{
                editComment(comment_id,content,img_url)
            }
        }else{
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The upload result is passed on as the image value for the edit. If the
                        // upload fails, no edit is sent.
                        editComment(comment_id,content,it)

                    },{e->
                        LogUtils.d(" 上传图片失败了 ---------->$e")
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        }
    }
    /**
     * Same three-way choice as the edit overload, except an empty image never deletes anything;
     * the reply is sent without an image.
     */
    override fun uploadImg(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String) {
        LogUtils.d("------------->评论的 imgurl :$img_url")
        if(img_url.isNotEmpty()&&img_url.startsWith("http")){
            //未修改
            replyComment(point_id,comment_id,to_user_id,content,province,city,xian, FormatUtils.formatCommentImgUrl(img_url))

        }else if(img_url.isEmpty()){
            replyComment(point_id,comment_id,to_user_id,content,province,city,xian,img_url)

        }else{
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The reply is sent only after the upload succeeds, so a failed upload
                        // posts nothing.
                        replyComment(point_id,comment_id,to_user_id,content,province,city,xian,it)

                    },{e->
                        LogUtils.d(" 上传图片失败了 ---------->$e")
                        ToastUtils.showShort(WebManager.setThrowable(e))
                    })
        }


    }

    /**
     * Wraps one file path in a single-element list, as a form part named "img" that carries the
     * file's own name. OkHttp reads the file when the request body is written, not when the body
     * is created here.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {
        val files = ArrayList<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("img", file.name, requestBody)

        files.add(part)

        return files

    }

    @SuppressLint("CheckResult")
    override fun getPointInfo(isNight: String, pointId: String) {
        mainModel.getPointInfo(isNight, pointId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty result means the point no longer exists, so the user sees a toast and
                // no screen is opened.
                if (it.size > 0) {
                    // Only the first entry is marked, and its chapter_name is used both as the
                    // title and as the chapter title of the opened detail screen.
                    it[0].isFind = true
                    ARouter.getInstance().build("/module_tiku/TiKuEssentialDetailsActivity")
                        .withString("title", it[0].chapter_name)
                        .withSerializable("list", it as ArrayList<EssentialBean>)
                        .withString("chapterTitle", it[0].chapter_name)
                        .navigation()
                } else {
                    ToastUtils.showShort("此题已经删除")
                }

            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

}
