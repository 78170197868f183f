/*
 * Error handler for deleting an operated comment; it ignores the throwable.
 */
package com.lorlezo.lib_comment.presenter

import io.reactivex.functions.Consumer

internal object DeleteOperationCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

}
