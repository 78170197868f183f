/*
 * Loads a goods detail record and reshapes it into one GoodsDetailData for the view, and
 * separately checks whether the user has bought an item before. getGoodsDetail turns the response
 * back into a string and hands it to convertData. convertData reads service_type and picks a Gson
 * target class. For the list-based types it rebuilds the option tree as one GoodsThreeItemData
 * holding GoodsTwoItemData entries, then copies every other field across. The view is updated only
 * when convertData returns a value.
 */
package com.lorlezo.module_find.presenter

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
import com.lorlezo.module_find.contract.ShopDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {


    private var model: FindModel = AllModelSingleton.getFindModel()
    private var modelString: FindModel = AllModelSingleton.getFindModelString()
    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getGoodsDetail(goodsID: String, isShop: Int) {
        // isShop is sent to the model as its decimal string, so 1 becomes "1".
        model.getGoodsDetail(goodsID, isShop.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Parsing relies on it.toString() producing the JSON text of the response,
                    // because convertData feeds it to JSONObject.
                    var detailData = convertData(it.toString())
                    if (detailData != null) {
                        mView.updateGoodsInfo(detailData!!)
                    }
                },
                        {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
    }

    //TODO kotiln data可能存在的坑，此处验证下
    fun convertData(result: String): GoodsDetailData? {
        // service_type is read with getString, which throws JSONException when the key is missing.
        // A value other than "1", "2", "3" or "4" leaves goodsDetailData null, and the method
        // returns null.
        val dataRes = JSONObject(result)
        val type = dataRes.getString("service_type")
        val gson = Gson()
        var goodsDetailData: GoodsDetailData? = null
        // Type "4" already matches GoodsDetailData, so it is deserialized directly and no option
        // tree is rebuilt.
        if (type == "4") {
            goodsDetailData = gson.fromJson(dataRes.toString(), GoodsDetailData::class.java)
        } else {//商品
            val goodsThreeItemDatas = ArrayList<GoodsThreeItemData>()
            var goodsTwoItemDatas = ArrayList<GoodsTwoItemData>()

            // Types "1" and "2" carry a flat one_list. It becomes one GoodsTwoItemData with empty
            // id and name, wrapped in one GoodsThreeItemData with empty id and name, so the tree
            // is three levels deep even with one real level.
            if (type == "1" || type == "2") {//一级分类   type == "2"分期商品 TODO 也是当成一级分类
                val goodTempData = gson.fromJson(dataRes.toString(), TempOneListGoodData::class.java)
                goodsTwoItemDatas.add(
                        GoodsTwoItemData(
                                "", "", goodTempData.one_list)

                )
                goodsThreeItemDatas.add(GoodsThreeItemData("", "", goodsTwoItemDatas))
                // The constructor is positional, so the argument order must follow
                // GoodsDetailData's parameter order. The rebuilt goodsThreeItemDatas takes the
                // slot between label_set and price_discount_range.
                goodsDetailData = GoodsDetailData(goodTempData.alert_content, goodTempData.alert_title, goodTempData.cate_label_str, goodTempData.comment_count,
                        goodTempData.comment_list, goodTempData.content_img_url, goodTempData.coupon,
                        goodTempData.coupon_val, goodTempData.discount_range, goodTempData.end_str,
                        goodTempData.free_web_url, goodTempData.goods_code_discount, goodTempData.goods_h5_url,
                        goodTempData.goods_id, goodTempData.goods_info_id, goodTempData.goods_name,
                        goodTempData.goods_rebate_mony, goodTempData.grounp_rule, goodTempData.grounp_rule_str,
                        goodTempData.img, goodTempData.intro, goodTempData.is_code, goodTempData.is_coupon, goodTempData.label_set,
                        goodsThreeItemDatas, goodTempData.price_discount_range, goodTempData.price_range, goodTempData.recommend_list,
                        goodTempData.sale, goodTempData.sel_info, goodTempData.service_type, goodTempData.share_content, goodTempData.share_head,
                        goodTempData.share_title, goodTempData.share_type, goodTempData.share_url, goodTempData.thumb_url,
                        goodTempData.type, goodTempData.valid_date, goodTempData.valid_time, goodTempData.video, goodTempData.offline_coupons,
                        goodTempData.fee_rule_label, goodTempData.goods_desc, goodTempData.common_problem,
                        goodTempData.botton_img_url, goodTempData.label_imgs, goodTempData.course_parameters, goodTempData.expiration, goodTempData.instructions)
            } else if (type == "3") {//两级分类
                val goodTempData = gson.fromJson(dataRes.toString(), TempTwoListGoodData::class.java)
                // Type "3" keeps its grouping: each one_list entry becomes its own
                // GoodsTwoItemData with its id, name and two_list. For example, three groups give
                // three entries, all under a single GoodsThreeItemData with empty id and name.
                for (index in 0 until goodTempData.one_list.size) {
                    goodsTwoItemDatas.add(
                            GoodsTwoItemData(
                                    goodTempData.one_list[index].id, goodTempData.one_list[index].name, goodTempData.one_list[index].two_list)
                    )
                }
                goodsThreeItemDatas.add(GoodsThreeItemData("", "", goodsTwoItemDatas))
                // This is the same positional copy as the type 1/2 branch, except that is_code and
                // is_coupon are read through method calls on TempTwoListGoodData.
                goodsDetailData = GoodsDetailData(goodTempData.alert_content, goodTempData.alert_title,
                        goodTempData.cate_label_str, goodTempData.comment_count, goodTempData.comment_list,
                        goodTempData.content_img_url, goodTempData.coupon, goodTempData.coupon_val,
                        goodTempData.discount_range, goodTempData.end_str, goodTempData.free_web_url,
                        goodTempData.goods_code_discount, goodTempData.goods_h5_url, goodTempData.goods_id,
                        goodTempData.goods_info_id, goodTempData.goods_name, goodTempData.goods_rebate_mony,
                        goodTempData.grounp_rule, goodTempData.grounp_rule_str, goodTempData.img,
                        goodTempData.intro, goodTempData.is_code(), goodTempData.is_coupon(), goodTempData.label_set,
                        goodsThreeItemDatas, goodTempData.price_discount_range,
                        goodTempData.price_range, goodTempData.recommend_list, goodTempData.sale,
                        goodTempData.sel_info, goodTempData.service_type, goodTempData.share_content,
                        goodTempData.share_head, goodTempData.share_title, goodTempData.share_type,
                        goodTempData.share_url, goodTempData.thumb_url, goodTempData.type, goodTempData.valid_date,
                        goodTempData.valid_time, goodTempData.video, goodTempData.offline_coupons, goodTempData.fee_rule_label,
                        goodTempData.goods_desc, goodTempData.common_problem, goodTempData.botton_img_url, goodTempData.label_imgs,
                        goodTempData.course_parameters, goodTempData.expiration, goodTempData.instructions)
            }
        }
        return goodsDetailData
    }

    @SuppressLint("CheckResult")
    override fun alreadyBuy(goods_id: String, property_id: String) {
        // The view gets the is_buy flag together with a fixed prompt string. On failure the view
        // is not called.
        model.alreadyBuy(goods_id, property_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showAlreadyButResult(it.is_buy(), "您购买过该商品，确定要继续购买吗？")
                }, {

                })
    }


}
