/*
 * Consumer that ignores the emitted item and dismisses the AlertDialog it was built with.
 */
package com.lorlezo.module_course.fragment

import android.support.v7.app.AlertDialog

import io.reactivex.functions.Consumer

internal class UnlockingDialogDismissSecondConsumer<T>(private val dialog: AlertDialog) :
    Consumer<Any> {
    override fun accept(o: Any) {
        dialog.dismiss()
    }
}
