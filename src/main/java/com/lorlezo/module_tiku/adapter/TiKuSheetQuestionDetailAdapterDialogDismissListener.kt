package com.lorlezo.module_tiku.adapter

import android.content.DialogInterface

/**
 * Dismiss listener of the add-tag dialog; it keeps no state, so one object serves every dialog.
 */
object TiKuSheetQuestionDetailAdapterDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
