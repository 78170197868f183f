/*
 * Exposes getService(activity) through a companion object named ServiceUtils.
 */
package com.lorlezo.lib_model.util

import android.app.Activity

class GetServiceUtils {

    companion object ServiceUtils {
        fun getService(activity: Activity) {
        }
    }

}
