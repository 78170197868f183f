/*
 * Searches news by keyword and shows the results as a paged list. The search button and the
 * keyboard's search key store the trimmed text and restart at page 1, pull-to-refresh reloads page
 * 1, and load-more asks for the next page; all three go through load() to the presenter.
 * updateDataView replaces or extends list and hands it to the adapter, and updateDataViewError
 * rolls the page back.
 */
package com.lorlezo.module_tiku.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.adapter.TiKuNewsTodayAdapter;
import com.lorlezo.module_tiku.contract.NewsMajorContract;
import com.lorlezo.module_tiku.presenter.NewsMajorPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯 - 按专业搜索: the news whose titles hold the words typed, a page at a time.
 */
public class NewsMajorFragment extends BasePresenterFragment<String, NewsMajorContract.View, NewsMajorContract.Presenter>
        implements NewsMajorContract.View {

    private final NewsMajorPresenter mPresenter = new NewsMajorPresenter();
    /**
     * The rows the adapter shows. setNewData receives this same list, so the click handler can
     * index it by adapter position.
     */
    private final List<InformationData> list = new ArrayList<>();
    private final TiKuNewsTodayAdapter adapter = new TiKuNewsTodayAdapter();
    private SmartRefreshLayout smartRefresh;
    private EditText etSearch;
    /**
     * Starts empty, so the first load in initData asks for page 1 with no keyword. Only search()
     * changes it, so refresh and load-more keep the last search.
     */
    private String searchContent = "";
    /**
     * One-based page number, raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_news_search;
    }

    @NotNull
    @Override
    public IPresenter<NewsMajorContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefresh = mView.findViewById(R.id.smart_refresh);
        etSearch = mView.findViewById(R.id.et_search);
        etSearch.setHint(R.string.news_search_major_hint);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setEmptyView(showNullDataView());
        adapter.setOnItemClickListener((a, view, position) -> {
            InformationData item = list.get(position);
            // An is_unlock of "0" opens the shop page for the item's service_id instead of the
            // article.
            if ("0".equals(item.getIs_unlock())) {
                ARouter.getInstance().build("/find/ShopDetailActivity")
                        .withString("goods_id", item.getService_id())
                        .withInt("is_shop", 1)
                        .navigation();
            } else {
                // In night mode "&is_night=1" is appended to the URL as it is; for example, a URL
                // ending in "?id=7" becomes one ending in "?id=7&is_night=1".
                ARouter.getInstance().build("/module_tiku/NewsDetailActivity")
                        .withString("web_view_title", "查看详情")
                        .withString("web_view_url", NightModeUtil.isNightMode() ? item.getUrl() + "&is_night=1" : item.getUrl())
                        .navigation();
            }
        });
        recyclerView.setAdapter(adapter);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search key; every other editor action returns false and
            // keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mView.findViewById(R.id.tv_search).setOnClickListener(v -> search());
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            load();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request is made, and updateDataViewError steps it back
            // if the request fails.
            page++;
            load();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        load();
    }

    private void search() {
        searchContent = etSearch.getText().toString().trim();
        page = 1;
        load();
    }

    private void load() {
        // Every request from this screen sends the current keyword, the "1" argument, the page and
        // a page size of 20.
        mPresenter.updateData(searchContent, "1", page, pageSize);
    }

    @Override
    public void updateDataView(ArrayList<InformationData> data, int sum) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Load-more is enabled only when this page's size is at least sum. For example, 20 items
        // with sum 20 enable it, and 5 items with sum 20 disable it.
        smartRefresh.setEnableLoadMore(data.size() >= sum);
        // Page 1 means a new search or a refresh, so old rows are dropped; later pages are
        // appended to the end.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.updateSearch(searchContent, mActivity);
        adapter.setNewData(list);
    }

    @Override
    public void updateDataViewError() {
        // For example, a failed load of page 3 sets page back to 2, so the next load-more asks for
        // page 3 again; a failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        ToastUtils.showShort("连接失败，请稍后重试");
    }
}
