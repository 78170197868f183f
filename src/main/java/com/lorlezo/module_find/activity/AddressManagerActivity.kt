/*
 * Hosts an AddressManagerFragment and hands a chosen address back to whoever started it for a
 * result. Back presses let the superclass act first, then call setShowDefaultayout and reset the
 * address_manager title.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.AddressManagerFragment

@Route(path = "/find/AddressManagerActivity")
class AddressManagerActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return AddressManagerFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(getString(R.string.address_manager))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setShowDefaultayout()
        setDefaultTitle(getString(R.string.address_manager))
    }

    fun setSelectResult(addressInfo: AddressData){
        val intent = Intent()
        intent.putExtra("select_Address_info",addressInfo)
        // Code 2 is neither RESULT_OK nor RESULT_CANCELED. Nothing finishes here, so the caller
        // receives it only once the activity closes.
        setResult(2,intent)
    }

}
