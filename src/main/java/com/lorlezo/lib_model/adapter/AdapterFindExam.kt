/*
 * Shows mock exams in a list whose rows are built in code. onCreateDefViewHolder makes TextViews
 * carrying the item_find_exam ids, and convert fills them by id from one exam. The state text
 * comes from state, which checks the lock flag first and then compares now with the start and end
 * times that parse turns into milliseconds.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.FindExamData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Mock exam list: name, time window, size and a state label (locked, not started, open, ended).
 */
class AdapterFindExam : BaseQuickAdapter<FindExamData, BaseViewHolder>(0) {

    /**
     * One row is a vertical column padded 15dp on every side (30px at density 2.0), with name and
     * state on one line above the time and info lines.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val padding = (15 * density).toInt()
        val item = LinearLayout(context)
        item.orientation = LinearLayout.VERTICAL
        item.setPadding(padding, padding, padding, padding)
        item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val top = LinearLayout(context)
        top.orientation = LinearLayout.HORIZONTAL
        top.gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives the name whatever width the state label leaves.
        top.addView(text(context, R.id.item_find_exam_name, 16f, "#333333"), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        top.addView(text(context, R.id.item_find_exam_state, 13f, "#3982F7"))
        item.addView(top)
        item.addView(text(context, R.id.item_find_exam_time, 13f, "#999999"))
        item.addView(text(context, R.id.item_find_exam_info, 13f, "#999999"))
        return createBaseViewHolder(item)
    }

    private fun text(context: android.content.Context, id: Int, size: Float, color: String): TextView {
        val view = TextView(context)
        view.id = id
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.setTextColor(Color.parseColor(color))
        view.setPadding(0, (4 * context.resources.displayMetrics.density).toInt(), 0, 0)
        return view
    }

    override fun convert(helper: BaseViewHolder, item: FindExamData?) {
        // A null item leaves the views as they are, so a reused row keeps its earlier text.
        if (item == null) {
            return
        }
        helper.setText(R.id.item_find_exam_name, item.name)
        helper.setText(R.id.item_find_exam_time, "${item.date_start} 至 ${item.date_end}")
        helper.setText(R.id.item_find_exam_info, "共${item.cache_topic_num}题 · 限时${item.exam_time}分钟 · ${item.cache_user_num}人参加")
        helper.setText(R.id.item_find_exam_state, state(item))
    }

    private fun state(item: FindExamData): String {
        // The locked label wins over any dates.
        if (item.is_unlock == "0") {
            return "未解锁"
        }
        val now = System.currentTimeMillis()
        return when {
            // With now at 1000: start 2000 gives not started; start 500 with end 800 gives ended;
            // start 500 with end 1500 gives open. A time that fails to parse becomes 0, so a bad
            // end always reads as ended.
            parse(item.date_start) > now -> "未开始"
            parse(item.date_end) < now -> "已结束"
            else -> "进行中"
        }
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; text that doesn't parse counts as 0.
     */
    private fun parse(time: String?): Long {
        return try {
            // Null becomes empty text, which throws ParseException and so gives 0. Locale.US keeps
            // parsing independent of the device locale.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time ?: "")?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
