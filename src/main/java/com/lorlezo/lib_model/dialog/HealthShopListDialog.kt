/*
 * Shows a 300 dp wide dialog, built in code, whose middle list is filled by a server request made
 * with the three constructor strings. onCreate lays out the views, wires row taps, then calls
 * load. load's RxJava chain runs the request on an io thread and hands the result's list to the
 * shared adapter on the main thread, or shows a toast on failure. A row tap routes to the buy
 * screen with that row's goods_id and dismisses the dialog, and onStop disposes the pending
 * request.
 */
package com.lorlezo.lib_model.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.arouter.ARouterTiKu
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_tiku.adapter.QuestionBuyAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Lists the goods that unlock a locked question or practice (service goods_id, is_shop and type as
 * the server expects them). Tapping one opens its buy page.
 */
class HealthShopListDialog(
        activity: Activity,
        private val goodsId: String,
        private val isShop: String,
        private val type: String) : Dialog(activity, R.style.WXServiceDialog) {

    private val adapter = QuestionBuyAdapter()
    /**
     * Holds only the latest request, kept so onStop can cancel it; it stays null if load never
     * ran.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts dp to px: at density 3 the title row is 48 * 3 = 144 px and the list is 960 px.
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = "购买后即可解锁"
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.parseColor("#333333"))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The list height is fixed, so long lists scroll inside it and the dialog wraps to 48 +
        // 320 + 44 = 412 dp.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (320 * density).toInt()))
        val close = TextView(context)
        close.text = "关闭"
        close.gravity = Gravity.CENTER
        close.setTextColor(Color.parseColor("#999999"))
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        close.setOnClickListener { dismiss() }
        root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt()))
        setContentView(root)
        window?.setLayout((300 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            ARouter.getInstance().build(ARouterTiKu.QuestionBuyActivity)
                    .withString("goods_id", item.goods_id)
                    .navigation()
            dismiss()
        }
        // Runs after the click listener is set, so rows that arrive are already tappable.
        load()
    }

    @SuppressLint("CheckResult")
    private fun load() {
        disposable = AllModelSingleton.getFindModel().getHealthShopList(isShop, goodsId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Replaces any rows shown before.
                    adapter.setNewData(it.list)
                }, {
                    // A failure leaves the list as it was and the dialog open.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun onStop() {
        // Disposing here stops a late result from reaching the adapter after the dialog stops.
        disposable?.dispose()
        super.onStop()
    }
}
