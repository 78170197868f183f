/*
 * Shows a list of question-answer comments and passes every user action to
 * MyAnswerQuestionCommentPresenter, which reports back through the View callbacks. initView reads
 * the fragment arguments and sets up the RecyclerView and refresh layout, then initData starts the
 * first load. showReplyDialog stores the pressed comment in tempCommentData, and the reply, copy,
 * report, delete and edit actions all read it, so it must run before any of them. replyItemClick
 * and editItemClick set send_comment_type, which decides the upload path in replyComment. Picking
 * an image goes through the parent MyCommentFragment, which calls selectImgResult back.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.MyAnswerQuestionCommentAdapter
import com.lorlezo.lib_comment.contract.MyAnswerQuestionCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MyAnswerQuestionCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommenItemtData
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_comment_son.*
import java.util.ArrayList

/**
 * One object acts as the presenter's view and as the listener for the adapter, the dialogs and the
 * refresh layout, so every callback lands in this class.
 */
@Deprecated(message = "健康管理师目前没有答疑的评论")
class MyAnswerQuestionCommentFragment : BasePresenterFragment<String, MyAnswerQuestionCommentContract.View, MyAnswerQuestionCommentContract.Presenter>(), ModifyCommentListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener, MyAnswerQuestionCommentContract.View, OnRefreshListener, OnLoadMoreListener, MyAnswerQuestionCommentAdapter.LookAnswerQuestionInfoClickListener {

    var mPresenter = MyAnswerQuestionCommentPresenter()
    private var mList = arrayListOf<MyAnswerQuestionCommenItemtData>()
    private var mAdapter: MyAnswerQuestionCommentAdapter? = null
    /**
     * "0" loads the given user's comments and any other value loads collected comments; "1" also
     * makes a collect click remove the row.
     */
    var commentType = "0"
    var replyDialog: CommentReplyDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    var tempCommentData : TempCommentData? = null
    var reportDialog: CommentReportDialog? = null
    /**
     * Compared with UserUtils.getUserID() to decide whether pull-to-refresh is allowed.
     */
    var currentUserID = ""
    /**
     * 1 means a reply and 2 means an edit; replyComment picks the uploadImg overload by this
     * value.
     */
    var send_comment_type = 1
    /**
     * Passed to each ReplyCommentDialog; selectImgResult reuses it, so a dialog reopened after
     * picking an image keeps the same mode.
     */
    private var isEditComment = false


