/*
 * Pairs a subject picker. Three loaders, for disordered chapters, year units and chapters, all
 * report through one showData that accepts a null list.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import java.util.ArrayList

interface TiKuMyNotesSubjectContract {
    interface Presenter : IPresenter<View> {
        fun getChapterDisorderData()
        fun getYearUnitData()
        fun getChapterData()
    }

    interface View : IBaseView {
        fun showData(list: ArrayList<SubjectItemBean>?)
    }
}
