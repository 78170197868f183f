package com.lorlezo.module_forum.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CommentListInfo;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.AnswerQuestionCommentActivity;
import com.lorlezo.module_forum.adapter.AnswerQuestionCommentAdapter;
import com.lorlezo.module_forum.adapter.CommentAnswerQuestionDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.lorlezo.module_forum.presenter.AnswerQuestionCommentPresenter;
import com.lorlezo.module_my.contract.AnswerQuestionCommentContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The answers to one question (the "faq_content_id" extra), newest or most liked first, with the
 * bottom bar to answer it. Opened without a question it lists the answers and replies to the
 * user's own ones instead ("评论我"). A row's menu replies to it, copies it, edits or deletes one's
 * own and reports others'.
 */
public class AnswerQuestionCommentFragment extends BasePresenterFragment<String, AnswerQuestionCommentContract.View, AnswerQuestionCommentContract.Presenter>
        implements AnswerQuestionCommentContract.View, CommentAnswerQuestionDetailsAdapter.ItemClickGiveUp, CommonPopWindow.ViewClickListener, View.OnClickListener {

    private final AnswerQuestionCommentPresenter mPresenter = new AnswerQuestionCommentPresenter();
    private RadioGroup radio_group;
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ImageView iv_no_data;
    private View lt_send_comment;
    private AnswerQuestionCommentAdapter mAdapter;
    private final ArrayList<CommentListInfo.ListBean> mListBeans = new ArrayList<>();
    private final ArrayList<ReportTagBean.ListBean> mReportTags = new ArrayList<>();
    private ReportTagAdapter mReportTagAdapter;
    private String faq_content_id;
    private int page = 1;
    private final int pageSize = 20;
    /** "1" newest first, "2" most liked first. */
    private String is_type = "1";
    private final String is_list = "0";
    private int mark;
    private String itemComment_id;
    private String to_user_id;
    private String user_id;
    private String copyContent = "";
    private String tags_id;
    private boolean isEdit;

    @NotNull
    @Override
    public IPresenter<AnswerQuestionCommentContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_answer_question_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle extras = mActivity.getIntent().getExtras();
        if (extras != null) {
            faq_content_id = extras.getString("faq_content_id");
        }
        ((AnswerQuestionCommentActivity) mActivity).setDefaultTitle(faq_content_id != null ? "回答" : "评论我");
        radio_group = mView.findViewById(R.id.radio_group);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        lt_send_comment = mView.findViewById(R.id.lt_send_comment);
        radio_group.setVisibility(faq_content_id != null ? View.VISIBLE : View.GONE);
        lt_send_comment.setVisibility(faq_content_id != null ? View.VISIBLE : View.GONE);
        mAdapter = new AnswerQuestionCommentAdapter(ExplosionField.attach2Window(mActivity));
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        int dividerColor = TiKuHelper.isNightMode() ? R.color.color_38404b : R.color.color_EAEAEA;
        recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(dividerColor)));
        recycler_view.setAdapter(mAdapter);
        mAdapter.setItemClickGiveUp(this);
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
                page++;
                getDataBatch();
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                if (button == null || !button.isChecked()) {
                    return;
                }
                is_type = checkedId == R.id.rb_hot ? "2" : "1";
                page = 1;
                getDataBatch();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemAnswer(position);
            }
        });
        lt_send_comment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataBatch();
    }

    private void getDataBatch() {
        if (faq_content_id != null) {
            mPresenter.getFaqCommentListInfo(faq_content_id, page, pageSize, is_type);
        } else {
            mPresenter.getFaqCommentInfoMe(page, pageSize, is_list);
        }
    }

    @Override
    public void showData(@NotNull ArrayList<CommentListInfo.ListBean> list) {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        smart_refresh.setEnableLoadMore(list.size() >= pageSize);
        if (page == 1) {
            mListBeans.clear();
        }
        mListBeans.addAll(list);
        mAdapter.setNewData(mListBeans);
        boolean empty = mListBeans.isEmpty();
        recycler_view.setVisibility(empty ? View.GONE : View.VISIBLE);
        iv_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void itemClickGiveUp(String id, int pos) {
        if (id != null) {
            mark = pos;
            mPresenter.digFaqComment(commentParameter(id));
        }
    }

    @Override
    public void itemClickOp(String id, int pos) {
        if (id != null) {
            mark = pos;
            mPresenter.opFaqComment(commentParameter(id));
        }
    }

    @Override
    public void itemClickCollect(String id, int pos) {
        if (id != null) {
            mark = pos;
            mPresenter.collectFaqComment(commentParameter(id));
        }
    }

    @Override
    public void itemAnswer(int position) {
        if (position < 0 || position >= mListBeans.size() || mListBeans.get(position) == null) {
            return;
        }
        resetData();
        CommentListInfo.ListBean bean = mListBeans.get(position);
        itemComment_id = bean.getComment_id();
        to_user_id = bean.getUser_id();
        user_id = bean.getUser_id();
        copyContent = bean.getContent() == null ? "" : bean.getContent();
        showPopWindow(R.layout.view_comment_dialog, SizeUtils.dp2px(320f), Gravity.CENTER);
    }

    private HashMap<String, String> commentParameter(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);
        return map;
    }

    @Override
    public void showDigResult(@NotNull String code) {
        CommentListInfo.ListBean bean = markedBean(code);
        if (bean != null) {
            boolean on = !"1".equals(bean.getIs_digg());
            bean.setIs_digg(on ? "1" : "0");
            bean.setDigg_count(step(bean.getDigg_count(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    @Override
    public void showOpResult(@NotNull String code) {
        CommentListInfo.ListBean bean = markedBean(code);
        if (bean != null) {
            boolean on = !"1".equals(bean.getIs_oppos());
            bean.setIs_oppos(on ? "1" : "0");
            bean.setOppos_num(step(bean.getOppos_num(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    @Override
    public void showCollectResult(@NotNull String code) {
        CommentListInfo.ListBean bean = markedBean(code);
        if (bean != null) {
            boolean on = !"1".equals(bean.getIs_coll());
            bean.setIs_coll(on ? "1" : "0");
            bean.setColl_num(step(bean.getColl_num(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    private CommentListInfo.ListBean markedBean(String code) {
        if (!"200".equals(code)) {
            ToastUtils.showLong("操作失败");
            return null;
        }
        return mark >= 0 && mark < mListBeans.size() ? mListBeans.get(mark) : null;
    }

    private static String step(String count, boolean up) {
        int n;
        try {
            n = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            n = 0;
        }
        return String.valueOf(up ? n + 1 : Math.max(0, n - 1));
    }

    @Override
    public void showAddFaqComment(@NotNull String code) {
        resetData();
        if ("200".equals(code)) {
            ToastUtils.showLong("发布成功");
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("发布失败");
        }
    }

    @Override
    public void showDelFaqComment(@NotNull String code) {
        if ("200".equals(code)) {
            ToastUtils.showLong("删除成功");
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("删除失败");
        }
    }

    @Override
    public void showAddReport(@NotNull String code) {
        ToastUtils.showLong("200".equals(code) ? "举报成功" : "举报失败");
    }

    @Override
    public void showUploadPics(@NotNull String url) {
    }

    @Override
    public void showReportTags(@NotNull ArrayList<ReportTagBean.ListBean> list) {
        mReportTags.clear();
        mReportTags.addAll(list);
        if (mReportTagAdapter != null) {
            mReportTagAdapter.setNewData(mReportTags);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lt_send_comment) {
            resetData();
            showPopWindow(R.layout.dialog_reply_send_comment, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        }
    }

    private void showPopWindow(int layout, int width, int gravity) {
        CommonPopWindow.newBuilder()
                .setView(layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), gravity, 0, 0);
    }

    @Override
    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.dialog_reply_send_comment) {
            bindReplyWindow(popupWindow, view);
        } else if (layoutResId == R.layout.view_comment_dialog) {
            bindItemWindow(popupWindow, view);
        } else if (layoutResId == R.layout.dialog_report_view) {
            bindReportWindow(popupWindow, view);
        }
    }

    private void bindReplyWindow(final PopupWindow popupWindow, View view) {
        final EditText et_content = view.findViewById(R.id.dialog_reply_user_write_comment);
        if (isEdit) {
            et_content.setText(copyContent);
        }
        view.findViewById(R.id.dialog_reply_user_bottom_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showLong("请填写评论内容");
                    return;
                }
                popupWindow.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                if (isEdit) {
                    map.put("comment_id", itemComment_id);
                    mPresenter.editFaqComment(map);
                    return;
                }
                if (faq_content_id != null) {
                    map.put("faq_content_id", faq_content_id);
                }
                if (itemComment_id != null) {
                    map.put("comment_id", itemComment_id);
                    map.put("to_user_id", to_user_id);
                }
                mPresenter.addFaqComment(map);
            }
        });
    }

    private void bindItemWindow(final PopupWindow popupWindow, View view) {
        final TextView tv_item_3 = view.findViewById(R.id.tv_item_3);
        ImageView iv_item_3 = view.findViewById(R.id.iv_item_3);
        final boolean own = UserUtils.Static.getUserID() != null && UserUtils.Static.getUserID().equals(user_id);
        SkinManager.get().setViewBackground(iv_item_3, own ? R.drawable.ico_dialog_del : R.drawable.ico_dialog_j_b);
        tv_item_3.setText(own ? "删除" : "举报");
        view.findViewById(R.id.lt_item_4).setVisibility(own ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPopWindow(R.layout.dialog_reply_send_comment, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            }
        });
        view.findViewById(R.id.iv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyContent.trim());
                ToastUtils.showLong("复制成功");
            }
        });
        iv_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (own) {
                    mPresenter.delFaqComment(commentParameter(itemComment_id));
                } else {
                    showPopWindow(R.layout.dialog_report_view, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                }
            }
        });
        view.findViewById(R.id.iv_item_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = true;
                popupWindow.dismiss();
                showPopWindow(R.layout.dialog_reply_send_comment, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            }
        });
    }

    private void bindReportWindow(final PopupWindow popupWindow, View view) {
        final EditText dialog_reply_write = view.findViewById(R.id.dialog_reply_write);
        RecyclerView report_RecyclerView = view.findViewById(R.id.report_RecyclerView);
        final TextView tv_report_ok = view.findViewById(R.id.tv_report_ok);
        mReportTagAdapter = new ReportTagAdapter();
        report_RecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        report_RecyclerView.setAdapter(mReportTagAdapter);
        mReportTagAdapter.setNewData(mReportTags);
        mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                if (position < mReportTags.size() && mReportTags.get(position) != null) {
                    mReportTagAdapter.notifyDataChanged(position);
                    tags_id = mReportTags.get(position).getTags_id();
                    SkinManager.get().setViewBackground(tv_report_ok, R.drawable.dialog_report_ok_bg_h);
                }
            }
        });
        tv_report_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(dialog_reply_write.getText().toString())) {
                    ToastUtils.showLong("请添加举报内容");
                    return;
                }
                popupWindow.dismiss();
                HashMap<String, String> map = commentParameter(itemComment_id);
                if (tags_id != null) {
                    map.put("tags_id", tags_id);
                }
                map.put("type", "2");
                map.put("content", dialog_reply_write.getText().toString());
                mPresenter.addReport(map);
            }
        });
    }

    private void resetData() {
        itemComment_id = null;
        to_user_id = null;
        user_id = null;
        isEdit = false;
        copyContent = "";
    }
}
