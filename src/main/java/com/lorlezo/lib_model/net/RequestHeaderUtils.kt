/*
 * Builds a User-Agent string for request headers from the system's default and escapes every
 * character outside printable ASCII. It recomputes the string on each access.
 */
package com.lorlezo.lib_model.net

import android.os.Build
import android.webkit.WebSettings
import com.lorlezo.lib_common.base.BaseApplication

object RequestHeaderUtils {
    val userAgent: String
        get() {
            val defaultUserAgent: String
//判断系统版本号
            defaultUserAgent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    WebSettings.getDefaultUserAgent(BaseApplication.context())
                } catch (e: Exception) {
                    System.getProperty("http.agent")
                }
            } else {
                System.getProperty("http.agent")
            }
            /**把UA中包含的不符合UA的字符转义成\u编码，譬如中文之类的*/
            val sb = StringBuffer()
            val length = defaultUserAgent.length
            var i = 0
            while (i < length) {
                val c = defaultUserAgent[i]
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c)
                } else {
                    val b = String.format("\\u%04x", c.toInt())
                    sb.append(b)
                }
                i++
            }
            return sb.toString()
        }
}
