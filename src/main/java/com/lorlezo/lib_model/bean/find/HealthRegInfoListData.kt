/*
 * Holds one record whose fields are all strings except identities, which is the only var and the
 * only nullable field; it implements Serializable so Java serialization can write it.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class HealthRegInfoListData(
    val exam_time: String,
    val goods_name: String,
    val id: String,
    val identity_card: String,
    val img: String,
    val information_id: String,
    val is_read: String,
    val name: String,
    val order_no: String,
    val orderid: String,
    val province_id: String,
    val province_name: String,
    val title: String,
    val user_id: String,
    var identities: List<String>?
) : Serializable
