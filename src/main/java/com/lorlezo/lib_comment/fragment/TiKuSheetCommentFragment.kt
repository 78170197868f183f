/*
 * Shows the comments for one sheet or question, loads and pages them through
 * TiKuSheetCommentPresenter, and keeps a two-tab header ("热门"/"最新") in step with the list's scroll
 * position. Intent extras read in initView choose sheet or question mode and the "my comments"
 * mode, which hides the tabs. Tapping a comment stores it in tempCommentData and opens a
 * CommentReplyDialog. That dialog's reply, copy, note, report, delete and edit handlers all read
 * tempCommentData. replyType and isEditComment are set before a ReplyCommentDialog opens, and they
 * decide which presenter upload call replyComment makes. Image picking goes through a
 * permission-wrapped TakePhoto instance that the lifecycle callbacks forward to, and each pick or
 * cancel reopens the reply editor with the chosen path.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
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
import com.lorlezo.lib_comment.adapter.SheetCommentListAdapter
import com.lorlezo.lib_comment.contract.TiKuSheetCommentContract
import com.lorlezo.lib_comment.dialog.CommentReplyDialog
import com.lorlezo.lib_comment.dialog.CommentReportDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.TiKuSheetCommentPresenter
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

class TiKuSheetCommentFragment : BasePresenterFragment<String, TiKuSheetCommentContract.View, TiKuSheetCommentContract.Presenter>(),
        TiKuSheetCommentContract.View, ModifyCommentListener, View.OnClickListener, CommentReportDialog.ReportSubmitListener,
ReplyCommentSendListener, CommentReplyDialog.Builder.OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener{
    /**
     * Backed by isMyQueComment, which stays false until initView reads the "is_my_comment" extra.
     */
    override val isMyQuestionComment: Boolean get() = isMyQueComment
    private var isMyQueComment = false
    /**
     * Both ids come from intent extras; the sheetId/questionId getters and new-comment creation
     * dereference them with !!, so the extra used by the current mode must be present.
     */
    var mSheetId: String? = ""
    var mQuestionId: String? = ""
    /**
     * Index of the last tab chosen by a tap (0 hot, 1 latest); onTabSelect puts the tab back to it
     * while a tap-started scroll is still marked as running.
     */
    var currentPosition = 0
    private var isAll: Boolean = false
    private var isQuestion:Boolean = false
    /**
     * Selects the branch in replyComment: 0 edits (set in editItemClick), 1 replies to
     * tempCommentData (replyItemClick), 2 posts a new top-level comment (bottom bar in onClick).
     */
    var replyType = 0
    /**
     * 备注 回复，举报，删除
     */
    var tempCommentData: TempCommentData? = null
    var mAdapter: SheetCommentListAdapter? = null
    var topSmoothScroller: TopSmoothScroller? = null
    /**
     * Created eagerly and handed to the base class through getPresenter; its hotCommentCount marks
     * where the latest section starts in the list.
     */
    private var presenter = TiKuSheetCommentPresenter()
    override fun getPresenter(): com.lorlezo.lib_common.base.interfaces.IPresenter<TiKuSheetCommentContract.View> = presenter
    override fun initLayoutId(): Int = R.layout.fragment_comment_ti_ku_sheet


    /**
     *  更多dialog
     */
    var replyDialog: CommentReplyDialog? = null
    var reportDialog: CommentReportDialog? = null
    var replyUserCommentDialog: ReplyCommentDialog? = null
    /**
     * 是否是发布评论
     */
    private var isAddComment = false
    /**
     * 是否编辑评论
     */
    private var isEditComment = false
    /**
     * 是否是tab点击
     */
    private var isTabClick: Boolean = false
    /**
     * 是否是列表滑动
     */
    private var isSlide: Boolean = false
    /**
     * Order must match the tab positions handled below: index 0 scrolls to the top, index 1
     * scrolls past the hot block.
     */
    private val titles = arrayOf("热门", "最新")
    //是否可滚动
    private var isScrollAble = true
    override fun initView() {
        // One scroller is reused for every jump to the latest section, with targetPosition
        // reassigned before each startSmoothScroll.
        topSmoothScroller = TopSmoothScroller(mActivity)

        mSheetId = mActivity.intent.getStringExtra("sheet_id")
        mQuestionId = mActivity.intent.getStringExtra("question_id")
        isAll = mActivity.intent.getBooleanExtra("is_all",false)
        isQuestion = mActivity.intent.getBooleanExtra("is_question",false)
        isMyQueComment = mActivity.intent.getBooleanExtra("is_my_comment",false)

        // The field is attached to the activity window and handed to the adapter, so it lives as
        // long as that window rather than this fragment's view.
        val explosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = SheetCommentListAdapter(1, explosionField)

        mAdapter?.setFromSheet(true)
        if(isQuestion){
            mAdapter?.setFromQuestion(isQuestion)
        }
        // My-comments mode hides the section header here and the tab bar below, and it never
        // registers the scroll listener, so no tab/header syncing happens.
        if(isMyQueComment){
            view?.findViewById<TextView>(R.id.comment_fragment_title_content)?.text = "我的评论"
            view?.findViewById<TextView>(R.id.comment_header_view)?.visibility = View.GONE
        }else{
            view?.findViewById<TextView>(R.id.comment_fragment_title_content)?.text = "评论"
        }

        view?.findViewById<ImageView>(R.id.comment_back_img)?.setOnClickListener(this)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager = LinearLayoutManager(mActivity)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        view?.findViewById<RecyclerView>(R.id.comment_recycle)?.setHasFixedSize(true)
        view?.findViewById<LinearLayout>(R.id.comment_bottom_layout)?.setOnClickListener(this)
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
        mAdapter?.emptyView = emptyView

        if(NightModeUtil.isNightMode()){
            // The tab layout is dereferenced with !!, here and in onScrolled, so the layout must
            // contain subject_comment_tab.
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)!!.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        }else{
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)!!.setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }
        if(isMyQueComment){
            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)!!.visibility = View.GONE
        }else {
            view?.findViewById<RecyclerView>(R.id.comment_recycle)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //获取第一个可见view
                    val firstItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    //获取最后一个可见view的位置
                    val lastItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // With 10 items, first 0 and last 5 gives true; first 0 and last 9 (the whole
                    // list fits) gives false; any other first position keeps the previous value.
                    if (mAdapter?.data != null) {
                        if (firstItemPosition == 0 && lastItemPosition < mAdapter?.data!!.size - 1) {
                            isScrollAble = true
                        }else if (firstItemPosition == 0) {
                            isScrollAble = false
                        }
                    }
                    // Skipped while a tap-started scroll runs, so the items passing by do not flip
                    // the tab back. With hotCommentCount 3, first positions 0 to 3 select "热门评论"
                    // and 4 or more select "最新评论".
                    if (!isTabClick) {
                        if (firstItemPosition <= presenter.hotCommentCount) {
                            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)!!.currentTab = 0
                            view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                        } else {
                            view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)!!.currentTab = 1
                            view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // State 0 is RecyclerView's idle state; isSlide stays true while dragging or
                    // settling, and reaching idle ends the tap-driven scroll so scroll syncing
                    // resumes.
                    isSlide = newState != 0
                    if (newState == 0) {
                        isTabClick = false
                    }
                }
            })
        }
      // Both gestures only call the presenter; refreshSuccess and loadMoreSuccess later stop the
      // matching indicator.
      view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.setOnRefreshListener {
          presenter.refreshData()

      }
      view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.setOnLoadMoreListener {
          presenter.loadMoreData()
      }
      view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setTabData(titles)
      view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.setOnTabSelectListener(object : OnTabSelectListener{
          override fun onTabSelect(position: Int) {
              //避免双击
              if (isTabClick) {
                  view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = currentPosition
              }
              // A tap while the list is moving returns before currentPosition or the scroll
              // change, so it cannot start a second scroll.
              if (isSlide) return
              isTabClick = true
              view?.findViewById<SegmentTabLayout>(R.id.subject_comment_tab)?.currentTab = position
              currentPosition = position
              when(position){
                  0->{
                      view?.findViewById<RecyclerView>(R.id.comment_recycle)?.smoothScrollToPosition(0)
                      view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                  }
                  1->{
                      // Targets the first position after the hot block; with hotCommentCount 3 the
                      // scroll aims at position 4.
                      topSmoothScroller?.targetPosition = (presenter.hotCommentCount + 1)
                      view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(topSmoothScroller)
                      if (isScrollAble) {
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                      }

                  }
              }
          }

          // Reselecting repeats the same scroll without checking isTabClick or isSlide, so tapping
          // the already-selected tab always scrolls again.
          override fun onTabReselect(position: Int) {
              when(position){
                  0->{
                      view?.findViewById<RecyclerView>(R.id.comment_recycle)?.smoothScrollToPosition(0)
                      view?.findViewById<TextView>(R.id.comment_header_view)?.text = "热门评论"
                  }
                  1->{
                      topSmoothScroller?.targetPosition = (presenter.hotCommentCount + 1)
                      view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(topSmoothScroller)
                      if (isScrollAble) {
                        view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
                      }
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
            // Starts a new top-level comment. tempCommentData becomes a placeholder holding the
            // sheet or question id and the current user name, and isAddComment makes the next list
            // refresh jump to the latest section.
            R.id.comment_bottom_layout->{
                isAddComment = true
                replyType = 2
                isEditComment = false
                tempCommentData = if(isQuestion){
                    TempCommentData(mQuestionId!!,"","","","","","",
                        "","", UserUtils.getUserName())
                }else{
                    TempCommentData(mSheetId!!,"","","","","","",
                        "","", UserUtils.getUserName())
                }
                // A new dialog is built on every open, and the send listener is attached after
                // show.
                replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
                replyUserCommentDialog?.show()
                replyUserCommentDialog?.setonReplyCommentListener(this)

            }
        }
    }
    override fun initData() {
        presenter.refreshData()
    }

    override fun showCommentList(commentListData: List<HotAndNewComment>) {
        mAdapter?.setNewData(commentListData)
        // After a post, the refreshed list scrolls to the start of the latest section; the flag is
        // then cleared, so later refreshes leave the position alone.
        if (currentPosition!=2&&isAddComment) {
            topSmoothScroller?.targetPosition = (presenter.hotCommentCount + 1)
            view?.findViewById<RecyclerView>(R.id.comment_recycle)?.layoutManager?.startSmoothScroll(topSmoothScroller)
            view?.findViewById<TextView>(R.id.comment_header_view)?.text = "最新评论"
            isAddComment = false
        }
    }

    override fun showReportDialog() {
        reportDialog?.show()
    }

    override fun onDiggClick(comment_id: String) {
        presenter.diggComment(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        presenter.opposComment(comment_id)
    }

    /**
     * The stored item is what every later menu handler acts on; item and its user_id must be
     * non-null because of the !! dereference.
     */
    override fun showReplyDialog(item: TempCommentData?) {
        this.tempCommentData = item
        replyDialog = CommentReplyDialog.Builder(mActivity,
                item?.user_id!!, item.img_url, item.content, false)
                .setOnItemClickListener(this)
                .create()
        replyDialog?.show()
    }

    override fun onCollClick(comment_id: String, position: Int) {
    }
    /**
     * 回复
     */
    override fun replyItemClick() {
        // Closes the menu dialog before opening the editor as a plain reply (not an edit).
        dismissDialog()
        isEditComment = false
        replyType = 1
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Prefills "@nickname "; replyComment strips exactly this prefix before uploading.
        replyUserCommentDialog?.setCommentContent("@" + tempCommentData?.nickname + " ")
    }
    /**
     * 复制
     */
    override fun copyItemClick() {
        val cmb = mActivity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies only the comment text; a null content is passed through as it is.
        cmb.primaryClip = ClipData.newPlainText("lable", tempCommentData?.content)
        dismissDialog()
    }
    /**
     * 记笔记
     */
    override fun writeNoteItemClick() {
        dismissDialog()
        // Carries the current tempCommentData and sheet id to the note screen through ARouter.
        ARouter.getInstance().build("/my/CommentWriteNoteActivity")
                .withSerializable("temp_comment_data", tempCommentData)
                .withString("sheet_id", mSheetId)
                .withInt("temp_comment_type",5)
                .navigation()

    }
    /**
     * 举报
     */
    override fun reportItemClick() {
        dismissDialog()
        // The tag list is requested first; when it arrives, setReportLableData writes it into
        // whichever reportDialog is current at that moment.
        presenter.getReportTagList()
        reportDialog = CommentReportDialog(mActivity)
        reportDialog?.show()
        reportDialog?.setOnReportSubmitListener(this)
        reportDialog?.setReportCommentInfo("@" + tempCommentData?.nickname + ":" + tempCommentData?.content)
    }
    /**
     * 删除
     */
    override fun deleteItemClick() {
        // Nothing happens without tempCommentData; only the menu dialog is closed here, and any
        // list update is left to the presenter.
        tempCommentData?.let {
            presenter.deleteOperationComment(it.comment_id)
        }
        replyDialog?.dismiss()
    }
    /**
     * 编辑
     */
    override fun editItemClick() {
        replyType = 0
        isEditComment = true
        dismissDialog()
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        // Prefills the editor with the comment's text and image; both must be non-null for the !!
        // dereferences.
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(tempCommentData?.img_url!!)
    }

    override fun dismissDialog() {
        replyDialog?.dismiss()
    }

    override fun setReportLableData(reportData: List<ReportItemBean>) {
        reportDialog?.setData(reportData)
    }

    /**
     * A report is sent only when both a stored comment and a chosen tag with a tags_id exist; the
     * dialog is dismissed either way.
     */
    override fun submit(reportItemBean: ReportItemBean?) {
        val commentData = tempCommentData
        if (commentData != null && reportItemBean != null) {
            reportItemBean.tags_id?.let {
                presenter.addCommentReport(commentData.comment_id, commentData.content, "1", it)
            }
        }
        reportDialog?.dismiss()
    }
    override fun replyComment(content: String, img_url: String) {
        // Example: with nickname "Ann", input "@Ann hello" becomes "hello". The log call below
        // still prints the unstripped text.
        var replyContent = content
        if(replyContent.isNotEmpty()){
            if(content.contains("@"+tempCommentData?.nickname+" ")){
                replyContent = replyContent.replace("@"+tempCommentData?.nickname+" ", "")
            }
        }
        // Reply passes the stored comment's ids and location fields, a new post passes only the
        // sheet or question id, and an edit uses the three-argument overload with the comment id.
        when (replyType) {
            1 -> {
                LogUtils.d(content)
                tempCommentData?.let {
                    presenter.uploadImg(it.question_id, it.comment_id, it.user_id,
                            replyContent, img_url, it.province, it.city, it.xian, "")
                }
            }
            2->{
                LogUtils.d("----->发表评论 ")
                if(isQuestion){
                    presenter.uploadImg(mQuestionId!!,"","",replyContent, img_url,"","","","")
                }else{
                    presenter.uploadImg(mSheetId!!,"","",replyContent, img_url,"","","","")
                }
            }
            else -> {
                presenter.uploadImg(tempCommentData?.comment_id!!, replyContent, img_url)
            }
        }

    }

    /**
     * Read through the contract; the matching extra must have been present, since null is
     * dereferenced with !!.
     */
    override val sheetId: String get() {
        return mSheetId!!
    }

    override val questionId: String get() = mQuestionId!!
    override fun getIsAll(): Boolean = isAll
    override fun getIsQuestion(): Boolean = isQuestion

    override fun refreshSuccess() {
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.finishRefresh()
    }

    override fun loadMoreSuccess() {
        view?.findViewById<SmartRefreshLayout>(R.id.question_bank_comment_refresh_layout)?.finishLoadMore()
    }

    /**
     * invokeParam holds a pending TakePhoto call while a permission request is outstanding;
     * filePath and photoPath keep the last picked image.
     */
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    private var filePath = ""
    var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * Every capture or gallery pick crops into this one fixed file in external storage, so each
     * new pick overwrites the previous one.
     */
    private var cropFile: File = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private var imageCropUri: Uri = Uri.fromFile(cropFile)
    private var photoPath=""
    /**
     * Both pickers crop through imageCropUri using the square 600x600 cropOptions.
     */
    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri,cropOptions)
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri,cropOptions)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its saved state before the base fragment is created.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }
    /**
     * Built lazily; wrapping it with TakePhotoInvocationHandler routes each call through invoke()
     * for a permission check first.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }
    /**
     * The compressed path is preferred over the original; when no original path is reported,
     * nothing is reopened.
     */
    override fun takeSuccess(result: TResult?) {
        val originalPath = result?.image?.originalPath
        val compressPath = result?.image?.compressPath
        if(!TextUtils.isEmpty(originalPath)){
            if(TextUtils.isEmpty(compressPath)){
                photoPath = originalPath!!
            }else{
                photoPath = compressPath!!
            }
            selectImgResult(photoPath)
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
    }

    /**
     * A cancelled pick still reopens the editor, with an empty image path.
     */
    override fun takeCancel() {
        selectImgResult("")
    }

    /**
     * A WAIT result keeps the call so onRequestPermissionsResult can resume it once the user
     * answers.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam?.method!!)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results from the camera, gallery and cropper must reach TakePhoto, which then
        // calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        LogUtils.d("------path-->"+cropFile.absolutePath)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
    /**
     * A fresh CropOptions is built on each read: 1:1 aspect ratio, 600x600 output, using the
     * library's own cropper.
     */
    private val cropOptions: CropOptions
        get() {
            val builder = CropOptions.Builder()
            builder.setAspectX(1).setAspectY(1)
            builder.setOutputX(600).setOutputY(600)
            builder.setWithOwnCrop(true)
            return builder.create()
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant result and the stored invokeParam to PermissionManager to continue or
        // drop the pending pick.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }
    /**
     * Opens a new editor that keeps the current isEditComment mode and prefills tempCommentData's
     * content, which must be non-null, along with the chosen image path; that path is also kept in
     * filePath.
     */
    fun selectImgResult(filePath:String){
        replyUserCommentDialog = ReplyCommentDialog(mActivity as Activity, isEditComment)
        replyUserCommentDialog?.show()
        replyUserCommentDialog?.setonReplyCommentListener(this)
        replyUserCommentDialog?.setCommentContent(tempCommentData?.content!!)
        replyUserCommentDialog?.setImgResource(filePath)
        this.filePath = filePath
    }
}
