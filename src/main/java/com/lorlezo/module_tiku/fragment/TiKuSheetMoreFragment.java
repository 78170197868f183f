/*
 * Displays a paged three-column grid of TiKuQuestionSheetMoreBean items for the category id taken
 * from the host activity's intent. initData requests page 1, refresh resets the page to 1, and
 * load-more increments it. Every request goes through getDataBatch with cate_id, page and
 * pageSize. Results arrive in updateDataView, which replaces the list on page 1 and appends on
 * later pages, while updateDataViewError rolls back the page counter. A tap sends a logged-in user
 * to sheet details or to a shop page, depending on unlock state and service id.
 */
package com.lorlezo.module_tiku.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.adapter.ItemSheetPicAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetMorePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 更多题单
 */
public class TiKuSheetMoreFragment extends BasePresenterFragment<String, TiKuSheetMoreContract.View, TiKuSheetMoreContract.Presenter> implements TiKuSheetMoreContract.View {

    private TiKuSheetMorePresenter mPresenter = new TiKuSheetMorePresenter();
    /**
     * initRecyclerView replaces this instance, so the adapter created here is never attached to
     * the RecyclerView.
     */
    private ItemSheetPicAdapter adapter = new ItemSheetPicAdapter();
    private RecyclerView recycler_view;
    private SmartRefreshLayout smart_refresh;
    /**
     * 1-based page counter shared by the listeners, getDataBatch, updateDataView and the error
     * handler; it must match the page that was last requested.
     */
    private int page = 1;
    /**
     * Also the threshold that updateDataView uses to decide whether more pages exist.
     */
    private int pageSize = 20;
    /**
     * Handed to the adapter once and then mutated in place, so adapter positions index straight
     * into it.
     */
    private List<TiKuQuestionSheetMoreBean> list = new ArrayList<>();
    private String cate_id;

    @Override@NotNull public IPresenter getPresenter(){
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_more;
    }

    @Override
    protected void initView() {
        super.initView();
        recycler_view = mView.findViewById(R.id.recycler_view);
        smart_refresh=mView.findViewById(R.id.smart_refresh);
        // Whatever is read here, including null when the extra is absent, is passed unchanged to
        // every presenter request.
        cate_id = mActivity.getIntent().getStringExtra("cate_id");
        String cateName = mActivity.getIntent().getStringExtra("cate_name");
        // The default title is kept unless a category name was supplied.
        if (cateName != null) {
            ((TiKuSheetMoreActivity) mActivity).setDefaultTitle(cateName);

        }
        initRecyclerView();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page =1;
                getDataBatch();


            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getDataBatch();

            }
        });
    }

    private void initRecyclerView() {
        adapter = new ItemSheetPicAdapter();
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        // The adapter is bound to the same list that the click handler reads with
        // list.get(position).
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored entirely when the user is not logged in.
                if (UserUtils.Static.isLogin()){
                    TiKuQuestionSheetMoreBean o = list.get(position);
                    // Only an unlock value of "1" counts as unlocked. Locked sheets with no
                    // service id (null or blank after trimming) still open details, and the rest
                    // open the shop detail page with that service id as goods_id.
                    if ("1".equals(o.getIs_unlock())) {
                        ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").withSerializable("mTiKuQuestionSheetMoreBean", o).withString("sheet_id", o.getSheet_id()).navigation();
                    } else {
                        if (StringUtils.isTrimEmpty(o.getService_id())){
                            ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").withSerializable("mTiKuQuestionSheetMoreBean", o).withString("sheet_id", o.getSheet_id()).navigation();
                        }else {
                            ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id",o.getService_id()).withInt("is_shop",1).navigation();
                        }

                    }
                }else {
                    return;
                }



            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getDataBatch();
    }

    private void getDataBatch(){
        // Single request path; the caller sets page before calling.
        mPresenter.updateData(cate_id,page,pageSize);
    }

    @Override
    public void updateDataView(@NotNull List<TiKuQuestionSheetMoreBean> list) {
        finishLoadData();
        // A null result is treated as an empty page.
        if (list == null) {
            list = new ArrayList<>();
        }
        // With pageSize 20, a reply of 13 items disables load-more. A reply of exactly 20 keeps it
        // enabled, and if the next page then returns 0 items, that reply disables it.
        if (list.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page 1 replaces the accumulated items, while later pages append to them.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list.addAll(list);
        }
        adapter.setNewData(this.list);
    }

    @Override
    public void updateDataViewError() {
        finishLoadData();
        // Undoes the increment from onLoadMore so that the next load-more requests the same page
        // again; page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort("连接失败，请稍后重试");
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        if (!StringUtils.isTrimEmpty(event) && event.equals("pay_sucess")||event.equals("wx_pay_success")) {
            page=1;
            getDataBatch();
        }

    }
}
