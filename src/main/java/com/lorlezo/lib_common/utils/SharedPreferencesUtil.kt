package com.lorlezo.lib_common.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.BaseApplication

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * App-wide key/value store. getValue returns a value of the default's type; a value saved under
 * another type is converted when it can be, so "2020" saved as text reads back as 2020 for an Int
 * default.
 */
class SharedPreferencesUtil private constructor(context: Context) {

    companion object {
        private const val FILE_NAME = "lib_common_config"
        private var instance: SharedPreferencesUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SharedPreferencesUtil {
            if (instance == null) {
                instance = SharedPreferencesUtil(BaseApplication.context())
            }
            return instance!!
        }
    }

    private val sp: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A null value removes the key, so the next getValue returns its default.
     */
    fun putValue(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * A null key has no value, so it gives the default.
     */
    fun getValue(key: String?, defaultValue: Any): Any {
        if (key == null) {
            return defaultValue
        }
        val stored = sp.all[key] ?: return defaultValue
        return when (defaultValue) {
            is String -> stored.toString()
            is Int -> (stored as? Number)?.toInt() ?: stored.toString().toIntOrNull() ?: defaultValue
            is Boolean -> stored as? Boolean ?: stored.toString().toBoolean()
            is Float -> (stored as? Number)?.toFloat() ?: stored.toString().toFloatOrNull() ?: defaultValue
            is Long -> (stored as? Number)?.toLong() ?: stored.toString().toLongOrNull() ?: defaultValue
            else -> stored
        }
    }

    /**
     * Stores the object by Java serialization. An object that cannot be serialized is not stored
     * and the key keeps its previous value.
     */
    fun putObject(key: String, obj: Any?) {
        if (obj == null) {
            remove(key)
            return
        }
        try {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(obj) }
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
        } catch (e: IOException) {
            LogUtils.e("putObject $key", e)
        }
    }

    /**
     * Returns a fresh copy of the stored object, or null when there is none or it cannot be read.
     */
    fun getObject(key: String): Any? {
        val text = sp.getString(key, null) ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
