/*
 * Shows one comment in a header view with its replies in a list below, and passes refresh, paging,
 * like, oppose, delete, report and upload requests to CourseReplyCommentPresenter. The user and
 * comment IDs come from the host activity's intent and are exposed back through getUserID and
 * getCommentID. Tapping the header or a reply opens CommentReplyDialog; its item callbacks (reply,
 * edit, copy, report, delete) all act on tempCommentData, so that field must be set first.
 * replyComment then uses isEditComment and REPLY_TYPE to choose an upload call. Picking an image
 * goes through a TakePhoto proxy that checks permissions, and the fragment forwards its create,
 * save, result and permission callbacks to it.
 */
package com.lorlezo.lib_comment.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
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
import com.lorlezo.lib_comment.adapter.CourseReplyCommentAdapter
import com.lorlezo.lib_comment.contract.CourseReplyCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.CourseReplyCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentData
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentInfo
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_all_reply_comment.*

import java.io.File
import java.util.ArrayList

/**
 * Acts as the contract's view and as the listener for refresh, paging, adapter items, both dialogs
 * and TakePhoto, so every callback lands in this one class.
 */
class CourseReplyCommentFragmet : BasePresenterFragment<String,CourseReplyCommentContract.View,CourseReplyCommentContract.Presenter>(),CourseReplyCommentContract.View,OnRefreshListener,OnLoadMoreListener,ModifyCommentListener,CommentReplyDialog.Builder.OnItemClickListener,CommentReportDialog.ReportSubmitListener,ReplyCommentSendListener,TakePhoto.TakeResultListener, InvokeListener {

