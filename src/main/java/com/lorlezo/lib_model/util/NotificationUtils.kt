/*
 * Posts message notifications that open the home screen, and cancels them. showMsgNotification
 * first registers the channel on Android O and later. It then builds a PendingIntent for the
 * activity routed at /app/HomePageActivity, with the push JSON attached, and posts the
 * notification under the caller's id. A missing name or text falls back to a fixed default.
 * getInstance() creates one shared instance lazily.
 */
package com.lorlezo.lib_model.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_model.R

/**
 * @Describe 通知栏工具类
 */
class NotificationUtils {

    /**
     * This must match the id given to NotificationChannel, because on O and later a notification
     * whose channel is not registered is not shown.
     */
    internal val CHANNEL_ID = "LJY_JKGLS_MESSAGES_CHANNEL"
    /**
     * The system can bundle notifications that share this group key.
     */
    internal val GROUP_KEY_MESSAGES = "ljy_jkgls_messages"

    /**
     * The channel is created before notify so that it exists for the first notification; a repeat
     * call with the same id does not create a second channel.
     */
    fun showMsgNotification(name: String?, content: String?, jsonStr: String, notifyId: Int) {
        createNotificationChannel(BaseApplication.context())
        createNotificationManagerCompat(BaseApplication.context(),
                toHomeActivity(Notification.FLAG_AUTO_CANCEL, notifyId, jsonStr),
                if (name.isNullOrEmpty()) "健康管理师" else name,
                if (content.isNullOrEmpty()) "你收到一条新消息" else content, notifyId)
    }

    private fun createNotificationManagerCompat(context: Context, resultPendingIntent: PendingIntent,
                                                title: String, body: String, notificationId: Int) {
        val builder = createNotificationBuilder(context, null, null, resultPendingIntent)
        builder.setContentTitle(title)
        builder.setContentText(body)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(notificationId, builder.build())
    }

    /**
     * notifyId is also the PendingIntent request code, so each id gets its own intent.
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same id.
     */
    private fun toHomeActivity(flags: Int, notifyId: Int, jsonStr: String): PendingIntent {
        val postcard = ARouter.getInstance().build("/app/HomePageActivity")
        // LogisticsCenter.completion fills in the route's destination class, so a plain Intent can
        // be built and wrapped instead of navigating right away.
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val resultIntent = Intent(BaseApplication.context(), destination)
        resultIntent.putExtra("jpush_json_str", jsonStr)
        // NEW_TASK lets the application context start the activity; CLEAR_TOP clears any
        // activities above an existing home activity instead of stacking a new one.
        resultIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(BaseApplication.context(), notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createNotificationBuilder(context: Context, soundUri: Uri?, vibrationPattern: LongArray?,
                                          resultPendingIntent: PendingIntent?): NotificationCompat.Builder {

        // The large icon is decoded from the logo resource each time a builder is made.
        var bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_xi_yi_logo)
        // DEFAULT_ALL asks for the default sound, vibration and lights; on O and later the
        // channel's settings control these instead.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_xi_yi_logo)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setGroup(GROUP_KEY_MESSAGES)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setOngoing(false)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        // The content intent is set only when one is given, so the tap action depends on the
        // caller.
        resultPendingIntent?.let {
            builder.setContentIntent(it)
        }
        return builder
    }

    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val name = "health Channel"
            val description = "ljy_message"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Because importance is fixed once the channel is registered, changes here reach only
            // devices where the channel was not yet registered.
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManagerCompat = context.getSystemService(NotificationManager::class.java)
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    /**
     * 取消通知
     */
    fun cancelBeKnockedDownNotification() {
        // The id is the hash of a fixed string, so this cancels only a notification that was
        // posted under that same hashed id.
        val notificationId = ("1yijiaoyuano0o0o0").hashCode()
        getNotificationManager().cancel(notificationId)
    }

    /**
     * 取消所有的通知
     */
    fun cancelAllNotification() {
        // This removes every notification the app has posted, not just message notifications.
        getNotificationManager().cancelAll()
    }

    private fun getNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(Utils.getApp())
    }

    companion object {
        private var notificationUtils: NotificationUtils? = null
        /**
         * The shared instance is created on the first call and checked again inside the class
         * lock, so concurrent first calls build one object; after this call the result is not
         * null, though the type allows null.
         */
        fun getInstance(): NotificationUtils? {
            if (notificationUtils == null) {
                synchronized(NotificationUtils::class.java) {
                    if (notificationUtils == null) {
                        notificationUtils = NotificationUtils()
                    }
                }
            }
            return notificationUtils
        }

        /**
         * Property form of getInstance for Kotlin callers; the JvmName stops its getter from
         * clashing with getInstance() on the JVM.
         */
        @get:JvmName("instanceValue") val instance: NotificationUtils? get() = getInstance()
    }
}
