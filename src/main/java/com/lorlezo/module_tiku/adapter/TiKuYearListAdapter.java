/*
 * Two-level expandable list of chapters (groups) and their sub-chapters from getChapterTwo
 * (children). from_type selects the display mode: when it is 1, rows only show the question count
 * stored in each bean. Any other value makes rows show lock state and progress, computed by
 * greenDAO count queries on the question table and, when logged in, on the user answer table.
 * Those queries match rows whose Number field starts with or contains the chapter unit codes.
 * Unlock state comes from unLockList, set through setUnLockList, and getGroupView writes the
 * outcome back into each chapter bean's is_unlock field.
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

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockYearBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TiKuYearListAdapter extends BaseExpandableListAdapter {
    /**
     * Chapter list held by reference and replaced wholesale by setDataList; positions passed by
     * the list view index straight into it.
     */
    private List<ChapterBean> mList;
    private LayoutInflater layoutInflater;
    /**
     * Matched with contains() against unit codes, so a single year string can mark both a group
     * and one of its children.
     */
    private String doingYear;
    /**
     * Entries of chapter ids with an unlock flag; while this is null, isUnlock reports every
     * chapter as locked.
     */
    private List<LockYearBean> unLockList;
    /**
     * A value of 1 selects the static count mode; any other value selects the lock and progress
     * mode.
     */
    private int from_type;

    public TiKuYearListAdapter(Context context, List<ChapterBean> list, int from_type) {
        this.mList = list;
        this.from_type = from_type;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the sub-chapters of the group at that position.
        return mList.get(groupPosition).getChapterTwo().size();
    }



    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getChapterTwo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever mList is replaced or reordered.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // The layout is inflated only for a new view, and the holder is kept in the tag so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_group_matter, parent, false);

            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (mList.get(groupPosition) != null) {
            // Count mode hides both the lock icon and the progress block and shows only the
            // question count with the "道" suffix.
            if (from_type == 1) {
                groupViewHolder.item_right_lock_img.setVisibility(View.GONE);
                groupViewHolder.item_right_progress_layout.setVisibility(View.GONE);
                groupViewHolder.item_right_layout.setVisibility(View.VISIBLE);
                groupViewHolder.item_right_question_num.setText(mList.get(groupPosition).getQuestion_num()+"道");
                if (!TextUtils.isEmpty(mList.get(groupPosition).getTitle())) {
                    groupViewHolder.tv_title.setText(mList.get(groupPosition).getTitle());
                } else {
                    // Cleared explicitly so a recycled view does not keep a previous chapter's
                    // title.
                    groupViewHolder.tv_title.setText("");
                }

                // The arrow drawable follows the expanded state and is set on every bind, because
                // recycled views may hold the opposite arrow.
                if (isExpanded) {
                    SkinManager.get().setViewBackground(groupViewHolder.iv_open_type ,R.drawable.ico_ti_ku_top);
                } else {
                    SkinManager.get().setViewBackground(groupViewHolder.iv_open_type ,R.drawable.ico_ti_ku_down);
                }
            }else{
                // The continue marker shows only on a collapsed group whose unit appears anywhere
                // inside doingYear. Once the group is expanded, the marker moves to the matching
                // child row instead.
                if (!StringUtils.isTrimEmpty(doingYear) && doingYear.contains(mList.get(groupPosition).getUnit()) && !isExpanded) {
                    groupViewHolder.img_continue.setVisibility(View.VISIBLE);
                }else{
                    groupViewHolder.img_continue.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mList.get(groupPosition).getTitle())) {
                    groupViewHolder.tv_title.setText(mList.get(groupPosition).getTitle());
                }
                // The lock check also writes "1" or "0" into the bean, so anything reading
                // is_unlock later sees the result of the most recent bind of that group.
                if (isUnlock(mList.get(groupPosition))) {
                    mList.get(groupPosition).setIs_unlock("1");
                    groupViewHolder.item_right_lock_img.setVisibility(View.GONE);
                    groupViewHolder.item_right_progress_layout.setVisibility(View.VISIBLE);
                } else {
                    mList.get(groupPosition).setIs_unlock("0");
                    groupViewHolder.item_right_lock_img.setVisibility(View.VISIBLE);
                    groupViewHolder.item_right_progress_layout.setVisibility(View.GONE);
                }

                // A count query runs on every bind. The pattern unit + "%" is a prefix match, so a
                // unit of "03" counts questions numbered "0301" or "0399" but not "1030".
                long total_num = SqLiteHelper.getInstance()
                        .getDaoSession()
                        .getQuestionBeanDao()
                        .queryBuilder()
                        .where(QuestionBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"))
                        .count();
                // Both counts stay 0 when the user is not logged in, so the bar and the "0/total"
                // text show no progress.
                long answer_num=0,right_num=0;
                if (UserUtils.Static.isOnlyLogin()) {
                    answer_num = SqLiteHelper.getInstance()
                            .getUserDaoSession()
                            .getUserAnswerBeanDao()
                            .queryBuilder()
                            .where(UserAnswerBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"))
                            .count();
                    // Same prefix filter as answer_num, with the extra condition that Is_right
                    // equals "1", so the result counts only correct answers.
                    right_num= SqLiteHelper.getInstance()
                            .getUserDaoSession()
                            .getUserAnswerBeanDao()
                            .queryBuilder()
                            .where(UserAnswerBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"), UserAnswerBeanDao.Properties.Is_right.eq("1"))
                            .count();
                }

                groupViewHolder.tv_num.setText(answer_num + "/" + total_num);
                // Primary progress is the answered share and secondary progress is the correct
                // share, both truncated by long division. With 5 answered, 3 right and 8 total,
                // the results are 500 / 8 = 62 and 300 / 8 = 37. A total of 0 gives 0 for both.
                groupViewHolder.progress_bar_h.setProgress(total_num > 0 ? Double.valueOf(answer_num * 100 / total_num).intValue() : 0);
                groupViewHolder.progress_bar_h.setSecondaryProgress(total_num > 0 ? Double.valueOf(right_num * 100 / total_num).intValue() : 0);
                if (isExpanded) {
                    SkinManager.get().setViewBackground(groupViewHolder.iv_open_type ,R.drawable.ico_ti_ku_top);
                } else {
                    SkinManager.get().setViewBackground(groupViewHolder.iv_open_type ,R.drawable.ico_ti_ku_down);
                }
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        View view;
        ChildViewHolder childViewHolder;
        // Same inflate-once and tag-caching pattern as the group view.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_child_matter, parent, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        if (mList.get(groupPosition).getChapterTwo().get(childPosition) != null) {
            // Count mode shows the child's stored question count and hides the progress block.
            if(from_type==1){
                childViewHolder.child_item_right_layout.setVisibility(View.VISIBLE);
                childViewHolder.item_right_layout.setVisibility(View.GONE);
                childViewHolder.tv_title.setText(mList.get(groupPosition).getChapterTwo().get(childPosition).getTitle());
                childViewHolder.child_item_total_num.setText(mList.get(groupPosition).getChapterTwo().get(childPosition).getQuestion_num()+"道");
            }else{
                childViewHolder.tv_title.setText(mList.get(groupPosition).getChapterTwo().get(childPosition).getTitle());
                QueryBuilder queryBuilder = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder();
                // Here the marker needs doingYear to contain both the child unit and the parent
                // unit, and it does not depend on the expanded state.
                if (!StringUtils.isTrimEmpty(doingYear) && doingYear.contains(mList.get(groupPosition).getChapterTwo().get(childPosition).getUnit()) && doingYear.contains(mList.get(groupPosition).getUnit())) {
                    childViewHolder.img_continue.setVisibility(View.VISIBLE);
                }else{
                    childViewHolder.img_continue.setVisibility(View.GONE);
                }
                // The Number must start with the group unit and contain the child unit at any
                // position, since "%" is placed on both sides of the child unit.
                QueryBuilder where = queryBuilder.where(queryBuilder.and(QuestionBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"),QuestionBeanDao.Properties.Number.like("%"+mList.get(groupPosition).getChapterTwo().get(childPosition).getUnit()+"%")));
                long answer_num = 0;
                long right_num = 0;
                // The answer counts use the same pair of Number filters as the question query, and
                // correct answers also need Is_right equal to "1".
                if (UserUtils.Static.isOnlyLogin()) {
                    answer_num = SqLiteHelper.getInstance()
                            .getUserDaoSession()
                            .getUserAnswerBeanDao()
                            .queryBuilder()
                            .where(UserAnswerBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"),UserAnswerBeanDao.Properties.Number.like("%"+mList.get(groupPosition).getChapterTwo().get(childPosition).getUnit()+"%"))
                            .count();
                    right_num = SqLiteHelper.getInstance()
                            .getUserDaoSession()
                            .getUserAnswerBeanDao()
                            .queryBuilder()
                            .where(UserAnswerBeanDao.Properties.Number.like(mList.get(groupPosition).getUnit()+"%"), UserAnswerBeanDao.Properties.Is_right.eq("1"),UserAnswerBeanDao.Properties.Number.like("%"+mList.get(groupPosition).getChapterTwo().get(childPosition).getUnit()+"%"))
                            .count();
                }
                // The question count runs only here, after the answer counts, and it becomes the
                // denominator for both progress values.
                long sum_num = where.count();
                // Same truncating percentage as the group row, with a zero total giving 0.
                childViewHolder.progress_bar_h.setProgress(sum_num > 0 ? Double.valueOf(answer_num * 100 / sum_num).intValue() : 0);
                childViewHolder.progress_bar_h.setSecondaryProgress(sum_num > 0 ? Double.valueOf(right_num * 100 / sum_num).intValue() : 0);

                childViewHolder.tv_num.setText(answer_num + "/" + sum_num);
            }

        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of one group row; img_continue is a TextView even though its name suggests
     * an image.
     */
    private class GroupViewHolder {
        private TextView tv_title, tv_num,item_right_question_num;
        private TextView img_continue;
        private ProgressBar progress_bar_h;
        private ImageView iv_open_type, item_right_lock_img;
        private LinearLayout item_right_progress_layout,item_right_layout;

        GroupViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            img_continue = (TextView) view.findViewById(R.id.img_continue);
            progress_bar_h = (ProgressBar) view.findViewById(R.id.progress_bar_h);
            iv_open_type = (ImageView) view.findViewById(R.id.iv_open_type);
            item_right_lock_img = (ImageView) view.findViewById(R.id.item_right_lock_img);
            item_right_progress_layout = (LinearLayout) view.findViewById(R.id.item_right_progress_layout);
            item_right_layout = (LinearLayout) view.findViewById(R.id.item_right_layout);
            item_right_question_num = (TextView) view.findViewById(R.id.item_right_question_num);
        }
    }

    private class ChildViewHolder {
        private TextView tv_title, tv_num,child_item_total_num;
        private TextView img_continue;
        private ProgressBar progress_bar_h;
        private ImageView lockimg;
        private LinearLayout item_right_layout,child_item_right_layout;
        ChildViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            img_continue = (TextView) view.findViewById(R.id.img_continue);
            progress_bar_h = (ProgressBar) view.findViewById(R.id.progress_bar_h);
            item_right_layout = (LinearLayout) view.findViewById(R.id.item_right_layout);
            lockimg = (ImageView) view.findViewById(R.id.item_right_lock_img);
            child_item_right_layout = (LinearLayout) view.findViewById(R.id.child_item_right_layout);
            child_item_total_num = (TextView) view.findViewById(R.id.child_item_total_num);
        }
    }

    /**
     * When the device is offline, the argument is ignored and the list cached under
     * "health_year_unlock_list" is used instead. Online, the argument is stored as given. Either
     * way all rows are redrawn.
     */
    public void setUnLockList(List<LockYearBean> unLockList) {
        if (!NetworkUtils.isConnected()) {
            ArrayList<LockYearBean> library = (ArrayList<LockYearBean>) SharedPreferencesUtil.getInstance().getObject("health_year_unlock_list");
            this.unLockList = library;
        } else {
            this.unLockList = unLockList;
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the year and does not redraw, so the markers update on the next bind.
     */
    public void setDoingYear(String year) {
        this.doingYear = year;
    }

    /**
     * Passes the current unlock list back through setUnLockList, which keeps it when online or
     * reloads the cache when offline, and then redraws with the new chapters.
     */
    public void setDataList(List<ChapterBean> chapterBeans) {
        this.mList = chapterBeans;
        setUnLockList(unLockList);
    }

    public List<ChapterBean> getData() {
        return mList;
    }

    /**
     * Linear scan that returns true on the first entry whose flag is "1" and whose chapter_id
     * equals the chapter's chapter_id. Entries with a null flag or a flag of "0" are skipped.
     */
    public boolean isUnlock(ChapterBean chapterBean){
        boolean flag = false;
        if (unLockList!=null) {
            for (LockYearBean item : unLockList) {
                if(item.is_unlock()!=null&&item.is_unlock().equals("1")&&item.getChapter_id().equals(chapterBean.getChapter_id())){
                    return true;
                }
            }
        }
        // Reached when no entry matched, including when unLockList is null.
        return flag;
    }
}
