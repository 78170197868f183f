/*
 * Holds a response made of a code string, a message string and a HealthShopListData payload.
 */
package com.lorlezo.lib_model.bean.find

data class HealthShopListBean(
    val code: String,
    val `data`: HealthShopListData,
    val message: String
)
