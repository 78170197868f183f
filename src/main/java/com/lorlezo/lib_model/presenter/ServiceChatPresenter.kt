/*
 * Implements ServiceChatContract.Presenter on top of BasePresenter, and its refresh is empty, so
 * calling it has no effect.
 */
package com.lorlezo.lib_model.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ServiceChatContract

class ServiceChatPresenter :  BasePresenter<ServiceChatContract.View>(), ServiceChatContract.Presenter {

    override fun refresh() {
    }
}
