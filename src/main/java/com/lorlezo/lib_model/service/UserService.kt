package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.personal.HxUserData

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * 普通用户的接口service
 */
interface UserService{
    /**获取环信的账号密码**/
    @GET("/index.php/user/other/huanxinRegistered")
    fun huanxinRegistered():Observable<BaseObjectDto<HxUserData>>
    /**获取注册的地址**/
    @GET("/index.php/Data/Data/get_citydata")
    fun getCityData():Observable<BaseListObjectDto<Province>>

}
