/*
 * Builds its whole layout in code in onCreate and keeps the choice as three indexes plus a
 * quantity. Every change of choice calls bind, which clears and rebuilds the level rows from the
 * current indexes, clamps the quantity to the chosen property's limit and refreshes the name,
 * price and summary. setData may come before or after the dialog is shown: it resets the indexes
 * and quantity, and binds at once only when the views exist; otherwise onCreate binds at its end.
 * Buying goes through buy, which either opens the order page itself or hands off to the listener.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData

/**
 * Course buy sheet: the user picks one property through the goods' levels (one_list, its
 * two_list, then its three_list) and a quantity. "立即购买" asks the CheckAlreadyBuy listener to
 * check the chosen property; when the check allows buying, goToNext opens the order page with it.
 * A level with a single unnamed entry is chosen silently.
 */
class CourseShopDetailBuyDialog(context: Context) : Dialog(context, R.style.WXServiceDialog) {

    /**
     * Called only when whereFrom is not 1 and a property is chosen. The dialog stays open
     * meanwhile, and goToNext, which dismisses it, has to be called from the listener's side.
     */
    interface CheckAlreadyBuy {
        fun checkBuy(property_id: String)
    }

    private var listener: CheckAlreadyBuy? = null
    private var data: GoodsDetailData? = null
    /**
     * Indexes into one_list, the chosen entry's two_list and that entry's three_list; an index
     * past the end of its list just yields no selection.
     */
    private var levelOne = 0
    private var levelTwo = 0
    private var levelThree = 0
    /**
     * Kept between 1 and maxCount() by bind and changeCount.
     */
    private var count = 1
    private var whereFrom = 0

    private lateinit var image: ImageView
    private lateinit var nameView: TextView
    private lateinit var priceView: TextView
    private lateinit var selectedView: TextView
    private lateinit var levels: LinearLayout
    private lateinit var countView: TextView

    fun setCheckAlreadyBuyListener(listener: CheckAlreadyBuy) {
        this.listener = listener
    }

    /**
     * Where the dialog was opened: 0 (the default) a goods page, whose listener checks for an
     * earlier purchase before the order page opens; 1 the goods appraisals, which open the order
     * page at once.
     */
    fun setWhereFrom(whereFrom: Int) {
        this.whereFrom = whereFrom
    }

