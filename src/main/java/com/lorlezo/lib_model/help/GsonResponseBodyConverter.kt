/*
 * Turns a Retrofit response body into the requested type with Gson, treating the JSON "code" field
 * as the status. A String target gets the raw text. Code "200" is parsed whole. Any other code has
 * its "data" member removed before parsing, and code "1001" also opens the app's forced-logout
 * screen and posts an EventBus event. Text that is not a JSON object yields a BaseObjectDto with
 * code "208", cast to T.
 */
package com.lorlezo.lib_model.help

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_common.bean.BaseObjectDto
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import java.io.IOException
import java.lang.reflect.Type

class GsonResponseBodyConverter<T>(private val gson: Gson, private val type: Type) :
    Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val response = value.string()
        if (type == String::class.java) {
            return response as T
        }
        return try {
            val jsonObject = JSONObject(response)
            // optString returns "" when code is missing, so a body without a code takes the error
            // branch.
            if (jsonObject.optString("code") == "200") {
                gson.fromJson(response, type)
            } else {
                if (jsonObject.has("data")) {
                    // With data removed, an error result's data field stays at whatever Gson
                    // leaves when the member is absent.
                    jsonObject.remove("data")
                }
                if (jsonObject.optString("code") == "1001") {
                    ARouter.getInstance().build("/app/BeKnockedDownActivity")
                        .withString("message", "此账号已在其他设备登录")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
                    EventBus.getDefault()
                        .post("be_knocked_down")
                }
                gson.fromJson<T>(jsonObject.toString(), type)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // This fallback is built as BaseObjectDto whatever T is.
            BaseObjectDto<T?>("208", null ,"连接失败，请稍后重试" ,"")  as T
        }
    }
}
