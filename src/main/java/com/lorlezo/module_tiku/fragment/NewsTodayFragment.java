/*
 * Shows a paged news list loaded through the presenter, where pull-to-refresh reloads page 1 and
 * load-more fetches the next page. The presenter replies through updateDataView, and a sum of 1
 * marks the reply to the one-item unlock probe rather than a page of the list. updateDataViewError
 * stops the indicators and steps back a failed load-more. The page counter, the accumulated list
 * and is_unlock are shared by the listeners, the callbacks and the item click handler. Depending
 * on each item's unlock value, a tap opens either a shop detail screen or a web detail screen.
 */
package com.lorlezo.module_tiku.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.InformationData;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.adapter.TiKuNewsTodayAdapter;
import com.lorlezo.module_tiku.contract.NewsTodayContract;
import com.lorlezo.module_tiku.presenter.NewsTodayPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsTodayFragment extends BasePresenterFragment<String, NewsTodayContract.View
        , NewsTodayContract.Presenter>
        implements NewsTodayContract.View {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smart_refresh;
    private TiKuNewsTodayAdapter adapter;
    /**
     * Created together with the field, so getPresenter can return it at any point of the
     * fragment's lifecycle.
     */
    private NewsTodayPresenter mPresenter = new NewsTodayPresenter();
    /**
     * Page numbers start at 1: refresh resets the page, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Holds every loaded page, and item clicks index into it by adapter position, so it must stay
     * in step with the data given to the adapter.
     */
    private List<InformationData> list = new ArrayList<>();
    private String searchContent = "";
    /**
     * Starts at 0 and can only become 1; once it is 1, onResume stops probing and later replies no
     * longer change it.
     */
    private int is_unlock;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_news_today;
    }

    protected void initView() {
        super.initView();
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        smart_refresh = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
        initRecyclerView();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Probes the unlock state again on each resume, so a change made while another screen was
        // shown is picked up.
        getIsUnlock();
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes updateDataView replace the list instead of appending
                // to it.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; updateDataViewError undoes this if the load
                // fails.
                page++;
                getDataBatch();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new TiKuNewsTodayAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an item whose is_unlock is exactly "0" opens the shop detail for its
                // service_id; a blank or any other value opens the item's URL.
                if (!StringUtils.isTrimEmpty(list.get(position).getIs_unlock()) && "0".equals(list.get(position).getIs_unlock())) {
                    ARouter.getInstance().build("/find/ShopDetailActivity")
                            .withString("goods_id", list.get(position).getService_id())
                            .withInt("is_shop", 1)
                            .navigation();
                } else {
                    // In night mode, is_night=1 is appended with '&' directly, so the URL is
                    // expected to already carry a query string.
                    ARouter.getInstance().build("/module_tiku/NewsDetailActivity")
                            .withString("web_view_title", "查看详情")
                            .withString("web_view_url", NightModeUtil.isNightMode() ? list.get(position).getUrl()+"&is_night=1" : list.get(position).getUrl())
                            .navigation();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The divider colour is chosen once at setup from TiKuHelper's night-mode check, while
        // clicks check NightModeUtil at click time.
        if (TiKuHelper.isNightMode()) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
        } else {
            recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, 0, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
        }
        recyclerView.setAdapter(adapter);
    }


    protected void initData() {
        super.initData();
        // Loads the first page; the unlock probe is sent separately from onResume.
        getDataBatch();
    }

    @Override
    public void updateDataView(@NotNull ArrayList<InformationData> data, int sum) {
        // The refresh and load-more indicators are stopped first, whatever the reply holds.
        finishLoadData();
        if (data == null) {
            data = new ArrayList<>();
        }
        // A sum of 1 is handled as the reply to getIsUnlock's one-item request: only the flag is
        // updated and the list is left untouched.
        if (sum == 1) {
            if (data.size() > 0 && is_unlock == 0) {
                is_unlock = "1".equals(data.get(0).getIs_unlock()) ? 1 : 0;
            }
            adapter.setIs_unlock(is_unlock);
            adapter.notifyDataSetChanged();
            return;
        }
        // A page shorter than sum means there are no more pages, e.g. 12 items against 20 disables
        // load-more, while a full 20 keeps it on.
        if (data.size() < sum) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            list.clear();
            list.addAll(data);
        } else {
            list.addAll(data);
        }
        adapter.setIs_unlock(is_unlock);
        // The flag and searchContent, which stays empty in this class, are applied before the list
        // reaches the adapter.
        adapter.updateSearch(searchContent, getContext());
        adapter.setNewData(list);
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    private void getDataBatch() {
        // Requests the current page with pageSize items and type "1"; getIsUnlock instead uses
        // type "2" with page 1 and size 1.
        mPresenter.updateData("", "1", page, pageSize);
    }

    private void getIsUnlock() {
        // Skips the probe once the flag is 1.
        if (is_unlock == 0) {
            mPresenter.updateData("", "2", 1, 1);
        }
    }

    @Override
    public void updateDataViewError() {
        // Only a failed load-more (state Loading past page 1) rolls the page back, so the next
        // pull retries the same page; a failed refresh leaves the page at 1.
        if (smart_refresh.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        finishLoadData();
        ToastUtils.showShort("连接失败，请稍后重试");
    }

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }
}
