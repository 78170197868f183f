/*
 * Declares the notes list screen. getDataBatch pages notes by filter, with showNoteData and
 * loadMoreNothing as the display side. clearBatch and addNoteContent report a code string through
 * clearResult and addCommentNote, and getPointInfo pairs with showPointInfo.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import java.util.ArrayList

interface TiKuMyNotesListContract {

    interface Presenter : IPresenter<View> {
        /**
         * Every filter is a String, including is_night and is_my, while page and pageSize are
         * Ints.
         */
        fun getDataBatch(
            from: String,
            chapter_id: String,
            year: String,
            is_night: String,
            page: Int,
            pageSize: Int,
            keywords: String,
            is_my: String
        )

        fun clearBatch(type: String, note_id: String)
        /**
         * comment_id is the only nullable parameter here.
         */
        fun addNoteContent(
            type: String,
            question_id: String,
            comment_id: String?,
            note_id: String,
            content: String
        )

        fun getPointInfo(is_night: String, point_id: String)
        fun getVideoDetails(videoId: String)
    }

    interface View : IBaseView {

        fun getIntent(): Intent

        fun showNoteData(list: List<TIKuNoteBean>)

        fun loadMoreNothing()

        fun hideSearch()
        fun clearResult(code: String)
        fun addCommentNote(code: String)
        fun showPointInfo(list: ArrayList<EssentialBean>)
    }
}
