/*
 * FindModel gives the shop, order, address, appraisal, health-registration and coupon screens one
 * place to reach FindService, and every method returns an RxJava Observable. Most methods hand
 * each service response to WebManager.flatResult inside flatMap and emit what it returns, so their
 * declared type is the payload itself. The rest return the service Observable unchanged, as a
 * BaseObjectDto, BaseListObjectDto or String, and the caller reads that wrapper itself. A few
 * calls add the current user id themselves, reading it from SharedPreferencesUtil or from
 * UserUtils, and beyond the injected service the class keeps no state.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CommentItem
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryWithAddressData
import com.lorlezo.lib_model.bean.find.FindRecommentData
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.bean.find.HealthRegInfoCityData
import com.lorlezo.lib_model.bean.find.HealthRegInfoListData
import com.lorlezo.lib_model.bean.find.HealthShopListData
import com.lorlezo.lib_model.bean.find.IdentityCardInfoData
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeData
import com.lorlezo.lib_model.bean.find.ShopHomeListData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopListData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.FindService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * Each method builds and returns a new Observable per call, so calls share nothing and may be made
 * in any order.
 */
class FindModel(private val mService: FindService) {
    /**
     * Paging values go to the service as Int here, while getOrderList and getGoodsAppraise take
     * them as String, so callers must match each signature.
     */
    fun getShopList(category_id: String, is_shop: String, page: Int, page_size: Int): Observable<ShopListData> {
            return mService.getShopList(category_id, is_shop, page, page_size).flatMap {
                WebManager.flatResult(it)
            }
    }

    fun getGoodsDetail(goodsID: String, isShop: String): Observable<JsonObject> {
        return mService.getGoodsDetail(goodsID, isShop).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getGoodsComment(goods_id: String, page: String, pagesize: String): Observable<Any> {
        return mService.getGoodsComment(goods_id, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The user id is not a parameter: it is read from preferences under "user_id" with "0" as the
     * default and put first, ahead of the 23 caller arguments in the same order. The cast to
     * String throws ClassCastException if the stored value is some other type. coupon_receive_id
     * is the only nullable argument and is forwarded as given.
     */
    fun addOrder(pay_type: String, service_type: String, type: String, is_test_order: String, goods_quantity: String, goods_id: String, goods_name: String, order_amount: String, discount: String, goods_info: String, valid_time: String, valid_date: String, is_charge: String, fee: String, addr_id: String, grounp_rule: String, coupon: String, user_code: String, code_discount: String, code_user_id: String, goods_rebate_mony: String, offline_coupons: String, coupon_receive_id: String?): Observable<AddOrderData> {

        return mService.addOrder(SharedPreferencesUtil.getInstance().getValue("user_id", "0") as String,
                pay_type, service_type, type, is_test_order, goods_quantity, goods_id, goods_name, order_amount, discount, goods_info, valid_time, valid_date, is_charge, fee, addr_id, grounp_rule, coupon, user_code, code_discount, code_user_id, goods_rebate_mony, offline_coupons, coupon_receive_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * No flatResult step here, so the caller gets the list wrapper and must check it before using
     * the addresses.
     */
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        return mService.getUserAddressList()
    }

    /**
     * One call covers both adding and editing, and which one happens depends on the addr_id the
     * caller passes.
     */
    fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String, addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String): Observable<BaseObjectDto<String>> {
        return mService.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city, city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
    }

    fun deleteAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.deleteAddress(addr_id)
    }

    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }

    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }

    /**
     * This overload with no arguments returns the raw wrapper, while the is_free overload below
     * unwraps to FindRecommentData through flatResult.
     */
    fun getRecommentList(): Observable<BaseObjectDto<FindRecommentData>> {
        return mService.getRecommentList()
    }

    fun getRecommentList(is_free: String): Observable<FindRecommentData> {
        return mService.getRecommentList(is_free).flatMap { WebManager.flatResult(it) }
    }

    /**
     * This takes the same leading fields and preference-based user id as addOrder. It drops the
     * coupon, rebate and group-rule fields, adds orderid, and returns the unwrapped-free
     * BaseObjectDto instead of AddOrderData.
     */
    fun pushOrder(pay_type: String, service_type: String, type: String, is_test_order: String, goods_quantity: String, goods_id: String, goods_name: String, order_amount: String, discount: String, goods_info: String, valid_time: String, valid_date: String, is_charge: String, fee: String, addr_id: String, orderid: String): Observable<BaseObjectDto<Any>> {
        return mService.pushOrder(SharedPreferencesUtil.getInstance().getValue("user_id", "0") as String,
                pay_type, service_type, type, is_test_order, goods_quantity, goods_id, goods_name, order_amount, discount, goods_info, valid_time, valid_date, is_charge, fee, addr_id, orderid)
    }

    /**
     * The user id comes from UserUtils.getUserID() here, not from the preference lookup that
     * addOrder and pushOrder use.
     */
    fun getOrderList(page: String, pagesize: String): Observable<BaseListObjectDto<OrderData>> {
        return mService.getOrderList(UserUtils.getUserID(), page, pagesize)
    }

