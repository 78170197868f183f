/*
 * Turns an ad's url and type into an action. For type "1", the url holds a JSON ADJumpBean that
 * can post an EventBus event and open an ARouter route with extras. Type "2" opens a web url in
 * the in-app WebViewActivity route. Type "3" hands a web url to an outside ACTION_VIEW activity.
 * An empty url, an unknown type or malformed JSON ends the call with no action.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorlezo.lib_model.bean.App.ADJumpBean

import org.greenrobot.eventbus.EventBus

/**
 * This singleton keeps no state; the Context is used only by type "3".
 */
object ADJumpUtils {
    /**
     * ad_type 0为其他，1为类路径(源生的class类路径)，2为内部跳转内部链接，3为内部跳转浏览器打开
     */
    fun jumpActivity(url:String,type:String,context: Context) {
        when(url.isEmpty()){
            true->return
            else -> {
                // Any type other than "1", "2" or "3" falls through with no action.
                when(type){
                    "1"->{
                        // The trimmed url must look like a JSON object, starting with { and ending
                        // with }, before it is parsed; anything else is ignored.
                        when(url.trim().startsWith("{")&&url.trim().endsWith("}")){
                            true->{
                                val gson = Gson()
                                // Malformed JSON ends the call silently, because the
                                // JsonParseException is caught and the method returns.
                                val bean = try { gson.fromJson(url.trim(),ADJumpBean::class.java) } catch (e: JsonParseException) { return }
                                // When is_login is "1", the jump goes ahead only for a logged-in
                                // user; any other value skips the check.
                                when(bean.is_login=="1"){
                                    true->{
                                        if (!UserUtils.isLogin()){
                                            return
                                        }
                                    }
                                    else -> {}
                                }
                                // The bean needs an event or a class_name. When both are set, the
                                // event is posted first and then the route is opened.
                                when(bean.event.isEmpty()&&bean.class_name.isEmpty()){
                                    true->return
                                    else -> {
                                        when(bean.event.isNotEmpty()){
                                            true->EventBus.getDefault().post(bean.event)
                                            else -> {}
                                        }
                                        when(bean.class_name.isNotEmpty()){
                                            true->{
                                                val postcard = ARouter.getInstance().build(bean.class_name)
                                                when(bean.extras.isNotEmpty()){
                                                    true->{
                                                        // Extras are split on the two-character separator
                                                        // "?&", and each entry is key=value=type. For
                                                        // example, "id=5=int?&name=a=string" gives
                                                        // withInt("id", 5) and withString("name", "a"). An
                                                        // entry without exactly three fields, such as a
                                                        // value containing "=", or with a type other than
                                                        // string or int, is skipped.
                                                        bean.extras.split("?&").forEach {
                                                            it.split("=").apply {
                                                                when(this.size==3){
                                                                    true->{
                                                                        if (this[2].trim()=="string"){
                                                                            postcard.withString(this[0].trim(),this[1].trim())
                                                                        }
                                                                        if (this[2].trim()=="int"){
                                                                            postcard.withInt(this[0].trim(),Integer.parseInt(this[1].trim()))
                                                                        }
                                                                    }
                                                                    else -> {}
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else -> {}
                                                }
                                                // The route opens even when no extras were added.
                                                postcard.navigation()
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    "2"->{
                        // A url passes if Android's WEB_URL pattern matches it or URLUtil accepts
                        // it; otherwise nothing happens.
                        when(Patterns.WEB_URL.matcher(url).matches()||URLUtil.isValidUrl(url)){
                            true->{
                                // The page title is a fixed string; only the url changes.
                                ARouter.getInstance().build("/module_model/WebViewActivity")
                                        .withString("web_view_title","蓝基因")
                                        .withString("web_view_url",url)
                                        .navigation()
                            }
                            else -> {}
                        }
                    }
                    "3"->{
                        when(Patterns.WEB_URL.matcher(url).matches()||URLUtil.isValidUrl(url)){
                            true->{
                                // ACTION_VIEW with the parsed Uri lets the system choose the app
                                // that opens it, such as a browser, started from the caller's
                                // context.
                                val intent =  Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(url)
                                context.startActivity(intent)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

}
