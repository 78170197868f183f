/*
 * Pairs a code string with a verify string; neither has a default.
 */
package com.lorlezo.lib_model.bean.App

data class RegisterImageCodeBean(
        var code: String,//验证码
        var verify: String
)
