/*
 * A shared touch listener that claims every touch event and does nothing else with it.
 */
package com.lorlezo.module_course.fragment

import android.view.MotionEvent
import android.view.View

internal object ConsumeAllTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