    fun getOrderDetail(order_id: String): Observable<OrderDetailData> {
        return mService.getOrderDetail(order_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Both getGoodsAppraise overloads call the service method spelled getGoodsAppraice, and this
     * one sends no is_shop value.
     */
    fun getGoodsAppraise(goods_id: String, page: String, pagesize: String): Observable<BaseListObjectDto<CommentItem>> {
        return mService.getGoodsAppraice(goods_id, page, pagesize)
    }

    /**
     * Unlike the getGoodsAppraise overloads, this takes Int paging and a type filter, and emits
     * the GoodsAppraiseNewData payload rather than a list wrapper.
     */
    fun getAppraiseNew(type:String,page: Int,pagesize: Int,is_shop:String,goods_id:String): Observable<GoodsAppraiseNewData> {
        return mService.getAppraiseNew(type,page,pagesize,is_shop,goods_id).flatMap { WebManager.flatResult(it) }
    }


    /**
     * The same call as the overload above with is_shop added, still returning the raw list
     * wrapper.
     */
    fun getGoodsAppraise(goods_id: String, page: String, pagesize: String, is_shop: String): Observable<BaseListObjectDto<CommentItem>> {
        return mService.getGoodsAppraice(goods_id, page, pagesize, is_shop)
    }

    fun addGoodsComment(content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String): Observable<Any> {
        return mService.addGoodsComment(content, goods_id, order_id, star, img, nickname).flatMap { WebManager.flatResult(it) }
    }

    fun getDeliveryWithAddress(goods_id: String, province_id: String, city_id: String): Observable<DeliveryWithAddressData> {
        return mService.getDeliveryWithAddress(goods_id, province_id, city_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The caller supplies uid here instead of the model looking it up, and the String result is
     * passed through without flatResult.
     */
    fun checkCouponIsUse(order_id: String, uid: String): Observable<String> {
        return mService.checkCouponIsUse(order_id, uid)
    }

    /**
     * getShopHomeData, getShopTabData and getShopListData each emit the payload type, and the list
     * variants give an ArrayList that callers may use directly.
     */
    fun getShopHomeData(): Observable<ShopHomeData> {
        return mService.getShopHomeData().flatMap { WebManager.flatResult(it) }
    }

    fun getShopTabData(): Observable<ArrayList<ShopHomeTabData>> {
        return mService.getShopTabData().flatMap { WebManager.flatResult(it) }
    }

    fun getShopListData(category_id: String): Observable<ArrayList<ShopHomeListData>> {
        return mService.getShopListData(category_id).flatMap { WebManager.flatResult(it) }
    }

    fun alreadyBuy(goods_id: String, property_id: String): Observable<ShopAlreadyButData> {
        return mService.alreadyBuy(goods_id, property_id).flatMap { WebManager.flatResult(it) }
    }

    fun getHealthShopList(is_shop: String, goods_id: String, type: String): Observable<HealthShopListData> {
        return mService.getHealthShopList(is_shop, goods_id, type).flatMap { WebManager.flatResult(it) }
    }

    fun getHealthRegInfo(): Observable<HealthRegInfoCityData> {
        return mService.getHealthRegInfo().flatMap { WebManager.flatResult(it) }
    }

    /**
     * The current user id is added as the second service argument, after page, so callers pass
     * only the page number.
     */
    fun getRegInfoList(page: Int): Observable<ArrayList<HealthRegInfoListData>> {
        return mService.getRegInfoList(page, UserUtils.getUserID())
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Registration info is posted without any user id from the model, and the raw wrapper comes
     * back for the caller to check.
     */
    fun addRegInfo(orderid: String, id: String, information_id: String, exam_time: String, province_id: String, name: String): Observable<BaseObjectDto<Any>> {
        return mService.addRegInfo(orderid, id, information_id, exam_time, province_id, name)
    }

    /**
     * Like checkCouponIsUse, the user id is supplied by the caller.
     */
    fun addRead(id: String, uid: String): Observable<BaseObjectDto<Any>> {
        return mService.addRead(id, uid)
    }

    fun getIdentityCardInfo(id: String): Observable<IdentityCardInfoData> {
        return mService.getIdentityCardInfo(id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The is_free flag is passed as a String, the same as in the getRecommentList overload.
     */
    fun getFreeOrBoutiqueCourse(is_free: String): Observable<List<ItemFreeOrBoutiqueCourse>> {
        return mService.getFreeOrBoutiqueCourse(is_free).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取优惠券列表
     */
    fun getCouponList(amount: String?,
                      goods_id: String?,
                      type: String?,
                      page: Int?,
                      page_size: Int?): Observable<List<CouponItemBean>> {
        // All five arguments are nullable and forwarded unchanged, so a null amount, goods_id,
        // type or paging value reaches the service as null.
        return mService.getCouponList(amount,
                goods_id,
                type,
                page,
                page_size).flatMap { WebManager.flatResult(it) }
    }
}
