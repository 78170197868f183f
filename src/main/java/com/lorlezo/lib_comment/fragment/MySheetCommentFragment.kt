/*
 * Shows the comments tied to one sheet, whose id, owner id and list type come from the host
 * activity's intent, and passes every data action to MySheetCommentPresenter, which answers
 * through the view callbacks. showReplyDialog stores the chosen comment in tempCommentData, and
 * the reply, copy, note, report, edit and delete menu actions all read that stored comment, so it
 * has to be set before any of them runs. Reply and edit share one ReplyCommentDialog, and
 * send_comment_type together with isEditComment decide which presenter upload is used when it is
 * sent. Photos come from TakePhoto through a square crop, and takeSuccess reopens the dialog with
 * the chosen image path.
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
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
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
import com.lorlezo.lib_comment.contract.MySheetCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MySheetCommentPresenter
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

import java.io.File

class MySheetCommentFragment : BasePresenterFragment<String, MySheetCommentContract.View, MySheetCommentContract.Presenter>(), MySheetCommentContract.View, ModifyCommentListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Stored only when the permission check returns WAIT, then handed back to PermissionManager
     * once the user answers the permission request.
     */
    private var invokeParam: InvokeParam ? = null

    var replyUserCommentDialog: ReplyCommentDialog? = null

    var replyDialog: CommentReplyDialog? = null

    var reportDialog: CommentReportDialog? = null

    /**
     * Filled from the "comment_type" extra; when it is "1", collecting a comment also removes its
     * row from the list.
     */
    var commentType = "0"

    var mPresenter = MySheetCommentPresenter()

    /**
     * 1 sends a new reply through the long uploadImg overload, 2 sends an edit through the
     * three-argument one; replyItemClick and editItemClick set it.
     */
    var send_comment_type = 1

    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"

    private var takePhoto: TakePhoto? = null
    /**
     * One fixed file in the external storage root, so each capture or crop overwrites the previous
     * image.
     */
    private val cropFile: File = File(Environment.getExternalStorageDirectory(),
            IMAGE_FILE_NAME_TEMP)
    /**
     * The same target URI is passed to both the camera and the gallery crop.
     */
    private val imageCropUri: Uri = Uri.fromFile(cropFile)

    var mAdapter: CommentListAdapter? = null
    /**
     * Passed to ReplyCommentDialog and reused by selectImgResult, so a dialog reopened after
     * picking an image keeps the mode it had.
     */
    private var isEditComment = false
    var tempCommentData: TempCommentData? = null

    /**
     * Keeps its previous value when takeSuccess receives neither an original nor a compressed
     * path.
     */
    private var photoPath = ""
    private var filePath = ""

    override fun getPresenter(): IPresenter<MySheetCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_son
    }

    private var sheet_id = ""

    private val mList = ArrayList<HotAndNewComment>()

    override fun initView() {
        commentType = mActivity.intent.getStringExtra("comment_type")
        current_user_id = mActivity.intent.getStringExtra("user_id")
        sheet_id = mActivity.intent.getStringExtra("sheet_id")
        val explosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = CommentListAdapter(101, explosionField, false )
        mAdapter?.setFromQuestion(true)
        mAdapter?.setFromSheet(true)
        val emptyView = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.emptyView = emptyView
        my_comment_son_recycle.layoutManager = LinearLayoutManager(mActivity)
        my_comment_son_recycle.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        my_comment_son_recycle.setHasFixedSize(true)
        // Pull-to-refresh is enabled only when the listed comments belong to the logged-in user;
        // load-more is attached in every case.
        if(current_user_id == UserUtils.getUserID()){
            my_comment_son_refresh?.setOnRefreshListener(this)
        }else{
            my_comment_son_refresh?.setEnableRefresh(false)
        }
        my_comment_son_refresh?.setOnLoadMoreListener(this)
    }

    var current_user_id = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved state first so it can restore its own pending state.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Created lazily; the TakePhotoInvocationHandler proxy routes TakePhoto calls through invoke()
     * so permissions are checked before the camera or gallery opens.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun initData() {
        mPresenter.getMyOperationComment(sheet_id)
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposComment(comment_id)
    }

    /**
     * The row is removed locally right after the request, without waiting for a result; for
     * example position 2 removes the third item, and a negative position removes nothing.
     */
    override fun onCollClick(comment_id:String, position: Int) {
        mPresenter.collComment(comment_id, current_user_id)
        if(position >= 0 && commentType == "1"){
            mList.removeAt(position)
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Throws NullPointerException when item or its user_id is null, before the menu dialog is
     * built.
     */
    override fun showReplyDialog(item: TempCommentData?) {
        tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity, item?.user_id
                ?: throw NullPointerException(), item?.img_url
                , item?.content, false).setOnItemClickListener(this).create()
        replyDialog?.show()
    }

    /**
     * The adapter receives mList itself, so the removeAt in onCollClick changes the displayed data
     * directly.
     */
    override fun showCommentList(commentListData: List<HotAndNewComment>) {
        mList.clear()
        mList.addAll(commentListData)
        mAdapter?.setNewData(mList)
    }

    override fun showReportDialog() {
        reportDialog?.show()
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }
    /**
     * Sheet comments have no question, so this always reports "0".
     */
    override fun getQuestionId(): String {
        return "0"
    }

    override fun getSheetId(): String {
        return sheet_id
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * A report is sent only when there is a stored comment and the chosen item has a tags_id; the
     * dialog is dismissed in every case.
     */
    override fun submit(reportItemBean: ReportItemBean?) {
        if(tempCommentData != null && reportItemBean != null){
            reportItemBean.tags_id?.let { tags_id ->
                mPresenter.addCommentReport(tempCommentData!!.comment_id
                        , tempCommentData!!.content, "1"
                        , tags_id)
            }
        }
        reportDialog?.dismiss()
    }

    override fun replyComment(content: String, img_url: String) {
        var temp_content = content
        // Drop the "@nickname " prefix that was put in when replying
        if(temp_content.isNotEmpty()){
            // Every occurrence is removed; for nickname "Ann", "@Ann hi" becomes "hi".
            if (temp_content.contains("@${tempCommentData?.nickname} ")) {
                temp_content = temp_content.replace("@${tempCommentData?.nickname} ", "")
            }
        }
        // The edit path throws when no comment is stored, while the reply path quietly sends
        // nothing.
        if (send_comment_type == 2) {
            mPresenter.uploadImg(tempCommentData?.comment_id
                    ?: throw NullPointerException(), temp_content, img_url)
        } else {
            LogUtils.d(content)
            tempCommentData?.run {
                mPresenter.uploadImg(question_id, comment_id, current_user_id
                        , temp_content, img_url, province, city, xian, UserUtils.getUserID(), sheet_id)
            }
        }
    }

    override fun replyItemClick() {
        dismissDialog()
        send_comment_type = 1
        isEditComment = false
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEdit = isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Pre-fills the "@nickname " prefix that replyComment later strips.
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    override fun copyItemClick() {
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies only the stored comment's text.
        val mClipData = ClipData.newPlainText("lable", tempCommentData?.content)
        cm.primaryClip = mClipData
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        dismissDialog()
        // Opens the note screen with the stored comment and the sheet id.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withString("sheet_id", sheet_id)
                .withInt("temp_comment_type", 5)
                .navigation()
    }

    override fun reportItemClick() {
        dismissDialog()
        // The tag list arrives later through setReportLableData, which fills the dialog created
        // below.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    override fun refreshSuccess() {
        my_comment_son_refresh?.finishRefresh()
    }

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
        // Only the menu dialog is closed; the list changes only when the presenter answers.
        tempCommentData?.let { mPresenter.deleteOperationComment(it.comment_id) }
        replyDialog?.dismiss()
    }

    override fun editItemClick() {
        send_comment_type = 2
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEdit = isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Editing needs both content and img_url; a null in either throws before the dialog is
        // filled.
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content
                ?: throw NullPointerException())
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url
                ?: throw NullPointerException())
    }


    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri,getCropOptions())
    }

    fun getCropOptions(): CropOptions {
        // Square 1:1 crop with 600x600 output, using TakePhoto's own crop screen.
        val options = CropOptions.Builder()
                .setAspectX(1).setAspectY(1)
                .setOutputX(600).setOutputY(600)
                .setWithOwnCrop(true).create()
        return options
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri,getCropOptions())
    }

    /**
     * Rebuilds the reply dialog with the stored comment's content and the new image, and remembers
     * the path.
     */
    fun selectImgResult(filePath: String){
        replyUserCommentDialog = ReplyCommentDialog(mActivity, isEdit = isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content
                ?: throw NullPointerException())
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto turns the result into takeSuccess, takeCancel or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)

        LogUtils.d("------path-->" + cropFile.getAbsolutePath())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }


    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // A null invokeParam or method throws instead of returning a permission type.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method
                ?: throw NullPointerException())
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the invokeParam saved by invoke() so the waiting capture can continue once access
        // is granted.
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        // The compressed path wins when both exist; with only an original path that one is used.
        if (!TextUtils.isEmpty(originalPath) && !TextUtils.isEmpty(compressPath)) {
            photoPath = compressPath!!
        }
        else if(!TextUtils.isEmpty(originalPath) && TextUtils.isEmpty(compressPath)){
            photoPath = originalPath!!
        }
        selectImgResult(photoPath)
    }

    /**
     * Cancel and failure do nothing, so the reply dialog is not reopened.
     */
    override fun takeCancel() {
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

}