    /**
     * getPresenter hands back this same instance, so the base class and the direct mPresenter
     * calls below share one presenter.
     */
    private var mPresenter = CourseReplyCommentPresenter()
    override fun getPresenter(): IPresenter<CourseReplyCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_reply_comment
    }

    var currentUserID:String = ""
    var currentCommentID:String = ""
    var mAdapter: CourseReplyCommentAdapter? = null
    var headView:View? = null
    var userInfo:CourseReplyCommentInfo? = null
    var replyDialog:CommentReplyDialog? =null
    var reportDialog:CommentReportDialog? = null
    var tempCommentData:TempCommentData? = null
    var replyUserCommentDialog:ReplyCommentDialog? = null

    override fun initView() {
        // Both extras must be present: getStringExtra yields null for a missing key, and assigning
        // that to a non-null String throws.
        currentUserID = mActivity.intent.getStringExtra("user_id")
        currentCommentID = mActivity.intent.getStringExtra("comment_id")
        reply_comment_refresh_layout.setOnRefreshListener(this)
        reply_comment_refresh_layout.setOnLoadMoreListener(this)
        // The explosion overlay is attached to the activity window and passed to the adapter.
        val explosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = CourseReplyCommentAdapter(explosionField)
        // The header is inflated without a parent and registered before the adapter is attached to
        // the RecyclerView.
        headView = layoutInflater.inflate(R.layout.head_view_all_reply_comment,null)
        mAdapter?.addHeaderView(headView)

        reply_comment_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        reply_comment_recycle_view.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        // The header's collect block stays hidden on this screen, so only coll_num text is ever
        // filled and no collect click is wired.
        headView?.findViewById<LinearLayout>(R.id.current_user_coll_layout)?.visibility = View.GONE
        initListener()
    }

    override fun initData() {
        // Starts the first load; setData and setReplyData are expected to arrive as the
        // presenter's results.
        mPresenter.getAllComment()
    }

    override fun getUserID(): String {
        return currentUserID
    }

    override fun getCommentID(): String {
        return currentCommentID
    }

    override fun refreshSuccess() {
        reply_comment_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        reply_comment_refresh_layout.finishLoadMore()
    }

    /**
     * Header like/oppose state. setData seeds these fields from the server, and the click handlers
     * in initListener then flip them locally.
     */
    var isDigg:Boolean = false
    var isOppos:Boolean = false
    var diggCount:Int = 0
    var opposCount:Int = 0
    var isColl:Boolean = false
    var collCount:Int = 0
    /**
     * Fills the header from mData.info and stores it in userInfo, which the header click handlers
     * and replyComment read later.
     */
    @SuppressLint("SetTextI18n")
    override fun setData(mData: CourseReplyCommentData) {
            userInfo = mData.info
            Glide.with(mActivity)
                    .load(userInfo?.avatar)
                    .apply(GlideHelp.defaultOptions())
                    .into(headView?.findViewById<CircleImageView>(R.id.current_user_icon)!!)
            headView?.findViewById<TextView>(R.id.current_user_name)?.text = userInfo?.nickname
            headView?.findViewById<TextView>(R.id.current_location_and_time)?.text = "${userInfo?.location}  ${userInfo?.ctime}"
            headView?.findViewById<TextView>(R.id.current_user_content)?.text = userInfo?.content
            // Only the exact string "1" counts as liked; null or any other value shows the default
            // icon.
            isDigg = userInfo?.is_digg == "1"
            if (isDigg) {
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.digged_icon)
            }else {
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.default_dianzan)
            }
            isOppos = userInfo?.is_oppos == "1"
            if (isOppos) {
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.opposed_icon)
            }else {
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.oppos_icon)
            }
            headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = userInfo?.digg_count
            // The count must be a numeric string: a null value fails the !! and text such as "1k"
            // makes toInt throw NumberFormatException.
            diggCount = userInfo?.digg_count?.toInt()!!
            headView?.findViewById<TextView>(R.id.current_user_tv_num)?.text = userInfo?.oppos_num
            opposCount = userInfo?.oppos_num?.toInt()!!
            headView?.findViewById<TextView>(R.id.current_user_coll_num)?.text = userInfo?.coll_num
            headView?.findViewById<TextView>(R.id.current_user_reply_num)?.text = userInfo?.reply_num
            // A null or empty img_url hides the image view; any other value shows it and loads the
            // URL.
            if (userInfo?.img_url.isNullOrEmpty()){
                headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.GONE
            }else {
                headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.VISIBLE
                Glide.with(mActivity)
                        .load(userInfo?.img_url)
                        .apply(GlideHelp.defaultOptions())
                        .into(headView?.findViewById<ImageView>(R.id.course_all_reply_img)!!)
            }
    }

    override fun setReplyData(mList: ArrayList<CourseReplyCommentItemData>) {
        // Passes the full list to the adapter; the header stays, since it was added separately in
        // initView.
        mAdapter?.setNewData(mList)
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(list: List<ReportItemBean>) {
        reportDialog?.setData(list)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    /**
     * Like and oppose from reply rows go straight to the presenter, with no local icon or count
     * change as the header does.
     */
    override fun onDiggClick(comment_id: String) {
        mPresenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposComment(comment_id)
    }

    override fun onCollClick(comment_id: String, position: Int) {
    }


    /**
     * Clears edit mode and stores item as the target for the dialog's later callbacks. item and
     * its user_id must be non-null, or the !! throws.
     */
    override fun showReplyDialog(item: TempCommentData?) {
        isEditComment = false
        tempCommentData = item
        replyDialog = CommentReplyDialog
                .Builder(mActivity,item?.user_id!!,item!!.img_url,item.content,false)
                .setOnItemClickListener(this)
                .create()
        replyDialog?.show()
    }

    /**
     * replyComment sends only when this is 1 or 2; replyItemClick sets 2, and any other value
     * sends nothing unless editing.
     */
    var REPLY_TYPE = 0
    override fun replyItemClick() {
        dismissDialog()
        isEditComment = false
        REPLY_TYPE = 2
        replyUserCommentDialog = ReplyCommentDialog(mActivity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Pre-fills "@nickname " with a trailing space, the exact prefix replyComment strips
        // before sending.
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    private fun initListener() {
       // Optimistic toggle: the icon and count change before the request. Example: isDigg false
       // with diggCount 5 becomes true and shows 6. The same diggComment call is made whether
       // liking or unliking.
       headView?.findViewById<LinearLayout>(R.id.current_user_digg_layout)?.setOnClickListener(object :View.OnClickListener{
           override fun onClick(v: View?) {
                if (isDigg) {
                    isDigg = false
                    diggCount--
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.default_dianzan)
                }else {
                    isDigg = true
                    diggCount++
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.digged_icon)
                }
               headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = diggCount.toString()
               mPresenter.diggComment(userInfo?.comment_id!!)
           }

       })

       // Mirrors the like toggle for oppose, updating opposCount and its icon before calling
       // opposComment.
       headView?.findViewById<LinearLayout>(R.id.current_user_oppos_layout)?.setOnClickListener(object :View.OnClickListener{
           override fun onClick(v: View?) {
               if (isOppos) {
                   isOppos = false
                   opposCount--
                   SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.oppos_icon)
               }else {
                   isOppos = true
                   opposCount++
                   SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.opposed_icon)
               }
               headView?.findViewById<TextView>(R.id.current_user_tv_num)?.text = opposCount.toString()
              mPresenter.opposComment(userInfo?.comment_id!!)
           }
       })
        headView?.findViewById<LinearLayout>(R.id.current_user_reply_layout)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Builds a target from the header comment with three fields left blank. Every
                // userInfo field used must be non-null, so tapping before setData has run throws.
                showReplyDialog(TempCommentData(userInfo?.media_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
            }
        })

        headView?.findViewById<TextView>(R.id.current_user_content)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showReplyDialog(TempCommentData(userInfo?.media_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
            }
        })

        question_bank_reply_comment_bottom_layout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Ignores taps until setData has supplied userInfo.
                if (userInfo == null) return
                isEditComment = false
                // Content and image are left empty and the nickname is the current user's name, so
                // replyItemClick pre-fills "@<own name> " and the REPLY_TYPE 2 path replies to the
                // header comment.
                tempCommentData = TempCommentData(userInfo?.media_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,"","","","","",userInfo?.user_id!!,UserUtils.getUserName())
                replyItemClick()
            }
        })
        
    }

    /**
     * Copies the target comment's content to the clipboard as plain text.
     */
    override fun copyItemClick() {
        val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("lable",tempCommentData?.content))
        dismissDialog()
    }

    /**
     * Capture and gallery crops both write to this fixed file in the external storage root,
     * through imageCropUri.
     */
    var IMAGE_FILE_NAME_TEMP = "add_reply_comment_img.jpg"
    private val cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private val imageCropUri: Uri? = Uri.fromFile(cropFile)
    private var photoPath:String = ""
    private var filePath:String = ""
    override fun writeNoteItemClick() {
        dismissDialog()
    }

    override fun reportItemClick() {
        dismissDialog()
        // The tag list is requested before the dialog exists. setReportLableData fills whichever
        // dialog reportDialog points to when the answer comes back.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        // Shows the reported comment as "@nickname:content".
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    override fun deleteItemClick() {
        // Deletes only when a target exists; the menu dialog is closed either way.
        if (tempCommentData != null)
            mPresenter.deleteOperationComment(tempCommentData!!.comment_id)
        replyDialog?.dismiss()
    }

    override fun submit(reportItemBean: ReportItemBean?) {
        // A report is sent only when both the target and a selected tag with a non-null tags_id
        // exist; the dialog closes in every case.
        if (tempCommentData != null && reportItemBean != null) {
            reportItemBean.tags_id?.let {
                mPresenter.addCommentReport(tempCommentData!!.comment_id,tempCommentData!!.content,"1", it)
            }
        }
        reportDialog?.dismiss()
    }
    private var isEditComment:Boolean = false
    override fun replyComment(content: String, img_url: String) {
        var mContent = ""
        if (content.isNotEmpty() && content.contains("@${tempCommentData?.nickname} ",false)) {
            mContent = content.replace("@${tempCommentData?.nickname} ","",false)
        }else {
            mContent = content
        }
        // Edit mode sends a different upload overload (true flag plus the target's comment_id).
        // Otherwise REPLY_TYPE 1 uses the header comment's IDs, and 2 uses the target's
        // question_id, comment_id and user_id.
        if (isEditComment) {
            mPresenter.uploadImg(tempCommentData?.question_id!!,mContent,img_url,true,tempCommentData?.comment_id!!)
        }else {
            if (REPLY_TYPE == 1) {
                mPresenter.uploadImg(userInfo?.media_id!!,userInfo?.comment_id!!,img_url,mContent,"","","",img_url)
            }else if (REPLY_TYPE == 2){
                if (tempCommentData != null)
                    mPresenter.uploadImg(tempCommentData!!.question_id,tempCommentData!!.comment_id,tempCommentData!!.user_id,mContent,"","","",img_url)
            }
        }
    }

    override fun editItemClick() {
        // Sets edit mode before building the dialog so the dialog is created in edit mode, then
        // pre-fills the target's current content plus a space.
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("${tempCommentData?.content} ")
    }

    override fun takeCancel() {
    }

    override fun takePhotoSelected() {
        // Opens the camera and then the cropper, writing the result to imageCropUri.
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }

    private var takePhoto:TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    /**
     * TakePhoto's onCreate runs before super so it restores its own saved state from the same
     * bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * 获取TakePhoto实例
     * @return
     */
    fun getTakePhoto(): TakePhoto {
        // Created lazily once. The proxy is bound with this fragment as InvokeListener, so
        // TakePhoto calls pass through invoke for a permission check first.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this,this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * 获取裁剪参数
     */
    private fun getCropOptions(): CropOptions{
        // Square 1:1 crop scaled to 600×600 pixels, using TakePhoto's own crop screen rather than
        // a system cropper.
        val builder = CropOptions.Builder()
        builder.setAspectX(1)
                .setAspectY(1)
                .setOutputX(600)
                .setOutputY(600)
                .setWithOwnCrop(true)
        return builder.create()

    }



    /**
     * The compressed path is preferred over the original. If there is no original path, nothing
     * happens and no dialog reopens.
     */
    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        val thumbnailPath = result?.image?.compressPath
        if(!TextUtils.isEmpty(originalPath)) {
            photoPath = if (!TextUtils.isEmpty(thumbnailPath)) thumbnailPath!! else originalPath!!
            selectImgResult(photoPath)
        }

    }

    /**
     * 重新打开回复对话框并附上所选图片
     */
    fun selectImgResult(filePath:String) {
        // A new reply dialog is built because the previous one was closed for picking. It keeps
        // the current edit mode and needs tempCommentData.content to be non-null.
        replyUserCommentDialog = ReplyCommentDialog(mActivity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        // Stores the chosen image path on the field; the parameter shadows it, hence this.
        this.filePath = filePath
    }

    /**
     * A WAIT result means a permission request is pending. invokeParam is kept so
     * onRequestPermissionsResult can resume the same call once the user answers.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this),invokeParam?.method!!)
        if(PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TakePhoto receives the camera, gallery and crop results here, and reports back through
        // takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->"+cropFile.absolutePath)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves TakePhoto's state before super so a recreated fragment can resume a pick in
        // progress.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Converts the raw grant result into a permission type. handlePermissionsResult then uses
        // it with the stored invokeParam and this listener.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

}
