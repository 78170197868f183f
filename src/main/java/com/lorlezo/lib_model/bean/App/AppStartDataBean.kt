package com.lorlezo.lib_model.bean.App

import java.util.ArrayList

/**
 * @description:启动图
 */
data class AppStartDataBean(
        var start_imgs: ArrayList<StartImages> = arrayListOf(),//启动广告页数组
        var large_year: String,//押题大年份
        var exam_year_share_img: String,//分享考试
        var exam_share_img: String,
        var rand_share_img: String,//分享排名图片
        var exam_share_txt: ArrayList<String>,//分享口播数组
        var sheet_share_txt: ArrayList<String>,
        var my_share_array: ArrayList<String>,
        var my_share_url: String//分享地址
)
