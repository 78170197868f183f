/*
 * Implements the contract on BasePresenter and adds no behaviour of its own beyond an empty
 * refresh.
 */
package com.lorlezo.health.presenter

import com.lorlezo.health.contract.BeKnockedDownContract
import com.lorlezo.lib_common.base.presenter.BasePresenter

/**
 * @Description:    被挤下线
 */


class BeKnockedDownPresenter : BasePresenter<BeKnockedDownContract.View>(), BeKnockedDownContract.Presenter {
  

    /**
     * Empty body, so a refresh request has no effect here.
     */
    override fun refresh() {
        //不用的事件
    }

}
