/*
 * Builds one Retrofit instance per backend service key, all sharing the given OkHttpClient and the
 * RxJava 2 call adapter, so service interfaces created from them can return Rx types such as
 * Observable or Single. The instances differ only in the base URL, taken from apiUrl with a
 * service key and a URL, and in the converter used for bodies. All of them are built when the
 * class is constructed, so a base URL that Retrofit cannot parse throws from the constructor.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.help.ResponseConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every property uses the same client, so they share its connection pool, timeouts and
 * interceptors; each property is a var, so reassigning one affects only later readers.
 */
class RetrofitDefault(okHttpClient: OkHttpClient) {

    /**
     * Uses the health key with ResponseConverterFactory, the same setup as the other properties
     * except retrofitPayString.
     */
    var retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("health", "https://health.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitCircle: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("point", "https://point.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitIM: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("im", "https://im.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    var retrofitPay: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("pay", "https://pay.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    /**
     * Uses the same pay key as retrofitPay, but with the scalars converter, so request and
     * response bodies map to String and primitive types instead of going through
     * ResponseConverterFactory.
     */
    var retrofitPayString: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("pay", "https://pay.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

    var retrofitUser: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("user", "https://user.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    /**
     * Uses the idn key; RetrofitUpload has no instance for this key.
     */
    var retrofitidn: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("idn", "https://idn.service.example"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

}
