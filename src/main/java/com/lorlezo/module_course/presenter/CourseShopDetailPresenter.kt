/*
 * Fetches a goods detail record, reshapes its purchasable properties into one three-level tree
 * whatever the service_type, and hands the result to the view. getGoodsDetail runs the FindModel
 * request on the io scheduler and handles the reply on the main thread, passing its string form to
 * convertData. convertData parses by service_type, stores the reshaped detail in goodsDetailData
 * and collects the name paths of preselected properties. It then asks the view for the
 * buy-properties dialog before returning the detail for updateGoodsInfo. Request failures reach an
 * empty error handler, so the view then receives nothing.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.TempOneListGoodData
import com.lorlezo.lib_model.bean.find.TempTwoListGoodData
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CourseShopDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class CourseShopDetailPresenter: BasePresenter<CourseShopDetailContract.View>(), CourseShopDetailContract.Presenter {
    private var model: FindModel = AllModelSingleton.getFindModel()
    private var modelString: FindModel = AllModelSingleton.getFindModelString()
    /**
     * Holds the last converted detail. It is written only for service_type "1" to "4"; any other
     * type leaves the previous call's value in place, and convertData returns that value.
     */
    var goodsDetailData: GoodsDetailData? = null

    @SuppressLint("CheckResult")
    override fun getGoodsDetail(goodsID: String, isShop: Int) {
        // isShop is sent as its decimal string, so 1 becomes "1". The subscription is not kept,
        // which is why CheckResult is suppressed.
        model.getGoodsDetail(goodsID, isShop.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A JSONException thrown inside convertData is routed by RxJava to the empty
                    // error handler below, so a malformed reply is silently dropped. A null result
                    // skips updateGoodsInfo.
                    convertData(it.toString())?.let { detail ->
                        mView.updateGoodsInfo(detail)
                    }
                },{
                })
    }



    // service_type 4 arrives as a three-level property tree; 1/2 (one level) and 3 (two levels) are wrapped into the same shape
    @Throws(JSONException::class)
    private fun convertData(result:String):GoodsDetailData?{
        val jsonObject = JSONObject(result)
        // getString throws if service_type is absent, so every reply must carry it.
        val serveType = jsonObject.getString("service_type")
        val gson = Gson()
        // Each entry is the list of names leading from the top of the property tree down to one
        // preselected leaf.
        var choicePropertyId = ArrayList<Any?>()
        if("4"==serveType){
            // The type 4 JSON already has the group, subgroup and leaf levels, so it maps straight
            // onto GoodsDetailData.
            goodsDetailData = gson.fromJson(jsonObject.toString(), GoodsDetailData::class.java)
            if(goodsDetailData != null){
                if(goodsDetailData!!.propertyIds != null){
                    for (oneItem in goodsDetailData!!.one_list){
                        for (twoItem in oneItem.two_list){
                            for (threeItem in twoItem.three_list){
                                if (goodsDetailData!!.propertyIds != null && goodsDetailData!!.propertyIds.isNotEmpty()) {
                                    // For example, propertyIds ["7"] and a leaf with property_id
                                    // "7" under group "Size" and subgroup "Large" add ["Size",
                                    // "Large", leaf property_name]. An id listed twice adds the
                                    // same path twice.
                                    for (id: String in goodsDetailData!!.propertyIds) {
                                        if (id == threeItem.property_id) {
                                            val path = ArrayList<Any?>()
                                            path.add(oneItem.name)
                                            path.add(twoItem.name)
                                            path.add(threeItem.property_name)
                                            choicePropertyId.add(path)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
        } else if("1" == serveType || "2" == serveType){
            // For types 1 and 2, one_list is a flat list of leaf options, each with its own
            // property_id and property_name.
            val temp = gson.fromJson(jsonObject.toString(), TempOneListGoodData::class.java)

            if(temp.propertyIds != null){
                for (item in temp.one_list){
                    // Each match here yields a one-name path, unlike the two- and three-name paths
                    // of the other types.
                    for (id: String in temp.propertyIds) {
                        if (id == item.property_id) {
                            val path = ArrayList<Any?>()
                            path.add(item.property_name)
                            choicePropertyId.add(path)
                        }
                    }
                }
            }
            // The flat list is wrapped as one_list[0].two_list[0].three_list under entries with
            // empty id and name. GoodsThreeItemData acts as the top level and GoodsTwoItemData as
            // the middle level.
            val three_list = ArrayList<GoodsThreeItemData>()
            val two_list = ArrayList<GoodsTwoItemData>()
            two_list.add(GoodsTwoItemData("","",temp.one_list))
            three_list.add(GoodsThreeItemData("","", two_list = two_list))


            // Every field is copied from temp except one_list, which is replaced by the wrapped
            // tree. one_list is named but sits in its constructor position, so the positional
            // arguments after it keep their meaning.
            goodsDetailData = GoodsDetailData(
                    temp.alert_content,
                    temp.alert_title,
                    temp.cate_label_str,
                    temp.comment_count,
                    temp.comment_list,
                    temp.content_img_url,
                    temp.coupon,
                    temp.coupon_val,
                    temp.discount_range,
                    temp.end_str,
                    temp.free_web_url,
                    temp.goods_code_discount,
                    temp.goods_h5_url,
                    temp.goods_id,
                    temp.goods_info_id,
                    temp.goods_name,
                    temp.goods_rebate_mony,
                    temp.grounp_rule,
                    temp.grounp_rule_str,
                    temp.img,
                    temp.intro,
                    temp.is_code,
                    temp.is_coupon,
                    temp.label_set,
                    one_list = three_list,
                    temp.price_discount_range,
                    temp.price_range,
                    temp.recommend_list,
                    temp.sale,
                    temp.sel_info,
                    temp.service_type,
                    temp.share_content,
                    temp.share_head,
                    temp.share_title,
                    temp.share_type,
                    temp.share_url,
                    temp.thumb_url,
                    temp.type,
                    temp.valid_date,
                    temp.valid_time,
                    temp.video,
                    temp.offline_coupons,
                    temp.fee_rule_label,
                    temp.goods_desc,
                    temp.common_problem,
                    temp.botton_img_url,
                    temp.label_imgs,
                    temp.course_parameters,
                    temp.expiration,
                    temp.instructions

                )

        }  else if("3" == serveType){
            // Type 3 has two levels: named groups whose two_list children are the leaf options.
            val temp = gson.fromJson(jsonObject.toString(), TempTwoListGoodData::class.java)

            if(temp != null){
                if(temp.propertyIds != null){
                    for (oneItem in temp.one_list){
                        for (twoItem in oneItem.two_list){
                            // A match gives the path [group name, leaf property_name].
                            if (temp.propertyIds != null && temp.propertyIds.isNotEmpty()) {
                                for (id: String in temp.propertyIds) {
                                    if (id == twoItem.property_id) {
                                        val path = ArrayList<Any?>()
                                        path.add(oneItem.name)
                                        path.add(twoItem.property_name)
                                        choicePropertyId.add(path)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val three_list = ArrayList<GoodsThreeItemData>()
            val two_list = ArrayList<GoodsTwoItemData>()

            // Each group becomes a middle-level entry that keeps its id and name, and its children
            // become that entry's leaf list. For example, groups A (2 leaves) and B (3 leaves)
            // give one_list[0].two_list = [A, B] with A.three_list of size 2.
            for (i in temp.one_list.indices){
                two_list.add(GoodsTwoItemData(temp.one_list[i].id,
                        temp.one_list[i].name,
                        temp.one_list[i].two_list))
            }
            // One nameless top entry holds all the groups, so type 3 reaches the same depth as
            // type 4.
            three_list.add(GoodsThreeItemData("","", two_list = two_list))

            // This is the same field-by-field copy as for types 1 and 2, with one_list swapped for
            // the built tree.
            goodsDetailData = GoodsDetailData(
                    temp.alert_content,
                    temp.alert_title,
                    temp.cate_label_str,
                    temp.comment_count,
                    temp.comment_list,
                    temp.content_img_url,
                    temp.coupon,
                    temp.coupon_val,
                    temp.discount_range,
                    temp.end_str,
                    temp.free_web_url,
                    temp.goods_code_discount,
                    temp.goods_h5_url,
                    temp.goods_id,
                    temp.goods_info_id,
                    temp.goods_name,
                    temp.goods_rebate_mony,
                    temp.grounp_rule,
                    temp.grounp_rule_str,
                    temp.img,
                    temp.intro,
                    temp.is_code,
                    temp.is_coupon,
                    temp.label_set,
                    one_list = three_list,
                    temp.price_discount_range,
                    temp.price_range,
                    temp.recommend_list,
                    temp.sale,
                    temp.sel_info,
                    temp.service_type,
                    temp.share_content,
                    temp.share_head,
                    temp.share_title,
                    temp.share_type,
                    temp.share_url,
                    temp.thumb_url,
                    temp.type,
                    temp.valid_date,
                    temp.valid_time,
                    temp.video,
                    temp.offline_coupons,
                    temp.fee_rule_label,
                    temp.goods_desc,
                    temp.common_problem,
                    temp.botton_img_url,
                    temp.label_imgs,
                    temp.course_parameters,
                    temp.expiration,
                    temp.instructions

                    )
        }
        // True when service_type is "1", or when the first group's first subgroup has exactly one
        // leaf. For types 1/2 that leaf list is the flat option list, and for type 3 it is the
        // first group's children. A missing entry at any level gives false.
        mView.showBuyPropertiesDialog(choicePropertyId as List<List<String>>,goodsDetailData?.service_type == "1" || goodsDetailData?.one_list?.getOrNull(0)?.two_list?.getOrNull(0)?.three_list?.size == 1)
        // By now the dialog request has already gone to the view, so it comes before
        // updateGoodsInfo in getGoodsDetail. For an unmatched service_type the dialog gets an
        // empty path list.
        return goodsDetailData
    }

    /**
     * This is a no-op. Detail data is loaded only through getGoodsDetail.
     */
    override fun refresh() {

    }
}
