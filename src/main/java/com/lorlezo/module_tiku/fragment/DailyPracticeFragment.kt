/*
 * Lists the daily-practice exams with a top banner image; initData requests both together, and the
 * results arrive through setDailyData and showAdData. Both callbacks write service_id, and
 * setDailyData also sets is_top; these two fields decide where the banner and locked exams send
 * the user. When is_top is "1" the user goes to the shop detail page, otherwise to the buy dialog.
 * Unlocked exams open the answer card in answering mode. Clicks do nothing unless the user is
 * logged in, and bus events reload the data or re-dim the banner.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TikuHomeDailyParcticeAdapter
import com.lorlezo.module_tiku.contract.DailyPracticeContract
import com.lorlezo.module_tiku.presenter.DailyPracticePresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 每日一练
 */
class DailyPracticeFragment : BasePresenterFragment<String, DailyPracticeContract.View,
      DailyPracticeContract.Presenter>(), DailyPracticeContract.View {

   private var mPresenter = DailyPracticePresenter()
   private var mAdapter = TikuHomeDailyParcticeAdapter()
   /**
    * This is the fragment's own copy of the exam list; adapter positions index into it, so
    * setDailyData refills it in place.
    */
   private var mList: ArrayList<TikuHomeDailyParcticeData> = arrayListOf()
   /**
    * The first exam in setDailyData and the first banner in showAdData both overwrite this, so
    * whichever callback runs last decides the id that the shop page receives.
    */
   private var service_id = ""
   /**
    * This stays "0" until a locked first exam supplies a value, so until then clicks open the buy
    * dialog.
    */
   private var is_top = "0"
   override fun getPresenter(): IPresenter<DailyPracticeContract.View> = mPresenter

   override fun initLayoutId(): Int {
      return R.layout.fragment_daily_practice
   }

   @SuppressLint("CheckResult")
   override fun initView() {
      super.initView()
      val recycler = requireView().findViewById<RecyclerView>(R.id.daily_practice_recycle)
      recycler.layoutManager = LinearLayoutManager(mActivity)
      recycler.adapter = mAdapter
      requireView().findViewById<RecyclerView>(R.id.daily_practice_recycle).setHasFixedSize(true)
      mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
         if (UserUtils.isLogin()) {
            // A locked item with is_top "1" opens the shop page for the fragment-level service_id,
            // not its own; with any other is_top, the buy dialog gets the item's own service_id.
            if (mList[position].is_unlock == "0") {
               if (is_top.isNotEmpty() && is_top == "1") {
                  ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id",
                        service_id).withInt("is_shop", 1).navigation()
               } else {
                  CustomerUtils.getBuyDialog(mActivity, mList[position].service_id, "1", "2")
               }

            } else {
               // where_from "0" starts the answer card in answering mode, so it fetches that
               // exam's questions from the server.
               ARouter.getInstance().build("/tiku/DailyParcticeCardActivity")
                     .withString("exam_id", mList[position].exam_id)
                     .withString("where_from", "0")
                     .withString("title", mList[position].name)
                     .navigation()
            }
         }
      }
      RxView.clicks(requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img))
            .throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
               if (UserUtils.isLogin()) {
                  if (is_top.isNotEmpty() && is_top == "1") {
                     ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id",
                           service_id).withInt("is_shop", 1).navigation()
                  } else {
                     CustomerUtils.getBuyDialog(mActivity, service_id, "1", "2")
                  }

               }
            })
   }


   override fun initData() {
      mPresenter.getDailyParctice()
      mPresenter.getAdImg()
   }

   override fun setDailyData(mList: ArrayList<TikuHomeDailyParcticeData>) {
      this.mList.clear()
      this.mList.addAll(mList)
      // When the first exam is unlocked, the banner is hidden and service_id and is_top keep their
      // earlier values. An empty list shows the banner without changing either field.
      if (mList.isNotEmpty() && mList[0].is_unlock == "1") {
         requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img)?.visibility =
               View.GONE
      } else {
         requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img)?.visibility =
               View.VISIBLE
         if (mList.isNotEmpty()) {
            service_id = this.mList[0].service_id
            is_top = this.mList[0].is_top
         }
      }
      mAdapter.setNewData(this.mList)

   }

   override fun showAdData(mList: List<BannerData>) {
      // Only the first banner is used, and only when its image URL is non-empty; in night mode the
      // image is drawn at half alpha.
      if (mList.isNotEmpty() && !TextUtils.isEmpty(mList[0].and_img_url)) {
         requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img)?.let {
            Glide.with(mActivity).load(mList[0].and_img_url).into(it)
            if (NightModeUtil.isNightMode()) {
               it.alpha = 0.5f
            }
            service_id = mList[0].service_id
         }
      }
   }


   /**
    * Login and logout reload both the exam list and the banner, because unlock state and clicks
    * depend on the current user.
    */
   override fun receiveEvent(selectTagEvent: String) {
      when (selectTagEvent) {
         "login_success", "logout_success" -> {
            initData()
         }
         "night_mode_change" -> {
            if (NightModeUtil.isNightMode()) {
               requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img).alpha = 0.5f
            } else {
               requireView().findViewById<ImageView>(R.id.daily_practice_top_ad_img).alpha = 1f
            }

         }
      }
   }
   /**
    * refreshData is a public entry point that reruns both requests.
    */
   fun refreshData() {
      initData()
   }
}
