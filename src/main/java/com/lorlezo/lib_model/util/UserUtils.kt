/*
 * Exposes login state and profile values held in SharedPreferencesUtil under fixed string keys.
 * Every getter reads storage again on each call and converts the result with toString, so nothing
 * is cached. Login checks depend only on user_id, which logOut clears. isLogin also opens the
 * login screen as a side effect.
 */
package com.lorlezo.lib_model.util

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil

class UserUtils  {
    companion object Static {

        fun isLogin():Boolean{
            // An empty user_id opens the login route and reports false, so callers can just return
            // on false.
            if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getValue("user_id","").toString())){
                ARouter.getInstance().build("/tiku/LoginActivity").navigation()
                return false
            }
            return true
        }

        //只判断是否已登录，不跳转登录页
        fun isOnlyLogin():Boolean{
            return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getValue("user_id","").toString())
        }

        /**
         * A missing or empty user_id yields "0", but a whitespace-only id is returned as is.
         */
        fun getUserID():String{
            if(SharedPreferencesUtil.getInstance().getValue("user_id","").toString().isEmpty()){
                return "0"
            }
            return SharedPreferencesUtil.getInstance().getValue("user_id","").toString()
        }

        /**
         * This differs from getUserID in that whitespace-only ids also become "0". For example, "
         * " gives "0" here but "  " from getUserID.
         */
        fun getUserIDDefault():String{
            val userId = SharedPreferencesUtil.getInstance().getValue("user_id", "0").toString()
            return if(StringUtils.isTrimEmpty(userId)) "0" else userId
        }

        /**
         * Token and secret default to "0", not an empty string, when the key is absent.
         */
        fun getToken():String{
            return SharedPreferencesUtil.getInstance().getValue("token","0").toString()
        }

        fun getSecret():String{
            return SharedPreferencesUtil.getInstance().getValue("secret","0").toString()
        }


        fun getUserCollegesName():String{
            return SharedPreferencesUtil.getInstance().getValue("colleges_name","").toString()
        }
        fun getUserCollegesId():String{
            return SharedPreferencesUtil.getInstance().getValue("colleges_id","").toString()
        }

        fun getUserCollegesMajorID():String{
            return SharedPreferencesUtil.getInstance().getValue("major_id","").toString()
        }

        fun getUserCollegesMajorName():String{
            return SharedPreferencesUtil.getInstance().getValue("major_name","").toString()
        }

        fun getUserPostgraduateId():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_id","").toString()
        }

        fun getUserPostgraduateName():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_name","").toString()
        }
        fun getUserPostgraduateMajorID():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_id","").toString()
        }
        fun getUserPostgraduateMajorName():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_major_name","").toString()
        }

        fun getEncryptUserPhone():String{
            return SharedPreferencesUtil.getInstance().getValue("mobile","").toString()
        }
        fun getUserPhone():String{
            return SharedPreferencesUtil.getInstance().getValue("user_local_phone","").toString()
        }

        /**
         * This always returns an empty string and reads no stored value.
         */
        fun getUserPhoneDesc():String{
            return ""
        }

        fun isEdit():Boolean{
            // Only the stored string "1" counts as true. A missing key defaults to "0" and gives
            // false.
            return SharedPreferencesUtil.getInstance().getValue("is_edit","0").toString() == "1"
        }

        fun getUserPostgraduateTime():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_date","").toString()
        }

        fun getUserName():String{
            return SharedPreferencesUtil.getInstance().getValue("nickname","").toString()
        }

        fun getUserIcon():String{
            return SharedPreferencesUtil.getInstance().getValue("avatar","").toString()
        }
        fun getAppType():String{
            return SharedPreferencesUtil.getInstance().getValue("app_type","").toString()
        }
        fun getIMPassword():String{
            return SharedPreferencesUtil.getInstance().getValue("password","").toString()
        }

        fun getIMUserName():String{
            return SharedPreferencesUtil.getInstance().getValue("hx_user_name","").toString()
        }

        fun logOut(){
            // Only user_id is cleared. Token, secret and profile keys stay stored, yet isLogin and
            // isOnlyLogin report logged out and getUserID returns "0".
            SharedPreferencesUtil.getInstance().putValue("user_id","")
        }


        fun getUserPostgraduateDateDown():String{
            return SharedPreferencesUtil.getInstance().getValue("postgraduate_date_down","").toString()
        }

        // Property forms of the getters above, for Kotlin callers that read them as properties.
        @get:JvmName("isOnlyLoginValue") val isOnlyLogin: Boolean get() = isOnlyLogin()
        /**
         * Each JvmName gives the property getter a distinct JVM name. Without it, the getter would
         * be named the same as the matching get... function, such as getUserID(), and the
         * signatures would clash.
         */
        @get:JvmName("userIDValue") val userID: String get() = getUserID()
        @get:JvmName("userIDDefaultValue") val userIDDefault: String get() = getUserIDDefault()
        @get:JvmName("tokenValue") val token: String get() = getToken()
        @get:JvmName("secretValue") val secret: String get() = getSecret()
        @get:JvmName("userNameValue") val userName: String get() = getUserName()
        @get:JvmName("userIconValue") val userIcon: String get() = getUserIcon()
        @get:JvmName("userPhoneValue") val userPhone: String get() = getUserPhone()
        @get:JvmName("appTypeValue") val appType: String get() = getAppType()
        @get:JvmName("IMUserNameValue") val IMUserName: String get() = getIMUserName()
        @get:JvmName("IMPasswordValue") val IMPassword: String get() = getIMPassword()
        @get:JvmName("userCollegesIdValue") val userCollegesId: String get() = getUserCollegesId()
        @get:JvmName("userCollegesNameValue") val userCollegesName: String get() = getUserCollegesName()
        @get:JvmName("userCollegesMajorIDValue") val userCollegesMajorID: String get() = getUserCollegesMajorID()
        @get:JvmName("userCollegesMajorNameValue") val userCollegesMajorName: String get() = getUserCollegesMajorName()
        @get:JvmName("userPostgraduateIdValue") val userPostgraduateId: String get() = getUserPostgraduateId()
        @get:JvmName("userPostgraduateNameValue") val userPostgraduateName: String get() = getUserPostgraduateName()
        @get:JvmName("userPostgraduateMajorIDValue") val userPostgraduateMajorID: String get() = getUserPostgraduateMajorID()
        @get:JvmName("userPostgraduateMajorNameValue") val userPostgraduateMajorName: String get() = getUserPostgraduateMajorName()
        @get:JvmName("userPostgraduateTimeValue") val userPostgraduateTime: String get() = getUserPostgraduateTime()
    }
}
