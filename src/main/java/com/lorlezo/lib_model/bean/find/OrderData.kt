/*
 * Holds one order record as a value object whose amounts, quantities, status flags and times are
 * all kept as raw strings that callers must parse, while the signature stays an unparsed Gson
 * JsonObject.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Equality, hashCode, copy and toString are generated from all 30 constructor properties, so
 * reassigning goods_price, agreement or courseType changes equality and hash, which matters before
 * storing instances in sets or as map keys.
 */
data class OrderData(val addr_info: String, //添加的地址
                     val delivery_code: String, //配送单号
                     val delivery_type: String, //配送方式
                     val evaluate_str: String,
                     val fee: String, //运费
                     val goods_desc: String,
                     val goods_id: String,
                     val goods_name: String,
                     val goods_quantity: String,
                     val img_url: String,
                     val is_date_add: String,
                     val is_evaluate: String,
                     val order_amount: String,
                     val orderid: String,
                     val pay_status: String,
                     val pay_type: String,
                     val send_status: String,
                     val start_date: String,
                     val utime_str: String,
                     val valid_time: String,
                     val view_title: String,
                     val view_type: String,
                     val view_url: String,
                     val ctime: String,
                     val rsa_sign: JsonObject,
                     val pay_down_time: String,
                     val goods_property: String,
                     var goods_price: String,
                     var agreement: AgreementBean,
                     var courseType: String//课程类型
                     ):
        Serializable
