/*
 * Shows the payment-success screen, driven by an AgreementBean and an order id read from
 * SharedPreferences. agreement == "1" selects the agreement layout and hides the plain one, and
 * reg_information == "1" sets the action-button labels. Either action button then opens the
 * registration screen in edit mode for the order, or posts "jump_course_list_later", and in both
 * cases finishes the activity. Two further controls open the order detail and the agreement web
 * page without finishing. Every control takes only the first click in each 300 ms window, and each
 * initView run ends by posting "pay_sucess".
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.text.Html
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.AgreementBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.PaySuccessContract
import com.lorlezo.module_my.presenter.PaySuccessPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_pay_success.*

import org.greenrobot.eventbus.EventBus

class PaySuccessFragment : BasePresenterFragment<String, PaySuccessContract.View,PaySuccessContract.Presenter>(),
        PaySuccessContract.View {
    /**
     * This is null when nothing is stored under "agreement_bean". Every read uses ?., so a null
     * bean behaves like agreement and reg_information both differing from "1".
     */
    private var agreementBean:AgreementBean?=null
    private var mPresenter = PaySuccessPresenter()
    private var needAgreement = ""
    private var needRegInfo = ""
    /**
     * This holds "" when no order id is stored.
     */
    private var orderId = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_pay_success
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // The safe-typed cast still throws if a non-null object of another type is stored under
        // that key.
        agreementBean = SharedPreferencesUtil.getInstance().getObject("agreement_bean") as AgreementBean?
        orderId = SharedPreferencesUtil.getInstance().getValue("order_item_order_id","") as String
        // A null bean or any agreement value other than "1" takes the no-agreement layout.
        if("1"==agreementBean?.agreement){
            has_agreement_layout.visibility = View.VISIBLE
            no_agreement_layout.visibility = View.GONE
            if("1"==agreementBean?.reg_information){
                add_registration_info.text = "知道了,去补充报考信息"
            }else{
                add_registration_info.text = "知道了,进入课程学习"
            }
            agreement_info_content.text = Html.fromHtml(agreementBean?.agreement_intro)
            look_agreement_tv.setText(Html.fromHtml("您可以去<font color='#3982f7'>查看协议</font>"))
        }else{
            no_agreement_layout.visibility = View.VISIBLE
            has_agreement_layout.visibility = View.GONE
            if("1"==agreementBean?.reg_information){
                no_agreement_info_btn.text ="去补充报考信息"
            }else{
                no_agreement_info_btn.text = "进入课程学习"
            }
        }
        // throttleFirst lets the first click through and drops any others within 300 ms, so a
        // double tap cannot navigate or finish twice.
        RxView.clicks(no_agreement_info_btn)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        if("1"==agreementBean?.reg_information){
                            // Only is_edit = true, have_identity_card = false and the order id are
                            // sent. No reg_info or image extras are passed, unlike the list
                            // screen's navigation.
                            ARouter.getInstance()
                                    .build("/my/RegistrationInformationActivity")
                                    .withBoolean("is_edit", true)
                                    .withBoolean("have_identity_card",false)
                                    .withString("order_item_order_id",orderId)
                                    .navigation()
                        }else{
                            EventBus.getDefault().post("jump_course_list_later")
                        }
                        // finish runs after either branch, so this screen never stays open after
                        // an action button is pressed.
                        mActivity.finish()
                    }
                })
        // This button, on the agreement layout, repeats the no-agreement button's logic exactly; a
        // change to one should be matched in the other.
        RxView.clicks(add_registration_info)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        if("1"==agreementBean?.reg_information){
                            ARouter.getInstance()
                                    .build("/my/RegistrationInformationActivity")
                                    .withBoolean("is_edit", true)
                                    .withBoolean("have_identity_card",false)
                                    .withString("order_item_order_id",orderId)
                                    .navigation()
                        }else{
                            EventBus.getDefault().post("jump_course_list_later")
                        }
                        mActivity.finish()
                    }
                })

        RxView.clicks(pay_success_go_to_order_detail)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        // This screen is not finished here, so returning from the order detail
                        // lands back on it. is_time_order is always false.
                        ARouter.getInstance()
                                .build("/my/OrderDetailActivity")
                                .withString("order_item_order_id",orderId)
                                .withBoolean("is_time_order", false)
                                .navigation()
                    }
                })

        RxView.clicks(look_agreement_tv)
                .throttleFirst(300,TimeUnit.MILLISECONDS)
                .subscribe {
                    // A null agreement_addr is passed through unchanged as the URL extra.
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "协议条款")
                        .withString("web_view_url",agreementBean?.agreement_addr)
                        .navigation()
                }

        // This is posted on every initView run, after all click listeners are attached.
        EventBus.getDefault().post("pay_sucess")
    }

    override fun showQRCode(imgUrl: String) {
        
    }

    /**
     * This returns the same instance created in the field above.
     */
    override fun getPresenter(): IPresenter<PaySuccessContract.View> {
        return mPresenter
    }

}
