/*
 * Backs a two-level expandable list: groups are test-point sections and children are their
 * chapters. Each row shows a title, a "done/total" count and a two-layer progress bar, with the
 * primary layer for the done share and the secondary layer for the right share. Rows with a zero
 * total are greyed out. A continue marker flags the in-progress section or chapter named by
 * doingParent and doingChapter. setNewData swaps the list and redraws. Views are recycled through
 * holders stored in each row view's tag.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData;
import com.lorlezo.lib_model.bean.tiku.TestPointChapterData;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TiKuEssentialExpandAdapter extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Replaced by reference in setNewData. A null list reports zero groups, but the other
     * accessors index into it directly.
     */
    private List<HomeTestPointData> mList = new ArrayList<>();

    private String doingChapter;
    private String doingParent;

    public TiKuEssentialExpandAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setNewData(List<HomeTestPointData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's chapter list is non-null.
        return mList.get(groupPosition).getChapter_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getChapter_list().get(childPosition);
    }

    /**
     * Ids are the positions themselves, so a group's id changes whenever the list order changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_group_matter, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        HomeTestPointData data = mList.get(groupPosition);
        if (null != data) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                holder.tv_title.setText(data.getTitle());
            }
            // Marker and both progress layers are reset first because the row view may be recycled
            // from another group.
            holder.img_continue.setVisibility(View.GONE);
            holder.progress_bar_h.setProgress(0);
            holder.progress_bar_h.setSecondaryProgress(0);
            // When either count is empty, tv_num and the title colours are not set, so a recycled
            // view keeps its earlier text and colours.
            if (!TextUtils.isEmpty(data.getReady_num()) && !TextUtils.isEmpty(data.getTotal_num())) {
                // For a user who is not logged in, the done count is overwritten to "0" on the
                // data object itself. The change therefore persists in the list and later binds
                // also see zero.
                if (!UserUtils.Static.isOnlyLogin()){
                    data.setReady_num("0");
                }

                holder.tv_num.setText(data.getReady_num() + "/" + data.getTotal_num());

                if (Integer.parseInt(data.getTotal_num()) != 0) {

                    // Integer percentage with truncation: 3 done of 8 gives 300/8 = 37.
                    holder.progress_bar_h.setProgress(Integer.parseInt(data.getReady_num()) * 100 / Integer.parseInt(data.getTotal_num()));

                    // A missing right count is written back as "0", so the secondary layer shows
                    // 0%. For example, 2 right of 8 would give 25.
                    if (data.getRight_num() == null || TextUtils.isEmpty(data.getRight_num())) {
                        data.setRight_num("0");
                    }

                    holder.progress_bar_h.setSecondaryProgress(Integer.parseInt(data.getRight_num()) * 100 / Integer.parseInt(data.getTotal_num()));
                    // The group marker appears only while the group is collapsed. Once expanded,
                    // the matching child row shows its own marker instead.
                    if (!StringUtils.isTrimEmpty(doingParent) && doingParent.equals(data.getId()) && !isExpanded) {
                        holder.img_continue.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_continue.setVisibility(View.GONE);
                    }

                    SkinManager.get().setTextViewColor(holder.tv_title,R.color.color_333333);
                    SkinManager.get().setTextViewColor(holder.tv_num,R.color.color_666666);
                }else{
                    SkinManager.get().setTextViewColor(holder.tv_title,R.color.color_c5c5c5);
                    SkinManager.get().setTextViewColor(holder.tv_num,R.color.color_c5c5c5);
                }
            }

            // The arrow icon tracks the expanded state on every bind, including on recycled views.
            if (isExpanded) {
                SkinManager.get().setViewBackground(holder.iv_open_type,R.drawable.ico_ti_ku_top);
            } else {
                SkinManager.get().setViewBackground(holder.iv_open_type,R.drawable.ico_ti_ku_down);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_child_matter, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        TestPointChapterData data = (TestPointChapterData) mList.get(groupPosition).getChapter_list().get(childPosition);
        if (data != null) {
            // A chapter whose unlock flag is "0" hides the count and progress area and shows a
            // lock icon instead.
            if (((TestPointChapterData) mList.get(groupPosition).getChapter_list().get(childPosition)).is_unlock().equals("0")) {
                holder.item_right_layout.setVisibility(View.GONE);
                holder.lockimg.setVisibility(View.VISIBLE);
            } else {
                holder.item_right_layout.setVisibility(View.VISIBLE);
                holder.lockimg.setVisibility(View.GONE);
            }

            // This reset runs before the empty check, so a user who is not logged in always sees
            // "0/total" for a chapter.
            if (!UserUtils.Static.isOnlyLogin()){
                data.setReady_num("0");
            }

            if (!TextUtils.isEmpty(data.getTitle())) {
                holder.tv_title.setText(data.getTitle());
            }
            holder.img_continue.setVisibility(View.GONE);
            holder.progress_bar_h.setProgress(0);
            holder.progress_bar_h.setSecondaryProgress(0);
            if (!TextUtils.isEmpty(data.getReady_num()) && !TextUtils.isEmpty(data.getTotal_num())) {
                holder.tv_num.setText(data.getReady_num() + "/" + data.getTotal_num());

                if (Integer.parseInt(data.getTotal_num()) != 0) {
                    holder.progress_bar_h.setProgress(Integer.parseInt(data.getReady_num()) * 100 / Integer.parseInt(data.getTotal_num()));
                    // An empty right count yields 0 for the secondary layer instead of parsing.
                    holder.progress_bar_h.setSecondaryProgress(TextUtils.isEmpty(data.getRight_num()) ? 0 : Integer.parseInt(data.getRight_num()) * 100 / Integer.parseInt(data.getTotal_num()));
                    SkinManager.get().setTextViewColor(holder.tv_title,R.color.color_333333);
                    SkinManager.get().setTextViewColor(holder.tv_num,R.color.color_666666);
                }else{
                    SkinManager.get().setTextViewColor(holder.tv_title,R.color.color_c5c5c5);
                    SkinManager.get().setTextViewColor(holder.tv_num,R.color.color_c5c5c5);
                }
                // The chapter marker is decided by chapter id regardless of the zero-total branch,
                // but only when both counts are present.
                if (!StringUtils.isTrimEmpty(doingChapter) && doingChapter.equals(data.getChapter_id())) {
                    holder.img_continue.setVisibility(View.VISIBLE);
                } else {
                    holder.img_continue.setVisibility(View.GONE);
                }
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * img_continue is looked up as a TextView, so the layout's view with that id must be a
     * TextView or one of its subclasses.
     */
    private class GroupViewHolder {
        private TextView tv_title, tv_num, img_continue;
        private ImageView iv_open_type;
        private ProgressBar progress_bar_h;

        public GroupViewHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            img_continue = (TextView) convertView.findViewById(R.id.img_continue);
            progress_bar_h = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
            iv_open_type = (ImageView) convertView.findViewById(R.id.iv_open_type);
        }
    }

    private class ChildViewHolder {
        private TextView tv_title, tv_num, img_continue;
        private LinearLayout item_right_layout;
        private ImageView lockimg;
        private ProgressBar progress_bar_h;

        public ChildViewHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            img_continue = (TextView) convertView.findViewById(R.id.img_continue);
            progress_bar_h = (ProgressBar) convertView.findViewById(R.id.progress_bar_h);
            item_right_layout = (LinearLayout) convertView.findViewById(R.id.item_right_layout);
            lockimg = (ImageView) convertView.findViewById(R.id.item_right_lock_img);
        }
    }

    /**
     * Neither getter nor setter triggers a redraw, so a new value shows only when the rows are
     * bound again.
     */
    public String getDoingChapter() {
        return doingChapter;
    }

    public void setDoingChapter(String doingChapter) {
        this.doingChapter = doingChapter;
    }

    public String getDoingParent() {
        return doingParent;
    }

    public void setDoingParent(String doingParent) {
        this.doingParent = doingParent;
    }
}
