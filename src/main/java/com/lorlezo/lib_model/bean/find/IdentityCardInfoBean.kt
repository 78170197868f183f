/*
 * Holds a code, a message and one IdentityCardInfoData record.
 */
package com.lorlezo.lib_model.bean.find

data class IdentityCardInfoBean(
    val code: String,
    val data: IdentityCardInfoData,
    val message: String
)
