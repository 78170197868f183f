/*
 * Runs a paged comment thread screen that subclasses point at their own presenter. initView reads
 * the ids from the intent and wires the list; refresh and load-more set page and call
 * getDataBatch, which calls the subclass's requestList, and the rows come back through showData or
 * showRows. A like, oppose or collect tap records the row in mark before its request, and the
 * matching show…Result flips that row. Opening a row's menu or the reply bar first clears the
 * per-row fields with resetData and then fills them. The pop-up windows read those fields when
 * bound in getChildView.
 */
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
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.base.interfaces.IView;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.CommentAnswerQuestionDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One comment (the first row) and the replies under it, for an answer or an experience comment.
 * The comment comes as the "comment_id" extra, the post it belongs to as the extra named by
 * {@link #postKey()}. Rows can be liked, opposed and collected; the bottom bar replies to the
 * comment, and a row's menu replies to it, copies it, edits or deletes one's own and reports
 * others'. {@link AnswerQuestionCommentFragment} lists a question's answers the same way.
 */
public abstract class CommentReplyFragment<V extends IView, P extends IPresenter<V>> extends BasePresenterFragment<String, V, P>
        implements CommentAnswerQuestionDetailsAdapter.ItemClickGiveUp, CommonPopWindow.ViewClickListener, View.OnClickListener {

    private SmartRefreshLayout smart_refresh;
    protected RecyclerView recycler_view;
    private View lt_send_comment;
    /**
     * Made by createAdapter, which subclasses may override; it always shows mListBeans.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Holds every loaded page in order; subclasses read it, and showRows fills it.
     */
    protected final ArrayList<CommentToMyBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * Filled by showReportTags whenever the tags arrive, whether or not a report window is open.
     */
    private final ArrayList<ReportTagBean.ListBean> mReportTags = new ArrayList<>();
    /**
     * Null until a report window has been opened; a new one is made each time.
     */
    private ReportTagAdapter mReportTagAdapter;
    /**
     * Starts at 1; page 1 means the next result replaces the list instead of extending it.
     */
    protected int page = 1;
    /**
     * Position of the last like, collect or oppose tap; the result handlers change only this row.
     */
    private int mark;
    /**
     * The comment whose replies are shown, from the "comment_id" extra.
     */
    protected String comment_id;
    protected String post_id;
    /**
     * The author of the menu row, sent as the reply's to_user_id.
     */
    private String to_user_id;
    /**
     * The menu row's comment id; it is the target of replies, edits, deletes and reports when set.
     */
    private String itemComment_id;
    /**
     * The menu row's author, compared with the signed-in user to choose delete or report.
     */
    private String user_id;
    /**
     * The menu row's text, used for copying and to prefill the edit window.
     */
    private String copyContent = "";
    /**
     * The report tag chosen in the open report window, or null when none is chosen.
     */
    private String tags_id;
    /**
     * When true, the reply window sends an edit of the menu row instead of a new reply.
     */
    private boolean isEdit;

    /** The extra and request key of the post the comment belongs to. */
    protected abstract String postKey();

    /** The report type the server files reports from this screen under. */
    protected abstract String reportType();

    /**
     * commentId is the comment_id extra when called from getDataBatch; page is 1-based.
     */
    protected abstract void requestList(String commentId, int page, int pageSize);

    /**
     * The map carries only comment_id, built by commentParameter.
     */
    protected abstract void requestDig(HashMap<String, String> map);

    protected abstract void requestCollect(HashMap<String, String> map);

    protected abstract void requestOp(HashMap<String, String> map);

    /**
     * The map carries content, plus the post key, to_user_id and comment_id whenever each is set.
     */
    protected abstract void requestAdd(HashMap<String, String> map);

    /**
     * The map carries only content and comment_id.
     */
    protected abstract void requestEdit(HashMap<String, String> map);

    protected abstract void requestDel(HashMap<String, String> map);

    /**
     * The map carries comment_id, type and content, and tags_id when a tag was chosen.
     */
    protected abstract void requestReport(HashMap<String, String> map);

    @Override
    public int initLayoutId() {
        return R.layout.fragment_comment_answer_question_details;
    }

    /**
     * Subclasses may override this; it sets the host activity's title during initView.
     */
    protected String title() {
        return "评论的回复";
    }

    /**
     * Used both for requests and for deciding whether load-more stays on.
     */
    protected int pageSize() {
        return 10;
    }

    /**
     * The adapter sends like, collect and oppose taps back to this fragment.
     */
    protected BaseQuickAdapter createAdapter(ExplosionField explosion) {
        CommentAnswerQuestionDetailsAdapter adapter = new CommentAnswerQuestionDetailsAdapter(explosion);
        adapter.setItemClickGiveUp(this);
        return adapter;
    }

    @Override
    protected void initView() {
        // Must come first; subclasses also call through here before using the ids.
        super.initView();
        // Without extras, both ids stay null and the base getDataBatch requests nothing.
        Bundle extras = mActivity.getIntent().getExtras();
        if (extras != null) {
            comment_id = extras.getString("comment_id");
            post_id = extras.getString(postKey());
        }
        ((BaseFragmentActivity) mActivity).setDefaultTitle(title());
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        lt_send_comment = mView.findViewById(R.id.lt_send_comment);
        // The explosion field is attached to the activity window and handed to the adapter for
        // like bursts.
        mAdapter = createAdapter(ExplosionField.attach2Window(mActivity));
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        // The divider colour follows night mode when the view is built.
        int dividerColor = TiKuHelper.isNightMode() ? R.color.color_38404b : R.color.color_EAEAEA;
        recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(dividerColor)));
        recycler_view.setAdapter(mAdapter);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showRows replace the list.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so showRows appends the result.
                page++;
                getDataBatch();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere on a row opens the same menu as the adapter's answer callback.
                itemAnswer(position);
            }
        });
        lt_send_comment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the first page once the view is ready.
        getDataBatch();
    }

    protected void getDataBatch() {
        // With no comment id, nothing is requested and the list stays empty.
        if (comment_id != null) {
            requestList(comment_id, page, pageSize());
        }
    }

    public void showData(@NonNull BaseObjectDto<CommentToMyBean> dto) {
        // Missing data counts as no rows, and showRows then only stops the spinners.
        List<CommentToMyBean.ListBean> list = dto.getData() == null ? null : dto.getData().getList();
        // The first page starts with the comment itself, so it holds one row more than a page of
        // replies.
        int replies = list == null ? 0 : page == 1 ? list.size() - 1 : list.size();
        // For example, with pageSize 10, a first page of 11 rows holds 10 replies, so load-more
        // stays on; a first page of 5 rows turns it off.
        showRows(list, replies >= pageSize());
    }

    @SuppressWarnings("unchecked")
    protected void showRows(List<? extends CommentToMyBean.ListBean> list, boolean more) {
        // Both spinners stop before the null check, so a failed load does not leave the list
        // spinning.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        if (list == null) {
            return;
        }
        // Load-more stays on only while full pages keep arriving.
        smart_refresh.setEnableLoadMore(more);
        if (page == 1) {
            mListBeans.clear();
        }
        mListBeans.addAll(list);
        // The same list object is passed every time, so the adapter always shows mListBeans.
        mAdapter.setNewData(mListBeans);
    }

    @Override
    public void itemClickGiveUp(String id, int pos) {
        // A null id is ignored, and mark stays unchanged.
        if (id != null) {
            // mark is set before the request because the result handler reads it to find the row.
            mark = pos;
            requestDig(commentParameter(id));
        }
    }

    @Override
    public void itemClickCollect(String id, int pos) {
        if (id != null) {
            mark = pos;
            requestCollect(commentParameter(id));
        }
    }

    @Override
    public void itemClickOp(String id, int pos) {
        if (id != null) {
            mark = pos;
            requestOp(commentParameter(id));
        }
    }

    /**
     * Builds the single-entry map used for likes, collects, opposes, deletes and reports.
     */
    private HashMap<String, String> commentParameter(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);
        return map;
    }

    @Override
    public void itemAnswer(int position) {
        // Taps outside the list or on a null row open no menu.
        if (position < 0 || position >= mListBeans.size() || mListBeans.get(position) == null) {
            return;
        }
        // Clears the edit flag and old row fields before this row's fields are filled.
        resetData();
        CommentToMyBean.ListBean bean = mListBeans.get(position);
        // The author is stored twice: as the reply target and for the ownership check in the menu.
        to_user_id = bean.getUser_id();
        itemComment_id = bean.getComment_id();
        user_id = bean.getUser_id();
        copyContent = bean.getContent() == null ? "" : bean.getContent();
        showItemPopWindow();
    }

    public void showDigResult(@NonNull String result) {
        CommentToMyBean.ListBean bean = markedBean(result);
        if (bean != null) {
            // The result carries no state, so the local flag is flipped. For example, is_digg "0"
            // with count "4" becomes "1" and "5", and a second success goes back to "0" and "4".
            boolean on = !"1".equals(bean.getIs_digg());
            bean.setIs_digg(on ? "1" : "0");
            bean.setDigg_count(step(bean.getDigg_count(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    public void showCollectResult(@NonNull String result) {
        CommentToMyBean.ListBean bean = markedBean(result);
        if (bean != null) {
            boolean on = !"1".equals(bean.getIs_coll());
            bean.setIs_coll(on ? "1" : "0");
            bean.setColl_num(step(bean.getColl_num(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    public void showOpResult(@NonNull String result) {
        CommentToMyBean.ListBean bean = markedBean(result);
        if (bean != null) {
            boolean on = !"1".equals(bean.getIs_oppos());
            bean.setIs_oppos(on ? "1" : "0");
            bean.setOppos_num(step(bean.getOppos_num(), on));
            mAdapter.notifyItemChanged(mark);
        }
    }

    /**
     * The row the last like, oppose or collect tap was on, or null (with a toast) when the server
     * refused it.
     */
    private CommentToMyBean.ListBean markedBean(String result) {
        // Only "200" counts as success; anything else shows the failure toast and changes no row.
        if (!"200".equals(result)) {
            ToastUtils.showLong("操作失败");
            return null;
        }
        // A mark outside the current list returns null, so no row changes.
        return mark >= 0 && mark < mListBeans.size() ? mListBeans.get(mark) : null;
    }

    /**
     * A count that is not a number counts as 0, which includes null because parseInt throws
     * NumberFormatException for it. For example, "5" up gives "6" and "0" down stays "0".
     */
    private static String step(String count, boolean up) {
        int n;
        try {
            n = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            n = 0;
        }
        return String.valueOf(up ? n + 1 : Math.max(0, n - 1));
    }

    public void showAddFaqComment(@NonNull String result) {
        // Clears the row fields on success and on failure, so the next bottom-bar send is a fresh
        // reply.
        resetData();
        if ("200".equals(result)) {
            ToastUtils.showLong("发布成功");
            // On success, page 1 is loaded again so the new reply appears.
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("发布失败");
        }
    }

    public void showDelFaqComment(@NonNull String result) {
        if ("200".equals(result)) {
            ToastUtils.showLong("删除成功");
            // When the deleted row is the screen's own comment, the activity closes instead of
            // reloading.
            if (comment_id != null && comment_id.equals(itemComment_id)) {
                finishActivity();
                return;
            }
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("删除失败");
        }
    }

    public void showReportTags(@NonNull ArrayList<ReportTagBean.ListBean> list) {
        // The list is copied into mReportTags, and the open tag adapter is updated only if one
        // exists.
        mReportTags.clear();
        mReportTags.addAll(list);
        if (mReportTagAdapter != null) {
            mReportTagAdapter.setNewData(mReportTags);
        }
    }

    public void showAddReport(@NonNull String result) {
        ToastUtils.showLong("200".equals(result) ? "举报成功" : "举报失败");
    }

    public void showUploadPics(@NonNull String url) {
    }

    @Override
    public void onClick(View view) {
        // The bottom bar first clears the row fields, so its reply targets the screen's comment
        // and names no user.
        if (view.getId() == R.id.lt_send_comment) {
            resetData();
            showPopWindow(R.layout.dialog_reply_send_comment, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        }
    }

    private void showItemPopWindow() {
        // The row menu is a 320dp wide window centred on screen.
        showPopWindow(R.layout.view_comment_dialog, SizeUtils.dp2px(320f), Gravity.CENTER);
    }

    /**
     * Every window dims the screen behind it to 0.6 alpha and is placed against the R.id.main
     * view.
     */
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
        // Binds the window's views according to the layout it was built from.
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
        // The text is prefilled only when editing; a new reply starts empty.
        if (isEdit) {
            et_content.setText(copyContent);
        }
        view.findViewById(R.id.dialog_reply_user_bottom_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                // Text that is empty after trimming shows a toast and keeps the window open.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showLong("请填写评论内容");
                    return;
                }
                // The window closes before the request is sent.
                popupWindow.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                // An edit sends only content and the menu row's id, then returns before any reply
                // fields are added.
                if (isEdit) {
                    map.put("comment_id", itemComment_id);
                    requestEdit(map);
                    return;
                }
                if (post_id != null) {
                    map.put(postKey(), post_id);
                }
                if (to_user_id != null) {
                    map.put("to_user_id", to_user_id);
                }
                // A reply from a row menu targets that row; a reply from the bottom bar targets
                // the screen's comment.
                String target = itemComment_id != null ? itemComment_id : comment_id;
                if (target != null) {
                    map.put("comment_id", target);
                }
                requestAdd(map);
            }
        });
    }

    private void bindItemWindow(final PopupWindow popupWindow, View view) {
        final TextView tv_item_3 = view.findViewById(R.id.tv_item_3);
        ImageView iv_item_3 = view.findViewById(R.id.iv_item_3);
        // With no signed-in user id, no row counts as the user's own.
        final boolean own = UserUtils.Static.getUserID() != null && UserUtils.Static.getUserID().equals(user_id);
        SkinManager.get().setViewBackground(iv_item_3, own ? R.drawable.ico_dialog_del : R.drawable.ico_dialog_j_b);
        tv_item_3.setText(own ? "删除" : "举报");
        // The edit entry appears only for the user's own rows.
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
                // The copied text is trimmed first.
                cm.setText(copyContent.trim());
                ToastUtils.showLong("复制成功");
            }
        });
        iv_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (own) {
                    // Deleting uses the menu row's id; the result arrives in showDelFaqComment.
                    requestDel(commentParameter(itemComment_id));
                } else {
                    showPopWindow(R.layout.dialog_report_view, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                }
            }
        });
        view.findViewById(R.id.iv_item_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the reply window is shown, because bindReplyWindow reads it to
                // prefill the text and to send an edit.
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
        // The tag choice is cleared each time a report window opens.
        tags_id = null;
        mReportTagAdapter = new ReportTagAdapter();
        // The tags are laid out in three columns.
        report_RecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        report_RecyclerView.setAdapter(mReportTagAdapter);
        mReportTagAdapter.setNewData(mReportTags);
        mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Taps on positions outside the tag list or on null tags do nothing.
                if (position < mReportTags.size() && mReportTags.get(position) != null) {
                    // Passes the chosen position to the tag adapter.
                    mReportTagAdapter.notifyDataChanged(position);
                    tags_id = mReportTags.get(position).getTags_id();
                    // Highlights the confirm button once a tag is chosen.
                    SkinManager.get().setViewBackground(tv_report_ok, R.drawable.dialog_report_ok_bg_h);
                }
            }
        });
        tv_report_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required to send a report; a tag is optional.
                if (StringUtils.isEmpty(dialog_reply_write.getText().toString())) {
                    ToastUtils.showLong("请添加举报内容");
                    return;
                }
                popupWindow.dismiss();
                // The report targets the menu row, or the screen's comment when no row is set.
                HashMap<String, String> map = commentParameter(itemComment_id != null ? itemComment_id : comment_id);
                if (tags_id != null) {
                    map.put("tags_id", tags_id);
                }
                map.put("type", reportType());
                map.put("content", dialog_reply_write.getText().toString());
                requestReport(map);
            }
        });
    }

    /**
     * Runs before each row menu and each bottom-bar send, and after each add result, so no stale
     * row data is carried into the next window.
     */
    private void resetData() {
        to_user_id = null;
        itemComment_id = null;
        user_id = null;
        isEdit = false;
        copyContent = "";
    }
}
