/*
 * Shows a list of comments, either one user's own comments or the current user's collected ones,
 * and acts as the view for `MyOperationCommentPresenter`. It also listens to the adapter, the
 * dialogs and the refresh layout. `initData` asks the presenter for the list, which comes back
 * through `showCommentList`. An item click goes to `showReplyDialog`, which stores the chosen
 * comment in `tempCommentData`; the action handlers (reply, copy, note, report, delete, edit) all
 * read that field, so it must be set first. The input dialog sends its text back through
 * `replyComment`, which uses `send_comment_type` to choose between editing and replying. Photo and
 * album picks go to the parent fragment, which calls back `selectImgResult`.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommentListAdapter
import com.lorlezo.lib_comment.contract.MyOperationCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MyOperationCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_comment_son.*

class MyOperationCommentFragment : BasePresenterFragment<String, MyOperationCommentContract.View, MyOperationCommentContract.Presenter>(),
        MyOperationCommentContract.View, ModifyCommentListener,
        CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener,
        CommentReplyDialog.Builder.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // "0" loads the comments of `current_user_id`, and any other value loads collected comments.
    // "1" also enables removing an item when it is un-collected.
    var commentType = "0"
    // Passed to the parent's `takePhoto` when a photo is requested.
    var fragment_tag = "MyOperationCommentFragment"
    var reportDialog: CommentReportDialog? = null
    var replyDialog: CommentReplyDialog? = null
    // Backing list for the adapter; `showCommentList` replaces its contents and `onCollClick`
    // removes entries by position.
    private var mList = ArrayList<HotAndNewComment>()
    var mAdapter: CommentListAdapter? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    var mPresenter = MyOperationCommentPresenter()
    // Comment picked by the last `showReplyDialog`; it is null until then, and every action
    // handler reads it.
    var tempCommentData: TempCommentData? = null
    var current_user_id = ""
    var isFromUserHome = false
    // 1 means reply (set by `replyItemClick`) and 2 means edit (set by `editItemClick`);
    // `replyComment` branches on it.
    var send_comment_type = 1
    // "1" turns on the adapter's year mode and is also reported to the presenter through
    // `isYearComment`.
    var is_year="0"
    override fun getPresenter(): IPresenter<MyOperationCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_son
    }

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            // When arguments exist, all three string keys must be present, since a null value
            // fails the `as String` cast.
            commentType = bundle.getString("comment_type") as String
            current_user_id = bundle.getString("user_id") as String
            is_year = bundle.getString("is_year") as String
            isFromUserHome = bundle.getBoolean("is_from_user_home",false)
        }
        // The adapter gets an `ExplosionField` attached to the activity window, and a flag that is
        // true only when `is_year` is "1".
        mAdapter = CommentListAdapter(2, ExplosionField.attach2Window(mActivity), is_year=="1")
        val emptyView = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.setEmptyView(emptyView)

        my_comment_son_recycle.layoutManager = LinearLayoutManager(mActivity)
        my_comment_son_recycle.adapter = mAdapter


        mAdapter?.setOnItemClickListener(this)
        my_comment_son_recycle.setHasFixedSize(true)

        // Pull-to-refresh is enabled only when the list belongs to the logged-in user; load-more
        // is always enabled.
        if (current_user_id == UserUtils.getUserID()) {
            my_comment_son_refresh?.setOnRefreshListener(this)
        } else {
            my_comment_son_refresh?.setEnableRefresh(false)
        }
        my_comment_son_refresh?.setOnLoadMoreListener(this)
    }

    override fun isYearComment(): String {
        return is_year
    }

    override fun initData() {
        if (commentType == "0") {
            mPresenter.getMyOperationComment(current_user_id)
        } else {
            mPresenter.getOperationCommentColl()
        }
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposComment(comment_id)
    }

    // On the collection list (type "1"), the row is removed locally right after the toggle
    // request, without waiting for its result. A negative position skips the removal.
    override fun onCollClick(comment_id: String, position: Int) {
        mPresenter.collComment(comment_id, current_user_id)
        if (position >= 0 && commentType == "1") {
            mList.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        // Requires a non-null item with a non-null `user_id`, since the `!!` operators throw
        // otherwise.
        replyDialog = CommentReplyDialog.Builder(mActivity,
                tempCommentData?.user_id!!, tempCommentData!!.img_url, tempCommentData!!.content, true).setOnItemClickListener(this).create()
        replyDialog?.show()
    }

    override fun showCommentList(commentListData: List<HotAndNewComment>) {
        mList.clear()
        mList.addAll(commentListData)
        // The adapter receives the same `mList` instance that later removals modify.
        mAdapter?.setNewData(mList)
    }


    override fun showReportDialog() {
        reportDialog?.show()
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    // A report is sent only when a comment is selected, a reason is chosen and it has a `tags_id`.
    // The report dialog is dismissed in every case.
    override fun submit(reportItemBean: ReportItemBean?) {
        if (tempCommentData != null) {
            if (reportItemBean != null) {
                var tags_id = reportItemBean.tags_id
                if (tags_id != null) {
                    mPresenter.addCommentReport(tempCommentData!!.comment_id, tempCommentData!!.content,
                            "1", tags_id)
                }
            }
        }
        reportDialog?.dismiss()
    }

    override fun replyComment(content: String, img_url: String) {
        // Strip the "@nickname " prefix that was prefilled for the reply
        var new_content = if (content.isNotEmpty()) {
            // Removes every occurrence of the prefix. Example: nickname "Ann" and content "@Ann
            // hello" gives "hello". A null nickname makes the prefix "@null ".
            if (content.contains("@" + tempCommentData?.nickname + " ")) {
                content.replace("@" + tempCommentData?.nickname + " ", "")
            } else {
                content
            }
        } else {
            content
        }
        // Edit path: when both the text and the image are empty, the edit is shown with the delete
        // hint, otherwise with the edit hint. Both cases send the comment id to the same upload
        // call.
        if (send_comment_type == 2) {
            if (new_content.isEmpty() && img_url.isEmpty()) {
                showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
            } else {
                showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
            }
            mPresenter.uploadImg(tempCommentData?.comment_id!!, new_content, img_url)
        } else {
            LogUtils.d(content)
            // Reply path: sends the question, comment, user and location fields of the selected
            // comment. Nothing is sent when no comment is selected.
            if (tempCommentData != null)
                mPresenter.uploadImg(tempCommentData!!.question_id, tempCommentData!!.comment_id,
                        current_user_id, new_content, img_url, tempCommentData!!.province,
                        tempCommentData!!.city, tempCommentData!!.xian, UserUtils.getUserID())
        }
    }

    // Kept so that `selectImgResult` reopens the input dialog in the same mode.
    private var isEditComment: Boolean = false
    override fun replyItemClick() {
        dismissDialog()
        send_comment_type = 1
        isEditComment = false
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // This mention prefix is stripped again by `replyComment` before sending.
        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ")
    }

    override fun copyItemClick() {
        val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("lable", tempCommentData?.content)
        clipboard.setPrimaryClip(clipData)
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        dismissDialog()
        // Opens the note screen with the selected comment and a type of 2.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withInt("temp_comment_type", 2).navigation()
    }

    override fun reportItemClick() {
        dismissDialog()
        // The tag list arrives later through `setReportLableData`, which fills `reportDialog`.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)
    }

    // Called by the presenter to stop the refresh indicator.
    override fun refreshSuccess() {
        my_comment_son_refresh?.finishRefresh()
    }

    // Called by the presenter to stop the load-more indicator.
    override fun loadMoreSuccess() {
        my_comment_son_refresh?.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun deleteItemClick() {
        // Deletes only when a comment is selected; the action dialog is closed either way.
        tempCommentData?.let { mPresenter.deleteOperationComment(it.comment_id) }
        replyDialog?.dismiss()
    }

    override fun editItemClick() {
        send_comment_type = 2
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Editing prefills the existing text and image; both must be non-null because of `!!`.
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    override fun takePhotoSelected() {
        // Parent choice: user home first, then `MyCommentFragment` for type "0`", otherwise
        // `CommentCollFragment`. The cast throws if the actual parent differs.
        if(isFromUserHome){
            var parent = parentFragment as  UserHomePageFragment
            parent.takePhoto(fragment_tag)
        }else if (commentType == "0") {
            var parent = parentFragment as  MyCommentFragment
            parent.takePhoto(fragment_tag)
        } else {
            var parent = parentFragment as  CommentCollFragment
            parent.takePhoto(fragment_tag)
        }
    }

    override fun albumSelected() {
        // Parent choice: user home first, then `CommentCollFragment` for type "1", otherwise
        // `MyCommentFragment`.
        if(isFromUserHome){
            var parent = parentFragment as  UserHomePageFragment
            parent.getImgFromGallery()
        }else if (commentType == "1") {
            var parent = parentFragment as  CommentCollFragment
            parent.getImgFromGallery()
        } else {
            var parent = parentFragment as  MyCommentFragment
            parent.getImgFromGallery()
        }
    }

    private var filePath = ""
    // Called by the parent after an image is picked. It reopens the input dialog in the stored
    // mode with the selected comment's text and the new image, and keeps the path.
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    // Hides the wait dialog shown by `replyComment` once the edit or delete finishes.
    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }
    // This list always reports question id "0" to the presenter.
    override fun getQuestionId(): String {
        return "0"
    }
}
