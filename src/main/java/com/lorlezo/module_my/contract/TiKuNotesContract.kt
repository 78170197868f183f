/*
 * Binds the notes screen's presenter to its view. The presenter loads paged notes, saves or clears
 * a note, and fetches point and daily details, and the view shows each result or an error. Every
 * argument except page and pageSize is a String.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean

interface TiKuNotesContract {
    interface Presenter : IPresenter<View> {
        fun getDataBatch(is_night: String, page: Int, pageSize: Int, keywords: String, is_my: String, is_year: String, type: String)
        fun addNoteContent(type: String, question_id: String, comment_id: String, note_id: String, content: String)
        fun getPointInfo(is_night: String, point_id: String)
        fun clearBatch(type: String, note_id: String)
        fun getDailyDetailInfo(questionID: String)
    }

    interface View : IBaseView {
        /**
         * Exposes the hosting Intent so a presenter can read whatever the screen was started with.
         */
        val intent: Intent
        fun loadMoreNothing()
        fun showNoteData(data: List<TIKuNoteBean>)
        fun showPointInfo(dataList: ArrayList<EssentialBean>)
        fun addCommentNote(id: String)
        fun clearResult(id: String)
        fun hideSearch()

        fun showThrowable()
    }
}
