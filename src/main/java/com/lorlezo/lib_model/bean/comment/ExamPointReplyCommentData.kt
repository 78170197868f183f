package com.lorlezo.lib_model.bean.comment

/**
 * An exam-point comment (info) and one page of its replies.
 */
data class ExamPointReplyCommentData(
        val info: ExamPointReplyCommentInfo,
        val list: ArrayList<ExamPointReplyCommentItemData>
)
