/*
 * Declares a list contract in which the Presenter takes a nullable isFree string. The View shows
 * the result with a non-null isFree and reads its arguments from a nullable Bundle.
 */
package com.lorlezo.module_course.contract

import android.os.Bundle
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse

interface CourseFreeOrBoutiqueContract {
    interface Presenter : IPresenter<View> {
        fun getFreeOrBoutiqueList(isFree: String?)
    }

    interface View : IBaseView {
        fun showFreeOrBoutique(isFree: String, list: List<ItemFreeOrBoutiqueCourse>)
        fun getFArguments(): Bundle?
    }

}
