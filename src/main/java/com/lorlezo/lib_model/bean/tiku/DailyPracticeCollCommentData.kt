/*
 * Carries the item list for DailyPracticeCollCommentBean's data field, exposed as a read-only
 * Kotlin List.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeCollCommentData(
    val list: List<DailyPracticeCollCommentItem>
)
