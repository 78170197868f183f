/*
 * Leaf item inside TikuHomeYearListData; all eight fields, duration and answer_number included,
 * are typed String.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeYearListNumber(
    val answer_number: String,
    val answer_title: String,
    val bg_img: String,
    val duration: String,
    val str: String,
    val test_paper: String,
    val test_title: String,
    val unit: String
)
