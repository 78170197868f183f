/*
 * Adapts the caller's list of experience tags to the drag grid. Each cell shows the tag title and,
 * in edit mode, a remove mark. move and removeView change that same list in place and redraw, so
 * the caller's list always holds the order and contents on screen.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.widget.DragGridView;

import java.util.List;

/**
 * The user's chosen experience tabs in the drag grid; in edit mode each shows a remove mark.
 * The adapter shows the caller's list itself, so the caller changes it and notifies.
 */
public class GridViewAdapter extends BaseAdapter implements DragGridView.DragAdapter {
    private final Context context;
    private final List<CategoryBean.CateListBean.TagsArrBean> list;
    /**
     * Set only through notifyDataChanged and shared by every cell.
     */
    private boolean isEdit;

    public GridViewAdapter(Context context, List<CategoryBean.CateListBean.TagsArrBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the cell count.
        return list.size();
    }

    @Override
    public CategoryBean.CateListBean.TagsArrBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after any move or removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; both the title and the mark are set again on every call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_drag_grid_tab, parent, false);
        CategoryBean.CateListBean.TagsArrBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(item == null ? "" : item.getTitle());
        // INVISIBLE keeps the mark's space, so the cells do not resize when edit mode toggles.
        view.findViewById(R.id.iv_del_tab).setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Changes the edit flag and redraws all cells.
     */
    public void notifyDataChanged(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void removeView(int position) {
        // An out-of-range position, including -1, is ignored and nothing is redrawn.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void move(int from, int to) {
        // For example, [A,B,C] with move(2,0) removes C and inserts it at 0, giving [C,A,B].
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }
}
