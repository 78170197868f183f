/*
 * A process-wide singleton wraps one private SharedPreferences file of string values. putValue and
 * clear write asynchronously through apply, and getValue reads a value back with a caller-given
 * default.
 */
package com.lorlezo.lib_model.util.explosionfield

import android.content.Context
import android.content.SharedPreferences
import com.lorlezo.lib_common.base.BaseApplication

/**
 * Remembers which comments have their replies expanded ("more" opened), keyed by comment id.
 * Comment screens clear it when they open.
 */
class SharedPreferencesCommentMoreUtil private constructor(context: Context) {

    companion object {
        private const val FILE_NAME = "lib_model_comment_more"
        private var instance: SharedPreferencesCommentMoreUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SharedPreferencesCommentMoreUtil {
            if (instance == null) {
                instance = SharedPreferencesCommentMoreUtil(BaseApplication.context())
            }
            return instance!!
        }
    }

    private val sp: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun putValue(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getValue(key: String, defaultValue: String): String {
        return sp.getString(key, defaultValue) ?: defaultValue
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
