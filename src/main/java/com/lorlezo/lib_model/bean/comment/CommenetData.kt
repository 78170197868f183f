/*
 * Pairs a comment count, kept as a string rather than a number, with the list of comment items.
 */
package com.lorlezo.lib_model.bean.comment

data class CommenetData(
        var comment_num: String,
        var list: List<CommentListItemBean>
)
