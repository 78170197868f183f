/*
 * Declares the address-management contract: a Presenter, typed through IPresenter to the nested
 * View, asks to list, add or edit, delete and default user addresses, and the View takes the
 * address list and the province data.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province

interface AddressManagerContract {

    interface Presenter : IPresenter<View> {
        fun getUserAddressList()
        fun getCityData()
        /**
         * All twelve parameters are positional Strings, so swapping two still compiles; addr_id
         * comes last.
         */
        fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String,
                                 province_id: String, addr_city: String, city_id: String,
                                 addr_region: String, region_id: String, addr_detail: String,
                                 addr_code: String,
                                 addr_tag: String, addr_id: String)
        fun deleteAddress(addr_id: String)
        fun setDefaultAddress(addr_id: String)
    }


    interface View : IView {
        fun setAddressList(list: MutableList<AddressData>)
        fun setCitiesData(arrayList: java.util.ArrayList<Province>)
        fun finishView()
    }
}
