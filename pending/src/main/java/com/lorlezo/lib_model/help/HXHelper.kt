package com.lorlezo.lib_model.help

import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HXHelper{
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
