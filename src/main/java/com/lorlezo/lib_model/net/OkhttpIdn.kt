/*
 * Builds one OkHttpClient whose interceptor stamps every outgoing request with device, user and
 * app fields and a signature before it is sent. GET requests get the extra fields and the sign in
 * the query string. All other requests get them in a rebuilt form body. In both branches any
 * caller-supplied value for user_id, app_id, app_type, time or is_night is kept, and the rest are
 * filled in. The signed parameters are sorted by key, joined as key=value pairs, given a fixed
 * suffix and MD5-hashed.
 */
package com.lorlezo.lib_model.net

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.SSLSocketFacltoryClient
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class OkhttpIdn {

    /**
     * Assigned once in init and shared by callers; every request sent through it passes the
     * signing interceptor below.
     */
    var okhttpDefault: OkHttpClient

    init {
        val logging = HttpLoggingInterceptor()
        // Full bodies are logged only in debug builds; release builds log nothing.
        logging.level = if (AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val interceptor = object :Interceptor{
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response: Response
                // Only GET takes the query-string branch; every other method, PUT or DELETE
                // included, goes to the form-body branch.
                if (request.method() == "GET") {
                    // These caller values are read before anything is appended, so a non-empty
                    // value the caller supplied is kept and only absent or empty ones get a
                    // default.
                    val time = request.url().queryParameter("time")
                    val userId = request.url().queryParameter("user_id")
                    val appId = request.url().queryParameter("app_id")
                    val appType = request.url().queryParameter("app_type")
                    val isNight = request.url().queryParameter("is_night")
                    val parame = TreeMap<String, String>()
                    // These five are appended unconditionally; if the caller already put one in
                    // the URL it appears twice, and the TreeMap below keeps the later, appended
                    // value for signing.
                    var url = request.url().newBuilder()
                            .addQueryParameter("from_device", "1")
                            .addQueryParameter("idfa", UUID10Utils.getMacAddress())
                            .addQueryParameter("secret", UserUtils.getSecret())
                            .addQueryParameter("token", UserUtils.getToken())
                            .addQueryParameter("version",AppUtils.getAppVersionCode().toString())
                            .build()
                    if (userId.isNullOrEmpty()) {
                        url = url.newBuilder().addQueryParameter("user_id", UserUtils.getUserID()).build()
                    }
                    if (appType.isNullOrEmpty()) {
                        url = url.newBuilder().addQueryParameter("app_type", TiKuHelper.getUrlTiKuType()).build()
                    }
                    if (appId.isNullOrEmpty()) {
                        url = url.newBuilder().addQueryParameter("app_id", "YOUR_APP_ID").build()
                    }
                    // Seconds, not milliseconds: 1234567 ms becomes "1234".
                    if (time.isNullOrEmpty()) {
                        url = url.newBuilder().addQueryParameter("time", (System.currentTimeMillis() / 1000).toString()).build()
                    }
                    if (isNight.isNullOrEmpty()) {
                        url = url.newBuilder().addQueryParameter("is_night", if (NightModeUtil.isNightMode()) "1" else "0").build()
                    }
                    // Copying into a TreeMap sorts the names by String order, and a repeated name
                    // keeps only its last value.
                    val size = url.querySize()
                    for (i in 0 until size) {
                        parame[url.queryParameterName(i)] = url.queryParameterValue(i)
                    }

                    // Pairs are concatenated with no separator, then the fixed suffix is added;
                    // a=1 and b=2 give "a=1b=2" plus the suffix, and its MD5 becomes sign. Since
                    // sign is added afterwards, it is never part of its own input.
                    var paramstr = ""
                    val entries = parame.entries
                    for ((key, value) in entries) {
                        paramstr += key + "=" + value
                    }
                    paramstr += "YOUR_SIGN_SECRET"
                    url = url.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(paramstr)).build()
                    // OkHttp matches header names case-insensitively, so this replaces any
                    // existing User-Agent rather than adding a second one.
                    val newBuild = request.newBuilder()
                            .removeHeader("user-Agent")
                            .addHeader("user-Agent", RequestHeaderUtils.userAgent)
                            .header("Content_Type", "application/json")
                            .method(request.method(), request.body())
                            .url(url)
                            .build()
                    response = chain.proceed(newBuild)
                } else {//post
                    // Every non-GET request must carry a FormBody; any other body type, or none,
                    // makes this cast throw.
                    val oldFormBody = request.body() as FormBody
                    var newFormBody = FormBody.Builder()
                    val oldlen = oldFormBody.size()

                    // Unlike the GET branch, a field the caller sent with an empty value still
                    // counts as present here and is not replaced by a default.
                    var user: Boolean = false
                    var time: Boolean = false
                    var type: Boolean = false
                    var idf: Boolean = false
                    var night: Boolean = false
                    val parame = TreeMap<String, String>()
                    var i = 0
                    while (i < oldlen) {
                        // Every original field is copied in order, duplicates included, while the
                        // map keeps only the last value for each name.
                        newFormBody.add(oldFormBody.name(i), oldFormBody.value(i))
                        parame[oldFormBody.name(i)] = oldFormBody.value(i)
                        if (oldFormBody.name(i) == "user_id") {
                            user = true
                        }
                        if (oldFormBody.name(i) == "app_id") {
                            idf = true
                        }
                        if (oldFormBody.name(i) == "time") {
                            time = true
                        }
                        if (oldFormBody.name(i) == "app_type") {
                            type = true
                        }
                        if (oldFormBody.name(i) == "is_night") {
                            night = true
                        }
                        i++
                    }
                    if (!user) {
                        // This branch uses getUserIDDefault, while the GET branch uses getUserID.
                        newFormBody.add("user_id", UserUtils.getUserIDDefault())
                        parame["user_id"] = UserUtils.getUserIDDefault()
                    }
                    if (!time) {
                        val now = (System.currentTimeMillis() / 1000).toString()
                        newFormBody.add("time", now)
                        parame["time"] = now
                    }
                    if (!idf) {
                        newFormBody.add("app_id", "YOUR_APP_ID")
                        parame["app_id"] = "YOUR_APP_ID"
                    }
                    if (!type) {
                        newFormBody.add("app_type", TiKuHelper.getUrlTiKuType())
                        parame["app_type"] = TiKuHelper.getUrlTiKuType()
                    }
                    if (!night) {
                        val nightValue = if (NightModeUtil.isNightMode()) "1" else "0"
                        newFormBody.add("is_night", nightValue)
                        parame["is_night"] = nightValue
                    }
                    // As in GET, these five are always appended, so a caller-sent copy stays in
                    // the body but the appended value is the one signed.
                    newFormBody.add("from_device", "1")
                    newFormBody.add("idfa", UUID10Utils.getMacAddress())
                    newFormBody.add("secret", UserUtils.getSecret())
                    newFormBody.add("token", UserUtils.getToken())
                    newFormBody.add("version", AppUtils.getAppVersionCode().toString())
                    parame["from_device"] = "1"
                    parame["idfa"] = UUID10Utils.getMacAddress()
                    parame["secret"] = UserUtils.getSecret()
                    parame["token"] = UserUtils.getToken()
                    parame["version"] = AppUtils.getAppVersionCode().toString()
                    // Same scheme as GET: sorted key=value pairs, then the suffix, then MD5. The
                    // result goes last in the body as sign.
                    var signText = ""
                    val entries = parame.entries
                    for ((key, value) in entries) {
                        signText += key + "=" + value
                    }
                    signText += "YOUR_SIGN_SECRET"
                    newFormBody.add("sign", Md5Util.MD5Encode(signText))
                    val build = newFormBody.build()
                    // post() sets the method to POST, so the rebuilt request is a POST whatever
                    // method it arrived with.
                    val signedRequest = request.newBuilder()
                            .removeHeader("user-Agent")
                            .addHeader("user-Agent",RequestHeaderUtils.userAgent)
                            .post(build)
                            .build()
                    response = chain.proceed(signedRequest)
                }
                return response
            }
        }

        // The signing interceptor runs at application level, ahead of the network logging
        // interceptor, so the logs show the signed request. The client uses the socket factory and
        // trust manager from SSLSocketFacltoryClient, a 10 s connect timeout and 20 s read and
        // write timeouts.
        okhttpDefault = OkHttpClient.Builder()
                .addNetworkInterceptor(logging)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SSLSocketFacltoryClient.getSSLSocketFactory(), SSLSocketFacltoryClient.getTrustManager())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .writeTimeout(20,TimeUnit.SECONDS)
                .build()
    }
}
