/*
 * Shows per-subject question statistics in an ExpandableListView. Each group row shows the title
 * with its question count, the score, the right and wrong counts, a percentage text and a
 * horizontal progress bar. Rows use the view-holder pattern: convertView is reused and its holder
 * is kept in the view tag. getChildrenCount reports zero for every group, so the list requests no
 * child rows. getChild and getChildView index into the nested list of each group.
 */
package com.lorlezo.module_find.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ProgressBar
import android.widget.TextView

import com.lorlezo.lib_model.bean.find.StatisticsQuestion
import com.lorlezo.module_find.R

import java.text.DecimalFormat

/**
 * The list is only read by position here. Group ids are the positions themselves.
 */
class SubjectStatisticsAdapter constructor(private var context: Context, private var list: List<StatisticsQuestion>) : BaseExpandableListAdapter() {
    private val df=DecimalFormat("0.0")
    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: GroupViewHolder
        // The first use of a row view inflates it and stores a holder in its tag. Reused views
        // fetch the holder back, so the findViewById lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_matter_score, parent, false)
            holder = GroupViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as GroupViewHolder
        }
        val data = list[groupPosition]
        // Rows whose data is null or whose title is empty are returned without any of their text
        // or progress being set.
        if (data != null && !TextUtils.isEmpty(data.title)) {
            holder.tv_title.text = data.title + "(" + data.question_num + ")题"
            holder.tv_score.text = "得分" + data.score_number
            holder.tv_right.text = "对" + data.right_count
            holder.tv_wrong.text = "错" + data.wrong_count
            // There are three cases: 0 right shows "0%", all right (for example 8 of 8) shows
            // "100%", and anything else gets two decimals.
            if (data.right_count.toInt()==0){
                holder.tv_percent.text="0%"
            }else if (data.right_count.toInt()==data.question_num.toInt()){
                holder.tv_percent.text="100%"
            }else{
                // For example, 3 right out of 8 gives 300 / 8.0 = 37.5, which is shown as
                // "37.50%".
                val percent=(data.right_count.toInt()*100/data.question_num.toFloat())
                holder.tv_percent.text= String.format("%.2f",percent)+"%"
            }
            // This check compares the raw string with "0". Other values go through integer
            // division, so 3 of 8 sets progress to 37 while the text shows 37.50%.
            if(data.right_count=="0"){
                holder.progress_bar_h.progress = 0
            }else {
                holder.progress_bar_h.progress = data.right_count.toInt() * 100 / data.question_num.toInt()
            }
        }
        return view!!
    }

    /**
     * With zero children per group, the list never asks for child views, even when a group is
     * expanded.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 0
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[groupPosition].list[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Stable ids here are positions, so they match their rows only while the list order stays the
     * same.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ChildViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.exam_item_child_matter_score, parent, false)
            holder = ChildViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ChildViewHolder
        }
        // The child row reads entry childPosition of the nested list inside group groupPosition.
        val data = list[groupPosition].list[childPosition]
        if (data != null && !TextUtils.isEmpty(data.title)) {
            holder.tv_title.text = data.title + "(" + list[groupPosition] + ")题"
            holder.tv_score.text = "得分" + data.score
            // The child progress bar is always set to 0, whatever the score.
            holder.progress_bar_h.progress = 0
        }
        return view!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    /**
     * The child holder looks up the same view ids as the group holder, but in the
     * exam_item_child_matter_score layout.
     */
    private class ChildViewHolder constructor(view: View) {
        var tv_title: TextView = view.findViewById<View>(R.id.tv_title) as TextView
        var tv_score: TextView  = view.findViewById<View>(R.id.tv_score) as TextView
        var tv_right: TextView  = view.findViewById<View>(R.id.tv_right) as TextView
        var tv_wrong: TextView  = view.findViewById<View>(R.id.tv_wrong) as TextView
        var tv_percent: TextView  = view.findViewById<View>(R.id.tv_percent) as TextView
        var progress_bar_h: ProgressBar

        init {
            progress_bar_h = view.findViewById<View>(R.id.progress_bar_h) as ProgressBar
        }
    }

    private class GroupViewHolder constructor(view: View) {
        val tv_title: TextView
        val tv_score: TextView
        val tv_right: TextView
        val tv_wrong: TextView
        val tv_percent: TextView
        var progress_bar_h: ProgressBar

        init {
            tv_title = view.findViewById<View>(R.id.tv_title) as TextView
            tv_score = view.findViewById<View>(R.id.tv_score) as TextView
            tv_right = view.findViewById<View>(R.id.tv_right) as TextView
            tv_wrong = view.findViewById<View>(R.id.tv_wrong) as TextView
            tv_percent = view.findViewById<View>(R.id.tv_percent) as TextView
            progress_bar_h = view.findViewById<View>(R.id.progress_bar_h) as ProgressBar
        }
    }
}
