/*
 * Feeds an ExpandableListView with two levels taken from one list of beans. Each bean is a group
 * row with its title, count and open/closed arrow, and its chapter list supplies the child rows.
 * Counts, items and views are all read by position from the same list. Replacing the list through
 * setList does not refresh the view by itself.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean;
import com.lorlezo.module_tiku.R;

import java.util.List;

/**
 * My collected or wrong essentials: a group per essentials category with its count, its chapters
 * as children with theirs.
 */
public class CollectEssentialExpandAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null; getGroupCount then reports no groups, so the other lookups are never asked for
     * a position.
     */
    private List<TestCenterCateChapterBean> list;

    public CollectEssentialExpandAdapter(Context context, List<TestCenterCateChapterBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Swaps the list without notifying the view. The caller has to call notifyDataSetChanged
     * afterwards, or rows keep showing the old data.
     */
    public void setList(List<TestCenterCateChapterBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose chapter list is null counts as having no children, so getChild and
        // getChildView are never reached for it.
        List<TestCenterCateChapterBean.ChapterListBean> children = list.get(groupPosition).getChapter_list();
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
        return list.get(groupPosition).getChapter_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: the same bean gets a
        // new id after the list changes.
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
        // Reuses the recycled row when there is one, so every field below must be set on each call
        // to clear the values left from the old row.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_my_question_group, parent, false);
        TestCenterCateChapterBean item = list.get(groupPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_num)).setText(item.getCate_num());
        ((ImageView) view.findViewById(R.id.iv_open_type)).setImageResource(isExpanded ? R.drawable.icon_one_list_down : R.drawable.icon_one_list_close);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_my_question_child, parent, false);
        // Reads the child through getChild, so the same position rules apply here.
        TestCenterCateChapterBean.ChapterListBean item = (TestCenterCateChapterBean.ChapterListBean) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_num)).setText(item.getChapter_num());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
