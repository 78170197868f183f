/*
 * Shows the answers to one of the user's own questions and lets the user like an answer or share
 * it. initView reads the question from the host activity's intent extras, sets the title, builds
 * the adapter and attaches the paging listeners; initData then asks the presenter for page one.
 * showData merges pages the same way refresh and load-more number them. The adapter calls back
 * into thumbsUpClick and goShareClick. goShareClick remembers the chosen answer in a field, opens
 * a bottom popup, and the popup's buttons pass that stored answer to the matching share call.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.lib_model.util.ShareUtils.SHARE_TYPE;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.MyAnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.adapter.AnswerQuestionDetailsAdapter;
import com.lorlezo.module_forum.presenter.MyAnswerQuestionDetailsPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.MyAnswerQuestionDetailsContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class MyAnswerQuestionDetailsFragment extends BasePresenterFragment<String,MyAnswerQuestionDetailsContract.View,MyAnswerQuestionDetailsContract.Presenter> implements MyAnswerQuestionDetailsContract.View, AnswerQuestionDetailsAdapter.ThumbsUpClick, CommonPopWindow.ViewClickListener {
    /**
     * getPresenter returns this instance, and both the list request and the like request go
     * through it.
     */
    private MyAnswerQuestionDetailsPresenter mPresenter = new MyAnswerQuestionDetailsPresenter();
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ImageView iv_no_data;
    private AnswerQuestionDetailsAdapter mAnswerQuestionDetailsAdapter;
    /**
     * The adapter receives this same list through setNewData, after showData has changed it in
     * place.
     */
    private List<AnswerQuestionDetailsBean> listAnswers = new ArrayList<>();
    /**
     * Filled from the intent extras and passed to the adapter. It stays null when the extras hold
     * no question.
     */
    public AnswerQuestionBean mAnswerQuestionBean;
    private int page = 1;
    private int pageSize = 10;
    /**
     * isHot, keyword and is_me are never changed in this fragment, so every list request uses the
     * same filter values.
     */
    private String isHot = "0";
    private String keyword = "";
    /**
     * Holds the answer chosen for sharing. goShareClick writes it, and shareWXAndQQ reads it when
     * a popup button is tapped.
     */
    private AnswerQuestionDetailsBean mAnswerQuestionDetailsBean;
    private String is_me = "1";
    private String faqId = "";

    @NotNull
    @Override
    public IPresenter<MyAnswerQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_my_answer_question_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The question comes from the host activity's intent, not from fragment arguments.
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            mAnswerQuestionBean = (AnswerQuestionBean) bundle.getSerializable("mAnswerQuestionBean");
            if (mAnswerQuestionBean != null) {
                faqId = mAnswerQuestionBean.getFaq_id();
            }
        }
        ((MyAnswerQuestionDetailsActivity) mActivity).setDefaultTitle("我的提问");
        smart_refresh = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
        recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
        iv_no_data = (ImageView) mView.findViewById(R.id.iv_no_data);
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        // The adapter gets the question bean, which may be null, and an ExplosionField attached to
        // the activity window.
        mAnswerQuestionDetailsAdapter = new AnswerQuestionDetailsAdapter(mAnswerQuestionBean,
                ExplosionField.attach2Window(mActivity));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mAnswerQuestionDetailsAdapter);
        mAnswerQuestionDetailsAdapter.setThumbsUpClick(this);
        // Nested scrolling is turned off and the fixed-size hint is cleared, so the list can
        // change height as its items change.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(false);
        recycler_view.setFocusable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // This first load needs faqId, which initView must have read already.
        getDataBatch();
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
                page += 1;
                getDataBatch();
            }
        });
    }

    private void getDataBatch() {
        // faqId is only replaced by getFaq_id, so this guard skips the request when the question
        // has no id.
        if (faqId == null) {
            return;
        }
        mPresenter.getQuestion(faqId, isHot, page, pageSize, keyword, is_me);
    }

    @Override
    public void showData(@NotNull ArrayList<AnswerQuestionDetailsBean> mAnswerQuestionDetailsBeans) {
        finishLoadData();
        // Fewer than pageSize items means there are no more pages: 6 answers disable load-more,
        // and 10 keep it on.
        if (mAnswerQuestionDetailsBeans != null && mAnswerQuestionDetailsBeans.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page one replaces the list, and later pages are appended after it.
        if (page == 1) {
            listAnswers.clear();
            listAnswers.addAll(mAnswerQuestionDetailsBeans);
        } else {
            listAnswers.addAll(mAnswerQuestionDetailsBeans);
        }
        if (listAnswers.size() > 0) {
            iv_no_data.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            iv_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
        // The adapter is refreshed even when the list is empty, so any rows shown earlier are
        // cleared.
        mAnswerQuestionDetailsAdapter.setNewData(listAnswers);
    }


    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * A failed list request ends the refresh or load-more it answered, and a failed next page is
     * asked for again on the next load-more.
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
    public void showDig(@NotNull String code) {
    }

    @Override
    public void thumbsUpClick(int position) {
        // A like is sent only for a row that exists and has a content id; taps on any other row do
        // nothing.
        if (listAnswers.size() > position && listAnswers.get(position) != null && listAnswers.get(position).getFaq_content_id() != null) {
            mPresenter.digQuestion(listAnswers.get(position).getFaq_content_id());
        }
    }

    @Override
    public void goShareClick(int position) {
        if (listAnswers.size() > position && listAnswers.get(position) != null) {
            // The answer is stored before the popup opens, because the share buttons only see this
            // field and not the position.
            mAnswerQuestionDetailsBean = listAnswers.get(position);
            showShareDialog();
        }
    }
    private void showShareDialog() {
        // The popup fills the width, sits at the bottom of the view with id main and dims the rest
        // to 0.6 alpha. Outside touches do not close it, so only its buttons dismiss it.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }
    /**
     * The lint check is suppressed because the Disposables from these subscriptions are never
     * kept. Each subscription ends only when its view stops emitting.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the share layout is wired, and its two hint lines are hidden. Each button lets
        // through only the first tap in a 300 ms window, so taps at 0 ms and 200 ms share once.
        if (layoutResId == R.layout.pop_share_wx_qq) {
                view.findViewById(R.id.hint_title).setVisibility(View.GONE);
                view.findViewById(R.id.hint_son_title).setVisibility(View.GONE);
                RxView.clicks(view.findViewById(R.id.tv_cancel))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                mPopupWindow.dismiss();
                            }
                        });
                RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The share is started before the popup closes, and it uses the
                                // answer stored by goShareClick.
                                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN);
                                mPopupWindow.dismiss();
                            }
                        });
                RxView.clicks(view.findViewById(R.id.ll_wx_around))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE);
                                mPopupWindow.dismiss();
                            }
                        });
                RxView.clicks(view.findViewById(R.id.ll_qq_class))
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ);
                                mPopupWindow.dismiss();
                            }
                        });
        }
    }
    private void shareWXAndQQ(ShareUtils.SHARE_TYPE type) {
        // Every target uses the same fixed title, the question text, the answer's URL and the
        // shared image constant. No share is made when no answer has been chosen.
        if (type == SHARE_TYPE.QQ) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareQQ(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (type == SHARE_TYPE.WEIXIN_CIRCLE) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXinCircle(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (type == SHARE_TYPE.WEIXIN) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXin(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        }
    }
    /**
     * One listener serves all three targets and reports success, failure or cancel with a short
     * toast. The field is set when the fragment is built, so it is already in place when a popup
     * button calls shareWXAndQQ.
     */
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        @Override
        public void onReuslt(SHARE_TYPE shareType) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_TYPE share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_TYPE share_media) {
            ToastUtils.showShort("分享取消");
        }
    };
}
