/*
 * Shows one category's forum posts in a pull-to-refresh list, with a separate list of pinned top
 * posts above it, both inside a nested scroll view. Every load goes through getDataBatch to the
 * presenter using shared paging and filter fields. The showData and showDataFail callbacks then
 * settle that paging state and fill the two adapters. A tap on a row icon records the row in mark
 * and sends a request; showDataIcon or an event-bus string later flips that row's flags and counts
 * locally. Deleting a post goes through a confirmation dialog and reloads from page one on
 * success.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.adapter.CircleItemAdapter;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.CircleItemTopAdapter;
import com.lorlezo.module_forum.presenter.CircleItemPresenter;
import com.lorlezo.module_my.contract.CircleItemContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Serves both as the contract view that receives presenter results and as the adapter's icon
 * callback, so row actions from CircleItemAdapter arrive in itemOnClickIcon and
 * itemOnClickDelCircle here.
 */
public class CircleItemFragment extends BasePresenterFragment<String, CircleItemContract.View, CircleItemContract.Presenter> implements CircleItemContract.View, CircleItemAdapter.ItemOnClickIcon {

    /**
     * Created with the field, so getPresenter can return it before any view setup; every request
     * in this class goes through this one instance.
     */
    CircleItemPresenter mPresenter = new CircleItemPresenter();
    /**
     * Category sent with every list request; while it stays null, getDataBatch sends nothing.
     */
    private String cate_id;
    private RecyclerView recycler_view;
    private RecyclerView recycler_view_top;
    private NestedScrollView scrollView;
    private SmartRefreshLayout smart_refresh;
    /**
     * Position of the row last tapped or acted on, or -1 after a top item is opened. Async
     * responses and bus events update this row later, so every use re-checks it against the
     * current list size.
     */
    private int mark;

    @NotNull
    @Override
    public IPresenter<CircleItemContract.View> getPresenter() {
        return mPresenter;
    }

    private CircleItemAdapter mCircleItemAdapter;
    private CircleItemTopAdapter mCircleItemTopAdapter;
    /**
     * Backing list for the main adapter; showData clears it on page 1 and appends otherwise, and
     * mark indexes into it.
     */
    private List<CircleBean.ListBean> mCircleBeans = new ArrayList<>();
    /**
     * Copy of the latest top list, kept so that a top-item tap can look up the tapped bean by
     * position.
     */
    private List<CircleBean.TopListBean> mTopCircleBeans = new ArrayList<>();
    /**
     * Collect filter sent with each list request; it is reloaded from shared preferences in
     * initLayoutId and on the circle_collect event, and when it is "1", un-collecting a row
     * reloads page one.
     */
    private String is_collect = "0";

    /**
     * The category goes into the fragment arguments rather than a field, so it survives the
     * framework recreating the fragment and initLayoutId can read it back.
     */
    public static CircleItemFragment getInstance(String cate_id) {

        CircleItemFragment fragment = new CircleItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate_id", cate_id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int initLayoutId() {
        // A missing bundle leaves cate_id null, which makes getDataBatch skip every request.
        is_collect = (String) SharedPreferencesUtil.getInstance().getValue("circle_collect", "0");
        Bundle bundle = getArguments();
        if (bundle != null) {
            cate_id = bundle.getString("cate_id");
        }
        return R.layout.fragment_circle_item_list;
    }

    @Override
    protected void initView() {
        super.initView();
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        recycler_view_top = mView.findViewById(R.id.recycler_view_top);
        scrollView = mView.findViewById(R.id.scrollView);
        // The adapters must exist before addListener runs, because it registers click listeners on
        // them.
        initRecyclerView();
        initRecyclerTopView();
        addListener();
    }

    private void initRecyclerView() {
        mCircleItemAdapter = new CircleItemAdapter(ExplosionField.attach2Window(mActivity));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setAdapter(mCircleItemAdapter);
        // Nested scrolling is off for both lists so the outer NestedScrollView does the scrolling.
        recycler_view.setNestedScrollingEnabled(false);
        mCircleItemAdapter.setItemOnClickIcon(this);
    }

    private void initRecyclerTopView() {
        mCircleItemTopAdapter = new CircleItemTopAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_top.setLayoutManager(mLinearLayoutManager);
        recycler_view_top.setAdapter(mCircleItemTopAdapter);
        recycler_view_top.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses page 1, the field's starting value.
        getDataBatch();
    }

