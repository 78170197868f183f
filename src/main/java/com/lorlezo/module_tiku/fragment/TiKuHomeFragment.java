/*
 * Drives the question-bank home screen: a banner, a four-column icon grid, a top sheet grid, a
 * system-message strip, a floating corner image, a preparation popup and a ViewPager with five
 * child pages. initView finds the views and builds the pages, then initData reads the stored
 * `like` value and calls getData, which asks the presenter for tabs, icons, chapters and
 * questions. The presenter answers through the View callbacks here, which fill the adapters or
 * forward data to the child pages. EventBus events and pull-to-refresh re-run parts of this flow.
 * `appType` and `like` are the shared parameters for presenter requests, and `isUpdateCache`
 * decides whether question history is committed before chapters reload.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_common.utils.SharedPreferencesUtil;
import com.lorlezo.lib_model.adapter.ViewPagerDataChangeAdapter;
import com.lorlezo.lib_model.bean.App.StartImages;
import com.lorlezo.lib_model.bean.personal.SystemMessageData;
import com.lorlezo.lib_model.bean.tiku.HomeExamData;
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData;
import com.lorlezo.lib_model.bean.tiku.LockChapterBean;
import com.lorlezo.lib_model.bean.tiku.LockYearBean;
import com.lorlezo.lib_model.bean.tiku.TiKuBannerBean;
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean;
import com.lorlezo.lib_model.bean.tiku.TiKuMessage;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean;
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData;
import com.lorlezo.lib_model.dialog.NotifyRegInfoDialog;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.SQLTiKuHelper;
import com.lorlezo.lib_model.util.ADJumpUtils;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ExampleUtil;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuHomeContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.adapter.TiKuHomeGridAdapter;
import com.lorlezo.module_tiku.adapter.TiKuPreparationAdapter;
import com.lorlezo.module_tiku.adapter.TikuHomeTopAdapter;
import com.lorlezo.module_tiku.presenter.TiKuHomePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's view, the click target for its own views and the icon grid, and the
 * scroll listener for four of the child pages, which call onScrollListener to show or hide the
 * floating corner image.
 */
