/*
 * On any emitted item, dismisses the AlertDialog given at construction; the item itself is
 * ignored.
 */
package com.lorlezo.module_course.fragment

import android.support.v7.app.AlertDialog

import io.reactivex.functions.Consumer

internal class UnlockingDialogDismissFirstConsumer<T>(private val dialog: AlertDialog) :
    Consumer<Any> {
    override fun accept(o: Any) {
        dialog.dismiss()
    }
}
