/*
 * Shows the daily-practice answer card, a six-column grid of question numbers for one exam,
 * configured by the mode, exam id and title extras in the activity intent. The question list is
 * held in ConstantsUtil.mList, not in the fragment. In answering mode ("0") the presenter fills
 * that list through setQuestionData. In collected ("1") or wrong ("2") mode, initData shows
 * whatever the list already holds. Tapping a cell opens the detail screen, the activity's redo
 * button goes through showDialog to a presenter clear call, and receiveEvent reloads or filters
 * the grid when bus events arrive.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.ConstantsUtil.mList
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.DailyPracticeCardAdapter
import com.lorlezo.module_tiku.contract.DailyPracticeCardContract
import com.lorlezo.module_tiku.presenter.DailyPracticeCardPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 每日一练---答题卡
 */
class DailyPracticeCardFragment : BasePresenterFragment<String, DailyPracticeCardContract.View,
      DailyPracticeCardContract.Presenter>(), DailyPracticeCardContract.View {
   private var mPresenter = DailyPracticeCardPresenter()
   private var mAdapter = DailyPracticeCardAdapter()
   /**
    * examID and title are copied from intent extras in initView and passed unchanged to the detail
    * screen on every cell tap.
    */
   private var examID = ""
   private var title = ""
   //fromWrongOrColl: 0-答题  1-收藏题  2-错题
   private var fromWrongOrColl = "0"
   override fun getPresenter(): IPresenter<DailyPracticeCardContract.View> = mPresenter

   override fun initLayoutId(): Int {
      return R.layout.fragment_tiku_answer_card
   }

   override fun initView() {
      super.initView()
      // These extras must be in the intent before initView runs, because initData and the dialog
      // branch on the mode read here.
      fromWrongOrColl = mActivity.intent.getStringExtra("where_from")
      examID = mActivity.intent.getStringExtra("exam_id")
      title = mActivity.intent.getStringExtra("title")
      // This screen hides the layout's app bar and its linearlayout_all block, leaving only the
      // grid inside the scroll view.
      requireView().findViewById<AppBarLayout>(R.id.app_layout).visibility = View.GONE
      requireView().findViewById<LinearLayout>(R.id.linearlayout_all).visibility = View.GONE
      val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler)
      recyclerView.layoutManager = GridLayoutManager(mActivity, 6)
      recyclerView.adapter = mAdapter
      requireView().findViewById<RecyclerView>(R.id.recycler).setHasFixedSize(true)
      // Nested scrolling is off, so the enclosing NestedScrollView does all the scrolling and the
      // grid lays out at full height inside it.
      recyclerView.isNestedScrollingEnabled = false
      // Fresh CoordinatorLayout params have zero margins and no behavior, so the scroll view fills
      // the parent now that the app bar is hidden.
      requireView().findViewById<NestedScrollView>(R.id.scroll_view).let {
         var params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
         .MATCH_PARENT)
         params.setMargins(0, 0, 0, 0)
         it.layoutParams = params
      }
      // Only the tapped position, title, exam id and a flag that is true in wrong mode ("2") are
      // sent; the question list itself is not passed along.
      mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
         ARouter.getInstance().build("/tiku/DailyPracticeDetailActivity")
               .withString("title", title)
               .withInt("position", position)
               .withBoolean("is_wrong", fromWrongOrColl == "2")
               .withString("exam_id", examID)
               .navigation()
      }
      if (fromWrongOrColl == "2") {//错题
      } else if (fromWrongOrColl == "1") {//收藏
      }
      (mActivity as BaseFragmentActivity).setDefaultRightText("重做", R.color.color_333333, Consumer {
         if(mList!=null&&mList.size>0){
            showDialog()
         }

      })
   }

   override fun initData() {
      // Only answering mode asks the server; the other modes render the shared list as it already
      // stands.
      if (fromWrongOrColl == "0") {//答题
         mPresenter.getDailyPracticeQuestionList(examID)
      } else {
         mAdapter.setNewData(mList)
      }
   }



   /**
    * The incoming list is copied into the shared ConstantsUtil list, which this parameter shadows,
    * and the adapter is then bound to that shared list.
    */
   override fun setQuestionData(mList: ArrayList<DailyPracticeQuestionListData>) {
      ConstantsUtil.mList.clear()
      ConstantsUtil.mList.addAll(mList)
      mAdapter.setNewData(ConstantsUtil.mList)
   }

   override fun resetSuccess(exam_id: String) {
      // apply sets value on the enum constant itself, so the exam id stays on WRONG_DATE_REFRESH
      // after the post.
      EventBus.getDefault().post(EventEnum.WRONG_DATE_REFRESH.apply {
         value = exam_id
      })
   }

   override fun receiveEvent(selectTagEvent: String) {
      when (selectTagEvent) {
         "update_daily_practice_recore"->
            initData()
         "update_daily_practice_collect" -> {
            if (fromWrongOrColl != "1")return
            // The loop runs from the last index down, so removing an item never shifts an index
            // still to be checked; for example, is_coll values "1","0","1" leave two items.
            var position = mList.size - 1
            for (i in position downTo 0) {
               if (mList[i].is_coll != "1") {
                  mList.removeAt(i)
               }
            }
            mAdapter.setNewData(mList)
         }
         "daily_clear_wrong_answer"->
            initData()
      }


   }



   //显示一个Dialog
   @SuppressLint("CheckResult")
   private fun showDialog() {
      val builder = AlertDialog.Builder(context)
      val view = LayoutInflater.from(context).inflate(R.layout.dialog_red, null)
      val tvContent = view.findViewById<TextView>(R.id.tv_content)
      val btnLeft = view.findViewById<TextView>(R.id.btn_left)
      val btnRight = view.findViewById<TextView>(R.id.btn_right)
      tvContent.setText(if (fromWrongOrColl=="2") mActivity.resources.getString(R.string.redo_tip) else context!!.getString(R.string.redo_tip))
      btnLeft.setText(context!!.getString(R.string.cancel))
      btnRight.setText(context!!.getString(R.string.clear_redo))

      val dialog = builder.create()
      dialog.show()
      dialog.window!!.setContentView(view)
      dialog.window!!.setGravity(Gravity.CENTER)
      dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
      // The content view, gravity, transparent background and a 375dp width are applied to the
      // window after show(), replacing the builder's default content.
      dialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f),
            ViewGroup.LayoutParams.WRAP_CONTENT)
      //取消
      RxView.clicks(btnLeft).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
         dialog.dismiss()
      })
      //确定
      RxView.clicks(btnRight).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
         showWaitDialog("")
         // Collected and wrong modes clear by the listed question ids, while answering mode clears
         // the whole exam's record by exam id.
         if (fromWrongOrColl == "2"||fromWrongOrColl == "1") {
            mPresenter.clearWrongAnswerRecorder(getQuestionIds())
         } else {//试题本记录
            mPresenter.clearAnswerRecord(examID)
         }
         dialog.dismiss()
      })
   }
   /**
    * Joins every exam_topic_id with commas and no trailing comma; ids 11, 12, 13 give "11,12,13".
    */
   private fun getQuestionIds(): String {
      var newIds = StringBuilder()
      var size = mList.size
      for (i in 0 until size) {
         if (i == mList.size - 1) {
            newIds.append(mList[i].exam_topic_id)
         } else {
            newIds.append(mList[i].exam_topic_id)
            newIds.append(",")
         }
      }
      return newIds.toString()
   }

   /**
    * Every question's stu_answer is blanked locally, the wait dialog shown on confirm is hidden,
    * and the grid redraws from the same shared list.
    */
   override fun clearWrongAnswerSuccess() {
      var size = mList.size
      for (i in 0 until size) {
         mList[i].stu_answer = ""
      }
      EventBus.getDefault().post("clear_daily_practice_wrong_answer")
      hideDialog()
      mAdapter.notifyDataSetChanged()

   }
}
