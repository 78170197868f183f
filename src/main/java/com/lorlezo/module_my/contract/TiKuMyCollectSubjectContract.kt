/*
 * Pairs a presenter that only requests tabs with a view that only takes a CustomTabEntity tab
 * list, with no data-refresh call as in the collection contract.
 */
package com.lorlezo.module_my.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface TiKuMyCollectSubjectContract {
    interface Presenter : IPresenter<TiKuMyCollectSubjectContract.View> {
        fun getTab()
    }

    interface View : IBaseView {
        fun setTabData(list: ArrayList<CustomTabEntity>)
    }
}
