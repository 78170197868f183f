/*
 * Shows a paged list of examination-point comments, either the user's own (type "0") or collected
 * ones (type "1"), and handles the actions offered for each comment. When the adapter reports a
 * long press, showReplyDialog stores the comment in tempCommentData. The reply, copy, note,
 * report, delete and edit handlers all read that field afterwards, so they depend on
 * showReplyDialog having run first. send_comment_type, set to 1 by replyItemClick or 2 by
 * editItemClick, decides which presenter upload call replyComment makes. Image picking is handed
 * to the parent fragment, which sends the chosen path back through selectImgResult.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.MyExaminationPointCommentAdapter
import com.lorlezo.lib_comment.contract.MyExaminationPointCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MyExaminationPointCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ExaminationPoinCommentItemBean
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_comment_son.*
import kotlin.text.replace

/**
 * Implements the adapter, dialog and refresh-layout listener interfaces, so every callback in this
 * screen lands on this one instance and shares its fields.
 */
class MyExaminationPointCommentFragment : BasePresenterFragment<String, MyExaminationPointCommentContract.View, MyExaminationPointCommentContract.Presenter>(), MyExaminationPointCommentContract.View, ModifyCommentListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener,CommentReplyDialog.Builder.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, MyExaminationPointCommentAdapter.LookPointInfoListener {


    /**
     * This list is handed to the adapter in showCommentList, and onCollClick removes rows from it
     * by position before calling notifyDataSetChanged.
     */
    private var mList = mutableListOf<ExaminationPoinCommentItemBean>()
    /**
     * Passed to the parent fragment's takePhoto as the identity of the caller.
     */
    private val fragment_tag = "MyExaminationPointCommentFragment"

