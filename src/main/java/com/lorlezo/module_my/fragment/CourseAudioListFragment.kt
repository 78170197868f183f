/*
 * Shows a course's audio catalog in one of three depths, and hosts side actions: the video course,
 * the WeChat teacher, copying the QQ group number and the downloaded list. The presenter chooses
 * the depth via initOne/Two/ThreeRecyclerView and fills it via showOne/Two/ThreeAudioData. It asks
 * for click wiring through initNetClick or initLocalClick, and both bind all three adapters to the
 * presenter. Download mode is local state here (isEdit). The toolbar's right text toggles it only
 * for a bought course, and the bottom bar hands the checked lessons to addDownDataToDb. EventBus
 * payment or unlock strings reload the data.
 */
package com.lorlezo.module_my.fragment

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
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CateMp3Info
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseAudioOneListAdapter
import com.lorlezo.module_course.adapter.CourseAudioThreeListAdapter
import com.lorlezo.module_course.adapter.CourseAudioTwoListAdapter
import com.lorlezo.module_course.adapter.CourseCatalogAdapter
import com.lorlezo.module_course.contract.CourseAudioListContract
import com.lorlezo.module_course.presenter.CourseAudioListPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * A course's audio lessons, with its video lessons, QQ group and WeChat teacher above them.
 * "下载" lets a bought course's lessons be chosen and downloaded; "已下载" lists those on the phone.
 */
