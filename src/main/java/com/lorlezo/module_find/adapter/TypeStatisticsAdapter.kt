/*
 * Feeds an ExpandableListView with two levels: each StatisticsQuestion is a group row, and the
 * entries of its own list are its child rows. Each row view is inflated once and then reused, with
 * its looked-up widgets kept in a holder stored as the view's tag. Group rows show the title with
 * the question count, the score, and the right and wrong counts. They also show a percentage and a
 * progress bar, both derived from right_count over question_num. Child rows show a title, the size
 * of their group and a score, with the progress bar set to 0.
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

import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.bean.find.StatisticsQuestion
import com.lorlezo.module_find.R

import java.text.DecimalFormat

/**
 * 专项统计的适配器
 */
class TypeStatisticsAdapter : BaseExpandableListAdapter {
    private var list: List<StatisticsQuestion>
    private var context: Context

    private val df = DecimalFormat("0.0")

    constructor(context: Context, list: List<StatisticsQuestion>) {
        this.context = context
        this.list = list
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return list[groupPosition].list.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[groupPosition].list[childPosition]
    }

    /**
     * Ids are plain positions, so a group's id is its index and a child's id is its index inside
     * its group.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var holder: GroupViewHolder
        // First use inflates the layout and caches a holder in the tag; a recycled view gives its
        // holder back, so findViewById runs once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_matter_score, parent, false)
            holder = GroupViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as GroupViewHolder
        }
        val question = list[groupPosition]
        // Binding only happens for a non-empty title; otherwise the view is returned as inflated
        // or as last bound.
        if (question != null && !TextUtils.isEmpty(question.title)) {
            holder.tv_title!!.text = question.title + "(" + (question.question_num) + ")题"
            holder.tv_score!!.text = "得分" + question.score_number
            holder.tv_right!!.text = "对" + question.right_count
            holder.tv_wrong!!.text = "错" + question.wrong_count
            // Zero correct and all correct print exact "0%" and "100%"; otherwise, for example 3
            // right of 8, 300 / 8.0 prints "37.50%".
            if (question.right_count.toInt() == 0) {
                holder.tv_percent!!.text = "0%"
            } else if (question.right_count.toInt() == question.question_num.toInt()) {
                holder.tv_percent!!.text = "100%"
            } else {
                holder.tv_percent!!.text = String.format("%.2f", (question.right_count.toInt() * 100 / question.question_num.toFloat())) + "%"
            }
            // Integer division truncates here, so 3 right of 8 sets the bar to 37 while the label
            // shows 37.50%.
            holder.progress_bar_h!!.progress = question.right_count.toInt() * 100 / question.question_num.toInt()
        }
        return view!!
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ChildViewHolder
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.exam_item_child_matter_score, parent, false)
            holder = ChildViewHolder(view)
            view.setTag(holder)
        } else {
            holder = view.getTag() as ChildViewHolder
        }
        // Children must be FindExamDetailData; the cast throws for any other type.
        val data = list[groupPosition].list[childPosition] as FindExamDetailData
        if (data != null && !TextUtils.isEmpty(data.title)) {
            // The count in brackets is the number of children in the whole group, so it is the
            // same for every child.
            holder.tv_title!!.text = data.title + "(" + list[groupPosition].list.size + ")题"
            holder.tv_score!!.text = "得分" + data.score
            holder.progress_bar_h!!.progress = 0
        }
        return view!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Holds the six widgets of a group row so getGroupView reuses them instead of searching again.
     */
    private inner class GroupViewHolder(view: View) {
        val tv_title: TextView
        val tv_score: TextView
        val tv_right: TextView
        val tv_wrong: TextView
        val tv_percent: TextView
        var progress_bar_h: ProgressBar

        init {
            tv_title = view.findViewById(R.id.tv_title)
            tv_score = view.findViewById(R.id.tv_score)
            tv_right = view.findViewById(R.id.tv_right)
            tv_wrong = view.findViewById(R.id.tv_wrong)
            tv_percent = view.findViewById(R.id.tv_percent)
            progress_bar_h = view.findViewById(R.id.progress_bar_h)
        }
    }

    private inner class ChildViewHolder(view: View) {
        var tv_title: TextView
        var tv_score: TextView
        var tv_right: TextView
        var tv_wrong: TextView
        var tv_percent: TextView
        var progress_bar_h: ProgressBar

        init {
            tv_title = view.findViewById(R.id.tv_title)
            tv_score = view.findViewById(R.id.tv_score)
            tv_right = view.findViewById(R.id.tv_right)
            tv_wrong = view.findViewById(R.id.tv_wrong)
            tv_percent = view.findViewById(R.id.tv_percent)
            progress_bar_h = view.findViewById(R.id.progress_bar_h)
        }
    }
}
