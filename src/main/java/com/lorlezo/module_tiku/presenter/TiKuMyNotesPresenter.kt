/*
 * Holds the main model and the tiku home-page model for the notes screen; refresh() is empty and
 * the shown code starts no loading or requests.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.TiKuMyNotesContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage

class TiKuMyNotesPresenter : BasePresenter<TiKuMyNotesContract.View>(), TiKuMyNotesContract.Presenter {
    var mainModel = AllModelSingleton.getMainModel()
    override fun refresh() {

    }


    val mTiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()

    /**
     * Obtained from the same getTiKuHomePageModel factory as mTiKuHomePageModel.
     */
    val model = ModelTiKuHomePage.getTiKuHomePageModel()

}
