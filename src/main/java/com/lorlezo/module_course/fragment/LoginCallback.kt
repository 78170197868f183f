/*
 * Chat login callback that, on success, switches to the UI thread before calling goToIM on the
 * consumer's fragment; errors and progress are ignored.
 */
package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.ViewUtils
import com.hyphenate.helpdesk.callback.Callback

internal class LoginCallback(private val consumer: GoToImConsumer<*>) : Callback {

    override fun onSuccess() {
        ViewUtils.runOnUiThread {
            consumer.fragment.goToIM()
        }

    }

    override fun onError(code: Int, error: String?) {

    }

    override fun onProgress(progress: Int, status: String?) {

    }
}
