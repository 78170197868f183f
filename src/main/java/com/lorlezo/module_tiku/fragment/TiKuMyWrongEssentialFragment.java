/*
 * Shows chapters grouped under categories in an expandable list, where only a group with a
 * positive count opens and opening one group collapses all the others. onResume requests the list
 * with "10" while update is true. showTestCenterCateChapterList clears update and swaps in the new
 * list, and tapping a child sets update again, so the list reloads when the user comes back. A
 * child with a non-zero chapter count opens TiKuEssentialCardActivity with its chapter id, title
 * and type 10.
 */
package com.lorlezo.module_tiku.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.CollectEssentialContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.adapter.CollectEssentialExpandAdapter;
import com.lorlezo.module_tiku.presenter.CollectEssentialPresenter;
import com.lorlezo.module_tiku.widget.SuperExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的错题
 */
public class TiKuMyWrongEssentialFragment extends BasePresenterFragment<String, CollectEssentialContract.View,
        CollectEssentialContract.Presenter> implements CollectEssentialContract.View{
    private CollectEssentialPresenter mPresenter = new CollectEssentialPresenter();
    private SuperExpandableListView ex_list_view;
    private CollectEssentialExpandAdapter adapter;
    private View null_data_layout;
    /**
     * Starts true so that the first onResume loads. After data arrives, resumes do not reload
     * until a child tap sets it again.
     */
    private boolean update=true;
    /**
     * The adapter starts with this empty list. showTestCenterCateChapterList later replaces both
     * this field and the adapter's list with the received list.
     */
    private List<TestCenterCateChapterBean> list=new ArrayList<>();

    @NotNull
    @Override
    public IPresenter<CollectEssentialContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_collect_essential;
    }

    @Override
    protected void initView() {
        super.initView();
        ex_list_view =  mView.findViewById(R.id.ex_list_view);
        null_data_layout = mView.findViewById(R.id.null_data_layout);
        TiKuHelper.setDivider(ex_list_view);
        adapter = new CollectEssentialExpandAdapter(mActivity,list);
        ex_list_view.setAdapter(adapter);
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Each expansion collapses every other group. For example, with 4 groups,
                // expanding group 2 collapses groups 0, 1 and 3.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        ex_list_view.collapseGroup(i);
                    }
                }
            }
        });
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A blank count, or one that is zero or less, leaves the group unchanged.
                // Returning true consumes the click, so only this code toggles the group, and it
                // expands without animation.
                String num = ((TestCenterCateChapterBean) adapter.getGroup(groupPosition)).getCate_num();
                if (!StringUtils.isTrimEmpty(num) && Integer.valueOf(num) > 0) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                }
                return true;
            }
        });

        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A null group, null chapter list or null child consumes the click and does
                // nothing.
                if (list.get(groupPosition) == null || list.get(groupPosition).getChapter_list() == null||list.get(groupPosition).getChapter_list().get(childPosition)==null) {
                    return true;
                }
                // A chapter whose count is "0" returns false, so the default click handling runs
                // and nothing is opened.
                if (list.get(groupPosition).getChapter_list().get(childPosition).getChapter_num().equals("0")) {
                    return false;
                }
                // Set before leaving so that the list reloads in onResume when the user returns.
                update=true;
                ARouter.getInstance()
                        .build("/module_tiku/TiKuEssentialCardActivity")
                        .withString("title", list.get(groupPosition).getChapter_list().get(childPosition).getTitle())
                        .withString("chapter_id", list.get(groupPosition).getChapter_list().get(childPosition).getChapter_id())
                        .withString("chapterTitle", list.get(groupPosition).getChapter_list().get(childPosition).getTitle())
                        .withInt("type", 10)
                        .navigation();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while update is set, so returning from other screens keeps the current
        // list.
        if (update) {
            mPresenter.getTestCenterCateChapterList("10");
        }
    }

    @Override
    public void showTestCenterCateChapterList(@NotNull ArrayList<TestCenterCateChapterBean> list) {
        // On an empty result only the visibility changes: the empty layout shows and the list is
        // hidden. The adapter keeps its old rows while hidden.
        update = false;
        this.list=list;
        if (list.isEmpty()) {
            null_data_layout.setVisibility(View.VISIBLE);
            ex_list_view.setVisibility(View.GONE);
        } else {
            null_data_layout.setVisibility(View.GONE);
            ex_list_view.setVisibility(View.VISIBLE);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
