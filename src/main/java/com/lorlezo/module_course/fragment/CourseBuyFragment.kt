/*
 * Shows a purchasable course: a banner pager of videos and images, a collapsing header that can
 * switch to a trial video player, three content tabs (introduction, catalog, comments) and a
 * bottom bar whose buttons change with the buy and unlock state. CourseBuyPresenter drives the
 * screen through the CourseBuyContract.View callbacks. Many actions read goods data from the
 * introduction fragment's presenter, so they only work after showGoods has created that fragment.
 * The unlock flows (app-market praise, sharing, an official-account image, invites) store a
 * CateIdInfo in a shared field, which share results and onResume read later. Player callbacks go
 * through nested listener classes that hold weak references, and the lifecycle methods pause the
 * player, save progress and tear it down.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.utils.VcPlayerLog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.flyco.tablayout.SlidingTabLayout
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.view.tipsview.PlayCompletedView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.find.GoodsDetailBannerData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.dialog.PickUpNewPeopleDialog
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseBuyContract
import com.lorlezo.module_my.fragment.CourseBuyCatalogFragment
import com.lorlezo.module_my.presenter.CourseBuyPresenter
import com.makeramen.roundedimageview.RoundedImageView

import io.reactivex.functions.Consumer

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * Serves as the contract view and also takes three other callbacks: popup child views from
 * CommonPopWindow, the confirm button from HintDialog and the property check from
 * CourseShopDetailBuyDialog. All of them go back into the same presenter and the same buyType
 * state.
 */
