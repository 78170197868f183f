/*
 * Shows one author's profile page: header fields from a bean passed in the launching intent, a
 * paged list of that author's posts, whether the current user follows them and their fan count.
 * initView reads the intent bean and binds views, then initData fills the header and asks the
 * presenter for posts, follow state and fan count, whose replies come back through the show*
 * callbacks. The field mark holds the index of the last post acted on. Item taps, icon taps and
 * EventBus events set or read it, and all of them change mCircleBeans at that index before
 * redrawing that row. Paging uses page and pageSize: refresh resets page to 1, load-more
 * increments it, and a failed load-more rolls it back.
 */
package com.lorlezo.module_forum.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.bean.Forum.PersonalHomePageBean;
import com.lorlezo.lib_model.bean.Forum.ToUserIdFollow;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.widget.CircleImageView;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.PersonalHomePageAdapter;
import com.lorlezo.module_forum.presenter.PersonalHomePagePresenter;
import com.lorlezo.module_my.contract.PersonalHomePageContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 *
 * @description 个人主页
 */

public class PersonalHomePageFragment extends BasePresenterFragment<String, PersonalHomePageContract.View, PersonalHomePageContract.Presenter> implements PersonalHomePageContract.View, PersonalHomePageAdapter.ItemOnClickIcon, View.OnClickListener {

    /**
     * Single presenter for this screen; getPresenter returns this same object, and every request
     * below goes through it.
     */
    PersonalHomePagePresenter mPresenter = new PersonalHomePagePresenter();
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private NestedScrollView scroll_view;
    private PersonalHomePageAdapter mPersonalHomePageAdapter;
    /**
     * Backing list for the adapter, so its indices match adapter positions; mark is used as an
     * index into it.
     */
    private List<PersonalHomePageBean> mCircleBeans = new ArrayList<>();
    /**
     * Page 1 replaces the list in showData; any higher page appends to it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Stays null when the activity was started without extras, in which case the header is left
     * blank and author_id keeps its default.
     */
    private CircleBean.ListBean mListBean;
    /**
     * Used as the author key in every request; setUserData overwrites it with the bean's value,
     * which the requests then skip if it is null.
     */
    private String author_id = "0";
    /**
     * Index of the post the user last tapped, so that async replies and events know which row to
     * update.
     */
    private int mark;
    private View rt_title;
    private View view_line;
    private ImageView iv_back;
    private TextView tv_title;
    private CircleImageView user_user_icon;
    private TextView tv_user_follow;
    private TextView tv_user_name;
    private TextView tv_graduation_user_school;
    private TextView tv_user_school;
    private TextView tv_user_fans;
    private View rl_comment;
    /**
     * Sent as the type parameter of the fan count request; no other value is assigned.
     */
    private String type = "2";
    //是否关注此用户
    private boolean isFollow;

