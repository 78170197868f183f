/*
 * Holds the full detail of one goods that carries a two-level option list: display text, prices,
 * coupons, group-buy and delivery rules, media, comments, recommendations and sharing data. Every
 * member is a plain field with a getter and setter and no logic, so nothing is computed, checked
 * or defaulted here. Unset String and List fields stay null and share_type stays 0, so a reader
 * must null-check before parsing or iterating. Each list getter hands back the stored list itself
 * rather than a copy, so edits through it change this object.
 */
package com.lorlezo.lib_model.bean.find;

import java.util.List;

/**
 * A goods whose options form two levels (service_type "3"); it is converted into GoodsDetailData.
 * Besides the usual accessors it has the is_code() and is_coupon() forms some callers use; those two
 * fields are public so Kotlin can read them as properties next to those methods.
 */
public class TempTwoListGoodData {
    /**
     * alert_title and alert_content form one message pair, but nothing links them, so either may
     * be null while the other is set.
     */
    private String alert_content;
    private String alert_title;
    private String cate_label_str;
    /**
     * comment_count is text kept apart from comment_list. Nothing keeps it equal to the list's
     * size, so the list can hold fewer entries than the count says.
     */
    private String comment_count;
    private List<CommentItem> comment_list;
    private List<String> content_img_url;
    /**
     * coupon and coupon_val are strings, distinct from the public is_coupon flag below; none of
     * the three is derived from another.
     */
    private String coupon;
    private String coupon_val;
    /**
     * Price and discount values here are all strings, so arithmetic needs parsing; for example
     * "19.9" must be converted and null handled before a coupon amount can be subtracted.
     */
    private String discount_range;
    private String end_str;
    private String free_web_url;
    private String goods_code_discount;
    private String goods_h5_url;
    private String goods_id;
    private String goods_info_id;
    private String goods_name;
    private String goods_rebate_mony;
    /**
     * Each GrounpRule carries min, max and discount as strings. This class keeps the rules in the
     * order given, without sorting them or checking that ranges do not overlap, so a lookup by
     * quantity must scan the list. grounp_rule_str is stored apart and is not built from the list.
     */
    private List<GrounpRule> grounp_rule;
    private String grounp_rule_str;
    /**
     * img and video share the element type GoodsDetailBannerData but are separate lists. A banner
     * built from both has to merge them itself, and either list may be null.
     */
    private List<GoodsDetailBannerData> img;
    private String intro;
    /**
     * Public so the field, its getter and setter, and is_code() all reach the same storage. A
     * direct assignment skips setIs_code, which only stays harmless while that setter is a plain
     * store.
     */
    public String is_code;
    public String is_coupon;
    private List<String> label_set;
    /**
     * one_list is the option list this goods carries. No empty list is created by default, so
     * iterate it only after a null check.
     */
    private List<TempTwoItemData> one_list;
    private String price_discount_range;
    private String price_range;
    private List<Recommend> recommend_list;
    private String sale;
    private String sel_info;
    /**
     * service_type is text that the class does not check, so an instance may hold any value and
     * readers must branch on it themselves.
     */
    private String service_type;
    private String share_content;
    private String share_head;
    private String share_title;
    /**
     * share_type is the one int among the sharing fields, so an absent value reads as 0 rather
     * than null and cannot be told apart from an explicit 0.
     */
    private int share_type;
    private String share_url;
    private String thumb_url;
    private String type;
    private String valid_date;
    private String valid_time;
    private List<GoodsDetailBannerData> video;
    /**
     * offline_coupons is a single string, unlike the list fields, and is not parsed here.
     */
    private String offline_coupons;
    /**
     * Each FeeRuleData covers a quantity range; as with grounp_rule, the order and coverage of the
     * ranges are left as given.
     */
    private List<FeeRuleData> fee_rule_label;
    private String goods_desc;
    /**
     * common_problem, label_set and content_img_url are lists of plain strings, so each entry is
     * one text or image address with no further structure.
     */
    private List<String> common_problem;
    private String botton_img_url;
    private List<LabelImgBean> label_imgs;
    private List<CourseParametersBean> course_parameters;
    private String expiration;
    private String instructions;
    /**
     * propertyIds is the only camelCase field name. Renaming any field changes the name a
     * reflection-based mapper or a Kotlin caller binds to, so the names are kept as they stand.
     */
    private List<String> propertyIds;

    public String getAlert_content() {
        return alert_content;
    }

    public void setAlert_content(String alert_content) {
        this.alert_content = alert_content;
    }

    public String getAlert_title() {
        return alert_title;
    }

    public void setAlert_title(String alert_title) {
        this.alert_title = alert_title;
    }

    public String getCate_label_str() {
        return cate_label_str;
    }

    public void setCate_label_str(String cate_label_str) {
        this.cate_label_str = cate_label_str;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public List<CommentItem> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentItem> comment_list) {
        this.comment_list = comment_list;
    }

