/*
 * Shows the paged list of replies under one forum comment and lets the user reply, edit, delete,
 * copy, report or like items through popups. Replies are requested from the presenter by
 * comment_id, page and pageSize. The presenter answers through the show* callbacks, which update
 * the list, show toasts or open the next popup. Tapping a row stores its author, comment id and
 * text in fields that the later reply, copy, edit, delete and report actions read, and resetData
 * clears them. CommonPopWindow builds each popup and hands its inflated view back through
 * getChildView, which wires the controls by layout id.
 */
package com.lorlezo.module_forum.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.ReCircleCommentActivity;
import com.lorlezo.module_forum.adapter.CommentAnswerQuestionDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReCircleItemDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.lorlezo.module_forum.presenter.ReCircleCommentPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.module_my.contract.ReCircleCommentContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the contract view for its presenter, as the receiver of the adapter's like, collect
 * and op callbacks, and as the click listener for the send bar and for every popup it builds.
 */
public class ReCircleCommentFragment extends BasePresenterFragment<String, ReCircleCommentContract.View, ReCircleCommentContract.Presenter>
        implements ReCircleCommentContract.View, CommentAnswerQuestionDetailsAdapter.ItemClickGiveUp, CommonPopWindow.ViewClickListener, View.OnClickListener {
    /**
     * Created with the fragment and returned from getPresenter, so the base class and this
     * fragment talk to the same presenter instance.
     */
    ReCircleCommentPresenter mPresenter = new ReCircleCommentPresenter();
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ReCircleItemDetailsAdapter mReCircleItemDetailsAdapter;
    private ArrayList<CircleCommentBean.ReplayListBean> mListBeans = new ArrayList<>();
    /**
     * Page numbers start at 1. Refresh and a successful add or delete set it back to 1, and
     * load-more increments it before fetching.
     */
    private int page = 1;
    /**
     * A page shorter than this turns load-more off in showData.
     */
    private int pageSize = 10;
    /**
     * to_user_id, itemComment_id, user_id and copyContent describe the row tapped last. They stay
     * set until resetData runs, so the later popup actions act on that row.
     */
    private String to_user_id;
    private String itemComment_id;
    private String user_id;
    private String copyContent = "";
    private View lt_send_comment;
    /**
     * Report type sent with every addReport request from this screen.
     */
    private String type = "4";
    /**
     * Set only by the edit icon. It makes the reply popup prefill copyContent and call
     * editFaqComment instead of addFaqComment.
     */
    private boolean isEdit;
    /**
     * Sent as tags_id with the report when non-null.
     */
    private String tags_id;
    /**
     * Holds the tags from the last showReportTags call; the report popup grid displays this list.
     */
    private ArrayList<ReportTagBean.ListBean> mReportTags = new ArrayList<>();

    @NotNull
    @Override
    public IPresenter<ReCircleCommentContract.View> getPresenter() {
        return mPresenter;
    }
    @Autowired
    public String faq_content_id;
    @Autowired
    public String comment_id;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills comment_id and faq_content_id from the fragment arguments. While comment_id is
        // still null, getDataBatch sends no request.
        ARouter.getInstance().inject(this);
    }
    @Override
    public int initLayoutId() {
        return R.layout.fragment_comment_answer_question_details;
    }

    @Override
    protected void initView() {
        super.initView();
        ((ReCircleCommentActivity) mActivity).setDefaultTitle("评论的回复");
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        lt_send_comment = mView.findViewById(R.id.lt_send_comment);
        initRecyclerView();
        addListener();
    }
    @Override
    protected void initData() {
        super.initData();
        getDataBatch();
    }
    private void initRecyclerView() {
        mReCircleItemDetailsAdapter = new ReCircleItemDetailsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(manager);
        // Adds a divider only when none exists, so running this again on the same RecyclerView
        // does not stack dividers. The divider colour is chosen once from the night-mode flag.
        if (recycler_view.getItemDecorationCount() == 0) {
            if (TiKuHelper.isNightMode()) {
                recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
            } else {
                recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
            }
        }
        recycler_view.setAdapter(mReCircleItemDetailsAdapter);
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes showData replace the list instead of appending to it.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing the page first makes showData append the next batch.
                page++;
                getDataBatch();
            }
        });
        mReCircleItemDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a stale position. If the row is missing, the popup still opens
                // and the previous selection stays in place.
                if (mListBeans.size() > position) {
                    if (mListBeans.get(position) != null) {
                        // Clears the edit flag and the previous row's data before this row is
                        // recorded.
                        resetData();
                        // to_user_id and user_id both take the row's author. to_user_id addresses
                        // a reply, and user_id decides whether the item popup offers delete and
                        // edit.
                        to_user_id = mListBeans.get(position).getUser_id();
                        itemComment_id = mListBeans.get(position).getComment_id();
                        user_id = mListBeans.get(position).getUser_id();
                        copyContent = mListBeans.get(position).getContent();
                    }
                }
                showItemPopWindow();
            }
        });
        lt_send_comment.setOnClickListener(this);
    }

    private void getDataBatch() {
        if (comment_id != null) {
            mPresenter.getCommentIdListInfo(comment_id,page,pageSize);
        }
    }

    @Override
    public void showData(@NonNull CircleCommentBean bean) {
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        finishLoadData();
        // A null reply list leaves the list and the load-more state untouched.
        if (bean.getReplay_list() != null) {
            // Example with pageSize 10: a page of 7 replies turns load-more off, while a full page
            // of 10 keeps it on, so one further page may be requested.
            if (bean.getReplay_list().size() < pageSize) {
                smart_refresh.setEnableLoadMore(false);
            } else {
                smart_refresh.setEnableLoadMore(true);
            }
            // Page 1 replaces the contents and later pages append. The same mListBeans list is
            // handed to the adapter each time.
            if (page == 1) {
                mListBeans.clear();
                mListBeans.addAll(bean.getReplay_list());
            } else {
                mListBeans.addAll(bean.getReplay_list());
            }
            mReCircleItemDetailsAdapter.setNewData(mListBeans);
        }
    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }
    /**
     * 记录当前是点击的哪一个item
     */
    private int mark;
    @Override
    public void itemClickGiveUp(String id, int pos) {
        // Ignores taps without an id. Otherwise it remembers the row and sends a comment_id map to
        // the presenter.
        if (id == null) {
            return;
        }
        mark = pos;
        mPresenter.digFaqComment(setParameter(id));
    }

    @Override
    public void itemClickCollect(String id, int pos) {
        if (id == null) {
            return;
        }
        mark = pos;
        mPresenter.collectFaqComment(setParameter(id));
    }

    @Override
    public void itemClickOp(String id, int pos) {
        if (id == null) {
            return;
        }
        mark = pos;
        mPresenter.opFaqComment(setParameter(id));
    }

    /**
     * Builds the single-entry request map shared by the like, collect and op requests.
     */
    private HashMap setParameter(String id) {
        HashMap hashMap = new HashMap();
        hashMap.put("comment_id", id);
        return hashMap;
    }

    @Override
    public void itemAnswer(int position) {

    }

    @Override
    public void showDigResult(@NonNull String result) {
        if (result != null) {
            // Only the string "200" counts as success; any other value shows the failure toast.
            if (result.equals("200")) {
                if (mListBeans.size() > mark) {
                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_digg() != null) {
                        // Toggles locally. is_digg "0" with digg_count "4" becomes "1" and "5".
                        // is_digg "1" with "4" becomes "0" and "3". A count of "0" stays "0".
                        if (mListBeans.get(mark).getIs_digg().equals("0")) {
                            mListBeans.get(mark).setIs_digg("1");
                            mListBeans.get(mark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getDigg_count()) + 1));
                        } else {
                            mListBeans.get(mark).setIs_digg("0");
                            if (Integer.parseInt(mListBeans.get(mark).getDigg_count()) > 0) {
                                mListBeans.get(mark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getDigg_count()) - 1));
                            }
                        }
                    }
                }
            } else {
                ToastUtils.showLong("操作失败");
            }
        }
    }

    @Override
    public void showCollectResult(@NonNull String result) {

    }

    @Override
    public void showOpResult(@NonNull String result) {

    }
    /**
     * @Description: 评论
     */
    private void showPopWindow() {
        // The reply and edit popup spans the full width and is anchored to the bottom of the
        // screen's main view.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_reply_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)//设置popwindow点击事件
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }
    /**
     * @Description: 条目
     */
    private void showItemPopWindow() {
        // The action popup for a tapped row is 320dp wide and centred.
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_comment_dialog)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)//设置popwindow点击事件
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }
    /**
     * @Description: 举报
     */
    private void showReportPopWindow() {
        // The report popup opens only from showReportTags, after the tags have arrived.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_report_view)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)//设置popwindow点击事件
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View mView, int layoutResId) {
        // Each branch matches the layout given to the builder, so this one callback wires all
        // three popups.
        if (layoutResId == R.layout.dialog_reply_send_comment) {
            //评论内容
            ImageView view = mView.findViewById(R.id.dialog_reply);
            EditText et_content = mView.findViewById(R.id.dialog_reply_user_write_comment);
            TextView tv_send = mView.findViewById(R.id.dialog_reply_user_bottom_send);
            // Only in edit mode is the box prefilled with the selected row's text.
            if (isEdit) {
                et_content.setText(copyContent);
            }
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejects text that is blank after trimming, and the popup stays open in that
                    // case.
                    if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    }
                    mPopupWindow.dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    // A new reply targets the tapped row's comment id, or the screen's comment_id
                    // when no row is selected. This lets the send bar reply to the root comment.
                    if (!isEdit) {
                        if (faq_content_id != null) {
                            map.put("faq_content_id", faq_content_id);
                        }
                        if (to_user_id != null) {
                            map.put("to_user_id", to_user_id);
                        }
                        if (itemComment_id == null) {
                            if (comment_id != null) {
                                map.put("comment_id", comment_id);
                            }
                        } else {
                            map.put("comment_id", itemComment_id);
                        }
                        map.put("content", et_content.getText().toString().trim());
                        mPresenter.addFaqComment(map);
                    } else {
                        // An edit sends only the selected row's id and the new content.
                        if (itemComment_id != null) {
                            map.put("comment_id", itemComment_id);
                        }
                        map.put("content", et_content.getText().toString().trim());
                        mPresenter.editFaqComment(map);
                    }
                }
            });
        } else if (layoutResId == R.layout.view_comment_dialog) {
            ImageView iv_item_1 = mView.findViewById(R.id.iv_item_1);
            ImageView iv_item_2 = mView.findViewById(R.id.iv_item_2);
            ImageView iv_item_3 = mView.findViewById(R.id.iv_item_3);
            ImageView iv_item_4 = mView.findViewById(R.id.iv_item_4);
            TextView tv_item_3 = mView.findViewById(R.id.tv_item_3);
            View lt_item_4 = mView.findViewById(R.id.lt_item_4);
            // If the signed-in user wrote the selected row, the third icon becomes delete ("删除")
            // and the edit row is shown. Otherwise it becomes report ("举报") and edit is hidden.
            // With no user id, the layout keeps its defaults.
            if (UserUtils.Static.getUserID() != null) {
                if (UserUtils.Static.getUserID().equals(user_id)) {
                    SkinManager.get().setViewBackground(iv_item_3, R.drawable.ico_dialog_del);
                    tv_item_3.setText("删除");
                    lt_item_4.setVisibility(View.VISIBLE);
                }else{
                    SkinManager.get().setViewBackground(iv_item_3, R.drawable.ico_dialog_j_b);
                    tv_item_3.setText("举报");
                    lt_item_4.setVisibility(View.GONE);
                }
            }
            //回复
            iv_item_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    showPopWindow();
                }
            });
            //复制
            iv_item_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE); // 将文本内容放到系统剪贴板里。
                    cm.setText(copyContent.trim());
                    ToastUtils.showLong("复制成功");
                }
            });
            //删除/举报
            iv_item_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // The action is chosen by the label set in the ownership check above, so both
                    // places must use the same strings.
                    if (tv_item_3.getText().toString().equals("删除")) {
                        HashMap<String, String> map = new HashMap<>();
                        if (comment_id != null) {
                            map.put("comment_id", itemComment_id);
                        }
                        mPresenter.delFaqComment(map);
                    } else if (tv_item_3.getText().toString().equals("举报")) {
                        mPopupWindow.dismiss();
                        HashMap<String, String> map = new HashMap<>();
                        // Reporting starts by fetching the tag list. showReportTags then opens the
                        // report popup.
                        mPresenter.getReportTagsList(map);
                    }
                }
            });
            //编辑
            iv_item_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isEdit must be set before showPopWindow so that getChildView prefills the
                    // text and the send button performs an edit.
                    isEdit = true;
                    mPopupWindow.dismiss();
                    showPopWindow();
                }
            });
        } else if (layoutResId == R.layout.dialog_report_view) {
            //具体原因
            EditText dialog_reply_write = mView.findViewById(R.id.dialog_reply_write);
            //举报标签
            RecyclerView submit_report_RecyclerView = mView.findViewById(R.id.report_RecyclerView);
            //提交举报
            TextView tv_report_ok = mView.findViewById(R.id.tv_report_ok);
            ReportTagAdapter mReportTagAdapter = new ReportTagAdapter();
            // Report tags are laid out three per row.
            submit_report_RecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            submit_report_RecyclerView.setAdapter(mReportTagAdapter);
            mReportTagAdapter.setNewData(mReportTags);
            tags_id = null;
            mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mReportTags.size() > position) {
                        mReportTagAdapter.notifyDataChanged(position);
                        if (mReportTags.get(position) != null) {
                            // Only the last tapped tag is kept. Opening the report popup clears
                            // tags_id, so it does not carry over to the next report.
                            tags_id = mReportTags.get(position).getTags_id();
                            // Switches the submit button background as soon as a tag is chosen.
                            SkinManager.get().setViewBackground(tv_report_ok, R.drawable.dialog_report_ok_bg_h);
                        }
                    }
                }
            });
            tv_report_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A reason is required but a tag is not, so a report can go out without
                    // tags_id. The reason is checked and sent untrimmed.
                    if (StringUtils.isEmpty(dialog_reply_write.getText().toString())) {
                        ToastUtils.showLong("请添加举报内容");
                        return;
                    }
                    mPopupWindow.dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    if (comment_id != null) {
                        // Reports the tapped row when one is selected, and otherwise the root
                        // comment.
                        map.put("comment_id", itemComment_id != null ? itemComment_id : comment_id);
                    }
                    if (tags_id != null) {
                        map.put("tags_id", tags_id);
                    }
                    map.put("type", type);
                    map.put("content", dialog_reply_write.getText().toString());
                    mPresenter.addReport(map);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the send bar is handled here. Popup controls get their own listeners in
        // getChildView.
        if (view.getId() == R.id.lt_send_comment) {
            //评论贴子
            resetData();
            showPopWindow();
        }
    }

    @Override
    public void showAddFaqComment(@NonNull String result) {
        if (result == null) {
            return;
        }
        // The selection is cleared on any non-null result, whether the add succeeded or failed.
        resetData();
        if (result.equals("200")) {
            ToastUtils.showLong("发布成功");
            // Reloads from page 1 so the new reply appears in the list.
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("发布失败");
        }
    }
    @Override
    public void showDelFaqComment(@NonNull String result) {
        if (result == null) {
            return;
        }
        if (result.equals("200")) {
            ToastUtils.showLong("删除成功");
            // Reloads from page 1 so the deleted reply disappears.
            page = 1;
            getDataBatch();
        } else {
            ToastUtils.showLong("删除失败");
        }
    }
    @Override
    public void showReportTags(@NonNull ArrayList<ReportTagBean.ListBean> result) {
        // A null tag list keeps the previous tags, and the popup opens either way.
        if (result != null) {
            mReportTags.clear();
            mReportTags.addAll(result);
        }
        showReportPopWindow();
    }
    @Override
    public void showAddReport(@NonNull String result) {
        if (result == null) {
            return;
        }
        if (result.equals("200")) {
            ToastUtils.showLong("举报成功");
        } else {
            ToastUtils.showLong("举报失败");
        }
    }
    /**
     * Returns the screen to root-comment mode: no target user, no selected row, not editing, and
     * empty copy text.
     */
    private void resetData() {
        if (this.to_user_id != null) {
            this.to_user_id = null;
        }
        if (this.itemComment_id != null) {
            this.itemComment_id = null;
        }
        if (this.user_id != null) {
            this.user_id = null;
        }
        isEdit = false;
        // Resets to an empty string rather than null, because the copy action calls trim on it.
        copyContent = "";
    }
}
