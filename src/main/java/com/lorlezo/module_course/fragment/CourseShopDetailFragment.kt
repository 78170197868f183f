/*
 * Shows the detail page of one course product inside a parent that must be a CourseBuyFragment,
 * since every parent call casts to it. initData reads the goods id from the arguments and the
 * is_shop flag from the host activity's intent, then asks the presenter for the detail. The
 * presenter answers through updateGoodsInfo, which fills this fragment's views and pushes the
 * title, price, comment count and banner up to the parent. Later updates arrive as string events
 * through receiveEvent or as EventEnum values on EventBus. showShareDialog opens a popup whose
 * buttons getChildView wires to shareWXAndQQ.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.adapter.ShopDetailRecommentGoodsAdapter
import com.lorlezo.lib_model.bean.find.CourseParametersBean
import com.lorlezo.lib_model.bean.find.GoodsDetailBannerData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.LabelImgBean
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseBuySpecialServiceAdapter
import com.lorlezo.module_course.contract.CourseShopDetailContract
import com.lorlezo.module_course.presenter.CourseShopDetailPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course_shop_detail.*
import kotlinx.android.synthetic.main.layout_course_common_problem.view.*

import org.greenrobot.eventbus.Subscribe

class CourseShopDetailFragment : BasePresenterFragment<String, CourseShopDetailContract.View, CourseShopDetailContract.Presenter>(), CourseShopDetailContract
.View, View.OnClickListener, TabLayout.OnTabSelectedListener, CommonPopWindow.ViewClickListener {

    // getPresenter returns this instance, and initData and receiveEvent both load data through it.
    var mPresenter = CourseShopDetailPresenter()
    // Set to true only while onTabSelected runs and reset to false before it returns.
    var isTabClick = false
    var isSlide = false
    // Holds "0" until initData replaces it with the argument value; a later payment event reloads
    // with the same id.
    var goodsID = "0"
    // Read from the host activity's intent, defaulting to 0 when the extra is absent, and passed
    // with the id on every load.
    var isShop = 0
    var mAdapter = ShopDetailRecommentGoodsAdapter()
    var mContentAdapter = ShopDetailContentAdapter()
    // Null until the first updateGoodsInfo; the share methods read it with safe calls, so sharing
    // before the load passes nulls to ShareUtils.
    var goodsDetailData: GoodsDetailData? = null
    var commentIsEmpty = false
    // Assigned in initView; reading this or tvAnim earlier throws
    // UninitializedPropertyAccessException.
    lateinit var llToStudy: LinearLayout
    lateinit var tvAnim: ImageView

    // Passed as the result listener to all three ShareUtils share calls.
    private var mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, throwable: Throwable?) {
        }
    }

    companion object {
        /**
         * Stores the id under "goods_id", the same key initData reads, so the fragment must be
         * built here; without arguments the !! in initData throws.
         */
        fun getInstance(good_id: String): CourseShopDetailFragment {
            val fragment = CourseShopDetailFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", good_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<CourseShopDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_shop_detail
    }

    override fun initView() {
        llToStudy = mView.findViewById(R.id.ll_to_study)
        tvAnim = mView.findViewById(R.id.tv_anim)
        // Recommended goods are laid out in three columns.
        val manager = GridLayoutManager(mActivity, 3)
        manager.isSmoothScrollbarEnabled = false
        shop_detail_recommentGoods_recycleview.layoutManager = manager
        shop_detail_recommentGoods_recycleview.adapter = mAdapter
        shop_detail_recommentGoods_recycleview.setHasFixedSize(true)//固定大小设置为true
        shop_detail_goods_detail_recycle.layoutManager = LinearLayoutManager(mActivity)
        shop_detail_goods_detail_recycle.adapter = mContentAdapter
        shop_detail_goods_detail_recycle.setHasFixedSize(true)//固定大小设置为true
        // Nested scrolling is turned off so the content list moves with the outer scroll view
        // instead of scrolling on its own.
        shop_detail_goods_detail_recycle.isNestedScrollingEnabled = false
        shop_detail_all_comment_back_img.setOnClickListener(this)
        setListener()
    }

    private fun setListener() {
        // throttleFirst passes only the first click in each 300 ms window to the subscriber.
        RxView.clicks(tv_go_study).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { }
    }

    private fun initCourseParams(list: List<CourseParametersBean>) {
        // The parameters panel is shown only for a non-empty list; each call builds a new adapter
        // whose rows bind title and content, and a null item leaves both texts null.
        if (list.isNotEmpty() && (list.size != 0)) {
            ll_course_params.visibility = View.VISIBLE
            rv_course_params.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val adapter = object : BaseQuickAdapter<CourseParametersBean, BaseViewHolder>(R.layout.item_course_buy_course_params) {
                override fun convert(helper: BaseViewHolder, item: CourseParametersBean?) {
                    helper.setText(R.id.tv_params_title, item?.title)
                    helper.setText(R.id.tv_params_content, item?.content)
                }
            }
            rv_course_params.adapter = adapter
            adapter.setNewData(list)
        } else {
            ll_course_params.visibility = View.GONE
        }

    }

    override fun initData() {
        // getString is typed nullable, so a missing key could leave goodsID null even though the
        // arguments exist.
        goodsID = arguments!!.getString("goods_id")
        isShop = mActivity.intent.getIntExtra("is_shop", 0)
        mPresenter.getGoodsDetail(goodsID, isShop)
    }

    override fun updateGoodsInfo(goodslData: GoodsDetailData) {
        goodsDetailData = goodslData
        // The common problem block is hidden first and shown again further down only when problems
        // are present, so a reload never keeps a stale block.
        ll_common_problem.visibility = View.GONE
        val goods_data = goodsDetailData
        if (goods_data != null) {
            shop_detail_name.text = goods_data.goods_name
            tv_description.text = goods_data.instructions
            val imageSpan = SpannableString(goods_data.price_discount_range)
            if (imageSpan.isNotEmpty() && imageSpan.length > 2) {
                imageSpan.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Service type "1" hides the lock panel. Any other type hides it only when the first
            // entry's first sublist has exactly one three_list item; empty one_list or two_list
            // throws IndexOutOfBoundsException here. In every other case the panel keeps whatever
            // refreshUnLockLayout last set.
            if ("1" == goods_data.service_type) {
                ll_lock_state_panel.visibility = View.GONE
            } else {
                if (goods_data.one_list[0].two_list[0].three_list.size == 1) {
                    ll_lock_state_panel.visibility = View.GONE
                }
            }
            val priceSpan = SpannableString(goods_data.price_range ?: "")
            // An empty or null comment_count sends the bare label to the parent; otherwise the
            // count is appended in brackets.
            if (!TextUtils.isEmpty(goods_data.comment_count)) {
                (parentFragment as CourseBuyFragment).setTotalComment("评价(" + goods_data.comment_count + ")")
            } else {
                (parentFragment as CourseBuyFragment).setTotalComment("评价")
            }


            //商品指标
            tv_description.text = goods_data.instructions
            //有效期
            tv_valid_date.text = goods_data.expiration
            (parentFragment as CourseBuyFragment).setPrice(goods_data.price_range, goods_data.price_discount_range)

            if (priceSpan.isNotEmpty()) {
                priceSpan.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // An empty label set hides the flow layout. Otherwise the TagAdapter inflates one
            // TextView per label, reading the text from label_set by position.
            if (goods_data.label_set.isEmpty()) {
                //不需要显示
                tag_description.visibility = View.GONE
            } else {
                LayoutInflater.from(mActivity)
                val mInflater = LayoutInflater.from(mActivity)
                tag_description.adapter = object : TagAdapter<String>(goods_data.label_set) {
                    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                        val tv = mInflater.inflate(R.layout.item_course_label_tag, parent, false) as TextView
                        tv.text = goods_data.label_set[position]
                        return tv
                    }
                }
            }
            // Banner images and videos are handed to the parent, which draws the banner.
            getBannerImgList(goodslData.img, goodslData.video)
            shop_detail_sale.text = goods_data.sale
            //课程特色图片集合
            initSpecialServiceLayout(goods_data.label_imgs)
            // Null or empty parameters skip the call, so the parameters panel keeps its previous
            // visibility.
            if (!goods_data.course_parameters.isNullOrEmpty()) {
                initCourseParams(goods_data.course_parameters!!)
            }


            // content_img_url!! throws when the list is null; an empty list keeps the adapter's
            // previous images.
            if (goods_data.content_img_url!!.isNotEmpty()) {
                mContentAdapter.setNewData(goods_data.content_img_url)
                mContentAdapter.notifyDataSetChanged()
            }

            // Rows are cleared before rebuilding so that a reload after payment does not append
            // duplicate problems.
            ll_problem_list.removeAllViews()
            if (!goods_data.common_problem.isEmpty()) {
                ll_common_problem.visibility = View.VISIBLE
                for (cp_item in goods_data.common_problem) {
                    if (!TextUtils.isEmpty(cp_item)) {
                        // An entry containing "||" becomes a bold 15 dp question with its answer
                        // underneath. For example, "How long?||One year" splits into the title
                        // "How long?" and the content "One year". Kotlin's split keeps trailing
                        // empties, so "Q||" gives an empty answer, and "a||b||c" shows only a and
                        // b.
                        if (cp_item.contains("||")) {
                            if (cp_item.split("||").size > 1) {
                                val cp_q = cp_item.split("||")[0]
                                val cp_a = cp_item.split("||")[1]
                                val view = View.inflate(context, R.layout.layout_course_common_problem, null)
                                view.tv_common_problem_title.text = SpanUtils()
                                        .append(cp_q)
                                        .setBold()
                                        .setFontSize(15, true)
                                        .create()
                                view.tv_common_problem_content.text = cp_a
                                ll_problem_list.addView(view)
                            }
                            // Entries with a separator never reach the title-only path below.
                            continue
                        }
                        // Entries with no separator show their whole text as the title, with no
                        // content.
                        val view = View.inflate(context, R.layout.layout_course_common_problem, null)
                        view.tv_common_problem_title.text = cp_item
                        ll_problem_list.addView(view)
                    }
                }
            }
        }
    }


    // Acts only when the parent reports the course as unlocked. With a non-empty names list it
    // first refreshes the lock panel, then shows the bottom study bar for a single list or the
    // parent's property dialog otherwise. An empty list only shows the study bar, and a locked
    // course does nothing.
    override fun showBuyPropertiesDialog(names: List<List<String>>, isSingleList: Boolean) {
        val hasUnlock = (parentFragment as CourseBuyFragment).getIsUnlock()
        if (hasUnlock && names.size > 0) {
            refreshUnLockLayout()
            if (isSingleList) {
                (parentFragment as CourseBuyFragment).showBottomStudy()
            } else {
                (parentFragment as CourseBuyFragment).showBuyPropertiesDialog(names)
            }

        } else if (hasUnlock) {
            (parentFragment as CourseBuyFragment).showBottomStudy()
        }
    }

    // A null or empty list hides the service section; otherwise a two-column grid gets a fresh
    // adapter on every call.
    private fun initSpecialServiceLayout(labelImgs: List<LabelImgBean>?) {
        if (labelImgs.isNullOrEmpty()) {
            ll_service.visibility = View.GONE
        } else {
            ll_service.visibility = View.VISIBLE
            rv_special_service.layoutManager = GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false)
            val mAdapter = CourseBuySpecialServiceAdapter()
            rv_special_service.adapter = mAdapter
            mAdapter.setNewData(labelImgs)
            rv_special_service.setHasFixedSize(true)//固定大小设置为true
        }

    }

    // Visibility follows the parent's unlock flag. When unlocked, the panel gets the skinned
    // background, and its message names the purchase button when the parent reports payment and
    // the free-join button otherwise.
    private fun refreshUnLockLayout() {
        val hasUnlock = (parentFragment as CourseBuyFragment).getIsUnlock()
        val mIsPay = (parentFragment as CourseBuyFragment).getIsPay()
        if (hasUnlock) {
            ll_lock_state_panel.visibility = View.VISIBLE
            SkinManager.get().setViewBackground(ll_lock_state_panel, R.drawable.shop_study_bg)
            if (mIsPay) {
                tv_lock_des.text = "可以前往“我的课程”页学习了。如有未解锁的章节，请点击底部“立即购买”按钮继续解锁"
            } else {
                tv_lock_des.text = "可以前往“我的课程”页学习了。如有未解锁的章节，请点击底部“免费加入学习”按钮继续解锁"

            }
        } else {
            ll_lock_state_panel.visibility = View.GONE
        }
    }

    /**
     * 初始化轮播图
     */
    private fun getBannerImgList(imgList: List<GoodsDetailBannerData>?, videoList: List<GoodsDetailBannerData>) {
        (parentFragment as CourseBuyFragment).showBannerImgList(imgList, videoList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shop_detail_all_comment_back_img -> {

            }

        }
    }


    // Only position 2 moves the page, smoothly scrolling to the top of the content layout.
    override fun onTabSelected(tab: TabLayout.Tab?) {
        isTabClick = true
        when (tab?.position) {
            1 -> {
                if (!commentIsEmpty) {

                }
            }
            2 -> {
                shop_detail_scrollView.smoothScrollTo(0, shop_detail_content_layout.top)
            }
        }

        isTabClick = false
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }


    // Builds a full-width popup anchored to the bottom of the root layout, with the background
    // dimmed to 0.6 and outside touches off. Passing this fragment as the view listener makes the
    // builder call getChildView to wire the buttons.
    fun showShareDialog() {
        val mCommonPopWindow = CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("")
                .setSonTitle("")
                .build(mActivity)
        mCommonPopWindow.showAtLocation(shop_detail_root_layout, Gravity.BOTTOM, 0, 0)
    }

    // "course_shop_detail_desc" only redraws the lock panel. Either payment-success string reloads
    // the whole detail with the stored id and shop flag, and the result comes back through
    // updateGoodsInfo.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "course_shop_detail_desc" -> {
                refreshUnLockLayout()
            }
            "pay_sucess",
            "wx_pay_success" -> {
                mPresenter.getGoodsDetail(goodsID, isShop)
            }

        }
    }

    @SuppressLint("CheckResult")
    override fun getChildView(popupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        // view!! throws if the popup supplies no view. Each button passes at most one click per
        // 300 ms, and the three share buttons share first and then dismiss the popup.
        RxView.clicks(view!!.findViewById(R.id.tv_cancel)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { popupWindow?.dismiss() }
        RxView.clicks(view.findViewById(R.id.ll_wx_friend)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                popupWindow?.dismiss()
            }

        })
        RxView.clicks(view.findViewById(R.id.ll_wx_around)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                popupWindow?.dismiss()
            }

        })
        RxView.clicks(view.findViewById(R.id.ll_qq_class)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any?) {
                shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                popupWindow?.dismiss()
            }

        })
    }


    // 微信和QQ的分享
    private fun shareWXAndQQ(shareType: ShareUtils.SHARE_TYPE) {
        // All three targets receive the same name, description, thumbnail and h5 url taken from
        // the last loaded detail.
        when (shareType) {
            ShareUtils.SHARE_TYPE.QQ -> {
                //QQ
                ShareUtils.shareQQ(mActivity, goodsDetailData?.goods_name, goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                //WEIXIN_CIRCLE
                ShareUtils.shareWeiXinCircle(mActivity, goodsDetailData?.goods_name, goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                //WEIXIN
                ShareUtils.shareWeiXin(mActivity, goodsDetailData?.goods_name, goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
        }
    }

    // Delivered by EventBus only while this fragment is registered as a subscriber.
    @Subscribe
    fun onEvent(event: EventEnum) {
        if (event == EventEnum.COURSE_DETAIL_COURSE_NUM_REFRESH) {
            val value = event.value
            if (value != null) {
                // The value is cast to String, so a non-String payload throws ClassCastException;
                // a count of 12 shows as "共12课时".
                tv_total_num.text = "共" + (value as String) + "课时"
            }
        } else if (event == EventEnum.COURSE_DETAIL_COURSE_DATE_REFRESH) {
            if (event.value != null) {

            }
        }
    }


}
