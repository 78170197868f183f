/*
 * Pairs a notes year list: getData takes no arguments, and its YearItemBean list, which may be
 * null, reaches showData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.YearItemBean
import java.util.ArrayList

interface TiKuMyNotesYearContract {
    interface Presenter : IPresenter<View> {
        fun getData()
    }

    interface View : IBaseView {
        fun showData(list: ArrayList<YearItemBean>?)
    }
}
