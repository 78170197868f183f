package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

/**
 * A placed order as addOrder returns it. rsa_sign holds the payment parameters of pay_type; the
 * other fields are sent back unchanged when the order is pushed.
 */
data class AddOrderData(
    val addr_id: String,
    val agreement: AgreementBean,
    val courseType: String,
    val ctime: String,
    val discount: String,
    val fee: String,
    val goods_id: String,
    val goods_info: Any,
    val goods_name: String,
    val goods_quantity: String,
    val is_charge: String,
    val is_test_order: String,
    val order_amount: String,
    val orderid: String,
    val pay_type: String,
    val rsa_sign: JsonObject,
    val service_type: String,
    val type: String,
    val valid_date: String,
    val valid_time: String
)
