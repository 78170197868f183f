/*
 * Builds an OkHttpClient that signs every request, whatever its method, through the query string
 * only. The body and method pass through untouched. It appends fixed device fields and fills in
 * token, secret, user_id, app_id and time only when the caller left them empty. It then signs the
 * sorted parameters the same way as the default client.
 */
package com.lorlezo.lib_model.net

import com.blankj.utilcode.util.AppUtils
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class OkhttpUpload {

    /**
     * Assigned once in init; callers share it for upload requests.
     */
    var okhttpUpload: OkHttpClient

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = if (AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val interceptor = object :Interceptor{
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val response: Response
                // Read before anything is appended, so a non-empty caller value for any of these
                // five is kept.
                val time = request.url().queryParameter("time")
                val userId = request.url().queryParameter("user_id")
                val appId = request.url().queryParameter("app_id")
                val token = request.url().queryParameter("token")
                val secret = request.url().queryParameter("secret")
                val parame = TreeMap<String, String>()
                // Added unconditionally: app_type is always "health" here, and is_night reflects
                // night mode at the moment the request is sent.
                var url =request.url().newBuilder()
                        .addQueryParameter("from_device", "1")
                        .addQueryParameter("app_type", "health")
                        .addQueryParameter("idfa", UUID10Utils.getMacAddress())
                        .addQueryParameter("version",AppUtils.getAppVersionCode().toString())
                        .addQueryParameter("is_night", if (NightModeUtil.isNightMode()) "1" else "0")
                        .build()
                if (token.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("token", UserUtils.getToken()).build()
                }
                if (secret.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("secret", UserUtils.getSecret()).build()
                }
                if (userId.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("user_id", UserUtils.getUserID()).build()
                }
                if (appId.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("app_id", "YOUR_APP_ID").build()
                }
                // A missing time defaults to the literal "1", not the current clock.
                if (time.isNullOrEmpty()) {
                    url = url.newBuilder().addQueryParameter("time", "1").build()
                }
                // The signature is built as in the default client: a TreeMap sorts the names, and
                // for a repeated name the last value is signed.
                val size = url.querySize()
                for (i in 0 until size) {
                    parame[url.queryParameterName(i)] = url.queryParameterValue(i)
                }
                var paramstr = ""
                val entries = parame.entries
                for ((key, value) in entries) {
                    paramstr += key + "=" + value
                }
                paramstr += "YOUR_SIGN_SECRET"
                url = url.newBuilder().addQueryParameter("sign", Md5Util.MD5Encode(paramstr)).build()
                // Only the URL and headers change, so any body type, multipart included, goes
                // through.
                val newBuild = request
                        .newBuilder()
                        .removeHeader("user-Agent")
                        .addHeader("user-Agent",RequestHeaderUtils.userAgent)
                        .header("Content_Type", "application/json")
                        .method(request.method(), request.body())
                        .url(url)
                        .build()
                response = chain.proceed(newBuild)
                return response
            }
        }

        // No custom socket factory is set, so the platform defaults apply; all three timeouts are
        // 10 s.
        okhttpUpload = OkHttpClient.Builder()
                .addNetworkInterceptor(logging)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build()
    }
}
