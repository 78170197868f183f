package com.lorlezo.lib_common.utils

import java.util.Calendar

object TimeUtil {

    @JvmStatic
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Midnight at the start of today, local time, in milliseconds: the same value all day long.
     */
    @JvmStatic
    fun getTodayTimes(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
