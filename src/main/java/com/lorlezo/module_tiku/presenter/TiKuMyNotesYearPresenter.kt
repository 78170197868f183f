/*
 * Presenter for the past years notes screen: getData fetches the year notes list through
 * NoteHelper and shows it, with no filtering or paging done here.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.NoteHelper
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuMyNotesYearContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel

class TiKuMyNotesYearPresenter : BasePresenter<TiKuMyNotesYearContract.View>(), TiKuMyNotesYearContract.Presenter {


    val model: TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel  //首页Model
    val mTiKuHomePageModel: TiKuHomePageModel =  ModelTiKuHomePage.tiKuHomePageModel
    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    override fun getData() {
        // Nothing is shown until the callback fires, and the presenter keeps no copy of the list.
        NoteHelper.getYearNotesList {
            mView.showData(it)
        }
    }
}
