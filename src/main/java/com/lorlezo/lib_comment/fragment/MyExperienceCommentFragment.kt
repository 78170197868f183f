/*
 * Shows one user's experience-article comments, either their own or the ones they collected, and
 * passes every action on a comment to ExperienceCommentPresenter. Tapping an item stores its
 * TempCommentData and opens a CommentReplyDialog. That dialog's callbacks then open a reply, edit
 * or report dialog, and each of these reads the stored item. The presenter answers through the
 * View callbacks: it fills the list, stops the refresh or load-more spinner, and passes report
 * tags to the open report dialog. send_comment_type, which the reply or edit action sets, decides
 * what replyComment sends.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.MyExperienceCommentAdapter
import com.lorlezo.lib_comment.contract.ExperienceCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.ExperienceCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_comment_son.*

class MyExperienceCommentFragment : BasePresenterFragment<String, ExperienceCommentContract.View, ExperienceCommentContract.Presenter>()
        , ExperienceCommentContract.View
        , ModifyCommentListener
        , CommentReportDialog.ReportSubmitListener
        , ReplyCommentSendListener
        , CommentReplyDialog.Builder.OnItemClickListener
        , OnRefreshListener
        , OnLoadMoreListener {

    // Passed to every ReplyCommentDialog; editItemClick sets it true, replyItemClick sets it
    // false, and selectImgResult reopens the dialog in whichever mode was last set.
    private var isEditComment = false
    private var mAdapter: MyExperienceCommentAdapter? = null
    var replyDialog: CommentReplyDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    var reportDialog: CommentReportDialog? = null
    // Set only in showReplyDialog; the reply, copy, report, delete and edit actions all read it,
    // so they act on the last tapped comment.
    var tempCommentData: TempCommentData? = null
    var mPresenter = ExperienceCommentPresenter()
    // Backing list given to the adapter; onCollClick removes entries from it by adapter position.
    private val mList: ArrayList<MyExperienceCommentItemData> = arrayListOf()
    var commentFromType = "0" //0 是我的经验文章评论  1 是收藏的经验文章评论
    var currentUserID = ""
    private val fragment_tag = "MyExperienceCommentFragment"
    var send_comment_type = 1 //1 添加评论 2 为编辑评论

    override fun getPresenter(): IPresenter<ExperienceCommentContract.View> = mPresenter

    override fun getCommentType(): String = commentFromType


    override fun initLayoutId(): Int = R.layout.fragment_my_comment_son

    // Any commentFromType other than "0" loads the collected comments instead of currentUserID's
    // own.
    override fun initData() {
        if (commentFromType == "0") {
            mPresenter.getMyExperienceComment(currentUserID)
        } else {
            mPresenter.getCollExperienceComment()
        }
    }

    override fun initView() {
        // Both arguments must be present, because casting a missing (null) string to String
        // throws.
        arguments?.let {
            commentFromType = it.getString("comment_type") as String
            currentUserID = it.getString("user_id") as String
        }
        // The explosion field is attached to the activity window and handed to the adapter.
        val mExplosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = MyExperienceCommentAdapter(mExplosionField)
        my_comment_son_recycle.layoutManager = LinearLayoutManager(mActivity)
        my_comment_son_recycle.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        my_comment_son_recycle.setHasFixedSize(true)
        val view = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.emptyView = view
        // Pull-to-refresh is enabled only when the list belongs to the logged-in user, while
        // load-more is always enabled.
        if (currentUserID == UserUtils.getUserID()) {
            my_comment_son_refresh.setOnRefreshListener(this)
        } else {
            my_comment_son_refresh.setEnableRefresh(false)
        }
        my_comment_son_refresh.setOnLoadMoreListener(this)
    }

    // Presenter callback that ends the refresh animation started by onRefresh.
    override fun refreshSuccess() {
        my_comment_son_refresh.finishRefresh()
    }

    // Presenter callback that ends the load-more animation started by onLoadMore.
    override fun loadMoreSuccess() {
        my_comment_son_refresh.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    /*
    * 点赞
    * * */
    override fun onDiggClick(comment_id: String) {
        mPresenter.diggExperienceComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposExperienceComment(comment_id)
    }

    // The collect toggle goes to the presenter, but in the collected list the row is removed
    // locally at once without waiting for a result; for example, position 2 in a list of 5 leaves
    // 4 rows and triggers a full redraw.
    override fun onCollClick(comment_id: String, position: Int) {
        mPresenter.collExperienceComment(comment_id)
        if (position >= 0) {
            if (commentFromType == "1") {   //收藏列表内 取消收藏后删除item
                mList.removeAt(position)
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    // The stored item drives every later dialog action; a null item or user_id throws here.
    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity!!, item?.user_id!!, item.img_url, item.content, false).setOnItemClickListener(this).create()
        replyDialog?.show()
    }

    /*
    * 举报
    * * */
    override fun submit(reportItemBean: ReportItemBean?) {
        // A report is sent only when a comment is stored, a reason is chosen and its tags_id is
        // non-null; the dialog is dismissed in every case.
        tempCommentData?.let { temp ->
            reportItemBean?.let {
                it.tags_id?.let {
                    mPresenter.addCommentReport(temp.comment_id, temp.content, "1", it)
                }
            }
        }
        reportDialog?.dismiss()
    }

    // Removes every occurrence of the "@nickname " text that replyItemClick prefills, so "@nick
    // hi" with nickname "nick" is sent as "hi".
    override fun replyComment(content: String, img_url: String) {
        var commentContent = content
        if (content.isNotEmpty()) {
            if (content.contains("@${tempCommentData?.nickname} ")) {
                commentContent = content.replace("@${tempCommentData?.nickname} ", "")
            }
        }
        // Edit mode updates the stored comment by its id; otherwise a new comment is added that
        // carries the stored comment's question, location, user and comment ids.
        if (send_comment_type == 2) {   //编辑回复
            mPresenter.editComment(tempCommentData?.comment_id!!, commentContent, img_url)
        } else {
            LogUtils.d(content)
            tempCommentData?.let {
                mPresenter.addExperienceComment(it.question_id, img_url, commentContent, it.province, it.city, it.xian, it.user_id, it.comment_id)
            }
        }
    }

    // Switches to add mode, closes the action dialog and opens a reply dialog prefilled with the
    // target's "@nickname ".
    override fun replyItemClick() {
        send_comment_type = 1
        dismissDialog()
        isEditComment = false
        replyUserCommentDialog = ReplyCommentDialog(mActivity!!, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    override fun copyItemClick() {
        // Puts the stored comment's text on the system clipboard as plain text under a fixed
        // label.
        val cmb = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager//将内容存在剪切板中
        cmb.primaryClip = ClipData.newPlainText("lable", tempCommentData?.content)
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        dismissDialog()
    }

    // Tags are requested before the dialog is built; when the presenter answers,
    // setReportLableData fills whatever reportDialog holds at that time.
    override fun reportItemClick() {
        dismissDialog()
        //获取举报标签列表
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity!!)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    override fun showReportDialog() {
        reportDialog?.show()
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    // Replaces the whole list rather than appending, then hands the same list back to the adapter.
    override fun showCommentList(commentListData: List<MyExperienceCommentItemData>) {
        mList.clear()
        mList.addAll(commentListData)
        mAdapter?.setNewData(mList)
        mAdapter?.notifyDataSetChanged()
        LogUtils.d( "experience  data  list ------->" + mList.size)
    }

    // Deletion is requested by the stored comment's id; this method does not change the local
    // list.
    override fun deleteItemClick() {
        tempCommentData?.let {
            mPresenter.deleteExperienceComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }

    // Switches to edit mode and prefills the stored content and image; both must be non-null, or
    // the !! throws.
    override fun editItemClick() {
        send_comment_type = 2
        dismissDialog()
        isEditComment = true
        replyUserCommentDialog = ReplyCommentDialog(mActivity!!, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    // Both branches delegate to the parent, which must be a MyCommentFragment or the cast throws;
    // fragment_tag is passed along with the request.
    override fun takePhotoSelected() {
        if (commentFromType == "0") {
            (parentFragment as MyCommentFragment).takePhoto(fragment_tag)
        } else {
            (parentFragment as MyCommentFragment).takePhoto(fragment_tag)
        }
    }

    // Gallery selection is likewise delegated to the parent MyCommentFragment.
    override fun albumSelected() {
        if (commentFromType == "1") {
            (parentFragment as MyCommentFragment).getImgFromGallery()
        } else {
            (parentFragment as MyCommentFragment).getImgFromGallery()
        }
    }

    private var filePath = ""
    // Receives the chosen image path, reopens a ReplyCommentDialog in the current isEditComment
    // mode with the stored content and the new image, and records the path.
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity!!, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent( tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

}