public class TiKuHomeFragment
        extends BasePresenterFragment<String, TiKuHomeContract.View, TiKuHomeContract.Presenter>
        implements TiKuHomeContract.View, View.OnClickListener,
        TiKuHomeGridAdapter.OnItemClickListener,
        TiKuSubjectMatterFragment.ScrollListener,
        TiKuYearTrueSubjectFragment.ScrollListener,
        TiKuRandomThemeFragment.ScrollListener,
        TiKuEssentialFragment.ScrollListener {
    /**
     * Created eagerly and handed to the base class through getPresenter, so the same instance
     * serves every request made in this fragment.
     */
    private TiKuHomePresenter mPresenter = new TiKuHomePresenter();
    /**
     * The child page fields are replaced on each updateFragment call, so later callbacks such as
     * setUnLockData, setTestPoint and setYearListData always reach the most recent instances.
     */
    private TiKuSubjectMatterFragment mTiKuSubjectMatterFragment;
    private TiKuEssentialFragment mTiKuEssentialFragment;
    private TiKuYearTrueSubjectFragment mTiKuYearSubjectFragment;
    private TiKuRandomThemeFragment mTiKuRandomThemeFragment;
    TiKuPreparationAdapter mTiKuPreparationAdapter;
    private DailyPracticeFragment dailyPracticeFragment;
    private TiKuHomeGridAdapter iconAdapter;
    private SlidingTabLayout tabTk;
    private RecyclerView recyclerView;
    private Banner banner;
    private SmartRefreshLayout tiKuRefreshLayout;
    private View ltTitle;
    private TextView tvSwitch;
    private TextView tvSearch;
    private TextView tvClose;
    private View rlBanner;
    private RelativeLayout rlSystemMessage;
    private TextView tvMessageTitle;
    private TextView tvMessageCount;
    /**
     * Insertion order in updateFragment sets the page order: year, subject matter, random theme,
     * essential, daily practice.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPagerDataChangeAdapter mViewPagerAdapter;
    private ViewPager viewPager;
    private PopupWindow mPopupWindow;
    /**
     * Passed to every presenter request that takes a type; replaced from the "ti_ku_type"
     * preference when an "EventBus_ti_ku" message arrives.
     */
    private String appType = "health";
    /**
     * Value picked in the preparation popup, persisted under "ti_ku_like"; 0 is the default and is
     * also restored whenever the type changes.
     */
    private int like;
    private ImageView rightImg;
    private ImageView rightCloseImg;
    private RelativeLayout homeRightLayout;
    /**
     * True only while the floating image has been shown and not closed; scrollDown and scrollUp do
     * nothing while it is false.
     */
    private boolean rightImgOpen = true;
    private boolean isTiku = true;
    private LinearLayout layoutHome;
    private RecyclerView tikuHomeTopRecycleView;
    private TikuHomeTopAdapter mTopAdapter;
    /**
     * Both scale animations are created lazily on first use and reused afterwards.
     */
    ScaleAnimation mShowAction;
    ScaleAnimation mHiddenAction;
    /**
     * These two flags record which animation ran last; each scroll method sets one true and the
     * other false.
     */
    boolean showAction = true;
    boolean hiddenAction = true;
    /**
     * These lists keep their identity: setUnLockData clears and refills them, so the child pages
     * always hold the same list objects.
     */
    private List<LockChapterBean> chapterUnlockList = new ArrayList<>();
    private List<LockYearBean> yearUnLockList = new ArrayList<>();
    /**
     * Replaced by a new dialog on every showIdentityDialog call.
     */
    private NotifyRegInfoDialog regInfoDialog;

    @NotNull
    @Override
    public IPresenter<TiKuHomeContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * Set to true after initView, on "login_success" and on a type switch; upDataTiKuComplete
     * commits question history once while it is true and clears it in the commit callback.
     */
    boolean isUpdateCache = false;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_home;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushing the title down by the status bar height keeps it below the status bar, which the
        // light-mode call styles.
        LinearLayout.LayoutParams lt_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rt_title).getLayoutParams();
        lt_params.topMargin = BarUtils.getStatusBarHeight();
        StatusBarUtil.setLightMode(mActivity);
        banner = mView.findViewById(R.id.banner);
        tvClose = mView.findViewById(R.id.tv_close);
        rlBanner = mView.findViewById(R.id.rl_banner);
        recyclerView = mView.findViewById(R.id.recyclerView);
        tabTk = mView.findViewById(R.id.tab_tiku);
        tiKuRefreshLayout = mView.findViewById(R.id.tiKuRefreshLayout);
        tvSwitch = mView.findViewById(R.id.tv_switch);
        tvSearch = mView.findViewById(R.id.tv_search);
        ltTitle = mView.findViewById(R.id.lt_title);
        rlSystemMessage = mView.findViewById(R.id.rl_system_message);
        tvMessageTitle = mView.findViewById(R.id.tv_message_title);
        tvMessageCount = mView.findViewById(R.id.tv_message_count);
        rightImg = mView.findViewById(R.id.home_right_web_img);
        rightCloseImg = mView.findViewById(R.id.home_right_close_img);
        homeRightLayout = mView.findViewById(R.id.home_right_layout);
        viewPager = mView.findViewById(R.id.viewPager);
        layoutHome = mView.findViewById(R.id.layout_home);
        tikuHomeTopRecycleView = mView.findViewById(R.id.tiku_home_top_recycle_view);
        // Order matters: updateFragment needs viewPager found above, and addListener attaches to
        // iconAdapter, so initRecyclerView must run first; the cache flag is set last.
        updateFragment();
        setTitle();
        initRecyclerView();
        addListener();
        showRightImg();
        isUpdateCache = true;
    }

    public void setTitle() {

    }

    /**
     * Rebuilds the five child pages from scratch with a fresh adapter and keeps them all alive. It
     * runs at start-up, on each resume while offline, on a type switch and on
     * "network_disconnect".
     */
    private void updateFragment() {
        viewPager.removeAllViews();
        mFragments.clear();
        mTiKuSubjectMatterFragment = TiKuSubjectMatterFragment.getInstance();
        mTiKuSubjectMatterFragment.setScrollListener(this);
        mTiKuEssentialFragment = TiKuEssentialFragment.getInstance();
        mTiKuEssentialFragment.setScrollListener(this);
        mTiKuRandomThemeFragment = TiKuRandomThemeFragment.getInstance();
        mTiKuRandomThemeFragment.setScrollListener(this);
        dailyPracticeFragment = new DailyPracticeFragment();
        mTiKuYearSubjectFragment = TiKuYearTrueSubjectFragment.Companion.getInstance();
        mTiKuYearSubjectFragment.setScrollListener(this);
        mFragments.add(mTiKuYearSubjectFragment);
        mFragments.add(mTiKuSubjectMatterFragment);
        mFragments.add(mTiKuRandomThemeFragment);
        mFragments.add(mTiKuEssentialFragment);
        mFragments.add(dailyPracticeFragment);
        // The old adapter exists only on second and later rebuilds, so the first call skips this
        // clear.
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.clear(this.viewPager);
        }
        mViewPagerAdapter = new ViewPagerDataChangeAdapter(getChildFragmentManager(), mActivity, mFragments);
        viewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the page count (five) keeps every page alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Warns that answer records may be lost whenever pages are built without a network
        // connection.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常,您的答题记录存在丢失风险");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While offline, every resume rebuilds the pages.
        if (!NetworkUtils.isConnected()) {
            updateFragment();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A logged-in user with no postgraduate time set is sent to the info completion screen
        // before data loads.
        if (UserUtils.Static.isOnlyLogin() && UserUtils.Static.getUserPostgraduateTime().isEmpty()) {
            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation();
        }
        // Read before initPopWindow so that getLikePosition can preselect the matching popup row.
        like = (Integer) SharePreferencesUserUtil.getInstance().getValue("ti_ku_like", 0);
        initPopWindow();
        getData();
    }

    private void initRecyclerView() {
        iconAdapter = new TiKuHomeGridAdapter();
        // Four columns; positions 0 to 3 of this grid are the ones goToActivity handles.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(iconAdapter);
        // Created here but attached only in showSheetList, once the column count is known.
        mTopAdapter = new TikuHomeTopAdapter();
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        tvClose.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        ltTitle.setOnClickListener(this);
        // Pull-to-refresh reloads the sheet, questions, chapters with like 0 and years, refreshes
        // two child pages and re-reads the corner image. The spinner stops only when
        // updateChapterData calls finishRefresh.
        tiKuRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getSheetList();
                mPresenter.getQuestionListNew(appType);
                mPresenter.getChapterList(0, appType);
                mPresenter.getYearChapter();
                dailyPracticeFragment.refreshData();
                mTiKuEssentialFragment.refreshData();
                showRightImg();
            }
        });
        // throttleFirst keeps the first tap in each 300 ms window and drops the rest. Logged-out
        // taps do nothing; otherwise the strip hides, the message is marked read and
        // "jump_person_center" is posted.
        RxView.clicks(rlSystemMessage).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (UserUtils.Static.isLogin()) {
                            ARouter.getInstance().build("/my/MyMessageActivity").navigation();
                            rlSystemMessage.setVisibility(View.GONE);
                            mPresenter.addReadSystemMessage();
                            EventBus.getDefault().post("jump_person_center");
                        }
                    }
                });
        // Same 300 ms throttle; search opens only for logged-in users.
        RxView.clicks(tvSearch).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (UserUtils.Static.isLogin()) {
                            ARouter.getInstance().build("/module_tiku/TiKuSearchActivity").navigation();
                        }
                    }
                });
        tvClose.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        ltTitle.setOnClickListener(this);
        iconAdapter.setOnItemClickListener(this);
    }

    /**
     * Sends the standard load requests with the current appType; the identity and system-message
     * requests are conditional.
     */
    private void getData() {
        mPresenter.getTab(appType);
        mPresenter.getListIcon(appType);
        mPresenter.getChapterList(0, appType);
        mPresenter.getQuestionListNew(appType);
        // Static flag: after the first request it is cleared, so later getData calls from login or
        // a type switch skip the identity count.
        if (ConstantsUtil.showIdentityMessage) {
            mPresenter.getIdentityCardMessageCount();
            ConstantsUtil.showIdentityMessage = false;
        }
        // System messages are requested only when isOnlyLogin holds.
        if (UserUtils.Static.isOnlyLogin()) {
            mPresenter.getSystemMessage();
        }
    }

    @Override
    public void setTiKuIcon(List<? extends TiKuIconBean> iconList) {
        // Unchecked cast from the wildcard list; the adapter replaces its data with this list.
        iconAdapter.setNewData((List<TiKuIconBean>) iconList);
    }

    @Override
    public void showBanner(@NotNull final List<? extends TiKuBannerBean> tiKuBannerListBeans) {
        List<String> images = new ArrayList<>();
        final List<TiKuBannerBean> shownBeans = new ArrayList<>();
        for (TiKuBannerBean tiKuBannerBean : tiKuBannerListBeans) {
            if (tiKuBannerBean != null && !TextUtils.isEmpty(tiKuBannerBean.getAnd_img_url())) {
                images.add(tiKuBannerBean.getAnd_img_url());
                shownBeans.add(tiKuBannerBean);
            }
        }
        // Images are set and the banner started only while the activity is neither finishing nor
        // destroyed and at least one image exists; the click listener is set in every case.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (images.size() > 0) {
                banner.setImages(images);
                banner.start();
            }
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes the beans whose images are shown, matching the
                // filtered image list.
                ADJumpUtils.INSTANCE.jumpActivity(shownBeans.get(position).getAnd_url(),
                        shownBeans.get(position).getType(),mActivity);
            }
        });
    }

    @Override
    public void setTabData(@NotNull String[] tabs) {
        // The tab count from the server sets the off-screen limit, replacing the five set in
        // updateFragment; tabs are bound with these titles.
        viewPager.setOffscreenPageLimit(tabs.length);
        tabTk.setViewPager(viewPager, tabs);
    }

    @Override
    public void upDataTiKuComplete() {
        // When the flag is set, hiding the dialog and reloading chapters wait until the history
        // helper invokes the callback, and the flag is cleared there so the next completion skips
        // the commit.
        if (isUpdateCache) {
            SQLTiKuHelper.INSTANCE.commitQuestionHistory(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    isUpdateCache = false;
                    hideDialog();
                    updateChapterData();
                    return null;
                }
            });
        } else {
            hideDialog();
            updateChapterData();
        }
    }

    /**
     * Reloads chapters for the current like and appType, ends the refresh spinner, and reshows and
     * resumes the banner even if tv_close hid it.
     */
    private void updateChapterData() {
        mPresenter.getChapterListNew(like, appType);
        tiKuRefreshLayout.finishRefresh();
        rlBanner.setVisibility(View.VISIBLE);
        banner.startAutoPlay();
    }

    @Override
    public void showMessage(@NotNull String msg) {
        // Empty or null-like empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TiKuMessage tiKuMessage) {
        if (tiKuMessage != null && tiKuMessage.getMessage() != null) {
            LogUtils.eTag("EventBus--->", tiKuMessage.getMessage());
            // A type switch: appType is read from preferences, like is reset to 0 and persisted,
            // pages are rebuilt, the first tab is selected and all data reloads with history
            // committed on completion.
            if (tiKuMessage.getMessage().equals("EventBus_ti_ku")) {
                isUpdateCache = true;
                appType = (String) SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health");
                like = 0;
                SharePreferencesUserUtil.getInstance().putValue("ti_ku_like", like);
                setTitle();
                updateFragment();
                tabTk.setCurrentTab(0);
                getData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether this fragment is the visible page.
        if (isVisibleToUser) {
            isTiku = true;
        } else {
            isTiku = false;
        }
    }

    /**
     * Builds the preparation popup with the row matching `like` preselected. It is called from
     * initData and again on night-mode change, each call replacing the popup and adapter.
     */
    private void initPopWindow() {
        View view = View.inflate(getActivity(), R.layout.activity_sai_xuan_question, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        View v = view.findViewById(R.id.view_bg);
        mTiKuPreparationAdapter = new TiKuPreparationAdapter(mActivity, getLikePosition());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL
                , SizeUtils.dp2px(0.8f)
                , mActivity.getResources().getColor(R.color.transparent)));
        recyclerView.setAdapter(mTiKuPreparationAdapter);
        // The list data is set only when the helper returns a non-null list; otherwise the popup
        // starts empty.
        if (ExampleUtil.getTiKuPreparation() != null) {
            mTiKuPreparationAdapter.setNewData(ExampleUtil.getTiKuPreparation());
        }
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // ColorDrawable(0) is fully transparent; a background is set together with
        // outside-touchable so taps outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // The dimmed background view also dismisses the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mTiKuPreparationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps rows 0 to 5 to like values 0, 5, 12, 25, 3 and 10; a row above 5 leaves
                // like unchanged. The value is persisted, and four update strings tell the child
                // pages to reload.
                mTiKuPreparationAdapter.notifyChanged(position);
                if (position == 0) {
                    like = 0;
                } else if (position == 1) {
                    like = 5;
                } else if (position == 2) {
                    like = 12;
                } else if (position == 3) {
                    like = 25;
                } else if (position == 4) {
                    like = 3;
                } else if (position == 5) {
                    like = 10;
                }
                SharePreferencesUserUtil.getInstance().putValue("ti_ku_like", like);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                EventBus.getDefault().post("subject_update");
                EventBus.getDefault().post("year_update");
                EventBus.getDefault().post("essential_update");
                EventBus.getDefault().post("random_update");
            }
        });
    }

    /**
     * Inverse of the popup mapping, e.g. like 25 gives row 3; any value not listed, including 0,
     * gives row 0.
     */
    private int getLikePosition() {
        if (like == 5) {
            return 1;
        } else if (like == 12) {
            return 2;
        } else if (like == 25) {
            return 3;
        } else if (like == 3) {
            return 4;
        } else if (like == 10) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * tv_close stops autoplay and hides the banner until updateChapterData shows it again;
     * tv_switch opens exam selection only for logged-in users.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            banner.stopAutoPlay();
            rlBanner.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_switch) {
            if (UserUtils.Static.isLogin()) {
                ARouter.getInstance().build("/module_tiku/ElectiveExamActivity").navigation();
            }
        } else if (v.getId() == R.id.lt_title) {
        }
    }

    /**
     * Routes grid positions 0 to 3 to wrong questions, notes, collections and comments; other
     * positions do nothing, and logged-out users return at once.
     */
    private void goToActivity(int position) {
        if (!UserUtils.Static.isLogin()) return;
        switch (position) {
            case 0:
                //我的错题
                if (UserUtils.Static.isLogin()) {
                    ARouter.getInstance().build("/module_tiku/MyWrongActivity").navigation();
                }
                break;
            case 1:
                //我的笔记
                if (UserUtils.Static.isLogin()) {
                    ARouter.getInstance().build("/module_tiku/TiKuMyNotesActivity").navigation();
                }
                break;
            case 2:
                //我的收藏
                if (UserUtils.Static.isLogin()) {
                    ARouter.getInstance().build("/tiku/MyCollectActivity").navigation();
                }
                break;
            case 3:
                //我的评论
                if (UserUtils.Static.isLogin()) {
                    // where_from 0 is passed to the comment screen as an extra.
                    ARouter.getInstance().build("/my/MyCommentActivity").withInt("where_from",0).navigation();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position) {
        goToActivity(position);
    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Returns the host activity's intent; showRightImg reads the "startImages" extra from it.
        return mActivity.getIntent();
    }

    @Override
    public void hideBanner() {
        rlBanner.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void systemMessageEvent(SystemMessageData data) {
        int mCount = (Integer) SharedPreferencesUtil.getInstance().getValue("system_message_count", 0);
        if (mCount > 0) {
            rlSystemMessage.setVisibility(View.VISIBLE);
            tvMessageTitle.setText(data.getTitle());
            tvMessageCount.setText(mCount + "");
        } else {
            rlSystemMessage.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCode(String event) {
        switch (event) {
            case "clear_system_new_message":
                rlSystemMessage.setVisibility(View.GONE);
                break;
            case "login_success":
                // Login sets isUpdateCache so the next completion commits history, then reruns
                // getData.
                isUpdateCache = true;
                getData();
                break;
            case "register_success":
            // Register and logout both post the same four update strings as a popup selection.
            case "logout_success":
                EventBus.getDefault().post("subject_update");
                EventBus.getDefault().post("year_update");
                EventBus.getDefault().post("essential_update");
                EventBus.getDefault().post("random_update");
                break;
            case "update_essential_random":
                mPresenter.getRandomEssentialChapterList(like, appType);
                break;
            case "night_mode_change":
                // Rebuilds the popup, dims the corner image to 0.5 in night mode (showRightImg
                // uses 0.9), restarts the banner, reapplies the skin background and redraws the
                // sheet grid.
                initPopWindow();
                if (NightModeUtil.isNightMode()) {
                    rightImg.setAlpha((float) 0.5);
                } else {
                    rightImg.setAlpha(1);
                }
                if (banner != null) {
                    banner.start();
                }
                SkinManager.get().setViewBackground(layoutHome, R.color.blue_3982f7);
                mTopAdapter.notifyDataSetChanged();
                break;
            case "refresh_home_test_center":
                // Chapter list request with like 0, as in getData.
                mPresenter.getChapterList(0, appType);
                break;
            case "network_disconnect":
                updateFragment();
                break;
            default:
        }
    }


    /**
     * Parses the "startImages" JSON extra with Gson; a missing extra yields null and hides nothing
     * but marks the image closed. With a non-blank image URL, the layout is shown, the image
     * loaded, taps jump only when a target URL exists, and the close button hides it and stops
     * scroll animations.
     */
    private void showRightImg() {
        Gson gson = new Gson();
        final StartImages startImg = gson.fromJson(getIntent().getStringExtra("startImages"), new TypeToken<StartImages>() {
        }.getType());
        if (startImg != null && !StringUtils.isTrimEmpty(startImg.getRight_web_img())) {
            homeRightLayout.setVisibility(View.VISIBLE);
            rightImgOpen = true;
            Glide.with(mActivity).load(startImg.getRight_web_img()).into(rightImg);
            rightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(startImg.getRight_web_url())) {
                        ADJumpUtils.INSTANCE.jumpActivity(startImg.getRight_web_url(),
                                startImg.getRight_web_type(),mActivity);
                    }
                }
            });
            rightCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeRightLayout.setVisibility(View.GONE);
                    rightImgOpen = false;
                }
            });
            // Night mode shows the image at 0.9 alpha, day mode fully opaque.
            if (NightModeUtil.isNightMode()) {
                rightImg.setAlpha((float) 0.9);
            } else {
                rightImg.setAlpha(1);
            }
        } else {
            rightImgOpen = false;
        }
    }

    @Override
    public void onScrollListener(int scroll_state) {
        if (scroll_state == 1) {
            scrollDown();
        } else {
            scrollUp();
        }
    }

    /**
     * Runs only while the image is open and not already GONE, so repeated downward scrolls do
     * nothing. It scales to zero about the centre over 200 ms, then sets GONE.
     */
    private void scrollDown() {
        if (rightImgOpen && homeRightLayout.getVisibility() != View.GONE) {
            if (mHiddenAction == null) {
                mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);//当控件自身大小变化时,控件中心点坐标不变
            }
            mHiddenAction.setDuration(200);
            homeRightLayout.startAnimation(mHiddenAction);
            hiddenAction = true;
            showAction = false;
            homeRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of scrollDown: it runs only while open and not VISIBLE, scaling up from zero about
     * the centre over 200 ms.
     */
    private void scrollUp() {
        if (rightImgOpen && homeRightLayout.getVisibility() != View.VISIBLE) {
            if (mShowAction == null) {
                //设置动画播放时间和动画播放效果 放大缩小等等
                mShowAction = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);//当控件自身大小变化时,控件中心点坐标不变
            }
            mShowAction.setDuration(200);
            homeRightLayout.startAnimation(mShowAction);
            hiddenAction = false;
            showAction = true;
            homeRightLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUnLockData(List<LockChapterBean> chapterUnList, List<LockYearBean> yearUnList) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chapterUnlockList.clear();
                yearUnLockList.clear();
                if (chapterUnList != null) {
                    chapterUnlockList.addAll(chapterUnList);
                    SharePreferencesUserUtil.getInstance().putObject("lock_sub_list", (Serializable) chapterUnList);
                }
                if (yearUnList != null) {
                    yearUnLockList.addAll(yearUnList);
                }
                mTiKuSubjectMatterFragment.setUnlockList(chapterUnlockList);
                mTiKuYearSubjectFragment.setYearUnLockList(yearUnLockList);
            }
        });
    }

    @Override
    public void setExamData(@NotNull List<HomeExamData> dataList) {

    }

    @Override
    public void setTestPoint(@NotNull List<HomeTestPointData> dataList) {
        mTiKuEssentialFragment.setTestPointData(dataList);
    }

    @Override
    public void setYearListData(@NotNull ArrayList<TikuHomeYearListData> chapterList) {
        // Logs the list size, then hands the list to the year page.
        LogUtils.d("tiku home fragment year list --- > " + chapterList.size());
        mTiKuYearSubjectFragment.setYearList(chapterList);
    }

    @Override
    public void showSheetList(@NotNull TiKuQuestionSheetBean bean) {
        // show_num is a string parsed into the column count; a non-numeric value throws
        // NumberFormatException. The top adapter is attached here, each time a sheet arrives.
        GridLayoutManager manager = new GridLayoutManager(mActivity, Integer.valueOf(bean.getShow_num()));
        tikuHomeTopRecycleView.setLayoutManager(manager);
        tikuHomeTopRecycleView.setAdapter(mTopAdapter);
        mTopAdapter.setNewData(bean.getSheet_list());
    }

    @Override
    public void showIdentityDialog(int useResponseCount, String idCardNumber) {
        // A new dialog is shown first, then given the unread count and ID number.
        regInfoDialog = new NotifyRegInfoDialog(mActivity);
        regInfoDialog.show();
        regInfoDialog.setUnreadMessageCount(useResponseCount);
        regInfoDialog.setIdentityCardID(idCardNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String message) {
        // Both recognised strings are only logged.
        if ("reg_info_push_notification".equals(message)) {
            LogUtils.d("XYJPushMessageReceive  dialog show");
        } else if ("dissmiss_reg_info_dialog".equals(message)) {
            LogUtils.d("XYJPushMessageReceive  dialog dissmiss");
        }
    }

    @Override
    public void receiveEvent(@NotNull String event) {
        // Payment, login and logout events reload only the sheet list.
        if (event.equals("pay_sucess") || event.equals("wx_pay_success") || event.equals("logout_success") || event.equals("login_success")) {
            LogUtils.d("支付成功------->刷新题单----->");
            mPresenter.getSheetList();
        }

    }
}
