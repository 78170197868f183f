/*
 * Pairs a question sheet list: getData takes no arguments, and its TiKuQuestionSheetBean list
 * reaches the view through showData as a non-null ArrayList.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import java.util.ArrayList

interface TiKuSheetContract {
    interface Presenter : IPresenter<View> {
        fun getData()
    }

    interface View : IBaseView {
        fun showData(list: ArrayList<TiKuQuestionSheetBean>)
    }
}
