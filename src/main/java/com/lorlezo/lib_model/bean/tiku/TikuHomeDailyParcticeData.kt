package com.lorlezo.lib_model.bean.tiku

/**
 * A daily-practice paper. is_unlock "0" means it must first be bought through service_id; is_top
 * "1" sends that purchase to the shop page.
 */
data class TikuHomeDailyParcticeData(
        val exam_id: String,
        val name: String,
        val is_unlock: String,
        val is_top: String,
        val service_id: String
)
