package com.lorlezo.lib_model.bean.find

/**
 * @param goods_id 商品id
 * @param type 商品类型
 * @param thumb_url 商品缩略图
 * @param goods_name 商品名
 * @param price_range 价格
 * @param goods_h5_url H5地址
 * @param is_code 是否码上抢购
 * @param goods_code_discount 码上抢购商品优惠信息
 * @param share_content 主打分享内容
 * @param course_parameters 套餐课程参数
 */
data class TempOneListGoodData(
    val alert_content: String,
    val alert_title: String,
    val cate_label_str: String,
    val comment_count: String,
    val comment_list: List<CommentItem>,
    val content_img_url: List<String>,
    val coupon: String,
    val coupon_val: String,
    val discount_range: String,
    val end_str: String,
    val free_web_url: String,
    val goods_code_discount: String,
    val goods_h5_url: String,
    val goods_id: String,
    val goods_info_id: String,
    val goods_name: String,
    val goods_rebate_mony: String,
    val grounp_rule: List<GrounpRule>,
    val grounp_rule_str: String?,
    val img: List<GoodsDetailBannerData>,
    val intro: String,
    val is_code: String,
    val is_coupon: String,
    val label_set: List<String>,
    val one_list: ArrayList<GoodsOneItemData>,
    val price_discount_range: String,
    val price_range: String,
    val recommend_list: List<Recommend>,
    val sale: String,
    val sel_info: String,
    val service_type: String,
    val share_content: String,
    val share_head: String,
    val share_title: String,
    val share_type: Int,
    val share_url: String,
    val thumb_url: String,
    val type: String,
    val valid_date: String,
    val valid_time: String,
    val video: List<GoodsDetailBannerData>,
    val offline_coupons:String,
    val fee_rule_label: List<FeeRuleData>,//费用收取规则

    val goods_desc:String,
    val common_problem:List<String>,

    val botton_img_url: String,
    val label_imgs: List<LabelImgBean>,

    val course_parameters: List<CourseParametersBean>,
    var expiration: String? = "",                                                             //过期时间
    var instructions: String? = "",                                                              //购买须知
    var propertyIds: MutableList<String> = arrayListOf()       //多规格选中的属性id集合
){

}
