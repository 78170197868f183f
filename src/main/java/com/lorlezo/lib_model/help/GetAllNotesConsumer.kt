/*
 * Forwards each Boolean emitted by the stream to the result callback after writing a log line.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.LogUtils
import io.reactivex.functions.Consumer

class GetAllNotesConsumer(private val result: ((result:Boolean) -> Unit)) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        LogUtils.e("huanghai","concat--subscribe")
        result.invoke(t!!)
    }
}
