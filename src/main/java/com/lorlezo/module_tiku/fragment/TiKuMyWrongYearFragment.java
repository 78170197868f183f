/*
 * Shows the user's wrong questions grouped by year in an expandable list. initData reads like from
 * TiKuHelper.getYears and requests data; the presenter returns it through showData, which switches
 * between the scroll view and the null-data layout. A WRONG_DATE_REFRESH event re-reads like and
 * requests the data again. Group taps are handled by hand so only one year is open, tracked in
 * currentPosition, and child taps open TiKuAnswerCardActivity with the year and unit of the tapped
 * row.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuYearListAdapter;
import com.lorlezo.module_tiku.contract.TiKuMyWrongYearContract;
import com.lorlezo.module_tiku.presenter.TiKuMyWrongYearPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TiKuMyWrongYearFragment extends BasePresenterFragment<String, TiKuMyWrongYearContract.View, TiKuMyWrongYearContract.Presenter> implements TiKuMyWrongYearContract.View {
    private ExpandableListView expandableListView;
    private TiKuMyWrongYearPresenter mPresenter = new TiKuMyWrongYearPresenter();
    private String like;
    private TiKuYearListAdapter mAdapter;
    /**
     * -1 means no group is open; otherwise it holds the index of the single expanded group.
     */
    private int currentPosition = -1;

    private View null_data_layout;

    public static TiKuMyWrongYearFragment getInstance(int position) {
        return new TiKuMyWrongYearFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_year_subject;
    }

    private NestedScrollView scrollView;

    @Override
    protected void initView() {
        super.initView();
        int year = (int) SharedPreferencesUtil.getInstance().getValue("ti_ku_year", 2019);
        expandableListView = mView.findViewById(R.id.home_year_list_expandableListView);
        null_data_layout = mView.findViewById(R.id.null_data_layout);
        scrollView = mView.findViewById(R.id.scrollView);
        // The adapter starts with an empty list and is filled only through setDataList in
        // showData.
        mAdapter = new TiKuYearListAdapter(mActivity, new ArrayList<>(), 1);
        expandableListView.setAdapter(mAdapter);
        TiKuHelper.setDivider(expandableListView);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Trace: nothing open (-1), tap 2 expands 2 and stores 2; tap 5 expands 5,
                // collapses 2 and stores 5; tap 5 again collapses it and resets to -1.
                if (currentPosition >= 0) {
                    if (currentPosition == groupPosition) {
                        expandableListView.collapseGroup(groupPosition);
                        currentPosition = -1;
                    } else {
                        expandableListView.expandGroup(groupPosition);
                        expandableListView.collapseGroup(currentPosition);
                        currentPosition = groupPosition;
                    }

                } else {
                    expandableListView.expandGroup(groupPosition);
                    currentPosition = groupPosition;
                }
                // Consuming the click stops the list's default toggle from fighting the manual
                // expand and collapse above.
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mActivity, TiKuAnswerCardActivity.class);
                // The group row gives the year through getUnit; the child from getChapterTwo gives
                // its own unit and title, all taken from the adapter's current data at the tapped
                // indices.
                intent.putExtra("year", mAdapter.getData().get(groupPosition).getUnit());
                intent.putExtra("like", like);
                intent.putExtra("source_type", 3);
                intent.putExtra("type", 1);
                intent.putExtra("chapter_is_unlock", false);
                intent.putExtra("unit", mAdapter.getData().get(groupPosition).getChapterTwo().get(childPosition).getUnit());
                intent.putExtra("title", mAdapter.getData().get(groupPosition).getChapterTwo().get(childPosition).getTitle());
                startActivity(intent);
                // The click is left unconsumed, so default child handling still runs after the
                // activity starts.
                return false;
            }
        });
        // The base null-data view is registered as the list's empty view, alongside the manual
        // visibility switching done in showData.
        expandableListView.setEmptyView(showNullDataView());
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses getYears, unlike the subject page, which reads getYearsByLike.
        like = TiKuHelper.getYears();
        mPresenter.getData(like);
        LogUtils.d("重新获取数据了----->");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showData(List<ChapterBean> list) {
        // An empty result hides the scroll view and shows the null-data layout without clearing
        // the adapter, so earlier rows stay in the hidden list.
        if (list.isEmpty()) {
            scrollView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        } else {
            null_data_layout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(EventEnum event) {
        // Other event values are ignored; like is read again so any change since initData is used
        // for the reload.
        if (event == EventEnum.WRONG_DATE_REFRESH) {
            like = TiKuHelper.getYears();
            mPresenter.getData(like);
        }
    }
}
