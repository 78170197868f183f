/*
 * Holds one course of Trainingclass.data; its id, price and sales all stay strings.
 */
package com.lorlezo.lib_model.bean.find

data class TrainingclassData(
    val goods_id: String,
    val goods_name: String,
    val price_discount_range: String,
    val sale: String,
    val thumb_url: String
)
