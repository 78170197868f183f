package com.lorlezo.lib_common.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock

object Util {
    private const val MIN_CLICK_DELAY_TIME = 1000L
    private var lastClickTime = 0L

    fun isDebug(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * True when the tap may go ahead: the first tap, or one at least a second after the last
     * accepted tap. Taps in between return false.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false
        }
        lastClickTime = now
        return true
    }
}
