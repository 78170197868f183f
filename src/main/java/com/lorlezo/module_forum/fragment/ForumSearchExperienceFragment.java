/*
 * Runs a keyword search over experience posts and lists the results in pages. Pressing the
 * keyboard's search action resets to page one and sends category, keyword, collect flag, page and
 * page size to the presenter. The answer arrives in showData, which replaces the list on page one
 * and appends on later pages, turns load-more on or off, and swaps the list for an empty view when
 * nothing matched. Refresh, load-more and search all move the shared page counter before each
 * request, and showError steps it back. A main-thread event subscriber either bumps the comment
 * count of the last tapped post or switches the collect filter and reloads.
 */
package com.lorlezo.module_forum.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.presenter.ForumSearchPresenter;
import com.lorlezo.module_my.contract.ForumSearchContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ForumSearchExperienceFragment extends BasePresenterFragment<String, ForumSearchContract.View, ForumSearchContract.Presenter> implements
        ForumSearchContract.View, View.OnClickListener {
    /**
     * getPresenter returns this instance, and every request in this fragment goes through it.
     */
    ForumSearchPresenter mPresenter = new ForumSearchPresenter();
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private Button btn_back;
    private EditText et_content;
    private ImageView iv_del;
    private View layout_empty;
    private ExperienceItemAdapter mExperienceItemAdapter;
    /**
     * The adapter is built with this same list, and showData changes it in place before handing it
     * to setNewData.
     */
    private List<ExperienceBean> mExperienceBeans = new ArrayList<>();
    private String cate_id = "0";
    private String keyword = "";
    private String is_collect = "0";
    /**
     * The page number starts at 1; refresh and search set it to 1, load-more adds one, and
     * showError takes one back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the position of the last tapped row, so a later comment event updates the right post.
     */
    private int clickMark;
    private String is_iPad = "";

    @NotNull
    @Override
    public IPresenter<ForumSearchContract.View> getPresenter() {
        return mPresenter;
    }


    @Override
    public int initLayoutId() {
        return R.layout.fragment_ex_search;
    }

    @Override
    protected void initView() {
        super.initView();
        smart_refresh = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
        recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
        btn_back = (Button) mView.findViewById(R.id.btn_back);
        et_content = (EditText) mView.findViewById(R.id.et_content);
        iv_del = (ImageView) mView.findViewById(R.id.iv_del);
        layout_empty = mView.findViewById(R.id.layout_empty);
        // initRecyclerView must run after recycler_view is found, or setLayoutManager would hit a
        // null view.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mExperienceItemAdapter = new ExperienceItemAdapter(mActivity, mExperienceBeans);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mExperienceItemAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // addListener uses the views and the adapter created in initView, so it must run after
        // initView.
        addListener();
    }


    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request; if page 3 fails, showError puts it back to
                // 2 and the next load-more asks for 3 again.
                page += 1;
                getDataBatch();
            }
        });
        mExperienceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored even when the bounds check below fails, so a later
                // comment event rechecks the bounds itself.
                clickMark = position;
                if (mExperienceBeans.size() > position && mExperienceBeans.get(position) != null) {
                    ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                            .withSerializable("experienceBean", (Serializable) mExperienceBeans.get(position))
                            .withString("experience_id", mExperienceBeans.get(position).getId())
                            .navigation();
                }
            }
        });
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean isGo = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_content);
                    keyword = et_content.getText().toString();
                    // With an empty keyword nothing is requested, and returning false leaves the
                    // editor action unhandled.
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.showLong("请输入搜索内容");
                        isGo = false;
                    } else {
                        // a new search starts from the first page
                        page = 1;
                        getDataBatch();
                        isGo = true;
                    }
                }
                return isGo;
            }
        });
        btn_back.setOnClickListener(this);
        iv_del.setOnClickListener(this);
    }

    private void getDataBatch() {
        // A null cate_id quietly skips the request, and the refresh or load-more indicator is then
        // left running.
        if (cate_id == null) {
            return;
        }
        mPresenter.getExperienceList(cate_id, keyword, is_collect, page, pageSize, is_iPad);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddExperienceComment(String is_collect) {
        if (is_collect == null) {
            return;
        }
        // comment_count is held as text, so it is parsed and rebuilt: "4" becomes "5". setData
        // then redraws only that row.
        if (is_collect.equals("comment_experience_add")) {
            if (mExperienceBeans.size() > clickMark && mExperienceBeans.get(clickMark) != null) {
                mExperienceBeans.get(clickMark).setComment_count((Integer.parseInt(mExperienceBeans.get(clickMark).getComment_count()) + 1) + "");
                mExperienceItemAdapter.setData(clickMark, mExperienceBeans.get(clickMark));
            }
        } else if (is_collect.equals("1") || is_collect.equals("0")) {
            this.is_collect = is_collect;
            page = 1;
            getDataBatch();
        }

    }

    @Override
    public void showData(@NotNull ArrayList<ExperienceBean> mExperienceBeans) {
        finishLoadData();
        // A short page means there is nothing more: 7 results disable load-more, and 10 keep it
        // on. An exactly full last page therefore costs one more request, which returns fewer than
        // 10.
        if (mExperienceBeans.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page one replaces the old results, so a new search or a refresh never mixes in rows from
        // an earlier query.
        if (page == 1) {
            this.mExperienceBeans.clear();
            this.mExperienceBeans.addAll(mExperienceBeans);
        } else {
            this.mExperienceBeans.addAll(mExperienceBeans);
        }
        if (this.mExperienceBeans.size() > 0) {
            layout_empty.setVisibility(View.GONE);
            smart_refresh.setVisibility(View.VISIBLE);
            mExperienceItemAdapter.setNewData(this.mExperienceBeans);
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            smart_refresh.setVisibility(View.GONE);
            // The toast only appears when the merged list is empty, which happens only when page
            // one returns nothing.
            ToastUtils.showLong("暂无相关内容");
        }
    }


    /**
     * Both are ended because the caller doesn't know whether a refresh or a load-more started the
     * request.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * A failed request ends the refresh or load-more it answered, and a failed next page is asked
     * for again on the next load-more.
     */
    @Override
    public void showError(String value) {
        finishLoadData();
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort(value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finishActivity();
        } else if (v.getId() == R.id.iv_del) {
            // Clearing the keyword triggers no reload, so the old results stay on screen until the
            // next search.
            keyword = "";
            et_content.setText("");
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
