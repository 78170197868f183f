/*
 * Pairs a note-writing view and presenter: writeNote takes fromType, id and comment_id but no
 * text, while the view exposes getSheetID and getContent and receives addSuccess.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface CommentWriteNoteContract {

    interface View : IView {
        fun getSheetID(): String
        fun getContent(): String
        fun addSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun writeNote(fromType: Int, id: String, comment_id: String)
    }
}
