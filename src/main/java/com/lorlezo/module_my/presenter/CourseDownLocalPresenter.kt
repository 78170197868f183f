/*
 * Presenter for the local download contract; refresh is empty, so nothing is loaded or shown.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_course.contract.CourseDownLocalContract

class CourseDownLocalPresenter : BasePresenter<CourseDownLocalContract.View>(), CourseDownLocalContract.Presenter {


    override fun refresh() {
    }

}
