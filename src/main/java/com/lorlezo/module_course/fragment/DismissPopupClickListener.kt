/*
 * Click listener that dismisses the popup window it holds; with a null window, clicks do nothing.
 */
package com.lorlezo.module_course.fragment

import android.view.View
import android.widget.PopupWindow

internal class DismissPopupClickListener(private val popupWindow: PopupWindow?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        popupWindow?.dismiss()
    }
}
