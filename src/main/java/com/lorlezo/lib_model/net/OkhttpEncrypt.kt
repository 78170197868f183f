/*
 * Builds an OkHttpClient that signs every request the same way as OkhttpDefault. It adds user,
 * time, app, device and version fields plus an MD5 sign over the sorted fields, but adds no
 * is_night field. After signing, the request goes on to DataEncryptInterceptor, so that
 * interceptor always receives the signed request. Logging stays at header level, and read and
 * write timeouts are shorter than the connect timeout.
 */
package com.lorlezo.lib_model.net

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_model.help.DataEncryptInterceptor
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class OkhttpEncrypt {

    /**
     * Built in init; it has the same name as the field in OkhttpDefault, so callers read both
     * clients the same way.
     */
    var okhttpDefault: OkHttpClient

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // HEADERS logs request and response lines and headers, but no bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS

        val signInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response? {
                val request: Request = chain.request()
                val time: String?
                val userId: String?
                val appId: String?
                val appType: String?

                var sign = ""
                if (request.method() == "GET") {
                    time = request.url().queryParameter("time")
                    userId = request.url().queryParameter("user_id")
                    appId = request.url().queryParameter("app_id")
                    appType = request.url().queryParameter("app_type")
                } else {
                    // Any non-GET method lands here; the cast throws ClassCastException if the
                    // body is null or not a FormBody.
                    val body = request.body() as FormBody
                    val size = body.size()
                    val formBody: FormBody.Builder = FormBody.Builder()
                    // Sorted map that fixes the order of the signed pairs; a repeated name keeps
                    // its last value.
                    val hashMaps: TreeMap<String, String> = TreeMap()

                    var hasUserId = false
                    var hasAppId = false
                    var hasTime = false
                    var hasAppType = false
                    // Presence is judged by name only, so a caller's empty value is kept rather
                    // than defaulted.
                    for (i in 0 until size) {
                        formBody.add(body.name(i), body.value(i))
                        hashMaps[body.name(i)] = body.value(i)

                        if (body.name(i) == "user_id") {
                            hasUserId = true
                        }

                        if (body.name(i) == "app_id") {
                            hasAppId = true
                        }

                        if (body.name(i) == "time") {
                            hasTime = true
                        }
                        if (body.name(i) == "app_type") {
                            hasAppType = true
                        }
                    }

                    // The form path falls back to userIDDefault, while the GET path uses userID.
                    if (!hasUserId) {
                        formBody.add("user_id", UserUtils.userIDDefault)
                        hashMaps["user_id"] = UserUtils.userIDDefault
                    }

                    if (!hasTime) {
                        // Seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
                        val now = (System.currentTimeMillis() / 1000).toString()
                        formBody.add("time", now)
                        hashMaps["time"] = now
                    }

                    if (!hasAppId) {
                        formBody.add("app_id", "health_0920")
                        hashMaps["app_id"] = "health_0920"
                    }

                    if (!hasAppType) {
                        formBody.add("app_type", TiKuHelper.getUrlTiKuType())
                        hashMaps["app_type"] = TiKuHelper.getUrlTiKuType()
                    }

                    // Always appended, even when the caller sent the same names; the map then
                    // holds these values.
                    formBody.add("from_device", "1")
                    formBody.add("idfa", UUID10Utils.getMacAddress())
                    formBody.add("secret", UserUtils.secret)
                    formBody.add("token", UserUtils.token)
                    formBody.add("version", AppUtils.getAppVersionCode().toString())
                    hashMaps["from_device"] = "1"
                    hashMaps["idfa"] = UUID10Utils.getMacAddress()
                    hashMaps["secret"] = UserUtils.secret
                    hashMaps["token"] = UserUtils.token
                    hashMaps["version"] = AppUtils.getAppVersionCode().toString()
                    // Produces key=value pairs with no separator in key order, e.g.
                    // "app_id=xtime=10", followed by the fixed suffix.
                    for (key in hashMaps.entries){
                        sign += "${key.key}=${key.value}"
                    }
                    sign += "SIGN_KEY_PLACEHOLDER"
                    // Added after hashing, so the digest never includes sign itself.
                    formBody.add("sign",Md5Util.MD5Encode(sign))
                    val newBody = formBody.build()
                    // Replaces any earlier user-Agent, and post() sets the method to POST.
                    val newRequest = request.newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader(
                            "user-Agent",
                            RequestHeaderUtils.userAgent
                        )
                        .post(newBody)
                        .build()
                    return chain.proceed(newRequest)
                }


                // These are appended without checking for existing copies of the same names.
                var url = request.url().newBuilder()
                    .addQueryParameter("from_device", "1")
                    .addQueryParameter("idfa", UUID10Utils.getMacAddress())
                    .addQueryParameter("secret", UserUtils.secret)
                    .addQueryParameter("token", UserUtils.token)
                    .addQueryParameter("version", AppUtils.getAppVersionCode().toString())
                    .build()
                // Missing and empty both count as absent here, so an empty caller value gets a
                // second, filled copy.
                if (userId.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("user_id", UserUtils.userID).build()
                }

                if (appType.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("app_type", TiKuHelper.getUrlTiKuType())
                        .build()
                }

                if (appId.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("app_id","health_0920")
                        .build()
                }

                if (time.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("time", (System.currentTimeMillis() / 1000).toString()).build()
                }

                // Reads back the complete URL so every default appended above is covered by the
                // signature; a later duplicate overrides an earlier one.
                val urlSize = url.querySize()
                val hashMaps: TreeMap<String, String> = TreeMap()
                for (i in 0 until urlSize) {
                    hashMaps[url.queryParameterName(i)] = url.queryParameterValue(i)
                }
                for (key in hashMaps.entries){
                    sign += "${key.key}=${key.value}"
                }
                sign += "SIGN_KEY_PLACEHOLDER"
                // sign is appended only after its digest is computed from all other parameters.
                url = url.newBuilder().addQueryParameter("sign",Md5Util.MD5Encode(sign)).build()
                val newRequest = request.newBuilder()
                    .removeHeader("user-Agent")
                    .addHeader(
                        "user-Agent",
                        RequestHeaderUtils.userAgent
                    )
                    .header("Content_Type", "application/json")
                    .method(request.method(), request.body()).url(url)
                    .build()
                return chain.proceed(newRequest)
            }
        }
       // Built directly by its constructor, so the !! below cannot throw.
       val interceptorLeancloud: Interceptor? = DataEncryptInterceptor()

        // Application interceptors run in the order they are added: signing first, then
        // DataEncryptInterceptor, and the network logger last sees what goes on the wire.
        okhttpDefault = OkHttpClient.Builder()
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(signInterceptor)
            .addInterceptor(interceptorLeancloud!!)
            .retryOnConnectionFailure(true) //错误重连
            .connectTimeout(1000L, TimeUnit.SECONDS)
            .readTimeout(200L, TimeUnit.SECONDS)
            .writeTimeout(200L, TimeUnit.SECONDS).build()

    }
}
