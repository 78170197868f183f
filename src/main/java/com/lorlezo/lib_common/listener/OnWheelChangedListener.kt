package com.lorlezo.lib_common.listener

import com.lorlezo.lib_common.widget.WheelView

/**
 * Called each time the wheel's current item changes, with the old and new index.
 */
interface OnWheelChangedListener {
    fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int)
}
