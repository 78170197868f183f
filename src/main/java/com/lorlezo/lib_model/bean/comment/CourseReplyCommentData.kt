package com.lorlezo.lib_model.bean.comment

/**
 * A course comment (info) and one page of its replies.
 */
data class CourseReplyCommentData(
        val info: CourseReplyCommentInfo,
        val list: ArrayList<CourseReplyCommentItemData>
)
