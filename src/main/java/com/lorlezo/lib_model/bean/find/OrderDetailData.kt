/*
 * Holds the details of one order as a single value. Nearly every field is a String, including
 * amounts, times and status flags, so code that reads them must parse any numeric or flag meaning
 * itself.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

/**
 * rsa_sign stays a raw Gson JsonObject, and agreement is the only property that may be null.
 * agreement, coupon_less and courseType are var, so they can change after construction, which also
 * changes the results of equals and hashCode.
 */
data class OrderDetailData(
        val address: String,
        val coupon: String,
        val ctime: String,
        val delivery_code: String,
        val fee: String,
        val goods_id: String,
        val goods_name: String,
        val goods_price: String,
        val goods_property: String,
        val goods_quantity: String,
        val grounp_rule_str: String,
        val is_address: String,
        val is_evaluate: String,
        val name: String,
        val order_amount: String,
        val orderid: String,
        val pay_down_time: String,
        val pay_status: String,
        val pay_type: String,
        val phone: String,
        val rsa_sign: JsonObject,
        val thumb_img: String,
        val type: String,
        val uid: String,
        val utime: String,
        val valid_time: String,
        val view_title: String,
        val view_type: String,
        val view_url: String,
        var agreement : AgreementBean?,
        var coupon_less: String,
        var courseType : String
)
