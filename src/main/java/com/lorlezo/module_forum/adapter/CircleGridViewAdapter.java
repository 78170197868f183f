/*
 * Adapts the caller's list of circle columns to the drag grid. Each cell shows the column title,
 * plus a remove mark whose visibility follows the edit flag. move reorders that same list as the
 * grid drags, so the caller sees the new order directly.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.widget.DragGridView;

import java.util.List;

/**
 * The user's chosen circle tabs in the drag grid; in edit mode each shows a remove mark.
 * The adapter shows the caller's list itself, so the caller changes it and notifies.
 */
public class CircleGridViewAdapter extends BaseAdapter implements DragGridView.DragAdapter {
    private final Context context;
    private final List<CircleBeanTab.CateListBean.CateInfoBean> list;
    /**
     * Set only through notifyDataChanged; it applies to all cells at once.
     */
    private boolean isEdit;

    public CircleGridViewAdapter(Context context, List<CircleBeanTab.CateListBean.CateInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the cell count.
        return list.size();
    }

    @Override
    public CircleBeanTab.CateListBean.CateInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever move reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; every getView call sets both the title and the mark
        // again.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_drag_grid_tab, parent, false);
        CircleBeanTab.CateListBean.CateInfoBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(item == null ? "" : item.getTitle());
        // INVISIBLE rather than GONE keeps the mark's space, so cells keep the same size when edit
        // mode toggles.
        view.findViewById(R.id.iv_del_tab).setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Changes the edit flag and redraws every cell in one step.
     */
    public void notifyDataChanged(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void move(int from, int to) {
        // For example, [A,B,C,D] with move(0,2) first removes A to give [B,C,D], then inserts it
        // at index 2, giving [B,C,A,D].
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }
}
