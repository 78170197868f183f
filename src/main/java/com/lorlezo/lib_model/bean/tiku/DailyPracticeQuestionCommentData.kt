/*
 * Holds the comments of a daily-practice question in one list field.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentData(
        val list: ArrayList<DailyPracticeQuestionCommentItem>
)
