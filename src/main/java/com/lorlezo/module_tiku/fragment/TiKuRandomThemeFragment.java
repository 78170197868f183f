/*
 * Shows the entry page for random question practice and passes swipe direction up to a host
 * listener. The enter button is throttled to one click per 500 ms and opens the random practice
 * activity only for a signed-in user. The presenter answers through updateQuestionRecord. When no
 * answers exist it opens practice. Otherwise it stores questions and answers in QuestionConstants
 * and opens the score page. A ScrollListener must be set through setScrollListener before any
 * vertical swipe, because the touch handler calls it without a null check.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.contract.TiKuRandomThemeContract;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.presenter.TiKuRandomThemePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TiKuRandomThemeFragment extends BasePresenterFragment<String, TiKuRandomThemeContract.View,
        TiKuRandomThemeContract.Presenter> implements TiKuRandomThemeContract.View {

    private TiKuRandomThemePresenter mPresenter = new TiKuRandomThemePresenter();

    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    public static TiKuRandomThemeFragment getInstance() {
        return new TiKuRandomThemeFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_random_theme;
    }

    private SmartRefreshLayout tiKuRefreshLayout;
    private NestedScrollView scrollView;
    private ScrollListener mScrollListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        TextView tv_enter = mView.findViewById(R.id.tv_enter_random);
        scrollView = mView.findViewById(R.id.scrollView);
        tiKuRefreshLayout = mView.findViewById(R.id.tiKuRefreshLayout);
        // Putting the layout in its no-more-data state at once keeps load-more from firing on this
        // single-page screen.
        tiKuRefreshLayout.finishLoadMoreWithNoMoreData();
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // opens only one screen.
        RxView.clicks(tv_enter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(UserUtils.Static.isLogin()){
                    ARouter.getInstance().build("/module_tiku/TiKuRandomActivity").navigation();
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The start point is stored on DOWN and compared on UP. For example, DOWN at y=300
                // and UP at y=250 with x moving 10 gives offsetY = -50, so 1 is reported. Movement
                // of 5 px or less in either direction reports nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        offsetX = event.getX() - startX;
                        offsetY = event.getY() - startY;

                        // only vertical swipes are reported: 1 = up, 0 = down
                        if (Math.abs(offsetX) <= Math.abs(offsetY)) {
                            if (offsetY < -5) {
                                mScrollListener.onScrollListener(1);
                            } else if (offsetY > 5) {
                                mScrollListener.onScrollListener(0);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls normally.
                return false;
            }
        });
    }

    @Override
    public void updateQuestionRecord(List<? extends QuestionBean> list, List<? extends UserAnswerBean> paperBeans) {
        hideDialog();
        // Both null and empty answer lists send the user straight to a new practice instead of the
        // score page.
        if (paperBeans == null || paperBeans.size() <= 0) {
            ARouter.getInstance().build("/module_tiku/TiKuRandomActivity").navigation();
            return;
        }
        // The raw List casts let the wildcard-typed lists reach the QuestionConstants setters; the
        // score page reads these shared values instead of intent extras.
        QuestionConstants.INSTANCE.setQuestionList((List) list);
        QuestionConstants.INSTANCE.setUserAnswerBean((List) paperBeans);
        ARouter.getInstance().build("/module_tiku/TiKuScoreActivity")
                .withInt("source_type", 5)
                .withString("title", getContext().getString(R.string.answer_card_random))
                .navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String type) {
        if (StringUtils.isTrimEmpty(type)) {
            return;
        }
        if (type.equals("random_update")) {
        } else if (type.equals("logout_success")) {

        }
    }

    public void setScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    public interface ScrollListener {
        void onScrollListener(int type);
    }
}
