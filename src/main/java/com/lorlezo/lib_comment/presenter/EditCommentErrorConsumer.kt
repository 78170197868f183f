/*
 * Error handler for editing a comment; it ignores the throwable.
 */
package com.lorlezo.lib_comment.presenter

import io.reactivex.functions.Consumer

internal object EditCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

}