    var mAdapter: MyExaminationPointCommentAdapter? = null
    var mPresenter: MyExaminationPointCommentPresenter = MyExaminationPointCommentPresenter()
    // "0": own comment list, "1": collected comments
    var commentFromType = "0"
    var currentUserID = ""
    var reportDialog: CommentReportDialog? = null
    var replyDialog: CommentReplyDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    /**
     * 1 means reply to tempCommentData and 2 means edit it; replyComment reads it.
     */
    var send_comment_type = 1
    /**
     * Stays null until showReplyDialog runs; later actions use safe calls or !! on it.
     */
    var tempCommentData: TempCommentData? = null
    /**
     * Passed to the ReplyCommentDialog constructor; selectImgResult reuses it to reopen the dialog
     * in the same mode.
     */
    private var isEditComment: Boolean = false
    private var filePath = ""
    override fun getPresenter(): IPresenter<MyExaminationPointCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_son
    }

    override fun getCommentType(): String {
        return commentFromType

    }


    /**
     * Any type other than "0" or "1" loads nothing, and type "1" ignores currentUserID.
     */
    override fun initData() {
        if (commentFromType == "0") {
            mPresenter.getMyExaminationPointComment(currentUserID)
        }else if(commentFromType == "1"){
            mPresenter.getCollExamPointComment()
        }
    }

    private var isFromUserHome = false
    override fun initView() {
        // The casts to String throw if "comment_type" or "user_id" is absent, because getString
        // then returns null; without arguments at all, the defaults "0" and "" remain.
        arguments?.let {
            commentFromType = it.getString("comment_type") as String
            currentUserID = it.getString("user_id") as String
            isFromUserHome = it.getBoolean("is_from_user_home", false)
        }
        val explosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = MyExaminationPointCommentAdapter(2,explosionField)
        my_comment_son_recycle.layoutManager = LinearLayoutManager(mActivity)
        my_comment_son_recycle.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        mAdapter?.setLookPointInfoListener(this)
        my_comment_son_recycle.setHasFixedSize(true)
        val inflate = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.emptyView = inflate
        // Pull-to-refresh is enabled only when the list belongs to the logged-in user, while
        // load-more is always enabled.
        if (currentUserID == UserUtils.getUserID()) {
            my_comment_son_refresh.setOnRefreshListener(this)
        } else {
            my_comment_son_refresh.isEnableRefresh = false
        }
        my_comment_son_refresh.setOnLoadMoreListener(this)
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    override fun showCommentList(commentList: List<ExaminationPoinCommentItemBean>) {
        mList.clear()
        mList.addAll(commentList)
        mAdapter?.setNewData(mList)
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.diggExaminationPointComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposExaminationPointComment(comment_id)
    }
    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        // Requires a non-null item and user_id, since the !! throws otherwise.
        replyDialog = CommentReplyDialog.Builder(mActivity, item?.user_id!!,item.img_url,item.content, true).setOnItemClickListener(this).create()
        replyDialog?.show()
    }

    override fun loadMoreSuccess() {
        // The synthetic view lookup can yield null once the fragment's view is gone, so late
        // presenter callbacks are ignored.
        if(my_comment_son_refresh!=null){
            my_comment_son_refresh.finishLoadMore()
        }
    }

    override fun refreshSuccess() {
        if(my_comment_son_refresh!=null){
            my_comment_son_refresh.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    override fun onCollClick(comment_id: String, position: Int) {
        mPresenter.collExaminationPointComment(comment_id)
        // The presenter request is sent first, without waiting for its result. In the collected
        // list the row is then removed locally; on the own list, or when the position is negative,
        // nothing is removed.
        if(position>=0 && commentFromType == "1"){
            mList.removeAt(position)
            mAdapter?.notifyDataSetChanged()

        }
    }

    override fun submit(reportItemBean: ReportItemBean?) {
        // A report is sent only when both a comment and a tag id exist, with an empty third
        // argument, but the dialog is dismissed in every case.
        if (tempCommentData != null && reportItemBean != null) {
            reportItemBean.tags_id?.let {
                tempCommentData?.apply {
                    mPresenter.addCommentReport(comment_id, content, "", it)
                }
            }

        }
        reportDialog?.dismiss()
    }

    override fun replyComment(content: String, img_url: String) {
        var newComment = content
        // Removes the "@nickname " mention that replyItemClick prefilled, for example nickname
        // "Li" with "@Li hi" becomes "hi"; every occurrence is removed.
        if (content.isNotEmpty() && content.contains("@${tempCommentData?.nickname} "))
            newComment = content.replace("@${tempCommentData?.nickname} ", "")
        // In edit mode, empty text with no image shows the delete hint and anything else shows the
        // edit hint. Both cases send the comment id to the three-argument upload. Reply mode uses
        // the longer overload with the comment's question and location fields, and sends nothing
        // if tempCommentData is null.
        if (send_comment_type == 2) {
            if (newComment.isEmpty() && img_url.isEmpty()) {
                showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
            } else {
                showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
            }
            mPresenter.uploadImg(tempCommentData?.comment_id!!, newComment, img_url)
        } else {
            tempCommentData?.apply {
                mPresenter.uploadImg(question_id, comment_id, user_id, newComment, province, city, xian, img_url)
            }
        }

    }
    override fun replyItemClick() {
        send_comment_type = 1
        isEditComment = false
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // The mention prefilled here is what replyComment later strips off.
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    override fun copyItemClick() {
        // Copies the stored comment's content to the system clipboard.
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("lable", tempCommentData?.content)
        cm.primaryClip = mClipData
        replyDialog?.dismiss()
    }

    override fun writeNoteItemClick() {
        replyDialog?.dismiss()
        // Opens the note-writing screen with the stored comment and type 4.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withInt("temp_comment_type", 4)
                .navigation()
    }

    override fun reportItemClick() {
        replyDialog?.dismiss()
        // Report tags are requested here and are delivered later through setReportLableData into
        // reportDialog.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    override fun deleteItemClick() {
        tempCommentData?.let {
            mPresenter.deleteExaminationPointComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }
    override fun editItemClick() {
        send_comment_type = 2
        isEditComment = true
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Both content and img_url must be non-null, or the !! throws.
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    override fun takePhotoSelected() {
        // The parent's type is chosen first by isFromUserHome and then by commentFromType. If the
        // real parent differs, the cast throws ClassCastException.
        if(isFromUserHome){
            (parentFragment as UserHomePageFragment).takePhoto(fragment_tag)
        }else{
            if (commentFromType == "0") {
                (parentFragment as MyCommentFragment).takePhoto(fragment_tag)
            } else {
                (parentFragment as CommentCollFragment).takePhoto(fragment_tag)
            }
        }
    }

    override fun albumSelected() {
        if(isFromUserHome){
            (parentFragment as UserHomePageFragment).getImgFromGallery()
        }else{
            // This branch tests "1" where takePhotoSelected tests "0", so an unexpected type goes
            // to MyCommentFragment here but to CommentCollFragment there.
            if (commentFromType == "1") {
                (parentFragment as CommentCollFragment).getImgFromGallery()
            } else {
                (parentFragment as MyCommentFragment).getImgFromGallery()
            }
        }

    }
    /*
     * 根据图片路径显示图片
     */
    fun selectImgResult(filePath: String) {
        // Opens a fresh dialog prefilled with the comment's stored content and the chosen image.
        // This prefill replaces whatever the user had typed before, including the "@nickname "
        // mention in reply mode.
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    override fun onLookPointClick(pointId: String) {
        // Asks the presenter for point details, passing an empty first argument.
        mPresenter.getPointInfo("",pointId)
    }

    /**
     * Closes the wait dialog that replyComment opened.
     */
    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }


}
