/*
 * Exposes UserService calls for city data and huanxin registration as RxJava Observables. Only
 * huanxinRegistered passes its response through WebManager.flatResult; getCityData returns the
 * service's BaseListObjectDto wrapper as is.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.personal.HxUserData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UserService
import io.reactivex.Observable

class UserModel constructor(private val mUserService: UserService) {
    fun getCityData(): Observable<BaseListObjectDto<Province>> {
        return mUserService.getCityData()
    }
    fun huanxinRegistered(): Observable<HxUserData> {
        return mUserService.huanxinRegistered()
                .flatMap {
                    WebManager.flatResult(it)
                }
    }

}
