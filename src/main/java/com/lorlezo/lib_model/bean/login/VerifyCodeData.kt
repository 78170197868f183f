package com.lorlezo.lib_model.bean.login

/**
 * Picture verify code, same shape as RegisterImageCodeBean.
 */
data class VerifyCodeData(
        var code: String,
        var verify: String
)
