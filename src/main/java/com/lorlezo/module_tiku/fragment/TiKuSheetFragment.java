/*
 * Shows a vertical list of TiKuQuestionSheetBean entries that it fetches through
 * TiKuSheetPresenter. Pull-to-refresh, load-more and every onResume all make the same presenter
 * getData() call, which takes no paging arguments. The presenter answers through showData, which
 * stops both loading indicators and replaces the whole list. One backing list is kept and handed
 * to the adapter on each result.
 */
package com.lorlezo.module_tiku.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetActivity;
import com.lorlezo.module_tiku.adapter.TiKuSheetAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 题单页
 */
public class TiKuSheetFragment extends BasePresenterFragment<String, TiKuSheetContract.View, TiKuSheetContract.Presenter> implements TiKuSheetContract.View {
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private TiKuSheetAdapter mTiKuQuestionSheetAdapter;
    /**
     * Created with the fragment and also returned by getPresenter, so the base class and getData
     * talk to the same presenter instance.
     */
    private TiKuSheetPresenter mPresenter = new TiKuSheetPresenter();
    /**
     * Reused for every result: showData clears and refills it rather than assigning a new list.
     */
    private List<TiKuQuestionSheetBean> listSheet = new ArrayList<>();

    @NotNull
    @Override
    public IPresenter<TiKuSheetContract.View> getPresenter() {
        return mPresenter;
    }


    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TiKuSheetActivity) mActivity).setDefaultTitle("题单");
        // Both views must be found before initRecyclerView and addListener, which dereference
        // them.
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        // The adapter starts empty and shows nothing until the first showData call.
        mTiKuQuestionSheetAdapter = new TiKuSheetAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mTiKuQuestionSheetAdapter);

    }

    @Override
    protected void initData() {
        super.initData();


    }

    private void addListener() {
        // Refresh and load-more both call the same unpaged getData, so a load-more refetches the
        // full list instead of appending a next page.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {

        mPresenter.getData();
    }

    @Override
    public void showData(@NotNull ArrayList<TiKuQuestionSheetBean> list) {
        // Called first so that whichever indicator started the request stops, whether it was a
        // refresh or a load-more.
        finishLoadData();
        listSheet.clear();
        listSheet.addAll(list);
        // The same listSheet instance is passed on every call, with its contents already replaced.
        mTiKuQuestionSheetAdapter.setNewData(listSheet);

    }

    public void finishLoadData() {
        // Both are finished because the result handler cannot tell which gesture triggered the
        // request.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initData means the list is fetched on first display and
        // again each time the fragment returns to the foreground.
        getData();
    }
}
