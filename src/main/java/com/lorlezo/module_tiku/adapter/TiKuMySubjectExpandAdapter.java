/*
 * Feeds an ExpandableListView from a list of chapter beans. Each first-level bean is a group row
 * with its title, question count and open/closed arrow, and its second-level list gives the child
 * rows, which are the same bean type. Counts, items and views are all read by position from the
 * one list, and setList swaps that list without refreshing the view.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;
import com.lorlezo.module_tiku.R;

import java.util.List;

/**
 * My wrong or collected questions by chapter: a group per first-level chapter, its second-level
 * chapters as children, each with its number of questions.
 */
public class TiKuMySubjectExpandAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null; getGroupCount then returns 0, so the other lookups are never asked for a
     * position.
     */
    private List<SubjectItemBean> list;

    public TiKuMySubjectExpandAdapter(Context context, List<SubjectItemBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Does not notify the view. The caller has to call notifyDataSetChanged after it, or the old
     * rows stay on screen.
     */
    public void setList(List<SubjectItemBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null second-level list counts as no children, so getChild is never asked for one.
        List<SubjectItemBean> children = list.get(groupPosition).getTwoList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check. It relies on the framework asking only for positions below
        // getChildrenCount.
        return list.get(groupPosition).getTwoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and change when the list changes, which is why hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row, so title, count and arrow are all rewritten on every call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_my_question_group, parent, false);
        SubjectItemBean item = list.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(item.getNumber()));
        ((ImageView) view.findViewById(R.id.iv_open_type)).setImageResource(isExpanded ? R.drawable.icon_one_list_down : R.drawable.icon_one_list_close);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_my_question_child, parent, false);
        // Children share the group bean type, so the cast from getChild holds.
        SubjectItemBean item = (SubjectItemBean) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(item.getNumber()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
