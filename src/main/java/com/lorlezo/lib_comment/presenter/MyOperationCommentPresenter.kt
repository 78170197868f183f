/*
 * Loads a paged list of comments into the view and sends single comment actions to the main model:
 * like, oppose, collect, report, add, edit and delete. The list is either the given user's own
 * comments or the collected comments, depending on which fetch method ran last. The paging fields
 * are shared by both fetch methods and by refreshData and loadMoreData, so those two can re-run
 * the same query. Add and edit first decide whether an image must be uploaded, then call the
 * model. Adding, editing or deleting a comment successfully ends in refreshData, which reloads the
 * list from page 1. Every request runs on the io scheduler, and its result is handled on the
 * Android main thread.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.MyOperationCommentContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportData
import com.lorlezo.lib_model.help.WebManager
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

class MyOperationCommentPresenter : BasePresenter<MyOperationCommentContract.View>(), MyOperationCommentContract.Presenter {
    private var mainModel = AllModelSingleton.getMainModel()
    private var uploadModel: UploadModel = AllModelSingleton.getUploadModel()
    /**
     * The first page is 1. refreshData resets this to 1, and loadMoreData increments it before
     * fetching. A failed load-more decrements it, so the same page is requested on the next try.
     */
    private var currentPage = 1
    /**
     * Kept as a string. It is passed as-is to getMyOperationComment and parsed to an int for the
     * collection request and for the end-of-list check.
     */
    private val pageSize = "20"
    /**
     * Chooses in the success handlers whether a page is appended to commentList or replaces it.
     */
    private var isLoadMore = false
    private var isRefresh = false
    /**
     * Once true, loadMoreData stops making requests. Only refreshData clears it.
     */
    private var noMore = false
    /**
     * "0" routes refresh and load-more to getMyOperationComment, and "1" routes them to
     * getOperationCommentColl. Each fetch method sets it on entry.
     */
    private var commentType = "0"
    /**
     * Saved by getMyOperationComment so that refresh and load-more can query the same user. It
     * stays "0" until that method has run.
     */
    private var currentUserID = "0"
    /**
     * Holds every page loaded since the last replace. This same list instance is handed to the
     * view each time.
     */
    private var commentList = arrayListOf<HotAndNewComment>();


    @SuppressLint("CheckResult")
    override fun getOperationCommentColl() {
        // Switches routing to collections, so later refreshData and loadMoreData calls return
        // here.
        commentType = "1"
        // The user ID comes from UserUtils, not from currentUserID, and the page size is parsed to
        // an int.
        mainModel.myCollectionList(currentPage, Integer.parseInt(pageSize)
                , UserUtils.getUserID(), mView.isYearComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommenetData> { data ->
                    if (data.list.size < pageSize.toInt()) {
                        // A page shorter than pageSize marks the end. For example, 7 items against
                        // 20 sets noMore, while a full page of 20 leaves it false.
                        noMore = true;
                    }
                    // On load-more the new items are appended; on a first load or refresh, the
                    // list is cleared and refilled.
                    if (isLoadMore) {

                        data.list.forEach {
                            // Each server item is wrapped in HotAndNewComment before it is stored.
                            val comment = HotAndNewComment(it)
                            commentList.add(comment)

                        }
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        data.list.forEach {
                            val comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.refreshSuccess()
                    }
                    // The view always gets the whole accumulated list, not only the new page.
                    mView?.showCommentList(commentList)
                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));
                            // Undoing the increment lets a retry ask for the same page. For
                            // example, if page 3 fails, currentPage goes back to 2, and the next
                            // loadMoreData requests 3 again.
                            if (isLoadMore) currentPage--
                            mView.loadMoreSuccess();
                            mView.refreshSuccess()

                        }
                )
    }

    @SuppressLint("CheckResult")
    override fun diggComment(commentID: String) {
        // Success is ignored. Only a failure is reported, as a toast.
        mainModel.diggComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<Any>> { dto ->

                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )
    }

    @SuppressLint("CheckResult")
    override fun opposComment(commentID: String) {
        // Like diggComment, only a failure reaches the user.
        mainModel.opposComment(commentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<Any>> { dto ->


                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )
    }

    @SuppressLint("CheckResult")
    override fun collComment(commentID: String, user_id: String) {
        // The given user_id is passed to the model, and a successful result is ignored.
        mainModel.collComment(commentID, user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<Any>> { dto ->


                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )
    }

    /**
     * Shows a fixed toast and makes no request.
     */
    override fun reportCommnet() {
        ToastUtils.showShort("回复成功");

    }

    @SuppressLint("CheckResult")
    override fun getReportTagList() {
        // On success, the tag list inside the response is handed to the view.
        mainModel.getReportTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<ReportData>> { dto ->
                    mView.setReportLableData(dto.data.list)

                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )
    }

    @SuppressLint("CheckResult")
    override fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String) {
        // The type argument is not used; this request always carries "1" as the type.
        mainModel.addCommentReport(comment_id, content, "1", tags_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseListObjectDto<Any>> { dto ->
                    ToastUtils.showShort("举报成功")
                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )

    }

    @SuppressLint("CheckResult")
    override fun addComment(question_id: String, comment_id: String, to_user_id: String,
                            content: String, img_url: String,
                            province: String, city: String,
                            xian: String, user_id: String) {
        // Sends the user ID from UserUtils in place of the user_id argument. On success,
        // refreshData reloads from page 1.
        mainModel.addComment(question_id, comment_id, to_user_id, content, img_url,
                province, city, xian, UserUtils.getUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseListObjectDto<Any>> { dto ->
                    refreshData()
                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));

                        }

                )

    }

    @SuppressLint("CheckResult")
    override fun getMyOperationComment(user_id: String) {
        // Selects own-comment mode and saves the user so that paging can repeat this query.
        commentType = "0"
        currentUserID = user_id;
        // The page and page size are sent as strings here.
        mainModel.getMyOperationComment(currentPage.toString(), pageSize, user_id, mView.isYearComment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CommenetData> { data ->
                    if (data.list.size < pageSize.toInt()) {
                        noMore = true;
                    }
                    if (isLoadMore) {
                        data.list.forEach {
                            val comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.loadMoreSuccess()
                    } else {
                        commentList.clear()
                        data.list.forEach {
                            val comment = HotAndNewComment(it)
                            commentList.add(comment)
                        }
                        mView.refreshSuccess()
                    }
                    // The paging and append-or-replace handling matches getOperationCommentColl.
                    mView?.showCommentList(commentList)
                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));
                            // On failure, the page is rolled back and both loading indicators are
                            // finished.
                            if (isLoadMore) currentPage--
                            mView.refreshSuccess();
                            mView.loadMoreSuccess();
                        })

    }

    override fun refreshData() {
        // Clears the SharedPreferencesCommentMoreUtil store before the list is reloaded.
        SharedPreferencesCommentMoreUtil.getInstance().clear();
        isRefresh = true
        isLoadMore = false
        noMore = false
        // Resetting to page 1 together with isLoadMore false makes the handler replace
        // commentList.
        currentPage = 1
        // Any other commentType value makes no request.
        if (commentType == "0") {
            getMyOperationComment(currentUserID)

        } else if (commentType == "1") {
            getOperationCommentColl()
        }

    }

    override fun loadMoreData() {

        isLoadMore = true
        isRefresh = false
        // If noMore is set, no request is made; the toast and loadMoreSuccess still end the
        // loading state in the view.
        if (!noMore) {
            // Incremented before the request; the error handler reverses this on failure.
            currentPage++;
            if (commentType == "0") {
                getMyOperationComment(currentUserID)

            } else if (commentType == "1") {
                getOperationCommentColl()
            }
        } else {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteOperationComment(comment_id: String) {
        // On success, the view is notified and the list reloads. On failure,
        // editOrDeleteCommentSuccess is still called so the view can leave its editing state.
        mainModel.deleteOperationComment(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseObjectDto<Any>> { dto ->

                    ToastUtils.showShort(dto.message)
                    mView.editOrDeleteCommentSuccess();
                    ToastUtils.showShort("删除评论成功")
                    refreshData()

                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));
                            mView.editOrDeleteCommentSuccess();

                        }

                )


    }

    @SuppressLint("CheckResult")
    override fun editComment(comment_id: String, content: String, img_url: String) {
        // On success, the list reloads before the view is told the edit finished. Failure also
        // notifies the view.
        mainModel.edieOperationCommen(comment_id, content, img_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {


                    refreshData()
                    mView.editOrDeleteCommentSuccess();

                },
                        Consumer {
                            ToastUtils.showShort(WebManager.setThrowable(it));
                            mView.editOrDeleteCommentSuccess();

                        }

                )
    }


    @SuppressLint("CheckResult")
    override fun uploadImg(comment_id: String, content: String, img_url: String) {

        LogUtils.d("------------->评论的 imgurl :$img_url");
        // An image URL that is already remote is only reformatted, not uploaded again
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            // A remote URL is passed through formatCommentImgUrl before the edit is sent.
            editComment(comment_id, content, FormatUtils.formatCommentImgUrl(img_url))
        } else if (img_url.isEmpty()) {
            // With neither text nor image left, the comment is deleted rather than edited.
            if (content.isEmpty()) {
                deleteOperationComment(comment_id);
            } else {
                editComment(comment_id, content, img_url);
            }
        } else {
            // A local path is uploaded first, and the URL the upload returns is then used for
            // editComment. If the upload fails, only a toast appears and no edit is sent.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { url ->

                        editComment(comment_id, content, url);

                    }
                            , Consumer {
                        LogUtils.d(" 上传图片失败了 ---------->$it")
                        ToastUtils.showShort(WebManager.setThrowable(it));

                    }
                    )

        }
    }

    @SuppressLint("CheckResult")
    override fun uploadImg(question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String) {
        // Makes the same three-way image choice as the edit overload, but empty content is not
        // treated specially here, so every path ends in addComment.
        if (img_url.isNotEmpty() && img_url.startsWith("http")) {
            addComment(question_id, comment_id, to_user_id, content, FormatUtils.formatCommentImgUrl(img_url),
                    province, city, xian, UserUtils.getUserID())
        } else if (img_url.isEmpty()) {
            addComment(question_id, comment_id, to_user_id, content, img_url,
                    province, city, xian, UserUtils.getUserID())
        } else {

            // The local file is uploaded first, and addComment then runs with the URL the upload
            // returned.
            uploadModel.uploadPics(filesToMultipartBody(img_url))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { url ->
                        LogUtils.d("上传图片之后的 img url --->$url")
                        addComment(question_id, comment_id, to_user_id, content, url,
                                province, city, xian, UserUtils.getUserID());


                    },
                            Consumer {
                                ToastUtils.showShort(WebManager.setThrowable(it));

                            }

                    )

        }

    }

    /**
     * Wraps the single file at filePath as a one-element list of parts under the form field "img",
     * using the file's own name. The path is not checked for existence here.
     */
    fun filesToMultipartBody(filePath: String): List<MultipartBody.Part> {

        val list = arrayListOf<MultipartBody.Part>()
        val file = File(filePath)
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data")
                , file)
        list.add(MultipartBody.Part.createFormData("img", file.name, requestBody))

        return list
    }

    override fun refresh() {
    }

}
