/*
 * Shows one category's experience posts as a paged list with pull-to-refresh and load-more. The
 * category id arrives through the arguments set by getInstance, and initData then requests page 1.
 * Refresh resets page to 1 and load-more increments it. showData replaces the list on page 1 and
 * appends to it otherwise, while showError steps page back. The list mExperienceBeans backs the
 * adapter, and clickMark remembers the last opened row so an EventBus comment event can raise that
 * row's count in place. Other string events reload with a new collect filter or after a share.
 */
package com.lorlezo.module_forum.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.presenter.ExperienceItemPresenter;
import com.lorlezo.module_my.contract.ExperienceItemContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ExperienceItemFragment extends BasePresenterFragment<String, ExperienceItemContract.View, ExperienceItemContract.Presenter> implements ExperienceItemContract.View  {
    ExperienceItemPresenter mPresenter = new ExperienceItemPresenter();
    @NotNull
    @Override
    public IPresenter<ExperienceItemContract.View> getPresenter() {
        return mPresenter;
    }

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ExperienceItemAdapter mExperienceItemAdapter;
    /**
     * Row index of the last item opened; it starts at 0 and is read back only as an index into
     * mExperienceBeans.
     */
    private int clickMark;

    @Override
    public int initLayoutId() {
        // Besides returning the layout, this reads the stored collect filter (default "0") and the
        // cate_id argument; without an argument, cate_id stays null and getDataBatch sends
        // nothing.
        is_collect = (String) SharedPreferencesUtil.getInstance().getValue("experience_collect","0");
        Bundle bundle = getArguments();
        if(bundle!=null){
            cate_id = bundle.getString("cate_id");
        }
        return R.layout.fragment_experience_item_list;
    }

    /**
     * Stores cate_id in the fragment's argument Bundle, where initLayoutId reads it back.
     */
    public static ExperienceItemFragment getInstance( String cate_id){
        ExperienceItemFragment mExperienceItemFragment = new ExperienceItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate_id",cate_id);
        mExperienceItemFragment.setArguments(bundle);
        return mExperienceItemFragment;
    }
    @Override
    protected void initView() {
        super.initView();
        smart_refresh = (SmartRefreshLayout)mView.findViewById(R.id.smart_refresh);
        recycler_view = (RecyclerView)mView.findViewById(R.id.recycler_view);
        initRecyclerView();
        addListener();
    }
    private void initRecyclerView() {
        // The adapter is given the same list object that showData later fills.
        mExperienceItemAdapter = new ExperienceItemAdapter(mActivity,mExperienceBeans);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setAdapter(mExperienceItemAdapter);
    }
    @Override
    protected void initData() {
        super.initData();
        getDataBatch();
    }
    private List<ExperienceBean> mExperienceBeans = new ArrayList<>();
    private String keyword = "";
    private String is_collect = "0";
    /**
     * Pages count from 1, and pageSize also decides in showData whether more pages may exist.
     */
    private int page = 1;
    private int pageSize = 10;
    private String cate_id ;
    /**
     * Like keyword, this stays an empty string here and is passed through unchanged to the
     * presenter.
     */
    private String is_iPad ="";
    private void addListener(){
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, so its result replaces the list.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page moves forward before the request is sent; showError moves it back if that
                // request fails.
                page++;
                getDataBatch();
            }
        });
        mExperienceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out clicks are ignored, and clickMark keeps its old value.
                if(!UserUtils.Static.isLogin()){
                    return;
                }
                clickMark = position;
                // The bounds and null check keep a stale position from opening nothing or
                // throwing.
                if(mExperienceBeans.size()>position&&mExperienceBeans.get(position)!=null){
                    ARouter.getInstance()
                            .build("/module_forum/ExperienceItemDetailsActivity")
                            .withSerializable("experienceBean",mExperienceBeans.get(position))
                            .withString("experience_id",mExperienceBeans.get(position).getId())
                            .navigation();
                }

            }
        });
    }

    private void getDataBatch() {
        // With no category id, no request is made.
        if(cate_id!=null){
            mPresenter.getExperienceList(cate_id,keyword,is_collect,page,pageSize,is_iPad);
        }
    }


    @Override
    public void showData(@NotNull ArrayList<ExperienceBean> rows) {
        // Ends both indicators, since either a refresh or a load-more may have started this
        // request.
        finishLoadData();
        // A short page means the end of the list: 7 rows with pageSize 10 turns load-more off,
        // while exactly 10 rows keeps it on, so another empty page is needed to stop.
        if(rows.size()<pageSize){
            smart_refresh.setEnableLoadMore(false);
        }else{
            smart_refresh.setEnableLoadMore(true);
        }
        // Page 1 replaces the rows; any later page appends to them.
        if(page==1){
            mExperienceBeans.clear();
            mExperienceBeans.addAll(rows);
        }else{
            mExperienceBeans.addAll(rows);
        }
        mExperienceItemAdapter.setNewData(mExperienceBeans);
    }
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
        // At page 1 the counter stays put, so a failed refresh is retried as page 1.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort(value);
    }
    /**
     * 收到消息时
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddExperienceComment(String event) {
        if(event==null){
            return;
        }
        // The count is kept as a string, so it is parsed, raised by one and stored back; for
        // example, "4" becomes "5", and only that row is redrawn.
        if(event.equals("comment_experience_add")){//添加评论
            if(mExperienceBeans.size()>clickMark&&mExperienceBeans.get(clickMark)!=null){
                mExperienceBeans.get(clickMark)
                        .setComment_count(""+(Integer.parseInt(mExperienceBeans.get(clickMark).getComment_count())+1));
                mExperienceItemAdapter.setData(clickMark,mExperienceBeans.get(clickMark));
            }
        }else if(event.equals("experience_collect")||event.equals("0")){//是否收藏
            // Re-reads the filter that ForumHomePageFragment stores under this key before posting,
            // then reloads from page 1.
            is_collect =  (String) SharedPreferencesUtil.getInstance().getValue("experience_collect","0");
            page = 1;
            getDataBatch();
        }else if(event.equals("share_success")){
            page = 1;
            getDataBatch();
        }else if(!StringUtils.isTrimEmpty(event)){
            if(event.equals("night_mode_change")&&mExperienceItemAdapter!=null){
                mExperienceItemAdapter.notifyDataSetChanged();
            }
        }
    }

}
