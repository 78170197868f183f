/*
 * Wraps one page of my question-and-answer comments in its list field.
 */
package com.lorlezo.lib_model.bean.comment

data class MyAnswerQuestionCommentData(
        val list: ArrayList<MyAnswerQuestionCommenItemtData>
)
