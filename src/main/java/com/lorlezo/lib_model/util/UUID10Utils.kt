/*
 * Looks up the interface named wlan0 and formats its hardware address as colon-separated uppercase
 * hex.
 */
package com.lorlezo.lib_model.util

import android.annotation.SuppressLint

import java.net.NetworkInterface
import java.util.Collections

object UUID10Utils {
    /**
     * 本地获取的mac地址
     */
    @SuppressLint("HardwareIds")
    fun getMacAddress(): String {
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif.name != "wlan0") continue
                // A wlan0 interface without a hardware address returns an empty string, not the
                // fallback below.
                val macBytes = nif.hardwareAddress ?: return ""
                val mac = java.lang.StringBuilder()
                for (b in macBytes) {
                    // Each byte gives two hex digits and a colon. For example, bytes 0x0A, 0x1B
                    // give "0A:1B:", and the trailing colon is removed below.
                    mac.append(String.format("%02X:", b))
                }
                if (mac.isNotEmpty()) {
                    mac.deleteCharAt(mac.length - 1)
                }
                return mac.toString()
            }
        } catch (ex: Exception) {
        }
        // This value is returned when no wlan0 interface exists or any exception occurs.
        return "02:00:00:00:00:00"
    }
}