    public List<String> getContent_img_url() {
        return content_img_url;
    }

    public void setContent_img_url(List<String> content_img_url) {
        this.content_img_url = content_img_url;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCoupon_val() {
        return coupon_val;
    }

    public void setCoupon_val(String coupon_val) {
        this.coupon_val = coupon_val;
    }

    public String getDiscount_range() {
        return discount_range;
    }

    public void setDiscount_range(String discount_range) {
        this.discount_range = discount_range;
    }

    public String getEnd_str() {
        return end_str;
    }

    public void setEnd_str(String end_str) {
        this.end_str = end_str;
    }

    public String getFree_web_url() {
        return free_web_url;
    }

    public void setFree_web_url(String free_web_url) {
        this.free_web_url = free_web_url;
    }

    public String getGoods_code_discount() {
        return goods_code_discount;
    }

    public void setGoods_code_discount(String goods_code_discount) {
        this.goods_code_discount = goods_code_discount;
    }

    public String getGoods_h5_url() {
        return goods_h5_url;
    }

    public void setGoods_h5_url(String goods_h5_url) {
        this.goods_h5_url = goods_h5_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_info_id() {
        return goods_info_id;
    }

    public void setGoods_info_id(String goods_info_id) {
        this.goods_info_id = goods_info_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_rebate_mony() {
        return goods_rebate_mony;
    }

    public void setGoods_rebate_mony(String goods_rebate_mony) {
        this.goods_rebate_mony = goods_rebate_mony;
    }

    public List<GrounpRule> getGrounp_rule() {
        return grounp_rule;
    }

    public void setGrounp_rule(List<GrounpRule> grounp_rule) {
        this.grounp_rule = grounp_rule;
    }

    public String getGrounp_rule_str() {
        return grounp_rule_str;
    }

    public void setGrounp_rule_str(String grounp_rule_str) {
        this.grounp_rule_str = grounp_rule_str;
    }

    public List<GoodsDetailBannerData> getImg() {
        return img;
    }

    public void setImg(List<GoodsDetailBannerData> img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_code() {
        return is_code;
    }

    public void setIs_code(String is_code) {
        this.is_code = is_code;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public List<String> getLabel_set() {
        return label_set;
    }

    public void setLabel_set(List<String> label_set) {
        this.label_set = label_set;
    }

    public List<TempTwoItemData> getOne_list() {
        return one_list;
    }

    public void setOne_list(List<TempTwoItemData> one_list) {
        this.one_list = one_list;
    }

    public String getPrice_discount_range() {
        return price_discount_range;
    }

    public void setPrice_discount_range(String price_discount_range) {
        this.price_discount_range = price_discount_range;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public List<Recommend> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<Recommend> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSel_info() {
        return sel_info;
    }

    public void setSel_info(String sel_info) {
        this.sel_info = sel_info;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_head() {
        return share_head;
    }

    public void setShare_head(String share_head) {
        this.share_head = share_head;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public List<GoodsDetailBannerData> getVideo() {
        return video;
    }

    public void setVideo(List<GoodsDetailBannerData> video) {
        this.video = video;
    }

    public String getOffline_coupons() {
        return offline_coupons;
    }

    public void setOffline_coupons(String offline_coupons) {
        this.offline_coupons = offline_coupons;
    }

    public List<FeeRuleData> getFee_rule_label() {
        return fee_rule_label;
    }

    public void setFee_rule_label(List<FeeRuleData> fee_rule_label) {
        this.fee_rule_label = fee_rule_label;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public List<String> getCommon_problem() {
        return common_problem;
    }

    public void setCommon_problem(List<String> common_problem) {
        this.common_problem = common_problem;
    }

    public String getBotton_img_url() {
        return botton_img_url;
    }

    public void setBotton_img_url(String botton_img_url) {
        this.botton_img_url = botton_img_url;
    }

    public List<LabelImgBean> getLabel_imgs() {
        return label_imgs;
    }

    public void setLabel_imgs(List<LabelImgBean> label_imgs) {
        this.label_imgs = label_imgs;
    }

    public List<CourseParametersBean> getCourse_parameters() {
        return course_parameters;
    }

    public void setCourse_parameters(List<CourseParametersBean> course_parameters) {
        this.course_parameters = course_parameters;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public List<String> getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(List<String> propertyIds) {
        this.propertyIds = propertyIds;
    }

    /**
     * Returns the same field as getIs_code and the public is_code, so all three forms always
     * agree. From Kotlin, getIs_code surfaces as the property is_code and this method as the call
     * is_code().
     */
    public String is_code() {
        return is_code;
    }

    /**
     * As with is_code(), one field stands behind getIs_coupon, the public field and this method,
     * so each of them sees a setIs_coupon call.
     */
    public String is_coupon() {
        return is_coupon;
    }
}
