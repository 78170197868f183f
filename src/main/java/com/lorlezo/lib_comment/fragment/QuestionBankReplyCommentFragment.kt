/*
 * Shows one comment-bank comment as a header above a list of its replies. The user can like,
 * oppose, collect, reply to, copy, report, edit, delete or annotate the comment. The fragment is
 * the contract view for QuestionBankReplyCommentPresenter: initView reads ids and source flags
 * from the host intent, initData asks the presenter for data, and the presenter calls back setData
 * for the header and setReplyData for the list. Dialog callbacks first set tempCommentData and
 * send_comment_type, and replyComment reads both later. Image picking goes through TakePhoto with
 * a square crop and reopens the reply dialog with the chosen path.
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
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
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
import com.lorlezo.lib_comment.adapter.QuestionBankReplyAdapter
import com.lorlezo.lib_comment.contract.QuestionBanReplyCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.QuestionBankReplyCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentData
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentInfo
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentItem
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
import kotlinx.android.synthetic.main.head_view_all_reply_comment.view.*

import java.io.File

/**
 * 题库回复二级评论页面
 */
class QuestionBankReplyCommentFragment : BasePresenterFragment<String, QuestionBanReplyCommentContract.View, QuestionBanReplyCommentContract.Presenter>(),
        QuestionBanReplyCommentContract.View, OnRefreshListener, OnLoadMoreListener, ModifyCommentListener, CommentReplyDialog.Builder.OnItemClickListener,
        CommentReportDialog.ReportSubmitListener, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Returns the presenter that is created when the field is initialised, so the base class gets
     * a non-null presenter before any lifecycle callback.
     */
    override fun getPresenter(): IPresenter<QuestionBanReplyCommentContract.View> = mPresenter

    /**
     * Comes from the "is_from_sheet" intent extra. When true, the header hides the collect layout
     * and the reply dialog gets false for its last flag. Reply targets then depend on
     * is_from_question.
     */
    private var is_from_sheet = false

    private var is_from_question = false
    var currentUserID = ""
    var currentCommentID = ""
    var mAdapter: QuestionBankReplyAdapter? = null
    var headView: View? = null
    var userInfo: QuestionBankCommentInfo? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    var replyDialog: CommentReplyDialog? = null
    var reportDialog: CommentReportDialog? = null
    var tempCommentData: TempCommentData? = null
    /**
     * These local like, oppose and collect counters and flags start from setData. The header click
     * handlers change them without waiting for the presenter.
     */
    var diggCount = 0
    var isDigg = false
    var opposCount = 0
    var isOppos = false
    var collCount = 0
    var isColl = false
    var mPresenter: QuestionBankReplyCommentPresenter = QuestionBankReplyCommentPresenter()
    /**
     * A value of 1 sends a new reply built from tempCommentData, and 2 edits an existing comment.
     * replyItemClick sets 1 and editItemClick sets 2, and replyComment branches on the value.
     */
    var send_comment_type = 1
    var REPLY_TYPE = 0
    /**
     * Stays empty until setData receives non-null info, so getSheetID returns "" before the first
     * load.
     */
    private var sheet_id = ""
    private var isEditComment = false//判断是否是编辑评论 true 是编辑 false 是发送评论

    override fun initLayoutId() = R.layout.fragment_all_reply_comment

    override fun initView() {
        // The intent must carry "user_id" and "comment_id" strings, because they are stored in
        // non-null String fields.
        currentUserID = mActivity.intent.getStringExtra("user_id")
        currentCommentID = mActivity.intent.getStringExtra("comment_id")
        is_from_sheet = mActivity.intent.getBooleanExtra("is_from_sheet",false)
        is_from_question = mActivity.intent.getBooleanExtra("is_question",false)
        reply_comment_refresh_layout.setOnRefreshListener(this)
        reply_comment_refresh_layout.setOnLoadMoreListener(this)
        // The adapter gets its own ExplosionField attached to the activity window, which it can
        // use for its item animations.
        mAdapter = QuestionBankReplyAdapter(ExplosionField.attach2Window(mActivity))
        // Inflated without a parent and added as the adapter header. setData and initListener
        // later find its child views through headView.
        headView = layoutInflater.inflate(R.layout.head_view_all_reply_comment, null)
        if (is_from_sheet){
            headView?.current_user_coll_layout?.visibility = View.GONE
        }
        mAdapter?.addHeaderView(headView)
        reply_comment_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        mAdapter?.setFromSheet(is_from_sheet)
        mAdapter?.setFromQuestion(is_from_question)
        reply_comment_recycle_view.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
    }

    /**
     * Starts the first load; nothing is shown until the presenter calls setData and setReplyData.
     */
    override fun initData() {
        mPresenter.getAllComment()
    }

    override fun getUserID(): String {
        return currentUserID
    }

    override fun getCommentID(): String {
        return currentCommentID
    }
    override fun getSheetID():String{
        return sheet_id
    }
    override fun getIsFromSheet() = is_from_sheet

    override fun getIsFromQuestion() = is_from_question
    /**
     * The presenter calls this and loadMoreSuccess to stop the refresh and load-more indicators
     * started by onRefresh and onLoadMore.
     */
    override fun refreshSuccess() {
        reply_comment_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        reply_comment_refresh_layout.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    /**
     * Fills the header from mData.info. A flag equal to "1" selects the filled icon and sets the
     * local flag to true; any other value, null included, selects the default icon. For example,
     * is_digg "1" shows digged_icon and sets isDigg to true.
     */
    override fun setData(mData: QuestionBankCommentData) {
        userInfo = mData.info
        if (userInfo != null) {
            sheet_id = userInfo!!.sheet_id
        }
        // The header image views are forced non-null here, so setData needs headView already
        // inflated by initView.
        Glide.with(mActivity).load(userInfo?.avatar).apply(GlideHelp.defaultOptions()).into(headView?.findViewById<CircleImageView>(R.id.current_user_icon)!!)
        headView?.findViewById<TextView>(R.id.current_user_name)?.text = userInfo?.nickname
        // Location and publish time are joined by two spaces; a null part prints as "null".
        headView?.findViewById<TextView>(R.id.current_location_and_time)?.text = "${userInfo?.location}  ${userInfo?.publish_time}"
        headView?.findViewById<TextView>(R.id.current_user_content)?.text = userInfo?.content
        isDigg = if (userInfo?.is_digg() == "1") {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.digged_icon)
            true
        } else {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.default_dianzan)
            false
        }

        isOppos = if (userInfo?.is_oppos() == "1") {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos), R.drawable.opposed_icon)
            true
        } else {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_oppos), R.drawable.oppos_icon)
            false
        }

        isColl = if (userInfo?.is_coll() == "1") {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll), R.drawable.colled_icon)
            true
        } else {
            SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_coll), R.drawable.coll_icon)
            false
        }
        headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = userInfo?.digg_count
        // digg_count, oppos_num and coll_num must be non-null integer strings, otherwise !! or
        // toInt throws here.
        diggCount = userInfo?.digg_count?.toInt()!!
        headView?.findViewById<TextView>(R.id.current_user_tv_num)?.text = userInfo?.oppos_num
        opposCount = userInfo?.oppos_num?.toInt()!!
        headView?.findViewById<TextView>(R.id.current_user_coll_num)?.text = userInfo?.coll_num
        collCount = userInfo?.coll_num?.toInt()!!
        headView?.findViewById<TextView>(R.id.current_user_reply_num)?.text = userInfo?.reply_num
        // A null or empty img_url hides the attached image; otherwise the image is shown and
        // loaded with Glide.
        if (userInfo?.img_url.isNullOrEmpty()) {
            headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.GONE
        } else {
            headView?.findViewById<ImageView>(R.id.course_all_reply_img)?.visibility = View.VISIBLE
            Glide.with(mActivity).load(userInfo?.img_url).apply(GlideHelp.defaultOptions()).into(headView?.findViewById<ImageView>(R.id.course_all_reply_img)!!)
        }
        // Listeners are set after every setData, and each setOnClickListener replaces the previous
        // one, so repeated loads do not stack handlers.
        initListener()
    }

    private fun initListener() {
        // When is_del is "1", no listener is attached, so the header and bottom bar stay inert for
        // a deleted comment.
        if (userInfo?.is_del() != "1") {
            headView?.findViewById<LinearLayout>(R.id.current_user_digg_layout)?.setOnClickListener {
                // The like toggle updates the UI first. For example, with diggCount 5 and not
                // liked, a tap shows 6 and the explosion, and a second tap shows 5 again. Both
                // directions make the same diggComment call.
                if (isDigg) {
                    isDigg = false
                    diggCount--
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.default_dianzan)
                } else {
                    isDigg = true
                    diggCount++
                    SkinManager.get().setImageDrawable(headView?.findViewById<ImageView>(R.id.current_user_iv_digg), R.drawable.digged_icon)
                    // The count view is exploded, and the following animate call brings its scale
                    // and alpha back to 1.0.
                    ExplosionField.attach2Window(mActivity).explode(headView?.findViewById<TextView>(R.id.current_user_digg_count))
                    headView?.findViewById<TextView>(R.id.current_user_digg_count)!!.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                }
                headView?.findViewById<TextView>(R.id.current_user_digg_count)?.text = diggCount.toString()
                mPresenter.diggComment(userInfo?.comment_id!!)
            }

            // The oppose toggle works like the like toggle but has no animation, and both
            // directions call opposComment.
            headView?.findViewById<LinearLayout>(R.id.current_user_oppos_layout)?.setOnClickListener {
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

            // The collect toggle works the same way. Its layout is hidden for sheet comments, so
            // it can only be tapped outside sheets.
            headView?.findViewById<LinearLayout>(R.id.current_user_coll_layout)?.setOnClickListener {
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

            headView?.findViewById<LinearLayout>(R.id.current_user_reply_layout)?.setOnClickListener {
                // The first TempCommentData value is sheet_id only for a sheet comment that is not
                // a question. Every other case uses question_id. All fields are forced with !!, so
                // a null field in info throws.
                if (is_from_sheet){
                    if (is_from_question){
                        showReplyDialog(TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                    }else{
                        showReplyDialog(TempCommentData(userInfo?.sheet_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                    }
                }else{
                    showReplyDialog(TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                            userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                }

            }
            // Tapping the content text opens the same reply menu as the reply button, built the
            // same way.
            headView?.findViewById<TextView>(R.id.current_user_content)?.setOnClickListener {
                if (is_from_sheet){
                    if (is_from_question){
                        showReplyDialog(TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                    }else{
                        showReplyDialog(TempCommentData(userInfo?.sheet_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                    }
                }else{
                    showReplyDialog(TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                            userInfo?.content!!,userInfo?.img_url!!,"","","",userInfo?.user_id!!,userInfo?.nickname!!))
                }
            }
            // The bottom bar replies to the header comment directly, without the menu. Content and
            // image are empty, and the last value, the nickname, is the current user's name. That
            // makes replyItemClick prefill "@" plus that name.
            question_bank_reply_comment_bottom_layout.setOnClickListener {
                if (is_from_sheet){
                    if (is_from_question){
                        tempCommentData = TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                "","","","","",userInfo?.user_id!!,UserUtils.getUserName())
                    }else{
                        tempCommentData = TempCommentData(userInfo?.sheet_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                                "","","","","",userInfo?.user_id!!,UserUtils.getUserName())
                    }

                }else{
                    tempCommentData = TempCommentData(userInfo?.question_id!!,userInfo?.comment_id!!,userInfo?.to_user_id!!,
                            "","","","","",userInfo?.user_id!!,UserUtils.getUserName())
                }
                isEditComment = false
                replyItemClick()
            }
        }

    }

    /**
     * Replaces the whole reply list; refresh and load-more results both arrive here as a complete
     * list.
     */
    override fun setReplyData(mList: ArrayList<QuestionBankCommentItem>) {
        mAdapter?.setNewData(mList)
    }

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
     * Stores the item before building the dialog, so copy, report, edit, delete and write-note act
     * on it. Both item and item.user_id must be non-null.
     */
    override fun showReplyDialog(item: TempCommentData?){
        tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity, item!!.user_id!!, item.img_url, item.content, !is_from_sheet).setOnItemClickListener(this).create()
        replyDialog?.show()
    }
    override fun replyItemClick() {
        dismissDialog()
        isEditComment = false
        send_comment_type = 1
        replyUserCommentDialog = ReplyCommentDialog(mActivity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent("@${tempCommentData?.nickname} ")
    }

    override fun copyItemClick() {
        val cmb = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the content of the comment last chosen through showReplyDialog or the bottom bar.
        cmb.primaryClip = ClipData.newPlainText("lable", tempCommentData?.content)
        dismissDialog()
    }

    override fun writeNoteItemClick() {
        dismissDialog()
        // Hands the whole selected comment to the note screen as a Serializable, with type 2.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity").withSerializable("temp_comment_data", tempCommentData).withInt("temp_comment_type",2).navigation()
    }

    override fun reportItemClick() {
        dismissDialog()
        // The report tags are requested from the presenter, which later passes them to
        // setReportLableData, and that fills reportDialog.
        mPresenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@${tempCommentData?.nickname}:${tempCommentData?.content}")
    }

    override fun deleteItemClick() {
        // Asks the presenter to delete the selected comment by id; nothing is sent when
        // tempCommentData is null.
        tempCommentData?.let {
            mPresenter.deleteOperationComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun submit(reportItemBean: ReportItemBean?) {
        // A report is sent only when both a selected comment and a tag id exist, with "1" as a
        // fixed argument. The dialog closes in every case.
        tempCommentData?.let { temp ->
            reportItemBean?.tags_id?.let { tagsId ->
                mPresenter.addCommentReport(temp.comment_id, temp.content, "1", tagsId)
            }
        }
        reportDialog?.dismiss()
    }

    override fun replyComment(content: String,img_url:String) {
        // Removes every "@nickname " prefix. For example, with nickname "Ann", "@Ann hello"
        // becomes "hello"; text without the prefix is sent unchanged.
        var send_content = content
        if (send_content.isNotEmpty() && send_content.contains("@${tempCommentData?.nickname} ")) {
            send_content = send_content.replace("@${tempCommentData?.nickname} ", "")
        }
        // In edit mode only the comment id, text and image go to the presenter. Otherwise the full
        // reply target and the current user id are sent, and a null tempCommentData sends nothing.
        if (send_comment_type == 2) {
            mPresenter.uploadImg(tempCommentData?.comment_id!!, send_content,img_url)
        } else {
            tempCommentData?.let {
                mPresenter.uploadImg(it.question_id, it.comment_id, it.user_id, send_content,img_url,it.province,it.city,it.xian,UserUtils.getUserID())
            }
        }
    }

    override fun setReportLableData(list: List<ReportItemBean>) {
        reportDialog?.setData(list)
    }


    /**
     * Switches to edit mode and prefills the dialog with the selected comment's text and image.
     * Both must be non-null, or !! throws.
     */
    override fun editItemClick() {
        send_comment_type = 2
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity,true)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    /**
     * Shows the toast and closes the host activity.
     */
    override fun finishView() {
        ToastUtils.showShort("评论已删除")
        mActivity.finish()
    }

    var IMAGE_FILE_NAME_TEMP = "add_reply_comment_img.jpg"
    /**
     * Every capture or pick crops into this one file in the external storage root, so each new
     * image overwrites the previous one.
     */
    private var cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    /**
     * 拍照后裁剪得到的照片的 Uri
     */
    private var imageCropUri = Uri.fromFile(cropFile)

    /**
     * Takes a photo, crops it with getCropOptions into imageCropUri, and reports through
     * takeSuccess, takeFail or takeCancel.
     */
    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // 获得TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }



    private var takePhoto: TakePhoto? = null

    override fun takeFail(result: TResult?, msg: String?) {}

    /**
     * Lazily built and then reused. The invocation handler is bound to this fragment as the
     * InvokeListener, so TakePhoto calls go through invoke for permission checks.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    override fun takeSuccess(result: TResult?) {
        // Prefers the compressed path when present. For example, an original "/a.jpg" with
        // compressPath "/a_c.jpg" gives "/a_c.jpg". An empty original path does nothing.
        var photoPath = result?.image?.originalPath
        val newPath = result?.image?.compressPath

        if (!TextUtils.isEmpty(photoPath)) {
            photoPath = if (!TextUtils.isEmpty(newPath)) newPath!! else photoPath!!
            this.photoPath = photoPath

            selectImgResult(photoPath)
        }

    }

    /**
     * Cancelling reopens the input dialog with an empty image path.
     */
    override fun takeCancel() {
        selectImgResult("")
    }


    /**
     * Checks the permission for the requested TakePhoto method. On WAIT, the call is kept so
     * onRequestPermissionsResult can resume it. invokeParam must not be null.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val permission = TContextWrap.of(this)
        val method = invokeParam?.method!!
        val type = PermissionManager.checkPermission(permission, method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Forwards the result to TakePhoto, which then calls takeSuccess, takeFail or takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->"+cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun getCropOptions(): CropOptions {
        // Crops to a square of 1:1 aspect, scaled to 600 by 600, using the library's own crop
        // screen.
        return CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(600).setOutputY(600).setWithOwnCrop(true).create()
    }


    private var invokeParam: InvokeParam? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Turns the grant result into a permission type, then hands it to the library with the
        // stored invocation so the pending pick can continue.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this@QuestionBankReplyCommentFragment.mActivity!!, type, invokeParam, this@QuestionBankReplyCommentFragment)
    }
    private var photoPath = ""
    private var filePath = ""
    /**
     * Opens a new input dialog in the current isEditComment mode. It is prefilled with
     * tempCommentData's content rather than the text typed before picking, plus the given image
     * path. tempCommentData and its content must be non-null.
     */
    fun selectImgResult(filePath: String) {
        replyUserCommentDialog = ReplyCommentDialog(mActivity,isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }
}
