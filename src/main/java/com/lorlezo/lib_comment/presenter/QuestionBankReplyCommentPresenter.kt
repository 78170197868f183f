/*
 * Backs a reply-comment screen: it loads paged comment lists, sends like, oppose, favorite and
 * report actions, and adds, edits or deletes comments. Two view flags, getIsFromSheet and
 * getIsFromQuestion, pick one of three backend endpoints for most operations. Each request
 * subscribes on the io scheduler and delivers results to mView on the Android main thread. Paging
 * state (currentPage, isLoadMore, isRefresh, noMore) is shared: refreshData and loadMoreData set
 * the mode before getAllComment runs, and successful add, edit and delete calls reload the list
 * through refreshData.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.QuestionBanReplyCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentItem
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Implements the contract's Presenter against the contract's View, reached through mView from
 * BasePresenter.
 */
class QuestionBankReplyCommentPresenter : BasePresenter<QuestionBanReplyCommentContract.View>(), QuestionBanReplyCommentContract.Presenter {
  private lateinit var model :MainModel
  /**
   * The accumulated comments across pages, cleared on a page-1 response and appended on a
   * load-more response; this same instance is handed to setReplyData each time.
   */
  private var mList = arrayListOf<QuestionBankCommentItem>()
  /**
   * 1-based page number sent to the server as a string; refreshData resets it to 1 and
   * loadMoreData increments it before fetching.
   */
  private var currentPage = 1
  private var isLoadMore = false
  private var isRefresh = false
  /**
   * Set only when a load-more page returns fewer than PAGE_SIZE items; once true, loadMoreData
   * stops requesting until refreshData clears it.
   */
  private var noMore = false
  /**
   * Kept as a String because the model methods take the size as text; it is converted with toInt()
   * only for the short-page comparison.
   */
  private var PAGE_SIZE = "20"
  private lateinit var uploadModel: UploadModel

  /**
   * Both models come from the shared singleton once, at construction, so every call in this
   * presenter uses the same instances.
   */
  init {
    model = AllModelSingleton.getMainModel()
    uploadModel = AllModelSingleton.getUploadModel()
  }

