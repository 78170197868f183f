package com.lorlezo.lib_common.utils

import android.os.Build

class MobileUtils {

    companion object StaticParams {
        private const val MOBILE_KEY = "DES_KEY_PLACEHOLDER"

        /**
         * The phone number as the API's mobile_desc field wants it: DES-encrypted by DesUtil with
         * MOBILE_KEY.
         */
        fun getMobileDesc(mobile: String): String {
            return DesUtil.encode(MOBILE_KEY, mobile)
        }

        /**
         * Maker and model, e.g. "Xiaomi MI 8"; null when the device reports no model.
         */
        fun getSystemDevice(): String? {
            val model = Build.MODEL ?: return null
            return if (Build.MANUFACTURER.isNullOrEmpty() || model.startsWith(Build.MANUFACTURER, true)) model else "${Build.MANUFACTURER} $model"
        }
    }
}
