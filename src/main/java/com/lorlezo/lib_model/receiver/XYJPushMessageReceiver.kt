/*
 * Receives JPush broadcasts and dispatches them by intent action. Registration, custom-message and
 * connection events are only logged, while received and opened notifications go to two private
 * handlers. On receipt, handleReceiveNotificationMsg parses the extras JSON, shows a local
 * notification, clears the JPush one, and acts on its "type" field by writing
 * SharedPreferencesUtil values and posting EventBus events. Opening a notification routes through
 * ARouter to the home activity, and printBundle flattens extras for the log lines.
 */
package com.lorlezo.lib_model.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.helper.Logger

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.UserUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class XYJPushMessageReceiver : BroadcastReceiver() {

    private val TAG = "JIGUANG-xiyikaoyan"

    override fun onReceive(context: Context, intent: Intent) {
        // Any exception raised in the branches, including JSON parsing errors inside the handlers,
        // is caught and logged below, so it never propagates out of onReceive.
        try {
            val bundle = intent.extras

            Logger.d(TAG, "[XYJPushMessageReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle!!))

            // Actions are compared as strings, and an action matching none of them falls through
            // to the final else, where it is only logged.
            if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收Registration Id : " + regId!!)
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知")
                handleReceiveNotificationMsg(context, bundle)
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                Logger.d(TAG, "[XYJPushMessageReceiver] 用户点击打开了通知")
                msgNotificationOpen(context, bundle)
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,
                        false)
                Logger.w(TAG, "[XYJPushMessageReceiver]" + intent.action + " connected state change to " + connected)
            } else {
                Logger.d(TAG, "[XYJPushMessageReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {
            LogUtils.d("XYJPushMessageReceive -->" + e)
        }

    }

    private fun handleReceiveNotificationMsg(context: android.content.Context, bundle: android.os.Bundle) {
        // This is the id JPush gave its own notification, which is removed with it after the local
        // copy is shown.
        val aa = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
        LogUtils.e(TAG, "[XYJPushMessageReceiver] 接收到推送下来的通知的ID: $aa")

        val jpushKey = bundle.getString(JPushInterface.EXTRA_EXTRA)
        // Fetched only so it can appear in the log line below.
        val appKey = JPushInterface.getRegistrationID(BaseApplication.context())

        LogUtils.e(TAG, "[MyReceiver] 接收到推送下来的通知的内容: " + jpushKey + "," + appKey)
        val title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)
        val content = bundle.getString(JPushInterface.EXTRA_ALERT)

        LogUtils.e(TAG, "[MyReceiver] title:  " + title + "    content:   " + content)
        LogUtils.e(TAG, "MyReceiver  printBundle     " + printBundle(bundle))
        // Every received notification sets this flag and posts this string event, whatever its
        // type, before any type-specific handling.
        SharedPreferencesUtil.getInstance().putValue("receiver_message", true)
        EventBus.getDefault().post("receiver_new_message")
        // Non-JSON extras throw here, which skips the local notification and all type handling.
        val jsonJpush = JSONObject(jpushKey)
        // The id is the hash of the type plus a fixed suffix, so notifications of the same type
        // share an id. For example, every type "7" push gets the same id, and every push without a
        // type shares another.
        NotificationUtils.getInstance()?.showMsgNotification(title, content,
                jpushKey!!, (jsonJpush.optString("type") + "yijiaoyuano0o0o0").hashCode())
        JPushInterface.clearNotificationById(context, aa)
        // Types other than "1", "7" and "15" get no extra handling.
        when (jsonJpush.optString("type")) {
            "1" -> {
                UserUtils.logOut()
                val postcard = ARouter.getInstance().build("/app/HomePageActivity")
                // completion resolves the path to its registered activity class, which is needed
                // before postcard.destination is read on the next line.
                LogisticsCenter.completion(postcard)
                val intent = Intent(BaseApplication.context(), postcard.destination)
                intent.putExtra("jpush_json_str", jpushKey)
                // A receiver context is not an activity, so starting an activity from it requires
                // NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "7" -> {
                val model = Gson().fromJson(jpushKey, SystemMessageData::class.java)
                // This is a read-increment-write of the stored counter, so a stored 4 becomes 5.
                var message_count = SharedPreferencesUtil.getInstance().getValue("system_message_count", 0) as Int
                message_count++
                SharedPreferencesUtil.getInstance().putValue("system_message_count", message_count)
                // A null or empty title falls back to a fixed default label.
                if (title.isNullOrEmpty()) {
                    model.title = "系统消息"
                } else {
                    model.title = title
                }
                // The parsed object itself is the event, so subscribers receive a
                // SystemMessageData.
                EventBus.getDefault().post(model)
            }
            "15" -> {
                val key = "identity_card_id"
                // optString stores an empty string when the JSON has no id.
                SharedPreferencesUtil.getInstance().putValue(key, jsonJpush.optString("id"))
                LogUtils.d("XYJPushMessageReceive -->" + SharedPreferencesUtil.getInstance().getValue("reg_info_message_count", 0) as Int)
                var count = SharedPreferencesUtil.getInstance().getValue("reg_info_message_count", 0) as Int
                // Only the title that arrives while the count is 0 is kept. The first push stores
                // its title and the count becomes 1; a second push leaves that content and raises
                // the count to 2.
                if (count == 0) {
                    SharedPreferencesUtil.getInstance().putValue("reg_info_message_content", title)
                }
                count += 1
                SharedPreferencesUtil.getInstance().putValue("reg_info_message_count", count)
                EventBus.getDefault().post("reg_info_push_notification")
                LogUtils.d("XYJPushMessageReceive --> card id : " + SharedPreferencesUtil.getInstance().getValue("identity_card_id", "") as String)
                LogUtils.d("XYJPushMessageReceive --> message count : " + SharedPreferencesUtil.getInstance().getValue("reg_info_message_count", 0) as Int)
            }
        }
    }

    private fun msgNotificationOpen(context: Context, bundle: Bundle) {
        // Opening any notification starts the home activity; CLEAR_TOP finishes the activities
        // above an existing instance.
        val postcard = ARouter.getInstance().build("/app/HomePageActivity")
        LogisticsCenter.completion(postcard)
        val intent = Intent(context, postcard.destination)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        EventBus.getDefault().post("jpush_main")
        LogUtils.e(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA))
        val jpushKey = bundle.getString(JPushInterface.EXTRA_EXTRA)
        // Parsing happens after navigation and the event, so malformed extras still open the home
        // screen before the exception reaches onReceive's catch.
        val jsonJpush = JSONObject(jpushKey)
        when (jsonJpush.optString("type")) {
            "1" -> {
            }
        }
    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        val sb = StringBuilder()
        // Each key is read with a matching getter: an int for the notification id, a boolean for
        // the connection state, and the extras JSON expanded one field per line.
        for (key in bundle.keySet()) {
            if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                sb.append("\nkey:$key, value:${bundle.getInt(key)}")
            } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                sb.append("\nkey:$key, value:${bundle.getBoolean(key)}")

            } else if (key == JPushInterface.EXTRA_EXTRA) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data")
                    // Empty extras add nothing to the output, and the loop moves on to the next
                    // key.
                    continue
                }

                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()

                    while (it.hasNext()) {
                        val myKey = it.next()
                        // For extras {"type":"7","id":"3"}, this appends two lines, "value: [type
                        // - 7]" and "value: [id - 3]", each prefixed with the extras key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    // If parsing fails, nothing is appended for this key and the remaining keys
                    // are still printed.
                    Logger.e(TAG, "Get message extra JSON error!")
                }

            } else {
                sb.append("\nkey:$key, value:${bundle.get(key)}")
            }
        }
        return sb.toString()
    }
}
