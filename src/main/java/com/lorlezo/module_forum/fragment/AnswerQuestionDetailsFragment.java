/*
 * Shows the detail page for one Q&A host entry: a header about the teacher, a paged list of
 * answers, and sharing of a chosen answer. The host activity's intent supplies the
 * AnswerQuestionBean, which fills the header and gives faqId, and faqId gates every presenter
 * request. List requests carry page, pageSize and the isHot sort flag. showData and showError
 * answer them, either replacing or appending to listAnswers, which the adapter displays. Adapter
 * callbacks (thumbs-up, share) and the popup's child-view callback all come back into this
 * fragment. The share path keeps the chosen row in mAnswerQuestionDetailsBean until a popup entry
 * uses it.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.bean.Forum.TeacherInfoBean;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.AnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.adapter.AnswerQuestionDetailsAdapter;
import com.lorlezo.module_forum.presenter.AnswerQuestionDetailsPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.AnswerQuestionDetailsContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the presenter's view, as the adapter's thumbs-up and share callback, as the click
 * listener for two header icons, and as the popup's child-view callback.
 */
public class AnswerQuestionDetailsFragment extends BasePresenterFragment<String, AnswerQuestionDetailsContract.View, AnswerQuestionDetailsContract.Presenter> implements AnswerQuestionDetailsContract.View, AnswerQuestionDetailsAdapter.ThumbsUpClick, View.OnClickListener, CommonPopWindow.ViewClickListener {
    private TextView tv_teacher_username;
    private TextView tv_teacher_j_j;
    private TextView tv_teacher_ask_num;
    private TextView tv_teacher_content;
    private TextView tv_ask_h;
    private ImageView iv_teacher_user_head;
    private AnswerQuestionDetailsAdapter mAnswerQuestionDetailsAdapter;
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private RadioGroup radio_group;
    private View lt_send_comment;
    /**
     * Created with the fragment and handed to the base class through getPresenter; every request
     * below calls this same instance directly.
     */
    private AnswerQuestionDetailsPresenter mPresenter = new AnswerQuestionDetailsPresenter();
    /**
     * Holds every page loaded so far in order; adapter positions index straight into it, so it
     * must stay in step with what the adapter shows.
     */
    private List<AnswerQuestionDetailsBean> listAnswers = new ArrayList<>();
    /**
     * 1-based page of the latest request; refresh, a sort change and a successful return from the
     * send screen reset it to 1, and load-more increments it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Sent as the string "0" for newest or "1" for hottest, chosen from the radio group's button
     * text.
     */
    private String isHot = "0";
    /**
     * keyword and is_me are never changed in this class, so every request sends them as empty
     * strings.
     */
    private String keyword = "";
    private String is_me = "";
    /**
     * Starts empty rather than null, so the null checks below only stop requests when the passed
     * bean returned a null id.
     */
    private String faqId = "";
    private ImageView iv_comment_d;
    private ImageView iv_my_answer;
    public AnswerQuestionBean mAnswerQuestionBean;
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        @Override
        public void onReuslt(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(ShareUtils.SHARE_TYPE share_type, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享取消");
        }
    };
    /**
     * Set by goShareClick and read later by shareWXAndQQ when a popup entry is tapped; it stays
     * null until a share button is first used.
     */
    private AnswerQuestionDetailsBean mAnswerQuestionDetailsBean;


