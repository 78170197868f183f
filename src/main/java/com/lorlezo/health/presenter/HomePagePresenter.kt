/*
 * Drives the home screen. It builds the bottom tab list, checks the server for a newer app
 * version, and shows either an update dialog or an ad dialog. It also routes opened push payloads
 * to screens and runs a few network calls whose results go back to the view. refresh() rebuilds
 * the tabs first and then starts the version check. Network work runs on the io scheduler, and its
 * results are handled on the main thread, where they call into mView. The ad dialog reads the
 * start image that the welcome screen put into the launching intent as JSON.
 */
package com.lorlezo.health.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.gson.Gson
import com.lorlezo.health.R
import com.lorlezo.health.contract.HomePageContract
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HomePagePresenter : BasePresenter<HomePageContract.View>(),
    HomePageContract.Presenter {
    var mainModel = AllModelSingleton.getMainModel()
    var userModel = AllModelSingleton.getUserModel()
    private var pointModel = AllModelSingleton.getPointModel()
    /**
     * Four tab titles. Each index lines up with the same index in mIconSelectIds,
     * mIconSelectIdsNight and mIconUnSelectIds, so these arrays must keep equal lengths or the
     * loop in updateTabData throws.
     */
    private val mTitles =
        arrayOf("题库","课程", "商城", "我")


    private val mIconSelectIds = intArrayOf(
        R.drawable.tiku_tab_selected_icon,
        R.drawable.course_selected_icon,
        R.drawable.find_tab_selected_icon,
        R.drawable.person_tab_selected_icon
    )
    /**
     * Night mode swaps only the selected icons. Unselected tabs use mIconUnSelectIds in both
     * modes.
     */
    private val mIconSelectIdsNight = intArrayOf(
        R.drawable.tiku_tab_selected_icon_night,
        R.drawable.course_selected_icon_night,
        R.drawable.find_tab_selected_icon_night,
        R.drawable.person_tab_selected_icon_night
    )

    private val mIconUnSelectIds = intArrayOf(
        R.drawable.tiku_tab_unselected_icon,
        R.drawable.course_tab_unselected_icon,
        R.drawable.find_tab_unselect_icon,
        R.drawable.person_tab_unselected_icon
    )

    /**
     * Three-tab set, used when the stored verify flag holds anything other than "0". It is
     * parallel by index with the three Op icon arrays, which must match its length.
     */
    private val mTitlesOP =
        arrayOf("课程", "消息", "我")
    private val mIconSelectIdsOp = intArrayOf(
        R.drawable.course_selected_icon,
        R.drawable.forun_tab_selected_icon,
        R.drawable.person_tab_selected_icon
    )
    private val mIconSelectIdsOpNight = intArrayOf(
        R.drawable.course_selected_icon_night,
        R.drawable.forun_tab_selected_icon_night,
        R.drawable.person_tab_selected_icon_night
    )
    private val mIconUnSelectIdsOp = intArrayOf(
        R.drawable.course_tab_unselected_icon,
        R.drawable.forum_tab_unselected_icon,
        R.drawable.person_tab_unselected_icon
    )

    /**
     * Reused across calls and handed to the view. updateTabData clears it first so that repeated
     * refreshes do not append duplicate tabs.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun refresh() {
        updateTabData()
        getUpdateVersion()
    }


    fun updateTabData() {
        mTabEntities.clear()
        // The flag defaults to "0", so when nothing is stored the four-tab set is built.
        if (SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0") == "0") {
            for (i in mTitles.indices) {
                //选中状态图标根据夜间/日间模式设置不同图标
                if (NightModeUtil.isNightMode()) {
                    mTabEntities.add(TabEntity(mTitles[i], mIconSelectIdsNight[i], mIconUnSelectIds[i]))
                } else {
                    mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
                }
            }
            LogUtils.aTag(
                "版本状态---->正常版",
                SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0")
            )
        } else {
            for (i in mTitlesOP.indices) {
                if (NightModeUtil.isNightMode()) {
                    mTabEntities.add(
                        TabEntity(
                            mTitlesOP[i],
                            mIconSelectIdsOpNight[i],
                            mIconUnSelectIdsOp[i]
                        )
                    )
                } else {
                    mTabEntities.add(TabEntity(mTitlesOP[i], mIconSelectIdsOp[i], mIconUnSelectIdsOp[i]))
                }
            }
            LogUtils.aTag(
                "版本状态---->审核版",
                SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0")
            )
        }
        // The view receives the same list instance every time, refilled in place.
        mView.setTabData(mTabEntities)
    }

    /**
     * Parses the push payload as JSON and dispatches on its "type" field. Every matched case
     * returns after navigating, while a missing or unknown type falls through to the message
     * screen. Null or empty input does nothing, but text that is not a JSON object makes the
     * JSONObject constructor throw.
     */
    override fun handleOpenJPushMessage(pushJson: String?) {
        if (pushJson != null && pushJson != "") {
            val jsonObject = JSONObject(pushJson)
            when (jsonObject.optString("type")) {
                "1" -> {
                    // Type "1" opens the knocked-down screen in a new task and then posts
                    // "be_knocked_down" on the event bus.
                    ARouter.getInstance().build("/app/BeKnockedDownActivity")
                        .withString("message", jsonObject.optString("message"))
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
                    EventBus.getDefault().post("be_knocked_down")
                    return
                }
                "7" -> {
                    // The whole payload, not just one field, is mapped to SystemMessageData for
                    // the jump helper.
                    val systemMessageData = Gson().fromJson(pushJson, SystemMessageData::class.java)
                    SystemMessageJumpUtils.goToJumpSystemActivity(systemMessageData)
                    return
                }
                "15" -> {
                    EventBus.getDefault().post("jump_person_center")
                    ARouter.getInstance().build("/my/MyRegistrationInfoActivity").navigation()
                    return
                }
                "9" -> {
                    // The remaining types post a string event before opening a screen. "2" and
                    // "11" post the same event, as do "9" and "60", and "13" and "14".
                    EventBus.getDefault().post("jump_experience_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "2" -> {
                    EventBus.getDefault().post("jump_question_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "11" -> {
                    EventBus.getDefault().post("jump_question_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "13" -> {
                    EventBus.getDefault().post("jump_post_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "12" -> {
                    EventBus.getDefault().post("jump_course_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "60" -> {
                    EventBus.getDefault().post("jump_experience_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
                "14" -> {
                    EventBus.getDefault().post("jump_post_list")
                    ARouter.getInstance().build("/my/MyMessageActivity").navigation()
                    return
                }
            }
            ARouter.getInstance().build("/my/MyMessageActivity").navigation()
        }
    }

    @SuppressLint("CheckResult")
    override fun getUpdateVersion() {
        mainModel.getUpdateVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // showUpdateApp gets false only when the server sets isupdate to "1" and its
                    // version, parsed as an integer, is above the installed version code. Because
                    // of this parse, version must be numeric. If isupdate is "1" but the version
                    // is not newer, nothing is shown.
                    if (it.isupdate == "1" && it.version.toInt() > AppUtils.getAppVersionCode()) {
                        mView.showUpdateApp(it, false)
                    } else if (it.version.toInt() > AppUtils.getAppVersionCode()) {
                        val versionX = it.version
                        //当前服务器版本号
                        val versionCharArray = versionX.toCharArray()
                        val appVersionCode = AppUtils.getAppVersionCode().toString()
                        //当前用户版本号
                        val appVersionCodeCharArray =
                            appVersionCode.toCharArray()
                        // A server code with more digits always shows the dialog; otherwise only
                        // the first two digits are compared, as characters, which order the
                        // same as the digits. Server "210" against app "205": '1' > '0', so the
                        // dialog is shown. Server "206" against "205": both digits equal, so the
                        // ad dialog is shown instead. When the server version is not newer,
                        // neither is shown.
                        if (versionCharArray.size > appVersionCodeCharArray.size || versionCharArray[0] > appVersionCodeCharArray[0] || versionCharArray[1] > appVersionCodeCharArray[1]) {
                            mView.showUpdateApp(it, true)
                        } else {
                            getImageDialog()
                        }
                    }
                },
                {
                    // A failed request falls back to the ad dialog.
                    getImageDialog()
                })
    }

    /**
     * Reads the "startImages" extra, which WelcomePresenter.goToMain writes as JSON. Gson returns
     * null when the extra is missing, so no dialog shows in that case. No dialog shows either when
     * web_img is empty.
     */
    override fun getImageDialog() {
        var startImages: StartImages? = Gson().fromJson(
            mView.getIntent().getStringExtra("startImages"), StartImages::class.java
        )
        if (null != startImages) {
            if (!TextUtils.isEmpty(startImages.web_img)) {
                mView.showADDialog(startImages)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun huanxinRegistered() {
        // Saves the returned password and user name to preferences before asking the view to log
        // in. Errors are swallowed with no feedback.
        userModel.huanxinRegistered()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    SharedPreferencesUtil.getInstance().putValue("password", it.password)
                    SharedPreferencesUtil.getInstance()
                        .putValue("hx_user_name", it.huanxin_user_name)
                    mView.loginHx()
                },
                {})
    }


    fun getCircleInfo(circleId: String) {
        // The wait dialog is hidden in both the success and the error branch, so every completed
        // call ends with it closed.
        mView.showWaitDialog("")
        pointModel.getCircleInfo(circleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView.hideDialog()
                    val postcard = ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                    // it.list goes to the detail screen as a Serializable under the key
                    // "ListBean".
                    postcard.withSerializable("ListBean", it.list)
                        .navigation()
                },
                {
                    mView.hideDialog()
                    // The toast text comes from WebManager.setThrowable applied to the failure.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}