    /**
     * keyword and author_id are never changed in this class, so only page and is_collect vary
     * between requests.
     */
    private String keyword = "";
    private String author_id = "0";
    private int page = 1, pageSize = 10;
    /**
     * True only between a load-more request and its response, so a failure rolls page back for
     * load-more but not for refreshes.
     */
    private boolean loadingMore = false;

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showData replace the list instead of appending to it.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves forward before the request, and showData appends because
                // page is above 1. If the request fails, the page number is moved back.
                page++;
                loadingMore = true;
                getDataBatch();
            }
        });

        mCircleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps by logged-out users are ignored here without any prompt.
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                // mark is recorded even if the bounds check below fails, so later icon updates
                // target this row.
                mark = position;
                if (mCircleBeans.size() > position && mCircleBeans.get(position) != null)
                    ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                            .withSerializable("ListBean", (Serializable) mCircleBeans.get(position))
                            .navigation();
            }
        });

        mCircleItemTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                if (mTopCircleBeans.size() > position && mTopCircleBeans.get(position) != null) {
                    // Setting -1 stops later icon responses and bus events from changing any
                    // main-list row while a top post's details are open.
                    mark = -1;
                    // Convert the top item into a ListBean via JSON so the details page can take it
                    Gson gson = new Gson();
                    CircleBean.ListBean location = gson.fromJson(gson.toJson(mTopCircleBeans.get(position)), CircleBean.ListBean.class);
                    if (location != null) {
                        ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                                .withSerializable("ListBean", (Serializable) location)
                                .navigation();
                    }
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offsets are forwarded only after a listener has been set through
                // setScrollListener.
                if (mScrollListener != null) {
                    mScrollListener.onScrollListener(scrollY, oldScrollY);
                }
            }
        });
    }

    /**
     * Loads, refreshes and the reloads after a delete or collect change all funnel through here;
     * with cate_id null, nothing is requested and the refresh indicators are never finished.
     */
    private void getDataBatch() {
        if (cate_id != null)
            mPresenter.getCircleList(cate_id, keyword, is_collect, page, pageSize, author_id);
    }

    @Override
    public void showData(@NotNull BaseObjectDto<CircleBean> dto) {
        // The indicators are finished first, so even a null response stops the spinner.
        finishLoadData();
        if (dto == null || dto.getData() == null) {
            // A null payload counts as a failure: a load-more page is rolled back, for example
            // from 3 to 2, so the next pull asks for page 3 again.
            if (loadingMore && page > 1) page--;
            loadingMore = false;
            return;
        }
        loadingMore = false;
        if (dto.getData().getList() != null) {
            // A short page means there is no more data: with pageSize 10, receiving 7 items
            // disables load-more, while exactly 10 keeps it on until a later page comes back
            // short.
            if (dto.getData().getList().size() < pageSize) {
                smart_refresh.setEnableLoadMore(false);
            } else {
                smart_refresh.setEnableLoadMore(true);
            }
            if (page == 1) {
                mCircleBeans.clear();
                mCircleBeans.addAll(dto.getData().getList());
            } else {
                mCircleBeans.addAll(dto.getData().getList());
            }
            // The adapter is given the same list object each time, so mark positions match adapter
            // positions.
            mCircleItemAdapter.setNewData(mCircleBeans);
        }

        // The top list is replaced on every response, load-more pages included, and is hidden when
        // a response has none.
        if (dto.getData().getTop_list() != null && dto.getData().getTop_list().size() > 0) {
            recycler_view_top.setVisibility(View.VISIBLE);
            mTopCircleBeans.clear();
            mTopCircleBeans.addAll(dto.getData().getTop_list());
            mCircleItemTopAdapter.setNewData(dto.getData().getTop_list());
        } else {
            recycler_view_top.setVisibility(View.GONE);
        }
    }

    private ScrollListener mScrollListener;

    public interface ScrollListener {
        void onScrollListener(int scrollY, int oldScrollY);
    }

    public void setScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Override
    public void showDataFail(@NotNull String message) {
        // Same rollback as the null case in showData: only a load-more that moved page forward is
        // undone, so page never drops below 1.
        if (loadingMore && page > 1) page--;
        loadingMore = false;
        finishLoadData();
    }

    @Override
    public void itemOnClickIcon(String circle_id, String icon, int mark) {
        if (!UserUtils.Static.isLogin()) {
            return;
        }
        // A null id or action name drops the tap before mark is changed.
        if (icon == null || circle_id == null) {
            return;
        }
        // mark is set just before the request so showDataIcon knows which row to update; another
        // tap before the response arrives moves it to a different row.
        this.mark = mark;
        HashMap<String, String> map = new HashMap<>();
        map.put("circle_id", circle_id);
        // The action name is passed along so it comes back in showDataIcon.
        mPresenter.getCircleIcon(map, icon);
    }

    @Override
    public void itemOnClickDelCircle(String circle_id) {
        // Nothing is sent until the user confirms in the dialog.
        showDialog(circle_id);
    }

    @Override
    public void showDataIcon(@NotNull String code, @NotNull String icon) {
        if (icon == null || code == null) {
            return;
        }
        // Only code "200" updates the row; any other code shows a failure toast and leaves the row
        // unchanged.
        if (code.equals("200")) {
            // A mark of -1 (a top post was opened last) or a row that a reload has removed skips
            // the update.
            if (mark >= 0 && mCircleBeans.size() > mark && mCircleBeans.get(mark) != null) {
                setShowIcon(icon);
            }
        } else {
            ToastUtils.showLong("操作失败");
        }
    }

    /**
     * Toggles a flag and moves its count along with it, working on the string values the bean
     * holds: is_digg "0" with digg_count "4" becomes "1" and "5", and the reverse goes back to "4"
     * but never below 0. Counts must parse as integers or parseInt throws.
     */
    private void setShowIcon(String icon) {
        if (mCircleBeans.size() > mark && mCircleBeans.get(mark) != null) {
            if (icon.equals("circle_give_up")) {
                // Any is_digg value other than "0" is treated as already set.
                if (mCircleBeans.get(mark).getIs_digg().equals("0")) {
                    mCircleBeans.get(mark).setIs_digg("1");
                    mCircleBeans.get(mark).setDigg_count((Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_digg("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) > 0)
                        mCircleBeans.get(mark).setDigg_count((Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) - 1) + "");
                }
            } else if (icon.equals("circle_opposition")) {
                if (mCircleBeans.get(mark).getIs_oppos().equals("0")) {
                    mCircleBeans.get(mark).setIs_oppos("1");
                    mCircleBeans.get(mark).setOppos_count((Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_oppos("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) > 0) {
                        mCircleBeans.get(mark).setOppos_count((Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) - 1) + "");
                    }
                }
            } else if (icon.equals("circle_collection")) {
                if (mCircleBeans.get(mark).getIs_coll().equals("0")) {
                    mCircleBeans.get(mark).setIs_coll("1");

                    mCircleBeans.get(mark).setCollection_count((Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_coll("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) > 0) {
                        mCircleBeans.get(mark).setCollection_count((Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) - 1) + "");
                    }
                    // In the collected-only view, an un-collected post no longer belongs there, so
                    // the list is reloaded from page 1.
                    if (is_collect != null && is_collect.equals("1")) {
                        page = 1;
                        getDataBatch();
                    }
                }
            } else if (icon.equals("comment_circle_add")) {
                // Comments only ever add one; there is no toggle back.
                mCircleBeans.get(mark).setComment_count((Integer.parseInt(mCircleBeans.get(mark).getComment_count()) + 1) + "");
            }
            // Only this one row is pushed back to the adapter.
            mCircleItemAdapter.setData(mark, mCircleBeans.get(mark));
        }
    }

    /**
     * Receives plain string actions on the main thread; the four row actions reuse setShowIcon on
     * the row at mark, so an action posted elsewhere updates the row that was last opened or
     * tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIconShow(String action) {
        if (action != null) {
            if (mark >= 0 && mCircleBeans.size() > mark && mCircleBeans.get(mark) != null &&
                    (action.equals("circle_give_up") ||
                            action.equals("circle_opposition") ||
                            action.equals("circle_collection") ||
                            action.equals("comment_circle_add"))) {
                setShowIcon(action);
            }
            // Re-reads the stored collect flag and reloads from page 1 so the list matches the new
            // filter.
            if (action.equals("circle_collect")) {
                is_collect = (String) SharedPreferencesUtil.getInstance().getValue("circle_collect", "0");
                page = 1;
                getDataBatch();
            } else if (action.equals("night_mode_change")) {
                if (mCircleItemAdapter != null) {
                    mCircleItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void showDataDelCircle(@NotNull String code) {
        if (code == null) {
            return;
        }
        // A successful delete reloads from page 1 instead of removing the row locally.
        if (code.equals("200")) {
            ToastUtils.showLong("删除成功");
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("删除失败");
        }
    }


    @SuppressLint("CheckResult")
    private void showDialog(String circle_id) {
        // The dialog is shown before its window content is swapped for the custom layout, and the
        // window is sized to 375 dp wide.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView btn_left = view.findViewById(R.id.btn_left);
        TextView btn_right = view.findViewById(R.id.btn_right);
        tv_content.setText("是否确认删除此帖子？");
        btn_left.setText("取消");
        btn_right.setText(getContext().getString(R.string.sure));
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity, 375), ViewGroup.LayoutParams.WRAP_CONTENT);
        // throttleFirst drops repeat taps within 300 ms, so a double tap on confirm sends only one
        // delete request.
        RxView.clicks(btn_left).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btn_right).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                HashMap<String, String> circleMap = new HashMap<>();
                // A null id still sends the request, with an empty map.
                if (circle_id != null) {
                    circleMap.put("circle_id", circle_id);
                }
                mPresenter.delCircle(circleMap);
                dialog.dismiss();
            }
        });
    }
}
