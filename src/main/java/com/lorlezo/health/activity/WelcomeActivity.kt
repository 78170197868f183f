/*
 * Shows a five-page image walkthrough in a ViewPager, with a row of indicator dots and an
 * experience button that fades in on the last page. ImageViews and dots are built once in
 * onCreate, and the page listener keeps the dots and button in step with the swipe. Tapping the
 * last image or the skip text opens the privacy dialog. Agreeing requests storage and calendar
 * permissions before the presenter goes to main, and declining closes every activity.
 */
package com.lorlezo.health.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.health.R
import com.lorlezo.health.contract.WelcomeContract
import com.lorlezo.health.presenter.WelcomePresenter
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.activity.BasePresenterActivity
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.PermissionManager
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_welcome.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 *  欢迎页面
 */
@Route(path = "/app/WelcomeActivity")
class WelcomeActivity :BasePresenterActivity<String,WelcomeContract.View,WelcomeContract.Presenter>(),WelcomeContract.View{

    /**
     * Hands the base class the same WelcomePresenter instance that this activity calls directly.
     */
    override fun getPresenter(): IPresenter<WelcomeContract.View> = mPresenter
    /**
     * Holds one ImageView per page, built in onCreate and reused by the adapter rather than
     * created per instantiation.
     */
    private var list: MutableList<ImageView>? =null
    private var mPresenter = WelcomePresenter()
    /**
     * The length of this array, five, sets the page count and the dot count, and gives the last
     * index, 4, used in every last-page check.
     */
    private var imgs = intArrayOf(R.drawable.icon_welcome1, R.drawable.icon_welcome2,
            R.drawable.icon_welcome3,R.drawable.icon_welcome4,R.drawable.icon_welcome5)
    /**
     * Assigned at the end of onCreate, while the click handlers that read it run only on later
     * taps.
     */
    lateinit var mPrivacyDialog: PrivacyProtocolDialog
    override fun initLayout(): Int {
        return R.layout.activity_welcome
    }
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0,null)
        mPresenter.getStartData()
        list = ArrayList(imgs.size)
        for (i in 0 until imgs.size) {
            val view = ImageView(this)
            view.scaleType = ImageView.ScaleType.FIT_XY
            list?.add(view)
        }
        //初始化图标指示器
        initIndicator()
        viewPager.currentItem = 0
        // A limit of 4 with five pages keeps every page attached while swiping.
        viewPager.offscreenPageLimit = imgs.size-1
        viewPager.adapter =object : PagerAdapter() {

            override fun getCount(): Int = imgs.size

            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            // Clears and recycles the page image, then detaches the view, which stays in list for
            // reuse.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                val view =   list?.get(position)
                view?.setImageBitmap(null)
                releaseImageViewResouce(view)
                container.removeView(view)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = list?.get(position)
                // Glide loads the drawable resource into the shared view for this position.
                Glide.with(mActivity)
                        .load(imgs[position])
                        .into(view!!)
                container.addView(view)
                view.setOnClickListener {
                    // Only the last page, index 4, reacts to taps.
                    if (position == imgs.size-1) {
                        mPrivacyDialog.show()
                    }
                }
                return view
            }

        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // positionOffset runs 0 to 1 during a swipe, so the button fades in as the last page
            // arrives, e.g. 0.5 halfway. Resting on the last page gives offset 0, which is forced
            // to full opacity.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // For example, position 3 with offset 0.5 gives alpha 0.5, and position 4 at rest
                // gives 1. Any other position gives 0.
                if (position==imgs.size-1 && positionOffset==0f && positionOffsetPixels==0){
                    btn_experience.alpha=1f
                }else{
                    btn_experience.alpha=if (position==imgs.size-2) positionOffset else 0f
                }

            }

            override fun onPageSelected(position: Int) {
                resetIndicator(position)
                // Hides the dots on the last page, leaving only the button.
                ll_indicator.visibility=if (position==imgs.size-1) View.GONE else View.VISIBLE
            }
        })
        // throttleFirst drops repeat taps within 300 ms, so a double tap shows the dialog only
        // once.
        RxView.clicks(tv_jump)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPrivacyDialog.show()
                }
        mPrivacyDialog = PrivacyProtocolDialog(this,
                object : PrivacyProtocolDialog.OnPrivacyProtocolClickListener {
                    override fun agree(isAgree: Boolean) {
                        if (isAgree) {
                            // goToMain is passed as the callback of the permission request rather
                            // than called directly.
                            PermissionManager.storageAndcalendar(this@WelcomeActivity){
                                mPresenter.goToMain()
                            }
                        } else {
                            // The safe call means nothing happens if the application instance is
                            // null.
                            BaseApplication.instance?.exitAllActivity()
                        }
                    }

                })
    }

    /**
     * Adds one 18dp dot per image, with 5dp side padding; dot 0 starts selected to match
     * currentItem 0.
     */
    private fun initIndicator() {

        for (i in 0 until imgs.size) {
            val view = ImageView(this)
            view.layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(18f),SizeUtils.dp2px(18f))
            if (i == 0) {
                SkinManager.get().setImageDrawable(view, R.drawable.icon_indicator_selected)
            } else {
                SkinManager.get().setImageDrawable(view,R.drawable.icon_indicator_nomal)
            }
            view.setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
            ll_indicator.addView(view)
        }

    }
    /**
     * Marks every dot normal, then selects the one at postion, which must lie within the child
     * count, 0 to 4 here.
     */
    private fun resetIndicator(postion:Int){
        for (i in 0 until ll_indicator.childCount) {
            SkinManager.get().setImageDrawable(ll_indicator.getChildAt(i) as ImageView,R.drawable.icon_indicator_nomal)
        }
        SkinManager.get().setImageDrawable(ll_indicator.getChildAt(postion) as ImageView,R.drawable.icon_indicator_selected)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dot views and empties the page list when the activity is destroyed.
        ll_indicator.removeAllViews()
        list?.clear()
    }
    /**
     * Recycles the bitmap only when the drawable is a BitmapDrawable whose bitmap is present and
     * not yet recycled, and then asks for a garbage collection.
     */
    fun releaseImageViewResouce(imageView: ImageView?) {
        if (imageView == null) return
        val drawable = imageView.drawable
        if (drawable != null && drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        System.gc()
    }
    /**
     * Supplies the activity as the context for the view contract.
     */
    override fun getContext(): Context = mActivity
}
