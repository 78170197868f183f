/*
 * Lists the user's registration-info entries in a RecyclerView and opens the
 * registration-information screen through ARouter, passing the chosen entry's fields as extras.
 * The presenter delivers entries through setData. An empty list or one with two or more entries
 * goes to the adapter. A list of exactly one entry skips the list: that entry's screen opens at
 * once and the host activity finishes. Tapping an unread entry also asks the presenter to mark it
 * read, and an "add_reg_info_success" event asks it to refresh.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.find.HealthRegInfoListData
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyRegistratioinAdapter
import com.lorlezo.module_my.contract.MyRegistrationInfoContract
import com.lorlezo.module_my.presenter.MyRegistrationInfoPresenter

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_registration_info.*

class MyRegistrationInfoFragment : BasePresenterFragment<String, MyRegistrationInfoContract.View,
        MyRegistrationInfoContract.Prsenter>(), MyRegistrationInfoContract.View {
    // The same instance is returned from getPresenter and receives the addRead and refresh calls,
    // so those calls reach the presenter the base class works with.
    private var mPresenter = MyRegistrationInfoPresenter()
    private var mAdapter = MyRegistratioinAdapter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_registration_info
    }

    override fun initView() {
        my_registration_info_recycle.layoutManager = LinearLayoutManager(mActivity)
        // The divider is half a dp thick, and its colour is chosen from the night-mode state once,
        // when the view is set up.
        my_registration_info_recycle.addItemDecoration(RecyclerDecorationHelper(
                resources.getDimensionPixelSize(R.dimen.dp_0_5), if (NightModeUtil.isNightMode())
        resources.getColor(R.color.color_38404b) else resources.getColor(R.color.gray_eaeaea)))
        my_registration_info_recycle.adapter = mAdapter
        // The adapter shows this placeholder whenever it holds no items, for example after setData
        // with an empty list.
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = (adapter.getItem(position) as HealthRegInfoListData)
            ARouter.getInstance()
                    .build("/my/RegistrationInformationActivity")
                    .withBoolean("is_edit", data.id.isNullOrEmpty())
                    .withBoolean("have_identity_card",!data.identity_card.isNullOrEmpty()&&"0"!=data.identity_card)
                    .withString("order_item_order_id",data.orderid)
                    .withString("identity_card_img",data.img)
                    .withSerializable("img_list",if(data.identities.isNullOrEmpty()){
                        arrayListOf<String>()
                    }else{data.identities!! as Serializable})
                    .withSerializable("reg_info",data)
                    .navigation()
            // Only the value "0" triggers addRead, so null or any other is_read value leaves the
            // entry as it is.
            if("0"==data.is_read){
                mPresenter.addRead(data.id,UserUtils.getUserID())
            }
        }
    }

    override fun setData(mList: ArrayList<HealthRegInfoListData>) {
        // With 0 entries the empty view shows, and with 3 entries all are listed. With exactly 1
        // entry the else branch builds the same extras as the item click.
        if(mList.isEmpty()||mList.size>1){
            mAdapter.setNewData(mList)
        }else{
            // A single entry opens its detail page directly and closes this screen
            ARouter.getInstance()
                    .build("/my/RegistrationInformationActivity")
                    .withBoolean("is_edit", mList[0].id.isNullOrEmpty())
                    .withBoolean("have_identity_card",!mList[0].identity_card.isNullOrEmpty()&&"0"!=mList[0].identity_card)
                    .withString("order_item_order_id",mList[0].orderid)
                    .withString("identity_card_img",mList[0].img)
                    .withSerializable("img_list",if(mList[0].identities.isNullOrEmpty()){
                        arrayListOf<String>()
                    }else{mList[0].identities!! as Serializable})
                    .withSerializable("reg_info",mList[0])
                    .navigation()
            // Finishing happens after navigation starts, so going back from the detail screen
            // skips this one-item list. Unlike the click path, no addRead call is made here.
            mActivity.finish()
        }
    }

    override fun getPresenter(): IPresenter<MyRegistrationInfoContract.View> {
        return mPresenter
    }

    // Only "add_reg_info_success" is handled; every other event string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "add_reg_info_success" -> {
                mPresenter.refresh()
            }
        }
    }
}
