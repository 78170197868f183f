package com.lorlezo.lib_model.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.lorlezo.lib_common.base.BaseApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Store of the learner's choices and answer records (question bank type, year filter, answers in
 * progress). getValue returns a value of the default's type.
 */
class SharePreferencesUserUtil private constructor(context: Context) {

    companion object {
        private const val FILE_NAME = "lib_model_user"
        private var instance: SharePreferencesUserUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SharePreferencesUserUtil {
            if (instance == null) {
                instance = SharePreferencesUserUtil(BaseApplication.context())
            }
            return instance!!
        }
    }

    private val sp: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A null value removes the key.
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
     * The stored value converted to the default's type, or the default when the key is absent or
     * can't be converted. A null default reads the value as text.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T): T {
        val stored = sp.all[key] ?: return defaultValue
        val value: Any? = when (defaultValue) {
            null, is String -> stored.toString()
            is Int -> (stored as? Number)?.toInt() ?: stored.toString().toIntOrNull()
            is Long -> (stored as? Number)?.toLong() ?: stored.toString().toLongOrNull()
            is Float -> (stored as? Number)?.toFloat() ?: stored.toString().toFloatOrNull()
            is Boolean -> stored as? Boolean ?: stored.toString().toBoolean()
            else -> stored
        }
        return (value ?: defaultValue) as T
    }

    /**
     * Stores the object by Java serialization; a null object removes the key.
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
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A fresh copy of the stored object, or null when there is none or it can't be read.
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
