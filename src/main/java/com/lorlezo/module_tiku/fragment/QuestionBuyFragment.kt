/*
 * Shows a question-bank product's detail and sends the user to order confirmation. initView reads
 * the goods id from the host activity's intent and sets up the detail image list. It also wires
 * throttled clicks for back and for two buy controls. initData asks the presenter for that id's
 * product, and showData stores the result in mShopData and fills the price, label and button
 * views. Both buy controls send identical extras built from mShopData, so they depend on showData
 * having already run.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.QuestionBuyAdapter
import com.lorlezo.module_tiku.contract.QuestionBuyContract
import com.lorlezo.module_tiku.presenter.QuestionBuyPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_question_buy.*
import java.io.Serializable
import java.util.concurrent.TimeUnit

class QuestionBuyFragment : BasePresenterFragment<String, QuestionBuyContract.View, QuestionBuyContract.Presenter>(), QuestionBuyContract.View {

    override fun getPresenter(): IPresenter<QuestionBuyContract.View> = mPresenter


    /**
     * Stays null until showData is called. The buy handlers read it directly.
     */
    private var mShopData:GoodsDetailData? = null
    private var mPresenter = QuestionBuyPresenter()

    private var serviceID = ""
    private var mAdapter = QuestionBuyAdapter()
    private var detailAdapter = ShopDetailContentAdapter()

    override fun initLayoutId(): Int = R.layout.fragment_question_buy

    @SuppressLint("CheckResult")
    override fun initView() {
        // The "goods_id" extra is required. serviceID is a non-null String, so if the extra is
        // missing, the assignment fails at runtime.
        serviceID = mActivity.intent.getStringExtra("goods_id")
        shop_detail_recycle.layoutManager = LinearLayoutManager(mActivity)
        shop_detail_recycle.adapter = detailAdapter
        shop_detail_recycle.setHasFixedSize(true)
        // throttleFirst passes a tap and then ignores further taps for 300 ms. For taps at 0, 200
        // and 350 ms, only the taps at 0 and 350 ms act.
        RxView.clicks(back_layout).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        mActivity.finish()
                    }
                })
        RxView.clicks(buy_btn).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    // The selection passed on is the three_list of the first two_list in the first
                    // one_list. This needs mShopData to be set and each of those lists to have at
                    // least one entry. The quantity is fixed at 1 and the goods string is empty.
                    override fun accept(o: Any) {
                        //跳转到支付页面
                        ARouter.getInstance().build("/find/ConfirmOrderActivity")
                                .withInt("shop_buy_num", 1)
                                .withString("shop_select_goods_str", "")
                                .withSerializable("shop_select_one_list", mShopData?.one_list!![0].two_list[0].three_list as Serializable)
                                .withBoolean("is_from_tiku",true)
                                .withSerializable("shop_select_goods_info", mShopData)
                                .navigation()
                    }
                })

        // This text button does the same navigation as buy_btn. showData makes it visible only
        // when no bottom image URL is provided.
        RxView.clicks(tv_buy_btn).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        //跳转到支付页面
                        ARouter.getInstance().build("/find/ConfirmOrderActivity")
                                .withInt("shop_buy_num", 1)
                                .withString("shop_select_goods_str", "")
                                .withSerializable("shop_select_one_list", mShopData?.one_list!![0].two_list[0].three_list as Serializable)
                                .withBoolean("is_from_tiku",true)
                                .withSerializable("shop_select_goods_info", mShopData)
                                .navigation()
                    }
                })
    }

    override fun initData() {
        mPresenter.getQuestionShopInfo(serviceID)
    }

    override fun showData(mData: GoodsDetailData) {
        mShopData = mData
        detailAdapter.setNewData(mData.content_img_url)
        // An empty bottom image URL means the plain text button is used. Otherwise the image is
        // loaded into buy_btn.
        if (mData.botton_img_url.length == 0) {
            tv_buy_btn.visibility = android.view.View.VISIBLE
        } else {
            Glide.with(mActivity).load(mData.botton_img_url).into(buy_btn)
        }
        // The discounted price goes through FormatUtils, but the original price range is shown as
        // given.
        discount_price.text = FormatUtils.formatPrice(mData.price_discount_range)
        goods_price.text = mData.price_range
        //设置中划线
        goods_price.paint.flags = goods_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // A null or empty label set hides the icon. Otherwise only the first label's image is
        // loaded.
        if (mData.label_set == null || mData.label_set.isEmpty()) {
            lable_icon.visibility = View.GONE
        } else {
            Glide.with(mActivity).load(mData.label_set[0]).into(lable_icon)
        }
    }

}
