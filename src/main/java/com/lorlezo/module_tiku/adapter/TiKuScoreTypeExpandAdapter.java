/*
 * Feeds an expandable list of score statistics: each group is a TiKuScoreTypeItemBean, and its
 * children are the entries of its getTwoList(), bound as TiKuScoreSubjectItemBean. Group and child
 * rows are filled the same way: a title with its question count, the score, right and wrong
 * counts, a one-decimal percentage, and a progress bar from right over number. Views are recycled
 * through holders stored in each view's tag. sourceType is fixed at construction and decides
 * whether the score text is hidden. Groups also swap an open or closed arrow to match their
 * expansion state.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TiKuScoreTypeExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;
    private List<TiKuScoreTypeItemBean> list;
    /**
     * Fixed for the adapter's lifetime; the value 5 hides the score view in both group and child
     * rows.
     */
    private int sourceType;

    public TiKuScoreTypeExpandAdapter(Context context, List<TiKuScoreTypeItemBean> list, int sourceType) {
        // A null list is replaced by an empty one, so list is never null after construction and
        // the group count is then 0.
        this.list = list == null ? new ArrayList<TiKuScoreTypeItemBean>() : list;
        layoutInflater = LayoutInflater.from(context);
        this.sourceType = sourceType;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getTwoList() is null reports zero children, so getChild and getChildView
        // are not asked for its entries.
        return list.get(groupPosition).getTwoList() != null ? list.get(groupPosition).getTwoList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getTwoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            // The layout is inflated only when there is no view to reuse, and the holder is kept
            // in the tag so a recycled view skips the findViewById lookups.
            convertView = layoutInflater.inflate(R.layout.item_group_matter_score, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // source type 5 does not show a score
        if (sourceType == 5) {
            viewHolder.tv_score.setVisibility(View.GONE);
        }

        TiKuScoreTypeItemBean itemBean = list.get(groupPosition);
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getTitle())) {
            // A title "Algebra" with number 20 shows as "Algebra(20)题".
            viewHolder.tv_title.setText(itemBean.getTitle() + "(" + itemBean.getNumber() + ")题");
            viewHolder.tv_score.setText("得分" + itemBean.getScore());
            viewHolder.tv_right.setText("对" + itemBean.getRight());
            viewHolder.tv_wrong.setText("错" + itemBean.getWrong());

            // Right is widened to double before multiplying, so right 1 of number 3 gives 33.333…,
            // which df formats as "33.3%".
            viewHolder.tv_percent.setText(df.format((Double.valueOf("" + itemBean.getRight()) * 100) / itemBean.getNumber()) + "%");
            // The bar uses integer math and truncates: right 1 of 3 gives 33, right 3 of 4 gives
            // 75. A number of 0 gives 0 instead of dividing.
            viewHolder.progress_bar_h.setProgress(itemBean.getNumber() == 0 ? 0 : itemBean.getRight() * 100 / itemBean.getNumber());
        }
        // The arrow goes through SkinManager so its drawable follows the active skin. Both
        // branches set it, so a recycled view never keeps the other state.
        if (isExpanded) {
            SkinManager.get().setViewBackground(viewHolder.iv_open_type, R.drawable.ico_ti_ku_top);
        } else {
            SkinManager.get().setViewBackground(viewHolder.iv_open_type, R.drawable.ico_ti_ku_down);
        }

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_child_matter_score, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // as in getGroupView, source type 5 does not show a score
        if (sourceType == 5) {
            viewHolder.tv_score.setVisibility(View.GONE);
        }

        // The cast expects every entry of getTwoList() to be a TiKuScoreSubjectItemBean; any other
        // element type throws ClassCastException here.
        TiKuScoreSubjectItemBean itemBean = (TiKuScoreSubjectItemBean) list.get(groupPosition).getTwoList().get(childPosition);
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getTitle())) {
            viewHolder.tv_title.setText(itemBean.getTitle() + "(" + itemBean.getNumber() + ")题");
            viewHolder.tv_score.setText("得分" + itemBean.getScore());
            viewHolder.tv_right.setText("对" + itemBean.getRight());
            viewHolder.tv_wrong.setText("错" + itemBean.getWrong());

            viewHolder.tv_percent.setText(df.format((Double.valueOf("" + itemBean.getRight()) * 100) / itemBean.getNumber()) + "%");
            viewHolder.progress_bar_h.setProgress(itemBean.getNumber() == 0 ? 0 : itemBean.getRight() * 100 / itemBean.getNumber());
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views, looked up once per inflated view. Only the group layout has the
     * expand arrow iv_open_type.
     */
    private class GroupViewHolder {
        private ImageView iv_open_type;
        private TextView tv_title;
        private TextView tv_score;
        private TextView tv_right;
        private TextView tv_wrong;
        private TextView tv_percent;
        ProgressBar progress_bar_h;

        public GroupViewHolder(View view) {
            iv_open_type = (ImageView) view.findViewById(R.id.iv_open_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
            tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
            tv_percent = (TextView) view.findViewById(R.id.tv_percent);
            progress_bar_h = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        }
    }

    private class ChildViewHolder {
        TextView tv_title;
        TextView tv_score;
        TextView tv_right;
        TextView tv_wrong;
        TextView tv_percent;
        ProgressBar progress_bar_h;

        public ChildViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
            tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
            tv_percent = (TextView) view.findViewById(R.id.tv_percent);
            progress_bar_h = (ProgressBar) view.findViewById(R.id.progress_bar_h);
        }
    }

    /**
     * Always shows exactly one decimal digit, so 50 becomes "50.0". Instance field initializers
     * run before the constructor body, so df is ready before any row binds even though it is
     * declared last.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
}
