package com.lorlezo.module_tiku.helper

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.lorlezo.lib_common.base.BaseApplication

/**
 * Drawables looked up by resource name, for SkinManagerUtils' day and night variants ("x" and
 * "x_night"). An unknown name gives id 0 and no drawable.
 */
object Res {

    fun getDrawableID(name: String): Int {
        val context = BaseApplication.context()
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    fun getDrawable(name: String): Drawable? {
        val id = getDrawableID(name)
        return if (id == 0) null else ContextCompat.getDrawable(BaseApplication.context(), id)
    }
}
