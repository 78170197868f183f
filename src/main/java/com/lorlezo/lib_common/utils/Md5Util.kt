package com.lorlezo.lib_common.utils

import java.security.MessageDigest

/**
 * Both give the 32-character lowercase hex MD5 of the UTF-8 text.
 */
object Md5Util {

    fun MD5Encode(text: String): String {
        return getStringMD5(text)
    }

    fun getStringMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) {
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }
}
