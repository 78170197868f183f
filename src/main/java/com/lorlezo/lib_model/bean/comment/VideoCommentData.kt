package com.lorlezo.lib_model.bean.comment

/**
 * One page of a video's comments; num is the total count as a String.
 */
data class VideoCommentData(
        val list: ArrayList<CommentListItemBean>,
        val num: String
)
