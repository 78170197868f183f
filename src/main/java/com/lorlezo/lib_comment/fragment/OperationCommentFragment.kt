/*
 * Shows the comments on one question in two lists, switched by a three-tab SegmentTabLayout. The
 * main list holds hot comments followed by newest comments, split at presenter.hotCommentCount,
 * and the coll list is separate. While the user scrolls the main list, the scroll position picks
 * the highlighted tab, unless a tab click is still settling. User actions go to CommentPresenter,
 * which reports back through the CommentFragmentContract.View callbacks below; these actions are
 * posting, replying, editing, deleting, reporting, copying, writing a note, digg, oppose and coll.
 * tempCommentData holds the comment currently acted on, and replyType decides which upload call
 * replyComment makes. Image picking runs through TakePhoto behind a permission proxy, and every
 * pick result reopens the reply dialog.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SegmentTabLayout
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
import com.lorlezo.lib_comment.adapter.CommentListAdapter
import com.lorlezo.lib_comment.contract.CommentFragmentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.CommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.File
import java.util.ArrayList

/**
 * The fragment is itself the listener for both adapters, every dialog it opens, the TakePhoto
 * result and the permission invoke callback, so those components call back into the methods of
 * this class.
 */
class OperationCommentFragment : BasePresenterFragment<String, CommentFragmentContract.View, CommentFragmentContract.Presenter>(),
        CommentFragmentContract.View, ModifyCommentListener,
        View.OnClickListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener{
    /**
     * Becomes true when a tab is selected and returns to false only when comment_recycle reaches
     * SCROLL_STATE_IDLE. While it is true, onScrolled leaves the tab and header alone, so a
     * click-driven scroll does not flip the tab midway.
     */
    private var isTabClick = false

    /**
     * Comes from the launching intent's "is_my_question_comment" extra, which initView reads.
     */
    override fun isMyQuestionComment(): Boolean {
        return isMyQueComment
    }
    /**
     * The single presenter instance; getPresenter hands it to the base fragment so it is bound to
     * this view.
     */
    private var presenter = CommentPresenter()
    override fun getPresenter(): com.lorlezo.lib_common.base.interfaces.IPresenter<CommentFragmentContract.View> = presenter

    var question_id = ""
    var mAdapter: CommentListAdapter? = null
    var collAdapter : CommentListAdapter? = null
    var tempCommentData: TempCommentData? = null
    var topSmoothScroller : TopSmoothScroller? = null
    var reportDialog: CommentReportDialog? = null
    var replyUserCommentDialog : ReplyCommentDialog? = null
    /**
     * Selects the branch in replyComment: 1 replies to tempCommentData, 2 posts a new comment, and
     * any other value, set to 0 by editItemClick, edits or deletes the existing comment.
     */
    var replyType = 0
    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * Fixed file in the external storage root; imageCropUri points at it and is the crop output
     * for both camera and gallery picks.
     */
    private val cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)
    private var photoPath = ""
    var replyDialog: CommentReplyDialog? = null
    private val titles =
        arrayOf("热门", "最新", "收藏")
    private val collCommentList = ArrayList<HotAndNewComment>()
    private var isAddComment = false
    /**
     * Index of the last selected tab, 0 to 2. The value 2 routes refresh and load-more to the coll
     * list instead of the main list.
     */
    var currentPosition = 0
    /**
     * True while comment_recycle is in any scroll state other than idle; tab selections made
     * during that time return early.
     */
    private var isSlide = false
    override fun initLayoutId(): Int {
        return R.layout.fragment_comment
    }
    private var isMyQueComment = false
    /**
     * Reads question_id and the mode flag from the activity intent before building anything,
     * because the title and the tab setup below depend on that flag.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        topSmoothScroller = TopSmoothScroller(mActivity)
        val statuBar = mView.findViewById<View>(R.id.comment_fragment_title)
        (statuBar.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        question_id = mActivity.intent.getStringExtra("question_id")
        isMyQueComment = mActivity.intent.getBooleanExtra("is_my_question_comment", false)
        val explosionField = ExplosionField.attach2Window(mActivity)
        // Each adapter gets its own ExplosionField attached to the activity window.
        mAdapter = CommentListAdapter(1, explosionField, false)
        val collExplosionField = ExplosionField.attach2Window(mActivity)
        collAdapter = CommentListAdapter(1, collExplosionField, false)

        // The title text depends only on isMyQueComment.
        if (isMyQueComment){
            view?.findViewById<TextView>(R.id.comment_fragment_title_content)?.text = "我的评论"
        }else{
            view?.findViewById<TextView>(R.id.comment_fragment_title_content)?.text = "评论"
        }
        view?.findViewById<ImageView>(R.id.comment_back_img)?.setOnClickListener(this)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager = LinearLayoutManager(mActivity)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.setHasFixedSize(true)
        view?.findViewById<LinearLayout>(R.id.comment_bottom_layout)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.comment_fragment_right_icon)?.setOnClickListener(this)

        // Both adapters get their own inflated empty-data view, so an empty list shows a
        // placeholder rather than blank space.
        var emptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        mAdapter?.setEmptyView(emptyView)

        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.layoutManager = LinearLayoutManager(mActivity)
        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.adapter = collAdapter
        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.setHasFixedSize(true)

        var collEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        collAdapter?.setEmptyView(collEmptyView)
        collAdapter?.setOnItemClickListener(this)
        // The coll list starts hidden because tab 0 is the initial tab and it uses the main list.
        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE

        if (NightModeUtil.isNightMode()){
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        }else{
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }

        // In my-question mode the tab bar is hidden and the scroll listener is never registered,
        // so nothing syncs tabs there.
        if (isMyQueComment){
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.visibility = View.GONE
        }else{
            view?.findViewById<RecyclerView>(R.id.comment_recycle)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    if (!isTabClick) {
                        // Example: with hotCommentCount 5, a first visible position of 5 selects
                        // tab 0 and a position of 6 selects tab 1. This matches the
                        // hotCommentCount + 1 target that tab 1 scrolls to.
                        if (firstPosition <= presenter.hotCommentCount){
                            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = 0
                            view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                        }else{
                            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = 1
                            view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // isSlide tracks every state change, but isTabClick is cleared only on idle,
                    // so a click-driven scroll keeps blocking the sync until it fully stops.
                    isSlide = (newState != RecyclerView.SCROLL_STATE_IDLE)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isTabClick = false
                    }
                }
            })
        }


        // Pull-to-refresh reloads the coll list from scratch when tab 2 is current, and reloads
        // the main list otherwise.
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.setOnRefreshListener {
            if (currentPosition == 2){
                presenter.getCollCommentList(false)
            }else {
                presenter.refreshData()
            }
        }
        // Load-more uses the same routing as refresh; the true argument asks getCollCommentList to
        // append a page.
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.setOnLoadMoreListener {
            if (currentPosition == 2){
                presenter.getCollCommentList(true)
            }else {
                presenter.loadMoreData()
            }
        }


        view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setTabData(titles)
        view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                if (isTabClick){
                    //上次点击引起的滑动还未停止时再次点击，先恢复到当前选中的位置
                    view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = currentPosition
                }
                // Returning here while a scroll is still moving leaves currentPosition unchanged,
                // so the earlier restore keeps the tab bar and the lists consistent.
                if (isSlide){
                    return
                }
                // Set before the scroll starts so that onScrolled callbacks caused by this scroll
                // cannot overwrite the tab just chosen.
                isTabClick = true
                view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = position
                currentPosition = position
                when (position) {
                    0 -> {
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.smoothScrollToPosition(0)
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                    }
                    1 -> {

                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE
                        // Example: with 5 hot comments, TopSmoothScroller targets position 6,
                        // which is the first position the scroll listener treats as tab 1.
                        topSmoothScroller?.targetPosition = presenter.hotCommentCount + 1
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(topSmoothScroller)
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                    }
                    // Tab 2 only swaps list visibility and does not scroll. isTabClick stays true
                    // until comment_recycle next reports an idle scroll state.
                    2 -> {
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "收藏评论"
                    }
                }

            }

            // Reselecting a tab repeats the same view changes as onTabSelect but leaves isTabClick
            // and currentPosition untouched.
            override fun onTabReselect(position: Int) {
                when (position) {
                    0 -> {
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.smoothScrollToPosition(0)
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                    }
                    1 -> {

                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE
                        topSmoothScroller?.targetPosition = presenter.hotCommentCount + 1
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(topSmoothScroller)
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                    }
                    2 -> {
                        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "收藏评论"
                    }
                }
            }

        })

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.comment_back_img -> {
                activity?.finish()
            }
            R.id.comment_bottom_layout -> {
                // Consumed by showCommentList: once the presenter delivers the reloaded list, the
                // view jumps to the newest section and the flag is cleared.
                isAddComment = true
                replyType = 2//表示发表评论
                isEditComment = false
                // A new comment needs only the question id and the current user name; every other
                // field is left empty.
                tempCommentData = TempCommentData(question_id, "", "", "", "", "", "", "", "", UserUtils.getUserName())
                replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
                replyUserCommentDialog?.show()
                replyUserCommentDialog?.setonReplyCommentListener(this)
            }
            // Opens the explanation page through ARouter, choosing the image URL by night mode.
            R.id.comment_fragment_right_icon -> {
                ARouter.getInstance()
                        .build("/my/FunctionIntroductionActivity")
                        .withString("title", "评论说明")
                        .withString(
                            "url",
                            if (!NightModeUtil.isNightMode()){
                                "http://health.example/Public/default/explain_img/pinglunshuoming.png"
                            }else{
                                "http://health.example/Public/default/explain_img/night_pinglunshuoming.png"
                            })
                        .navigation()
            }
        }

    }
    /**
     * Both lists are requested at start, so the coll tab already has data when first selected.
     */
    override fun initData() {
        presenter.refreshData()
        presenter.getCollCommentList(false)
    }

    /**
     * Runs on every main-list load, whether refresh, load-more or reload after posting, but the
     * jump to newest happens only after a post.
     */
    override fun showCommentList(commentListData: List<HotAndNewComment>) {
        mAdapter?.setNewData(commentListData)
            // The first branch clears isAddComment, so after it runs the second branch cannot also
            // run. At most one of the two applies per call.
            if (currentPosition != 2 && isAddComment) {
                topSmoothScroller?.targetPosition = presenter.hotCommentCount + 1
                view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(
                    topSmoothScroller
                )
                view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                isAddComment = false
            }
            //当在收藏评论位置时添加评论就到最新评论
            if (currentPosition == 2 && isAddComment) {
                // This branch moves the visible tab, the list and currentPosition to "newest".
                view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = 1
                // Moving currentPosition off 2 also sends later refresh and load-more calls back
                // to the main list.
                currentPosition = 1
                view?.findViewById<RecyclerView>(R.id.comment_recycle)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.comment_coll_recycle)?.visibility = View.GONE
                topSmoothScroller?.targetPosition = presenter.hotCommentCount + 1
                view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(
                    topSmoothScroller
                )
                view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                isAddComment = false
            }
    }

    /**
     * Replaces the coll adapter contents whole; paging is handled inside the presenter.
     */
    override fun showCollCommetnList(commentListData: List<HotAndNewComment>) {
        collAdapter?.setNewData(commentListData)
    }

    /**
     * Shows reportDialog only if reportItemClick has already created it; otherwise nothing
     * happens.
     */
    override fun showReportDialog() {
        reportDialog?.show()
    }

    //点赞，踩， 收藏
    override fun onDiggClick(comment_id: String) {
        presenter.diggComment(comment_id)
    }
    override fun onOpposClick(comment_id: String) {
        presenter.opposComment(comment_id)
    }

    /**
     * Sends the comment id together with the current user id; the list position is not passed on.
     */
    override fun onCollClick(comment_id: String, position: Int) {
        presenter.collComment(comment_id, UserUtils.getUserID())
    }

    //长按item
    override fun showReplyDialog(item: TempCommentData?) {
        // item must be non-null, since its user_id is force-unwrapped. It becomes the target for
        // the reply, copy, note, report, edit and delete actions that follow.
        this.tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity, item?.user_id!!, item.img_url, item.content, true)
                .setOnItemClickListener(this)
                .create()
        replyDialog?.show()
    }
    private var isEditComment = false
    override fun replyItemClick() {
        dismissDialog()
        isEditComment = false
        replyType = 1
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    /**
     * Copies the content of tempCommentData as plain text; if content is null, the clip is created
     * from null.
     */
    override fun copyItemClick() {
        val manager = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText("lable", tempCommentData?.content)
        manager.primaryClip = mClipData
        dismissDialog()
    }

    /**
     * Passes the whole tempCommentData as a Serializable with type 2 to the note-writing screen.
     */
    override fun writeNoteItemClick() {
        dismissDialog()
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withInt("temp_comment_type", 2).navigation()
    }

    /**
     * The tag list arrives later through setReportLableData, which fills whichever reportDialog
     * exists at that moment.
     */
    override fun reportItemClick() {
        dismissDialog()
        presenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    /**
     * Closes only the long-press action dialog; the reply and report dialogs are closed elsewhere.
     */
    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * The report is sent only when both tempCommentData and the chosen tag id are non-null, with
     * "1" as the third argument. The dialog is dismissed in every case.
     */
    override fun submit(reportItemBean: ReportItemBean?) {
        tempCommentData?.run {
            reportItemBean?.tags_id?.let { tagsId ->
                presenter.addCommentReport(comment_id, content, "1", tagsId)
            }
        }
        reportDialog?.dismiss()
    }

    override fun getQuestionId(): String {
        return question_id
    }

    override fun replyComment(content: String, img_url: String) {
        //去掉回复时自动添加的 @昵称 前缀
        val replyString = if (content.isNotEmpty() && content.contains("@${tempCommentData?.nickname} ")){
            content.replace("@${tempCommentData?.nickname} ", "")
        }else{
            content
        }
        // Reply (1) passes the target comment's ids and location fields; a new comment (2) passes
        // only question_id; the edit path calls the three-argument uploadImg overload.
        when (replyType) {
            1 -> {//回复评论
                //回复他人评论
                LogUtils.d(content)
                tempCommentData?.run {
                    presenter.uploadImg(question_id, comment_id, user_id, replyString, img_url, province, city, xian, "")
                }
            }
            2 -> {//发表评论
                LogUtils.d("----->发表评论 ")
                presenter.uploadImg(question_id, "", "", replyString, img_url, "", "", "", "")
            }
            else -> {
                // Empty text with no image shows the delete hint, otherwise the edit hint. The
                // following call throws if tempCommentData or its comment_id is null, and
                // editOrDeleteCommentSuccess later hides this wait dialog.
                if (replyString.isEmpty() && img_url.isEmpty()) {
                    showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
                } else {
                    showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
                }
                //编辑评论
                presenter.uploadImg(tempCommentData?.comment_id?:throw NullPointerException(), replyString, img_url)
            }
        }
    }


    /**
     * Called by the presenter after a refresh so the pull-to-refresh header stops.
     */
    override fun refreshSuccess() {
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.finishRefresh()
    }

    /**
     * Called by the presenter after a load-more so the footer stops.
     */
    override fun loadMoreSuccess() {
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.finishLoadMore()
    }

    /**
     * Closes the wait dialog opened in replyComment's edit branch.
     */
    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }
    /**
     * Deletion needs tempCommentData; if it is null, only the action dialog is closed.
     */
    override fun deleteItemClick() {
        tempCommentData?.run {
            presenter.deleteOperationComment(comment_id)
        }
        replyDialog?.dismiss()
    }
    /**
     * replyType 0 routes the dialog's send to the edit branch. The prefill throws if the stored
     * content or img_url is null.
     */
    override fun editItemClick() {
        replyType = 0
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content?:throw NullPointerException())
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url?:throw NullPointerException())
    }
    /**
     * Camera capture is cropped with cropOptions into imageCropUri; the outcome arrives in
     * takeSuccess, takeCancel or takeFail.
     */
    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, cropOptions)
    }

    /**
     * Gallery pick uses the same crop options and the same output URI as the camera path.
     */
    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, cropOptions)
    }

    /**
     * TakePhoto restores its state from the bundle before the base fragment runs its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val takePhoto = getTakePhoto()
        takePhoto.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }


    private var takePhoto: TakePhoto? = null

    /**
     * Created lazily once. Binding through TakePhotoInvocationHandler makes TakePhoto call
     * invoke() for permission checks before each method runs.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }
    //拍照或选图成功，优先使用压缩后的图片
    override fun takeSuccess(result: TResult?) {
        val savePath = result?.image?.originalPath
        var compressPath = result?.image?.compressPath
        if (!TextUtils.isEmpty(savePath)) {
            if (TextUtils.isEmpty(compressPath)) {
                compressPath = savePath
            }
            photoPath = compressPath!!
            selectImgResult(photoPath)
        }
    }

    /**
     * Cancelling reopens the reply dialog with no image.
     */
    override fun takeCancel() {
        selectImgResult("")
    }

    /**
     * A failed pick also reopens the dialog with an empty image path; the message is ignored.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        selectImgResult("")
    }

    private var invokeParam: InvokeParam? = null

    /**
     * A WAIT result means a permission request is pending. The call is saved so
     * onRequestPermissionsResult can resume it through handlePermissionsResult.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT === type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Forwards camera and gallery results so TakePhoto can run the crop and report back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->${cropFile.absolutePath}")
    }

    /**
     * TakePhoto saves its state into the bundle before the base fragment saves its own.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds fresh options on each access: a square 1:1 crop of 600 by 600 pixels, using
     * TakePhoto's own cropper.
     */
    private val cropOptions: CropOptions
        get() {
            return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600)
                    .setWithOwnCrop(true).create()
        }

    /**
     * Converts the grant result into a TPermissionType and lets PermissionManager resume or
     * abandon the call saved by invoke.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity as Activity, type, invokeParam, this)
    }

    private var filePath = ""

    /**
     * Each image result creates a new dialog that keeps the current isEditComment and prefills
     * tempCommentData's content. It throws if tempCommentData or its content is null; for a new
     * post, content is the empty string set in onClick.
     */
    fun selectImgResult(filePath : String){
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content?:throw NullPointerException())
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }
}
