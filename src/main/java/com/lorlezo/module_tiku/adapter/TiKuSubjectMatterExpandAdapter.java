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
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockChapterChildBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable chapter list. Each group is a top-level ChapterBean, and its children come from
 * getChapterTwo(). Rows show answered/total counts and progress bars, and only children can show a
 * lock.
 */
public class TiKuSubjectMatterExpandAdapter extends BaseExpandableListAdapter {


    /**
     * May be null until set. getGroupCount treats null as no groups, but the child and data
     * lookups index into it directly.
     */
    private List<ChapterBean> list = null;

    //Context 句柄
    private Context context = null;
    //Inflater 句柄
    private LayoutInflater layoutInflater = null;
    /**
     * These are the chapter ids of the child and of the group being worked on, and the matching
     * row shows the continue marker.
     */
    private String doingChapter;
    private String doingParent;

    private List<LockChapterBean> unLockList;


    public TiKuSubjectMatterExpandAdapter(Context context, List<ChapterBean> list) {

        this.list = list;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }


    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     *                      count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires list to be non-null and every group's getChapterTwo() to be non-null.
        return list.get(groupPosition).getChapterTwo().size();
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return the data of the child
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChapterTwo().get(childPosition);
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {getCombinedGroupId(long)}
     * must be unique across ALL items (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are plain positions, so they follow the row position rather than the
        // chapter.
        return groupPosition;
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {getCombinedChildId(long, long)}
     * must be unique across ALL items (groups and all children).
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *                      the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     * @see Adapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)}
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param view          The old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view. It is not
     *                      guaranteed that the convertView will have been previously
     *                      created by {getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)}.
     * @param viewGroup     the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        // Reuses the holder kept in the view's tag. A recycled view must therefore come from this
        // method's own inflation of item_group_matter.
        GroupViewHolder groupViewHolder;

        if (view == null) {

            view = layoutInflater.inflate(R.layout.item_group_matter, viewGroup, false);

            groupViewHolder = new GroupViewHolder(view);

            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // Any failure while binding is logged, and the view is returned as far as it was bound.
        try {
            ChapterBean chapterBean = (ChapterBean) list.get(groupPosition);
            // Groups never show the lock. Both visibilities are reset because the view may be
            // recycled from another row.
            groupViewHolder.item_right_lock_img.setVisibility(View.GONE);
            groupViewHolder.item_right_progress_layout.setVisibility(View.VISIBLE);
            if (chapterBean != null) {
                if (!TextUtils.isEmpty(chapterBean.getTitle())) {
                    groupViewHolder.tv_title.setText(chapterBean.getTitle());
                    long question_count = 0;//题目总数
                    long finish_count = 0;
                    long right_count = 0;
                    try {
                        // The count queries run inside a transaction. setTransactionSuccessful is
                        // reached only if none of them throws, and the finally block always ends
                        // the transaction. After a failure the counts keep whatever was assigned
                        // before the exception.
                        SqLiteHelper.getInstance().getDb().beginTransaction();
                        String ti_type = TiKuHelper.getTiKuType();
                        TiKuHelper.getYearsList();
                        // Answer counts are read only for a logged-in user. Otherwise the row
                        // shows 0 of the total.
                        if (UserUtils.Static.isOnlyLogin()) {
                            // Group rows count answers by Chapter_parent_id, matching this group's
                            // id as parent. Child rows count by Chapter_id.
                            finish_count = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder()
                                    .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(ti_type),
                                            UserAnswerBeanDao.Properties.Chapter_parent_id.eq(chapterBean.getChapter_id())).count();
                            right_count = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder()
                                    .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(ti_type),
                                            UserAnswerBeanDao.Properties.Is_right.eq("1"),
                                            UserAnswerBeanDao.Properties.Chapter_parent_id.eq(chapterBean.getChapter_id())).count();
                        }

                        // 没有缓存的题目数时从题库中统计并缓存
                        if (chapterBean.getQuestion_num() > 0) {
                            question_count = chapterBean.getQuestion_num();
                        } else {
                            question_count = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                                    .where(QuestionBeanDao.Properties.QuestionTiType.eq(ti_type),
                                            QuestionBeanDao.Properties.Chapter_parent_id.eq(chapterBean.getChapter_id())).count();
                            // Caches the count on the bean so later binds skip the query. A count
                            // of zero is never cached, so empty chapters are queried again on
                            // every bind.
                            chapterBean.setQuestion_num(question_count);
                        }

                        SqLiteHelper.getInstance().getDb().setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SqLiteHelper.getInstance().getDb().endTransaction();
                    }
                    // Chapters without questions are shown greyed out.
                    if (question_count > 0) {
                        SkinManager.get().setTextViewColor(groupViewHolder.tv_title, R.color.color_333333);
                        SkinManager.get().setTextViewColor(groupViewHolder.tv_num, R.color.color_666666);
                    } else {
                        SkinManager.get().setTextViewColor(groupViewHolder.tv_title, R.color.color_c5c5c5);
                        SkinManager.get().setTextViewColor(groupViewHolder.tv_num, R.color.color_c5c5c5);
                    }
                    // Shown as answered/total, for example "12/40".
                    groupViewHolder.tv_num.setText(finish_count + "/" + question_count);
                    // The percentage is computed in long arithmetic and truncated before the
                    // Double wrap, so 7 answered of 40 gives 700 / 40 = 17. The secondary bar
                    // applies the same formula to right answers.
                    groupViewHolder.progress_bar_h.setProgress(chapterBean.getQuestion_num() > 0 ? new Double((finish_count * 100) / question_count).intValue() : 0);
                    groupViewHolder.progress_bar_h.setSecondaryProgress(chapterBean.getQuestion_num() > 0 ? new Double((right_count * 100) / question_count).intValue() : 0);
                    // The group shows the continue marker only while it is collapsed. Once it is
                    // expanded, the child matching doingChapter carries the marker instead.
                    if (!StringUtils.isTrimEmpty(doingParent) && doingParent.equals(chapterBean.getChapter_id()) &&
                            !isExpanded) {
                        groupViewHolder.img_continue.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.img_continue.setVisibility(View.GONE);
                    }
                }
            }
            // Set outside the title check, so the arrow tracks the expanded state even for
            // untitled groups.
            if (isExpanded) {
                SkinManager.get().setViewBackground(groupViewHolder.iv_open_type, R.drawable.ico_ti_ku_top);
            } else {
                SkinManager.get().setViewBackground(groupViewHolder.iv_open_type, R.drawable.ico_ti_ku_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 得到子item需要关联的数据
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        ChildViewHolder childViewHolder;

        if (view == null) {

            view = layoutInflater.inflate(R.layout.item_child_matter, viewGroup, false);

            childViewHolder = new ChildViewHolder(view);

            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        ChapterBean chapterBean = (ChapterBean) list.get(groupPosition).getChapterTwo().get(childPosition);

        if (chapterBean != null) {
            // Locked children hide their progress and show the lock icon instead.
            if (isUnlock(chapterBean)) {
                childViewHolder.ll_progress.setVisibility(View.VISIBLE);
                childViewHolder.item_right_lock_img.setVisibility(View.GONE);
            } else {
                childViewHolder.ll_progress.setVisibility(View.GONE);
                childViewHolder.item_right_lock_img.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(chapterBean.getTitle())) {
                childViewHolder.tv_title.setText(chapterBean.getTitle());
                long question_count = 0;//题目总数
                long finish_count = 0;
                long right_count = 0;
                try {
                    SqLiteHelper.getInstance().getDb().beginTransaction();
                    String ti_type = TiKuHelper.getTiKuType();
                    TiKuHelper.getYearsList();
                    if (UserUtils.Static.isOnlyLogin()) {
                        // Child rows count only answers recorded under this exact Chapter_id.
                        finish_count = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder()
                                .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(ti_type),
                                        UserAnswerBeanDao.Properties.Chapter_id.eq(chapterBean.getChapter_id())).count();
                        right_count = SqLiteHelper.getInstance().getUserDaoSession().getUserAnswerBeanDao().queryBuilder()
                                .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(ti_type),
                                        UserAnswerBeanDao.Properties.Is_right.eq("1"),
                                        UserAnswerBeanDao.Properties.Chapter_id.eq(chapterBean.getChapter_id())).count();
                    }

                    // 没有缓存的题目数时从题库中统计并缓存
                    if (chapterBean.getQuestion_num() > 0) {
                        question_count = chapterBean.getQuestion_num();
                    } else {
                        question_count = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder()
                                .where(QuestionBeanDao.Properties.QuestionTiType.eq(ti_type),
                                        QuestionBeanDao.Properties.Chapter_id.eq(chapterBean.getChapter_id())).count();
                        chapterBean.setQuestion_num(question_count);
                    }
                    SqLiteHelper.getInstance().getDb().setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    SqLiteHelper.getInstance().getDb().endTransaction();
                }
                if (question_count > 0) {
                    SkinManager.get().setTextViewColor(childViewHolder.tv_title, R.color.color_333333);
                    SkinManager.get().setTextViewColor(childViewHolder.tv_num, R.color.color_666666);
                } else {
                    SkinManager.get().setTextViewColor(childViewHolder.tv_title, R.color.color_c5c5c5);
                    SkinManager.get().setTextViewColor(childViewHolder.tv_num, R.color.color_c5c5c5);
                }
                childViewHolder.tv_num.setText(finish_count + "/" + question_count);
                childViewHolder.progress_bar_h.setProgress(question_count > 0 ? new Double((finish_count * 100) / question_count).intValue() : 0);
                childViewHolder.progress_bar_h.setSecondaryProgress(question_count > 0 ? new Double((right_count * 100) / question_count).intValue() : 0);
                // Unlike the group marker, this one does not depend on whether the group is
                // expanded.
                if (!StringUtils.isTrimEmpty(doingChapter) && doingChapter.equals(chapterBean.getChapter_id())) {
                    childViewHolder.img_continue.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.img_continue.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param i  the position of the group that the child resides in
     * @param i1 the position of the child with respect to other
     *           children in the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private class ChildViewHolder {

        TextView tv_title;
        TextView tv_num;
        TextView img_continue;
        ProgressBar progress_bar_h;
        LinearLayout ll_progress;
        ImageView item_right_lock_img;

        public ChildViewHolder(View view) {

            tv_title = view.findViewById(R.id.tv_title);
            tv_num = view.findViewById(R.id.tv_num);
            img_continue = view.findViewById(R.id.img_continue);
            progress_bar_h = view.findViewById(R.id.progress_bar_h);
            ll_progress = view.findViewById(R.id.item_right_layout);
            item_right_lock_img = view.findViewById(R.id.item_right_lock_img);
        }
    }

    private class GroupViewHolder {

        private TextView tv_title;
        private TextView tv_num;
        private LinearLayout item_right_progress_layout;
        ImageView iv_open_type;
        TextView img_continue;
        ProgressBar progress_bar_h;
        private ImageView item_right_lock_img;

        public GroupViewHolder(View view) {
            tv_title = view.findViewById(R.id.tv_title);
            tv_num = view.findViewById(R.id.tv_num);
            img_continue = view.findViewById(R.id.img_continue);
            iv_open_type = view.findViewById(R.id.iv_open_type);
            progress_bar_h = view.findViewById(R.id.progress_bar_h);
            item_right_lock_img = view.findViewById(R.id.item_right_lock_img);
            item_right_progress_layout = view.findViewById(R.id.item_right_progress_layout);
        }
    }

    public String getDoingChapter() {
        return doingChapter;
    }

    public void setDoingChapter(String doingChapter) {
        this.doingChapter = doingChapter;
    }

    public List<ChapterBean> getList() {
        return list;
    }

    /**
     * A null list is stored as an empty list. Views are not refreshed here, so the caller must
     * notify the adapter.
     */
    public void setList(List<ChapterBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public String getDoingParent() {
        return doingParent;
    }

    public void setDoingParent(String doingParent) {
        this.doingParent = doingParent;
    }

    /**
     * Supplies the unlock data read by isUnlock. While offline, a null or empty list makes
     * isUnlock fall back to the cached list.
     */
    public void setUnLockList(List<LockChapterBean> list) {
        if (!NetworkUtils.isConnected()) {
            unLockList = (ArrayList<LockChapterBean>) SharedPreferencesUtil.getInstance().getObject("health_chapter_unlock_list");
        }
        this.unLockList = list;
    }

    /**
     * A chapter counts as unlocked only if some entry lists its chapter_id with is_unlock "1"; no
     * match means locked. While online the list is used as set, so it must be non-null before
     * children are bound.
     */
    public boolean isUnlock(ChapterBean chapterBean) {
        // 离线时使用本地缓存的解锁列表
        if (!NetworkUtils.isConnected()) {
            if (unLockList == null || unLockList.size() == 0) {
                unLockList = (ArrayList<LockChapterBean>) SharedPreferencesUtil.getInstance().getObject("health_chapter_unlock_list");
                if (unLockList == null || unLockList.size() == 0) {
                    // With nothing cached, every child shows as locked. Because the list stays
                    // empty, the cache is read again on the next call.
                    unLockList = new ArrayList<>();
                }
            }
        }
        for (LockChapterBean lockChapterBean : unLockList) {
            // Entries without a chapter list are skipped, and each listed child must have a
            // non-null chapter_id.
            if (lockChapterBean.getChapter_list() != null)
            for (LockChapterChildBean childBean : lockChapterBean.getChapter_list()) {
                if (childBean.getChapter_id().equals(chapterBean.getChapter_id())) {
                    // A match with any other value does not stop the search, so a later entry with
                    // the same id and "1" still unlocks the chapter.
                    if (childBean.is_unlock().equals("1")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
