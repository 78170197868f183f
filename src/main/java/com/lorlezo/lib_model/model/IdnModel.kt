/*
 * Builds the Idn registration request from the stored user details and returns the service's
 * Observable unchanged, leaving result checks to the caller.
 */
package com.lorlezo.lib_model.model

import android.os.Build

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_model.service.IdnServices
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable

/**
 * Each addToIdn call reads UserUtils afresh. The arguments are positional: the fourth is the MD5
 * of the user ID, and three slots are sent as empty strings.
 */
class IdnModel (private val mService: IdnServices){

    /**
     * 将用户信息添加到Idn
     */
    fun addToIdn(): Observable<BaseObjectDto<Any>> =
        mService.addToIdn(
            UserUtils.getUserID(),
            "myxizongshizheng",
            UserUtils.getUserPhone(),
            Md5Util.MD5Encode(UserUtils.getUserID()),
            MobileUtils.getMobileDesc(UserUtils.getUserPhone()),
            UserUtils.getUserName(),
            "",
            UserUtils.getUserIcon(),
            Build.MODEL,
            UserUtils.getUserCollegesName(),
            UserUtils.getUserCollegesMajorName(),
            "",
            "",
            UserUtils.getUserPostgraduateTime(),
            "jiankangguanlishi"
        )
}
