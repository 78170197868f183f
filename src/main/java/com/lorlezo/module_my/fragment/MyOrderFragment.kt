/*
 * Lists the user's orders with pull-to-refresh and paging, and starts payment for an order through
 * Alipay, UnionPay or WeChat. MyOrderPresenter loads the data and pushes it back through
 * setOrderData, refreshSuccess and loadMoreSuccess. When the user pays, startPay asks the
 * presenter to check the coupon, and orderIsOk then picks the payment channel from pay_type.
 * Alipay results come back on a worker thread and are handed to mHander, and UnionPay results
 * arrive in onActivityResult. Both success paths read the "order_from_type" preference written in
 * orderIsOk to choose the next screen, and post "pay_sucess", which receiveEvent turns into a
 * refresh.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.help.PayResult
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyOrderAdapter
import com.lorlezo.module_my.contract.MyOrderContract
import com.lorlezo.module_my.presenter.MyOrderPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import kotlinx.android.synthetic.main.fragment_my_order.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.TreeMap

class MyOrderFragment : BasePresenterFragment<String, MyOrderContract.View, MyOrderContract.Presenter>(), MyOrderContract.View, MyOrderAdapter.OrderItemClickListener, OnRefreshListener, OnLoadMoreListener {

    override fun getPresenter(): IPresenter<MyOrderContract.View> {
        return mPresenter
    }
    /**
     * Created when the fragment is constructed, so getPresenter can return it even though it is
     * declared below that method.
     */
    var mPresenter = MyOrderPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order
    }

    var mAdapter = MyOrderAdapter()

    override fun initView() {
        super.initView()
        personal_my_order_recycleview.layoutManager = LinearLayoutManager(mActivity)
        personal_my_order_recycleview.adapter = mAdapter
        personal_my_order_recycleview.setHasFixedSize(true)
        // Shown by the adapter whenever its list is empty, including after a refresh that returns
        // nothing.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setOrderItemClickListener(this)
        my_order_refresh_layout.setOnRefreshListener(this)
        my_order_refresh_layout.setOnLoadMoreListener(this)
    }

    override fun initData() {
        mPresenter.getOrderList()
    }

    /**
     * Replaces the adapter's whole list instead of appending to it.
     */
    override fun setOrderData(orderLis: ArrayList<OrderData>) {
        mAdapter.setNewData(orderLis)
    }


    /**
     * The receiving screen reads these two extra keys, so renaming either one breaks the detail
     * page.
     */
    override fun onItemClick(id: String, is_time_out: Boolean) {
        ARouter.getInstance()
                .build("/my/OrderDetailActivity")
                .withString("order_item_order_id", id)
                .withBoolean("is_time_order", is_time_out)
                .navigation()
    }

    /**
     * The spinner stops only when the presenter calls refreshSuccess back.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    /**
     * The footer stops only when the presenter calls loadMoreSuccess back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMore()
    }

    override fun refreshSuccess() {
        my_order_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_order_refresh_layout.finishLoadMore()
    }


    private val ALIPAY_FLAG = 1
    /**
     * Handler() binds to the looper of the thread that builds the fragment, which lets
     * startAliPay's worker thread hand its result back to that thread for the toasts and
     * navigation.
     */
    private var  mHander = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                ALIPAY_FLAG -> {
                    val resultInfo = msg.obj as String
                    val payResult = PayResult(resultInfo)
                    payResult.result
                    val resultStatus = payResult.resultStatus
                    // Status "9000" takes the success path, "8000" shows the pending toast, and
                    // any other status, including null, shows the failure toast.
                    when (TextUtils.equals(resultStatus, "9000")) {
                        true -> {
                            // "0" is also the default, so a missing preference returns the user to
                            // the order list rather than the success page.
                            if (SharedPreferencesUtil.getInstance().getValue("order_from_type", "0") as String == "0") {
                                ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                            } else {
                                ARouter.getInstance().build("/my/PaySuccessActivity").navigation()
                            }
                            // The same string is matched in receiveEvent, so this fragment also
                            // refreshes its own list.
                            EventBus.getDefault().post("pay_sucess")
                            ToastUtils.showShort("支付成功")
                        }
                        else -> {
                            when (TextUtils.equals(resultStatus, "8000")) {
                                true -> ToastUtils.showShort("支付结果确认中")
                                else -> ToastUtils.showShort("支付失败")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the payment call on a new thread and passes the returned string to mHander as
     * ALIPAY_FLAG, which is then parsed in handleMessage.
     */
    fun startAliPay(payInfo: String) {
        Thread(Runnable {
            val result = PayTask(mActivity).pay(payInfo, true)
            LogUtils.e("支付宝返回", result)

            val msg = Message()
            msg.what = ALIPAY_FLAG
            msg.obj = result
            mHander.sendMessage(msg)
        }).start()
    }

    /**
     * The payment outcome comes back later through onActivityResult as the "pay_result" extra.
     */
    private fun startUnionPay(tn: String, model: String) {
        LogUtils.d("tn-----> $tn,----->$model")
        UPPayAssistEx.startPay(mActivity, null, null, tn,
                model)
    }

    /**
     * Created lazily by wechatPayIsOk, so startWechatPay must run after that check or its safe
     * calls do nothing.
     */
    private var wxApi: IWXAPI? = null
    private fun startWechatPay(request: PayReq) {
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        wxApi?.sendReq(request)
    }


    /**
     * Returns false only when the client exists and reports WeChat as not installed.
     */
    private fun wechatPayIsOk(): Boolean {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID")
        }
        if (wxApi != null) {
            if (!wxApi!!.isWXAppInstalled) {
                ToastUtils.showShort("请先安装微信客户端!")
                return false
            }
        }
        return true
    }

    /**
     * TreeMap iterates keys in sorted order, so the string is always built in alphabetical order.
     * For example, {appid=a, noncestr=n} gives "appid=a&noncestr=n&key=…", and the MD5 hex of that
     * string is returned in upper case.
     */
    private fun getPaySign(map:TreeMap<String, String>):String{
        var signSource = StringBuilder()
        for (key in map.keys) {
            LogUtils.d("--->key :" + key + "--->value: " + map[key])
            signSource.append(key + "=" + map[key])
            signSource.append("&")
        }
        signSource.append("key=YOUR_SIGN_KEY")
        return Md5Util.getStringMD5(signSource.toString()).toUpperCase()
    }

    @Throws(JSONException::class)
    override fun orderIsOk(item: OrderData) {
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id", item.orderid)
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", item.agreement as Serializable)
        SharedPreferencesUtil.getInstance().putValue("order_from_type", item.courseType)
        LogUtils.d("-------立即支付回调 ---->" + item.pay_type)
        when (item.pay_type) {
            "2" -> {
                // optString returns an empty string when "sign" is absent, so the SDK receives an
                // empty order string instead of failing here.
                val mOrderInfo = JSONObject(item.rsa_sign.toString())
                val sign = mOrderInfo.optString("sign")
                startAliPay(sign)
            }
            "3" -> {
                val mOrderInfo = JSONObject(item.rsa_sign.toString())
                val sign = mOrderInfo.optString("sign")
                // The mode argument is passed through unchanged to UPPayAssistEx.startPay.
                startUnionPay(sign, "00")
            }
            "4" -> {
                if (wechatPayIsOk()) {
                    LogUtils.d("testtest", "==支持微信支付===${item.rsa_sign}")
                    val req = PayReq()
                    val mOrderInfo = JSONObject(item.rsa_sign.toString())
                    val signData = mOrderInfo.optString("sign")
                    // For WeChat, "sign" holds a nested JSON string that is parsed a second time.
                    val signObj = JSONObject(signData)
                    // Keys use the lowercase wire names that getPaySign signs. The camel-case JSON
                    // fields map onto them one by one, and the same values fill req.
                    val map = TreeMap<String, String>()
                    map.put("appid", signObj.optString("appId"))
                    map.put("partnerid", signObj.optString("partnerId"))
                    map.put("prepayid", signObj.optString("prepayId"))
                    map.put("package", signObj.optString("package"))
                    map.put("noncestr", signObj.optString("nonceStr"))
                    map.put("timestamp", signObj.optString("timeStamp"))
                    req.appId = signObj.optString("appId")
                    req.partnerId = signObj.optString("partnerId")
                    req.prepayId = signObj.optString("prepayId")
                    req.packageValue = signObj.optString("package")
                    req.nonceStr = signObj.optString("nonceStr")
                    req.timeStamp = signObj.optString("timeStamp")
                    // The signature is computed on the device from the six fields above, not taken
                    // from the server payload.
                    req.sign = getPaySign(map)
                    startWechatPay(req)
                    LogUtils.d("testtest", "===跳转到微信支付===")
                } else {
                    LogUtils.d("testtest", "===不支持微信支付===")
                }

            }
        }
    }

    /**
     * Payment does not start here. It is deferred until the presenter has checked the coupon for
     * this order.
     */
    override fun startPay(item: OrderData) {
        // 检查优惠券
        mPresenter.checkCouponIsUse(item.orderid, item)
    }

    /**
     * The "pay_sucess" spelling must match the posts in this class exactly, and any event not
     * listed is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success", "pay_sucess", "add_goods_appraise_success" -> {
                mPresenter.refreshData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result means nothing is handled, so no payment outcome is shown.
        if (data == null) {
            return
        }
        val msg: String = data.getExtras().getString("pay_result")
        // The match ignores case, and any value other than these three is silently ignored. Only
        // "success" navigates and notifies, mirroring the Alipay success path.
        when (msg.toLowerCase()) {
            "success" -> {
                LogUtils.d("union pay success callback")
                if (SharedPreferencesUtil.getInstance().getValue("order_from_type", "0") as String == "0") {
                    ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                } else {
                    ARouter.getInstance().build("/my/PaySuccessActivity").navigation()
                }
                EventBus.getDefault().post("pay_sucess")
                ToastUtils.showShort("支付成功")
            }
            "fail" -> {
                LogUtils.d("union pay fail callback")
            }
            "cancel" -> {
                LogUtils.d("union pay cancel callback")
            }
        }
    }
}
