package com.lorlezo.lib_common.utils

import android.content.Context

import cn.jpush.android.api.JPushInterface

object JPushUtils {
    private var sequence = 0

    /**
     * Each call gets its own sequence number, as JPush matches replies to requests by it.
     */
    fun setAlias(context: Context, alias: String) {
        sequence++
        JPushInterface.setAlias(context, sequence, alias)
    }
}
