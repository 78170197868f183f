/*
 * Shows collected questions grouped by exam year in an expandable list. Opening a year's sub-item
 * launches TiKuAnswerCardActivity with that year and unit. Data is requested once in initData
 * using TiKuHelper.getYears(). It is requested again whenever an "update_question_collect" string
 * event reaches onEvent. showData copies results into `mList`, the same list the adapter was built
 * with. The group-click handler keeps `currentPosition` so that at most one year is expanded.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.CollectYearSubjectContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuYearListAdapter;
import com.lorlezo.module_tiku.presenter.CollectYearSubjectPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class CollectYearSubjectFragment extends BasePresenterFragment<String, CollectYearSubjectContract.View, CollectYearSubjectContract.Presenter> implements CollectYearSubjectContract.View {

    private ExpandableListView expandableListView;
    /**
     * Index of the expanded group, or -1 when none is open. It is kept only by the group-click
     * handler.
     */
    private int currentPosition = -1;
    private ArrayList<ChapterBean> mList = new ArrayList<>();
    private TiKuYearListAdapter mAdapter;
    private CollectYearSubjectPresenter mPresenter = new CollectYearSubjectPresenter();
    private View null_data_layout;

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_year_subject;
    }

    @Override
    protected void initView() {
        super.initView();
        expandableListView = mView.findViewById(R.id.home_year_list_expandableListView);
        null_data_layout = mView.findViewById(R.id.null_data_layout);
        mAdapter = new TiKuYearListAdapter(mActivity, mList, 1);
        expandableListView.setAdapter(mAdapter);
        TiKuHelper.setDivider(expandableListView);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int i, long l) {
                // For example, with group 2 open, tapping group 5 expands 5, collapses 2 and
                // stores 5. Tapping 5 again collapses it and resets the index to -1.
                if (currentPosition >= 0) {
                    if (currentPosition == i) {
                        expandableListView.collapseGroup(i);
                        currentPosition = -1;
                    } else {
                        expandableListView.expandGroup(i);
                        expandableListView.collapseGroup(currentPosition);
                        currentPosition = i;
                    }
                } else {
                    expandableListView.expandGroup(i);
                    currentPosition = i;
                }
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Navigates only when the group has second-level chapters. childPosition indexes into
                // getChapterTwo().
                if (mList.get(groupPosition).getChapterTwo().size() > 0) {
                    Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                    // The group's unit goes out as "year" and the child's unit as "unit", with
                    // source_type 3 and type 2.
                    intent.putExtra("year", mList.get(groupPosition).getUnit());
                    intent.putExtra("like", like);
                    intent.putExtra("source_type", 3);
                    intent.putExtra("type", 2);
                    intent.putExtra("chapter_is_unlock", false);
                    intent.putExtra("unit", mList.get(groupPosition).getChapterTwo().get(childPosition).getUnit());
                    intent.putExtra("title",mList.get(groupPosition).getChapterTwo().get(childPosition).getTitle());
                    startActivity(intent);
                }
                // Every child tap is consumed, including taps in groups with no second-level
                // chapters, which do nothing.
                return true;
            }
        });
    }

    private String like;

    @Override
    protected void initData() {
        super.initData();
        like = TiKuHelper.getYears();
        // This is the only load in the normal lifecycle; onResume does not refetch, so later
        // refreshes rely on onEvent.
        mPresenter.getData(like);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showData(@NotNull List<? extends ChapterBean> list) {
        if (list.size() > 0) {
            null_data_layout.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place instead of reassigned, so the adapter's
            // list reference stays valid before setDataList is called.
            mList.clear();
            mList.addAll(list);
            mAdapter.setDataList(mList);
        } else {
            // An empty result only hides the list. `mList` keeps its previous contents.
            null_data_layout.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }
    }
    @Subscribe
    public void onEvent(String msg) {
        // Every String event arrives here, but only this exact message triggers a reload, using
        // the `like` value from initData.
        if (msg.equals("update_question_collect")) {
            mPresenter.getData(like);

        }
    }
}
