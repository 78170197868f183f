/*
 * Shows a chapter list as an expandable list, with a banner image above it that leads to a
 * purchase path. initData asks the presenter for banner data, which comes back through showAdData
 * and is loaded into topAdImg. setTestPointData takes the chapter list from a caller, fills the
 * adapter, and decides whether the banner shows. It also stores service_id and is_top, which the
 * banner click and the pinned-chapter click both read later. Vertical swipes on the list are
 * passed to an optional ScrollListener, and at most one group is open at a time.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.BannerData;
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.TestPointChapterData;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.CustomerUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuEssentialContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuEssentialCardActivity;
import com.lorlezo.module_tiku.adapter.TiKuEssentialExpandAdapter;
import com.lorlezo.module_tiku.presenter.TiKuEssentialPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TiKuEssentialFragment extends BasePresenterFragment<String, TiKuEssentialContract.View, TiKuEssentialContract.Presenter> implements TiKuEssentialContract.View {
    /**
     * Created with the fragment; getPresenter hands this same instance to the base class, so
     * getAdImg calls here and the base class share one presenter.
     */
    private TiKuEssentialPresenter mPresenter = new TiKuEssentialPresenter();

    /**
     * Takes no arguments; the list data arrives later through setTestPointData.
     */
    public static TiKuEssentialFragment getInstance() {
        return new TiKuEssentialFragment();
    }

    @NotNull
    @Override
    public IPresenter<TiKuEssentialContract.View> getPresenter() {
        return mPresenter;
    }

    private ExpandableListView ex_list_view;
    private ImageView topAdImg;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_ti_ku_subject_matter;
    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        super.initView();
        topAdImg = mView.findViewById(R.id.exam_point_top_ad_img);
        ex_list_view = mView.findViewById(R.id.ex_list_view);
        TiKuHelper.setDivider(ex_list_view);


        // Works like an accordion: opening one group collapses every other group, including groups
        // opened by the group-click handler below.
        ex_list_view.setOnGroupExpandListener(groupPosition -> {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                if (i != groupPosition) {
                    ex_list_view.collapseGroup(i);
                }
            }
        });

        // The listeners read the adapter field only when an event fires, so they can be registered
        // before the adapter is created further down.
        ex_list_view.setOnChildClickListener((parent, clickedView, groupPosition, childPosition, id) -> {
            if (adapter.getGroup(groupPosition) != null && adapter.getChild(groupPosition, childPosition) != null) {
                // A locked chapter (is_unlock "0") with a logged-in user opens a purchase path and
                // consumes the click by returning true. A logged-out user on a locked chapter
                // falls to the else branch, which also needs login, so nothing opens.
                if (((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).is_unlock().equals("0") && UserUtils.Static.isLogin()) {
                    // For a pinned chapter (is_top "1"), the goods id sent to the shop page is the
                    // service_id field captured in setTestPointData, not the clicked chapter's own
                    // id.
                    if (!TextUtils.isEmpty(((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).is_top()) &&
                            "1".equals(((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).is_top())) {
                        ARouter.getInstance().build("/find/ShopDetailActivity")
                                .withString("goods_id", service_id)
                                .withInt("is_shop", 1)
                                .navigation();
                    } else {
                        // Unpinned locked chapters open the buy dialog with the clicked chapter's
                        // own service id and the fixed "1", "2" arguments.
                        CustomerUtils.INSTANCE.getBuyDialog(mActivity, ((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).getService_id(), "1", "2");

                    }
                    return true;

                } else {
                    if (adapter.getChild(groupPosition, childPosition) instanceof TestPointChapterData) {
                        String total_num = ((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).getTotal_num();

                        // The card screen opens only for a logged-in user and a positive question
                        // count. For example, "0" or a blank total_num leaves the click unhandled.
                        if (UserUtils.Static.isLogin() && !StringUtils.isTrimEmpty(total_num) && Integer.valueOf(total_num) > 0) {
                            Intent intent = new Intent(mActivity, TiKuEssentialCardActivity.class);
                            intent.putExtra("chapterTitle", ((HomeTestPointData) adapter.getGroup(groupPosition)).getTitle());
                            intent.putExtra("chapter_id", ((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).getChapter_id());
                            intent.putExtra("title", ((TestPointChapterData) adapter.getChild(groupPosition, childPosition)).getTitle());
                            startActivity(intent);
                        }

                    }

                }

            }


            return false;
        });
        // Always returns true, so the list's default toggle never runs. Toggling is done by hand,
        // and only for a logged-in user on a group whose total_num is positive. expandGroup with
        // false opens the group without animation, and the expand listener above still collapses
        // the others.
        ex_list_view.setOnGroupClickListener((parent, clickedView, groupPosition, id) -> {
            if (UserUtils.Static.isLogin()) {
                String total_num = ((HomeTestPointData) adapter.getGroup(groupPosition)).getTotal_num();
                if (!StringUtils.isTrimEmpty(total_num) && Integer.valueOf(total_num) > 0) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                }
            }
            return true;
        });
        adapter = new TiKuEssentialExpandAdapter(mActivity);
        ex_list_view.setAdapter(adapter);

        // Lets the list pass scroll motion on to an enclosing scrolling parent.
        ex_list_view.setNestedScrollingEnabled(true);

        // Returns false, so the list still scrolls and handles clicks itself; this listener only
        // watches the gesture.
        ex_list_view.setOnTouchListener(new View.OnTouchListener() {

            private float startX;
            private float startY;
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int action = event.getAction();
                    switch (action) {
                        // 手指按下
                        case MotionEvent.ACTION_DOWN:
                            // 记下开始触点的位置
                            startX = event.getX();
                            startY = event.getY();
                            break;

                        // 手指抬起
                        case MotionEvent.ACTION_UP:
                            // 计算相对开始触点的偏移
                            offsetX = event.getX() - startX;
                            // Example: a press at y=300 and a release at y=200 give offsetY=-100,
                            // below -5, so 1 is reported for an upward swipe. A release at y=303
                            // is within 5px, so nothing is reported.
                            offsetY = event.getY() - startY;
                            float minDistance = 5;
                            // On a tie the swipe counts as vertical; swipes that are mainly
                            // horizontal are ignored.
                            if (Math.abs(offsetX) <= Math.abs(offsetY)) { // 上下滑动

                                if (offsetY < -minDistance) {
                                    mScrollListener.onScrollListener(1);
                                } else if (offsetY > minDistance) {
                                    mScrollListener.onScrollListener(0);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Works only for a logged-in user. It uses the service_id and is_top captured in
        // setTestPointData: "1" opens the shop detail page, and anything else opens the buy
        // dialog.
        topAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.Static.isLogin()) {
                    if ("1".equals(is_top)) {
                        ARouter.getInstance().build("/find/ShopDetailActivity")
                                .withString("goods_id", service_id)
                                .withInt("is_shop", 1)
                                .navigation();
                    } else {
                        CustomerUtils.INSTANCE.getBuyDialog(mActivity, service_id, "1", "2");


                    }

                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Only the banner is requested here; the chapter list comes in through setTestPointData.
        mPresenter.getAdImg();
    }

    private TiKuEssentialExpandAdapter adapter;
    /**
     * These defaults stay until setTestPointData finds a locked first group with at least one
     * chapter.
     */
    private String service_id = "";
    private String is_top = "0";

    /**
     * On "night_mode_change" it reapplies the divider and sets the banner to half opacity at
     * night, matching showAdData.
     */
    @Override
    public void receiveEvent(@NotNull String event) {
        if (event.equals("night_mode_change")) {//更新主题模式
            TiKuHelper.setDivider(ex_list_view);
            if (NightModeUtil.isNightMode()) {
                topAdImg.setAlpha(0.5f);
            } else {
                topAdImg.setAlpha(1.0f);
            }
        }

    }

    private void setDoingChapter() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String data) {
    }

    public void refurbishData() {
    }

    /**
     * The listener receives 1 for an upward swipe and 0 for a downward swipe.
     */
    public interface ScrollListener {
        void onScrollListener(int n);
    }

    private ScrollListener mScrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * Only the first banner is used. A null or empty list, or an empty image URL, leaves the image
     * as it was.
     */
    @Override
    public void showAdData(@NotNull List<BannerData> data) {
        if (data == null || data.size() == 0 || TextUtils.isEmpty(data.get(0).getAnd_img_url())) {

        } else {
            Glide.with(mActivity).load(data.get(0).getAnd_img_url()).into(topAdImg);
            if (NightModeUtil.isNightMode()) {
                topAdImg.setAlpha(0.5f);
            } else {
                topAdImg.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void showChapter(@NotNull List<? extends TestCenterBean> data) {
    }

    /**
     * The banner is shown only when the first group is locked and has chapters. Its goods id comes
     * from that group's first chapter, and its pinned flag from the group. The adapter gets the
     * data in every case, null included.
     */
    public void setTestPointData(List<HomeTestPointData> data) {
        if (data == null || data.size() == 0) {
            topAdImg.setVisibility(View.GONE);
        } else {
            if (data.get(0).is_unlock().equals("0") && data.get(0).getChapter_list().size() > 0) {
                service_id = ((TestPointChapterData) data.get(0).getChapter_list().get(0)).getService_id();
                is_top = data.get(0).is_top();
                topAdImg.setVisibility(View.VISIBLE);
            } else {

                topAdImg.setVisibility(View.GONE);
            }
        }
        adapter.setNewData(data);
    }

    /**
     * Re-requests only the banner; the chapter list is not fetched again here.
     */
    public void refreshData() {
        mPresenter.getAdImg();
    }
}
