/*
 * Holds the full set of fields describing one goods item for a detail view: pricing ranges, coupon
 * and discount flags, group-buy rules, media lists, comments, recommendations and share settings.
 * It has no behaviour beyond what a Kotlin data class generates, so any logic lives with its
 * callers. Most fields are fixed at construction; only expiration, instructions and propertyIds
 * can be changed afterwards. Because it implements java.io.Serializable, Java serialization walks
 * every field, so each nested type used here and each list instance must also be serializable, or
 * writing the object fails with NotSerializableException.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * The generated equals, hashCode, toString and copy cover every constructor parameter, including
 * the three mutable ones. Adding to propertyIds or reassigning expiration changes the hash code,
 * so an instance should not be mutated while it sits in a hash-based set or map key. Flag and enum
 * fields such as is_code, is_coupon, service_type and type are strings, so checks compare text,
 * for example type == "4" for group buying, not numbers. Only share_type is an Int.
 */
data class GoodsDetailData(
        /**
         * 弹框提示内容
         */
        val alert_content: String?,
        /**
         * 弹框提示标题
         */
        val alert_title: String?,
        /**
         * 课程标签
         */
        val cate_label_str: String,
        /**
         * 评论条数
         */
        val comment_count: String,
        /**
         * 评论列表
         */
        val comment_list: List<CommentItem>?,
        /**
         * 图文详情列表
         */
        val content_img_url: List<String>?,

        /**
         * 优惠券说明
         */
        val coupon: String?,
        /**
         * 优惠券金额
         */
        val coupon_val: String?,
        /**
         * 有效范围
         */
        val discount_range: String,
        val end_str: String?,
        /**
         * 限时免费跳转地址
         */
        val free_web_url: String?,
        /**
         * 无限时限折扣码
         * 只有类型为code的时候有值
         */
        val goods_code_discount: String?,
        /**
         * 试听地址
         */
        val goods_h5_url: String?,

        /**
         * 商品ID
         */
        val goods_id: String,
        val goods_info_id: String?,

        /**
         * 商品名称
         */
        val goods_name: String,

        /**
         * 购买后金额返利
         */
        val goods_rebate_mony: String?,

        /**
         * 拼团规则
         */
        val grounp_rule: List<GrounpRule>,

        /**
         * 拼团规则
         */
        val grounp_rule_str: String?,

        val img: List<GoodsDetailBannerData>?,
        /**
         * 商品简介
         */
        val intro: String?,

        /**
         *无限时限折扣码是否可用
         * 0=不可是用
         * 1=可用
         */
        val is_code: String?,
        /**
         * 是否有优惠券 1=有 其他=没有
         */
        val is_coupon: String?,

        /**
         * 标签列表
         */
        val label_set: List<String>,

        /**
         * 包含商品
         */
        val one_list: List<GoodsThreeItemData>,
        /**
         * 折扣价格区间 ￥5.00~ ￥10.00此种格式
         */
        val price_discount_range: String,
        /**
         * 原价格区间 ￥5.00~ ￥10.00此种格式
         */
        val price_range: String,
        val recommend_list: List<Recommend>?,

        /**
         * 售卖价格，最小值 ~ 最大值
         */
        val sale: String,

        /**
         * 默认选中价格下标
         */
        val sel_info: String,
        /**
         * 服务类型
         * 0 无 1 副科 2 主科
         */
        val service_type: String,
        /**
         * 分享描述
         */
        val share_content: String?,
        /**
         * 分享缩略图
         */
        val share_head: String?,
        /**
         * 分享标题
         */
        val share_title: String?,
        /**
         * 分享类型
         * 1=商品列表 2=商品详情 3=课节
         */
        val share_type: Int?,
        /**
         * 分享地址
         */
        val share_url: String?,
        /**
         * 封面图
         */
        val thumb_url: String,
        /**
         * 类型
         * 1=无限时折扣码
         * 2=限时限量
         * 3=正常
         * 4=拼团
         */
        val type: String?,
        val valid_date: String?,
        val valid_time: String?,
        val video: List<GoodsDetailBannerData>,
        val offline_coupons: String,
        val fee_rule_label: List<FeeRuleData>,
        val goods_desc: String,
        val common_problem: List<String>,
        val botton_img_url: String,
        val label_imgs: List<LabelImgBean>,
        val course_parameters: List<CourseParametersBean>?,
        var expiration: String? = "",
        var instructions: String? = "",
        var propertyIds: MutableList<String> = mutableListOf()
) : Serializable
{}
