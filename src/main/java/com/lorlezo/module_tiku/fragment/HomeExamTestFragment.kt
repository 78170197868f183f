/*
 * Runs a screen that lists home exams and lets the user share an exam through QQ or WeChat.
 * initData asks HomeExamTestPresenter for the exam list, and setExamData copies the result into
 * mList. The refresh and load-more callbacks are forwarded to the presenter, and it answers
 * through refreshSuccess and loadMoreSuccess. A bottom share popup is wired up in getChildView,
 * each option runs shareWXAndQQ with the fields of currentItem, and mShareListener reports the
 * result as a toast.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.bean.tiku.HomeExamData
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.ExamSheetAdapter
import com.lorlezo.module_tiku.contract.HomeExamTestContract
import com.lorlezo.module_tiku.presenter.HomeExamTestPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home_find_exam.*
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class HomeExamTestFragment: BasePresenterFragment<String,HomeExamTestContract.View,HomeExamTestContract.Presenter>(),HomeExamTestContract.View,CommonPopWindow.ViewClickListener, OnRefreshListener, OnLoadMoreListener{


    /**
     * Returns the same instance held in mPresenter, so the base class works with the presenter
     * that initData, onRefresh and onLoadMore call.
     */
    override fun getPresenter(): IPresenter<HomeExamTestContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_find_exam

    }

    var mPresenter= HomeExamTestPresenter()
    override fun setData(list: ArrayList<FindExamData>) {

    }

    /**
     * Both pull gestures are switched off, so pulling find_exam_refresh does not start onRefresh
     * or onLoadMore.
     */
    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
        find_exam_refresh.setEnableRefresh(false)
        find_exam_refresh.setEnableLoadMore(false)
        find_exam_refresh.setOnTouchListener { v, event ->

            ToastUtils.showShort("====find_exam_refresh======setOnTouchListener=========")
            // Returning false leaves the touch unconsumed, so the layout still gets and handles
            // the event.
            false
        }


    }
    /**
     * setExamData changes this list in place and never replaces the reference, so an adapter built
     * on it sees the new items after notifyDataSetChanged.
     */
    private val mList = arrayListOf<HomeExamData>()
    var mAdapter: ExamSheetAdapter?=null
    private lateinit var mScrollListener: ScrollListener
    override fun initData() {
        mPresenter.getExamList()
    }
    /**
     * Replaces the list rather than appending to it, so 5 old items followed by 3 new ones leave
     * exactly 3. If mAdapter is null, the data changes but nothing is redrawn.
     */
    fun setExamData(examList:List<HomeExamData>){
        mList.clear()
        mList.addAll(examList)
        mAdapter?.notifyDataSetChanged()
        LogUtils.d("首页模考的数据-----》"+examList.size)
    }


    /**
     * Reads text in the "yyyy-MM-dd HH:mm:ss" form in the device's default time zone and returns
     * epoch milliseconds. Text that does not match makes parse throw ParseException.
     */
    private fun parseTime(time: String):Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date_now = sdf.format(System.currentTimeMillis())
        val date = sdf.parse(time)
       return  date.time
    }


    /**
     * The popup passes in its own view because showShareDialot registers this class through
     * setViewOnClickListener. throttleFirst lets the first tap through and drops any further taps
     * for 300 ms, so a double tap cannot start a share twice. A null view throws at the !! call.
     */
    @SuppressLint("CheckResult")
    override fun getChildView(popupWindow: PopupWindow?, view: View?, layoutResId: Int) {
        RxView.clicks(view!!.findViewById(R.id.tv_cancel)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                popupWindow?.dismiss()
            }
        })
        RxView.clicks(view.findViewById(R.id.ll_wx_friend)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                popupWindow?.dismiss()
            }
        })
        RxView.clicks(view.findViewById(R.id.ll_wx_around)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                popupWindow?.dismiss()

            }
        })
        RxView.clicks(view.findViewById(R.id.ll_qq_class)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                popupWindow?.dismiss()
            }
        })
    }

    private var currentItem: HomeExamData?=null
    /**
     * Shows the pop_share_wx_qq layout at full width and content height, anchored to the bottom of
     * ll_layout. Outside touches do not close it, and the background is dimmed to alpha 0.6.
     */
    private fun showShareDialot(){
        CommonPopWindow.newBuilder().setView(R.layout.pop_share_wx_qq)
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

    //分享类型：1QQ，2微信好友，3朋友圈
    private var currentSharType: String=""


    /**
     * Each callback only shows a toast for success, error or cancel, and the share type it
     * receives is not used.
     */
    private val mShareListener =object : ShareUtils.ShareListener{
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
        }
        override fun onError(type: ShareUtils.SHARE_TYPE?, arg1: Throwable?) {
            ToastUtils.showShort("分享失败")
        }
        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Maps the share type to the code named in the field comment: QQ gives "1", WeChat friend
     * gives "2" and Moments gives "3". Any other type shares nothing and leaves currentSharType
     * unchanged.
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE){
        if (v==ShareUtils.SHARE_TYPE.QQ){
            currentSharType="1"
            ShareUtils.shareQQ(mActivity,currentItem?.share_desc,currentItem?.share_desc,currentItem?.share_img,currentItem?.share_url,mShareListener)
        }else if (v==ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE){
            ShareUtils.shareWeiXinCircle(mActivity,currentItem?.share_desc,currentItem?.share_desc,currentItem?.share_img,currentItem?.share_url,mShareListener)
            currentSharType="3"
        }else if (v==ShareUtils.SHARE_TYPE.WEIXIN) {
            ShareUtils.shareWeiXin(mActivity,currentItem?.share_desc,currentItem?.share_desc,currentItem?.share_img,currentItem?.share_url,mShareListener)
            currentSharType="2"
        }
    }


    /**
     * setScrollListener stores this callback in a lateinit field, so reading that field before
     * setScrollListener runs throws UninitializedPropertyAccessException.
     */
    interface ScrollListener{
        fun onScrollListener(scrollUp:Int)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    /**
     * Stops the refresh indicator once the presenter reports that the refresh is done.
     */
    override fun refreshSuccess() {
        find_exam_refresh.finishRefresh()
    }

    /**
     * Stops the load-more footer once the presenter reports that the next page has loaded.
     */
    override fun loadMoreSuccess() {
        find_exam_refresh.finishLoadMore()
    }

    fun setScrollListener(mScrollListener: ScrollListener) {
        this.mScrollListener = mScrollListener
    }

    override fun unLockSuccess() {
    }
}
