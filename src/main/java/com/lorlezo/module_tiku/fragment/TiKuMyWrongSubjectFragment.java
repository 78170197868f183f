/*
 * Lists the user's wrong questions grouped by subject in an expandable list, one group open at a
 * time. initData reads the like value once; onResume asks the presenter for data while the update
 * flag is set, and the presenter replies through showData, which swaps in the list and clears the
 * flag. Tapping a child opens TiKuAnswerCardActivity with the parent and child chapter ids and
 * titles, and sets the flag again so the list reloads when the user comes back.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuMySubjectExpandAdapter;
import com.lorlezo.module_tiku.contract.TiKuMyWrongSubjectContract;
import com.lorlezo.module_tiku.presenter.TiKuMyWrongSubjectPresenter;
import com.lorlezo.module_tiku.widget.SuperExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TiKuMyWrongSubjectFragment extends BasePresenterFragment<String, TiKuMyWrongSubjectContract.View, TiKuMyWrongSubjectContract.Presenter> implements TiKuMyWrongSubjectContract.View {

    private TiKuMyWrongSubjectPresenter mPresenter = new TiKuMyWrongSubjectPresenter();
    private SuperExpandableListView ex_list_view;
    private TiKuMySubjectExpandAdapter adapter;
    /**
     * Read once in initData and reused for every getData call and for the answer-card intent.
     */
    private String like;
    /**
     * Starts true so the first onResume loads; showData clears it, and a child tap sets it again
     * so returning from the answer card reloads.
     */
    private boolean update = true;
    private List<SubjectItemBean> list = new ArrayList<>();

    public static TiKuMyWrongSubjectFragment getInstance(int position) {
        return new TiKuMyWrongSubjectFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NotNull
    @Override
    public IPresenter<TiKuMyWrongSubjectContract.View> getPresenter() {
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
        TiKuHelper.setDivider(ex_list_view);
        ex_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behaviour: expanding group 2 while group 0 is open collapses group 0,
                // leaving only group 2 open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        ex_list_view.collapseGroup(i);
                    }
                }
            }
        });
        ex_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Groups whose getNumber() is 0 or less ignore taps entirely, so empty subjects
                // can never expand.
                if (((SubjectItemBean) adapter.getGroup(groupPosition)).getNumber() > 0) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                }
                // Returning true consumes the click, so the list's own toggle does not run on top
                // of the manual expand or collapse.
                return true;
            }
        });

        ex_list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Only SubjectItemBean children launch the answer card; any other child type is
                // ignored.
                if (adapter.getChild(groupPosition, childPosition) != null) {
                    if (adapter.getChild(groupPosition, childPosition) instanceof SubjectItemBean) {
                        update = true;
                        Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                        intent.putExtra("chapterTitle", ((SubjectItemBean) adapter.getGroup(groupPosition)).getTitle());
                        intent.putExtra("chapter_id", ((SubjectItemBean) adapter.getChild(groupPosition, childPosition)).getChapter_id());
                        // The group supplies the parent chapter id and chapter title, and the
                        // child supplies its own chapter id and the page title.
                        intent.putExtra("chapter_parent_id", ((SubjectItemBean) adapter.getGroup(groupPosition)).getChapter_id());
                        intent.putExtra("like", like);
                        intent.putExtra("type", 1);
                        intent.putExtra("chapter_is_unlock", false);
                        intent.putExtra("source_type", 1);
                        intent.putExtra("title", ((SubjectItemBean) adapter.getChild(groupPosition, childPosition)).getTitle());
                        startActivity(intent);
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the launch.
                return false;
            }
        });
        // The listeners above read adapter only when events fire, so creating it after registering
        // them still works.
        adapter = new TiKuMySubjectExpandAdapter(mActivity, list);
        ex_list_view.setAdapter(adapter);
        // The base class's null-data view is shown whenever the adapter reports no groups.
        ex_list_view.setEmptyView(showNullDataView());
    }


    @Override
    protected void initData() {
        super.initData();
        like = TiKuHelper.getYearsByLike();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading after showData has succeeded, unless a child tap has set update again.
        if (update) {
            mPresenter.getData(like);
        }
    }

    @Override
    public void showData(List<SubjectItemBean> list) {
        // A null list is ignored and update stays true, so the next onResume retries the request.
        if (list != null) {
            this.list = list;
            update = false;
            // The adapter is handed the new list directly; replacing the field alone would not
            // change what the list displays.
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
