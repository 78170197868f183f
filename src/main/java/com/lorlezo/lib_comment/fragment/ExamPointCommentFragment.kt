/*
 * Shows an exam point's comments in two lists: one list holds hot and newest comments under a tab
 * bar that follows the scroll position, and the other holds collected comments. The dialogs on
 * each comment let the user reply, edit, delete, copy, report or write a note, and a photo can be
 * picked and cropped to attach to a comment. initView wires the views, and initData asks the
 * presenter for both lists. The presenter answers through setCommentData, setCollCommentData and
 * the refresh and load-more callbacks. Each user action first stores tempCommentData and
 * send_comment_type. The send button of ReplyCommentDialog then reaches replyComment, which picks
 * the presenter upload call by that type. Picking a photo goes through the TakePhoto proxy, its
 * permission check and onActivityResult, and ends in selectImgResult, which reopens the compose
 * dialog.
 */
package com.lorlezo.lib_comment.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.ExamPointCommentAdapter
import com.lorlezo.lib_comment.contract.ExamPointCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.ExamPointCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.ExamPointHotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import kotlinx.android.synthetic.main.fragment_comment.*

import java.io.File

/**
 *    desc   : 考点评论
 */
class ExamPointCommentFragment : BasePresenterFragment<String, ExamPointCommentContract.View, ExamPointCommentContract.Presenter>(),
        ExamPointCommentContract.View, ModifyCommentListener, View.OnClickListener, CommentReportDialog.ReportSubmitListener,
        ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener{


    /**
     * Reused for every programmatic jump to the start of the newest section, with its target set
     * to hotCommentCount + 1 before each start.
     */
    var topSmoothScroller: TopSmoothScroller? = null
    /**
     * The presenter's hotCommentCount is the boundary between the hot and newest sections of
     * mAdapter. The scroll listener, the tab switch and setCommentData all read it.
     */
    var mPresenter: ExamPointCommentPresenter = ExamPointCommentPresenter()
    var examPointId = ""
    /**
     * True when the screen was opened to show the user's own comments. In that case the tab bar is
     * hidden and no scroll listener syncs it.
     */
    private var isMyExamPointComment = false
    var mAdapter: ExamPointCommentAdapter? = null
    /**
     * True while comment_recycle is dragging or settling. Tab changes are ignored during that
     * time.
     */
    private var isSlide = false
    /**
     * Set when a tab switch starts a scroll and cleared when the scroll goes idle. It stops
     * onScrolled from moving the tab while that programmatic scroll runs.
     */
    private var isTabClick = false
    private var titles = arrayOf("热门", "最新", "收藏")
    /**
     * Index of the last accepted tab: 0 is hot, 1 is newest and 2 is collected. It also decides
     * which list refresh and load-more act on.
     */
    private var currentPosition = 0
    var collAdapter: ExamPointCommentAdapter? = null
    /**
     * Set when the user opens the new-comment dialog. The next setCommentData then scrolls once to
     * the newest section and clears it.
     */
    private var isAddComment = false

    override fun initLayoutId(): Int = R.layout.fragment_comment

    override fun isFromMyExamPointComment(): Boolean = isMyExamPointComment

    override fun initView() {
        topSmoothScroller = TopSmoothScroller(mActivity);
        examPointId = mActivity.intent.getStringExtra("exam_point_id")
        isMyExamPointComment = mActivity.intent.getBooleanExtra("where_from", false)
        if (isMyExamPointComment) {
            comment_fragment_title_content.text = "我的评论"
            subject_comment_tab.visibility = View.GONE
        } else {
            comment_fragment_title_content.text = "评论"
            subject_comment_tab.visibility = View.VISIBLE
            // Keeps the tab and header in step with manual scrolling. For example, with
            // hotCommentCount 3, a first visible position of 3 selects the hot tab and 4 selects
            // the newest tab, the same position tab 1 scrolls to.
            comment_recycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!isTabClick) {
                        val layoutManager = (recyclerView.layoutManager) as LinearLayoutManager
                        // Despite its name, this holds the first visible position, not the last
                        // one.
                        var lastPosition = layoutManager.findFirstVisibleItemPosition();
                        if (lastPosition <= mPresenter.hotCommentCount) {
                            subject_comment_tab.currentTab = 0
                            comment_header_view.text = "热门评论"
                        } else {
                            subject_comment_tab.currentTab = 1
                            comment_header_view.text = "最新评论"
                        }
                    }

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any non-idle state, dragging or settling, counts as sliding.
                    isSlide = newState != RecyclerView.SCROLL_STATE_IDLE
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The scroll started by a tab click is finished, so manual scrolling may
                        // drive the tab again.
                        isTabClick = false
                    }
                    LogUtils.d("")
                }
            })
        }
        comment_back_img.setOnClickListener {
            mActivity.finish()
        }

        //热门和最新评论适配器
        mAdapter = ExamPointCommentAdapter(ExplosionField.attach2Window(mActivity))
        //收藏评论适配器
        collAdapter = ExamPointCommentAdapter(ExplosionField.attach2Window(mActivity))
        comment_recycle.layoutManager = LinearLayoutManager(mActivity)
        comment_recycle.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        comment_recycle.setHasFixedSize(true)
        comment_bottom_layout.setOnClickListener(this)
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        mAdapter?.setEmptyView(inflate)

        // Routes through ARouter to a page that shows an explanation image, choosing the night or
        // day image to match the current mode.
        comment_fragment_right_icon.setOnClickListener {
            ARouter.getInstance()
                    .build("/my/FunctionIntroductionActivity")
                    .withString("title", "评论说明")
                    .withString("url", if (!NightModeUtil.isNightMode()) "http://media.example/Public/default/explain_img/pinglunshuoming.png" else "http://media.example/Public/default/explain_img/night_pinglunshuoming.png")
                    .navigation()
        }

        comment_coll_recycle.layoutManager = LinearLayoutManager(mActivity)
        comment_coll_recycle.adapter = collAdapter
        comment_coll_recycle.setHasFixedSize(true)
        collAdapter?.setOnItemClickListener(this)
        val collInflate = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        collAdapter?.setEmptyView(collInflate)
        // The collected list stays hidden until tab 2 is chosen.
        comment_coll_recycle.visibility = View.GONE
        if (NightModeUtil.isNightMode()) {
            subject_comment_tab.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
            subject_comment_tab.dividerColor = resources.getColor(R.color.blue_4975CA);
            subject_comment_tab.indicatorColor = resources.getColor(R.color.blue_4975CA)
        } else {
            subject_comment_tab.setBackgroundColor(resources.getColor(R.color.white_ffffff))
            subject_comment_tab.dividerColor = resources.getColor(R.color.blue_3982f7);
            subject_comment_tab.indicatorColor = resources.getColor(R.color.blue_3982f7)
        }
        subject_comment_tab.setTabData(titles)
        subject_comment_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A click that comes before the last tab-driven scroll has gone idle first snaps
                // the indicator back to the last accepted tab. The check below can still move it
                // on.
                if (isTabClick) {
                    subject_comment_tab.currentTab = currentPosition
                }
                // A switch happens only for a different tab and only when no scroll is in
                // progress. Otherwise the click just returns to the guards above.
                if (currentPosition != position && !isSlide) {
                    isTabClick = true
                    subject_comment_tab.currentTab = position
                    currentPosition = position
                    when (position) {
                        0 -> {
                            comment_recycle.visibility = View.VISIBLE
                            comment_coll_recycle.visibility = View.GONE
                            comment_recycle.smoothScrollToPosition(0)
                            comment_header_view.text = "热门评论"
                        }
                        1 -> {
                            comment_recycle.visibility = View.VISIBLE
                            comment_coll_recycle.visibility = View.GONE
                            // Jumps to the first item after the hot section, which is where the
                            // newest comments start.
                            topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                            comment_recycle.layoutManager?.startSmoothScroll(topSmoothScroller);
                            comment_header_view.text = "最新评论"
                        }
                        2 -> {
                            // Tab 2 only swaps which RecyclerView is visible. The collected list
                            // is loaded separately, without any scrolling.
                            comment_recycle.visibility = View.GONE
                            comment_coll_recycle.visibility = View.VISIBLE
                            comment_header_view.text = "收藏评论"
                        }
                    }
                }
            }

            // Tapping the current tab again repeats the same view switch with none of the guards.
            // This can, for example, bring the list back to the top of the hot section.
            override fun onTabReselect(position: Int) {
                when (position) {
                    0 -> {
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        comment_recycle.smoothScrollToPosition(0)
                        comment_header_view.text = "热门评论"
                    }
                    1 -> {
                        comment_recycle.visibility = View.VISIBLE
                        comment_coll_recycle.visibility = View.GONE
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                        comment_recycle.layoutManager?.startSmoothScroll(topSmoothScroller);
                        comment_header_view.text = "最新评论"
                    }
                    2 -> {
                        comment_recycle.visibility = View.GONE
                        comment_coll_recycle.visibility = View.VISIBLE
                        comment_header_view.text = "收藏评论"
                    }
                }
            }
        })


        // On tab 2 a pull refresh reloads the collected list, with false meaning a reload rather
        // than the next page. On tabs 0 and 1 it refreshes the hot and newest list.
        question_bank_comment_refresh_layout.setOnRefreshListener {
            if (currentPosition == 2) {
                mPresenter.getCollComment(examPointId, false)
            } else {
                mPresenter.refreshData(examPointId)
            }
        }
        // Load-more uses the same split: a collection page is requested with true, otherwise the
        // presenter loads more of the hot and newest list.
        question_bank_comment_refresh_layout.setOnLoadMoreListener {
            if (currentPosition == 2) {
                mPresenter.getCollComment(examPointId, true)
            } else {
                mPresenter.loadMoreData(examPointId)
            }
        }
        // This lambda replaces the earlier listener on the bottom bar, so tapping the bar opens a
        // blank new-comment dialog.
        comment_bottom_layout.setOnClickListener {

            // Type 3 sends replyComment to its default branch, which posts a new comment with the
            // last argument false.
            send_comment_type = 3
            isEditComment = false
            isAddComment = true
            // Builds a fresh TempCommentData holding only the exam point id and the current user
            // name. Some later steps read this, such as the image reopen in selectImgResult.
            tempCommentData =
                    TempCommentData(examPointId, "", "", "", "", "", "", "", "", UserUtils.getUserName())
            replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
            replyUserCommentDialog?.show();
            replyUserCommentDialog?.setonReplyCommentListener(this);
        }

    }

    override fun setCommentData(mList: ArrayList<ExamPointHotAndNewComment>) {

        // Stores the hot count that was valid when this list arrived.
        currentHotCommentCount = mPresenter.hotCommentCount
        mAdapter?.setNewData(mList)
        // After the user adds a comment, the list scrolls to the newest section to show it, unless
        // the collected tab is in front. The flag is then cleared so later refreshes do not
        // scroll.
        if (currentPosition != 2 && isAddComment) {
            topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
            comment_recycle.layoutManager?.startSmoothScroll(topSmoothScroller);
            comment_header_view.text = "最新评论"
            isAddComment = false
        }
    }

    override fun setCollCommentData(mList: ArrayList<ExamPointHotAndNewComment>) {
        collAdapter?.setNewData(mList)
    }

    override fun initData() {
        // Both lists are requested at start, so the collected tab is ready before it is first
        // shown.
        mPresenter.refreshData(examPointId)
        mPresenter.getCollComment(examPointId, false)
    }

    override fun getPresenter(): IPresenter<ExamPointCommentContract.View> = mPresenter

    override fun loadMoreSuccess() {
        question_bank_comment_refresh_layout.finishLoadMore()
    }

    override fun refreshSuccess() {
        question_bank_comment_refresh_layout.finishRefresh()
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.digg(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.oppos(comment_id)
    }

    /**
     * The position argument is not used. The collection request carries only the comment id and
     * the exam point id.
     */
    override fun onCollClick(comment_id: String,position: Int) {
        mPresenter.coll(comment_id,examPointId)
    }

    override fun showReplyDialog(item: TempCommentData?) {
        // Type 1 marks the next send from the compose dialog as a reply to this item.
        send_comment_type = 1
        tempCommentData = item
        // item must not be null: the !! throws otherwise. The item becomes the target of every
        // later reply, copy, report, delete or edit action.
        replyDialog = CommentReplyDialog.Builder(mActivity, item!!.user_id, item.img_url, item.content, true)
                .setOnItemClickListener(this)
                .create()
        replyDialog?.show()

    }

    override fun onClick(v: View?) {

    }

    override fun submit(reportItemBean: ReportItemBean?) {
        // A report is sent only when a tag was chosen and a comment is stored. The dialog is
        // dismissed in every case.
        reportItemBean?.tags_id?.let {
            tempCommentData?.apply {
                tempCommentData?.let {
                    mPresenter.addReport(tempCommentData!!.comment_id, tempCommentData!!.content, "5", reportItemBean.tags_id!!)
                }
            }
        }

        reportDialog?.dismiss()
    }

    override fun replyComment(content: String, img_url: String) {
        // Removes the "@nickname " prefix that replyItemClick puts in the input. For example, with
        // nickname Ann, "@Ann hello" becomes "hello". Every occurrence is removed, not only the
        // leading one.
        val realContent = if (content.isNotEmpty() && (content.contains("@" + tempCommentData?.nickname + " "))) content.replace("@" + tempCommentData?.nickname + " ", "") else content
        when (send_comment_type) {
            1 -> {
                //回复评论
                tempCommentData?.let {
                    // Replying passes the stored comment's ids and location fields with the last
                    // flag true. The new-comment branch below uses the same call with false.
                    mPresenter.uploadImg(it.question_id, it.comment_id, it.user_id, realContent, it.province, it.city, it.xian, img_url, examPointId, true)
                }
            }
            2 -> {
                //修改评论
                if (realContent.isEmpty() && img_url.isEmpty()) {
                    showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
                } else {
                    showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
                }
                // The edit path needs tempCommentData, and the !! throws if none is stored.
                mPresenter.uploadImg(tempCommentData!!.comment_id, realContent, img_url, examPointId)
            }
            else -> {
                tempCommentData?.let {
                    mPresenter.uploadImg(it.question_id, it.comment_id, it.user_id, realContent, it.province, it.city, it.xian, img_url, examPointId, false)
                }
            }
        }
    }

    override fun replyItemClick() {
        replyDialog?.dismiss()
        // The compose dialog opens in reply mode, while send_comment_type stays 1 as set by
        // showReplyDialog.
        this.isEditComment = false
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show();
        replyUserCommentDialog?.setonReplyCommentListener(this);
        // The "@nickname " prefix put here is the one that replyComment removes before sending.
        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ");
    }

    override fun copyItemClick() {
        //获取剪贴板管理器：
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("lable", tempCommentData?.content)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        replyDialog?.dismiss()
    }

    override fun writeNoteItemClick() {
        replyDialog?.dismiss()
        // Opens the note editor through ARouter with the stored comment and type 4.
        ARouter.getInstance()
                .build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data",tempCommentData)
                .withInt("temp_comment_type",4)
                .navigation()
    }


    override fun reportItemClick() {
        replyDialog?.dismiss()
        // Report labels are requested from the presenter and come back through setReportLableData,
        // which fills whatever reportDialog holds at that moment.
        mPresenter.getReport()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        // Shows the reported comment as "@nickname:content" so the user can see what is being
        // reported.
        reportDialog?.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    override fun deleteItemClick() {
        // The delete request goes out only when a comment is stored. The menu dialog closes either
        // way.
        tempCommentData?.let {
            mPresenter.deleteExamPointComment(it.comment_id, examPointId)
        }

        replyDialog?.dismiss()
    }

    override fun editItemClick() {
        // Edit mode sets type 2 and fills the compose dialog with the stored text and image. Both
        // !! throw when no comment is stored.
        this.isEditComment = true
        send_comment_type = 2
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show();
        replyUserCommentDialog?.setonReplyCommentListener(this);
        replyUserCommentDialog?.setCommentContent(tempCommentData!!.content)
        replyUserCommentDialog?.setImgResource(tempCommentData!!.img_url)
    }

    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }

    var reportDialog: CommentReportDialog? = null
    var replyDialog: CommentReplyDialog? = null
    private var isEditComment: Boolean = false
    var replyUserCommentDialog: ReplyCommentDialog? = null
    /**
     * Chooses the branch in replyComment: 1 is reply, 2 is edit, and any other value posts a new
     * comment.
     */
    var send_comment_type: Int = 1
    /**
     * The comment the current dialog acts on. It is set by showReplyDialog or by the bottom bar,
     * and it is read by every dialog callback.
     */
    var tempCommentData: TempCommentData? = null

    override fun takePhotoSelected() {
        // Both photo sources crop into the same imageCropUri with the square 600-pixel options
        // from getCropOptions.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * A fixed file name in the external storage root, so each new pick writes over the previous
     * crop output.
     */
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved state here so it can restore its own work across recreation.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    private var takePhoto: TakePhoto? = null
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null){
            // Created lazily once. The proxy from TakePhotoInvocationHandler sends
            // permission-checked calls through invoke below before they reach TakePhotoImpl.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    private var photoPath = ""

    override fun takeCancel() {
        // Cancelling still reopens the compose dialog, but with no image.
        selectImgResult("")
    }

    private var currentHotCommentCount = 0

    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        // The compressed path is used first. If it is empty, the original path is used instead. If
        // the original path is empty, nothing happens and no dialog reopens.
        var imagePath = result?.image?.compressPath
        if (!TextUtils.isEmpty(originalPath)) {
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = originalPath
            }
            photoPath = imagePath!!
            selectImgResult(photoPath)
        }
    }

    fun selectImgResult(filePath: String) {
        // Rebuilds the compose dialog in the current edit or reply mode with the stored text and
        // the chosen image. It needs tempCommentData, and the !! throws without it.
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show();
        replyUserCommentDialog?.setonReplyCommentListener(this);
        replyUserCommentDialog?.setCommentContent(tempCommentData!!.content)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // The permission check needs invokeParam and its method; the !! throws if either is null.
        var type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == type) {
            // On WAIT the call is kept, so onRequestPermissionsResult can hand it to
            // PermissionManager once the user answers.
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment forwards every activity result to TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)
    }

    /**
     * Holds the photo call that is waiting for permission, as stored by invoke.
     */
    private var invokeParam: InvokeParam? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto save its pending state together with the fragment's own state.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun getCropOptions(): CropOptions {
        val builder = CropOptions.Builder()
        // 设置裁剪比例
        builder.setAspectX(1).setAspectY(1)
        // 设置改变输出图片大小
        builder.setOutputX(600).setOutputY(600);
        // 设置使用自带裁剪工具
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the stored call back to PermissionManager, together with this fragment as the
        // invoke listener.
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    /**
     * Holds the path of the last chosen image. A cancel sets it to empty.
     */
    private var filePath = ""


}
