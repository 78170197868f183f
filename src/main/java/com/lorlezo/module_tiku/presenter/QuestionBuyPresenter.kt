/*
 * Loads a product detail for a question-bank service and turns it into the single GoodsDetailData
 * shape that the view shows. convertData reads service_type from the response JSON and picks one
 * of three parsing paths. Type "4" is parsed directly. Types "1"/"2" and "3" are parsed into
 * temporary beans, and their option lists are rebuilt into the nested GoodsThreeItemData →
 * GoodsTwoItemData structure. Any other type yields null, and nothing is shown.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_tiku.contract.QuestionBuyContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class QuestionBuyPresenter : BasePresenter<QuestionBuyContract.View>(), QuestionBuyContract.Presenter {

    private var findModel:FindModel = AllModelSingleton.getFindModel()
    override fun refresh() {

    }
    /**
     * Requests the goods detail with the second argument "1" and passes the converted result to
     * showData. A null from convertData skips the view call silently, without showing a toast.
     */
    @SuppressLint("CheckResult")
    override fun getQuestionShopInfo(service_id:String){
        findModel.getGoodsDetail(service_id,"1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                convertData(it.toString())?.run {
                    mView.showData(this)
                }
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
    /**
     * Expects result to be the text of a JSON object. The response is passed in through
     * toString(), and the re-serialised object is parsed again by Gson on each path.
     */
    fun convertData(result:String): GoodsDetailData?{
        val jsonObject = JSONObject(result)
        // org.json's getString throws JSONException when service_type is missing, so such a
        // response never reaches any branch.
        val payType = jsonObject.getString("service_type")
        val gson = Gson()
        // Only this path takes one_list straight from the JSON. The other paths build it.
        if (payType == "4") {
            return gson.fromJson(jsonObject.toString(), GoodsDetailData::class.java)
        } else if (payType == "1" || payType == "2") {
            //单选
            val bean = gson.fromJson(jsonObject.toString(), TempOneListGoodData::class.java)
            //兼容单选的情况下布局显示 的2层结构
            val twoItems = arrayListOf<GoodsTwoItemData>()//单选阶段显示
            // Single-select items are wrapped in two layers so that the layout can treat them like
            // the multi-level form. For example, a one_list of 5 items becomes one
            // GoodsThreeItemData with empty id and name, holding one GoodsTwoItemData with empty
            // id and name that holds all 5 items.
            val threeItems = arrayListOf<GoodsThreeItemData>()
            twoItems.add(GoodsTwoItemData("", "", bean.one_list))
            threeItems.add(GoodsThreeItemData("", "", twoItems))
            // Every field is copied from the temporary bean except one_list, which is replaced by
            // the wrapped list. The multi-select branch below repeats the same argument list, so a
            // field added to GoodsDetailData has to be added in both places.
            return GoodsDetailData(
                alert_content = bean.alert_content,
                alert_title = bean.alert_title,
                cate_label_str = bean.cate_label_str,
                comment_count = bean.comment_count,
                comment_list = bean.comment_list,
                content_img_url = bean.content_img_url,
                coupon = bean.coupon,
                coupon_val = bean.coupon_val,
                discount_range = bean.discount_range,
                end_str = bean.end_str,
                free_web_url = bean.free_web_url,
                goods_code_discount = bean.goods_code_discount,
                goods_h5_url = bean.goods_h5_url,
                goods_id = bean.goods_id,
                goods_info_id = bean.goods_info_id,
                goods_name = bean.goods_name,
                goods_rebate_mony = bean.goods_rebate_mony,
                grounp_rule = bean.grounp_rule,
                grounp_rule_str = bean.grounp_rule_str,
                img = bean.img,
                intro = bean.intro,
                is_code = bean.is_code,
                is_coupon = bean.is_coupon,
                label_set = bean.label_set,
                one_list = threeItems,
                price_discount_range = bean.price_discount_range,
                price_range = bean.price_range,
                recommend_list = bean.recommend_list,
                sale = bean.sale,
                sel_info = bean.sel_info,
                service_type = bean.service_type,
                share_content = bean.share_content,
                share_head = bean.share_head,
                share_title = bean.share_title,
                share_type = bean.share_type,
                share_url = bean.share_url,
                thumb_url = bean.thumb_url,
                type = bean.type,
                valid_date = bean.valid_date,
                valid_time = bean.valid_time,
                video = bean.video,
                offline_coupons = bean.offline_coupons,
                fee_rule_label = bean.fee_rule_label,
                goods_desc = bean.goods_desc,
                common_problem = bean.common_problem,
                botton_img_url = bean.botton_img_url,
                label_imgs = bean.label_imgs,
                course_parameters = bean.course_parameters,
                expiration = bean.expiration,
                instructions = bean.instructions
            )
        } else if (payType == "3") {
            //多选
            val bean = gson.fromJson(jsonObject.toString(), TempTwoListGoodData::class.java)
            val twoItems = arrayListOf<GoodsTwoItemData>()
            val threeItems = arrayListOf<GoodsThreeItemData>()
            // Each group in the response becomes one GoodsTwoItemData that keeps its own id, name
            // and two_list. For example, 3 groups give 3 entries in twoItems.
            for (i in 0 until bean.one_list.size) {
                twoItems.add(
                    GoodsTwoItemData(
                        bean.one_list[i].id,
                        bean.one_list[i].name,
                        bean.one_list[i].two_list
                    )
                )
            }
            // All groups go under one outer item with empty id and name, so for types "1" to "3"
            // the resulting one_list always has exactly one element.
            threeItems.add(GoodsThreeItemData("", "", twoItems))
            return GoodsDetailData(
                alert_content = bean.alert_content,
                alert_title = bean.alert_title,
                cate_label_str = bean.cate_label_str,
                comment_count = bean.comment_count,
                comment_list = bean.comment_list,
                content_img_url = bean.content_img_url,
                coupon = bean.coupon,
                coupon_val = bean.coupon_val,
                discount_range = bean.discount_range,
                end_str = bean.end_str,
                free_web_url = bean.free_web_url,
                goods_code_discount = bean.goods_code_discount,
                goods_h5_url = bean.goods_h5_url,
                goods_id = bean.goods_id,
                goods_info_id = bean.goods_info_id,
                goods_name = bean.goods_name,
                goods_rebate_mony = bean.goods_rebate_mony,
                grounp_rule = bean.grounp_rule,
                grounp_rule_str = bean.grounp_rule_str,
                img = bean.img,
                intro = bean.intro,
                is_code = bean.is_code,
                is_coupon = bean.is_coupon,
                label_set = bean.label_set,
                one_list = threeItems,
                price_discount_range = bean.price_discount_range,
                price_range = bean.price_range,
                recommend_list = bean.recommend_list,
                sale = bean.sale,
                sel_info = bean.sel_info,
                service_type = bean.service_type,
                share_content = bean.share_content,
                share_head = bean.share_head,
                share_title = bean.share_title,
                share_type = bean.share_type,
                share_url = bean.share_url,
                thumb_url = bean.thumb_url,
                type = bean.type,
                valid_date = bean.valid_date,
                valid_time = bean.valid_time,
                video = bean.video,
                offline_coupons = bean.offline_coupons,
                fee_rule_label = bean.fee_rule_label,
                goods_desc = bean.goods_desc,
                common_problem = bean.common_problem,
                botton_img_url = bean.botton_img_url,
                label_imgs = bean.label_imgs,
                course_parameters = bean.course_parameters,
                expiration = bean.expiration,
                instructions = bean.instructions
            )
        } else {
           // Unknown service types fall through to null.
           return null
        }
    }
}
