/*
 * Feeds an ExpandableListView from a list of chapter-list entries. Each entry is a group row
 * showing its title and cate_num, and each element of its chapter_list is a child row showing
 * title and chapter_num. The list is kept by reference, so changes the caller makes to it appear
 * after notifyDataSetChanged. Rows reuse convertView when one is given. The group arrow's rotation
 * is set from the expanded state on every bind.
 */
package com.lorlezo.module_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R

/**
 * Collected exam points: a category per group with its collected count, its chapters as children.
 * Reads the caller's list, so changes to it show after notifyDataSetChanged.
 */
class ExamPointChapterAdapter(private val context: Context, private val mList: List<ExamPointChapterListData>) : BaseExpandableListAdapter() {

    override fun getGroupCount() = mList.size

    override fun getChildrenCount(groupPosition: Int) = mList[groupPosition].chapter_list.size

    override fun getGroup(groupPosition: Int) = mList[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = mList[groupPosition].chapter_list[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Child ids start again at 0 in every group. Because hasStableIds returns false, the list does
     * not treat them as lasting identities.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when given. Inflating with the parent but attachToRoot false
        // applies the parent's layout params without adding the view, since the list adds it
        // itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.adapter_exam_point_group, parent, false)
        val group = mList[groupPosition]
        view.findViewById<TextView>(R.id.exam_point_group_title).text = group.title
        view.findViewById<TextView>(R.id.exam_point_group_num).text = group.cate_num
        // The arrow sits at 0° when collapsed and 90° when expanded. It is set on every bind
        // because a recycled view may still carry another group's rotation.
        view.findViewById<ImageView>(R.id.exam_point_group_arrow).rotation = if (isExpanded) 90f else 0f
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Child rows use their own layout, and the list recycles group and child views separately,
        // so convertView here is a child row.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.adapter_exam_point_child, parent, false)
        val chapter = mList[groupPosition].chapter_list[childPosition]
        view.findViewById<TextView>(R.id.exam_point_child_title).text = chapter.title
        view.findViewById<TextView>(R.id.exam_point_child_num).text = chapter.chapter_num
        return view
    }
}
