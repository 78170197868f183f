package com.lorlezo.lib_model.bean.tiku

/**
 * The saved answering progress of one kind of practice. record_str is the progress record as the
 * app uploaded it, ctime when it was saved, answer_time the time spent so far.
 */
data class QuestionRecordBean(
        val ctime: String,
        val record_str: String,
        val answer_time: String
)