class CourseAudioListFragment : BasePresenterFragment<String, CourseAudioListContract.View, CourseAudioListContract.Presenter>(),
        CourseAudioListContract.View {

    private val mPresenter = CourseAudioListPresenter()
    private val mOneAdapter = CourseAudioOneListAdapter()
    private val mTwoAdapter = CourseAudioTwoListAdapter()
    private val mThreeAdapter = CourseAudioThreeListAdapter()
    /**
     * Starts as the one-level adapter, so a real adapter is attached before the presenter picks a
     * depth.
     */
    private var mAdapter: CourseCatalogAdapter<*, ItemAudioDetailsBean> = mOneAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private var isEdit = false

    override fun getPresenter(): IPresenter<CourseAudioListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_list

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.layoutManager = mLayoutManager
        // Attaches the default adapter now, so use() can later compare it by identity.
        mRecyclerView.adapter = mAdapter
        // The shared layout's tv_audio button is relabelled as the video course here, and its
        // click calls goToVideo.
        mView.findViewById<TextView>(R.id.tv_audio).text = "视频课"
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText("下载", R.color.color_333333, Consumer {
            // An unbought course only shows a toast. Otherwise each press flips download mode.
            if (!mPresenter.isBuy()) {
                ToastUtils.showShort("该课程还未购买，不能下载")
            } else {
                setEdit(!isEdit)
            }
        })
        RxView.clicks(mView.findViewById(R.id.tv_audio)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.goToVideo() }
        RxView.clicks(mView.findViewById(R.id.tv_wx)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.showWxTeacher() }
        RxView.clicks(mView.findViewById(R.id.tv_qq)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            val group = mPresenter.getQQGroupNum()
            // A null or empty group number shows a toast. Otherwise the number is copied to the
            // clipboard and shown.
            if (TextUtils.isEmpty(group)) {
                ToastUtils.showShort("暂无QQ群")
            } else {
                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.primaryClip = ClipData.newPlainText("qq_group", group)
                ToastUtils.showShort("QQ群号已复制：$group")
            }
        }
        val buy = mView.findViewById<TextView>(R.id.tv_buy)
        // tv_buy is reused here as the entry to downloaded audio. It passes on this screen's own
        // id and cate_name extras.
        buy.text = "已下载的音频"
        buy.visibility = View.VISIBLE
        RxView.clicks(buy).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            ARouter.getInstance().build("/course/CourseLocalAudioListActivity")
                    .withString("id", mActivity.intent.getStringExtra("id"))
                    .withString("cate_name", mActivity.intent.getStringExtra("cate_name"))
                    .navigation()
        }
        RxView.clicks(mView.findViewById(R.id.tv_all)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mAdapter.setCheckAll() }
        RxView.clicks(mView.findViewById(R.id.tv_down)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Takes checked lessons only from the attached adapter.
            mPresenter.addDownDataToDb(mAdapter.getCheckedList())
        }
    }

    private fun setEdit(edit: Boolean) {
        isEdit = edit
        // Only the attached adapter changes edit state.
        mAdapter.setEditState(edit)
        mView.findViewById<View>(R.id.ll_down_bar).visibility = if (edit) View.VISIBLE else View.GONE
        (mActivity as? BaseFragmentActivity)?.setDefaultRightText(if (edit) "取消" else "下载")
        // Resets the button label on every toggle, dropping any count shown before.
        showNoCheckSize("下载")
    }

    /**
     * Supplies no JSON to the presenter.
     */
    override fun getJsonArray(): String = ""

    override fun getIntent(): Intent = mActivity.intent

    override fun initLocalClick() {
        // Local and online data get the same wiring.
        initNetClick()
    }

    override fun initNetClick() {
        // All three adapters are wired at once, so a later switch in use() needs no rewiring.
        listOf<CourseCatalogAdapter<*, ItemAudioDetailsBean>>(mOneAdapter, mTwoAdapter, mThreeAdapter).forEach { adapter ->
            adapter.setItemVideoClickListener { position, two, one, item -> mPresenter.goToAudioDetails(position, two, one, item) }
            // An expanded header is scrolled to the top.
            adapter.setExpandListener { mLayoutManager.scrollToPositionWithOffset(it, 0) }
            adapter.setCheckChangeListener { mPresenter.checkChange(it) }
        }
    }

    override fun isFromLocal(isFromLocal: Boolean) {
    }

    /**
     * Both this and showNoCheckSize only set the text; the presenter builds it with or without a
     * count.
     */
    override fun showCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_down).text = text
    }

    override fun showNoCheckSize(text: String) {
        mView.findViewById<TextView>(R.id.tv_down).text = text
    }

    override fun showDeleteSuccess() {
        // Leaves download mode before reloading.
        setEdit(false)
        mPresenter.refreshData()
    }

    private fun use(adapter: CourseCatalogAdapter<*, ItemAudioDetailsBean>) {
        // The identity check makes a repeated call for the same depth do nothing, so the attached
        // adapter and its empty view are kept.
        if (mRecyclerView.adapter !== adapter) {
            mAdapter = adapter
            adapter.emptyView = showNullDataView()
            mRecyclerView.adapter = adapter
        }
    }

    override fun initOneRecyclerView() = use(mOneAdapter)

    override fun initTwoRecyclerView() = use(mTwoAdapter)

    override fun initThreeRecyclerView() = use(mThreeAdapter)

    override fun showOneAudioData(list: ArrayList<ItemAudioDetailsBean>) {
        mOneAdapter.setNewData(list)
    }

    override fun showTwoAudioData(list: ArrayList<ItemAudioTwoBean>) {
        mTwoAdapter.setNewData(list)
    }

    override fun showThreeAudioData(list: ArrayList<ItemAudioThreeBean>) {
        mThreeAdapter.setNewData(list)
    }

    override fun showNowNetView() {
        // Replaces the current adapter's empty view with the network view; it stays until use()
        // attaches another adapter.
        mAdapter.emptyView = showNullNetworkView()
    }

    override fun showDownSuccess() {
        ToastUtils.showShort("已加入下载")
        // Leaves download mode once the lessons are queued.
        setEdit(false)
    }

    override fun showTitle(title: String) {
        (mActivity as? BaseFragmentActivity)?.setDefaultTitle(title)
    }

    override fun showUnlockData(cateMp3Info: CateMp3Info) {
        // Maps each listed unlock_type to its hint. Any other value, including null, gets the
        // buy-to-listen hint.
        val how = when (cateMp3Info.unlock_type) {
            "1" -> "分享课程给好友即可免费解锁"
            "20" -> "邀请新用户注册即可免费解锁"
            "30" -> "关注公众号即可免费解锁"
            "40" -> "给我们好评即可免费解锁"
            else -> "购买课程后即可收听"
        }
        // The dialog's only button just closes it. A null unlock_title falls back to "解锁课程".
        AlertDialog.Builder(mActivity)
                .setTitle(cateMp3Info.unlock_title ?: "解锁课程")
                .setMessage(how)
                .setPositiveButton("知道了", null)
                .show()
    }

    override fun showWxTeacher(cateMp3ListBean: CateMp3ListBean) {
        // Without unlock data, nothing is shown.
        val unlock = cateMp3ListBean.unlock ?: return
        WxTeacherServiceUtil.showWxService(mActivity, unlock.unlock_img, unlock.unlock_wx_num, unlock.unlock_wx_time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioListEvent(event: String) {
        // Only these two strings reload the catalog; any other string event is ignored.
        when (event) {
            "pay_sucess", "course_unlock_success" -> mPresenter.refreshData()
        }
    }
}
