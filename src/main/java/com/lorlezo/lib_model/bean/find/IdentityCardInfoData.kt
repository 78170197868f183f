/*
 * Holds a name, identity card, exam time and a nullable, reassignable identities list.
 */
package com.lorlezo.lib_model.bean.find

data class IdentityCardInfoData(
    val exam_time: String,
    val identity_card: String,
    val name: String,
    var identities: List<String>?
)
