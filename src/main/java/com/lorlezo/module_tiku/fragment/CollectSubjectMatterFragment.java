/*
 * Shows the user's collected questions as an expandable list of chapter groups and their
 * sub-chapters. A sub-chapter tap opens TiKuAnswerCardActivity for the collected questions.
 * initData reads the `like` value that onResume passes to the presenter. The presenter answers
 * through showData. Data is fetched only while `update` is true. A successful, non-empty load
 * clears the flag, and a sub-chapter tap sets it again. Listeners are attached before the adapter
 * is created, which works because they read the `adapter` field only when a tap or expand happens.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.CollectSubjectMatterContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuMySubjectExpandAdapter;
import com.lorlezo.module_tiku.presenter.CollectSubjectMatterPresenter;
import com.lorlezo.module_tiku.widget.SuperExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectSubjectMatterFragment extends BasePresenterFragment<String, CollectSubjectMatterContract.View, CollectSubjectMatterContract.Presenter> implements CollectSubjectMatterContract.View {


    private TiKuMySubjectExpandAdapter adapter;
    private SuperExpandableListView ex_list_view;
    private LinearLayout layout_no_data;
    private CollectSubjectMatterPresenter mPresenter = new CollectSubjectMatterPresenter();
    private List<SubjectItemBean> list = new ArrayList<>();
    /**
     * True until a non-empty result arrives. An empty or null result leaves it true, so each later
     * onResume retries the fetch.
     */
    private boolean update = true;

    @Override
    public IPresenter<CollectSubjectMatterContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_collect_subject_matter;
    }

    @Override
    protected void initView() {
        super.initView();
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        layout_no_data = mView.findViewById(R.id.layout_no_data);
        TiKuHelper.setDivider(ex_list_view);
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group other than the one just expanded, so only one group stays
                // open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        ex_list_view.collapseGroup(i);
                    }
                }
            }
        });
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                SubjectItemBean group = (SubjectItemBean) adapter.getGroup(i);
                // Groups whose number is zero or less ignore taps, so an empty chapter never
                // opens.
                if (group.getNumber() > 0) {
                    if (expandableListView.isGroupExpanded(i)) {
                        expandableListView.collapseGroup(i);
                    } else {
                        expandableListView.expandGroup(i, false);
                    }
                }
                // Consuming the tap stops the list's default toggle from reversing the manual
                // expand or collapse.
                return true;
            }
        });
        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // The instanceof test guards the cast below; a child of any other type, or a null
                // child, makes the tap do nothing.
                if (adapter.getChild(groupPosition, childPosition) != null
                        && adapter.getChild(groupPosition, childPosition) instanceof SubjectItemBean
                ) {
                    SubjectItemBean subItem = (SubjectItemBean) adapter.getChild(groupPosition, childPosition);
                    if (subItem.getNumber() > 0) {
                        // Set before leaving so that coming back from the answer card triggers a
                        // reload in onResume.
                        update = true;
                        Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                        // The group supplies the chapter title and the parent chapter id. The
                        // child supplies its own chapter id and title. `like` comes from initData,
                        // and type is 2 with source_type 1.
                        intent.putExtra("chapterTitle", ((SubjectItemBean) adapter.getGroup(groupPosition)).getTitle());
                        intent.putExtra("chapter_id", subItem.getChapter_id());
                        intent.putExtra("chapter_parent_id", ((SubjectItemBean) adapter.getGroup(groupPosition)).getChapter_id());
                        intent.putExtra("like", like);
                        intent.putExtra("chapter_is_unlock", false);
                        intent.putExtra("type", 2);
                        intent.putExtra("source_type", 1);
                        intent.putExtra("title",((SubjectItemBean) adapter.getChild(groupPosition,childPosition)).getTitle());
                        startActivity(intent);
                    }
                }
                // Unlike the group handler, this returns false even after starting the activity,
                // so the list's default child-click handling still runs.
                return false;
            }
        });
        adapter = new TiKuMySubjectExpandAdapter(mActivity, list);
        ex_list_view.setAdapter(adapter);
    }

    /**
     * Filled in initData and read in onResume, so initData must run before the first onResume for
     * the fetch to carry a value.
     */
    private String like;

    @Override
    protected void initData() {
        super.initData();
        like = TiKuHelper.getYearsByLike();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (update) {
            mPresenter.getData(like);
        }
    }

    @Override
    public void showData(@NotNull List<? extends SubjectItemBean> list) {
        // Only a non-empty result replaces the data. Otherwise the no-data layout is shown and the
        // adapter keeps whatever it held before.
        if (list != null && list.size() > 0) {
            update = false;
            // The incoming wildcard list is cast to a concrete list so that the field and the
            // adapter share the same instance.
            this.list = (List<SubjectItemBean>) list;
            adapter.setList(this.list);
            adapter.notifyDataSetChanged();
            layout_no_data.setVisibility(View.GONE);
            ex_list_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data.setVisibility(View.VISIBLE);
            ex_list_view.setVisibility(View.GONE);
        }
    }
}
