/*
 * Shows the hot and latest comments for the video playing in a parent play fragment, and lets the
 * user add, reply to, edit, copy or report comments. The "fromType" argument picks the parent
 * type: 1 for NetVideoPlayFragment and 2 for CollectVideoPlayFragment. The media id comes from
 * that parent, and VideoCommentPresenter loads pages and reports back through showComment,
 * setCommentTotal, refreshSuccess and loadMoreSuccess. Click handlers set tempCommentData,
 * COMMENT_TYPE, isAddComment and isEditComment before opening a ReplyCommentDialog, and
 * replyComment reads them when the user sends. Photo picking runs through TakePhoto, so onCreate,
 * onSaveInstanceState, onActivityResult and permission results are forwarded to it.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_comment.adapter.VideoCommentListAdapter
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoCommentContract
import com.lorlezo.module_my.fragment.CollectVideoPlayFragment
import com.lorlezo.module_my.fragment.NetVideoPlayFragment
import com.lorlezo.module_my.presenter.VideoCommentPresenter
import kotlinx.android.synthetic.main.fragment_video_comment.*

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Acts as the view for the presenter and as the listener for the reply dialog, popup, TakePhoto,
 * list items, item menu and report dialog, so all of their callbacks land on this one instance.
 */
class VideoCommentFragment : BasePresenterFragment<String, VideoCommentContract.View, VideoCommentContract.Presenter>(), VideoCommentContract.View, ReplyCommentSendListener, CommonPopWindow.ViewClickListener,
    InvokeListener, TakePhoto.TakeResultListener, ModifyCommentListener, CommentReplyDialog.Builder.OnItemClickListener, CommentReportDialog.ReportSubmitListener {
    companion object {
        /**
         * Stores formType under the key "fromType", which initData, setCommentTotal and
         * changeComment read back. Values other than 1 or 2 match no branch there, so nothing
         * loads.
         */
        fun newInstance(formType: Int): VideoCommentFragment {
            val fragment = VideoCommentFragment()
            val bundle = Bundle()
            bundle.putInt("fromType", formType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<VideoCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_comment
    }

    /**
     * Stays empty until initData or changeComment sets it. Refresh, load-more and new top-level
     * comments all use it.
     */
    private var mediaID: String = ""
    var mAdapter: VideoCommentListAdapter? = null
    var mPresenter = VideoCommentPresenter()
    /**
     * 0 sends through the media-id upload path, used for new and edited comments. Any other value,
     * set to 1 by showReplyDialog, sends a reply to the comment held in tempCommentData.
     */
    private var COMMENT_TYPE: Int = 0
    var replyUserCommentDialog: ReplyCommentDialog? = null
    private var commentReplyDialog: CommentReplyDialog? = null
    var reportDialog: CommentReportDialog? = null
    /**
     * The comment being acted on. Copy, write-note, report, edit and reply all read it, so it must
     * be set before their dialogs open.
     */
    var tempCommentData: TempCommentData? = null

    /**
     * Set only by the new-comment button and cleared by showComment once the list has scrolled to
     * the new comments.
     */
    private var isAddComment = false
    private var isEditComment = false

    private var takePhoto: TakePhoto? = null
    /**
     * Kept while a permission request is pending, so onRequestPermissionsResult can resume the
     * TakePhoto call that asked for it.
     */
    private var invokeParam: InvokeParam? = null

    var topSmoothScroller: TopSmoothScroller? = null

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        topSmoothScroller = TopSmoothScroller(mActivity)
        // Attaches the explosion effect layer to the host activity's window and hands it to the
        // adapter.
        val explosionField = ExplosionField.attach2Window(mActivity as Activity?)
        mAdapter = VideoCommentListAdapter(explosionField)

        recyclerView.layoutManager = LinearLayoutManager(mActivity as Context?)
        recyclerView.adapter = mAdapter
        // The adapter shows this layout in place of rows when the list is empty.
        mAdapter?.emptyView = LayoutInflater.from(mActivity as Context?).inflate(R.layout.null_data_comment, null)

        mAdapter?.setOnItemClickListener(this)

        // throttleFirst passes the first tap and drops any further taps for 300 ms, so a double
        // tap opens one dialog.
        RxView.clicks(ll_comment).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // Builds a fresh record from the media id and the current user's id and name, with
                // every other field blank.
                tempCommentData = TempCommentData(mediaID, "", "", "", "", "",
                    "", "", UserUtils.getUserID(), UserUtils.getUserName()
                )
                COMMENT_TYPE = 0
                isAddComment = true
                isEditComment = false
                addCommentItemClick()
            }

        // Keeps the sticky header in step with scrolling. For example, with hotCommentCount 3,
        // first visible position 2 shows the hot title and position 3 shows the latest title.
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position < mPresenter.hotCommentCount) {
                    comment_header_view.text = "热门评论"
                } else {
                    comment_header_view.text = "最新评论"
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Loads the first page for the parent's current media id. The parentFragment cast must match
     * fromType, or it throws.
     */
    override fun initData() {
        //初始化数据
        when (arguments?.getInt("fromType", -1)) {
            1 -> {
                mPresenter.refreshData((parentFragment as NetVideoPlayFragment).mPresenter.getNowMediaId())
                mediaID = (parentFragment as NetVideoPlayFragment).mPresenter.getNowMediaId()
            }
            2 -> {
                mPresenter.refreshData((parentFragment as CollectVideoPlayFragment).mPresenter.getNowMediaId())
                mediaID = (parentFragment as CollectVideoPlayFragment).mPresenter.getNowMediaId()
            }
        }

    }

    /**
     * The header is hidden while the list is empty. After the user's own new comment, it scrolls
     * to hotCommentCount + 1 (4 when there are 3 hot comments) and shows the latest title.
     */
    override fun showComment(list: ArrayList<HotAndNewComment>) {
        if (list.isEmpty()) {
            comment_header_view.visibility = View.GONE
        } else {
            comment_header_view.visibility = View.VISIBLE
        }
        mAdapter?.setNewData(list)
        if (isAddComment) {
            topSmoothScroller?.targetPosition = mPresenter.hotCommentCount + 1
            recyclerView.layoutManager?.startSmoothScroll(topSmoothScroller)
            comment_header_view.text = "最新评论"
            isAddComment = false
        }
    }

    /**
     * Passes the total to the parent. It then installs the pull-to-refresh and load-more
     * listeners, so this code does not wire them until the first total arrives. Both listeners use
     * the current mediaID.
     */
    override fun setCommentTotal(num: String) {
        when (arguments?.getInt("fromType", -1)) {
            1 -> {
                (parentFragment as NetVideoPlayFragment).setTotalComment(num)
            }
            2 -> {
                (parentFragment as CollectVideoPlayFragment).setTotalComment(num)
            }
        }
        course_comment_refresh_layout.setOnRefreshListener { refreshLayout ->
            mPresenter.refreshData(mediaID)
        }
        course_comment_refresh_layout.setOnLoadMoreListener { refreshLayout ->
            mPresenter.loadMoreData(mediaID)
        }
    }

    override fun refreshSuccess() {
        course_comment_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        course_comment_refresh_layout.finishLoadMore()
    }

    /**
     * Opens a new dialog on each call and passes the current edit flag. Sending from it calls
     * replyComment.
     */
    private fun addCommentItemClick() {
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
    }

    override fun replyComment(content: String, img_url: String) {
        var innerContent = content
        if (content.isNotEmpty() && content.contains("@" + tempCommentData?.nickname + " ")) {
            innerContent = innerContent.replace("@" + tempCommentData?.nickname + " ","")
        }
        when(COMMENT_TYPE){
            0->{
                // Blank for a new comment and the edited comment's id when editing. A null value
                // throws here.
                val comment_id = tempCommentData?.comment_id!!
                mPresenter.uploadImg(mediaID,innerContent,img_url,isEditComment,comment_id)
            }
            else->{
                val data = tempCommentData
                // A reply sends the target's question, comment and user ids and its location
                // fields along with the text and image.
                data?.let {
                    mPresenter.uploadImg(data.question_id,data.comment_id,data.user_id,innerContent,data.province,data.city,data.xian,img_url)
                }

            }
        }
    }

    override fun getChildView(mPopupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {}

    /**
     * Builds a 270 dp wide photo-source popup, centred on rl_layout, that dims the background to
     * 0.6 alpha. Its choices come back as takePhotoSelected or albumSelected.
     */
    private fun showPopWindow() {
        //创建并显示popWindow
        CommonPopWindow.newBuilder()
            .setView(R.layout.layout_take_photo)
            .setBackgroundDrawable(BitmapDrawable())
            .setSize(SizeUtils.dp2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setViewOnClickListener(this)
            .setBackgroundDarkEnable(true)
            .setBackgroundAlpha(0.6f)
            .build(mActivity as Context?)
            .showAtLocation(rl_layout, Gravity.CENTER, 0, 0)
    }


    override fun onDiggClick(comment_id: String) {
        mPresenter.digg(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.oppos(comment_id)
    }

    override fun onCollClick(comment_id: String, position: Int) {

    }

    /**
     * Makes item the target and sets type 1, so a later send becomes a reply. item and its user_id
     * must not be null. The menu's choices come back to the *ItemClick methods below.
     */
    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        isEditComment = false
        COMMENT_TYPE = 1
        commentReplyDialog = CommentReplyDialog.Builder(mActivity,item?.user_id!!,item?.img_url,item?.content,false)
                .setOnItemClickListener(this)
                .create()
        commentReplyDialog?.show()
    }

    /**
     * Copies the target comment's text to the system clipboard, then closes the menu.
     */
    override fun copyItemClick() {
        val clip =
            mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("lable", tempCommentData?.content)
        clip.primaryClip = clipData
        commentReplyDialog?.dismiss()
    }

    override fun writeNoteItemClick() {
        commentReplyDialog?.dismiss()
        // Opens the note screen by route path and passes the whole target record as a serializable
        // extra.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity").withSerializable("temp_comment_data", tempCommentData).navigation()
    }

    override fun reportItemClick() {
        commentReplyDialog?.dismiss()
        // Requests the report tags. They reach the dialog through setReportLableData, which does
        // nothing while reportDialog is null.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@"+tempCommentData?.nickname+":"+tempCommentData?.content)
    }

    override fun deleteItemClick() {
        commentReplyDialog?.dismiss()
    }

    /**
     * Leaves COMMENT_TYPE and tempCommentData as showReplyDialog set them, so the dialog that
     * opens sends a reply.
     */
    override fun replyItemClick() {
        isEditComment = false
        commentReplyDialog?.dismiss()
        addCommentItemClick()
    }

    override fun setReportLableData(reportData: MutableList<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * A report is sent only when there is a target comment, a chosen item and a tags_id. The
     * dialog closes in every case.
     */
    override fun submit(reportItemBean: ReportItemBean?) {
        tempCommentData?.let {
            if(null != reportItemBean){
                val tags_id = reportItemBean.tags_id
                if(null != tags_id){
                    mPresenter.addCommentReport(it.comment_id,it.content,"1",tags_id)
                }
            }
        }
        reportDialog?.dismiss()
    }

    /**
     * Type 0 with isEditComment true makes replyComment send through the media-id path with the
     * comment's own id. The dialog is pre-filled, so the target's content and img_url must not be
     * null.
     */
    override fun editItemClick() {
        isEditComment = true
        COMMENT_TYPE = 0
        commentReplyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }


    var IMAGE_FILE_NAME_TEMP = "course_add_comment_img.jpg"
    /**
     * Camera and gallery crops are both written to this fixed file on external storage, so each
     * pick overwrites the last one.
     */
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)

    override fun takePhotoSelected() {
        // Captures a photo and crops it into imageCropUri.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        // Picks from the gallery and crops into the same uri.
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its saved state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Created lazily, so lifecycle callbacks that come before initView still get an instance. The
     * proxy routes permission checks through invoke.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    private var filePath: String = ""
    /**
     * Prefers the compressed path and falls back to the original. Nothing happens when there is no
     * original path.
     */
    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        val path = result?.image?.compressPath
        if (!TextUtils.isEmpty(originalPath)) {
                photoPath = if (!TextUtils.isEmpty(path)) path!! else originalPath!!
                selectImgResult(photoPath)
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeCancel() {
        // Reopens the comment dialog with an empty image path.
        selectImgResult("")
    }


    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // invokeParam and its method must not be null. A WAIT result means a permission prompt is
        // showing, so the call is parked until the answer arrives.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing the result on lets TakePhoto finish the crop and call takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    private fun getCropOptions(): CropOptions {
        // Square 1:1 crop, output 600 by 600 pixels, using TakePhoto's own crop screen.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes or drops the parked invokeParam, depending on the user's answer.
        PermissionManager.handlePermissionsResult(mActivity as Activity?, type, invokeParam, this)
    }

    private var photoPath: String = ""

    /**
     * Switches the list to another video. For fromType values other than 1 or 2, the id still
     * changes but nothing reloads.
     */
    fun changeComment(mediaID: String){
        this.mediaID = mediaID
        when (arguments?.getInt("fromType", -1)) {
            1 -> {
                mPresenter.refreshData(mediaID)
            }
            2 -> {
                mPresenter.refreshData(mediaID)
            }
        }
    }


    /**
     * Replaces any earlier dialog reference with a new dialog in the current edit mode, keeping
     * the target's text (which must not be null) and showing the picked image.
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }
}
