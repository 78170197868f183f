/*
 * Wraps one required string, data, which has no default value.
 */
package com.lorlezo.lib_model.bean.App

data class RegisterPhoneCodeBean(
        var data:String
)
