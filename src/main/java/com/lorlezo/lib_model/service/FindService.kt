/*
 * Declares the Retrofit HTTP API for the shop, course, order, comment, address, coupon and
 * health-registration endpoints, and each method returns an RxJava Observable. Retrofit builds the
 * implementation at runtime, and a request is only sent when the returned Observable is
 * subscribed, so each new subscription sends it again. Most responses come wrapped in
 * BaseObjectDto for a single payload or BaseListObjectDto for a list. A few return String,
 * JsonObject or Any, which leaves the caller to interpret the body. Every path starts with a
 * slash, so Retrofit resolves it against the host root of the base URL and drops any path segment
 * the base URL carries.
 */
package com.lorlezo.lib_model.service

import com.google.gson.JsonObject
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_common.bean.BaseObjectDto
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

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FindService {
    /**
     * Shares its path with the no-argument overload below and only adds is_free to the query
     * string, so the two requests differ by that single filter.
     */
    @GET("/index.php/goods/course/get_list")
    fun getRecommentList(@Query("is_free") is_free:String):Observable<BaseObjectDto<FindRecommentData>>

    // 发现  商城首页列表
    @GET("/index.php/goods/course/get_list")
    fun getRecommentList():Observable<BaseObjectDto<FindRecommentData>>

    /**
     * The payload is left as a raw Gson JsonObject, so callers read its fields by key instead of
     * getting a typed bean.
     */
    @GET("/index.php/goods/goods/goods_info")
    fun getGoodsDetail(@Query("goods_id") goodsId:String,@Query("is_shop") isShop:String):Observable<BaseObjectDto<JsonObject>>

    @GET("/index.php/goods/order/is_buy")
    fun alreadyBuy(@Query("goods_id") goodsId:String,@Query("property_id") propertyId:String):Observable<BaseObjectDto<ShopAlreadyButData>>

    /**
     * page and pagesize are passed through as the strings the caller supplies, so any paging
     * arithmetic happens before the call.
     */
    @GET("/index.php/goods/order/lists")
    fun getOrderList(@Query("uid") uid:String,@Query("page") page: String, @Query("pagesize") pageSize: String):Observable<BaseListObjectDto<OrderData>>

    @GET("/index.php/goods/cate_vod/get_list")
    fun getFreeOrBoutiqueCourse(@Query("is_free") is_free:String):Observable<BaseListObjectDto<ItemFreeOrBoutiqueCourse>>

    @FormUrlEncoded
    @POST("/index.php/goods/order/add_order")
    fun addOrder(@Field("uid") uid: String, @Field("pay_type") pay_type: String, @Field("service_type") service_type: String, @Field("type") type: String, @Field("is_test_order") is_test_order: String, @Field("goods_quantity") goods_quantity: String,
                 @Field("goods_id") goods_id: String, @Field("goods_name") goods_name: String, @Field("order_amount") order_amount: String,
                 @Field("discount") discount: String, @Field("goods_info") goods_info: String, @Field("valid_time") valid_time: String,
                 @Field("valid_date") valid_date: String, @Field("is_charge") is_charge: String, @Field("fee") fee: String,
                 @Field("addr_id") addr_id: String, @Field("grounp_rule") grounp_rule: String, @Field("coupon") coupon: String,
                 @Field("user_code") user_code: String, @Field("code_discount") code_discount: String, @Field("code_user_id") code_user_id: String, @Field("goods_rebate_mony") goods_rebate_mony: String,
                 @Field("offline_coupons") offline_coupons: String,@Field("coupon_receive_id") coupon_receive_id:String?):Observable<BaseObjectDto<AddOrderData>>

    /**
     * The body comes back as a plain String, not a BaseObjectDto, so the caller has to decode
     * whatever the server returns.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/pull_order")
    fun checkCouponIsUse(@Field("orderid") orderId:String,@Field("uid") uid: String):Observable<String>

    @GET("/index.php/goods/order/order_info")
    fun getOrderDetail(@Query("orderid") orderId:String):Observable<BaseObjectDto<OrderDetailData>>

    /**
     * Same endpoint as the overload below, but without the is_shop query parameter.
     */
    @GET("/index.php/goods/GoodsComment/lists")
    fun getGoodsAppraice(@Query("goods_id") goodsId:String,@Query("page") page: String, @Query("pagesize") pageSize: String):Observable<BaseListObjectDto<CommentItem>>

    /**
     * Adds is_shop to the query string, so the caller picks between the two overloads by whether
     * that flag is sent.
     */
    @GET("/index.php/goods/GoodsComment/lists")
    fun getGoodsAppraice(@Query("goods_id") goodsId: String, @Query("page") page: String, @Query("pagesize") pageSize: String, @Query("is_shop") is_shop: String):Observable<BaseListObjectDto<CommentItem>>

    /**
     * Posts the same leading order fields as addOrder, without the coupon and code fields, plus
     * orderid to name the order being submitted to put_order.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/order/put_order")
    fun pushOrder(@Field("uid") uid: String, @Field("pay_type") pay_type: String, @Field("service_type") service_type: String, @Field("type") type: String, @Field("is_test_order") is_test_order: String, @Field("goods_quantity") goods_quantity: String,
                 @Field("goods_id") goods_id: String, @Field("goods_name") goods_name: String, @Field("order_amount") order_amount: String,
                 @Field("discount") discount: String, @Field("goods_info") goods_info: String, @Field("valid_time") valid_time: String,
                 @Field("valid_date") valid_date: String, @Field("is_charge") is_charge: String, @Field("fee") fee: String,
                 @Field("addr_id") addr_id: String,@Field("orderid") orderId:String):Observable<BaseObjectDto<Any>>

    /**
     * Calls the same comment-list endpoint as getGoodsAppraice, but types the result as
     * BaseObjectDto<Any>, so the response is not mapped into CommentItem objects.
     */
    @GET("/index.php/goods/GoodsComment/lists")
    fun getGoodsComment(@Query("goods_id") goodsId:String,@Query("page") page: String, @Query("pagesize") pageSize: String):Observable<BaseObjectDto<Any>>

    /**
     * star and img are sent as form strings, and Observable<Any> means the body is deserialized
     * with no target bean.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/GoodsComment/post")
    fun addGoodsComment(@Field("content") content:String,@Field("goods_id") goodsId:String,
                        @Field("order_id") orderId:String,@Field("star") star:String,
                        @Field("img") img:String,@Field("nickname") nickname:String):Observable<Any>

    @GET("/index.php/goods/goods/new_lists")
    fun getShopListData(@Query("category_id") categoryId:String):Observable<BaseListObjectDto<ShopHomeListData>>

    /**
     * The Int page and pageSize values are turned into query strings by Retrofit, so a page of 2
     * is sent as page=2.
     */
    @GET("/index.php/goods/goods/lists")
    fun getShopList(@Query("category_id") categoryId:String,@Query("is_shop") isShop:String,
                    @Query("page") page:Int,@Query("page_size") pageSize:Int):Observable<BaseObjectDto<ShopListData>>

    @GET("/index.php/goods/course/get_show")
    fun getShopHomeData():Observable<BaseObjectDto<ShopHomeData>>

    @GET("/index.php/goods/goods/category")
    fun getShopTabData():Observable<BaseListObjectDto<ShopHomeTabData>>

    /**
     * The query mixes Int paging with String filters, and all five parameters are always sent
     * because none is nullable.
     */
    @GET("/index.php/goods/GoodsComment/new_list")
    fun getAppraiseNew(@Query("type") type:String,@Query("page") page: Int,
                       @Query("pagesize") pageSize: Int,@Query("is_shop") isShop:String,@Query("goods_id") goodsId:String):Observable<BaseObjectDto<GoodsAppraiseNewData>>

    @GET("/index.php/Shop/Address/getUserAddress")
    fun getDefaultAddress():Observable<BaseObjectDto<AddressData>>

    @GET("/index.php/Shop/Address/getList")
    fun getUserAddressList():Observable<BaseListObjectDto<AddressData>>

    /**
     * The result is typed BaseListObjectDto<Any>, so no address data is mapped from the response.
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/Address/saveDefault")
    fun setDefaultAddress(@Field("addr_id") addrId:String):Observable<BaseListObjectDto<Any>>

    /**
     * The annotation strings set the wire keys, not the Kotlin parameter names. For example,
     * addName is sent as addr_name and isDefault as default, so renaming a parameter does not
     * change the request.
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/Address/post")
    fun addOrEditUserAddress(@Field("addr_name") addName:String,
                             @Field("addr_mobile") addrMobile:String,
                     @Field("addr_province") addrProvince:String,
                     @Field("province_id") provinceId:String,
                     @Field("addr_city") addrCity:String,
                     @Field("city_id") cityId:String,
                     @Field("addr_region") addrRegion:String,
                     @Field("region_id") regionId:String,
                     @Field("addr_detail") addrDetail:String,
                     @Field("addr_code") addrCode:String,
                     @Field("default") isDefault:String,
                             @Field("addr_id") addrId:String):Observable<BaseObjectDto<String>>

    /**
     * The delivery price request sends the goods id plus the province and city ids together as
     * query strings.
     */
    @GET("/index.php/Shop/Address/getDeliveryPriceNew")
    fun getDeliveryWithAddress(@Query("goods_id") goodsId:String,
                               @Query("province_id") provinceId:String,
                               @Query("city_id") cityId:String):Observable<BaseObjectDto<DeliveryWithAddressData>>

    /**
     * Every parameter is nullable and Retrofit skips null fields, so a call with all nulls posts
     * an empty form.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/Coupon/couponList")
    fun getCouponList(@Field("amount") amount:String?,
                      @Field("goods_id") goodsId:String?,
                      @Field("type") type:String?,
                      @Field("page") page:Int?,
                      @Field("page_size") pageSize:Int?):Observable<BaseListObjectDto<CouponItemBean>>

    /**
     * Takes no parameters, so the request has no query string of its own.
     */
    @GET("/index.php/goods/goods/healthRegInformation")
    fun getHealthRegInfo():Observable<BaseObjectDto<HealthRegInfoCityData>>

    /**
     * Posts the single id as a form field and maps the reply into IdentityCardInfoData.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/goods/identityCard")
    fun getIdentityCardInfo(@Field("id") id:String):Observable<BaseObjectDto<IdentityCardInfoData>>

    /**
     * Sends all six values as form strings, including orderid and exam_time, and the response is
     * typed BaseObjectDto<Any> with no mapped payload.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/goods/pullInformation")
    fun addRegInfo(@Field("orderid") orderid:String,
                   @Field("id") id:String,
                   @Field("information_id") informationId:String,
                   @Field("exam_time") examTime:String,
                   @Field("province_id") provinceId:String,
                   @Field("name") name:String):Observable<BaseObjectDto<Any>>

    /**
     * All three filters go in the query string, and the result is a single HealthShopListData
     * rather than a list wrapper.
     */
    @GET("/index.php/goods/goods/healthShopListInfo")
    fun getHealthShopList(@Query("is_shop") isShop:String,
                          @Query("goods_id") goodsId:String,
                          @Query("type") type:String):Observable<BaseObjectDto<HealthShopListData>>

    /**
     * Uses the same form shape and untyped list wrapper as setDefaultAddress, with only the
     * addr_id key sent.
     */
    @FormUrlEncoded
    @POST("/index.php/Shop/Address/deleteUserAddress")
    fun deleteAddress(@Field("addr_id") addrId:String):Observable<BaseListObjectDto<Any>>

    /**
     * Only page is sent for paging, with no page-size parameter, and the Int is written into the
     * query as text.
     */
    @GET("/index.php/goods/goods/informationList")
    fun getRegInfoList(@Query("page") page:Int,
                           @Query("uid") uid:String):Observable<BaseListObjectDto<HealthRegInfoListData>>
    
    /**
     * Sent as a GET, so id and uid travel in the URL query string rather than in a form body.
     */
    @GET("/index.php/goods/goods/readInformation")
    fun addRead(@Query("id") id: String,
                @Query("uid") uid: String): Observable<BaseObjectDto<Any>>
}
