/*
 * Shows the paged list of Q&A hosts and opens a host's detail page on tap for logged-in users.
 * Pull-to-refresh resets page to 1 and pull-up increments it, then both request pageSize items
 * from the presenter. showData either replaces listAnswers or appends to it and hands it to the
 * adapter, turning load-more off after a short page. A "night_mode_change" message redraws the
 * rows.
 */
package com.lorlezo.module_forum.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bokecc.sdk.mobile.live.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.eventbus.ThreadMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.AnswerQuestionAdapter;
import com.lorlezo.module_forum.presenter.AnswerQuestionPresenter;
import com.lorlezo.module_my.contract.AnswerQuestionContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnswerQuestionFragment extends BasePresenterFragment<String, AnswerQuestionContract.View, AnswerQuestionContract.Presenter> implements AnswerQuestionContract.View {
    private AnswerQuestionPresenter mPresenter = new AnswerQuestionPresenter();
    private AnswerQuestionAdapter mAnswerQuestionAdapter;
    private RecyclerView recycler_view;
    private SmartRefreshLayout smart_refresh;
    /**
     * Backing list for the adapter; tap positions index into it to pick the bean passed to the
     * detail page.
     */
    private List<AnswerQuestionBean> listAnswers = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;

    @NotNull
    @Override
    public IPresenter<AnswerQuestionContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_answer_question;
    }

    @Override
    protected void initView() {
        super.initView();
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        mAnswerQuestionAdapter = new AnswerQuestionAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(mAnswerQuestionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataBatch();
    }

    private void addListener() {
        //        下拉刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDataBatch();

            }
        });
        //        上拉加载
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the presenter is asked for the next page.
                page++;
                getDataBatch();
            }
        });
        mAnswerQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored when no user is logged in; otherwise the tapped bean is passed
                // under the key "mAnswerQuestionBean", which the detail fragment reads from its
                // intent.
                if (!UserUtils.Static.isLogin()){
                    return;
                }
                ARouter.getInstance()
                        .build("/module_forum/AnswerQuestionDetailsActivity")
                        .withSerializable("mAnswerQuestionBean", listAnswers.get(position))
                        .navigation();

            }
        });
    }

    private void getDataBatch() {
        mPresenter.getFaqList(page, pageSize);
    }

    /**
     * 答疑列表
     */
    @Override
    public void showData(@NotNull ArrayList<AnswerQuestionBean> list) {
        finishLoadData();
        // A page shorter than pageSize ends paging: with 10 requested, 7 returned disables
        // load-more.
        if (list.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page 1 replaces the list and later pages append, e.g. 10 then 3 leave 13 rows.
        if (page == 1) {
            listAnswers.clear();
            listAnswers.addAll(list);
        } else {
            listAnswers.addAll(list);
        }
        mAnswerQuestionAdapter.setNewData(listAnswers);
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }
    /**
     * Runs on the main thread because it touches the adapter; only the exact message
     * "night_mode_change" acts, and it redraws the current rows without a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if (!StringUtils.isTrimEmpty(msg) && msg.equals("night_mode_change")) {
            //            夜间模式切换后刷新列表
            if (mAnswerQuestionAdapter != null) {
                mAnswerQuestionAdapter.notifyDataSetChanged();
            }
        }
    }
}
