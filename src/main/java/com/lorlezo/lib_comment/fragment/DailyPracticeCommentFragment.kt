/*
 * Shows a question's comments: hot and newest comments share one list fed by the presenter, while
 * favorited comments sit in a second list switched in by a three-segment tab. Scrolling the main
 * list moves the tab between hot and newest, and tab taps scroll the list; isTabClick and isSlide
 * keep the two from fighting. Long-pressing a comment stores it in tempCommentData and opens an
 * action dialog whose choices set replyType and open a compose dialog. replyComment then routes
 * text and image to the presenter upload call that matches replyType. Image picking goes through
 * TakePhoto, whose lifecycle and permission hooks are forwarded here.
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
import com.lorlezo.lib_comment.adapter.DailyPracticeQuestionCommentAdapter
import com.lorlezo.lib_comment.contract.DailyPracticeCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.DailyPracticeCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeHotAndNewComment
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.File

/**
 * Serves as the presenter's contract view and as the listener for its own clicks, the report,
 * reply and action dialogs, the adapters' comment callbacks, and TakePhoto results and permission
 * checks.
 */
class DailyPracticeCommentFragment : BasePresenterFragment<String, DailyPracticeCommentContract.View, DailyPracticeCommentContract.Presenter>(), DailyPracticeCommentContract.View, View.OnClickListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener,
        TakePhoto.TakeResultListener, InvokeListener, ModifyCommentListener {

    /**
     * Hands the base fragment the presenter instance declared below, which drives all comment
     * loading, posting and deleting.
     */
    override fun getPresenter(): IPresenter<DailyPracticeCommentContract.View> {
        return mPresenter
    }

    private var mPresenter = DailyPracticeCommentPresenter()

    private var takePhoto: TakePhoto? = null

    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private var invokeParam: InvokeParam? = null

    var replyDialog: CommentReplyDialog? = null

    /**
     * Read from the hosting activity's intent in initView, sent with new comments and returned by
     * getQuestionId.
     */
    private var question_id: String = ""

    private var mAdapter : DailyPracticeQuestionCommentAdapter? = null

    /**
     * Backs the second RecyclerView, which holds favorited comments; mAdapter holds hot and newest
     * together.
     */
    private var collAdapter: DailyPracticeQuestionCommentAdapter? = null//收藏

    var replyUserCommentDialog: ReplyCommentDialog? = null

    var reportDialog: CommentReportDialog? = null

    /**
     * Tab labels for hot, newest and favorites; their indexes 0, 1 and 2 are the values
     * currentPosition takes.
     */
    private var titles = arrayOf("热门", "最新", "收藏")

    /**
     * Set when a tab tap starts a scroll and cleared once the main list goes idle, so onScrolled
     * does not retarget the tab mid-scroll.
     */
    private var isTabClick = false

    /**
     * True while the main list is dragging or settling; a tab selection made then is dropped.
     */
    private  var isSlide = false

    /**
     * Index of the selected tab; a value of 2 makes refresh and load-more fetch favorites instead
     * of the main list.
     */
    var currentPosition = 0

    private var isMyQueComment = false

    /**
     * Set when the user starts a brand-new comment, so the next showCommentList jumps to the
     * newest section once.
     */
    private var isAddComment = false

    /**
     * Reused for every jump to the newest section, with targetPosition set each time before
     * startSmoothScroll.
     */
    var topSmoothScroller: TopSmoothScroller? = null

    override fun initLayoutId(): Int = R.layout.fragment_comment

    override fun isMyQuestionComment(): Boolean = isMyQueComment

    override fun initView() {
        topSmoothScroller = TopSmoothScroller(mActivity)

        // Pushes the title bar down by the status bar height so the title sits below the status
        // bar.
        val layoutParams = mView.findViewById<View>(R.id.comment_fragment_title).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()

        question_id = mActivity.intent.getStringExtra("question_id")

        // When true, the title reads "my comments", the tab strip is hidden and the scroll
        // listener that syncs the tab is never attached.
        isMyQueComment = mActivity.intent.getBooleanExtra("is_my_question_comment",false)

        //先界面文案修改
        if (isMyQueComment) {
            requireView().findViewById<TextView>(R.id.comment_fragment_title_content).setText("我的评论")
        }else{
            requireView().findViewById<TextView>(R.id.comment_fragment_title_content).setText("评论")
        }

        // Each adapter gets its own ExplosionField attached to the activity window.
        mAdapter = DailyPracticeQuestionCommentAdapter(1, ExplosionField.attach2Window(mActivity))

        collAdapter = DailyPracticeQuestionCommentAdapter(1, ExplosionField.attach2Window(mActivity))
        //初始化recyclerview
        requireView().findViewById<RecyclerView>(R.id.comment_recycle).layoutManager = LinearLayoutManager(this.mActivity)
        requireView().findViewById<RecyclerView>(R.id.comment_recycle).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.comment_recycle).setHasFixedSize(true)
        requireView().findViewById<LinearLayout>(R.id.comment_bottom_layout).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.comment_fragment_right_icon).setOnClickListener(this)
        //初始化空的layout
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        // Each adapter gets its own inflated empty view, since one Android view cannot sit in two
        // parents.
        mAdapter?.setEmptyView(emptyView)
        //收藏的
        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).layoutManager = LinearLayoutManager(this.mActivity)
        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).adapter = collAdapter
        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).setHasFixedSize(true)
        //初始化空的layout
        val collEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        collAdapter?.setEmptyView(collEmptyView)
        collAdapter?.setOnItemClickListener(this)
        // The favorites list starts hidden; only tab 2 shows it.
        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.GONE
        // The tab strip background follows night mode as set at creation time only.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        } else {
            requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }
        if (isMyQueComment) {
            requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).visibility = View.GONE
        }else{
            requireView().findViewById<RecyclerView>(R.id.comment_recycle).addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Positions up to hotCommentCount count as the hot section. Example: with 5
                    // hot comments, a first visible position of 5 still shows tab 0, and 6
                    // switches to tab 1.
                    val firstVisibleItemPosition = (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Skipped during a tab-driven scroll, so intermediate positions passing by
                    // don't flip the tab back.
                    if (!isTabClick) {
                        if (firstVisibleItemPosition <= mPresenter.hotCommentCount ) {
                            requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).currentTab = 0
                            requireView().findViewById<TextView>(R.id.comment_header_view).text = "热门评论"
                        }else{
                            requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).currentTab = 1
                            requireView().findViewById<TextView>(R.id.comment_header_view).text = "最新评论"
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Both dragging and settling count as sliding; reaching idle also ends any
                    // tab-driven scroll.
                    isSlide = newState != RecyclerView.SCROLL_STATE_IDLE
                    if (newState ==  RecyclerView.SCROLL_STATE_IDLE){
                        isTabClick = false
                    }
                }
            })
        }
        requireView().findViewById<ImageView>(R.id.comment_back_img).setOnClickListener(this)
        // On tab 2 only favorites reload, with false on refresh and true on load-more; otherwise
        // the presenter reloads or extends the main list.
        requireView().findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout).setOnRefreshListener {
            if (currentPosition == 2){
                mPresenter.getCollComment(false)
            }else{
                mPresenter.refreshData()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout).setOnLoadMoreListener {
            if (currentPosition == 2){
                mPresenter.getCollComment(true)
            }else{
                mPresenter.loadMoreData()
            }
        }
        requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).setTabData(titles)
        requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // During a tab-driven scroll the strip is first reset to currentPosition, so if
                // the tap is then dropped for sliding, the strip still shows the tab that matches
                // the list.
                if (isTabClick){
                    requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).currentTab = currentPosition
                }
                if (isSlide){
                    return
                }
                // Marks the scroll as tab-driven before it starts, so onScrolled leaves the tab
                // alone until the list is idle.
                isTabClick = true
                requireView().findViewById<SegmentTabLayout>(R.id.subject_comment_tab).currentTab = position
                currentPosition = position
                when(position){
                    0 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).smoothScrollToPosition(0)
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "热门评论"
                    }
                    1 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.GONE
                        // Newest comments start after the hot ones; with 5 hot comments the target
                        // is position 6, the first index onScrolled maps to tab 1.
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).layoutManager?.startSmoothScroll(topSmoothScroller)
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "最新评论"
                    }
                    // Favorites only swap which list is visible; no scroll is started.
                    2 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "收藏评论"
                    }
                }
            }

            // Re-tapping the selected tab repeats the same moves, such as scrolling back to the
            // top of hot comments, without touching isTabClick or currentPosition.
            override fun onTabReselect(position: Int) {
                when(position){
                    0 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).smoothScrollToPosition(0)
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "热门评论"
                    }
                    1 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.GONE
                        topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).layoutManager?.startSmoothScroll(topSmoothScroller)
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "最新评论"
                    }
                    2 ->{
                        requireView().findViewById<RecyclerView>(R.id.comment_recycle).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.comment_coll_recycle).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.comment_header_view).text = "收藏评论"
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.comment_bottom_layout ->{
                // The bottom bar starts a new comment: replyType 2 sends it against question_id,
                // and the fresh TempCommentData holds the question id, empty strings and the
                // user's name, so later reads of its content find an empty string.
                isAddComment = true
                replyType = 2
                isEditComment = false
                tempCommentData = TempCommentData(question_id, "", "", "","",
                        "","","","",UserUtils.getUserName())
                // A new compose dialog is built for each compose action, and this fragment is set
                // as its send listener after it is shown.
                replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
                replyUserCommentDialog?.show()
                replyUserCommentDialog?.setonReplyCommentListener(this)
            }
            R.id.comment_back_img ->{
                activity?.finish()
            }
            R.id.comment_fragment_right_icon ->{
                // Opens the comment-explanation page, choosing the day or night image by the
                // current mode.
                ARouter.getInstance().build("/my/FunctionIntroductionActivity").withString("title", "评论说明").withString("url", if (!NightModeUtil.isNightMode()) "http://health.example/Public/default/explain_img/pinglunshuoming.png" else "http://health.example/Public/default/explain_img/night_pinglunshuoming.png").navigation()
            }
        }
    }
    /**
     * Loads the main list and the first page of favorites together, so switching to tab 2 needs no
     * fetch.
     */
    override fun initData() {
        mPresenter.refreshData()
        mPresenter.getCollComment(false)
    }

    /**
     * After the user posts a comment, the refreshed main list scrolls to the newest section once,
     * unless favorites are showing; clearing isAddComment keeps later refreshes where they are.
     */
    override fun showCommentList(commentListData: List<DailyPracticeHotAndNewComment>) {
        mAdapter?.setNewData(commentListData)
        if (currentPosition != 2 && isAddComment){
            topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
            requireView().findViewById<RecyclerView>(R.id.comment_recycle).layoutManager?.startSmoothScroll(topSmoothScroller)
            requireView().findViewById<TextView>(R.id.comment_header_view).text = "最新评论"
            isAddComment = false
        }
    }

    override fun showCollCommetnList(commentListData: List<DailyPracticeHotAndNewComment>) {
        collAdapter?.setNewData(commentListData)
    }


    /**
     * The comment currently acted on: set by the long-press dialog or by the new-comment button,
     * and read by reply, copy, report, edit, delete and image results.
     */
    var tempCommentData: TempCommentData? = null

    override fun showReportDialog() {
        reportDialog?.show()
    }


    /**
     * Like, dislike and favorite each pass only the comment id to the presenter.
     */
    override fun onDiggClick(comment_id: String) {
        //点赞
        mPresenter.diggDailyPracticeComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        //点踩
        mPresenter.opposDailyPracticeComment(comment_id)
    }

    override fun onCollClick(comment_id: String, position: Int) {
        //收藏
        mPresenter.collDailyPracticeComment(comment_id)
    }

    override fun showReplyDialog(item: TempCommentData?) {
        //长按回复
        this.tempCommentData = item
        // Builds the long-press action dialog from the stored comment, with this fragment
        // receiving its item callbacks.
        this.replyDialog = CommentReplyDialog.Builder(mActivity,
                tempCommentData?.user_id!!,
                tempCommentData?.img_url,
                tempCommentData?.content, true)
                .setOnItemClickListener(this)
                .create()
        replyDialog?.show()
    }

    override fun replyItemClick() {
        dismissDialog()
        isEditComment = false
        replyType = 1
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    /**
     * Copies the stored comment's text to the clipboard, then closes the action dialog.
     */
    override fun copyItemClick() {
        //复制
        val manager = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        manager.primaryClip = ClipData.newPlainText("lable", tempCommentData?.content)
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        dismissDialog()
        // Hands the whole stored comment to the note screen along with the type value 6.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity").withSerializable("temp_comment_data",tempCommentData).withInt("temp_comment_type",6).navigation()
    }

    override fun reportItemClick() {
        //举报
        dismissDialog()
        // Asks the presenter for report tags, then shows the report dialog; setReportLableData
        // fills the dialog when the presenter delivers them.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")

    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * Reports only when both a stored comment and a chosen tag id exist; the dialog closes either
     * way.
     */
    override fun submit(reportItemBean: ReportItemBean?) {
        //举报提交
        if (tempCommentData != null && reportItemBean?.tags_id != null){
            mPresenter.addCommentReport(tempCommentData?.comment_id!!,tempCommentData?.content!!,"1", reportItemBean.tags_id!!)
        }
        reportDialog?.dismiss()
    }

    /**
     * Each compose entry point sets this right before opening its dialog; replyComment reads it
     * when the dialog sends.
     */
    var replyType = 0 // replytype 0:修改评论内容 1:回复评论 2:进行评论

    override fun replyComment(content: String, img_url: String) {
        //用户回复
        var commentContent = if (content.isNotEmpty() && content.contains("@${tempCommentData?.nickname} ")) {
            content.replace("@${tempCommentData?.nickname} ", "")
        } else {
            content
        }
        when (replyType) {
            1 ->{
                LogUtils.d(content)
                tempCommentData?.let {
                    // Replies carry the parent comment's question, comment and user ids plus its
                    // location fields, all asserted non-null.
                    mPresenter.uploadImg(it.question_id!!, it.comment_id!!, it.user_id!!, commentContent, it.province!!, it.city!!, it.xian!!, img_url)
                }
            }
            2 ->{
                LogUtils.d("----->发表评论 ")
                // A new top-level comment sends the question id with empty ids and empty location
                // fields.
                mPresenter.uploadImg(question_id, "", "", commentContent, "", "","", img_url)
            }
            else ->{
                // Editing to empty text with no image shows the delete wait message, otherwise the
                // edit message; the three-argument upload keys on the stored comment id, and
                // editOrDeleteCommentSuccess hides the wait dialog.
                if (commentContent.isEmpty() && img_url.isEmpty()) {
                    showWaitDialog(mActivity.resources.getString(R.string.delete_comment_hint_info))
                } else {
                    showWaitDialog(mActivity.resources.getString(R.string.edit_comment_hint_info))
                }
                mPresenter.uploadImg(tempCommentData?.comment_id!!, commentContent, img_url)
            }
        }
    }

    override fun getQuestionId(): String {
        return question_id
    }


    //加载成功
    override fun refreshSuccess() {
        // Called by the presenter once data arrives, so the pull-to-refresh indicator stops.
        requireView().findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout).finishRefresh()
    }

    /**
     * Stops the load-more indicator once the presenter has appended a page.
     */
    override fun loadMoreSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout).finishLoadMore()
    }

    /**
     * Deletes by the stored comment's id, then closes the action dialog.
     */
    override fun deleteItemClick() {
        tempCommentData?.apply {
            mPresenter.deleteDailyPracticeComment(this.comment_id!!)
        }
        replyDialog?.dismiss()

    }

    /**
     * Edit mode 0 reopens the compose dialog in edit state, prefilled with the stored comment's
     * text and image.
     */
    override fun editItemClick() {
        replyType = 0
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    /**
     * Capture and gallery pick both crop into this one file on external storage, so each pick
     * overwrites the last.
     */
    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"

    private  var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)

    private var imageCropUri = Uri.fromFile(cropFile)

    /**
     * Last picked image path, preferring the compressed copy when TakePhoto produced one.
     */
    private var photoPath = ""

    /**
     * Set by selectImgResult; empty after a cancel or failure.
     */
    private var filePath: String = ""

    /**
     * Passed into each compose dialog, including the one reopened after picking an image, so it
     * keeps its edit state.
     */
    private var isEditComment = false//是否点击了“修改评论内容”

    //拍照
    override fun takePhotoSelected() {
        // Cropping writes to imageCropUri using the 1:1, 600 by 600 options built below.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }
    //图库
    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    /**
     * Created lazily; the invocation handler binds this fragment as the InvokeListener, so
     * permission checks reach invoke below before TakePhoto acts.
     */
    fun getTakePhoto(): TakePhoto { // 获得takephoto对象
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }
    /**
     * TakePhoto is given onCreate, onSaveInstanceState and onActivityResult so it can restore its
     * state and deliver picks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }
    //takephoto的回调函数
    override fun takeSuccess(result: TResult?) {
        //拍照获取图片成功的回调
        val oldFilePath = result?.image?.originalPath
        val newFilePath = result?.image?.compressPath
        // With no original path the method returns before any compose dialog reopens.
        if (TextUtils.isEmpty(oldFilePath)){
            return
        }
        // 有压缩路径时优先使用压缩后的图片
        photoPath = if (!TextUtils.isEmpty(newFilePath)) newFilePath!! else oldFilePath!!
        selectImgResult(photoPath)
    }

    /**
     * Cancel and failure still reopen the compose dialog, just with no image.
     */
    override fun takeCancel() {//拍照或相册取消时的回调
        selectImgResult("")
    }

    override fun takeFail(result: TResult?, msg: String?) {
        LogUtils.d("takeFail: $msg")
        selectImgResult("")
    }


    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // 申请权限返回的结果
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        // WAIT means a runtime permission request is pending; the param is stored so the
        // permission result can resume it.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the camera, gallery and crop results so TakePhoto can call takeSuccess,
        // takeCancel or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->${cropFile.absolutePath}")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Passes the stored invokeParam so a granted request continues the chosen capture or gallery
     * action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //授权回调函数
        PermissionManager.handlePermissionsResult(mActivity, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }


    /**
     * Opens a fresh compose dialog with the stored comment's text and the picked path; for a new
     * comment that text is the empty string set by the bottom-bar click. replyType is left alone,
     * so sending still follows the earlier mode.
     */
    fun selectImgResult(filePath: String){
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    private fun getCropOptions(): CropOptions { //图片裁剪设置
        return CropOptions.Builder()
                .setAspectX(1).setAspectY(1)//裁剪宽高比
                .setOutputX(600).setOutputY(600)//裁剪输出大小
                .setWithOwnCrop(true)//使用自带的裁剪工具
                .create()
    }


    /**
     * Closes the wait dialog that replyComment opened for an edit or delete.
     */
    override fun editOrDeleteCommentSuccess() {
        hideDialog()
    }
}