    override fun getPresenter(): IPresenter<MyAnswerQuestionCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_son
    }

    override fun initView() {
        arguments?.let {
            // Both argument keys must be set, because the cast to non-null String throws when
            // getString returns null.
            commentType = it.getString("comment_type") as String
            currentUserID = it.getString("user_id") as String
        }
        val mExplosionField = ExplosionField.attach2Window(mActivity as Activity)
        mAdapter = MyAnswerQuestionCommentAdapter(mExplosionField)
        my_comment_son_recycle.layoutManager = LinearLayoutManager(mActivity as Context)
        my_comment_son_recycle.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        mAdapter?.setLookCircleInfoListener(this)
        my_comment_son_recycle.setHasFixedSize(true)

        // The adapter shows this layout in place of rows when the list is empty.
        val nullDataView = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.setEmptyView(nullDataView)

        // Only the owner of the comments can pull to refresh; load-more stays on for everyone.
        if (currentUserID == UserUtils.getUserID()) {
            my_comment_son_refresh.setOnRefreshListener(this)
        } else {
            my_comment_son_refresh.setEnableRefresh(false)
        }

        my_comment_son_refresh.setOnLoadMoreListener(this)
    }

    override fun initData() {
        // The user ID is sent only for the "0" load; the collected-comments request takes no ID.
        if (commentType == "0") {
            mPresenter.getMyAnswerQuestionComment(currentUserID)
        } else {
            mPresenter.getMyCollComment()
        }
    }


    /**
     * The presenter answers with refreshSuccess or loadMoreSuccess, which stop the layout's
     * indicators.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun refreshSuccess() {
        my_comment_son_refresh.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_comment_son_refresh.finishLoadMore()
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposComment(comment_id)
    }

    /**
     * In the collected list the row is removed at once, without waiting for the presenter's
     * result. For example, position 2 drops the third item. A negative position skips the removal.
     */
    override fun onCollClick(comment_id: String, position: Int) {
        mPresenter.collComment(comment_id)
        if (position >= 0) {
            if (commentType == "1") {
                mList.removeAt(position)
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * item must not be null, because the !! on user_id throws otherwise. The stored comment is the
     * target of the later dialog actions.
     */
    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity as Context, item?.user_id!!, item!!.img_url, item.content, false)
            .setOnItemClickListener(this)
            .create()
        replyDialog?.show()
    }

    override fun submit(reportItemBean: ReportItemBean?) {
        if (null != tempCommentData && null != reportItemBean) {
            // The report is sent only when the stored comment, the chosen bean and its tags_id are
            // all non-null. The dialog is dismissed either way.
            reportItemBean.tags_id?.let { mPresenter.addCommentReport(tempCommentData!!.comment_id, tempCommentData!!.content, "1", it) }
        }
        if (reportDialog != null) {
            reportDialog?.dismiss()
        }
    }


    override fun replyComment(content: String, img_url: String) {
        var replyContent = content
        // Removes the "@nickname " prefix that replyItemClick added. With nickname "Ann", "@Ann
        // hi" becomes "hi". Every occurrence is replaced, not only the first.
        replyContent = if (content.isNotEmpty() && content.contains("@" + tempCommentData?.nickname + " ")) {
            content.replace("@" + tempCommentData?.nickname + " ", "")
        } else {
            content
        }
        // An edit sends the comment ID, the text and the image. A reply sends the target user,
        // location fields and question ID. If no comment is stored, a reply does nothing while an
        // edit throws on the !!.
        if (send_comment_type == 2) {
            mPresenter.uploadImg(tempCommentData?.comment_id!!, replyContent, img_url)

        } else {
            tempCommentData?.let {
                mPresenter.uploadImg("", it.comment_id,it.to_user_id, replyContent, it.province, it.city, it.xian, img_url, it.question_id)

            }

        }

    }


    /**
     * Closes the action dialog, switches to reply mode and prefills the mention that replyComment
     * later strips.
     */
    override fun replyItemClick() {
        dismissDialog()
        send_comment_type = 1
        isEditComment = false
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ")

    }

    override fun copyItemClick() {
        val copy = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // tempCommentData may be null here, and its content is then passed through as null.
        val clipData = ClipData.newPlainText("lable", tempCommentData?.content)
        copy.setPrimaryClip(clipData)
        dismissDialog()
    }


    override fun reportItemClick() {
        dismissDialog()
        // The tag request goes out first; setReportLableData fills whichever reportDialog is
        // current when the presenter answers.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity as Context)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)

    }

    override fun writeNoteItemClick() {

    }

    /**
     * Only the action dialog is closed; the reply and report dialogs are dismissed elsewhere.
     */
    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * mList is replaced in place, so the positions used by onCollClick index this same list.
     */
    override fun showCommentData(commentList: ArrayList<MyAnswerQuestionCommenItemtData>) {
        mList.clear()
        mList.addAll(commentList)
        mAdapter?.setNewData(mList)
        mAdapter?.notifyDataSetChanged()
    }

    override fun deleteItemClick() {
        // Sends the delete request only when a comment is stored, then closes the action dialog
        // even if none was.
        tempCommentData?.let { mPresenter.deleteComment(it.comment_id)}
        replyDialog?.dismiss()
    }

    /**
     * Edit mode prefills the stored comment's text and image URL, and both must be non-null.
     */
    override fun editItemClick() {
        dismissDialog()
        send_comment_type = 2
        isEditComment = true
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }
    private var fragment_tag = "MyAnswerQuestionCommentFragment"
    private var filePath = ""
    /**
     * For either commentType the parent is asked to take a photo, and fragment_tag tells it which
     * child to report back to.
     */
    override fun takePhotoSelected() {
        if (commentType == "0") {
            (getParentFragment() as MyCommentFragment).takePhoto(fragment_tag)
        } else {
            (getParentFragment() as MyCommentFragment).takePhoto(fragment_tag)
        }
    }

    override fun albumSelected() {
        if (commentType == "1") {
            (getParentFragment() as MyCommentFragment).getImgFromGallery()
        } else {
            (getParentFragment() as MyCommentFragment).getImgFromGallery()
        }
    }

    /**
     * Called with the chosen image path. It opens a new dialog with the stored comment's text, the
     * current mode and the picked image, and keeps the path in filePath.
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    /**
     * Passes the ID to the presenter, which loads that question-answer's details.
     */
    override fun onLookAnswerQuestionClick(answerQuestionId: String) {
        mPresenter.getAnswerQuestionInfo(answerQuestionId)
    }

}
