/*
 * Shows a course's video catalog with one of three catalog adapters, swapped in by the presenter's
 * show calls for one, two or three levels. mAdapter points at the adapter on screen. Download
 * mode, select-all and the download button act through it, and the title bar's right text toggles
 * download mode. setEdit is the only place that changes isEdit, and it keeps the adapter, the
 * download bar and the right text in step. The header buttons, buy bar and unlock dialog call back
 * into CourseVideoListPresenter, and payment, unlock and list events make it reload.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateVodUnLock
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuyOneListAdapter
import com.lorlezo.module_course.adapter.CourseBuyThreeListAdapter
import com.lorlezo.module_course.adapter.CourseBuyTwoListAdapter
import com.lorlezo.module_course.adapter.CourseCatalogAdapter
import com.lorlezo.module_course.contract.CourseVideoListContract
import com.lorlezo.module_course.presenter.CourseVideoListPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * A course's video lessons, with its audio lessons, QQ group and WeChat teacher above them and a buy
 * bar while the course is not bought. "下载" lets a bought course's lessons be chosen and downloaded.
 */
class CourseVideoListFragment : BasePresenterFragment<String, CourseVideoListContract.View, CourseVideoListContract.Presenter>(),
        CourseVideoListContract.View {

    private val mPresenter = CourseVideoListPresenter()
    private val mOneAdapter = CourseBuyOneListAdapter()
    private val mTwoAdapter = CourseBuyTwoListAdapter(ArrayList())
    private val mThreeAdapter = CourseBuyThreeListAdapter(ArrayList())
    /**
     * Replaced only in use, so edit and check actions reach the adapter on screen.
     */
    private var mAdapter: CourseCatalogAdapter<*, ItemVideoDetailsBean> = mOneAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Starts false and is changed only by setEdit.
     */
    private var isEdit = false

    override fun getPresenter(): IPresenter<CourseVideoListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText("下载", R.color.color_333333, Consumer {
            if (!mPresenter.isBuy()) {
                ToastUtils.showShort("该课程还未购买，不能下载")
            } else {
                setEdit(!isEdit)
            }
        })
        RxView.clicks(mView.findViewById(R.id.tv_audio)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.goToAudio() }
        RxView.clicks(mView.findViewById(R.id.tv_wx)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.showWxTeacher() }
        RxView.clicks(mView.findViewById(R.id.tv_qq)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // An empty or null group number shows a toast; otherwise the number is copied to the
            // clipboard under the label "qq_group".
            val group = mPresenter.getQQGroupNum()
            if (TextUtils.isEmpty(group)) {
                ToastUtils.showShort("暂无QQ群")
            } else {
                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.primaryClip = ClipData.newPlainText("qq_group", group)
                ToastUtils.showShort("QQ群号已复制：$group")
            }
        }
        RxView.clicks(mView.findViewById(R.id.tv_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.goToShop() }
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mAdapter.setCheckAll()
        }
        RxView.clicks(mView.findViewById(R.id.tv_down)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // The presenter stores the checked lessons of the adapter on screen; showDownSuccess
            // then ends edit mode.
            mPresenter.addDownDataToDb(mAdapter.getCheckedList())
        }
    }

    /**
     * Each call also resets the download button text to "下载" and switches the right text between
     * "取消" and "下载".
     */
    private fun setEdit(edit: Boolean) {
        isEdit = edit
        mAdapter.setEditState(edit)
        mView.findViewById<View>(R.id.ll_down_bar).visibility = if (edit) View.VISIBLE else View.GONE
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText(if (edit) "取消" else "下载")
        showNoCheckSize("下载")
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun isFromLocal(boolean: Boolean) {
    }

    override fun initLocalClick() {
    }

    /**
     * All three adapters are wired here, so switching later keeps taps, expansion and checks
     * working; initLocalClick does nothing in this screen.
     */
    override fun initNetClick() {
        listOf<CourseCatalogAdapter<*, ItemVideoDetailsBean>>(mOneAdapter, mTwoAdapter, mThreeAdapter).forEach { adapter ->
            adapter.setItemVideoClickListener { position, two, one, item -> mPresenter.goToVideoDetails(position, two, one, item) }
            // When a group expands, its position is scrolled to the top with no offset.
            adapter.setExpandListener { mLayoutManager.scrollToPositionWithOffset(it, 0) }
            adapter.setCheckChangeListener { mPresenter.checkChange(it) }
        }
    }

    /**
     * Identity check: only a real switch sets the empty view and the adapter; the same level again
     * just gets new data.
     */
    private fun use(adapter: CourseCatalogAdapter<*, ItemVideoDetailsBean>) {
        if (mRecyclerView.adapter !== adapter) {
            mAdapter = adapter
            adapter.emptyView = showNullDataView()
            mRecyclerView.adapter = adapter
        }
    }

    /**
     * use runs first, so mAdapter already points here when the live flag, play type and list are
     * applied.
     */
    override fun showOneVideoData(list: ArrayList<ItemVideoDetailsBean>, isLive: Boolean, playType: String?, cateId: String?) {
        use(mOneAdapter)
        mOneAdapter.setIsLive(isLive)
        mOneAdapter.setPlayType(playType)
        mOneAdapter.setNewData(list)
    }

    override fun showTwoVideoData(list: ArrayList<ItemVideoTwoBean>, isLive: Boolean, playType: String?, cateId: String?) {
        use(mTwoAdapter)
        mTwoAdapter.setIsLive(isLive)
        mTwoAdapter.setPlayType(playType)
        mTwoAdapter.setNewData(list)
    }

    override fun showThreeVideoData(list: ArrayList<ItemVideoThreeBean>, isLive: Boolean, playType: String?, cateId: String?) {
        use(mThreeAdapter)
        mThreeAdapter.setIsLive(isLive)
        mThreeAdapter.setPlayType(playType)
        mThreeAdapter.setNewData(list)
    }

    /**
     * The title is set only when the host is a BaseFragmentActivity; any other host is left as it
     * is.
     */
    override fun showTitle(title: String) {
        (mActivity as? BaseFragmentActivity)?.setDefaultTitle(title)
    }

    override fun showLocalTitle(title: String) {
        showTitle(title)
    }

    /**
     * An empty title falls back to the default label for that button.
     */
    override fun showHeaderData(mp3IconTitle: String, mp3IconImg: String, qqIconTitle: String, qqIconImg: String, wxIconTitle: String, wxIconImg: String) {
        mView.findViewById<TextView>(R.id.tv_audio).text = if (mp3IconTitle.isEmpty()) "音频课" else mp3IconTitle
        mView.findViewById<TextView>(R.id.tv_qq).text = if (qqIconTitle.isEmpty()) "QQ群" else qqIconTitle
        mView.findViewById<TextView>(R.id.tv_wx).text = if (wxIconTitle.isEmpty()) "微信老师" else wxIconTitle
    }

    override fun showWxTeacher(unlockData: CateVodUnLock) {
        WxTeacherServiceUtil.showWxService(mActivity, unlockData.unlock_img, unlockData.unlock_wx_num, unlockData.unlock_wx_time)
    }

    override fun showUnlockData(unlockData: CateVodUnLock) {
        // unlock_type picks the dialog message; any type not listed, null included, gets the buy
        // message.
        val how = when (unlockData.unlock_type) {
            "1" -> "分享课程给好友即可免费解锁"
            "20" -> "邀请新用户注册即可免费解锁"
            "30" -> "关注公众号即可免费解锁"
            "40" -> "给我们好评即可免费解锁"
            else -> "购买课程后即可观看"
        }
        // The positive button closes the dialog and opens the shop; cancel only closes it.
        AlertDialog.Builder(mActivity)
                .setTitle(unlockData.unlock_title ?: "解锁课程")
                .setMessage(how)
                .setPositiveButton("去解锁") { dialog, _ ->
                    dialog.dismiss()
                    mPresenter.goToShop()
                }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * The toast comes first, then setEdit(false) closes edit mode and resets the labels.
     */
    override fun showDownSuccess() {
        ToastUtils.showShort("已加入下载")
        setEdit(false)
    }

    /**
     * Hiding the dialog is posted to the UI thread, while showError runs on the calling thread;
     * empty content only hides the dialog.
     */
    override fun closeDialogInUi(content: String) {
        mActivity.runOnUiThread { hideDialog() }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun showCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_down).text = text
    }

    override fun showNoCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_down).text = text
    }

    /**
     * Leaves edit mode and reloads the catalog.
     */
    override fun showDeleteSuccess() {
        setEdit(false)
        mPresenter.refresh()
    }

    override fun showNowNetView() {
        // Replaces the empty view of the adapter on screen only.
        mAdapter.emptyView = showNullNetworkView()
    }

    override fun dataRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    override fun showOther(isOther: Boolean) {
        // isOther true shows the buy bar; false hides it.
        mView.findViewById<View>(R.id.tv_buy).visibility = if (isOther) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListEvent(event: String) {
        // Payment, unlock and list change events reload the catalog; other strings are ignored.
        when (event) {
            "video_list_data_changes", "pay_sucess", "course_unlock_success", "video_share_unlock_success" -> mPresenter.refresh()
        }
    }
}
