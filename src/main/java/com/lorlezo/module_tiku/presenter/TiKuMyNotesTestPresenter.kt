/*
 * Presenter for the test point notes screen: getData asks NoteHelper for the test notes list and
 * hands the result to the view, while refresh does nothing.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.NoteHelper
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuMyNotesTestContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel

class TiKuMyNotesTestPresenter : BasePresenter<TiKuMyNotesTestContract.View>(), TiKuMyNotesTestContract.Presenter {

    val model: TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel  //首页Model
    val mTiKuHomePageModel: TiKuHomePageModel =  ModelTiKuHomePage.tiKuHomePageModel
    var mainModel: MainModel = AllModelSingleton.getMainModel()


    override fun refresh() {
    }
    /**
     * 考点笔记
     */
    override fun getData() {
        NoteHelper.getTestNotesList {
            // The list reaches the view only through this callback, so showData runs whenever
            // NoteHelper calls it back.
            mView.showData(it)
        }
    }

}
