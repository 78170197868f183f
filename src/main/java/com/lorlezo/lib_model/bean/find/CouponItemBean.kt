package com.lorlezo.lib_model.bean.find

/**
 * A coupon: less off an order of at least full, valid from start_time to end_time (epoch seconds),
 * for the listed goods. isOpen is list state: the description is expanded.
 */
data class CouponItemBean(
    val end_time: String,
    val explanation_simple: String,
    val full: String,
    val goods: List<CouponGoods>,
    val id: String,
    val less: String,
    val start_time: String,
    val title: String,
    var isOpen: Boolean
)
