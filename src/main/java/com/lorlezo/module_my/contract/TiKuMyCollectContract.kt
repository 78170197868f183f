/*
 * Declares the presenter and view for the collection screen, where the presenter requests tabs and
 * data refreshes and the view takes a CustomTabEntity tab list and a redraw signal.
 */
package com.lorlezo.module_my.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface TiKuMyCollectContract {
    interface Presenter : IPresenter<View> {
        fun getTab()
        fun updateData()
    }

    interface View : IBaseView {
        fun setTabData(list: ArrayList<CustomTabEntity>)
        fun updateDataView()
    }
}
