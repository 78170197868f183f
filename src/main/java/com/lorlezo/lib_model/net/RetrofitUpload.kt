/*
 * Builds the same per-service Retrofit setup as RetrofitDefault, using the same keys, URLs, call
 * adapter and ResponseConverterFactory, from whatever OkHttpClient the caller supplies. It covers
 * five keys: health, point, user, im and pay. It has no scalars pay instance and no idn instance.
 * All instances are built eagerly when the class is constructed.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.help.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Any difference in behaviour from RetrofitDefault comes only from the OkHttpClient passed here,
 * which all five instances share.
 */
class RetrofitUpload(okHttpClient: OkHttpClient) {

    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("health", "https://health.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofit_circle: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("point", "https://point.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
    var retrofit_user: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("user", "https://user.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
    var retrofit_im: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("im", "https://im.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
    /**
     * This is the only pay instance here, and it decodes through ResponseConverterFactory; plain
     * String bodies need RetrofitDefault.retrofitPayString.
     */
    var retrofit_pay: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("pay", "https://pay.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
}
