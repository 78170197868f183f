/*
 * Binds the course collection contract to a presenter whose refresh leaves the view untouched.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CourseCollContract

class CourseCollPresenter : BasePresenter<CourseCollContract.View>(), CourseCollContract.Presenter {


    override fun refresh() {

    }
}