  @SuppressLint("CheckResult")
  override fun getAllComment() {
    // Routing: sheet plus question uses an endpoint taking only the comment ID, sheet without
    // question adds the user ID, and the non-sheet case uses a third endpoint that also takes the
    // user ID.
    if(mView.getIsFromSheet()){
      if(mView.getIsFromQuestion()){//是从试题来的
        val dto = model.getCommentIdListInfo(mView.getCommentID(),currentPage.toString(), PAGE_SIZE)
        dto.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  mView.setData(it.data)
                  // Example: a load-more request for page 3 returning 12 items (12 < 20) sets
                  // noMore and appends them. A first page with fewer than 20 items does not set
                  // noMore, so the next loadMoreData still requests page 2.
                  if (isLoadMore) {
                    if (it.data.list.size < PAGE_SIZE.toInt()) {
                      noMore = true
                    }
                    mList.addAll(it.data.list)
                    mView.loadMoreSuccess()
                  } else {
                    if (isRefresh) {
                      mView.refreshSuccess()
                    }
                    // The initial load (both flags false) and a refresh both replace the list;
                    // only a refresh also triggers refreshSuccess.
                    mList.clear()
                    mList.addAll(it.data.list)
                  }
                  mView.setReplyData(mList)
                }, {
                  // Any load failure calls finishView with no message. A page number already
                  // incremented by loadMoreData stays incremented.
                  mView.finishView()
                })
      }else{//是从试卷来的
        // Same result handling as the question branch; only the endpoint and the extra user ID
        // differ.
        val dto = model.getSheetCommentListInfo(mView.getUserID() , mView.getCommentID(),currentPage.toString(), PAGE_SIZE)
        dto.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  mView.setData(it.data)
                  if (isLoadMore) {
                    if (it.data.list.size < PAGE_SIZE.toInt()) {
                      noMore = true
                    }
                    mList.addAll(it.data.list)
                    mView.loadMoreSuccess()
                  } else {
                    if (isRefresh) {
                      mView.refreshSuccess()
                    }
                    mList.clear()
                    mList.addAll(it.data.list)
                  }
                  mView.setReplyData(mList)
                }, {
                  mView.finishView()
                })
      }
    }else{
      // Non-sheet source: the user ID and comment ID go to the general comment-list endpoint.
      val dto = model.getCommentIDListInfo(mView.getUserID() , mView.getCommentID(),currentPage.toString(), PAGE_SIZE)
      dto.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                it ->
                mView.setData(it.data)
                if (isLoadMore) {
                  if (it.data.list.size < PAGE_SIZE.toInt()) {
                    noMore = true
                  }
                  mList.addAll(it.data.list)
                  mView.loadMoreSuccess()
                } else {
                  if (isRefresh) {
                    mView.refreshSuccess()
                  }
                  mList.clear()
                  mList.addAll(it.data.list)
                }
                mView.setReplyData(mList)
              }, {
                mView.finishView()
              })

    }
  }


  /**
   * Left empty; reloading goes through refreshData.
   */
  override fun refresh() {

  }

  /**
   * Resets every paging flag and the page to 1 before fetching, so the response handler takes the
   * replace branch and clears earlier pages.
   */
  override fun refreshData() {
    isRefresh = true
    isLoadMore = false
    noMore = false
    currentPage = 1
    getAllComment()
  }

  /**
   * With noMore set, no request is made, but loadMoreSuccess is still called so the view gets the
   * same completion callback as after a fetched page.
   */
  override fun loadMoreData() {
    isRefresh = false
    isLoadMore = true
    if (noMore) {
      ToastUtils.showShort("没有更多数据")
      mView.loadMoreSuccess()
    } else {
      // Incremented before the request, so getAllComment reads the next page number from shared
      // state.
      currentPage++
      getAllComment()
    }
  }


  @SuppressLint("CheckResult")
  override fun diggComment(comment_id: String) {
    // Uses the same three-way routing as getAllComment. Success results are ignored and nothing
    // reloads; only failures show a toast with the text from WebManager.setThrowable.
    if(mView.getIsFromSheet()){
      if(mView.getIsFromQuestion()){
        val disposable = model.sheetQuestionDiggComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }else{
        var disposable = model.sheetDiggComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }
    }else{
      val disposable = model.diggComment(comment_id)
      disposable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                it ->
              }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
              })
    }
  }


  /**
   * 踩这一条已讨论
   */
  @SuppressLint("CheckResult")
  override fun opposComment(comment_id: String) {
    // Same routing and error handling as diggComment; the list is not reloaded afterwards.
    if(mView.getIsFromSheet()){
      if(mView.getIsFromQuestion()){
        val disposable = model.sheetQuestionOpposComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }else{
        val disposable = model.sheetOpposComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }
    }else{
      val disposable = model.opposComment(comment_id)
      disposable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                it ->
              }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
              })
    }
  }

  /**
   * 收藏评论的总入口
   */
  @SuppressLint("CheckResult")
  override fun collComment(comment_id: String) {
    // Not routed by the view flags: one endpoint for every source, sent with the logged-in user's
    // ID from UserUtils.
    val disposable = model.collComment(comment_id, UserUtils.getUserID())
    disposable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              it ->
            }, {
              ToastUtils.showShort(WebManager.setThrowable(it))
            })
  }


  /**
   * 获取举报评论的标签列表
   */
  @SuppressLint("CheckResult")
  override fun getReportTagList() {
    // The returned tag list goes straight to setReportLableData; failures only show a toast.
    val disposable = model.getReportTagList()
    disposable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              it ->
              mView.setReportLableData(it.data.list)
            }, {
              ToastUtils.showShort(WebManager.setThrowable(it))
            })
  }

  /**
   * 删除评论的总入口
   */
  @SuppressLint("CheckResult")
  override fun deleteOperationComment(comment_id: String) {
    // Routed like the other writes; on success refreshData reloads from page 1, so the deleted
    // comment disappears from mList.
    if(mView.getIsFromSheet()){
      if(mView.getIsFromQuestion()){
        val disposable = model.deleteSheetQuestionComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  refreshData()
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }else{
        val disposable = model.deleteSheetComment(comment_id)
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  refreshData()
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }
    }else{
      val disposable = model.deleteOperationComment(comment_id)
      disposable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                it ->
                refreshData()
              }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
              })
    }

  }


  /**
   * 添加举报
   */
  @SuppressLint("CheckResult")
  override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
    // The type argument is not forwarded; the request always sends "1" in its place.
    val disposable = model.addCommentReport(comment_id, content, "1", tags_id)
    disposable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              it ->
              ToastUtils.showShort("举报成功")
            }, {
              ToastUtils.showShort(WebManager.setThrowable(it))
            })
  }


  /**
   * 添加评论的总入口
   */
  @SuppressLint("CheckResult")
  override fun addComment(question_id:String,comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
    // The user_id parameter is not used; every branch sends UserUtils.getUserID(). Only the
    // sheet-question endpoint also gets mView.getSheetID().
    if(mView.getIsFromSheet()){
      if(mView.getIsFromQuestion()){
        val disposable = model.addSheetQuestionComment(question_id,mView.getSheetID(),comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  refreshData()
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }else{
        val disposable = model.addSheetComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
        disposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  it ->
                  refreshData()
                }, {
                  ToastUtils.showShort(WebManager.setThrowable(it))
                })
      }
    }else{
      val disposable = model.addComment(question_id,comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
      disposable.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                it ->
                refreshData()
              }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
              })
    }
  }


  /**
   * 更新评论的总入口
   */
  @SuppressLint("CheckResult")
  override fun editComment(comment_id: String, content: String, img_url: String) {
    // On success the list reloads from page 1. On failure a toast shows the error.
    if(mView.getIsFromSheet()){
      // The third branch calls edieOperationCommen as named on the model.
      if(mView.getIsFromQuestion()){
        val disposable = model.editSheetQuestionComment(comment_id, content,img_url)
        disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ it -> refreshData() }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
      }else{
        val disposable = model.editSheetComment(comment_id, content,img_url)
        disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ it -> refreshData() }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
      }
    }else{
      val disposable = model.edieOperationCommen(comment_id, content,img_url)
      disposable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ it -> refreshData() }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }
  }



  /**
   * 更新评论并上传图片
   */
  override fun uploadImg(comment_id: String, content: String, img_url: String) {
    //第一种情况 传入的是空说明没有图片
    if (img_url.isNotEmpty() && img_url.startsWith("http")) {
      //不是空 但是开头是http 说明已经上传了 直接拿来调用接口
      editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
    } else if (img_url.isEmpty()) {
      // Example: an empty image with empty content turns the edit into deleteOperationComment,
      // while an empty image with text "ok" edits with an empty image URL, dropping the picture.
      if (content.isEmpty()) {
        //内容和图片都为空 删除评论
        deleteOperationComment(comment_id)
      } else {
        //删除图片
        editComment(comment_id, content, img_url)
      }
    } else {
      //不是空 but 没有http开头 说明是本地路径 需要手动上传一下
      val observable = uploadModel.uploadPics(filesToMultipartBody(img_url))
      // The uploaded URL goes to editComment as returned, without FormatUtils.formatCommentImgUrl,
      // unlike the http branch above. An upload failure logs it, shows a toast and skips the edit.
      observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({url ->
        editComment(comment_id, content, url) }){
        e ->
        LogUtils.d(" 上传图片失败了 ---------->" + e);
        ToastUtils.showShort(WebManager.setThrowable(e));
      }
    }
  }


  /**
   * 添加评论并上传图片
   */
  override fun uploadImg(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
    //第一种情况 传入的是空说明没有图片
    if (img_url.isNotEmpty() && img_url.startsWith("http")) {
      //不是空 但是开头是http 说明已经上传了 直接拿来调用接口
      addComment(question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url), province, city, xian, UserUtils.getUserID())
    } else if (img_url.isEmpty()) {
      // An empty image adds the comment without a picture. Unlike the edit overload, empty content
      // here does not lead to a delete.
      addComment(question_id, comment_id, to_user_id, content, img_url, province, city, xian, UserUtils.getUserID())
    } else {
      //不是空 但没有http开头 说明是本地路径 需要手动上传一下
      val observable = uploadModel.uploadPics(filesToMultipartBody(img_url))
      // The add runs only after the upload emits its URL; an upload failure shows a toast and no
      // comment is added.
      observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        url ->
        LogUtils.d("上传图片之后的 img url --->" + url)
        addComment(question_id, comment_id, to_user_id, content, url, province, city, xian, UserUtils.getUserID())
      }, { e ->
        ToastUtils.showShort(WebManager.setThrowable(e))
      })
    }
  }
  /**
   * Wraps a single local file as one multipart part named "img" with the file's name and a
   * multipart/form-data media type, returned in a one-element list for uploadPics. The path is not
   * checked here; the file is read when the request body is written.
   */
  fun filesToMultipartBody(filePath:String): List<MultipartBody.Part> {
    val list  = mutableListOf<MultipartBody.Part>()
      val file = File(filePath)
    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
    list.add(MultipartBody.Part.createFormData("img",file.name,requestBody))
    return list
  }
}
