/*
 * Encrypts outgoing request parameters with AES/CBC and decrypts the bodies of successful
 * responses, as an OkHttp interceptor. For GET, the whole query string is encrypted and the URL is
 * rebuilt to carry only the ciphertext parameter and user_id. For any other method, the body is
 * read as a form: its fields are sorted into a JSON object, encrypted and sent as a new form with
 * the same two fields. Either way the rebuilt request goes through chain.proceed, and proceed()
 * swaps a 200 response body for its decrypted text. Exceptions inside the encryption and
 * decryption steps are printed, and the request or response goes on in its earlier form.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.TreeMap

class DataEncryptInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method() == "GET") {
            var url = request.url()
            // query() gives the decoded query string, or null when the URL has no query. In that
            // case url is left as it is and the request is sent unchanged.
            val query = request.url().query()
            // user_id is read from the original URL so it can be added back in clear after the
            // query is replaced. A missing or empty value becomes "0", so ?a=1 and ?user_id= both
            // give user_id 0.
            var userId = url.queryParameter("user_id") ?: ""
            if (userId == ""){
                userId = "0"
            }

            if (query != null) {
                try {
                    LogUtils.i("kestrel", "get query-->$query")
                    // The full query is encrypted as one string and Base64-encoded. That includes
                    // user_id and every other parameter.
                    val encrypt = EncryptUtils.encryptAES2Base64(
                        query.toByteArray(),
                        "REPLACE_WITH_KEY".toByteArray(),
                        "AES/CBC/PKCS5Padding",
                        "REPLACE_WITH_KEY".toByteArray()
                    )
                    val strUrl = url.url().toString()
                    // Replace the plain query with the encrypted one plus user_id
                    if (strUrl.contains("?")){
                        val split = strUrl.split("?")
                        if (split.size > 1){
                            // Only the part before the first '?' is kept, so every original
                            // parameter is dropped. For example, /api?a=1&user_id=7 becomes
                            // /api?ceb816=<ciphertext>&user_id=7.
                            url = HttpUrl.get(strUrl.split("?")[0])

                            url = url.newBuilder()
                                .addQueryParameter("ceb816",String(encrypt))
                                .addQueryParameter("user_id",userId)
                                .build()
                        }
                    }
                    LogUtils.i("kestrel", "get拦截器加密后-->${String(encrypt)}")
                } catch (e: Exception) {
                    // url is reassigned only at the end of the try block. If anything throws
                    // before that, the original URL with its plain query is sent.
                    e.printStackTrace()
                }
            }
            val newBuilder = request.newBuilder()
            val newRequest = newBuilder
                .url(url)
                .build()
            // The response to the rebuilt request goes through proceed() so a 200 body is
            // decrypted before callers see it.
            return proceed(chain.proceed(newRequest))
        } else {
            // user_id is found first, defaulting to "0", so it can be sent in clear next to the
            // ciphertext. If the field appears more than once, the last value wins.
            var body = request.body() as FormBody
            var userId = "0"
            for (index in 0 until body.size()) {
                val key = body.name(index)
                val value = body.value(index)
                if (key == "user_id") {
                    userId = value
                }
            }
            try {
                val data = FormBody.Builder()
                val params = body.size()
                // TreeMap sorts the fields by name, so the JSON has a fixed key order. A repeated
                // name keeps only its last value. For example, b=2&a=1 becomes {"a":"1","b":"2"}.
                var paramsMap = TreeMap<String, String>()
                for (i in 0 until params) {
                    val key = body.name(i)
                    val value = body.value(i)
                    paramsMap[key] = value
                }
                var dataJson = Gson().toJson(paramsMap)
                val encrypt = EncryptUtils.encryptAES2Base64(
                    dataJson.toByteArray(),
                    "REPLACE_WITH_KEY".toByteArray(),
                    "AES/CBC/PKCS5Padding",
                    "REPLACE_WITH_KEY".toByteArray()
                )
                data.add("ceb816", String(encrypt))
                data.add("user_id", userId)
                // body is replaced only once the new form is built. If encryption throws, the
                // original form is posted instead.
                body = data.build()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val newBuilder = request.newBuilder()
            // post() sends the rebuilt request as POST with whichever form body survived above.
            val newRequest = newBuilder
                .post(body)
                .build()

            return proceed(chain.proceed(newRequest))

        }

    }

    /**
     * Decrypts only code 200 responses. The body text is taken as Base64 AES ciphertext and
     * replaced by the plaintext, labelled text/plain UTF-8. Any other code is returned untouched.
     */
    private fun proceed(r: Response): Response {
        var raw: String? = null
        var rawType: MediaType? = null
        try {
            if (r.code() == 200) {
                val body = r.body()
                rawType = body!!.contentType()
                // string() consumes the body, so raw and rawType are saved first. A decryption
                // failure can then rebuild the response from the saved text and its original
                // content type. A failure before this read returns r as is.
                val string = body.string()
                raw = string
                // Response body is Base64 AES ciphertext
                var bytes = EncryptUtils.decryptBase64AES(
                    string.toByteArray(),
                    "REPLACE_WITH_KEY".toByteArray(),
                    "AES/CBC/PKCS5Padding",
                    "REPLACE_WITH_KEY".toByteArray()
                )
                body.close()
                val responseBody =
                    ResponseBody.create(MediaType.parse("text/plain; charset=utf-8"), String(bytes))
                return r.newBuilder().body(responseBody).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (raw != null) {
            return r.newBuilder().body(ResponseBody.create(rawType, raw)).build()
        }
        return r
    }
}