class CourseBuyFragment :BasePresenterFragment<String, CourseBuyContract.View,
        CourseBuyContract.Presenter>() , CourseBuyContract.View ,
        CommonPopWindow.ViewClickListener, HintDialog.ConfrimButtonListener,
        CourseShopDetailBuyDialog.CheckAlreadyBuy{


    //播放器是否旋转了
    init {
        // Runs at construction, before any view exists, so each new instance starts with the
        // shared player orientation flag cleared.
        PlayParameter.IS_ORIENTATION = false
    }
    /**
     * Created eagerly and returned from getPresenter, so the base class and every click handler
     * share this one instance.
     */
    var mPresenter : CourseBuyPresenter = CourseBuyPresenter()
    /**
     * Filled by showGoods in tab order: index 0 introduction, 1 catalog, 2 comments.
     * switchCommentTab and setTotalComment rely on that order.
     */
    private val mFragments: ArrayList<Fragment> = arrayListOf()
    //标题
    private lateinit var mTitles : Array<String>
    //课程目录
    lateinit var mCatalogFragment : CourseBuyCatalogFragment
    //课程介绍
    lateinit var mCourseShopDetailFragment : CourseShopDetailFragment
    //课程评论
    private lateinit var mVideoCommentFragment : Fragment
    /**
     * Holds the latest app-bar offset from the listener in initListener; in the shown code it is
     * only written.
     */
    var oldY = 0
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_buy
    }

    /**
     * Sets up the static parts of the layout; click and player listeners are attached later, when
     * showGoods calls initListener.
     */
    override fun initView() {
        val collapsingToolbarLayout = mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        // The tag works as a two-state flag for the offset listener: 0 means the tab bar shows
        // full titles, 1 means the collapsed short-title layout is active.
        collapsingToolbarLayout.tag = 0
        val tvTotalPrice = mView.findViewById<TextView>(R.id.tv_total_price)
        val tp = tvTotalPrice.paint
        // Strikes through the original price, keeping the other flags the paint had.
        tp.flags = tp.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Returning false lets rl_dialog handle the touch itself; being clickable, it still
        // consumes every touch, so views underneath never receive it.
        mView.findViewById<RelativeLayout>(R.id.rl_dialog).setOnTouchListener { v, event ->
            false
        }
    }



    override fun getPresenter(): IPresenter<CourseBuyContract.View> {
        return mPresenter
    }

    /**
     * Builds the three tab fragments for the goods id and binds them to the ViewPager and
     * SlidingTabLayout. It also calls initListener, so buttons and player callbacks only respond
     * after the presenter has called this. Each call appends three more fragments to mFragments
     * and subscribes the listeners again.
     */
    override fun showGoods(goodsId: String) {
        mTitles = arrayOf("课程介绍", "课程目录", "评价")
        mCourseShopDetailFragment = CourseShopDetailFragment.getInstance(goodsId)
        mCatalogFragment = CourseBuyCatalogFragment()
        // The is_shop int extra defaults to 0 when absent and is passed on as its decimal string,
        // so 1 becomes "1".
        mVideoCommentFragment = FragmentUtils.getGoodsAppraiseParentFragment(
            goodsId,
                mActivity.intent.getIntExtra("is_shop", 0).toString(), true, "" as java.io.Serializable, 0)
        mFragments.add(mCourseShopDetailFragment)
        mFragments.add(mCatalogFragment)
        mFragments.add(mVideoCommentFragment)
        mView.findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(childFragmentManager)
        // A limit of 3 with three pages keeps every tab fragment alive, so switching tabs does not
        // recreate the catalog or comment page.
        mView.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        mView.findViewById<SlidingTabLayout>(R.id.tl_tab)
            .setViewPager(mView.findViewById<ViewPager>(R.id.viewPager), mTitles)
        // Title view 1 is the catalog tab. Its text is rebuilt as a span with a 5-unit space and a
        // centered video icon, and a lookup failure is only logged so setup continues.
        try {
            val tabView = mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(1)
            tabView.text = SpanUtils().append("课程目录")
                .appendSpace(5).appendImage(R.drawable.ico_course_buy_video, SpanUtils.ALIGN_CENTER).create()
        }catch (e:Exception){
            e.printStackTrace()
        }
        initListener()
        // Opening the screen with is_see set to true lands on the catalog tab instead of the
        // introduction.
        if(mActivity.intent.getBooleanExtra("is_see",false)){
            mView.findViewById<SlidingTabLayout>(R.id.tl_tab).currentTab = 1
        }
    }

    /**
     * Wires the player callbacks and every click on the page. Each player call goes through a safe
     * call on the lookup, so player setup is skipped silently when the layout has no course_player
     * view.
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.mControlView?.setShowCloseTrySee(true)
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.mControlView?.setShowSpeed(false)
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnScreenBrightness(
            PlayerControlViewScreenBrightnessListener(this)
        )
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnCompletionListener(
            PlayerCompletionListener(this)
        )
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnPreparedListener(
            PlayerPreparedListener(this)
        )
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnSnapShotListener(
            PlayerSnapShotListener(this)
        )
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnPlayCompletedViewClickListener(
            PlayCompletedViewClickListener(this)
        )
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setOnCloseTrySeeClickListener(
            PlayerCloseTrySeeClickListener(this)
        )
        // When the player reports its Adv completion, the presenter is asked to seek to the saved
        // history position and is given the media duration. Nothing happens when the media info or
        // its duration is null.
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setAdvCompletedListener(object :
            OnCompletedListener {
            override fun onCompleted() {
                mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.mediaInfo?.duration?.let {
                    mPresenter.seekToHistoryPosition(
                        it
                    )
                }
            }
        })
        //免费学
        RxView.clicks(mView.findViewById<TextView>(R.id.tv_free_study)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            // throttleFirst passes the first click and drops any others in the next 300 ms. Taps
            // at 0, 100 and 350 ms give two calls, at 0 and 350.
            override fun accept(t: Any) {
                mPresenter.goFreeUnlock()
            }
        })
        //立即购买
        RxView.clicks(mView.findViewById<TextView>(R.id.tv_buy_now)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {

            override fun accept(t: Any) {
                // The goods data lives in the introduction fragment's presenter, so before
                // showGoods creates that fragment the user only gets a toast. The goods data
                // itself may still be null and is passed on as it is.
                if (this@CourseBuyFragment::mCourseShopDetailFragment.isInitialized) {
                    mPresenter.goBuyCourse(
                        mCourseShopDetailFragment.mPresenter.goodsDetailData
                    )
                } else {
                    ToastUtils.showShort("无法获取商品信息")
                }
            }
        })
        //免费解锁
        RxView.clicks(mView.findViewById<TextView>(R.id.tv_0_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {

            override fun accept(t: Any) {
                mPresenter.goFreeUnlock()
            }
        })
        //立即购买
        RxView.clicks(mView.findViewById<TextView>(R.id.tv_only_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                if (this@CourseBuyFragment::mCourseShopDetailFragment.isInitialized) {
                    mPresenter.goBuyCourse(
                        mCourseShopDetailFragment.mPresenter.goodsDetailData
                    )
                } else {
                    ToastUtils.showShort("无法获取商品信息")
                }
            }
        })
        //客服
        RxView.clicks(mView.findViewById<LinearLayout>(R.id.ll_service1)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                goToIM()
            }

        })
        //返回
        RxView.clicks(mView.findViewById<ImageView>(R.id.title_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            // The header back button and the back button shown in the collapsed tab bar both
            // finish the activity.
            override fun accept(t: Any) {
                finishActivity()
            }
        })
        RxView.clicks(mView.findViewById<ImageView>(R.id.title_back_tab)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                finishActivity()
            }
        })
        //分享
        RxView.clicks(mView.findViewById<RelativeLayout>(R.id.rl_share)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                // Sharing is handed to the introduction fragment and does nothing before showGoods
                // has run.
                if (this@CourseBuyFragment::mCourseShopDetailFragment.isInitialized) {
                    mCourseShopDetailFragment.showShareDialog()
                }
            }
        })
        //监听下拉
        mView.findViewById<AppBarLayout>(R.id.bar_layout)
                .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
                    @SuppressLint("SetTextI18n")
                    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                        // Called on every app-bar scroll; the offset is 0 when fully expanded and
                        // grows more negative as the bar collapses.
                        oldY = offset
                        var absOffset = Math.abs(offset)
                        // Switches to the compact tab bar only when the scroll distance equals the
                        // toolbar layout's measured height exactly, and the tag makes it happen
                        // once. With a height of 600 px, offset -600 and tag 0 shorten the titles,
                        // show the tab back button and set the tag to 1.
                        if (mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout) != null &&
                                absOffset == mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)!!.measuredHeight){
                            if (mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.tag == 0){
                                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_44))
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.rl_tab)
                                mView.findViewById<SlidingTabLayout>(R.id.tl_tab).layoutParams = layoutParams
                                mView.findViewById<ImageView>(R.id.title_back_tab).visibility = View.VISIBLE
                                try {
                                    mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(0).text = "介绍"
                                    mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(1).text = SpanUtils().append("目录")
                                        .appendSpace(5).appendImage(R.drawable.ico_course_buy_video, SpanUtils.ALIGN_CENTER).create()
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                                mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).tag = 1
                            }
                        }
                        // Any distance below the full height restores the long titles and hides
                        // the tab back button, but only while the tag marks the compact state.
                        // With height 600, offset -599 after a collapse switches back and resets
                        // the tag to 0.
                        if (mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout) != null &&
                                Math.abs(offset) < mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).measuredHeight){
                            if (mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.tag == 1){
                                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_44))
                                mView.findViewById<SlidingTabLayout>(R.id.tl_tab).layoutParams = layoutParams
                                try {
                                    mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(0).text = "课程介绍"
                                    mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(1).text =
                                        SpanUtils()
                                        .append("课程目录")
                                        .appendSpace(5).appendImage(R.drawable.ico_course_buy_video, SpanUtils.ALIGN_CENTER).create()
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                                mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).tag = 0
                                mView.findViewById<ImageView>(R.id.title_back_tab).visibility = View.GONE
                            }
                        }
                    }

                })
        //前往学习
        RxView.clicks(mView.findViewById<RelativeLayout>(R.id.rl_dialog_to_study)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe {
            // The posted string is the key receiveEvent handles by opening the video list and
            // calling finishActivity.
            EventBus.getDefault().post("DETAIL_GO_STUDY")
        }
        RxView.clicks(mView.findViewById<RelativeLayout>(R.id.rl_dialog_close)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                hideAlreadyBuyTips()
            }
        })
        // Tapping the dimmed rl_dialog area closes the tip just like the close button. The touch
        // listener from initView returns false, so these clicks still arrive.
        RxView.clicks(mView.findViewById<RelativeLayout>(R.id.rl_dialog)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                hideAlreadyBuyTips()
            }
        })
        RxView.clicks(mView.findViewById<LinearLayout>(R.id.ll_go_study)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                // Opens the course video list and then calls finishActivity, the same order
                // receiveEvent uses for DETAIL_GO_STUDY.
                mPresenter.goToCourseVideoList()
                finishActivity()
            }
        })
    }

    /**
     * Starts the customer-service chat with the current goods attached. It needs the introduction
     * fragment, so before showGoods it shows a toast and returns.
     */
    fun goToIM() {
        if (!::mCourseShopDetailFragment.isInitialized) {
            ToastUtils.showShort("无法获取商品信息")
            return
        }
        // The bundle carries a have_goods flag plus the name, discounted price range and thumbnail
        // URL; each value is null while the goods data has not loaded.
        val goodsBundle = Bundle()
        goodsBundle.putBoolean("have_goods", true)
        goodsBundle.putString("goods_name", mCourseShopDetailFragment.mPresenter.goodsDetailData?.goods_name)
        goodsBundle.putString("goods_price", mCourseShopDetailFragment.mPresenter.goodsDetailData?.price_discount_range)
        val goods_img: String? = mCourseShopDetailFragment.mPresenter.goodsDetailData?.thumb_url
        goodsBundle.putString("goods_img", goods_img)
        // Nick name and name are both built as app name, a dash, then the user name, so app name A
        // and user B give "A-B". The phone number comes from UserUtils.
        var visitorInfo = ContentFactory.createVisitorInfo(null)
        var builder =
            visitorInfo.nickName(
                resources.getString(R.string
                    .app_name) + "-" + UserUtils.getUserName()
            ).name(                            resources.getString(R.string
                .app_name) + "-" + UserUtils.getUserName()
            ).phone(
                UserUtils.getUserPhone()
            )
        val intent = IntentBuilder(mActivity)
                .setTargetClass(ServiceChatActivity::class.java)
                .setVisitorInfo(builder).setServiceIMNumber(
                        "kefuchannelimid_PLACEHOLDER").setBundle(goodsBundle).build()
        startActivity(intent)
    }

    /**
     * Starts an unlocked lesson. The presenter prepares playback, the player is shown, the app bar
     * expands and the header switches to exit-until-collapsed scrolling. hidePlayerLayout sets the
     * opposite scroll flags.
     */
    fun playUnlockedVideo(item: ItemVideoDetailsBean) {
        mPresenter.playVideo(item)
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.visibility = View.VISIBLE
        mView.findViewById<AppBarLayout>(R.id.bar_layout).setExpanded(true)
        val params = mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).layoutParams = params
    }

    /**
     * Overwrites the title of the last tab, the comment tab, with the given text.
     */
    override fun setTotalComment(numString: String) {
        mView.findViewById<SlidingTabLayout>(R.id.tl_tab).getTitleView(mView.findViewById<SlidingTabLayout>(R.id.tl_tab).tabCount-1).text = numString
    }

    /**
     * Fills up to three radio buttons with the property groups and then shows the rl_dialog
     * overlay. Group 0 goes to rb_1, group 1 to rb_2 and group 2 to rb_3. A fourth group only
     * makes rb_4 visible and ends the loop, so groups after index 3 are never read. Two groups
     * show rb_1 and rb_2; an empty list shows only the overlay.
     */
    fun showBuyPropertiesDialog(names: List<List<String>>) {
        // Refreshes the bottom bar from the presenter's stored CateIdInfo before the overlay
        // appears.
        mPresenter.showBottomLayout(mPresenter.mCateIdInfo)
        for (i in names.indices) {
            val bodyList = names[i]
            if (i == 0) {
                mView.findViewById<RadioButton>(R.id.rb_1).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with( mView.findViewById<RadioButton>(R.id.rb_1))
                for (j in bodyList.indices) {
                    spanUtils.append(bodyList[j])
                    // Only the first piece of each group gets a ClickableSpan; the other pieces
                    // are plain text. A group ["A","B","C"] reads "ABC" with only "A" clickable.
                    if (j == 0) {
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })
                    }
                }
                mView.findViewById<RadioButton>(R.id.rb_1).text = spanUtils.create()
            }
            if (i == 1) {
                mView.findViewById<RadioButton>(R.id.rb_2).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with( mView.findViewById<RadioButton>(R.id.rb_2))
                for (j in bodyList.indices) {
                    spanUtils.append(bodyList[j])
                    if (j == 0) {
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })
                    }
                }
                mView.findViewById<RadioButton>(R.id.rb_2).text = spanUtils.create()
            }
            if (i == 2) {
                mView.findViewById<RadioButton>(R.id.rb_3).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with(mView.findViewById<RadioButton>(R.id.rb_3))
                for (j in bodyList.indices) {
                    spanUtils.append(bodyList[j])
                    if (j == 0) {
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })
                    }
                }
                mView.findViewById<RadioButton>(R.id.rb_3).text = spanUtils.create()
            }
            if (i == 3) {
                mView.findViewById<RadioButton>(R.id.rb_4).visibility = View.VISIBLE
                mView.findViewById<RelativeLayout>(R.id.rl_dialog).visibility= View.VISIBLE
                break
            }
        }
        mView.findViewById<RelativeLayout>(R.id.rl_dialog).visibility= View.VISIBLE
    }

    /**
     * Replaces all three purchase buttons with the go-study row; showUnlockFreeLayout calls it.
     */
    fun showBottomStudy() {
        mView.findViewById<TextView>(R.id.tv_buy_now).visibility = View.GONE
        mView.findViewById<TextView>(R.id.tv_0_buy).visibility = View.GONE
        mView.findViewById<TextView>(R.id.tv_only_buy).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.ll_go_study).visibility = View.VISIBLE
    }

    fun hidePlayerLayout() {
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.visibility = View.GONE
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.HidePlayCompletedView()
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.playerView?.visibility = View.GONE
        val params = mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        mView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).layoutParams = params
    }

    fun closeTrySeeClick() {
        onStop()
        hidePlayerLayout()
    }

    /**
     * The state callbacks below only make views visible, or hide them through showBottomStudy, so
     * the presenter decides which combination of buttons is on screen.
     */
    override fun showUnlockFreeLayout() {
        showBottomStudy()
    }

    override fun showUnlockedFreeLayout() {
        mView.findViewById<TextView>(R.id.tv_free_study).visibility = View.VISIBLE
    }

    /**
     * Shows both the buy-now button and the zero-price unlock button, while showUn0BuyLayout shows
     * only tv_only_buy.
     */
    override fun show0BuyLayout() {
        mView.findViewById<TextView>(R.id.tv_buy_now).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.tv_0_buy).visibility = View.VISIBLE
    }

    override fun showUn0BuyLayout() {
        mView.findViewById<TextView>(R.id.tv_only_buy).visibility = View.VISIBLE
    }

    /**
     * Changes nothing locally; the posted "unlock_change" string leaves the reaction to whatever
     * handles that event.
     */
    override fun showGoStudyLayout() {
        EventBus.getDefault().post("unlock_change")
    }


    /**
     * Last unlock info passed in by the presenter. The share callbacks, the official-account popup
     * and onResume read it later, so it holds whatever the most recent show call stored.
     */
    var cateIdInfo: CateIdInfo? =null
    /**
     * Shows a 280 dp wide dialog that outside touches cannot close, asking for an app-market
     * rating. Its market button calls goApplicationMarket, which arms the check that onResume
     * performs.
     */
    override fun showUnlockingDialog(cateIdInfo: CateIdInfo) {
        this.cateIdInfo = cateIdInfo
        val dialog = AlertDialog.Builder(mActivity).create()
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.dialog_unlocking,null)
        Glide.with(mActivity).load(cateIdInfo.unlock_img)
            .apply(GlideHelp.answerOptions()).into(view.findViewById<ImageView>(R.id.riv_bg))
        // Empty praise titles leave the layout's default texts in place.
        if(!TextUtils.isEmpty(cateIdInfo.praise_title_a)){
            view.findViewById<TextView>(R.id.tv_to_mark).text = cateIdInfo.praise_title_a
        }
        if(!TextUtils.isEmpty(cateIdInfo.praise_title_b)){
            view.findViewById<TextView>(R.id.tv_not_like).text = cateIdInfo.praise_title_b
        }
        dialog.setView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.window!!.setLayout(SizeUtils.dp2px(280f), WindowManager.LayoutParams.WRAP_CONTENT)
        RxView.clicks(view.findViewById<View>(R.id.ll_to_market)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any?) {
                goApplicationMarket()
                dialog.dismiss()
            }
        })
        RxView.clicks(view.findViewById<View>(R.id.tv_not_like)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }
        RxView.clicks(view.findViewById<View>(R.id.tv_close_layout)).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }
    }

    /**
     * Opens the bottom share popup. getChildView wires its buttons for pop_share_wx_qq, and a
     * successful share is reported through mShareListener using the info stored here.
     */
    override fun showShareDialog(cateIdInfo: CateIdInfo) {
        this.cateIdInfo = cateIdInfo
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)  //设置PopupWindow布局
                .setBackgroundDrawable(BitmapDrawable())// 实现pop背景透明
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .setViewOnClickListener(this@CourseBuyFragment)// 设置监听
                .setBackgroundDarkEnable(true)// 设置背景变暗
                .setBackgroundAlpha(0.6f)//设置pop透明度 0.0f-1.0f
                .setTitle("分享可免费解锁")
                .build(mActivity)
                .showAtLocation(mView.findViewById<RelativeLayout>(R.id.rl_layout), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Both getters read flags straight from the presenter and return whatever it last set.
     */
    fun getIsUnlock(): Boolean {
        return mPresenter.isUnlock
    }

    fun getIsPay(): Boolean {
        return mPresenter.isPay
    }

    /**
     * Index 2 is the comment page in mFragments.
     */
    override fun switchCommentTab() {
        mView.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
    }


    /**
     * Banner pages in display order, videos before images. showBannerImgList rebuilds the list,
     * and changeBannerNum reads its size as the total.
     */
    private var bannerFragments = arrayListOf<FragmentShopDetailsBanner>()
    /**
     * Added to vp_banner on every showBannerImgList call; it turns page selections into the
     * counter text.
     */
    var mPagerChangeListener = BannerPagerChangeListener(this)
    /**
     * Turns the zero-based page index into the 1-based counter, so selecting index 2 of 4 pages
     * shows "3/4".
     */
    class BannerPagerChangeListener(courseBuyFragment: CourseBuyFragment) : ViewPager.OnPageChangeListener{

        var weakReference: WeakReference<CourseBuyFragment>? = null
        var mCourseBuyFragment:CourseBuyFragment ? = null
        init {
            weakReference = WeakReference(courseBuyFragment)
            mCourseBuyFragment = weakReference?.get()
        }

        override fun onPageSelected(position: Int) {
            mCourseBuyFragment?.changeBannerNum(position + 1)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Rebuilds the banner from scratch: videos first, then images, each as a
     * FragmentShopDetailsBanner made from its type, url and video cover. Null or empty lists add
     * nothing. With 1 video and 3 images the counter starts at "1/4".
     */
    fun showBannerImgList(
        bannerImgList: List<GoodsDetailBannerData>?,
        videoList: List<GoodsDetailBannerData>?
    ) {
        LogUtils.i("dev_user", "showBannerImgList")
        // Clearing first stops earlier calls from piling up pages.
        bannerFragments.clear()
        if (videoList != null && videoList.isNotEmpty()) {
            for (data in videoList) {
                bannerFragments.add(
                    FragmentShopDetailsBanner.newInstance(
                        data.type,
                        data.url,
                        data.video_img_url
                    )
                )
            }
        }
        if (bannerImgList != null && bannerImgList.isNotEmpty()) {
            for (data in bannerImgList) {
                bannerFragments.add(
                    FragmentShopDetailsBanner.newInstance(
                        data.type,
                        data.url,
                        data.video_img_url
                    )
                )
            }
        }
        changeBannerNum(1)
        mView.findViewById<ViewPager>(R.id.vp_banner).adapter =
            BannerPageAdapter(childFragmentManager, bannerFragments)
        mView.findViewById<ViewPager>(R.id.vp_banner).addOnPageChangeListener(mPagerChangeListener)
        // Keeping as many off-screen pages as there are banners keeps every banner fragment alive
        // once it has been created.
        mView.findViewById<ViewPager>(R.id.vp_banner).offscreenPageLimit= (bannerFragments.size)
    }

    /**
     * Pages come straight from the list passed in, which is the same bannerFragments instance the
     * fragment clears and refills.
     */
    class BannerPageAdapter(fm: FragmentManager?, fragments: java.util.ArrayList<FragmentShopDetailsBanner>) : FragmentPagerAdapter(fm) {
        private var mBannerList: ArrayList<FragmentShopDetailsBanner>? = null
        init {
            mBannerList = fragments
        }
        override fun getItem(position: Int): Fragment {
            return mBannerList!![position]
        }

        override fun getCount(): Int {
            return mBannerList!!.size
        }

        /**
         * FragmentPagerAdapter tags and reuses fragments by item id. An identity-based id gives
         * newly built banner fragments new tags, so a rebuilt list does not reuse fragments left
         * from an earlier list at the same position.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(mBannerList!![position]).toLong()
        }
    }

    var buyDialog: CourseShopDetailBuyDialog?=null
    /**
     * Builds a new dialog on every call and replaces the previous reference. This fragment
     * registers as the dialog's already-bought checker, and the goods data is only set when it is
     * not null.
     */
    override fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData?) {
        buyDialog = CourseShopDetailBuyDialog(mActivity)
        buyDialog?.setCheckAlreadyBuyListener(this)
        buyDialog?.show()
        goodsDetailData?.let {
            buyDialog?.setData(it)
        }
    }

    /**
     * Passes the unlock image, contact number and time from CateIdInfo to the shared
     * contact-dialog helper.
     */
    override fun showWxService(cateIdInfo: CateIdInfo) {
        WxTeacherServiceUtil.showWxService(
            mActivity, cateIdInfo.unlock_img,
            cateIdInfo.unlock_wx_num, cateIdInfo.unlock_wx_time
        )
    }

    /**
     * Shows the invite dialog with the required and current invite counts. Its share button sends
     * the invite link through ShareUtils.shareWeiXin, and mPickUpShareListener handles the result.
     */
    override fun showRegister(cateIdInfo: CateIdInfo) {
        val dialog = PickUpNewPeopleDialog(mActivity,cateIdInfo.unlock_img, cateIdInfo.unlock_invite_num,cateIdInfo.invite_num)
        dialog.setShareListener {
            ShareUtils.shareWeiXin(
                mActivity, cateIdInfo.unlock_invite_title,
                cateIdInfo.unlock_invite_head, cateIdInfo.unlock_img,
                cateIdInfo.invite_url,
                mPickUpShareListener
            )
        }
        dialog.show()
    }

    /**
     * Result handler for invite and image shares; on success it only refreshes the catalog
     * presenter. That needs mCatalogFragment, which exists only after showGoods.
     */
    private val mPickUpShareListener = object : ShareUtils.ShareListener {
        override fun onError(
            type: ShareUtils.SHARE_TYPE?,
            error: Throwable?
        ) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享取消")
        }

        override fun onReuslt(type: ShareUtils.SHARE_TYPE?) {
            ToastUtils.showShort("分享成功")
            mCatalogFragment.mPresenter.refresh()
        }
    }

    /**
     * Result handler for the share-to-unlock popup. Only success reaches the presenter, which
     * records the share for the stored cateIdInfo; showShareDialog set that info before the popup
     * could open.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onError(
            type: ShareUtils.SHARE_TYPE,
            error: Throwable
        ) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }

        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            mPresenter.addPraiseShare(cateIdInfo?.id!!)
        }
    }

    /**
     * Stores the unlock info for getChildView, which reads it when the popup builds its views.
     */
    override fun showWxPublic(cateIdInfo: CateIdInfo) {
        this.cateIdInfo = cateIdInfo
        showShareGzhDialog()
    }


    /**
     * Set only by goApplicationMarket; onResume either uses it or clears it.
     */
    private var isPraiseShare = false //是否点击了好评分享

    /**
     * 跳转应用商店好评
     */
    private fun goApplicationMarket() {
        try {
            // The flag and the timestamp are saved before the market intent starts. onResume
            // compares that time to decide whether the user stayed away long enough.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // On one specific device model the intent is pinned to a particular store package.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // startActivity throws when no activity handles the market URI. The flag is then
            // cleared, so onResume reports nothing.
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }

    }
    /**
     * 显示关注公众号
     */
    private fun showShareGzhDialog() {
        // Full-screen, non-focusable popup that stays open on outside touches; getChildView wires
        // its close and share controls.
        CommonPopWindow.newBuilder()
            .setView(R.layout.dialog_wx_gzh)  //设置PopupWindow布局
            .setBackgroundDrawable(BitmapDrawable())// 实现pop背景透明
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置宽高
            .setViewOnClickListener(this) // 设置监听
            .setOutsideTouchable(false) //设置是否消失
            .setFocusable(false) //设置不可获取焦点
            .setBackgroundDarkEnable(true)// 设置背景变暗
            .setBackgroundAlpha(0.6f)//设置pop透明度 0.0f-1.0f
            .build(mActivity)
            .showAtLocation(mView.findViewById<RelativeLayout>(R.id.rl_layout), Gravity.CENTER, 0, 0)
    }

    /**
     * Called by CommonPopWindow after a popup's layout is inflated, and the layout id decides
     * which popup's controls to wire. Both branches use the cateIdInfo stored by the method that
     * opened the popup.
     */
    override fun getChildView(
        mPopupWindow: PopupWindow?,
        view: View?,
        mLayoutResId: Int
    ) {
        if (mLayoutResId == R.layout.dialog_wx_gzh) {
            val tvClose = view?.findViewById<TextView>(R.id.tv_close)
            val backImg = view?.findViewById<RoundedImageView>(R.id.riv_bg)
            var weixinContact = if(view != null){
                view.findViewById<RelativeLayout>(R.id.rl_wx_hy)
            }else{
                null
            }
            // The background image loads only when the stored info has an unlock image. backImg is
            // forced non-null, so this layout must contain riv_bg.
            cateIdInfo?.let {
                if (it.unlock_img != null) {
                    Glide.with(mActivity).load(it.unlock_img).into(backImg!!)
                }
            }
            tvClose?.setOnClickListener(View.OnClickListener {
                mPopupWindow?.dismiss()
            })
            if(weixinContact!=null){
                weixinContact.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        cateIdInfo?.run {
                            if (unlock_img != null) {
                                // Sharing stops with a toast when the messaging app package has no
                                // launch intent. Otherwise the unlock image itself is shared, and
                                // mPickUpShareListener handles the result.
                                if (mActivity.packageManager.getLaunchIntentForPackage("com.tencent.mm") == null) {
                                    Toast.makeText(mActivity, "您还未下载微信客户端", Toast.LENGTH_SHORT).show()
                                    return
                                }
                                ShareUtils.sharePicWeiXin(
                                    mActivity, cateIdInfo!!.unlock_img,
                                    mPickUpShareListener
                                )
                            }
                        }
                    }
                })
            }
        } else
            if (mLayoutResId == R.layout.pop_share_wx_qq) {
                // Each of the three targets passes its share type to shareWXAndQQ and then
                // dismisses the popup; cancel only dismisses.
                RxView.clicks(view?.findViewById<View>(R.id.tv_cancel)!!)
                    .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                        mPopupWindow?.dismiss()
                    }
                RxView.clicks(view?.findViewById<View>(R.id.ll_wx_friend)!!).throttleFirst(
                    300, TimeUnit.MILLISECONDS
                ).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                        mPopupWindow?.dismiss()
                    }
                })
                RxView.clicks(view?.findViewById<View>(R.id.ll_wx_around)!!).throttleFirst(
                    300, TimeUnit.MILLISECONDS
                ).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                        mPopupWindow?.dismiss()
                    }
                })
                RxView.clicks(view?.findViewById<View>(R.id.ll_qq_class)!!).throttleFirst(
                    300, TimeUnit.MILLISECONDS
                ).subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                        mPopupWindow?.dismiss()
                    }
                })

            }
    }

    /**
     * Picks the ShareUtils call for the share type and sends the stored invite title, head text
     * and share URL. When unlock_img is empty, ConstantsUtil.shareImageUrl is used instead.
     * Nothing is shared while cateIdInfo is null, and other types are ignored.
     */
    private fun shareWXAndQQ(shareType: ShareUtils.SHARE_TYPE) {
        if (shareType == ShareUtils.SHARE_TYPE.QQ) {
            cateIdInfo?.let {

                if (!StringUtils.isEmpty(it.unlock_img)) {
                    ShareUtils.shareQQ(mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, it.unlock_img, it.unlock_share_url,
                        mShareListener)
                } else {

                    ShareUtils.shareQQ(
                        mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, ConstantsUtil.shareImageUrl, it.unlock_share_url,
                        mShareListener)
                }

            }
        } else if (shareType == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            cateIdInfo?.let {
                if (!StringUtils.isEmpty(it.unlock_img)) {
                    ShareUtils.shareWeiXinCircle(mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, it.unlock_img, it.unlock_share_url,
                        mShareListener)
                } else {
                    ShareUtils.shareWeiXinCircle(
                        mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, ConstantsUtil.shareImageUrl, it.unlock_share_url,
                        mShareListener)
                }
            }

        } else if (shareType == ShareUtils.SHARE_TYPE.WEIXIN) {
            cateIdInfo?.let {
                if (!StringUtils.isEmpty(it.unlock_img)) {
                    ShareUtils.shareWeiXin(
                        mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, it.unlock_img, it.unlock_share_url,
                        mShareListener
                    )
                } else {
                    ShareUtils.shareWeiXin(
                        mActivity, it.unlock_invite_title,
                        it.unlock_invite_head, ConstantsUtil.shareImageUrl, it.unlock_share_url,
                        mShareListener
                    )
                }
            }

        }
    }


    /**
     * 关闭已购提示
     */
    fun hideAlreadyBuyTips() {
        // Animates the already-bought tip away through CourseHelper, using views from both this
        // layout and the introduction fragment. mCourseShopDetailFragment must be initialized
        // already, or the lateinit access throws.
        CourseHelper.showStudyDialogAnim(
            mView.findViewById(R.id.rl_dialog),
            mCourseShopDetailFragment.llToStudy, mView.findViewById(R.id.tv_to_study),
            mView.findViewById(R.id.rl_text_study),
            mCourseShopDetailFragment.tvAnim
        )
    }



    override fun setMarqueeText(text: String) {
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setMarqueeText(text)
    }

    override fun showVideoTitle(title: String) {
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setVideoTitle(title)
    }


    /**
     * Sets a preview time of 20 on the player config and attaches it to the source before handing
     * the source to the player.
     */
    override fun playVideoByVidSts(vidSts: VidSts) {
        val vidPlayerConfigGen = VidPlayerConfigGen()
        vidPlayerConfigGen.setPreviewTime(20)
        vidSts.setPlayConfig(vidPlayerConfigGen)
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setVidSts(vidSts)
    }

    override fun playLocalVideo(media: String) {
        var path = AppTypeUtil.getVideoDownLoadPath() + "/" + media
        if (FileUtils.isFileExists(path)) {
            M3u8Server.execute(media)
            var url = String.format(
                "http://127.0.0.1:%d/%s",
                M3u8Server.PORT,
                "$path/$media.m3u8"
            )
            val source =
                UrlSource()
            source.uri = url
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setLocalSource(
                source
            )
        }
    }

    /**
     * Both texts go through FormatUtils.formatPrice; initView gave tv_total_price a
     * strike-through.
     */
    fun setPrice(price_range: String, price_discount_range: String) {
        mView.findViewById<TextView>(R.id.tv_total_price).text = (FormatUtils.formatPrice(price_range))
        mView.findViewById<TextView>(R.id.tv_now_price).text = (
            (FormatUtils.formatPrice(
                price_discount_range
            ))
        )
    }


    /**
     * Seeks only when the layout has a course_player view.
     */
    override fun seekToPosition(position: Int) {
        if(mView.findViewById<AliyunVodPlayerView>(R.id.course_player)!=null){
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.seekTo(position)
        }
    }

    /**
     * Resizes the player when the orientation changes. Portrait restores the window, matches the
     * banner height and uses a white background. Landscape fills the screen on a black background
     * and enters immersive full screen unless isStrangePhone matches.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        //为了在播放器单独旋转一个角度
        if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mView.findViewById<AliyunVodPlayerView>(R.id.course_player).setSystemUiVisibility(View.VISIBLE)
                var params = mView.findViewById<AliyunVodPlayerView>(R.id.course_player).layoutParams as RelativeLayout.LayoutParams
                // The player copies rl_banner's height, so in portrait it covers the banner area.
                params.height = mView.findViewById<RelativeLayout>(R.id.rl_banner).layoutParams.height
                params.width = (ViewGroup.LayoutParams.MATCH_PARENT)
                mView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.white_ffffff))
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Devices on the list skip the full-screen and immersive flags; for them only the
                // background and size change.
                if (!isStrangePhone()) {
                    mActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    mView.findViewById<AliyunVodPlayerView>(R.id.course_player).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                mView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.black_000000))
                var params = mView.findViewById<AliyunVodPlayerView>(R.id.course_player).layoutParams as RelativeLayout.LayoutParams
                params.height = (ViewGroup.LayoutParams.MATCH_PARENT)
                params.width = (ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * Matches the current device against a fixed list of device names, ignoring case, and logs the
     * result. && binds tighter than ||, so the last two names match only together with their
     * specific manufacturer, while the others match on the device name alone.
     */
    private fun isStrangePhone(): Boolean {
        var strangePhone: Boolean = ("mx5".equals(Build.DEVICE, ignoreCase = true)
                || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(
            Build.MANUFACTURER,
            ignoreCase = true
        )
                || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(
            Build.MANUFACTURER,
            ignoreCase = true
        ))
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone)
        return strangePhone
    }

    /**
     * Releases the player and stops the local M3u8Server before the view goes away. It also drops
     * any pending delayed hide, so the handler does not touch views after this point.
     */
    override fun onDestroyView() {
        if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.onDestroy()
        }
        M3u8Server.finish()
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
    //==============================播放器数据返回监听===========================//
    private fun onScreenBrightness(brightness: Int) {
        if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * Maps the player's brightness onto the window's 0..1 scale: 255 gives 1.0, 128 about 0.50 and
     * 0 gives 0.0.
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        lp.screenBrightness = brightness / 255f
        window.attributes = lp
    }

    /**
     * This listener and the ones below are nested classes that hold the fragment only weakly, so a
     * player that outlives the fragment does not keep it alive. Once the reference is cleared,
     * each callback does nothing.
     */
    class PlayerControlViewScreenBrightnessListener(courseBuyFragment: CourseBuyFragment) :
        AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onScreenBrightness(brightness: Int) {
            val courseBuyFragment = weakReference.get()
            courseBuyFragment?.onScreenBrightness(brightness)
        }
    }


    /**
     * Delivers the delayed hide that onPlayerCompletion schedules; replay and onDestroyView clear
     * it.
     */
    private var mHandler = HideVideoPlayerHandler(this)
    class HideVideoPlayerHandler(courseBuyFragment: CourseBuyFragment) : Handler() {
        //持有弱引用,GC回收时会被回收掉.
        val mWeakReference = WeakReference<CourseBuyFragment>(
            courseBuyFragment
        )
        // Any message hides the player, whatever its what value, as long as the fragment still
        // exists.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val courseBuyFragment: CourseBuyFragment? = mWeakReference.get()
            if (courseBuyFragment != null) {
                courseBuyFragment.hidePlayerLayout()
            }
        }
    }

    /**
     * Leaves full screen, shows the completed view and schedules the player hide 5000 ms later, so
     * the user has that long to replay.
     */
    private fun onPlayerCompletion() {
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player).toSmallScreen()
        mView.findViewById<AliyunVodPlayerView>(R.id.course_player).showPlayCompletedView()
        mHandler.sendEmptyMessageDelayed(0, 5000)
    }

    /**
     * Sends completion to onPlayerCompletion while the fragment is still reachable.
     */
    class PlayerCompletionListener(courseBuyFragment: CourseBuyFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onCompletion() {
            val courseBuyFragment: CourseBuyFragment? = mWeakReference.get()
            if (courseBuyFragment != null) {
                courseBuyFragment.onPlayerCompletion()
            }
        }
    }

    private fun onPlayerPrepared() {
        // When PlayParameter.IS_VIDEO is true the prepared event is ignored. Otherwise playback
        // starts and the presenter seeks to the saved position, given the duration.
        if (!PlayParameter.IS_VIDEO) {
            if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
                mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.start()
                mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.mediaInfo?.duration?.let {
                    mPresenter.seekToHistoryPosition(
                        it
                    )
                }
            }
        }
    }

    class PlayerPreparedListener(courseBuyFragment: CourseBuyFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onPrepared() {
            val courseBuyFragment = mWeakReference.get()
            courseBuyFragment?.onPlayerPrepared()
        }
    }

    @SuppressLint("SetTextI18n")
    fun changeBannerNum(num:Int){
        // The counter shows num over the current banner count, such as "2/5". The total comes from
        // bannerFragments, so showBannerImgList sets it to 1 before binding the pager.
        mView.findViewById<TextView>(R.id.tv_banner_num).text = "$num/" + bannerFragments.size
    }
    /**
     * Player snapshots are handed to DonwloadSaveImg together with the host activity.
     */
    private fun saveSnapShotImg(bitmap: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity, bitmap)
    }

    class PlayerSnapShotListener(courseBuyFragment: CourseBuyFragment) : OnSnapShotListener {
        private val mWeakReference = WeakReference<CourseBuyFragment>(
            courseBuyFragment
        )
        override fun onSnapShot(
            bitmap: Bitmap?,
            width: Int,
            height: Int
        ) {
            val courseBuyFragment: CourseBuyFragment? = mWeakReference.get()
            courseBuyFragment?.saveSnapShotImg(bitmap)
        }
    }

    class PlayCompletedViewClickListener(courseBuyFragment: CourseBuyFragment) :
        PlayCompletedView.OnTrailerViewClickListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onTrailerPlayAgainClick() {
            val courseBuyFragment: CourseBuyFragment? = mWeakReference.get()
            courseBuyFragment?.mPresenter?.replayVideo()
            // Replay cancels the pending 5-second hide so the player stays visible.
            mWeakReference.get()?.mHandler?.removeCallbacksAndMessages(null)
        }

        override fun onBackClick() {
            // Back from the completed view finishes the host activity.
            mWeakReference.get()?.finishActivity()
        }
    }

    class PlayerCloseTrySeeClickListener(courseBuyFragment: CourseBuyFragment) :
        ControlView.OnCloseTrySeeClickListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onCloseTrySeeClick() {
            val courseBuyFragment: CourseBuyFragment? = mWeakReference.get()
            // Closing the trial runs closeTrySeeClick, which saves progress before hiding the
            // player.
            courseBuyFragment?.closeTrySeeClick()
        }
    }

    //===============================ViewPager===========================//
    private inner class MyPagerAdapter(fm: FragmentManager):FragmentPagerAdapter(fm) {

        /**
         * Inner adapter that reads mFragments and mTitles. showGoods sets both before attaching
         * the adapter, and they must stay the same length.
         */
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
    //返回时检测是否完成好评分享
    override fun onResume() {
        super.onResume()
        // Reports the market praise only if more than 5000 ms have passed since
        // goApplicationMarket saved its time and the flag is set. Leaving at t and returning at
        // t+8000 reports with cateIdInfo's id; returning at t+3000 only clears the flag.
        // showUnlockingDialog stores cateIdInfo before its market button can set the flag.
        if (TimeUtils.getNowMills() - SPUtils.getInstance()
                .getLong("praise_share_time") > 5000
        ) {
            if (isPraiseShare) {
                isPraiseShare = false
                var id = cateIdInfo?.id
                mPresenter.addPraiseShare(id!!)

            }
        } else
            isPraiseShare = false

    }

    /**
     * Pauses the player on every fragment pause so playback does not continue in the background.
     */
    override fun onPause() {
        super.onPause()
        if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.pause()
        }
    }


    /**
     * Saves playback progress through the presenter (position as Int, plus duration), stops the
     * player, then calls the catalog's playUnlockedVideo with an empty string. closeTrySeeClick
     * also calls it directly, so it runs both on lifecycle stops and when the trial is closed.
     */
    override fun onStop() {
        super.onStop()
        if (mView.findViewById<AliyunVodPlayerView>(R.id.course_player) != null) {
            var position = mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.getCurrentPosition()?.toInt()
            var duration = mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.getDuration()
            mPresenter.addSpeedProgressToDb(position!!,duration!!)
            mView.findViewById<AliyunVodPlayerView>(R.id.course_player)?.onStop()
            if(::mCatalogFragment.isInitialized){
                mCatalogFragment.playUnlockedVideo("")
            }
        }
    }

    /**
     * Lets the presenter read extras from the host activity's intent.
     */
    override fun getIntent(): Intent {
        return  mActivity.getIntent()
    }

    /**
     * Handles string events. "DETAIL_GO_STUDY" opens the video list and calls finishActivity,
     * "jump_course_list_later" finishes the activity directly, and other strings are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "DETAIL_GO_STUDY" -> {
                mPresenter.goToCourseVideoList()
                finishActivity()
            }
            "jump_course_list_later" -> {
                mActivity.finish()
            }
        }
    }

    /**
     * Answer to the already-bought check. "1" shows a HintDialog with the given text, and its
     * confirm button calls onButtonClick. Otherwise buyType picks the route: 0 opens the order
     * confirmation page directly, while 1, set by checkBuy from the buy dialog, moves that dialog
     * to its next step.
     */
    override fun showAlreadyBuyResult(is_buy: String,content: String) {
        if (is_buy == "1"){
            var dialog = HintDialog(mActivity, this)
            dialog.show()
            dialog.setContent(content)
        }else{
            if(buyType == 0){
                if (::mCourseShopDetailFragment.isInitialized) {
                    val data = mCourseShopDetailFragment.mPresenter.goodsDetailData
                    if (data != null) {
                        // The order always uses the first option of the first entry at each nested
                        // level, and an empty level throws an index error. The buy limit is that
                        // option's count when is_count() is "1", so count "3" gives 3; otherwise
                        // it is Integer.MAX_VALUE. A non-numeric count throws
                        // NumberFormatException.
                        val maxCount = if (data.one_list[0].two_list[0].three_list[0].is_count() == "1") {
                            Integer.parseInt(data.one_list[0].two_list[0].three_list[0].count)
                        } else {
                            Integer.MAX_VALUE
                        }
                        // The cast expects three_list to be a java.util.ArrayList. It is passed on
                        // as the selected option list, with a buy count of 1 and an empty
                        // selection string.
                        val oneList = data.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>
                        ARouter.getInstance().build("/find/ConfirmOrderActivity")
                            .withInt("shop_buy_num", 1)
                            .withString("shop_select_goods_str", "")
                            .withSerializable("shop_select_one_list", oneList as java.io.Serializable?)
                            .withInt("shop_max_buy_count", maxCount)
                            .withSerializable(
                                "shop_select_goods_info",
                                mCourseShopDetailFragment.mPresenter.goodsDetailData as java.io.Serializable?
                            )
                            .navigation()
                    }
                } else {
                    ToastUtils.showShort("无法获取商品信息")
                }
            }else{
                buyDialog?.goToNext()
            }

        }
    }

    /**
     * HintDialog confirm. With buyType 0 it asks the presenter to start buying and also opens the
     * order page, using the same first-option rules as showAlreadyBuyResult. With buyType 1 it
     * moves the buy dialog to its next step.
     */
    override fun onButtonClick() {
        if(buyType == 0){
            if (::mCourseShopDetailFragment.isInitialized) {
                mPresenter.goBuyCourse(
                    mCourseShopDetailFragment.mPresenter.goodsDetailData
                )
                val data = mCourseShopDetailFragment.mPresenter.goodsDetailData
                if (data != null) {
                    val maxCount = if (data.one_list[0].two_list[0].three_list[0].is_count() == "1") {
                        Integer.parseInt(data.one_list[0].two_list[0].three_list[0].count)
                    } else {
                        Integer.MAX_VALUE
                    }
                    val oneList = data.one_list[0].two_list[0].three_list as ArrayList<GoodsOneItemData>
                    ARouter.getInstance().build("/find/ConfirmOrderActivity")
                            .withInt("shop_buy_num", 1)
                            .withString("shop_select_goods_str", "")
                            .withSerializable("shop_select_one_list", oneList as java.io.Serializable?)
                            .withInt("shop_max_buy_count", maxCount)
                            .withSerializable("shop_select_goods_info", mCourseShopDetailFragment.mPresenter.goodsDetailData as java.io.Serializable?)
                            .navigation()
                }
            } else {
                ToastUtils.showShort("无法获取商品信息")
            }
        }else{
            buyDialog?.goToNext()
        }
    }
    /**
     * 0 for purchases started from this fragment's own buttons, 1 once the buy dialog has called
     * checkBuy; nothing in the shown code sets it back to 0.
     */
    var buyType = 0
    /**
     * Called by CourseShopDetailBuyDialog with the chosen property. goods_id is forced non-null,
     * so the goods data must have loaded in the introduction fragment.
     */
    override fun checkBuy(property_id: String) {
        buyType = 1
        mPresenter.isAlreadyBuy(mCourseShopDetailFragment.mPresenter.goodsDetailData?.goods_id!!,property_id)
    }

}
