/*
 * Pairs a password with huanxin_user_name; both are var, so they can be reassigned after
 * construction.
 */
package com.lorlezo.lib_model.bean.personal

data class HxUserData(
        var password: String,
        var huanxin_user_name:String
)
