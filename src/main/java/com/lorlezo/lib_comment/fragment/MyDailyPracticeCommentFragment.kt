/*
 * Shows a list of daily-practice question comments and handles the actions on them. With from "0"
 * it lists a user's own comments, and with from "1" it lists collected comments. The fragment is
 * the View side of a presenter contract. It forwards list taps, refresh, load-more and dialog
 * choices to MyDailyPracticeCommentPresenter, and the presenter calls back methods such as
 * showCommentList, refreshSuccess and loadMoreSuccess to update the screen. When the presenter
 * calls showReplyDialog, the chosen comment is stored in tempCommentData, and the copy, reply,
 * edit, report and delete handlers all read that field afterwards. Photo and gallery picks are
 * passed to the parent fragment, which returns the chosen path through selectImgResult.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.MyDailyPracticeCommentAdapter
import com.lorlezo.lib_comment.contract.MyDailyPracticeCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MyDailyPracticeCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItem
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MyDailyPracticeCommentFragment:
        BasePresenterFragment<String,MyDailyPracticeCommentContract.View, MyDailyPracticeCommentContract.Presenter>(),
        MyDailyPracticeCommentContract.View, ModifyCommentListener, CommentReportDialog.ReportSubmitListener,
        ReplyCommentSendListener,
        CommentReplyDialog.Builder.OnItemClickListener,
        OnRefreshListener,
        OnLoadMoreListener,
        MyDailyPracticeCommentAdapter.LookDailyDetailListener{



    /**
     * Created with the fragment and handed to the base class through getPresenter, so the fragment
     * and the base class share this one instance.
     */
    private val mPresenter: MyDailyPracticeCommentPresenter = MyDailyPracticeCommentPresenter()
    /**
     * Stays "0" unless the arguments supply a value; it picks both the list that initData requests
     * and the parent fragment type used for image picking.
     */
    private var from = "0"
    var mAdapter: MyDailyPracticeCommentAdapter? = null
    var replyDialog: CommentReplyDialog? = null
    var tempCommentData: TempCommentData? = null
    var reportDialog: CommentReportDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    /**
     * Passed to every ReplyCommentDialog this fragment creates, so selectImgResult reopens the
     * dialog in the same reply or edit mode as before.
     */
    private var isEditComment = false
    var currentUserID = ""
    private var isFromUserHome = false
    /**
     * The adapter is given this same list, so onCollClick can remove a row by its position here
     * and then only needs to notify the adapter.
     */
    private val mList = arrayListOf<DailyPracticeQuestionCommentItem>()
    private var fragment_tag = "MyDailyPracticeCommentFragment"

    /**
     * Set to 1 by replyItemClick and 2 by editItemClick; replyComment reads it to choose between
     * sending a new reply and updating the existing comment.
     */
    var send_comment_type = 1

    override fun getPresenter(): IPresenter<MyDailyPracticeCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_son
    }

    override fun initView() {
        if (arguments != null) {
            from = arguments!!.getString("from")
            currentUserID = arguments!!.getString("user_id") as String
            // is_from_user_home is false when missing, which sends image picking to
            // CommentCollFragment or MyCommentFragment instead of UserHomePageFragment.
            isFromUserHome = arguments!!.getBoolean("is_from_user_home", false)
        }
        val explosionField = ExplosionField.attach2Window(mActivity)
        // The explosion effect is attached to the activity window and handed to the adapter.
        mAdapter = MyDailyPracticeCommentAdapter(2,explosionField)
        view!!.findViewById<RecyclerView>(R.id.my_comment_son_recycle).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.my_comment_son_recycle).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        mAdapter?.setLookDailyDetailListener(this)
        view!!.findViewById<RecyclerView>(R.id.my_comment_son_recycle).setHasFixedSize(true)
        // The adapter shows this inflated layout whenever its data is empty.
        val inflate = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.emptyView = inflate
        // Pull-to-refresh is enabled only when the listed user is the logged-in user; for anyone
        // else it is turned off. Load-more stays enabled in both cases.
        if (currentUserID == UserUtils.getUserID()){
            view!!.findViewById<SmartRefreshLayout>(R.id.my_comment_son_refresh).setOnRefreshListener(this)
        }else{
            view!!.findViewById<SmartRefreshLayout>(R.id.my_comment_son_refresh).setEnableRefresh(false)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.my_comment_son_refresh).setOnLoadMoreListener(this)
    }

    override fun getFromType(): String {
        return from
    }

    override fun initData() {
        LogUtils.d("----每日一练  ------评论 --- >" + from)
        // Requests the first page. "0" filters by currentUserID and "1" uses the collection
        // request; any other value leaves the list empty.
        when (from) {
            "0" -> {
                mPresenter.getMyDailyPracticeComment("",currentUserID)
            }
            "1" -> {
                mPresenter.getMyCollDailyPracticeComment("")
            }
        }
    }

    /**
     * Replaces everything in mList with the new list rather than appending, then rebinds the
     * adapter to mList.
     */
    override fun showCommentList(commentList: List<DailyPracticeQuestionCommentItem>) {
        mList.clear()
        mList.addAll(commentList)
        mAdapter?.setNewData(mList)

    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.diggDailyPracticeComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposDailyPracticeComment(comment_id)
    }

    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }

    override fun refreshSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.my_comment_son_refresh)?.finishRefresh()
    }

    override fun loadMoreSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.my_comment_son_refresh)?.finishLoadMore()
    }

    /**
     * The presenter is always told to toggle the collection. Only in collection mode ("1") is the
     * row also removed locally. For example, position 2 in a 5-item list leaves 4 items. A
     * negative position skips the local removal.
     */
    override fun onCollClick(comment_id: String,position: Int) {
        mPresenter.collDailyPracticeComment(comment_id)
        if (position >= 0) {
            when (from) {
                "1" -> {
                    mList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        // Both item and its user_id must be non-null here, because the !! operator throws
        // otherwise.
        replyDialog = CommentReplyDialog.Builder(mActivity,tempCommentData?.user_id!!,tempCommentData?.img_url,tempCommentData?.content,true)
                .setOnItemClickListener(this).create()
        replyDialog?.show()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    /**
     * 写笔记
     */
    override fun writeNoteItemClick() {
        // The menu dialog is closed before the note screen opens, and the stored comment travels
        // with the navigation.
        replyDialog?.dismiss()
        ARouter.getInstance()
                .build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withInt("temp_comment_type", 4)
                .navigation()
    }

    /**
     * 复制
     */
    override fun copyItemClick() {
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.primaryClip = ClipData.newPlainText("lable", tempCommentData?.content)
        replyDialog?.dismiss()
    }

    //回复
    override fun replyItemClick() {
        // Reply mode opens a non-edit dialog prefilled with "@nickname ", which replyComment
        // strips again before sending.
        send_comment_type = 1
        isEditComment = false
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    //举报
    override fun reportItemClick() {

        replyDialog?.dismiss()
        /*************** 获取举报信息*****************/
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    /**
     * 删除评论
     */
    override fun deleteItemClick() {
        // A delete request is sent only when a comment is stored, but the menu closes in either
        // case; editOrDeleteCommentSuccess later hides the wait dialog.
        tempCommentData?.let {
            mPresenter.deleteDailyPracticeComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }

    //编辑评论
    override fun editItemClick() {
        // Edit mode prefills the dialog with the comment's current text and image, and both
        // getters must return non-null because of the !! operator.
        send_comment_type = 2
        isEditComment = true
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.getContent()!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.getImg_url()!!)
    }

    override fun replyComment(content: String, img_url: String) {
        var newComment = content
        // Removes every occurrence of "@nickname " added by replyItemClick. For example, with
        // nickname Tom, "@Tom hello" becomes "hello".
        if (newComment.isNotEmpty()) {
            if (newComment.contains("@${tempCommentData?.nickname} ")) {
                newComment = newComment.replace("@${tempCommentData?.nickname} ", "", false)
            }
        }

        if (send_comment_type == 2) {
            when {
                // In edit mode, an edit that leaves both the text and the image empty shows the
                // delete hint instead of the edit hint; both cases send the same update request.
                newComment.isEmpty() && img_url.isEmpty() -> showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
                else -> showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
            }
            mPresenter.uploadImg(tempCommentData?.comment_id!!, newComment, img_url)
        } else {
            // A new reply carries the question, parent comment, user and location fields of the
            // stored comment, and it is skipped when no comment is stored.
            tempCommentData?.let {
                mPresenter.uploadImg(it.question_id, it.comment_id, it.user_id, newComment, it.province, it.city, it.xian, img_url)
            }
        }
    }

    //提交举报信息
    override fun submit(reportItemBean: ReportItemBean?) {
        // A local copy lets the null check apply. The report is sent only when the comment, the
        // chosen item and its tags_id are all present, and the dialog is dismissed in every case.
        val commentData = tempCommentData
        if (commentData != null && reportItemBean != null) {
            reportItemBean.tags_id?.let { mPresenter.addCommentReport(commentData.comment_id, commentData.content, "", it) }
        }
        reportDialog?.dismiss()
    }

    override fun takePhotoSelected() {
        // The parent is chosen by priority: the user home page first, then CommentCollFragment
        // when from is "1", then MyCommentFragment. The cast throws if the actual parent is a
        // different type. fragment_tag is passed along with the request.
        if (isFromUserHome) {
            (parentFragment as UserHomePageFragment).takePhoto(fragment_tag)
        } else {
            when (from) {
                "1" -> {
                    (parentFragment as CommentCollFragment).takePhoto(fragment_tag)
                }
                else -> {
                    (parentFragment as MyCommentFragment).takePhoto(fragment_tag)
                }
            }
        }

    }

    override fun albumSelected() {
        // Uses the same parent selection order as takePhotoSelected.
        if (isFromUserHome) {
            (parentFragment as UserHomePageFragment).getImgFromGallery()
        } else {
            when (from) {
                "1" -> {
                    (parentFragment as CommentCollFragment).getImgFromGallery()
                }
                else -> {
                    (parentFragment as MyCommentFragment).getImgFromGallery()
                }
            }
        }
    }

    private var filePath = ""
    /**
     * Called with the picked image path. It recreates the reply dialog in the current mode,
     * prefilled with the stored comment's content and the new image.
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.getContent()!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    /**
     * Passes the question id from the tapped row to the presenter, which loads that question's
     * detail.
     */
    override fun lookDailyDetailClick(question_id: String) {
        mPresenter.getDailyDetailInfo(question_id)
    }
}