    @NotNull
    @Override
    public IPresenter<AnswerQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_answer_question_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reads from the host activity's intent, not from fragment arguments; the key must match
        // the one AnswerQuestionFragment uses with withSerializable.
        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            mAnswerQuestionBean = (AnswerQuestionBean) bundle.getSerializable("mAnswerQuestionBean");
            if (mAnswerQuestionBean != null) {
                faqId = mAnswerQuestionBean.getFaq_id();
            }
        }
        ((AnswerQuestionDetailsActivity) mActivity).setDefaultTitle("答疑");
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        tv_teacher_username = mView.findViewById(R.id.tv_teacher_username);
        tv_teacher_j_j = mView.findViewById(R.id.tv_teacher_j_j);
        tv_teacher_ask_num = mView.findViewById(R.id.tv_teacher_ask_num);
        tv_teacher_content = mView.findViewById(R.id.tv_teacher_content);
        tv_ask_h = mView.findViewById(R.id.tv_ask_h);
        iv_teacher_user_head = mView.findViewById(R.id.iv_teacher_user_head);
        radio_group = mView.findViewById(R.id.radio_group);
        lt_send_comment = mView.findViewById(R.id.lt_send_comment);
        iv_comment_d = mView.findViewById(R.id.iv_comment_d);
        iv_my_answer = mView.findViewById(R.id.iv_my_answer);
        // The adapter must exist before addListener attaches its item-click listener, and setData
        // only fills the header views found above.
        initRecyclerView();
        addListener();
        setData();
    }

    private void initRecyclerView() {
        // The adapter receives the header bean and an ExplosionField attached to the activity
        // window, which it uses for its own row effects.
        mAnswerQuestionDetailsAdapter = new AnswerQuestionDetailsAdapter(mAnswerQuestionBean, ExplosionField.attach2Window(mActivity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(mAnswerQuestionDetailsAdapter);
        mAnswerQuestionDetailsAdapter.setThumbsUpClick(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Two independent requests: the first page of answers, then the teacher counts that
        // showTeacherInfoBean writes into the header.
        getDataBatch();
        if (faqId != null) {
            mPresenter.getTeacherInfo(faqId);
        }
    }

    private void addListener() {
        //        下拉刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showData replace the list instead of appending.
                page = 1;
                getDataBatch();

            }
        });
        //        上拉加载
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showError decrements it again if the request
                // fails.
                page++;
                getDataBatch();
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picks the sort by the checked button's visible text; any other label leaves
                // isHot unchanged but still reloads page 1.
                RadioButton checkRadioButton = group.findViewById(checkedId);
                boolean isChecked = checkRadioButton.isChecked();
                if (isChecked) {
                    if (checkRadioButton.getText().toString().equals("最新")) {
                        isHot = "0";
                    } else if (checkRadioButton.getText().toString().equals("最热")) {
                        isHot = "1";
                    }
                    page = 1;
                    getDataBatch();
                }
            }
        });

        lt_send_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opened for a result with request code 200, the same value onActivityResult
                // checks for.
                ARouter.getInstance()
                        .build("/module_forum/SendQuestionDetailsActivity")
                        .withString("faqId", faqId)
                        .navigation(mActivity, 200);
            }
        });
        mAnswerQuestionDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position beyond the list or a null entry before reading its
                // content id.
                if (listAnswers.size() > position && listAnswers.get(position) != null) {
                    ARouter.getInstance()
                            .build("/module_forum/AnswerQuestionCommentActivity")
                            .withString("faq_content_id", listAnswers.get(position).getFaq_content_id())
                            .navigation();
                }
            }
        });

        // Both icons go to onClick below, which tells them apart by view id.
        iv_my_answer.setOnClickListener(this);
        iv_comment_d.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the send screen reloads; if the user backs out, the list and counts
        // stay as they are.
        if (requestCode == 200 && resultCode == mActivity.RESULT_OK) {
            page = 1;
            getDataBatch();
            if (faqId != null) {
                mPresenter.getTeacherInfo(faqId);
            }
        }
    }

    private void setData() {
        if (mAnswerQuestionBean != null) {
            // Each header field is set only when the bean's value is non-empty, so the layout's
            // default text remains otherwise.
            if (!StringUtils.isEmpty(mAnswerQuestionBean.getNickname())) {
                tv_teacher_username.setText(mAnswerQuestionBean.getNickname());
            }
            // Corners are rounded by 4dp converted to pixels; the default photo shows while
            // loading and when loading fails.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4)));
            requestOptions
                    .placeholder(R.drawable.ico_default_photo)
                    .error(R.drawable.ico_default_photo);
            Glide.with(mActivity)
                    .load(mAnswerQuestionBean.getAvatar())
                    .apply(requestOptions)
                    .into(iv_teacher_user_head);
            if (!StringUtils.isEmpty(mAnswerQuestionBean.getProfile())) {
                tv_teacher_content.setText(mAnswerQuestionBean.getProfile());
            }
            if (!StringUtils.isEmpty(mAnswerQuestionBean.getContent_count())) {
                // Later overwritten with the server's count when showTeacherInfoBean arrives.
                tv_teacher_ask_num.setText(mAnswerQuestionBean.getContent_count() + "人提问");
            }
            if (!StringUtils.isEmpty(mAnswerQuestionBean.getHeader())) {
                tv_teacher_j_j.setText(mAnswerQuestionBean.getHeader());
            }
        }
    }

    private void getDataBatch() {
        if (faqId != null) {
            mPresenter.getQuestion(faqId, isHot, page, pageSize, keyword, is_me);
        }
    }

    @Override
    public void showData(@NotNull ArrayList<AnswerQuestionDetailsBean> list) {
        finishLoadData();
        // A short page means no more data: with pageSize 10, a page of 7 disables load-more, while
        // a full 10 keeps it on. If that next request then returns 0 items, load-more is turned
        // off.
        if (list.size() < pageSize) {
            smart_refresh.setEnableLoadMore(false);
        } else {
            smart_refresh.setEnableLoadMore(true);
        }
        // Page 1 replaces the contents and later pages append, so loads of 10, 10 and 4 leave 24
        // rows.
        if (page == 1) {
            listAnswers.clear();
            listAnswers.addAll(list);
        } else {
            listAnswers.addAll(list);
        }
        // The same list instance is passed each time, so the adapter and listAnswers share one
        // list.
        mAnswerQuestionDetailsAdapter.setNewData(listAnswers);

    }

    /**
     * Ends both indicators because the caller cannot tell whether a refresh or a load-more started
     * the request.
     */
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
        // A like is sent only for an in-range row that has a non-null content id.
        if (listAnswers.size() > position && listAnswers.get(position) != null && listAnswers.get(position).getFaq_content_id() != null) {
            mPresenter.digQuestion(listAnswers.get(position).getFaq_content_id());
        }
    }

    @Override
    public void goShareClick(int position) {
        if (listAnswers.size() > position && listAnswers.get(position) != null) {
            // Remembers the row before opening the popup, since the popup callbacks only receive
            // the share type.
            mAnswerQuestionDetailsBean = listAnswers.get(position);
            showShareDialog();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_my_answer) {
            if (mAnswerQuestionBean != null) {
                ARouter.getInstance()
                        .build("/module_forum/MyAnswerQuestionDetailsActivity")
                        .withSerializable("mAnswerQuestionBean", mAnswerQuestionBean)
                        .navigation();
            }
        } else if (view.getId() == R.id.iv_comment_d) {
            ARouter.getInstance()
                    .build("/module_forum/AnswerQuestionCommentActivity")
                    .navigation();
        }

    }

    @Override
    public void showTeacherInfoBean(@NotNull TeacherInfoBean bean) {
        // Both counts must be present before either label changes, e.g. 12 and 5 give "12条提问/5条回复"
        // and "12人提问".
        if (bean != null && bean.getContent_count() != null && bean.getAnswer_content_count() != null) {
            tv_ask_h.setText(bean.getContent_count() + "条提问/" + bean.getAnswer_content_count() + "条回复");
            tv_teacher_ask_num.setText(bean.getContent_count() + "人提问");
        }
    }

    /**
     * 设置分享窗口
     */
    private void showShareDialog() {
        // Passing this as the view click listener makes the popup call getChildView with its
        // inflated layout. It then shows full-width at the bottom of the view with id main, with
        // the background dimmed to alpha 0.6.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity).showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getChildView(PopupWindow mPopupWindow, View inflateView, int view) {
        // Only the share layout is wired; both title views are hidden for this use.
        if (view == R.layout.pop_share_wx_qq) {
            View hint_title = inflateView.findViewById(R.id.hint_title);
            View hint_son_title = inflateView.findViewById(R.id.hint_son_title);
            hint_title.setVisibility(View.GONE);
            hint_son_title.setVisibility(View.GONE);
            View tv_cancel = inflateView.findViewById(R.id.tv_cancel);
            // throttleFirst drops taps within 300 ms after an accepted one, so a quick double tap
            // acts once; the subscriptions are not stored.
            RxView.clicks(tv_cancel).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mPopupWindow.dismiss();
                }
            });
            RxView.clicks(inflateView.findViewById(R.id.ll_wx_friend)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Shares first and then dismisses, for each of the three entries.
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN);
                    mPopupWindow.dismiss();
                }
            });
            RxView.clicks(inflateView.findViewById(R.id.ll_wx_around)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE);
                    mPopupWindow.dismiss();
                }
            });
            RxView.clicks(inflateView.findViewById(R.id.ll_qq_class)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ);
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 分享
     */
    private void shareWXAndQQ(ShareUtils.SHARE_TYPE share_type) {
        // Every type sends the same title, the chosen row's question content and url, and a fixed
        // image url; with no row chosen, nothing is sent.
        if (share_type == ShareUtils.SHARE_TYPE.QQ) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareQQ(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (share_type == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXinCircle(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        } else if (share_type == ShareUtils.SHARE_TYPE.WEIXIN) {
            if (mAnswerQuestionDetailsBean != null) {
                ShareUtils.shareWeiXin(mActivity, "西综答疑", mAnswerQuestionDetailsBean.getQuestion_content(), mAnswerQuestionDetailsBean.getUrl(), ConstantsUtil.shareImageUrl, mShareListener);
            }
        }
    }

}
