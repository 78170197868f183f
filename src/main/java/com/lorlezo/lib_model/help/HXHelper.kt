/*
 * Keeps an app-wide record of which screen is in front and uses it to decide whether incoming
 * service chat messages raise a notification and increase a stored unread count. init registers
 * lifecycle callbacks once, and these feed activityList through pushActivity and popActivity.
 * Notifier reads the head of that list. loginHX requests chat registration data from the user
 * model on an IO thread, stores the returned password and account, and then calls ChatClient.login
 * on the main thread.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.callback.Callback
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HXHelper{
    /**
     * Guards init so the lifecycle callbacks are registered only once, however often init is
     * called.
     */
    private var initialized = false
    /**
     * The list is ordered newest first. Entries are added on resume and removed on pause or
     * destroy, so it holds only activities that are resumed and not yet paused.
     */
    private val activityList = ArrayList<Activity>()
    private val notifier = Notifier()

    @JvmStatic
    fun getInstance(): HXHelper = this

    /**
     * Follows the app's screens from now on, so the notifier knows whether the chat is in front.
     */
    fun init(context: Context) {
        // If the application context is not an Application, init returns without registering or
        // setting initialized, so a later call can still register.
        val application = context.applicationContext as? Application ?: return
        if (initialized) {
            return
        }
        initialized = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = pushActivity(activity)
            override fun onActivityDestroyed(activity: Activity) = popActivity(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) = popActivity(activity)
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Records a shown screen; the latest one is taken as the one in front.
     */
    fun pushActivity(activity: Activity) {
        // Removing first keeps each activity in the list at most once, with the latest resumed one
        // at index 0.
        activityList.remove(activity)
        activityList.add(0, activity)
    }

    fun popActivity(activity: Activity) {
        activityList.remove(activity)
    }

    fun getNotifier(): Notifier = notifier

    /**
     * Tells the user about new service messages: unless the chat is the screen in front, the
     * unread count ("hx_message_count") grows and a notification shows the latest message.
     */
    class Notifier {
        fun onNewMesg(msgs: List<Message>?) {
            // Nothing is counted or shown for null or empty input, or while ServiceChatActivity is
            // the resumed screen at the head of the list.
            if (msgs.isNullOrEmpty() || activityList.firstOrNull() is ServiceChatActivity) {
                return
            }
            // For example, a stored count of 2 plus 3 new messages stores 5. Only the last
            // message's text is shown, always under the same NOTIFY_ID.
            val count = SharePreferencesUserUtil.getInstance().getValue("hx_message_count", 0) + msgs.size
            SharePreferencesUserUtil.getInstance().putValue("hx_message_count", count)
            NotificationUtils.getInstance()?.showMsgNotification("客服消息", msgs.last().body?.message, "", NOTIFY_ID)
        }
    }

    private const val NOTIFY_ID = 1001

    /**
     * Does nothing if the chat client has a prior login or UserUtils.isOnlyLogin() is false. The
     * callback is only passed to ChatClient.login, so it is not called when the registration
     * request fails. That error is only printed.
     */
    fun loginHX(callback: Callback){
        val client = ChatClient.getInstance()
        if (!client.isLoggedInBefore && UserUtils.isOnlyLogin()){
            AllModelSingleton.getUserModel()
                .huanxinRegistered()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SharedPreferencesUtil.getInstance().putValue("password",it.password)
                    SharedPreferencesUtil.getInstance().putValue("huanxin_account",it.huanxin_user_name)
                    ChatClient.getInstance().login(  UserUtils.getIMUserName(),UserUtils.getIMPassword(), callback)
                },{ e -> e.printStackTrace() })
        }
    }
}
