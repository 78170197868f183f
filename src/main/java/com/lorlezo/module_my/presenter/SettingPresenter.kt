/*
 * Presenter for the settings view whose refresh does nothing, adding no behaviour beyond
 * BasePresenter.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.SettingConstract

class SettingPresenter : BasePresenter<SettingConstract.View>(), SettingConstract.Presenter {
    override fun refresh() {

    }
}
