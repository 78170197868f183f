/*
 * Shows a refreshable, paged list of reviews for one goods item, with an optional bottom bar for
 * customer-service chat and buying. getInstance packs the arguments, initView reads them, and
 * initData asks the presenter for the first page by goods_id. The presenter reads getGoodsId and
 * getAppraiseType and answers through setData, refreshSuccess and loadMoresuccess. Pull-to-refresh
 * and load-more on the refresh layout are forwarded to the same presenter. The chat button logs in
 * to the help-desk client first when needed, and buy either routes straight to order confirmation
 * or opens an option dialog.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.help.HXHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog as ShopDetailBuyDialog
import com.lorlezo.module_find.presenter.GoodsdAppraisePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_goods_appiaise.*

import java.io.Serializable

class GoodsAppraiseFragment : BasePresenterFragment<String, GoodsAppraiseContract.View
        , GoodsAppraiseContract.Presenter>(), GoodsAppraiseContract.View, OnRefreshListener, OnLoadMoreListener {
    // Filled only when type is 1, so with any other type the chat button shows a toast and buy
    // does nothing.
    var goodsDetailData: GoodsDetailData? = null
    var goods_id = ""
    var buyDialog: ShopDetailBuyDialog? = null
    var commentAdapter = GoodsDetailCommentAdapter()
    var type = 0
    // The same instance is returned by getPresenter and used directly for requests, so both refer
    // to one presenter.
    private val mPresenter = GoodsdAppraisePresenter()
    var appraise_type = ""
    override fun getPresenter(): IPresenter<GoodsAppraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_goods_appiaise

    override fun initView() {
        // The fragment must be built through getInstance, because a missing arguments bundle
        // throws here.
        type = arguments!!.getInt("type", 0)
        if (type == 1) {
            // With type 1 the bundle must hold a GoodsDetailData, because a null value fails this
            // non-null cast.
            goodsDetailData = arguments!!.getSerializable("shop_select_goods_info") as GoodsDetailData
            goods_appraice_bottom_layout.visibility = View.VISIBLE
        } else {
            goods_appraice_bottom_layout.visibility = View.GONE
        }
        // Both strings come from getInstance and are read back by the presenter through
        // getAppraiseType and getGoodsId.
        appraise_type = arguments!!.getString("appraise_type")
        goods_id = arguments!!.getString("goods_id")
        goods_appraice_customer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val instance = ChatClient.getInstance()
                // A client that is already logged in opens chat directly. Otherwise login runs
                // first, and both of its results are moved to the UI thread before they start an
                // activity or show a toast.
                if (instance.isLoggedInBefore()) {
                    goToIM()
                } else {
                    HXHelper.loginHX(object : Callback {
                        override fun onSuccess() {
                            ViewUtils.runOnUiThread(object : Runnable {
                                override fun run() {
                                    goToIM()
                                }
                            })
                        }

                        override fun onError(errorCode: Int, msg: String?) {
                            // Shown only when the login above fails.
                            ViewUtils.runOnUiThread(object : Runnable {
                                override fun run() {
                                    ToastUtils.showShort("请尝试重新登录")
                                }
                            })
                        }

                        override fun onProgress(progress: Int, _status: String?) {

                        }
                    })
                }

            }
        })
        shop_detail_buy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (goodsDetailData != null) {
                    // Goods with a single option go straight to order confirmation; others open the option dialog
                    if (goodsDetailData!!.service_type == "1" || (goodsDetailData!!.service_type == "2"
                                    && goodsDetailData!!.one_list[0].two_list[0].three_list.size == 1)) {
                        // Cast to ArrayList so it can travel as a Serializable extra.
                        var item = goodsDetailData!!.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>

                        ARouter.getInstance().build("/find/ConfirmOrderActivity")
                                .withInt("shop_buy_num", 1)
                                .withString("shop_select_goods_str", "")
                                .withSerializable("shop_select_one_list", item)
                                .withSerializable("shop_select_goods_info", goodsDetailData)
                                .navigation()
                    } else {
                        // A new dialog is created on every tap. setWhereFrom runs before show, and
                        // the data is supplied after it.
                        buyDialog = ShopDetailBuyDialog(mActivity!!)
                        buyDialog?.setWhereFrom(1)
                        buyDialog?.show()
                        if (goodsDetailData != null) {
                            buyDialog?.setData(goodsDetailData!!)
                        }
                    }

                }
            }
        })
        goods_appraise_refresh.setOnRefreshListener(this)
        goods_appraise_refresh.setOnLoadMoreListener(this)
        goods_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity!!)
        goods_appraice_recycleview.adapter = commentAdapter
    }

    /**
     * Opens the customer service chat with the current goods attached.
     */
    fun goToIM() {
        // Chat always carries goods details, so without them the user only gets a toast.
        if (null == goodsDetailData) {
            ToastUtils.showShort("获取不到商品信息")
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("have_goods", true)
        bundle.putString("goods_name", goodsDetailData?.goods_name)
        bundle.putString("goods_price", goodsDetailData?.price_discount_range)
        bundle.putString("goods_img", goodsDetailData?.thumb_url)
        // The visitor's nickname and name are both the app name joined to the stored user name by
        // a hyphen, and the phone comes from UserUtils.
        val visitorInfo = ContentFactory.createVisitorInfo(null)
        visitorInfo.nickName("${resources.getString(R.string.app_name)}-${UserUtils.getUserName()}").name("${resources.getString(R.string.app_name)}-${UserUtils.getUserName()}").phone(UserUtils.getUserPhone())


        val build = IntentBuilder(mActivity!!)
                .setTargetClass(ServiceChatActivity::class.java)
                .setVisitorInfo(visitorInfo)
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .setBundle(bundle).build()
        startActivity(build)
    }

    override fun initData() {
        // Only the first load happens here; later pages come through onRefresh and onLoadMore.
        mPresenter.getGoodsAppraise(goods_id)
    }

    override fun loadMoresuccess() {
        // The safe call avoids a crash when the presenter answers after the layout's view has
        // gone.
        goods_appraise_refresh?.finishLoadMore()
    }

    override fun refreshSuccess() {
        goods_appraise_refresh?.finishRefresh()
    }

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        // Hands the list received from the presenter straight to the adapter.
        commentAdapter.setNewData(mList)
    }

    override fun getGoodsId() = goods_id
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun getAppraiseType() = appraise_type
    companion object {
        /**
         * Packs every value initView reads, so this is the way to create the fragment.
         */
        fun getInstance(type: Int, goods_id: String,
                        serializable: Serializable?
                        , appraiseType: String): GoodsAppraiseFragment {
            val fragment = GoodsAppraiseFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("goods_id", goods_id)
            bundle.putSerializable("shop_select_goods_info", serializable)
            bundle.putString("appraise_type", appraiseType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
