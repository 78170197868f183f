/*
 * Routes a tapped system message to its destination based on the message's type fields. There are
 * three kinds of destination: the in-app web view through ARouter, an external ACTION_VIEW intent,
 * or a string event on the default EventBus that other screens listen for, sometimes followed by a
 * screen opened through ARouter. goToJumpActivity reads link data from flat fields and, for ltype
 * "2", parses pos as JSON. goToJumpSystemActivity reads the same kinds of data from the nested
 * link object. An ltype outside "0" to "3" does nothing in either method.
 */
package com.lorlezo.lib_model.util

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.App.JpushLinkBean
import com.lorlezo.lib_model.bean.personal.SystemMessageData

import org.greenrobot.eventbus.EventBus

object SystemMessageJumpUtils {

    fun goToJumpActivity(data: SystemMessageData){
        // Only messages whose detail_type is "1" navigate; for any other detail_type this method
        // returns without effect.
        if ("1" == data.detail_type) {
            when (data.ltype) {
                "0" -> {
                    val isCorrectURL = Patterns.WEB_URL.matcher(data.info_url).matches()
                    val isValidURL = URLUtil.isValidUrl(data.info_url)
                    if (isCorrectURL || isValidURL) {
                        ARouter.getInstance()
                                .build("/module_model/WebViewActivity")
                                .withString("web_view_title", data.title)
                                .withString("web_view_url", data.info_url)
                                .navigation()

                    }
                }
                "1" -> {
                    val isCorrectURL = Patterns.WEB_URL.matcher(data.pos).matches()
                    val isValidURL = URLUtil.isValidUrl(data.pos)
                    if (isCorrectURL || isValidURL) {
                        // ACTION_VIEW with the parsed URI leaves the choice of handler to the
                        // system, so the page opens outside the app.
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        val content_url = Uri.parse(data.pos)
                        intent.data = content_url
                        ActivityUtils.startActivity(intent)
                    }
                }
                "2" -> {
                    // For ltype "2", pos carries a JSON object, not a URL. Gson throws on
                    // malformed JSON, and the exception is not caught here.
                    val bean = Gson().fromJson(data.pos, JpushLinkBean::class.java)
                    // The bean's pos code picks the target section, from "1" to "5". Any other
                    // code is ignored.
                    when (bean.pos) {
                        "1" -> {
                            // Both branches post the same event, so isz does not change the
                            // outcome.
                            when(bean.isz){
                                "1"->{
                                    EventBus.getDefault().post("jump_course_list")
                                }
                                else->{
                                    EventBus.getDefault().post("jump_course_list")
                                }
                            }
                        }
                        "2" -> {
                            EventBus.getDefault().post("jump_experience_list")
                        }
                        "3" -> {
                            // Only levels "1" and "2" act. Any other level falls through without
                            // posting an event.
                            when (bean.level) {
                                "1" -> {
                                    EventBus.getDefault().post("jump_shop_list")
                                }
                                "2" -> {
                                    // isLogin also opens the login screen when no user id is
                                    // stored. The return then leaves the whole method, so neither
                                    // the list event nor the detail screen fires.
                                    if(!UserUtils.isLogin()){
                                        return
                                    }
                                    // The list event is posted before the detail screen opens, so
                                    // the listening screen switches to the shop list underneath
                                    // the detail page.
                                    EventBus.getDefault().post("jump_shop_list")
                                    ARouter.getInstance()
                                            .build("/find/ShopDetailActivity")
                                            .withString("goods_id", bean.id)
                                            .withInt("is_shop", 1)
                                            .navigation()
                                }

                            }
                        }
                        "4" -> {
                            // The recommend-list event is posted, and then the exam screen is
                            // opened on top.
                            EventBus.getDefault().post("jump_find_recommend_list")
                            ARouter.getInstance()
                                    .build("/find/FindExamActivity")
                                    .navigation()
                        }
                        "5" -> {
                            EventBus.getDefault().post("jump_shop_list")

                        }
                        else -> {

                        }
                    }
                }
                "3" -> {
                    var link = data.pos
                    if(NightModeUtil.isNightMode()){
                        link += "&is_night=1"
                    }
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_title", data.title)
                            .withString("web_view_url", link)
                            .navigation()
                }
            }
        }
    }


    /**
     * Unlike goToJumpActivity, this method checks no detail_type and reads link data from
     * data.link. There, pos is either a URL or a plain section code, chosen by ltype, with no JSON
     * parsing.
     */
    fun goToJumpSystemActivity(data: SystemMessageData){
        when (data.ltype) {
            "0" -> {
                val isCorrectURL = Patterns.WEB_URL.matcher(data.info_url).matches()
                val isValidURL = URLUtil.isValidUrl(data.info_url)
                if (isCorrectURL || isValidURL) {
                    ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", data.title)
                            .withString("web_view_url", data.info_url)
                            .navigation()

                }
            }
            "1" -> {
                // For ltype "1", link.pos holds the external URL, checked the same way as info_url
                // in the case above.
                val isCorrectURL = Patterns.WEB_URL.matcher(data.link.pos).matches()
                val isValidURL = URLUtil.isValidUrl(data.link.pos)
                if (isCorrectURL || isValidURL) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val content_url = Uri.parse(data.link.pos)
                    intent.data = content_url
                    ActivityUtils.startActivity(intent)
                }
            }
            "2" -> {
                // Here link.pos is the section code itself, with the same meanings as bean.pos in
                // goToJumpActivity.
                when (data.link.pos) {
                    "1" -> {
                        when(data.link.isz){
                            "1"->{
                                EventBus.getDefault().post("jump_course_list")
                            }
                            else->{
                                EventBus.getDefault().post("jump_course_list")
                            }
                        }
                    }
                    "2" -> {
                        EventBus.getDefault().post("jump_experience_list")
                    }
                    "3" -> {
                        when (data.link.level) {
                            "1" -> {
                                EventBus.getDefault().post("jump_shop_list")
                            }
                            "2" -> {
                                // Without a stored user id, the login screen opens and nothing
                                // else happens.
                                if(!UserUtils.isLogin()){
                                    return
                                }

                                EventBus.getDefault().post("jump_shop_list")
                                ARouter.getInstance()
                                        .build("/find/ShopDetailActivity")
                                        .withString("goods_id", data.link.id)
                                        .withInt("is_shop", 1)
                                        .navigation()
                            }

                        }
                    }
                    "4" -> {
                        EventBus.getDefault().post("jump_find_recommend_list")
                        ARouter.getInstance()
                                .build("/find/FindExamActivity")
                                .navigation()
                    }
                    "5" -> {
                        EventBus.getDefault().post("jump_shop_list")
                    }
                    else -> {

                    }
                }
            }
            "3" -> {
                // This branch appends no night-mode parameter, unlike the ltype "3" branch of
                // goToJumpActivity.
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", data.title)
                        .withString("web_view_url", data.link.pos)
                        .navigation()
            }
        }
    }
}
