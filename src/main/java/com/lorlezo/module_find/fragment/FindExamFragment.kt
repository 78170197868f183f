/*
 * Lists mock exams and decides what a tap on an exam does, including a share-to-unlock flow.
 * FindExamPresenter loads pages into setData, and pull-to-refresh and load-more both call the
 * presenter, which ends the indicators through refreshSuccess and loadMoreSuccess. A tap on a
 * locked exam opens a shop page, a WeChat service dialog or a share popup. A tap on an unlocked
 * exam is checked against its start and end times before the intro page opens. currentItem is set
 * on each tap and read later by the share callbacks, so the unlock request uses whichever exam was
 * tapped last.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.AdapterFindExam
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.FindExamContract
import com.lorlezo.module_find.presenter.FindExamPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_find_exam.*
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class FindExamFragment : BasePresenterFragment<String, FindExamContract.View, FindExamContract.Presenter>(), FindExamContract.View, CommonPopWindow.ViewClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * getPresenter returns this same instance to the base class, and initData and the refresh
     * listeners call it directly.
     */
    var mPresenter = FindExamPresenter()
    var mAdapter = AdapterFindExam()
    /**
     * The click handler indexes this list by adapter position, so it must hold the same entries
     * that setData gave the adapter.
     */
    private var mList = arrayListOf<FindExamData>()
    private var currentItem: FindExamData? = null
    override fun getPresenter(): IPresenter<FindExamContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
        find_exam_recycle.layoutManager = LinearLayoutManager(mActivity)
        find_exam_recycle.adapter = mAdapter
        find_exam_recycle.setHasFixedSize(true)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            currentItem = mList[position]

            // A null is_unlock compares unequal to "0", so it falls through to the time checks.
            if (currentItem?.is_unlock.equals("0")) {
                // A non-empty service_id other than "0" takes priority, so service_id "12" with
                // share_type "10" opens the shop page, not the WeChat dialog.
                if (currentItem?.service_id != "0" && !currentItem?.service_id.isNullOrEmpty()) {
                    ARouter.getInstance()
                            .build("/find/ShopDetailActivity")
                            .withInt("is_shop", 1)
                            .withString("goods_id", mList[position].service_id)
                            .navigation()
                } else if (currentItem?.share_type == "10") {
                    WxTeacherServiceUtil.showWxService(mActivity, currentItem?.share_img,
                            currentItem?.wx_number, currentItem?.down_time) //解锁
                } else {
                    // When neither case applies, the popup lets the user share, and the unlock
                    // request is sent later from mShareListener.onReuslt.
                    showShareDialot()
                }
            } else {   //开始考试 还是查看成绩
                val currentTime = System.currentTimeMillis()
                LogUtils.d(currentItem?.explain)
                // Both dates must be non-null or `!!` throws. A start equal to now passes the
                // first check and an end equal to now passes the second, so both ends of the
                // window count as open.
                if (parseTime(currentItem?.date_start!!) > currentTime) {//未开始
                    ToastUtils.showShort("该模考尚未开始")
                } else if (parseTime(currentItem?.date_end!!) < currentTime) {
                    ToastUtils.showShort("该模考已结束")
                } else {
                    // The whole item travels to the intro page as a serializable extra.
                    ARouter.getInstance()
                            .build("/find/FindExamIntroduceActivity")
                            .withSerializable("find_exam_data", currentItem)
                            .navigation()
                }
            }
        }
        find_exam_refresh.setOnRefreshListener(this)
        find_exam_refresh.setOnLoadMoreListener(this)

    }

    override fun initData() {
        mPresenter.getExamList()
    }

    /**
     * Replaces the list rather than appending to it, so each call shows only the entries just
     * delivered.
     */
    override fun setData(list: ArrayList<FindExamData>) {
        mList.clear()
        mList.addAll(list)
        mAdapter.setNewData(mList)
        mAdapter.notifyDataSetChanged()
    }


    override fun unLockSuccess() {

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds. A
     * string that does not match the pattern makes parse throw a ParseException.
     */
    private fun parseTime(time: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.format(System.currentTimeMillis())
        val date = sdf.parse(time)
        return date.time
    }


    //分享
    private var currentSharType = ""
    /**
     * All three share targets use this one listener. Only a successful share sends an unlock
     * request, and a failed or cancelled share only shows a toast.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
            // Sends the tapped exam's exam_id with the code set by shareWXAndQQ: "1" for QQ, "2"
            // for WeChat and "3" for WeChat Moments.
            mPresenter.unLock(currentItem?.exam_id!!, currentSharType)
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, arg1: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }

    }


    //弹出分享
    @SuppressLint("CheckResult")
    override fun getChildView(mPopupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // triggers a single share.
        RxView.clicks(view!!.findViewById(R.id.tv_cancel))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_wx_around))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById(R.id.ll_qq_class))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                    mPopupWindow?.dismiss()
                }
    }

    private fun showShareDialot() {
        // setViewOnClickListener(this) causes the popup to call getChildView, which is where the
        // cancel and share buttons get their handlers.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("分享可解锁该模拟卷")
                .setSonTitle("")
                .build(mActivity)
                .showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0)
    }

    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        // Picks the ShareUtils call and the type code from the chosen target, and every call
        // shares the tapped item's description, image and URL.
        when (v) {
            ShareUtils.SHARE_TYPE.QQ -> {
                currentSharType = "1"
                ShareUtils.shareQQ(mActivity, currentItem?.share_desc, currentItem?.share_desc, currentItem?.share_img, currentItem?.share_url,
                        mShareListener)
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                ShareUtils.shareWeiXinCircle(mActivity, currentItem?.share_desc, currentItem?.share_desc, currentItem?.share_img, currentItem?.share_url,
                        mShareListener)
                currentSharType = "3"
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                ShareUtils.shareWeiXin(mActivity, currentItem?.share_desc, currentItem?.share_desc, currentItem?.share_img, currentItem?.share_url,
                        mShareListener)
                currentSharType = "2"
            }
        }
    }

    /**
     * The presenter reports back through refreshSuccess once it has reloaded the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    /**
     * Without finishRefresh the pull-to-refresh header keeps spinning, and finishLoadMore below
     * does the same for the footer.
     */
    override fun refreshSuccess() {
        find_exam_refresh.finishRefresh()
    }

    override fun loadMoreSuccess() {
        find_exam_refresh.finishLoadMore()
    }


}
