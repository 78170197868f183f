/*
 * On any emitted item, posts the fixed string DETAIL_GO_STUDY to the default EventBus; only
 * String-typed subscribers receive it.
 */
package com.lorlezo.module_course.fragment

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal object GoToStudyConsumer : Consumer<Any> {
    override fun accept(o: Any) {
        EventBus.getDefault().post("DETAIL_GO_STUDY")
    }
}
