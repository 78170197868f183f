/*
 * Declares Retrofit endpoints for electronic readings: a GET that loads every reading type, and a
 * POST that loads readings matching a caller-built query body. Both emit a BaseObjectDto holding a
 * String through an RxJava Observable.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_common.bean.BaseObjectDto
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface Assets1Service {
        /**
         * 获取电子书籍类型
         */
        @GET("assets/app/assets/electronicReadingsType/loadAll")
        fun getReadingsType(): Observable<BaseObjectDto<String>>

        /**
         * 根据类型获取电子书籍
         */
        @POST("assets/app/assets/electronicReadings/loadAllByQuery")
        fun getReadingsByType(@Body requestBody: RequestBody): Observable<BaseObjectDto<String>>
}
