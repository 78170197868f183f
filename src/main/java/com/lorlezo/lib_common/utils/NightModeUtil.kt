package com.lorlezo.lib_common.utils

import com.wind.me.xskinloader.SkinManager

/**
 * Night mode is the "isNightMode" preference. Switching it also loads the "night" skin or the
 * default one, so views styled through SkinManager repaint at once.
 */
object NightModeUtil {
    private const val KEY_NIGHT_MODE = "isNightMode"
    private const val NIGHT_SKIN = "night"

    @JvmStatic
    fun isNightMode(): Boolean {
        return SharedPreferencesUtil.getInstance().getValue(KEY_NIGHT_MODE, false) as Boolean
    }

    @JvmStatic
    fun setNightMode() {
        SharedPreferencesUtil.getInstance().putValue(KEY_NIGHT_MODE, true)
        SkinManager.get().loadNewSkin(NIGHT_SKIN)
    }

    @JvmStatic
    fun setDayMode() {
        SharedPreferencesUtil.getInstance().putValue(KEY_NIGHT_MODE, false)
        SkinManager.get().restoreToDefaultSkin()
    }
}
