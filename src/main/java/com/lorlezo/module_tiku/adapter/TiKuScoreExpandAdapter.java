/*
 * Expandable list of score statistics: groups are the subject items in the list, and children are
 * the entries of each group's twoList. Both row kinds show the title with its question count, the
 * score (hidden when source_type is 5), right and wrong counts, the right percentage to one
 * decimal, and a progress bar. Rows are recycled by caching a view holder in each view's tag.
 */
package com.lorlezo.module_tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.module_tiku.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:扩展栏的适配器
 */

public class TiKuScoreExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Only the value 5 changes the output, by hiding the score on both group and child rows.
     */
    private int source_type;
    private List<TiKuScoreSubjectItemBean> list;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Pattern "0.0" keeps one decimal place, so 66.666 is shown as "66.7".
     */
    private DecimalFormat df =new DecimalFormat("0.0");
    public TiKuScoreExpandAdapter(int source_type, Context context, List<TiKuScoreSubjectItemBean> list) {
        this.source_type = source_type;
        // A null list becomes an empty one, so the group count is 0 instead of failing.
        this.list = list == null ? new ArrayList<TiKuScoreSubjectItemBean>() : list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose twoList is null reports no children, so getChild and getChildView are
        // never asked for its entries.
        if (list.get(groupPosition).getTwoList() != null) {
            return list.get(groupPosition).getTwoList().size();
        } else {
            return 0;
        }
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
        // Ids are plain positions: the group index for groups and the index within the group for
        // children.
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
        // The layout is inflated only when no recycled view is offered; otherwise the holder
        // stored in the tag is reused, which skips the view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_group_matter_score, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        TiKuScoreSubjectItemBean groupBean = list.get(groupPosition);
        // Null beans or empty titles skip binding, leaving the recycled view's previous contents
        // in place.
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getTitle())) {
            // Produces text such as "Math(10)题" from the title and question count.
            holder.tv_title.setText(groupBean.getTitle() + "(" + groupBean.getNumber() + ")题");
            // 类型 5 不显示得分
            if(source_type== 5){
                holder.tv_score.setVisibility(View.GONE);
            }else{
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_score.setText("得分"+groupBean.getScore());
            }
            holder.tv_right.setText("对" + groupBean.getRight());
            holder.tv_wrong.setText("错" + groupBean.getWrong());
            // Right is turned into a double through its string form, times 100, and divided by the
            // question count, so 2 right of 3 gives 66.666, formatted as "66.7%". Being double
            // division, a count of 0 does not throw.
            holder.tv_percent.setText(df.format((Double.valueOf(groupBean.getRight() + "") * 100) / groupBean.getNumber()) + "%");
            // Integer division truncates, so 2 of 3 gives 66; a zero count is guarded and gives 0.
            holder.progress_bar_h.setProgress(groupBean.getNumber() == 0 ? 0 : (groupBean.getRight() * 100) / groupBean.getNumber());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_child_matter_score, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Each child entry is cast to the type item bean, so an entry of another type throws
        // ClassCastException.
        TiKuScoreTypeItemBean itemBean = (TiKuScoreTypeItemBean) list.get(groupPosition).getTwoList().get(childPosition);
        if (itemBean != null && !TextUtils.isEmpty(itemBean.getTitle())) {
            holder.tv_title.setText(itemBean.getTitle() + "(" + itemBean.getNumber() + ")题");
            // 类型 5 不显示得分
            if(source_type== 5){
                holder.tv_score.setVisibility(View.GONE);
            }else{
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_score.setText("得分"+itemBean.getScore());
            }
            holder.tv_right.setText("对" + itemBean.getRight());
            holder.tv_wrong.setText("错" + itemBean.getWrong());
            // The same percentage formula as the group row: 1 right of 4 gives "25.0%".
            holder.tv_percent.setText(df.format((Double.valueOf(itemBean.getRight() + "") * 100) / itemBean.getNumber()) + "%");
            // The same truncating progress value as the group row, with the same zero-count guard.
            holder.progress_bar_h.setProgress(itemBean.getNumber() == 0 ? 0 : (itemBean.getRight() * 100) / itemBean.getNumber());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    /**
     * Caches the six views of a group row so recycled rows skip findViewById.
     */
    private class GroupViewHolder {
        private TextView tv_title;
        private TextView tv_score;
        private TextView tv_right;
        private TextView tv_wrong;
        private TextView tv_percent;
        ProgressBar progress_bar_h;

        public GroupViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_score = (TextView) v.findViewById(R.id.tv_score);
            tv_right = (TextView) v.findViewById(R.id.tv_right);
            tv_wrong = (TextView) v.findViewById(R.id.tv_wrong);
            tv_percent = (TextView) v.findViewById(R.id.tv_percent);
            progress_bar_h = (ProgressBar) v.findViewById(R.id.progress_bar_h);
        }
    }

    /**
     * Looks up the same view ids as the group holder, so the child layout must define all six.
     */
    private class ChildViewHolder {
        TextView tv_title;
        TextView tv_score;
        TextView tv_right;
        TextView tv_wrong;
        TextView tv_percent;
        ProgressBar progress_bar_h;

        public ChildViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_score = (TextView) v.findViewById(R.id.tv_score);
            tv_right = (TextView) v.findViewById(R.id.tv_right);
            tv_wrong = (TextView) v.findViewById(R.id.tv_wrong);
            tv_percent = (TextView) v.findViewById(R.id.tv_percent);
            progress_bar_h = (ProgressBar) v.findViewById(R.id.progress_bar_h);
        }
    }
}