    @Override
    @NotNull
    public IPresenter<PersonalHomePageContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_personal_homepage;
    }

    @Override
    protected void initView() {
        super.initView();
        // The bean must be read here, before initData runs, because setUserData depends on it; the
        // null checks allow a launch without extras.
        if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {
            mListBean = (CircleBean.ListBean) mActivity.getIntent().getExtras().getSerializable("bean");
        }
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);

        scroll_view = mView.findViewById(R.id.scroll_view);
        rt_title = mView.findViewById(R.id.rt_title);
        view_line = mView.findViewById(R.id.view_line);
        iv_back = mView.findViewById(R.id.iv_back);
        user_user_icon = mView.findViewById(R.id.user_user_icon);
        tv_user_follow = mView.findViewById(R.id.tv_user_follow);
        tv_user_name = mView.findViewById(R.id.tv_user_name);
        tv_graduation_user_school = mView.findViewById(R.id.tv_graduation_user_school);
        tv_user_school = mView.findViewById(R.id.tv_user_school);
        tv_user_fans = mView.findViewById(R.id.tv_user_fans);
        rl_comment = mView.findViewById(R.id.rl_comment);
        tv_title = mView.findViewById(R.id.tv_title);
        // The adapter must exist before addListener, which registers the item click listener on
        // it.
        initRecyclerView();
        addListener();
    }
    private void initRecyclerView() {
        mPersonalHomePageAdapter = new PersonalHomePageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(mPersonalHomePageAdapter);
        // Lets the list scroll as part of the outer NestedScrollView, whose scroll offset drives
        // the title bar colours below.
        recycler_view.setNestedScrollingEnabled(false);
        mPersonalHomePageAdapter.setItemOnClickIcon(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs first because it sets author_id, which the three requests after it send.
        setUserData();
        getDataBatch();
        getToUserIdFollow();
        getFollowNumber();
    }

    private void setUserData() {
        if (mListBean != null) {
            author_id = mListBean.getAuthor_id();

            RequestOptions options = new RequestOptions()
                    .placeholder(com.lorlezo.lib_model.R.drawable.ico_default_photo)
                    .error(com.lorlezo.lib_model.R.drawable.ico_default_photo);

            Glide.with(mActivity)
                    .load(mListBean.getAvatar())
                    .apply(options)
                    .into(user_user_icon);
            if (!StringUtils.isEmpty(mListBean.getAuthor())) {
                tv_user_name.setText(mListBean.getAuthor());
            }
            if (!StringUtils.isEmpty(mListBean.getLocation())) {
                // The label is always set, with an empty value part when the field is missing, so
                // no stale layout text remains.
                tv_graduation_user_school.setText("毕业院校：" + mListBean.getLocation());
            } else {
                tv_graduation_user_school.setText("毕业院校：");
            }
            if (!StringUtils.isEmpty(mListBean.getColleges_name())) {
                tv_user_school.setText("考研院校：" + mListBean.getColleges_name());
            } else {
                tv_user_school.setText("考研院校：");
            }
        }
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page; showData then clears the list
                // instead of appending.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showDataFail undoes this if the load fails.
                page++;
                getDataBatch();
            }
        });

        mPersonalHomePageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Not-logged-in taps are ignored silently, and mark is left unchanged.
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                mark = position;
                // Guards against a position past the end of the list or a null entry.
                if (mCircleBeans.size() > position && mCircleBeans.get(position) != null) {
                    Gson gson = new Gson();
                    // Converts the profile-page bean into the detail screen's bean type by a JSON
                    // round trip, so only fields whose JSON names match in both classes carry
                    // over; the rest keep their defaults.
                    CircleBean.ListBean mListBean = gson.fromJson(gson.toJson(mCircleBeans.get(position)), CircleBean.ListBean.class);
                    if (mListBean != null) {
                        ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                                .withSerializable("ListBean", mListBean)
                                .navigation();
                    }
                }
            }
        });
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Switches the title bar once the page has scrolled past 100dp, for example 300px
                // at density 3: past it the bar gets a white background, dark text and back icon,
                // and a divider; otherwise it gets a black background and white text with no
                // divider.
                if (Math.abs(scrollY) > SizeUtils.dp2px(100)) {
                    SkinManager.get()
                            .setTextViewColor(tv_title, R.color.color_333333);
                    SkinManager.get()
                            .setImageDrawable(iv_back, R.drawable.icon_back_black);
                    SkinManager.get()
                            .setViewBackground(rt_title, R.color.white);
                    view_line.setVisibility(View.VISIBLE);
                } else {
                    SkinManager.get()
                            .setTextViewColor(tv_title, R.color.white);
                    SkinManager.get()
                            .setImageDrawable(iv_back, R.drawable.icon_back);
                    SkinManager.get()
                            .setViewBackground(rt_title, R.color.black_000000);
                    view_line.setVisibility(View.GONE);
                }
            }
        });
        iv_back.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        tv_user_follow.setOnClickListener(this);
    }

    private void getDataBatch() {
        // With a null author_id no request is sent, so the refresh spinner is not closed by any
        // reply.
        if (author_id != null) {
            mPresenter.personCircle(author_id, page, pageSize);
        }
    }

    //获取用户粉丝数量或关注数量
    private void getFollowNumber() {
        HashMap<String, String> map = new HashMap<>();
        // When author_id is null the request goes out with only the type key.
        if (author_id != null) {
            map.put("user_id",author_id);
        }
        map.put("type",type);
        mPresenter.getFollowNumber(map);
    }

    //    获取添加用户是否已关注
    private void getToUserIdFollow() {
        HashMap<String, String> map = new HashMap<>();
        if (author_id != null) {
            map.put("to_user_id", author_id);
        }
        mPresenter.getToUserIdFollow(map);
    }

    /**
     * Closes both the refresh and load-more indicators, whichever one was running.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    @Override
    public void showDataFail(@NotNull String msg) {
        // Rolls back only a failed load-more: if page 3 fails, page returns to 2 so the next
        // load-more asks for page 3 again. A failed refresh leaves page at 1.
        if (page > 1 && smart_refresh.getState() == RefreshState.Loading) {
            page--;
        }
        finishLoadData();
    }

    @Override
    public void itemOnClickIcon(String circle_id, String circle_ico, int position) {
        if (!UserUtils.Static.isLogin()) {
            return;
        }
        // mark is updated only when the tap carries both values, so a null tap leaves the previous
        // index in place.
        if (circle_ico != null && circle_id != null) {
            this.mark = position;
            HashMap<String, String> map = new HashMap<>();
            map.put("circle_id", circle_id);
            mPresenter.getCircleIcon(map, circle_ico);
        }
    }


    @Override
    public void showDataIcon(@NotNull String code, @NotNull String circle_ico) {
        if (circle_ico != null && code != null) {
            // "200" is treated as success; any other code only shows a failure toast.
            if (code.equals("200")) {
                if (mCircleBeans.size() > mark && mCircleBeans.get(mark) != null) {
                    setShowIcon(circle_ico);
                }
            } else {
                ToastUtils.showLong("操作失败");
            }
        }
    }

    private void setShowIcon(String circle_ico) {
        // Toggles one flag of the post at mark and adjusts its count. For example, is_digg "0"
        // with digg_count "5" becomes "1" and "6", and tapping again gives "0" and "5". Any flag
        // value other than "0" counts as set, and a count is never taken below zero. Counts are
        // parsed with Integer.parseInt, which throws on a non-numeric string.
        if (mCircleBeans.size() > mark && mCircleBeans.get(mark) != null) {
            if (circle_ico.equals("circle_give_up")) {
                //点赞
                if (mCircleBeans.get(mark).getIs_digg().equals("0")) {
                    mCircleBeans.get(mark).setIs_digg("1");
                    mCircleBeans.get(mark).setDigg_count((Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_digg("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) > 0) {
                        mCircleBeans.get(mark).setDigg_count((Integer.parseInt(mCircleBeans.get(mark).getDigg_count()) - 1) + "");
                    }
                }
            } else if (circle_ico.equals("circle_opposition")) {
                //反对
                if (mCircleBeans.get(mark).getIs_oppos().equals("0")) {
                    mCircleBeans.get(mark).setIs_oppos("1");
                    mCircleBeans.get(mark).setOppos_count((Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_oppos("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) > 0) {
                        mCircleBeans.get(mark).setOppos_count((Integer.parseInt(mCircleBeans.get(mark).getOppos_count()) - 1) + "");
                    }
                }
            } else if (circle_ico.equals("circle_collection")) {
                //收藏
                if (mCircleBeans.get(mark).getIs_coll().equals("0")) {
                    mCircleBeans.get(mark).setIs_coll("1");
                    mCircleBeans.get(mark).setCollection_count((Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) + 1) + "");
                } else {
                    mCircleBeans.get(mark).setIs_coll("0");
                    if (Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) > 0) {
                        mCircleBeans.get(mark).setCollection_count((Integer.parseInt(mCircleBeans.get(mark).getCollection_count()) - 1) + "");
                    }
                }
            } else if (circle_ico.equals("comment_circle_add")) {
                //评论
                mCircleBeans.get(mark).setComment_count((Integer.parseInt(mCircleBeans.get(mark).getComment_count()) + 1) + "");
            }

            // Redraws just the changed row instead of resetting the whole list.
            mPersonalHomePageAdapter.setData(mark, mCircleBeans.get(mark));
        }
    }


    /**
     * Receives String events on the main thread and applies the four known action names to the
     * post at mark. Other strings and out-of-range indices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshIconShow(String circle_ico) {
        if (circle_ico != null) {
            if (mCircleBeans.size() > mark && mCircleBeans.get(mark) != null) {
                if (circle_ico.equals("circle_give_up")
                        || circle_ico.equals("circle_opposition")
                        || circle_ico.equals("circle_collection")
                        || circle_ico.equals("comment_circle_add")) {
                    setShowIcon(circle_ico);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header area opens the full user page with the intent bean's fields and does nothing
        // when no bean was passed.
        if (v.getId() == R.id.iv_back) {
            finishActivity();
        } else if (v.getId() == R.id.rl_comment) {
            if (mListBean != null) {
                ARouter.getInstance().build("/my/UserHomePageActivity")
                        .withString("avatar", this.mListBean.getAvatar() )
                        .withString("nickname", this.mListBean.getAuthor() )
                        .withString("colleges_name", this.mListBean.getLocation() )
                        .withString("postgraduate_name", this.mListBean.getColleges_name() )
                        .withString("user_id", this.mListBean.getAuthor_id())
                        .withString("is_official", this.mListBean.getIs_official())
                        .navigation();
            }
        } else if (v.getId() == R.id.tv_user_follow) {
            HashMap<String, String> map = new HashMap<>();
            if (author_id != null) {
                map.put("to_user_id", author_id);
            }

            // isFollow picks remove or add. It flips only in showDataFollow after a "200" reply,
            // so repeated taps before the reply send the same request again.
            if (isFollow) {
                mPresenter.delFollow(map);
            } else {
                mPresenter.addFollow(map);
            }
        }
    }

    @Override
    public void showData(@NotNull ArrayList<PersonalHomePageBean> list) {

        finishLoadData();
        if (list != null) {
            // A short page means there is no more data: 7 items with pageSize 10 turns load-more
            // off, while exactly 10 keeps it on.
            if (list.size() < pageSize) {
                smart_refresh.setEnableLoadMore(false);
            } else {
                smart_refresh.setEnableLoadMore(true);
            }
            if (page == 1) {
                mCircleBeans.clear();
                mCircleBeans.addAll(list);
            } else {
                mCircleBeans.addAll(list);
            }
        }
        // Passes the same list object on every call, so the adapter and this fragment share one
        // list.
        mPersonalHomePageAdapter.setNewData(mCircleBeans);
    }

    @Override
    public void showDataFollow(@NotNull String code, @NotNull String type) {
        if (code!=null&& type!=null) {
            if (type.equals("addFollow")) {
                if (code.equals("200")) {
                    ToastUtils.showLong("关注成功");
                    // The fan count is read back from the displayed text, so "12" becomes "13".
                    // setFollowNum writing "0" for empty input keeps this parse working.
                    setFollowNum((Integer.parseInt(tv_user_fans.getText().toString()) + 1) + "");
                    isFollow=!isFollow;
                    setFollow(isFollow);
                } else {
                    ToastUtils.showLong("关注失败");
                }
            } else {
                if (code.equals("200")) {
                    ToastUtils.showLong("取消关注成功");
                    // The count is only decremented when above zero, so it never shows negative.
                    if (Integer.parseInt(tv_user_fans.getText().toString()) > 0) {
                        setFollowNum((Integer.parseInt(tv_user_fans.getText().toString()) - 1) + "");
                    }
                    isFollow=!isFollow;
                    setFollow(isFollow);
                } else {
                    ToastUtils.showLong("取消关注失败");
                }
            }
        }
    }

    @Override
    public void showToUserIdFollow(@NotNull ToUserIdFollow bean) {
        // A missing is_follow leaves both the flag and the button text unchanged; any value other
        // than "1" means not followed.
        if (bean!=null&&bean.getIs_follow()!=null){
            if (bean.getIs_follow().equals("1")){
                isFollow=true;
            }else {
                isFollow=false;
            }
            setFollow(isFollow);
        }
    }

    @Override
    public void showFollowNumber(@NotNull String data) {
        if (data!=null){
            setFollowNum(data);
        }

    }
    private void setFollow(boolean isFollow) {
        if (isFollow) {
            tv_user_follow.setText("已关注");
        } else {
            tv_user_follow.setText("+  关注");
        }
    }
    /**
     * Empty or null text shows "0", so the later Integer.parseInt calls on this view's text do not
     * fail on an empty label.
     */
    private void setFollowNum(String txt) {
        if (!StringUtils.isEmpty(txt)) {
            tv_user_fans.setText(txt);
        } else {
            tv_user_fans.setText("0");
        }
    }
}
