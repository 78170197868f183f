/*
 * Builds a WXTeacherServiceDialog for the given activity and shows it at once, from either
 * separate nullable image, number and time strings or a Kefu object.
 */
package com.lorlezo.lib_model.util

import android.app.Activity

import com.lorlezo.lib_model.bean.personal.Kefu
import com.lorlezo.lib_model.dialog.WXTeacherServiceDialog

object WxTeacherServiceUtil {
    fun showWxService(activity:Activity,imgUrl:String?,number:String?,time:String?){
        WXTeacherServiceDialog(activity,imgUrl, number, time).show()
    }
    fun showWxService(activity:Activity,kefuInfo: Kefu){
        WXTeacherServiceDialog(activity, kefuInfo).show()
    }
}
