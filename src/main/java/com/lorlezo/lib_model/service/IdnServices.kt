/*
 * Declares one Retrofit endpoint that posts a user profile form to do.php with type=add fixed in
 * the path. The Observable sends the request on subscription and parses the reply as
 * BaseObjectDto<Any>.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseObjectDto

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IdnServices {

    /**
     * Retrofit keeps the query string written in the path and sends the form fields in the body.
     * Every field is a non-null String, so all fifteen are always sent.
     */
    @FormUrlEncoded
    @POST("/controller/do.php?type=add")
    fun addToIdn(@Field("id") id: String,@Field("mast_type") mast_type: String,@Field("shoujihao") shoujihao: String,
                 @Field("id_encode") id_encode: String,@Field("shoujihao_encode") shoujihao_encode: String,
                 @Field("nicheng") nicheng: String,@Field("xingbie") xingbie: String,
                 @Field("touxiang") touxiang: String,@Field("shoujixinxi") shoujixinxi: String,
                 @Field("benke") benke: String,@Field("benke_zhuanye") benke_zhuanye: String,
                 @Field("mubiao") mubiao: String,@Field("mubiao_zhuanye") mubiao_zhuanye: String,
                 @Field("kaoyanshijian") kaoyanshijian: String,
                 @Field("fromtype") fromtype: String
    ):Observable<BaseObjectDto<Any>>
}
