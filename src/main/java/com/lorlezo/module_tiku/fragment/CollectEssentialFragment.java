/*
 * Lists collected essential chapters in an expandable list grouped by category, and lets the user
 * open a chapter's essential cards. initView builds the adapter over the `list` field and sets up
 * three listeners. Expanding a group collapses all others. Tapping a group toggles it only when
 * its cate_num is above zero. Tapping a child routes to the card activity through ARouter.
 * onResume asks the presenter for data only while `update` is true. The presenter's
 * showTestCenterCateChapterList callback swaps in the new list, clears the flag and refreshes the
 * adapter, and a child tap sets the flag again so the list reloads on return.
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

public class CollectEssentialFragment extends BasePresenterFragment<String, CollectEssentialContract.View, CollectEssentialContract.Presenter> implements CollectEssentialContract.View {

    private CollectEssentialExpandAdapter adapter;
    private CollectEssentialPresenter mPresenter = new CollectEssentialPresenter();
    private SuperExpandableListView ex_list_view;
    /**
     * Starts true so the first onResume loads data, is cleared when data arrives, and is set again
     * just before leaving for a chapter.
     */
    private boolean update = true;//是否更新

    /**
     * The child-click handler reads chapters from this field rather than from the adapter, so
     * showTestCenterCateChapterList must replace both together to keep positions in step.
     */
    private List<TestCenterCateChapterBean> list = new ArrayList<TestCenterCateChapterBean>();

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
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        TiKuHelper.setDivider(ex_list_view);
        adapter = new CollectEssentialExpandAdapter(mActivity, list);
        ex_list_view.setAdapter(adapter);
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapses every group except the one just expanded, so at most one group is open
                // at a time.
                for (int j = 0; j < adapter.getGroupCount(); j++) {
                    if (j != i) {
                        ex_list_view.collapseGroup(j);
                    }
                }
            }
        });
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                String cate_num = ((TestCenterCateChapterBean) adapter.getGroup(groupPosition)).getCate_num();
                // A group whose cate_num is blank or not above zero, for example "0", neither
                // expands nor collapses when tapped.
                if (!StringUtils.isTrimEmpty(cate_num) && Integer.valueOf(cate_num) > 0) {
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else {
                        expandableListView.expandGroup(groupPosition, false);
                    }
                }
                // Returning true consumes the tap, so the list's own toggle does not run on top of
                // the manual one and undo it.
                return true;
            }
        });
        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                if (list.get(groupPosition) != null
                        && list.get(groupPosition).getChapter_list() != null
                        && list.get(groupPosition).getChapter_list().get(childPosition) != null) {
                    // A chapter whose chapter_num is "0" opens nothing; returning false leaves the
                    // tap to the list's default handling.
                    if (list.get(groupPosition).getChapter_list().get(childPosition).getChapter_num().equals("0")) {
                        return false;
                    }
                    // Raised before navigating so that the onResume after returning from the card
                    // screen fetches fresh data.
                    update = true;
                    // The chapter title is sent under both "title" and "chapterTitle", together
                    // with the chapter id and type 2.
                    ARouter.getInstance().build("/module_tiku/TiKuEssentialCardActivity")
                            .withString("title",list.get(groupPosition).getChapter_list().get(childPosition).getTitle())
                            .withString("chapter_id",list.get(groupPosition).getChapter_list().get(childPosition).getChapter_id())
                            .withString("chapterTitle",list.get(groupPosition).getChapter_list().get(childPosition).getTitle())
                            .withInt("type", 2).navigation();
                }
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
        if (update) {
            mPresenter.getTestCenterCateChapterList("1");
        }
    }

    @Override
    public void showTestCenterCateChapterList(@NotNull ArrayList<TestCenterCateChapterBean> list) {
        update = false;
        this.list = list;
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }
}
