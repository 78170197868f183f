package com.lorlezo.lib_common.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/**
 * DES/CBC/PKCS5Padding with Base64 text. The first 8 bytes of the key are both the DES key and
 * the IV.
 */
object DesUtil {

    fun encode(key: String, data: String): String {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Empty or undecodable data gives "".
     */
    fun decode(key: String, data: String?): String {
        if (data.isNullOrEmpty()) {
            return ""
        }
        return try {
            String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    private fun cipher(mode: Int, key: String): Cipher {
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(keyBytes))
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        cipher.init(mode, secretKey, IvParameterSpec(keyBytes.copyOf(8)))
        return cipher
    }
}
