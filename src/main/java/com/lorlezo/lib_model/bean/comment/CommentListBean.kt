/*
 * Wraps the comment data with a status code, a message and a server time, all kept as strings.
 */
package com.lorlezo.lib_model.bean.comment

data class CommentListBean(
        var code: String,
        var `data`: CommenetData,
        var message: String,
        var server_time: String
)
