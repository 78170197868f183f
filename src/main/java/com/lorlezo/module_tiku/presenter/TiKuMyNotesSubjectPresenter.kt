/*
 * Serves the subject notes screen: each of the three getters asks NoteHelper for one kind of note
 * list and passes whatever its callback delivers to the same mView.showData, so the view keeps no
 * record of which list it shows and the last callback to arrive wins.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.NoteHelper
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuMyNotesSubjectContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel

class TiKuMyNotesSubjectPresenter : BasePresenter<TiKuMyNotesSubjectContract.View>(), TiKuMyNotesSubjectContract.Presenter {

    val model: TiKuHomePageModel = ModelTiKuHomePage.tiKuHomePageModel  //首页Model
    val mTiKuHomePageModel: TiKuHomePageModel =  ModelTiKuHomePage.tiKuHomePageModel
    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    /**
     * 单元笔记
     */
    override fun getYearUnitData() {
        NoteHelper.getYearUnitNotesList {
            // mView is read when the callback runs, not when the request starts.
            mView.showData(it)
        }
    }
    /**
     * 章节笔记
     */
    override fun getChapterData() {
        NoteHelper.getHealthChapterNotesList {
            mView.showData(it)
        }
    }
    /**
     * 乱序笔记
     */
    override fun getChapterDisorderData() {
        NoteHelper.getChapterNotesList(true) {
            mView.showData(it)
        }
    }

}
