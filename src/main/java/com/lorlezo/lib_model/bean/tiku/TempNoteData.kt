package com.lorlezo.lib_model.bean.tiku

/**
 * A note being written on a question or comment, sent as JSON. type tells what it is written on.
 */
data class TempNoteData(
        val question_id: String,
        val content: String,
        val comment_id: String,
        val type: String,
        val sheet_id: String
)
