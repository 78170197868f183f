/*
 * Connects the FunctionIntroductionContract view to a presenter that keeps no state; refresh does
 * nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.FunctionIntroductionContract

class FunctionIntroductionPresenter : BasePresenter<FunctionIntroductionContract.View>(), FunctionIntroductionContract.Presenter {

    override fun refresh() {
    }

}
