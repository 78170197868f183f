/*
 * On any emitted item, calls the fragment's goToIM directly when the chat client reports an
 * earlier login. Otherwise it starts a login whose LoginCallback makes that call on success.
 */
package com.lorlezo.module_course.fragment

import com.hyphenate.chat.ChatClient
import com.lorlezo.lib_model.help.HXHelper

import io.reactivex.functions.Consumer

internal class GoToImConsumer<T>(val fragment: CourseBuyFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            fragment.goToIM()
        } else {
            HXHelper.loginHX(LoginCallback(this))

        }
    }
}