    /**
     * Starting again from the first entry of each level and a quantity of 1 means a new goods
     * object never inherits indexes meant for the old one.
     */
    fun setData(data: GoodsDetailData) {
        this.data = data
        levelOne = 0
        levelTwo = 0
        levelThree = 0
        count = 1
        // levels is lateinit and set in onCreate; binding before that would throw, so an early
        // call only stores the data.
        if (::levels.isInitialized) {
            bind()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts dp to pixels, e.g. at density 2.0 the 16 dp padding becomes 32 px.
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(padding, padding, padding, padding)

        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        header.addView(image, LinearLayout.LayoutParams((80 * density).toInt(), (80 * density).toInt()))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(padding / 2, 0, 0, 0)
        nameView = text(15f, "#333333")
        priceView = text(16f, "#ED6B67")
        selectedView = text(13f, "#999999")
        texts.addView(nameView)
        texts.addView(priceView)
        texts.addView(selectedView)
        // Width 0 with weight 1 lets the texts take all width left over, pushing the close mark to
        // the right edge.
        header.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val close = text(20f, "#999999")
        close.text = "×"
        close.setOnClickListener { dismiss() }
        header.addView(close)
        root.addView(header)

        levels = LinearLayout(context)
        levels.orientation = LinearLayout.VERTICAL
        root.addView(levels)

        val countRow = LinearLayout(context)
        countRow.orientation = LinearLayout.HORIZONTAL
        countRow.gravity = Gravity.CENTER_VERTICAL
        countRow.setPadding(0, padding, 0, padding)
        val countTitle = text(14f, "#333333")
        countTitle.text = "购买数量"
        countRow.addView(countTitle, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val minus = stepButton("-")
        minus.setOnClickListener { changeCount(-1) }
        countRow.addView(minus)
        countView = text(14f, "#333333")
        countView.gravity = Gravity.CENTER
        // A fixed 40 dp width keeps the minus and plus buttons from shifting as the number grows.
        countRow.addView(countView, LinearLayout.LayoutParams((40 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        val plus = stepButton("+")
        plus.setOnClickListener { changeCount(1) }
        countRow.addView(plus)
        root.addView(countRow)

        val buy = text(16f, "#FFFFFF")
        buy.text = "立即购买"
        buy.gravity = Gravity.CENTER
        buy.setBackgroundColor(Color.parseColor("#3982F7"))
        buy.setOnClickListener { buy() }
        root.addView(buy, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt()))

        setContentView(root)
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet at the
        // bottom of the screen.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Fills the views from data set before the dialog was first shown.
        bind()
    }

    private fun text(size: Float, color: String): TextView {
        val view = TextView(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.setTextColor(Color.parseColor(color))
        return view
    }

    private fun stepButton(label: String): TextView {
        val view = text(18f, "#333333")
        view.text = label
        view.gravity = Gravity.CENTER
        view.setBackgroundColor(Color.parseColor("#F2F4F7"))
        val size = (30 * context.resources.displayMetrics.density).toInt()
        view.layoutParams = LinearLayout.LayoutParams(size, size)
        return view
    }

    /**
     * Each level is read through the previous one's index, and getOrNull turns a missing data
     * object or an out-of-range index into an empty list, so selected() returns null instead of
     * throwing.
     */
    private fun firstLevel(): List<GoodsThreeItemData> = data?.one_list ?: emptyList()

    private fun secondLevel(): List<GoodsTwoItemData> = firstLevel().getOrNull(levelOne)?.two_list ?: emptyList()

    private fun thirdLevel(): List<GoodsOneItemData> = secondLevel().getOrNull(levelTwo)?.three_list ?: emptyList()

    private fun selected(): GoodsOneItemData? = thirdLevel().getOrNull(levelThree)

    /**
     * Rebuilds the rows from scratch because changing an upper level changes the lists below it.
     */
    private fun bind() {
        val goods = data ?: return
        nameView.text = goods.goods_name
        Glide.with(context).load(goods.thumb_url).apply(GlideHelp.defaultOptions()).into(image)
        levels.removeAllViews()
        // Picking a first-level entry resets the lower indexes to 0, since the old ones would
        // point into a different list.
        addLevel(firstLevel().map { it.name }, levelOne) { levelOne = it; levelTwo = 0; levelThree = 0 }
        addLevel(secondLevel().map { it.name }, levelTwo) { levelTwo = it; levelThree = 0 }
        addLevel(thirdLevel().map { it.property_name }, levelThree) { levelThree = it }
        // maxCount() is at least 1, so the range is valid; e.g. count 5 with a new property
        // limited to 3 becomes 3.
        count = count.coerceIn(1, maxCount())
        showSelection()
    }

    /**
     * Adds a row of choices for one level; a level with one unnamed entry gets no row.
     */
    private fun addLevel(names: List<String?>, checked: Int, onCheck: (Int) -> Unit) {
        // A skipped level keeps its index at 0, which selects its only entry without the user
        // seeing it.
        if (names.isEmpty() || (names.size == 1 && names[0].isNullOrEmpty())) {
            return
        }
        val density = context.resources.displayMetrics.density
        val group = RadioGroup(context)
        group.orientation = RadioGroup.HORIZONTAL
        names.forEachIndexed { index, name ->
            val button = RadioButton(context)
            // Gives each button its own id, which the RadioGroup uses to track the checked one.
            button.id = View.generateViewId()
            button.text = name ?: ""
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            button.isChecked = index == checked
            // A click listener rather than a group change listener, so a tap on the
            // already-checked button also rebinds.
            button.setOnClickListener {
                onCheck(index)
                bind()
            }
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.rightMargin = (10 * density).toInt()
            group.addView(button, params)
        }
        val scroll = HorizontalScrollView(context)
        scroll.isHorizontalScrollBarEnabled = false
        scroll.setPadding(0, (10 * density).toInt(), 0, 0)
        scroll.addView(group)
        levels.addView(scroll)
    }

    /**
     * With no selection the limit is 1. When is_count is "1" the limit is count parsed as a
     * number, with text that is not a number giving 1 and values below 1 raised to 1, e.g. "0"
     * gives 1 and "3" gives 3. Any other is_count means no limit.
     */
    private fun maxCount(): Int {
        val item = selected() ?: return 1
        return if (item.is_count == "1") (item.count.toIntOrNull() ?: 1).coerceAtLeast(1) else Int.MAX_VALUE
    }

    /**
     * Going below 1 does nothing, with no message; going over the limit shows a toast and leaves
     * the count unchanged.
     */
    private fun changeCount(delta: Int) {
        val next = count + delta
        when {
            next < 1 -> return
            next > maxCount() -> ToastUtils.showShort("已达到最大购买数量")
            else -> {
                count = next
                showSelection()
            }
        }
    }

    /**
     * Drops null and empty names, so unnamed entries of skipped levels leave no gap; e.g. "A",
     * null and "" give "A".
     */
    private fun selectedNames(): String {
        return listOfNotNull(firstLevel().getOrNull(levelOne)?.name, secondLevel().getOrNull(levelTwo)?.name, selected()?.property_name)
                .filter { it.isNotEmpty() }
                .joinToString(" ")
    }

    private fun showSelection() {
        val item = selected()
        // The discount price wins when it is non-empty; e.g. price "99" with an empty
        // price_discount shows "¥99".
        priceView.text = if (item == null) "" else "¥" + (if (item.price_discount.isNullOrEmpty()) item.price else item.price_discount)
        selectedView.text = if (item == null) "请选择" else "已选：${selectedNames()}"
        countView.text = count.toString()
    }

    /**
     * With no property chosen it only shows a toast and the dialog stays open; when no listener is
     * set the non-1 path does nothing.
     */
    private fun buy() {
        val item = selected()
        if (item == null) {
            ToastUtils.showShort("请选择规格")
            return
        }
        if (whereFrom == 1) {
            goToNext()
        } else {
            listener?.checkBuy(item.property_id)
        }
    }

    /**
     * Opens the order page with the chosen property and quantity.
     */
    fun goToNext() {
        // Returns quietly when there is no data or no chosen property, leaving the dialog open.
        val goods = data ?: return
        val item = selected() ?: return
        // The order page reads these keys. The chosen property goes as a one-item ArrayList, the
        // limit is recomputed at this point, and the cast requires GoodsDetailData to implement
        // Serializable or it throws here.
        ARouter.getInstance().build("/find/ConfirmOrderActivity")
                .withInt("shop_buy_num", count)
                .withString("shop_select_goods_str", selectedNames())
                .withSerializable("shop_select_one_list", arrayListOf(item))
                .withInt("shop_max_buy_count", maxCount())
                .withSerializable("shop_select_goods_info", goods as java.io.Serializable)
                .navigation()
        // Closes the sheet only after navigation has been requested.
        dismiss()
    }
}
