/*
 * Pairs one info object with a mutable ArrayList of comment items.
 */
package com.lorlezo.lib_model.bean.comment

import java.util.ArrayList

data class QuestionBankCommentData(
    val info: QuestionBankCommentInfo,
    val list: ArrayList<QuestionBankCommentItem>
)
