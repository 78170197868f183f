/*
 * Binds a notes View to a Presenter typed to it: the Presenter fetches point info, video details
 * and paged note batches and adds or clears notes, while the View receives EssentialBean and
 * TIKuNoteBean data, string result codes and an error callback.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean

import java.util.ArrayList

interface CourseNotesContract {

    interface View : IBaseView {

        fun clearResult(code: String)

        fun addCommentNote(code: String)

        fun hideSearch()

        fun showThrowable()

        /**
         * Exposes the host Intent, so a presenter that holds only the View can still reach it.
         */
        fun getIntent(): Intent

        fun showPointInfo(bean: ArrayList<EssentialBean>)

        fun showNoteData(bean: List<TIKuNoteBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getPointInfo(is_night: String, point_id: String)

        fun clearBatch(type: String, note_id: String)

        fun getVideoDetails(videoId: String)

        fun getDataBatch(is_night: String, page: Int, pageSize: Int, keywords: String, is_my: String)

        fun addNoteContent(type: String, question_id: String, comment_id: String, note_id: String, content: String)


    }

}
