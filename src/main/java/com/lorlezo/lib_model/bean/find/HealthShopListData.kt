/*
 * Wraps one list of HealthShopListItem goods, declared non-nullable and read-only.
 */
package com.lorlezo.lib_model.bean.find

data class HealthShopListData(
    val list: List<HealthShopListItem>
)
