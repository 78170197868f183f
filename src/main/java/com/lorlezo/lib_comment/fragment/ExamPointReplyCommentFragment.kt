/*
 * Shows one exam-point comment as a header above a refreshable, pageable list of its replies,
 * driven by ExamPointReplyCommentPresenter. initView reads the user and comment ids from the
 * hosting activity's intent, wires the refresh layout and adapter, and initData asks the presenter
 * for the data, which comes back through setData (header) and setReplyData (list). Tapping a
 * comment stores it in tempCommentData and opens an action menu whose callbacks reply, edit, copy,
 * write a note, report or delete. Replies and edits go through ReplyCommentDialog and end in
 * replyComment, where send_comment_type picks which upload call is made. Images for a reply come
 * from TakePhoto (camera or gallery with crop), whose result reopens the reply dialog with the
 * chosen file.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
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
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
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
import com.jph.takephoto.permission.PermissionManager.TPermissionType
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.ExamPointAllReplyCommentAdapter
import com.lorlezo.lib_comment.contract.ExamPointReplyCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.ExamPointReplyCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentData
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentInfo
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wind.me.xskinloader.SkinManager

import java.io.File
import java.util.ArrayList

class ExamPointReplyCommentFragment : BasePresenterFragment<String,ExamPointReplyCommentContract.View,ExamPointReplyCommentContract.Presenter>(), ExamPointReplyCommentContract.View,OnRefreshListener,OnLoadMoreListener ,ModifyCommentListener, CommentReplyDialog.Builder.OnItemClickListener, CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created with the fragment and never replaced. getPresenter returns this same instance, and
     * every handler below calls it directly.
     */
    private var mPresenter = ExamPointReplyCommentPresenter()

    override fun getPresenter(): IPresenter<ExamPointReplyCommentContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_all_reply_comment
    }
    /**
     * Both ids are read from the activity intent in initView and handed to the presenter through
     * getUserID and getCommentID.
     */
    var currentUserID:String = ""
    var currentCommentID:String = ""
    var mAdapter:ExamPointAllReplyCommentAdapter? = null
    var headView:View? = null
    /**
     * Local mirror of the header comment's like, oppose and collect state. setData seeds it and
     * the header click handlers toggle it. For example, is_digg "1" with digg_count "5" gives
     * isDigg true and diggCount 5, and one tap turns that into false and 4.
     */
    var isDigg:Boolean = false
    var isOppos:Boolean = false
    var isColl:Boolean = false
    var diggCount:Int = 0
    var opposCount:Int = 0
    var collCount:Int = 0

    override fun initView() {
        currentUserID = mActivity.intent.getStringExtra("user_id")
        currentCommentID = mActivity.intent.getStringExtra("comment_id")
        // The fragment handles both pull-to-refresh and load-more itself and forwards each to the
        // presenter.
        view!!.findViewById<SmartRefreshLayout>(R.id.reply_comment_refresh_layout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.reply_comment_refresh_layout).setOnLoadMoreListener(this)
        // The explosion overlay is attached to the activity window and given to the adapter so
        // list items can play the burst effect.
        val explosionField = ExplosionField.attach2Window(mActivity as Activity)
        mAdapter = ExamPointAllReplyCommentAdapter(explosionField)
        // Inflated with no parent and filled only later by setData. It has to exist before
        // initListener runs, because every header click handler is set on its children.
        headView = layoutInflater.inflate(R.layout.head_view_all_reply_comment,null)
        mAdapter?.addHeaderView(headView)
        view!!.findViewById<RecyclerView>(R.id.reply_comment_recycle_view).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.reply_comment_recycle_view).adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        initListener()
    }


    override fun initData() {
        // Starts the first load. Results arrive asynchronously through setData and setReplyData.
        mPresenter.getAllComment()
    }
    override fun getUserID(): String {
        return currentUserID
    }

    override fun getCommentID(): String {
        return currentCommentID
    }

    /**
     * The presenter calls this and loadMoreSuccess to stop the matching spinner on the refresh
     * layout.
     */
    override fun refreshSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.reply_comment_refresh_layout).finishRefresh()
    }

    override fun loadMoreSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.reply_comment_refresh_layout).finishLoadMore()
    }

    var replyUserCommentDialog:ReplyCommentDialog? = null
    var replyDialog:CommentReplyDialog? = null
    var reportDialog:CommentReportDialog? = null
    var userInfo:ExamPointReplyCommentInfo? = null
    /**
     * Fills the header from the comment info and resets the local toggle flags and counters from
     * it. This overwrites any taps made since the last load.
     */
    override fun setData(mData: ExamPointReplyCommentData) {
            userInfo = mData.info
            Glide.with(mActivity).load(userInfo?.avatar).apply(GlideHelp.defaultOptions()).into(headView?.findViewById<CircleImageView>(R.id.current_user_icon)!!)
            headView?.findViewById<TextView>(R.id.current_user_name)?.text = userInfo?.nickname
            headView?.findViewById<TextView>(R.id.current_location_and_time)?.text = userInfo?.location + "  " + userInfo?.publish_time
            headView?.findViewById<TextView>(R.id.current_user_content)?.text = userInfo?.content
            // Only the exact string "1" counts as liked. Any other value, null included, shows the
            // default icon and sets the flag to false. The same rule holds for oppose and collect
            // below.
            isDigg = if(userInfo?.is_digg == "1"){
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.digged_icon)
                true
            }else{
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg),R.drawable.default_dianzan)
               false
            }
            isOppos = if(userInfo?.is_oppos == "1"){
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.opposed_icon)
                true
            }else{
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos),R.drawable.oppos_icon)
               false
            }

            isColl = if(userInfo?.is_coll == "1"){
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll),R.drawable.colled_icon)
                true
            }else{
                SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll),R.drawable.coll_icon)
               false
            }

            headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = userInfo?.digg_count
            // The counter is parsed from the same string that is shown, so later taps increment or
            // decrement the server's value.
            diggCount = userInfo?.digg_count?.toInt()!!

            headView?.findViewById<TextView>(R.id.current_user_tv_num)?.text = userInfo?.oppos_num
            opposCount = userInfo?.oppos_num?.toInt()!!

            headView?.findViewById<TextView>(R.id.current_user_coll_num)?.text = userInfo?.coll_num
            collCount = userInfo?.coll_num?.toInt()!!

            headView?.findViewById<TextView>(R.id.current_user_reply_num)?.text = userInfo?.reply_num

            // The image view is hidden when img_url is null or empty, so an old image does not
            // stay visible after a refresh.
            if(userInfo?.img_url.isNullOrEmpty()){
                headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.GONE
            }else{
                headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.VISIBLE
                Glide.with(mActivity).load(userInfo?.img_url).apply(GlideHelp.defaultOptions()).into(headView?.findViewById<ImageView>(R.id.course_all_reply_img)!!)
            }
    }

    override fun setReplyData(mList: ArrayList<ExamPointReplyCommentItemData>) {
        // The whole reply list is handed to the adapter in one call.
        mAdapter?.setNewData(mList)
    }

    /**
     * Closes only the action menu dialog; the reply and report dialogs are left alone.
     */
    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    /**
     * Report tags arrive asynchronously from getReportTagList. They fill reportDialog only if it
     * exists at that moment.
     */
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
     * List item actions are forwarded straight to the presenter with the item's comment id. Unlike
     * the header, no local counters change here.
     */
    override fun onDiggClick(comment_id: String) {
        mPresenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.opposComment(comment_id)
    }

    override fun onCollClick(comment_id: String, position: Int) {
        mPresenter.collComment(comment_id)
    }

    /**
     * The comment the open action menu refers to. It is set by showReplyDialog or by the bottom
     * reply bar, and read by reply, copy, note, report, delete, edit and replyComment.
     */
    var tempCommentData:TempCommentData? = null
    override fun showReplyDialog(item: TempCommentData?) {
        this.tempCommentData = item
        // The builder receives the target's user id, image and content, and the fragment as its
        // item listener, so every menu choice comes back to one of the *ItemClick methods.
        replyDialog = CommentReplyDialog.Builder(mActivity as Context
                , tempCommentData?.user_id!!,
               tempCommentData?.img_url,tempCommentData?.content,true
               ).setOnItemClickListener(this).create()
        replyDialog?.show()
    }
    private var isEditComment:Boolean = false
    /**
     * send_comment_type is 1 for a new reply and 2 for an edit, and replyComment branches on it.
     * isEditComment is passed to each new ReplyCommentDialog.
     */
    var REPLY_TYPE:Int = 0
    private var send_comment_type = 0
    override fun replyItemClick() {
        dismissDialog()
        REPLY_TYPE = 2
        isEditComment = false
        send_comment_type = 1
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ")
    }

    override fun copyItemClick() {
        // Copies the target comment's text as plain text to the system clipboard, then closes the
        // menu.
        val clip: ClipboardManager = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager // 获取系统剪贴板
        val clipData = ClipData.newPlainText("lable", tempCommentData?.content) // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        clip.primaryClip = clipData
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        replyDialog?.dismiss()
        // Opens the note screen by route path, passing the whole target comment and the fixed type
        // 4.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data",tempCommentData)
                .withInt("temp_comment_type",4)
                .navigation()
    }

    override fun reportItemClick() {
        dismissDialog()
        // The tag list is requested before the dialog is created and shown.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity as Context)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)

    }

    override fun deleteItemClick() {
        tempCommentData?.let {
            // The delete request is made only when a target comment is set, but the menu is closed
            // either way.
            mPresenter.deleteOperationComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }

    override fun submit(reportItemBean: ReportItemBean?) {
        // The report is sent only when the target comment, the chosen tag and its tags_id are all
        // non-null. The fixed "1" is passed as given, and the dialog closes even if nothing was
        // sent.
        tempCommentData?.let { temp ->
            reportItemBean?.let { bean ->
               bean.tags_id?.let { tagsId ->
                   mPresenter.addCommentReport(temp.comment_id,temp.content,"1",tagsId)
               }
            }
        }
        reportDialog?.dismiss()
    }
    /**
     * Wires the header's like, oppose, collect and reply areas, the content text and the bottom
     * reply bar.
     */
    private fun initListener(){
        headView?.findViewById<LinearLayout>(R.id.current_user_digg_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag and counter are updated and shown first, then the same presenter call
                // is made whether the tap sets or clears the state.
                if (isDigg) {
                    isDigg = false
                    diggCount--
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.default_dianzan)
                } else {
                    isDigg = true
                    diggCount++
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.digged_icon)
                    // A fresh overlay is attached on each like. The count text is exploded, then
                    // animated back to full scale and opacity so it becomes visible again with the
                    // new number.
                    val explosionField = ExplosionField.attach2Window(mActivity as Activity)
                    explosionField.explode(headView?.findViewById<TextView>(R.id.current_user_digg_count))
                    headView?.findViewById<TextView>(R.id.current_user_digg_count)!!.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).start()
                }
                headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = diggCount.toString()
                mPresenter.diggComment(userInfo?.comment_id!!)
            }
        })

        headView?.findViewById<LinearLayout>(R.id.current_user_oppos_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isOppos) {
                    isOppos = false
                    opposCount--
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos), R.drawable.oppos_icon)
                } else {
                    isOppos = true
                    opposCount++
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos), R.drawable.opposed_icon)
                }
                headView?.findViewById<TextView>(R.id.current_user_tv_num)?.text = opposCount.toString()
                mPresenter.opposComment(userInfo?.comment_id!!)
            }
        })
        headView?.findViewById<LinearLayout>(R.id.current_user_coll_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isColl) {
                    isColl = false
                    collCount--
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll), R.drawable.coll_icon)
                } else {
                    isColl = true
                    collCount++
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll), R.drawable.colled_icon)
                }
                headView?.findViewById<TextView>(R.id.current_user_coll_num)?.text = collCount.toString()
                mPresenter.collComment(userInfo?.comment_id!!)
            }
        })
        headView?.findViewById<LinearLayout>(R.id.current_user_reply_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Targets the header comment itself, built from its info with three empty-string
                // fields. Every field used must be non-null or the tap throws.
                showReplyDialog(TempCommentData(userInfo?.point_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
            }
        })
        headView?.findViewById<TextView>(R.id.current_user_content)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showReplyDialog(TempCommentData(userInfo?.point_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
            }
        })
        // Replies to the header comment directly, without the action menu. The nickname is the
        // current user's name from UserUtils, so that is the name in the "@name " prefix, and the
        // content is left empty.
        view!!.findViewById<LinearLayout>(R.id.question_bank_reply_comment_bottom_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                send_comment_type = 1
                tempCommentData = TempCommentData(userInfo?.point_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,"","","","","",userInfo?.user_id!!, UserUtils.getUserName())
                replyItemClick()
            }
        })
    }
    /**
     * Edit mode: send_comment_type 2, with the reply dialog prefilled with the target's text and
     * image. Both must be non-null.
     */
    override fun editItemClick() {
        isEditComment = true
        send_comment_type = 2
        replyDialog?.dismiss()
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)

    }

    override fun replyComment(content: String, img_url: String) {
        var send_content = content
        if (send_content.length > 0) {
            if (send_content.contains("@" + tempCommentData?.nickname + " ")) {
                send_content = send_content.replace("@" + tempCommentData?.nickname + " ", "")
            }
        }
        // An edit sends only the comment id, text and image. A new reply sends the target's
        // question, comment and user ids plus the province, city and xian fields.
        if (send_comment_type == 2) {
            mPresenter.uploadImg(tempCommentData?.comment_id!!, send_content, img_url)
        } else {
            tempCommentData?.let {
                mPresenter.uploadImg(it.question_id,it.comment_id,it.user_id,send_content,it.province,it.city,it.xian,img_url)
            }
        }
    }
    private var mTakePhoto: TakePhoto? = null
    /**
     * Both camera and gallery crop into this single file in the external storage root, so each
     * pick overwrites the previous one.
     */
    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri = Uri.fromFile(cropFile)
    override fun takePhotoSelected() {
        // Both pick paths use the same output URI and the crop options from getCropOptions.
        takePhoto.onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        takePhoto.onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }
    private var photoPath:String = ""

    /**
     * Opens a fresh reply dialog with the target's content and the given image path, keeping the
     * current edit flag. An empty path means no image.
     */
    fun selectImgResult(filePath:String){
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)

        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)

        this.filePath = filePath
    }
    private var filePath = ""
    /**
     * TakePhoto keeps its own pending state in the bundle. Restoring it in onCreate lets a capture
     * survive the fragment being recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the TakePhoto instance is restored before the base class runs its
        // own setup.
        takePhoto.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Created lazily on first use. The invocation handler wraps the implementation so that its
     * calls go through invoke() for permission checks first.
     */
    val takePhoto: TakePhoto
        get() {
            if (mTakePhoto == null) {
                mTakePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
            }
            return mTakePhoto as TakePhoto
        }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    override fun takeSuccess(result: TResult?) {
        // The compressed path is used when present, otherwise the original. If there is no
        // original path, nothing happens.
        val originalPath = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        if (!TextUtils.isEmpty(originalPath)) {
            photoPath = if (TextUtils.isEmpty(compressPath)) originalPath!! else compressPath!!
            selectImgResult(photoPath)
        }

    }

    override fun takeCancel() {
        // Cancelling reopens the reply dialog with no image, so the text typed so far is shown
        // again.
        selectImgResult("")
    }

    private var invokeParam: InvokeParam? = null
    /**
     * When the check answers WAIT, the pending call is kept so onRequestPermissionsResult can
     * resume it once the user responds.
     */
    override fun invoke(invokeParam: InvokeParam?): TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super so TakePhoto receives camera, gallery and crop results.
        takePhoto.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->" + cropFile.absolutePath)
    }


    private fun getCropOptions(): CropOptions {
        // A square 1:1 crop scaled to 600 by 600 pixels, using TakePhoto's own crop screen.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission answer is handed to PermissionManager together with the invokeParam saved
        // in invoke, so it can resume or drop the pending TakePhoto call.
        val type: TPermissionType = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity as Activity, type, invokeParam, this)
    }
}
