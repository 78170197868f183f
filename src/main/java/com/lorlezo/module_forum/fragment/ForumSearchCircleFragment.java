/*
 * Runs a keyword search over forum posts and shows the results in two vertical lists: pinned
 * entries on top and paged regular posts below. A search action in the edit box, pull-to-refresh
 * and load-more all set the page number and call getDataBatch, which asks the presenter for that
 * page. The presenter answers through showData or showDataFail, which merge the results into
 * mCircleBeans and mTopCircleBeans and switch between the list and the empty layout. Icon taps and
 * delete confirmations also go to the presenter, and their answers either update the row at mark
 * or reload page one. EventBus string events from the detail screen reuse setShowIcon on that same
 * row.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.hyphenate.util.DensityUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.adapter.CircleItemAdapter;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 帖子搜索 fragment
 */
public class ForumSearchCircleFragment extends BasePresenterFragment<String, CircleItemContract.View,
        CircleItemContract.Presenter> implements CircleItemContract.View, CircleItemAdapter.ItemOnClickIcon, View.OnClickListener {
    /**
     * Single presenter instance, returned by getPresenter; every request in this fragment goes
     * through it.
     */
    CircleItemPresenter mPresenter=new CircleItemPresenter();

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private RecyclerView recycler_view_top;
    private CircleItemAdapter mCircleItemAdapter;
    private CircleItemTopAdapter mCircleItemTopAdapter;
    /**
     * Backing list for the lower adapter, so click positions and mark index into it. A page 1
     * response replaces its contents and later pages append to it.
     */
    private List<CircleBean.ListBean> mCircleBeans=new ArrayList<>();
    /**
     * Pinned entries of the latest response, kept separately so a top item click can read its bean
     * by position.
     */
    private List<CircleBean.TopListBean> mTopCircleBeans=new ArrayList<>();

    /**
     * cate_id, keyword, is_collect, page, pageSize and author_id are passed unchanged to
     * getCircleList; only keyword and page change in this fragment.
     */
    private String cate_id="0";// 栏目id 默认为0
    private String keyword="";// 搜索关键词
    private String is_collect="0";// 是否帖子收藏列表  0否 1是  默认为0
    /**
     * Load-more increments it; refresh, a new search and a successful delete reset it to 1; a
     * failed request rolls it back by one.
     */
    private int page=1;// 当前页数
    private int pageSize=10;// 每页显示条数
    private String author_id="0";// 所查询作者id 默认为0

    private Button btn_back;
    private EditText et_content;
    private ImageView iv_del;
    /**
     * Position of the last row tapped, set by a row click or an icon click, and cleared to -1 by a
     * top item click. setShowIcon and refreshIconShow change only this row.
     */
    private int mark;//判断位置的标志
    /**
     * Shown instead of the refresh layout when both lists are empty after a response.
     */
    private View layout_empty;


    @NotNull
    @Override
    public IPresenter<CircleItemContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_circle_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // Views must be looked up before initRecyclerView and addListener run, because both
        // dereference them.
        smart_refresh=mView.findViewById(R.id.smart_refresh);
        recycler_view=mView.findViewById(R.id.recycler_view);
        recycler_view_top=mView.findViewById(R.id.recycler_view_top);
        btn_back=mView.findViewById(R.id.btn_back);
        et_content=mView.findViewById(R.id.et_content);
        iv_del=mView.findViewById(R.id.iv_del);
        layout_empty=mView.findViewById(R.id.layout_empty);
        // Both adapters are created before addListener, which registers click listeners on them.
        initRecyclerView();
        initRecyclerTopView();
        addListener();
    }


    /*设置适配器*/
    private void initRecyclerView() {
        // The item adapter receives an ExplosionField attached to the activity window, and icon
        // and delete taps come back through setItemOnClickIcon.
        mCircleItemAdapter=new CircleItemAdapter(ExplosionField.attach2Window(mActivity));
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mCircleItemAdapter);
        recycler_view.setNestedScrollingEnabled(false);
        // 接口回调
        mCircleItemAdapter.setItemOnClickIcon(this);
    }

    private void initRecyclerTopView() {
        // The pinned list has its own adapter; its entries are mirrored in mTopCircleBeans for
        // click lookups.
        mCircleItemTopAdapter=new CircleItemTopAdapter();
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_top.setLayoutManager(manager);
        recycler_view_top.setAdapter(mCircleItemTopAdapter);
        recycler_view_top.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // addListener also runs from initView; the set methods keep one listener each, so this
        // second call replaces the earlier listeners instead of adding more.
        addListener();

    }


    /*添加监听*/
    private void addListener() {
        //刷新和加载更多
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so showData clears the list instead of appending to
                // it.
                page=1;
                getDataBatch();

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if the request fails, showDataFail undoes it,
                // so a failed page 3 leaves page at 2.
                page++;
                getDataBatch();
            }
        });

        //条目点击事件
        mCircleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到详情，并把所点击对象传递到详情界面
                mark=position;
                // position indexes mCircleBeans, the list the adapter was given; the bean travels
                // as a Serializable under the key "ListBean".
                ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity").withSerializable("ListBean",mCircleBeans.get(position)).navigation();

            }
        });

        mCircleItemTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mTopCircleBeans.size()>position&& mTopCircleBeans.get(position)!=null){
                    // Pinned rows are not in mCircleBeans, so -1 makes showDataIcon and
                    // refreshIconShow ignore updates until a normal row is tapped again.
                    mark=-1;
                    Gson gson=new Gson();
                    // Top entries have a different type; the JSON round trip copies fields with
                    // matching names into a ListBean, so the detail screen receives the same type
                    // as for a normal row.
                    CircleBean.ListBean bean=gson.fromJson(gson.toJson(mTopCircleBeans.get(position)),CircleBean.ListBean.class);
                    if(bean!=null){
                        ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity").withSerializable("ListBean",bean).navigation();
                    }
                }
            }
        });

        //搜索
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled; any other action returns false and is left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_content);
                    // The keyword is stored in the field so later refresh and load-more requests
                    // reuse it. An empty query only shows a toast and leaves the current list
                    // unchanged.
                    keyword = et_content.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.showLong("请输入搜索内容");
                    } else {
                        // 新的搜索从第一页开始
                        page = 1;
                        getDataBatch();
                        // Returning true marks the search action as consumed.
                        flag = true;
                    }
                }
                return flag;
            }
        });

        btn_back.setOnClickListener(this);
        iv_del.setOnClickListener(this);

    }




    /*获取数据*/
    private void getDataBatch() {
        // Only a null keyword stops the request; an empty keyword, whether the initial value or
        // one left by iv_del, is still sent.
        if(keyword!=null){
            mPresenter.getCircleList(cate_id, keyword, is_collect, page, pageSize, author_id);
        }

    }


    /**
     * 网络成功时回调
     * @param circleBeanBaseObjectDto 解析的数据
     */
    @Override
    public void showData(@NotNull BaseObjectDto<CircleBean> circleBeanBaseObjectDto) {
        // The refresh and load-more spinners stop first, whatever the response contains.
        finishLoadData();
        if(circleBeanBaseObjectDto!=null){
            if(circleBeanBaseObjectDto.getData()!=null){
                if(circleBeanBaseObjectDto.getData().getList()!=null){
                    // A short page means there is no more data. With pageSize 10, a page of 7
                    // turns load-more off, while a full page of 10 keeps it on.
                    if(circleBeanBaseObjectDto.getData().getList().size()<pageSize){
                        smart_refresh.setEnableLoadMore(false);
                    }else{
                        smart_refresh.setEnableLoadMore(true);
                    }
                    // Page 1 replaces the list so a new search or refresh drops the old rows; any
                    // later page appends.
                    if(page==1){
                        mCircleBeans.clear();
                        mCircleBeans.addAll(circleBeanBaseObjectDto.getData().getList());
                    }else{
                        mCircleBeans.addAll(circleBeanBaseObjectDto.getData().getList());
                    }
                    // After each page the whole merged list is handed to the adapter.
                    mCircleItemAdapter.setNewData(mCircleBeans);
                }
                // The top list is replaced only when the response has entries. Otherwise it is
                // cleared and hidden.
                if(circleBeanBaseObjectDto.getData().getTop_list()!=null&&circleBeanBaseObjectDto.getData().getTop_list().size()>0){
                    recycler_view_top.setVisibility(View.VISIBLE);
                    mTopCircleBeans.clear();
                    mTopCircleBeans.addAll(circleBeanBaseObjectDto.getData().getTop_list());
                    // The adapter gets the response list, while mTopCircleBeans holds its own copy
                    // of the entries for click lookups.
                    mCircleItemTopAdapter.setNewData(circleBeanBaseObjectDto.getData().getTop_list());
                }else{
                    mTopCircleBeans.clear();
                    recycler_view_top.setVisibility(View.GONE);
                }
            }

        }
        // The empty state depends on both lists after merging, so an empty page 2 still shows the
        // earlier rows. A null response or null data leaves both lists as they were before this
        // check.
        if(mTopCircleBeans.size()<=0&& mCircleBeans.size()<=0){
            layout_empty.setVisibility(View.VISIBLE);
            smart_refresh.setVisibility(View.GONE);
            ToastUtils.showLong("暂无相关内容");
        }else{
            layout_empty.setVisibility(View.GONE);
            smart_refresh.setVisibility(View.VISIBLE);
        }

    }

    /*结束刷新*/
    public void finishLoadData() {
        // Both are called because this one callback serves both refresh and load-more.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    /**
     * 网络失败时回调
     * @param msg 失败信息
     */
    @Override
    public void showDataFail(@NotNull String msg) {
        finishLoadData();
        // Only load-more pages are rolled back; page 1 stays at 1, so a retry starts again from
        // the first page.
        if(page>1){
            page--;
        }
    }

    /**
     * 回调-接口的实现方法
     * circle_give_up 点赞
     * circle_opposition 点拍砖
     * circle_collection 收藏
     *
     * @param circle_id 帖子id
     * @param iconType 图标类型
     * @param mark 当前条目的位置
     */
    @Override
    public void itemOnClickIcon(String circle_id, String iconType, int mark) {
        // A tap with no id or no type is dropped without sending a request.
        if (iconType == null || circle_id == null) {
            return;
        }
        // mark records the row so showDataIcon knows which bean to update when the answer arrives.
        this.mark=mark;
        HashMap<String, String> map = new HashMap<>();
        map.put("circle_id", circle_id);
        // iconType comes back as the icon argument of showDataIcon.
        mPresenter.getCircleIcon(map, iconType);

    }

    /**
     * 回调-删除帖子点击事件，弹出确认框
     * @param circle_id 帖子id
     */
    @Override
    public void itemOnClickDelCircle(String circle_id) {
        // Deleting always goes through the confirmation dialog before the presenter is called.
        showDialog(circle_id);
    }

    /**
     * 回调-接口的实现方法
     * 图标操作成功的回调方法 用于更新操作图标后的当前图标状态数据
     * circle_give_up 点赞
     * circle_opposition 点拍砖
     * circle_collection 收藏
     *
     * @param code 网络回调数据是否成功
     * @param icon 图标类型
     */
    @Override
    public void showDataIcon(@NotNull String code, @NotNull String icon) {
        if(icon==null||code==null){
            return;
        }
        // Only "200" counts as success; any other code shows a failure toast and leaves the row
        // unchanged.
        if(code.equals("200")){//操作成功
            // mark can be -1 after a top item click, or past the end after a reload shortened the
            // list; either case skips the update.
            if(mark>=0&& mCircleBeans.size()>mark&& mCircleBeans.get(mark)!=null ){
                setShowIcon(icon);
            }
        }else{//操作失败
            ToastUtils.showLong("操作失败");
        }

    }

    /*设置点赞拍砖收藏的展示数据*/
    private void setShowIcon(String icon) {
        // Callers check mark >= 0; this method checks only the upper bound. Counters are strings
        // that are parsed, adjusted and written back. For example, is_digg "0" with digg_count "4"
        // becomes "1" and "5", and is_digg "1" with "4" becomes "0" and "3". A count of 0 is never
        // decremented. comment_circle_add only increments the comment count and has no flag.
        if(mCircleBeans.size()>mark&& mCircleBeans.get(mark)!=null ){
            if(icon.equals("circle_give_up")){// 点赞
                if(mCircleBeans.get(mark).getIs_digg().equals("0")){//0是未操作 更改为操作
                    mCircleBeans.get(mark).setIs_digg("1");//1是操作了
                    mCircleBeans.get(mark).setDigg_count(Integer.parseInt(mCircleBeans.get(mark).getDigg_count())+1+"");
                }else{
                    mCircleBeans.get(mark).setIs_digg("0");
                    if(Integer.parseInt(mCircleBeans.get(mark).getDigg_count())>0){
                        mCircleBeans.get(mark).setDigg_count(Integer.parseInt(mCircleBeans.get(mark).getDigg_count())-1+"");
                    }
                }
            }else if(icon.equals("circle_opposition")){ // 拍砖
                if(mCircleBeans.get(mark).getIs_oppos().equals("0")){//0是未操作 更改为操作
                    mCircleBeans.get(mark).setIs_oppos("1");//1是操作了
                    mCircleBeans.get(mark).setOppos_count(Integer.parseInt(mCircleBeans.get(mark).getOppos_count())+1+"");
                }else{
                    mCircleBeans.get(mark).setIs_oppos("0");
                    if(Integer.parseInt(mCircleBeans.get(mark).getOppos_count())>0){
                        mCircleBeans.get(mark).setOppos_count(Integer.parseInt(mCircleBeans.get(mark).getOppos_count())-1+"");
                    }
                }
            }else if(icon.equals("circle_collection")){// 收藏
                if(mCircleBeans.get(mark).getIs_coll().equals("0")){//0是未操作 更改为操作
                    mCircleBeans.get(mark).setIs_coll("1");//1是操作了
                    mCircleBeans.get(mark).setCollection_count(Integer.parseInt(mCircleBeans.get(mark).getCollection_count())+1+"");
                }else{
                    mCircleBeans.get(mark).setIs_coll("0");
                    if(Integer.parseInt(mCircleBeans.get(mark).getCollection_count())>0){
                        mCircleBeans.get(mark).setCollection_count(Integer.parseInt(mCircleBeans.get(mark).getCollection_count())-1+"");
                    }
                }
            }else if(icon.equals("comment_circle_add")){
                mCircleBeans.get(mark).setComment_count(Integer.parseInt(mCircleBeans.get(mark).getComment_count())+1+"");
            }

            // Only this one row is rebound, not the whole list.
            mCircleItemAdapter.setData(mark,mCircleBeans.get(mark));
        }
    }



    /**
     * 回调-接口的实现方法
     * 更新图标的通知事件回调
     * 主动更新点赞拍砖收藏数据展示（详情里面操作）
     * circle_give_up 点赞
     * circle_opposition 点拍砖
     * circle_collection 收藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIconShow(String iconType){
        // Events arrive on the main thread. Only the four known types with a valid mark are
        // applied, so any other String posted on the bus is ignored.
        if(iconType!=null){
            if(mark>=0&& mCircleBeans.size()>mark&& mCircleBeans.get(mark)!=null && (iconType.equals("circle_give_up")|| iconType.equals("circle_opposition")
                   || iconType.equals("circle_collection") || iconType.equals("comment_circle_add"))){
                setShowIcon(iconType);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Back closes the hosting activity.
        if (v.getId() == R.id.btn_back) {
            finishActivity();
        } else if (v.getId() == R.id.iv_del) {
            // Clearing resets the keyword without sending a request, so the shown results stay
            // until the next search; a refresh after this sends the empty keyword.
            keyword = "";
            et_content.setText("");
        }
    }

    /**
     * 隐藏键盘
     * @param v
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so v must be attached to a window for the keyboard to
        // hide.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }



    /**
     * 网络-删除帖子
     * @param code 删除结果
     */
    @Override
    public void showDataDelCircle(@NotNull String code) {
        if(code==null){
            return;
        }
        // After a successful delete the list reloads from page 1, so the deleted post disappears
        // and the counts are current.
        if(code.equals("200")){
            ToastUtils.showLong("删除成功");
            page=1;
            getDataBatch();
        }else{
            ToastUtils.showLong("删除失败");
        }

    }

    /**
     * @param circle_id 帖子id
     * 弹出删除帖子弹框,如果点击确定则请求删除
     */
    @SuppressLint("CheckResult")
    private void showDialog(String circle_id) {
        // The dialog is built from the dialog_red layout, with its text and button labels set in
        // code.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red, null);

        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnLeft = view.findViewById(R.id.btn_left);
        TextView btnRight = view.findViewById(R.id.btn_right);

        tvContent.setText("是否确认删除此帖子？");
        btnLeft.setText("取消");
        btnRight.setText(getContext().getString(R.string.sure));

        final Dialog dialog = builder.create();
        // The custom view replaces the window content after show(); the width is 375dp converted
        // to pixels and the height wraps the content.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置窗口大小
        dialog.getWindow().setLayout(DensityUtil.dip2px(mActivity,375),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // throttleFirst ignores further clicks within 300 ms of the first, so a double tap does
        // not dismiss twice or send two deletes.
        RxView.clicks(btnLeft).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
            }
        });
        RxView.clicks(btnRight).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                HashMap<String,String> map=new HashMap<>();
                // A null id sends an empty map.
                if(circle_id!=null){
                    map.put("circle_id",circle_id);
                }

                // The result arrives in showDataDelCircle, which reloads the list on success.
                mPresenter.delCircle(map);
                dialog.dismiss();
            }
        });
    }



}
