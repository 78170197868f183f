/*
 * Shows one forum question-and-answer item in a pull-to-refresh list, loaded by the presenter with
 * an id read from the host activity's intent extras. initView reads that id and builds the list,
 * and initData then adds listeners and runs the first fetch. Pull-to-refresh and a result with
 * request code 200 and RESULT_OK fetch again, and showData swaps the list contents for the single
 * returned bean. Like and share taps from the adapter arrive as list positions. Share keeps the
 * chosen bean in a field, then opens a bottom popup whose buttons send it to WeChat, WeChat
 * Moments or QQ, and a toast reports the outcome.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.lib_model.util.ShareUtils.SHARE_TYPE;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.AnswerQuestionMeActivity;
import com.lorlezo.module_forum.adapter.AnswerQuestionMeAdapter;
import com.lorlezo.module_forum.presenter.AnswerQuestionMePresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.AnswerQuestionMeContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the contract view, as the adapter's like and share callback, and as the listener that
 * wires the popup's child views.
 */
public class AnswerQuestionMeFragment extends BasePresenterFragment<String, AnswerQuestionMeContract.View, AnswerQuestionMeContract.Presenter> implements AnswerQuestionMeContract.View, AnswerQuestionMeAdapter.ThumbsUpClick, CommonPopWindow.ViewClickListener {


    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;

    /**
     * The same instance is returned by getPresenter and called directly for every request in this
     * fragment.
     */
    private AnswerQuestionMePresenter mPresenter = new AnswerQuestionMePresenter();

    private AnswerQuestionMeAdapter mAnswerQuestionMeAdapter;
    /**
     * After a successful load this holds exactly one bean, and adapter positions index into it.
     */
    private List<AnswerQuestionDetailsBean> listAnswers = new ArrayList<>();

    /**
     * Stays null when the activity was started without extras or without this key, and then
     * getDataBatch sends no request.
     */
    private String faq_content_id;
    /**
     * goShareClick sets this before the popup opens, and shareWXAndQQ reads it when a share button
     * is tapped.
     */
    AnswerQuestionDetailsBean mAnswerQuestionDetailsBean;

    @NotNull
    @Override
    public IPresenter<AnswerQuestionMeContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_answer_question_me;
    }

    @Override
    protected void initView() {
        super.initView();
        // The id comes from the host activity's intent, not from the fragment's own arguments.
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            faq_content_id = bundle.getString("faq_content_id");
        }
        ((AnswerQuestionMeActivity) mActivity).setDefaultTitle("答疑");
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAnswerQuestionMeAdapter = new AnswerQuestionMeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(mAnswerQuestionMeAdapter);
        // Routes the adapter's like and share taps to thumbsUpClick and goShareClick on this
        // fragment.
        mAnswerQuestionMeAdapter.setThumbsUpClick(this);
    }

    @Override
    protected void initData() {
        super.initData();
        addListener();
        // Listeners are attached before the first fetch, so a refresh gesture made during the
        // initial load is already handled.
        getDataBatch();
    }

    private void addListener() {
        //刷新回调
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataBatch();
            }
        });
        //列表回调
        mAnswerQuestionMeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click whose position is not inside listAnswers is ignored, and so is a null
                // entry.
                if (listAnswers.size() > position) {
                    if (listAnswers.get(position) != null) {
                        ARouter.getInstance().build("/module_forum/AnswerQuestionCommentActivity")
                                .withString("faq_content_id", listAnswers.get(position).getFaq_content_id())
                                .navigation();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK triggers a reload; a cancelled result leaves the
        // shown item as it is.
        if (requestCode == 200) {
            if (resultCode == mActivity.RESULT_OK) {
                getDataBatch();
            }
        }
    }

    /**
     * 获取数据
     */
    private void getDataBatch() {
        if (faq_content_id != null) {
            mPresenter.faq_content_info(faq_content_id);
        }
    }

    @Override
    public void showData(@NotNull AnswerQuestionDetailsBean bean) {
        // Stops both refresh and load-more indicators first, so the spinner ends even when the
        // bean is null.
        finishLoadData();
        smart_refresh.setEnableLoadMore(false);
        if (bean != null) {
            // Clearing before adding keeps the list at one element. A null bean leaves both the
            // list and the adapter unchanged.
            listAnswers.clear();
            listAnswers.add(bean);
            mAnswerQuestionMeAdapter.setNewData(listAnswers);
        }
    }

    @Override
    public void showDig(@NotNull String code) {
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Override
    public void thumbsUpClick(int id) {
        // The id parameter is an adapter position, not a record id. A like is sent only when the
        // position is in range and both the bean and its content id are non-null.
        if (listAnswers.size() > id) {
            if (listAnswers.get(id) != null) {
                if (listAnswers.get(id).getFaq_content_id() != null) {
                    mPresenter.digQuestion(listAnswers.get(id).getFaq_content_id());
                }
            }
        }
    }

    @Override
    public void goShareClick(int id) {
        // The bean is stored only for a valid position, so the popup never opens for an index
        // outside the list.
        if (listAnswers.size() > id) {
            if (listAnswers.get(id) != null) {
                mAnswerQuestionDetailsBean = listAnswers.get(id);
                showShareDialog();
            }
        }
    }

    private void showShareDialog() {
        // The popup spans the full width with wrapped height and is anchored to the bottom of the
        // view R.id.main. The background behind it is dimmed to alpha 0.6, and touches outside it
        // are not set to dismiss it.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the share layout is wired. Its two hint titles are hidden, and throttleFirst drops
        // further taps within 300 ms of the first, so a quick double tap shares once.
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
            // Each share button starts its share and then dismisses the popup; cancel only
            // dismisses.
            RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(SHARE_TYPE.WEIXIN);
                            mPopupWindow.dismiss();
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_wx_around))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(SHARE_TYPE.WEIXIN_CIRCLE);
                            mPopupWindow.dismiss();
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_qq_class))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(SHARE_TYPE.QQ);
                            mPopupWindow.dismiss();
                        }
                    });
        }
    }

    private void shareWXAndQQ(SHARE_TYPE type) {
        // With no stored bean nothing is shared. Otherwise every channel gets the same fixed
        // title, the question text, the bean's url and ConstantsUtil.shareImageUrl.
        if (type == SHARE_TYPE.QQ) {
            //qq分享
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareQQ(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (type == SHARE_TYPE.WEIXIN_CIRCLE) {
            //微信朋友圈分享
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXinCircle(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (type == SHARE_TYPE.WEIXIN) {
            //微信分享
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXin(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        }
    }

    /**
     * All three share channels use this listener, and it ignores the share type when it shows its
     * success, failure or cancel toast.
     */
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        @Override
        public void onReuslt(SHARE_TYPE shareType) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_TYPE shareType, Throwable error) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_TYPE shareType) {
            ToastUtils.showShort("分享取消");
        }
    };
}
