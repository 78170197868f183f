/*
 * Connects the LiveDetailsContract view to a presenter that exposes the IMModel from
 * AllModelSingleton as the public mModel; refresh does nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.LiveDetailsContract

class LiveDetailsPresenter : BasePresenter<LiveDetailsContract.View>(), LiveDetailsContract.Presenter {

    /**
     * Taken once, when the presenter is constructed.
     */
    val mModel: IMModel = AllModelSingleton.getIMModel()

    override fun refresh() {
    }


}
