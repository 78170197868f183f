/*
 * Pairs a TiKu home page view with a presenter that loads banner strings and grid Data. Tabs are
 * supplied as com.flyco.tablayout CustomTabEntity items.
 */
package com.lorlezo.module_my.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.Data

import java.util.ArrayList

interface TiKuHomePageContract {
    interface View : IBaseView {
        fun showBannerList(list: ArrayList<String>)
        fun showGirdList(list: ArrayList<Data>)
        fun setTabData(list: ArrayList<CustomTabEntity>)
    }

    interface Presenter : IPresenter<View> {
        fun getBannerData()
        fun getGridData()
    }
}
