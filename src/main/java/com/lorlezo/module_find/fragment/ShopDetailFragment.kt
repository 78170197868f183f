/*
 * Shows one goods item's detail page: it reads the goods id and shop flag from the hosting
 * activity's intent, asks the presenter for the detail and fills the banner, prices, labels,
 * recommendations, common problems, first comment and content images when updateGoodsInfo is
 * called back. A three-tab title bar and the nested scroll view drive each other: scrolling
 * selects the tab for the section in view, and tapping a tab smooth-scrolls to that section, with
 * isSlide keeping the two from echoing. Buying first asks the presenter whether the item is
 * already owned. showAlreadyButResult then shows a hint dialog or moves on to order confirmation,
 * directly when buyType is 0 or through the buy dialog when it is 1. Share and customer-service
 * actions reuse the loaded goodsDetailData.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.hyphenate.helpdesk.model.VisitorInfo
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.adapter.ShopDetailRecommentGoodsAdapter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopDetailContract
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog as ShopDetailBuyDialog
import com.lorlezo.module_find.presenter.ShopDetailPresenter

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_shop_detail.*

class ShopDetailFragment : BasePresenterFragment<String, ShopDetailContract.View, ShopDetailContract.Presenter>(),
        ShopDetailContract.View, View.OnClickListener, NestedScrollView.OnScrollChangeListener, TabLayout.OnTabSelectedListener, CommonPopWindow.ViewClickListener, HintDialog.ConfrimButtonListener, ShopDetailBuyDialog.CheckAlreadyBuy {

    // Read from the "is_shop" extra, default 0, and sent with goodsID on every getGoodsDetail
    // request.
    var isShop: Int = 0
    // Set by updateGoodsInfo when comment_count is empty or "0". It picks whether the no-comment
    // placeholder or the comment layout marks the comment section's top for scroll and tab sync.
    var commentIsEmpty = false
    // True only while onScrollChange runs, so the tab selections it causes do not make
    // onTabSelected scroll the view back.
    var isSlide = false
    var isTabClick = false
    var mPresenter = ShopDetailPresenter()
    // Tab order matters: indexes 0, 1 and 2 are the positions onTabSelected and onScrollChange map
    // to the banner, comment and content sections.
    var titleList = arrayOf("商品", "评价", "详情")
    // Null until the first updateGoodsInfo call; the buy and comment click branches return early
    // while it is null.
    var goodsDetailData: GoodsDetailData? = null

    // Replaced in initView by the "goods_id" extra before initData sends it.
    var goodsID = "0"
    var mAdapter = ShopDetailRecommentGoodsAdapter()
    var mContentAdapter = ShopDetailContentAdapter()
    // 0 means the buy button checked a single option directly; 1 means the buy dialog asked
    // through checkBuy. showAlreadyButResult and onButtonClick read it to choose the next step.
    var buyType = 0
    // Rebuilt by getBannerImgList, videos first and then images. Its size is the denominator shown
    // in tv_banner_num.
    private val bannerFragments = ArrayList<FragmentShopDetailsBanner>()
    // Kept as one instance so onDestroyView removes the same listener object that getBannerImgList
    // added.
    var mPagerChangeListener = BannerPagerChangeListener(this)


    // PlayParameter.IS_ORIENTATION is shared static state, so building this fragment sets it to
    // false for everything that reads it.
    init {
        PlayParameter.IS_ORIENTATION = false
    }

    override fun getPresenter(): IPresenter<ShopDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_shop_detail


    // Pushes the title bar down by the status bar height, because the title layout's top margin is
    // otherwise 0 under a see-through status bar.
    override fun initView() {
        (mView.findViewById<View>(R.id.shop_detail_title_layout).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        // Light mode gives dark status bar icons over the light page.
        StatusBarUtil.setLightMode(mActivity)

        // The activity that hosts this fragment must supply both extras; initData and receiveEvent
        // send them to the presenter.
        goodsID = mActivity.intent.getStringExtra("goods_id")
        isShop = mActivity.intent.getIntExtra("is_shop", 0)
        // Tabs are added in title order, so getTabAt(i) is the tab just added for titleList[i].
        for (i in titleList.indices) {
            shop_detail_title_tab.addTab(shop_detail_title_tab.newTab())
            shop_detail_title_tab.getTabAt(i)?.text = titleList[i]
        }

        // Recommended goods are shown three per row.
        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        gridLayoutManager.isSmoothScrollbarEnabled = false
        shop_detail_recommentGoods_recycleview.layoutManager = gridLayoutManager
        shop_detail_recommentGoods_recycleview.adapter = mAdapter
        shop_detail_recommentGoods_recycleview.setHasFixedSize(true)

        // Content images are stacked one per row under the detail section.
        shop_detail_goods_detail_recycle.layoutManager = LinearLayoutManager(mActivity)
        shop_detail_goods_detail_recycle.adapter = mContentAdapter
        shop_detail_goods_detail_recycle.setHasFixedSize(true)

        shop_detail_back_img.setOnClickListener(this)
        shop_detail_share_img.setOnClickListener(this)
        shop_detail_customer.setOnClickListener(this)
        shop_detail_buy.setOnClickListener(this)
        // Scroll and tab listeners form the two halves of the section sync described on
        // onScrollChange and onTabSelected.
        shop_detail_scrollView.setOnScrollChangeListener(this)
        shop_detail_title_tab.addOnTabSelectedListener(this)

        shop_detail_more_comment_layout.setOnClickListener(this)
        shop_detail_all_comment_back_img.setOnClickListener(this)
        shop_detail_comment_layout.setOnClickListener(this)

    }

    // The result comes back through updateGoodsInfo. The same request is sent again after payment
    // events in receiveEvent.
    override fun initData() {
        mPresenter.getGoodsDetail(goodsID, isShop)
    }


    // Can run more than once for the same page, so the lists that get child views added are
    // cleared first and the banner list is rebuilt.
    override fun updateGoodsInfo(goodslData: GoodsDetailData) {
        this.goodsDetailData = goodslData
        //商品信息
        goodsDetailData?.run {
            shop_detail_name.text = goods_name
            shop_detail_discount_price.text = FormatUtils.formatPrice(price_discount_range)
            val spanableInfoBuilder = SpannableString(price_range.toString())
            // The span covers index 0 to 1, so only the first character of the original price is
            // drawn at 0.6 of the text size.
            spanableInfoBuilder.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            shop_detail_price.text = spanableInfoBuilder
            // ORs in the strike-through flag and keeps the paint's other flags, so the original
            // price is drawn crossed out.
            shop_detail_price.paint.flags = shop_detail_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // Each label becomes its own inflated view, centred horizontally. removeAllViews stops
            // a reload from stacking a second set of labels.
            if (label_set.isEmpty()) {
                ll_description.visibility = View.GONE
            } else {
                val inflater = LayoutInflater.from(mActivity)
                ll_description.removeAllViews()
                for (index in 0 until label_set.size) {
                    // Inflated with a null root, so the layout params passed to addView are the
                    // only ones applied.
                    val labelView = inflater.inflate(R.layout.view_shop_detaile_description, null)
                    val tvText = labelView.findViewById<View>(R.id.tv_text) as TextView
                    tvText.text = label_set[index]

                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    ll_description.addView(labelView, layoutParams)
                }
            }
            //商品轮播图设置
            getBannerImgList(goodslData)

            //商品已售
            shop_detail_sale.text = sale
            //相关商品
            if (recommend_list.isNullOrEmpty()) {
                // The whole recommendation block hides when recommend_list is null or empty.
                recommend_goods_layout.visibility = View.GONE
            } else {
                recommend_goods_layout.visibility = View.VISIBLE
                mAdapter.setNewData(recommend_list)
                mAdapter.notifyDataSetChanged()
                val emptyView = layoutInflater.inflate(
                        R.layout.find_recomment_goods_empty_layout, null)

                mAdapter.emptyView = emptyView
            }
            //课程通病
            ll_problem_list.removeAllViews()
            // Each non-empty entry that holds "||" is split into a bold 15dp title and a content
            // line. For example, "Title||Body" gives "Title" and "Body", and "A||B||C" keeps only
            // "A" and "B". An entry without "||" shows its whole text as a title with no content.
            if (common_problem.isNotEmpty()) {
                ll_common_problem.visibility = View.VISIBLE
                for (any in common_problem) {
                    // Each entry is cast to CharSequence before the empty check, so common_problem
                    // is expected to hold strings.
                    if (!TextUtils.isEmpty(any as CharSequence)) {
                        if (any.contains("||")) {
                            if (any.split("||").size > 1) {
                                val title = any.split("||")[0]
                                val content = any.split("||")[1]

                                val view = View.inflate(context, R.layout.layout_course_common_problem, null)
                                val textView = view.findViewById<TextView>(R.id.tv_common_problem_title)
                                val viewById = view.findViewById<TextView>(R.id.tv_common_problem_content)
                                // SpanUtils' second argument true makes 15 a dp size.
                                textView.text = SpanUtils().append(title).setBold().setFontSize(15, true).create()
                                viewById.text = content

                                ll_problem_list.addView(view)
                            }
                        } else {
                            val view = View.inflate(context, R.layout.layout_course_common_problem, null)
                            val textView = view.findViewById<TextView>(R.id.tv_common_problem_title)
                            textView.text = any
                            ll_problem_list.addView(view)
                        }
                    }
                }

            } else {
                ll_common_problem.visibility = View.GONE
            }
            //用户评论区域初始化
            if (!TextUtils.isEmpty(comment_count) && comment_count != "0") {
                commentIsEmpty = false
                shop_detail_comment_count.text = "用户评价($comment_count)"
                if (comment_list != null) {
                    val commentList = comment_list
                    if (commentList != null && commentList.isNotEmpty()) {
                        Glide.with(mActivity)
                                .load(commentList[0].avatar)
                                .apply(GlideHelp.defaultOptions())
                                .into(shop_detail_comment_user_icon)
                        var nickName = commentList[0].nickname
                        // Keeps the first and last characters with five asterisks between them:
                        // "abcdef" becomes "a*****f", and "ab" or "a" is shown unchanged.
                        if (nickName.length > 2) {//大于两个字符替换
                            nickName = "${nickName[0]}*****${nickName[nickName.length - 1]}"
                        }
                        shop_detail_comment_user_name.text = nickName
                        shop_detail_comment_content.text = commentList[0].content
                    }
                }
            } else {
                // Set before the comment layout is hidden, so onScrollChange and onTabSelected
                // measure the placeholder's top instead.
                commentIsEmpty = true
                shop_detail_comment_no_comment.visibility = View.VISIBLE
                shop_detail_comment_layout.visibility = View.GONE
            }
            //商品详情
            if (goodsDetailData?.content_img_url == null) {
                return
            } else {
                if (goodsDetailData?.content_img_url?.isNotEmpty() == true) {
                    mContentAdapter.setNewData(goodsDetailData?.content_img_url)
                    mContentAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 获取轮播图列表,并将Fragment加入List
     * @param goodslData
     * @return Unit
     */
    private fun getBannerImgList(goodslData: GoodsDetailData) {
        // Cleared first so a reload does not append a second copy of every page.
        bannerFragments.clear()
        // Video entries become the first banner pages, and image entries follow when img is
        // neither null nor empty.
        goodslData.video.forEach {
            bannerFragments.add(FragmentShopDetailsBanner.newInstance(it.type, it.url, it.video_img_url))
        }
        if (!goodslData.img.isNullOrEmpty())
            goodslData.img!!.forEach {
                bannerFragments.add(FragmentShopDetailsBanner.newInstance(it.type, it.url, it.video_img_url))
            }

        // The counter starts at page 1 of the total. With 2 videos and 3 images it reads "1/5".
        changeBannerNum(1)
        // A new adapter is built over the refilled list on each load.
        vp_banner.adapter = BannerPageAdapter(fragmentManager, bannerFragments)
        vp_banner.addOnPageChangeListener(mPagerChangeListener)
        // The limit equals the page count, so every banner page stays created once made instead of
        // being destroyed when swiped away.
        vp_banner.offscreenPageLimit = bannerFragments.size
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.shop_detail_back_img -> {
                mActivity.onBackPressed()
            }
            R.id.shop_detail_share_img -> {
                showShareDialog()
            }
            R.id.shop_detail_customer -> {
                val instance = ChatClient.getInstance()
                // The chat opens only when the chat client has logged in before and
                // UserUtils.isOnlyLogin() holds; otherwise the tap does nothing. The bundle hands
                // the goods name, discounted price and thumbnail to the chat screen.
                if (instance.isLoggedInBefore && UserUtils.isOnlyLogin()) {
                    // 开始会话
                    val bundle = Bundle()
                    bundle.putBoolean("have_goods", true)
                    bundle.putString("goods_name", goodsDetailData?.goods_name)
                    bundle.putString("goods_price", goodsDetailData?.price_discount_range)
                    bundle.putString("goods_img", goodsDetailData?.thumb_url)
                    var info: VisitorInfo = ContentFactory.createVisitorInfo(null)
                    // The visitor name and nickname are the app name, "-" and the user name.
                    info.nickName(resources.getString(R.string.app_name) + "-" + UserUtils.getUserName())
                            .name(resources.getString(R.string.app_name) + "-" + UserUtils.getUserName())
                            .phone(UserUtils.getUserPhone())
                    startActivity(IntentBuilder(mActivity)
                            .setTargetClass(ServiceChatActivity::class.java)
                            .setVisitorInfo(info)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .setBundle(bundle).build())
                }
            }
            R.id.shop_detail_buy -> {
                if (goodsDetailData == null) {
                    return
                }
                // && binds tighter than ||, so the direct path is taken for service_type "1", or
                // for "2" when the first group's first sub-group has exactly one option. Kotlin's
                // equals on a nullable String returns false for null.
                if (goodsDetailData?.service_type.equals("1")
                        || goodsDetailData?.service_type == "2"
                        && ((goodsDetailData?.one_list?.get(0) as GoodsThreeItemData)
                                .two_list[0] as GoodsTwoItemData)
                                .three_list.size == 1) {

                    // buyType 0 makes showAlreadyButResult go straight to order confirmation
                    // instead of back to a dialog.
                    buyType = 0
                    // Both direct cases check the first option of the first sub-group of the first
                    // group.
                    mPresenter.alreadyBuy(goodsDetailData?.goods_id!!, ((((goodsDetailData?.one_list?.get(0) as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list[0])).property_id)


                } else {
                    // A new dialog is made for each tap and kept in buyDialog so the
                    // purchase-check result can call goToNext on it. The dialog reports the chosen
                    // option back through checkBuy.
                    buyDialog = ShopDetailBuyDialog(mActivity)
                    buyDialog?.setWhereFrom(0)
                    buyDialog?.show()
                    buyDialog?.setCheckAlreadyBuyListener(this)
                    goodsDetailData?.run {
                        buyDialog?.setData(this)
                    }
                }
            }
            // Both comment views open the appraise screen with the goods id, the whole detail as a
            // Serializable and type 1.
            R.id.shop_detail_more_comment_layout,
            R.id.shop_detail_comment_layout -> {
                if (goodsDetailData == null)
                    return
                ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                        .withString("goods_id", goodsDetailData?.goods_id)
                        .withSerializable("shop_select_goods_info", goodsDetailData!!)
                        .withInt("type", 1).navigation()
            }
        }
    }

    /**
     * NestedScrollView滚动回调
     */
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Sections switch 100px before their top. With the comment top at 1500 and the content top
        // at 2400, scrollY 1300 selects tab 0, 1450 and 2350 select tab 1, and 2400 selects tab 2.
        // At exactly 1400 no branch matches and the tab stays.
        isSlide = true
        if (commentIsEmpty) {
            if (v?.scrollY!! < shop_detail_comment_no_comment.top - 100) {
                changeTabStatus(0)
            } else if (v.scrollY > shop_detail_comment_no_comment.top - 100
                    && v.scrollY < shop_detail_content_layout.top) {
                LogUtils.d("current position   " + "this is comment")
                changeTabStatus(1)
                // Cleared before the early return, since returning skips the reset at the end and
                // would leave later tab taps ignored.
                isSlide = false
                return
            } else if (v.scrollY > shop_detail_content_layout.top - 100) {
                LogUtils.d("current position   " + "this is detail")
                changeTabStatus(2)
            }
        } else {
            // Same thresholds as above, measured from the comment layout when comments exist.
            if (v?.scrollY!! < shop_detail_comment_layout.top - 100) {
                changeTabStatus(0)
            } else if (v.scrollY > shop_detail_comment_layout.top - 100
                    && v.scrollY < shop_detail_content_layout.top) {
                LogUtils.d("current position   " + "this is comment")
                changeTabStatus(1)
                isSlide = false
                return
            } else if (v.scrollY > shop_detail_content_layout.top - 100) {
                LogUtils.d("current position   " + "this is detail")
                changeTabStatus(2)
            }
        }
        // Any onTabSelected fired by changeTabStatus above has already run with isSlide true, so
        // clearing it now lets real taps scroll again.
        isSlide = false
    }

    /**
     * TabLayout切换
     */
    fun changeTabStatus(position: Int) {
        // Selects only on a change, so repeated scroll events inside one section do not re-fire
        // tab selection.
        if (position != shop_detail_title_tab.selectedTabPosition) {
            shop_detail_title_tab.getTabAt(position)?.select()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * NestedScrollView切换到指定位置
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Skipped while onScrollChange is driving the selection, so only user taps move the scroll
        // view.
        if (isSlide) {
            return
        }
        isTabClick = true
        // Each case scrolls so the section's top reaches the scroll view's top. Events from that
        // smooth scroll then pass through onScrollChange, which selects the matching tab.
        when (tab?.position) {
            0 -> {
                //滑动到商品
                shop_detail_scrollView.smoothScrollTo(0, vp_banner.top)
            }
            1 -> {
                // Uses the placeholder's top when comments are empty, the same view onScrollChange
                // measures.
                if (commentIsEmpty) {
                    shop_detail_scrollView.smoothScrollTo(0, shop_detail_comment_no_comment.top)
                } else {
                    shop_detail_scrollView.smoothScrollTo(0, shop_detail_comment_layout.top)
                }
            }
            2 -> {
                //滑动到详情
                shop_detail_scrollView.smoothScrollTo(0, shop_detail_content_layout.top)
            }
        }
        isTabClick = false
    }

    // The popup's buttons are wired in getChildView, because this fragment is the popup's
    // ViewClickListener. It shows from the bottom over a background dimmed to 0.6, and touches
    // outside it do not close it.
    private fun showShareDialog() {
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

    // Either payment-success event reloads the detail so the page reflects the purchase.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success", "pay_sucess" -> {
                mPresenter.getGoodsDetail(goodsID, isShop)
            }
        }
    }


    @SuppressLint("CheckResult")
    override fun getChildView(popupWindow: PopupWindow?, view: View?, mLayoutResId: Int) {
        val cancel = view!!.findViewById<View>(R.id.tv_cancel)
        val wxFriend = view.findViewById<View>(R.id.ll_wx_friend)
        val wxAround = view.findViewById<View>(R.id.ll_wx_around)
        val qqClass = view.findViewById<View>(R.id.ll_qq_class)

        RxView.clicks(cancel).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    popupWindow?.dismiss()
                }
        RxView.clicks(wxFriend).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                    popupWindow?.dismiss()
                }
        RxView.clicks(wxAround).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                    popupWindow?.dismiss()
                }
        RxView.clicks(qqClass).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                    popupWindow?.dismiss()
                }
    }

    // Every share type sends the same goods name, description, thumbnail and H5 url, and reports
    // back to mShareListener.
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        when (v) {
            ShareUtils.SHARE_TYPE.QQ -> {
                ShareUtils.shareQQ(mActivity as Activity, goodsDetailData?.goods_name,
                        goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                ShareUtils.shareWeiXinCircle(mActivity as Activity, goodsDetailData?.goods_name,
                        goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                ShareUtils.shareWeiXin(mActivity as Activity, goodsDetailData?.goods_name,
                        goodsDetailData?.goods_desc, goodsDetailData?.thumb_url, goodsDetailData?.goods_h5_url, mShareListener)
            }
        }
    }

    // All three callbacks are empty, so the share outcome does not change this page.
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
        }

        override fun onError(type: ShareUtils.SHARE_TYPE?, throwable: Throwable?) {
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
        }
    }


    /**
     * 更新轮播图页码
     * @param position
     * @return Unit
     */
    @SuppressLint("SetTextI18n")
    fun changeBannerNum(position: Int) {
        // The position is 1-based. The page listener passes position + 1, so the third of five
        // pages reads "3/5".
        tv_banner_num.text = "$position/${bannerFragments.size}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager's view is being destroyed, so the listener added in getBannerImgList is taken
        // off it here.
        vp_banner.removeOnPageChangeListener(mPagerChangeListener)
    }

    // For "1" a hint dialog shows the returned content, and confirming it reaches onButtonClick,
    // which takes the same route as a not-bought result.
    override fun showAlreadyButResult(is_buy: String, content: String) {
        if (is_buy == "1") {
            val mHintDialog = HintDialog(mActivity, this)
            mHintDialog.show()
            mHintDialog.setContent(content)
        } else {
            if (buyType == 0) {
                goodsDetailData?.run {


                    // When the first option's is_count() is "1", its count is the purchase limit;
                    // with count "3" the limit is 3. Otherwise Int.MAX_VALUE stands for no limit.
                    val max_buy_count = if (
                            ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list[0]
                                    .is_count() == "1"
                    ) {
                        ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list[0].count.toInt()
                    } else {
                        Int.MAX_VALUE
                    }
                    // The order screen starts at quantity 1 with the first sub-group's whole
                    // option list and the full detail.
                    ARouter.getInstance().build("/find/ConfirmOrderActivity")
                            .withInt("shop_buy_num", 1)
                            .withString("shop_select_goods_str", "")
                            .withSerializable("shop_select_one_list", ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list as ArrayList<GoodsOneItemData>)
                            .withInt("shop_max_buy_count", max_buy_count)
                            .withSerializable("shop_select_goods_info", goodsDetailData ?: null)
                            .navigation()
                }
            } else {
                // Order flow started from the dialog, so the dialog continues with its own
                // selection.
                buyDialog?.goToNext()
            }
        }
    }

    // Runs when the hint dialog's confirm button is tapped and repeats showAlreadyButResult's
    // not-bought branch, so the user can still go on to order.
    override fun onButtonClick() {
        if (buyType == 0) {
            goodsDetailData?.run {


                val max_buy_count = if (
                        ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list[0]
                                .is_count() == "1") {
                    ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list[0].count.toInt()
                } else {
                    Int.MAX_VALUE
                }


                ARouter.getInstance().build("/find/ConfirmOrderActivity")
                        .withInt("shop_buy_num", 1)
                        .withString("shop_select_goods_str", "")
                        .withSerializable("shop_select_one_list", ((one_list[0] as GoodsThreeItemData).two_list[0] as GoodsTwoItemData).three_list as ArrayList<GoodsOneItemData>)
                        .withInt("shop_max_buy_count", max_buy_count)
                        .withSerializable("shop_select_goods_info", goodsDetailData ?: null)
                        .navigation()
            }
        } else {
            buyDialog?.goToNext()
        }
    }


    // Called by the buy dialog with the option the user chose. buyType 1 sends the result back to
    // the dialog through goToNext.
    override fun checkBuy(property_id: String) {
        buyType = 1
        mPresenter.alreadyBuy(goodsDetailData?.goods_id!!, property_id)
    }


    // The latest dialog built in onClick; it stays null until the dialog path is first taken.
    var buyDialog: ShopDetailBuyDialog? = null

    /**
     * 轮播图适配器
     */
    class BannerPageAdapter(fm: FragmentManager?, fragments: ArrayList<FragmentShopDetailsBanner>) : FragmentPagerAdapter(fm) {

        /**
         * getItem returns the prebuilt fragment at that index instead of creating a new one.
         */
        private var mBannerList: ArrayList<FragmentShopDetailsBanner> = fragments

        override fun getItem(position: Int): Fragment {
            return mBannerList[position]
        }

        override fun getCount(): Int {
            return mBannerList.size
        }
    }

    /**
     * 轮播图滑动监听器
     */
    class BannerPagerChangeListener(shopDetailFragment: ShopDetailFragment) : ViewPager.OnPageChangeListener {
        var weakReference: WeakReference<ShopDetailFragment>? = null
        /**
         * init fills this from the weak reference right after creating it, and onPageSelected
         * calls through this field.
         */
        var mShopDetailFragment: ShopDetailFragment? = null

        init {
            this.weakReference = WeakReference<ShopDetailFragment>(shopDetailFragment)
            this.mShopDetailFragment = this.weakReference?.get()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * ViewPager positions start at 0, so 1 is added for the counter shown to the user.
         */
        override fun onPageSelected(position: Int) {
            if (mShopDetailFragment != null) {
                mShopDetailFragment?.changeBannerNum(position + 1)
            }
        }
    }
}
