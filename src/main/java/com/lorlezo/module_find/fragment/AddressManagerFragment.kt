/*
 * Lists the user's saved addresses and routes each list action to the presenter or to the edit
 * screen. The presenter loads the list in initData and later hands it back through setAddressList.
 * Adding and editing both go through skipToFragment, which packs an edit flag and, when editing,
 * the chosen adapter item into a Bundle for EditUserAddressFragment. Deleting takes two steps:
 * onDeleteClick remembers the id and opens the hint dialog, and the dialog's confirm callback
 * onButtonClick sends that remembered id to the presenter. Choosing an item passes it to the host
 * activity and closes the screen.
 */
package com.lorlezo.module_find.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.adapter.AddressManagerAdapter
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.presenter.AddressManagerPresenter
import kotlinx.android.synthetic.main.fragment_address_manager.*

class AddressManagerFragment : BasePresenterFragment<String, AddressManagerContract.View,AddressManagerContract.Presenter>() ,
        AddressManagerContract.View, View.OnClickListener,
        AddressManagerAdapter.AddressAdapterItemClickListener, HintDialog.ConfrimButtonListener {

    // Carries the id from onDeleteClick to onButtonClick; a second delete click before confirming
    // overwrites it, so only the latest id is deleted.
    private var deleteAddID = ""
    var mPresenter: AddressManagerPresenter = AddressManagerPresenter()
    var mAdapter=AddressManagerAdapter()
    var deleteDialog:HintDialog?=null

    // Written just before every skipToFragment call, false by the add button and true by
    // onEditClick, and copied into the editor's arguments as "is_edit_address".
    var is_edit_address=false

    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_address_manager
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity as Activity?)
        address_manager_recycle.layoutManager=LinearLayoutManager(mActivity)
        address_manager_recycle.adapter=mAdapter
        address_manager_recycle.setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        // Passing this fragment as the listener makes the dialog's confirm button call
        // onButtonClick.
        deleteDialog= HintDialog(mActivity,this)
        address_manager_add.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.getUserAddressList()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.address_manager_add->{
                is_edit_address=false
                // Passing -1 skips the item lookup, so the editor gets only the flag and no
                // "address_info".
                skipToFragment(-1)
            }
        }
    }

    // A negative position opens the editor without an existing address.
    private fun skipToFragment(position: Int) {
        val editUserAddressFragment=EditUserAddressFragment()
        val bundle=Bundle()
        bundle.putBoolean("is_edit_address",is_edit_address)
        if(position>=0) {
            // Position must be a valid adapter index, as supplied by onEditClick.
            bundle.putSerializable("address_info", mAdapter.getItem(position))
        }
        // Host activity must be AddressManagerActivity; the cast throws ClassCastException
        // otherwise.
        editUserAddressFragment.arguments=bundle
        (mActivity as AddressManagerActivity).skipToFragment(this,editUserAddressFragment)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this event string reloads the list, so a saved address shows up on return; any
        // other event is ignored.
        if(selectTagEvent.equals("add_address_success")){
            mPresenter.getUserAddressList()
        }
    }

    override fun setAddressList(list: MutableList<AddressData>) {
        mAdapter.setNewData(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun onEditClick(position: Int) {
        is_edit_address=true
        skipToFragment(position)
    }

    override fun onDeleteClick(add_id: String) {
        deleteAddID=add_id
        deleteDialog?.show()
    }

    override fun onDefaultClick(add_id: String) {
        mPresenter.setDefaultAddress(add_id)
    }

    override fun onItemSelect(addressInfo: AddressData) {
        (mActivity as AddressManagerActivity).setSelectResult(addressInfo)
        // The result is stored on the host first, then the whole activity finishes, so selecting
        // an address ends address management.
        mActivity.finish()
    }

    override fun onButtonClick() {
        // Sends whatever id the last onDeleteClick stored.
        mPresenter.deleteAddress(deleteAddID)
    }

    override fun finishView() {
    }

    override fun setCitiesData(arrayList: ArrayList<Province>) {
    }
}
