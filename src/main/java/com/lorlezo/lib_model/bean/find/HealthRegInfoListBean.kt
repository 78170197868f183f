/*
 * Holds a response whose payload is a list of HealthRegInfoListData records.
 */
package com.lorlezo.lib_model.bean.find

data class HealthRegInfoListBean(
    val code: String,
    val `data`: List<HealthRegInfoListData>,
    val message: String
)
