/*
 * Feeds the view a fixed sequence: bbb and getData each call showTest six times with indexes 0
 * through 5, while refresh does nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.TestAContract

class TestAPresenter : BasePresenter<TestAContract.View>(), TestAContract.Presenter {

    override fun bbb() {
        for (index in 0..5) {
            mView.showTest(index)
        }
    }

    override fun getData() {
        for (index in 0..5) {
            mView.showTest(index)
        }
    }

    override fun refresh() {
    }

}
