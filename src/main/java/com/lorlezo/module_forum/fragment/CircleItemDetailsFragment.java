/*
 * Shows one forum post in a WebView with its up, down, collection and comment counters, below a
 * paged comment list that can be refreshed. It lets the user post, reply to, edit, delete, copy
 * and report comments, and share the post. The post arrives as a serialized CircleBean.ListBean in
 * the host activity's intent. initView reads it and wires the views, and initData loads the page
 * and the first page of comments. Presenter callbacks (showData, showDataIcon, showDataComment,
 * showDataPushComment, showDelFaqComment, showReportTags, showAddReport, showUploadPics) then
 * update local state in place. Each popup is filled in getChildView by its layout id, and the
 * popups share the reply-state fields that resetData and resetAnswerData clear.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.MultipartBodyPartUtils;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.adapter.CircleItemDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.lorlezo.module_forum.presenter.CircleItemDetailsPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.module_my.contract.CircleItemDetailsContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CircleItemDetailsFragment extends BasePresenterFragment<String, CircleItemDetailsContract.View, CircleItemDetailsContract.Presenter> implements CircleItemDetailsContract.View, View.OnClickListener, CircleItemDetailsAdapter.ItemClickIcon, CommonPopWindow.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The single presenter instance, returned by getPresenter; every request this fragment makes
     * goes through it.
     */
    CircleItemDetailsPresenter mPresenter = new CircleItemDetailsPresenter();
    /**
     * Backing list handed to the adapter: page 1 replaces its contents and later pages append to
     * it; mark indexes into it.
     */
    private ArrayList<CircleCommentBean> mCircleCommentBeans = new ArrayList<>();
    private CircleItemDetailsAdapter mCircleItemDetailsAdapter;

    /**
     * One-based page number. Load-more increments it; refresh, a tab or sort change, and a
     * successful post or delete set it back to 1.
     */
    private int page = 1;
    /**
     * Requested page size; a returned page shorter than this turns load-more off in showData.
     */
    private int pageSize = 10;
    /**
     * Sort key for the all-comments query: "1" or "2", chosen from the radio button labels in
     * addListener.
     */
    private String is_list = "1";
    /**
     * Passed unchanged to getMyComment when the author-only tab is loaded.
     */
    private String is_my = "3";
    private ImageView iv_down_hand;
    private ImageView iv_collection;
    private RecyclerView circle_recycler_view;
    private WebView mWebView;
    private ImageView iv_no_data;

    /**
     * Reply text shared between popups. It holds either the text typed in the compose popup or,
     * after onAnswerClick, the tapped comment's text, which the copy, edit and report actions
     * read. resetAnswerData nulls it.
     */
    private String etContent = "";
    /**
     * circle_id and author_id come from the intent's ListBean; they stay null without extras, and
     * then loads and counter toggles are skipped.
     */
    private String circle_id;
    private String author_id;
    /**
     * Comment targeted by a reply, edit, delete or report; null when composing a top-level
     * comment.
     */
    private String comment_id;
    /**
     * Author of the tapped comment. It is compared with the logged-in user to offer delete/edit or
     * report, and it is sent as to_user_id when replying.
     */
    private String user_id;
    private String nickName;
    private CircleBean.ListBean mListBean;
    /**
     * Sent as the "type" value of every report request.
     */
    private String type = "4";
    /**
     * Report tag picked in the report popup; cleared each time that popup is built, so a report
     * needs a fresh pick.
     */
    private String tags_id;
    private ArrayList<ReportTagBean.ListBean> mReportTags = new ArrayList<>();
    private View lt_up_circle;
    private View lt_down_circle;
    private View lt_collection_circle;
    private ImageView iv_up_hand;
    private TextView tv_up_num;
    private TextView tv_down_num;
    private TextView tv_collection_num;
    private RadioGroup radio_group;
    private View lt_all;
    private TextView tv_all;
    private View lt_landlord;
    private TextView tv_landlord;
    private View line_1;
    private View line_2;
    /**
     * 0 selects the all-comments tab (getDataBatch) and 1 the author-only tab
     * (getAuthorDataBatch); refresh, load-more and the reload after posting or deleting branch on
     * it.
     */
    private int commentType;
    private View lt_comment_circle;
    private TextView tv_comment_num;
    private ImageView iv_comment_circle;
    /**
     * Index into mCircleCommentBeans of the comment whose vote request is pending; showDataComment
     * reads it back to update that row.
     */
    private int mark;
    /**
     * Whether the compose popup is expanded to the full-height editor; it outlives the popup, so a
     * rebuilt popup reopens expanded.
     */
    private boolean isBig;
    private String img_url;
    /**
     * Holds at most one image, the picked or attached picture; only element 0 is shown, uploaded
     * or replaced.
     */
    private List<TImage> imgUrl = new ArrayList<>(1);
    /**
     * Count passed to onPickMultiple, limiting gallery selection to one image.
     */
    private int maxImage = 1;
    private TakePhoto takePhoto;
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Set after a photo is picked, so the reopened compose popup restores the typed text instead
     * of showing the reply hint.
     */
    private boolean isAddPic;
    /**
     * True while editing an existing comment: sending goes to editFaqComment, and circle_id and
     * to_user_id are left out of the request.
     */
    private boolean isEdit;
    private String to_user_id;
    private SmartRefreshLayout smart_refresh;
    /**
     * Kept when a TakePhoto permission check returns WAIT, so onRequestPermissionsResult can
     * resume that call.
     */
    private InvokeParam invokeParam;

    @NotNull
    @Override
    public IPresenter<CircleItemDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * The TakePhoto instance is built here and given the saved state before anything else runs.
     * initSetting, onActivityResult and onSaveInstanceState use the field directly and need it
     * already set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_circle_item_details;
    }

    /**
     * Binds the views, then sets up the list, photo options, WebView and listeners. The cast needs
     * CircleItemDetailsActivity as the host. When the intent has extras they must carry a ListBean
     * under "ListBean", since its id and author id are read at once.
     */
    @Override
    protected void initView() {
        super.initView();
        ((CircleItemDetailsActivity) mActivity).setDefaultTitle("帖子正文");
        if (mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null) {
            mListBean = (CircleBean.ListBean) mActivity.getIntent().getExtras().getSerializable("ListBean");
            circle_id = mListBean.getId();
            author_id = mListBean.getAuthor_id();
        }
        mWebView = mView.findViewById(R.id.web_view);
        iv_up_hand = mView.findViewById(R.id.iv_up_hand);
        iv_down_hand = mView.findViewById(R.id.iv_down_hand);
        iv_collection = mView.findViewById(R.id.iv_collection);
        tv_up_num = mView.findViewById(R.id.tv_up_num);
        tv_down_num = mView.findViewById(R.id.tv_down_num);
        tv_collection_num = mView.findViewById(R.id.tv_collection_num);
        tv_comment_num = mView.findViewById(R.id.tv_comment_num);
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        circle_recycler_view = mView.findViewById(R.id.circle_recycler_view);
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        lt_up_circle = mView.findViewById(R.id.lt_up_circle);
        lt_down_circle = mView.findViewById(R.id.lt_down_circle);
        lt_collection_circle = mView.findViewById(R.id.lt_collection_circle);
        radio_group = mView.findViewById(R.id.radio_group);
        lt_all = mView.findViewById(R.id.lt_all);
        lt_landlord = mView.findViewById(R.id.lt_landlord);
        line_1 = mView.findViewById(R.id.line_1);
        line_2 = mView.findViewById(R.id.line_2);
        tv_all = mView.findViewById(R.id.tv_all);
        tv_landlord = mView.findViewById(R.id.tv_landlord);
        lt_comment_circle = mView.findViewById(R.id.lt_write_comment_circle);
        iv_comment_circle = mView.findViewById(R.id.iv_comment_circle);
        initRecyclerView();
        initSetting();
        initWebView(mWebView);
        addListener();
    }

    /**
     * setData loads the post page and counters, then getDataBatch requests the first page of all
     * comments with the current sort key.
     */
    @Override
    protected void initData() {
        super.initData();
        setData();
        getDataBatch();
    }

    /**
     * The adapter gets the ExplosionField attached to the activity window for its own animations.
     * A divider is added only when the list has none, so running this again does not stack
     * dividers; its color follows night mode.
     */
    private void initRecyclerView() {
        mCircleItemDetailsAdapter = new CircleItemDetailsAdapter(ExplosionField.attach2Window(mActivity));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        circle_recycler_view.setLayoutManager(manager);
        if (circle_recycler_view.getItemDecorationCount() == 0) {
            if (TiKuHelper.isNightMode()) {
                circle_recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
            } else {
                circle_recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
            }
        }
        circle_recycler_view.setAdapter(mCircleItemDetailsAdapter);
        // With nested scrolling off, the list does not take nested scrolls itself and moves with
        // its parent.
        circle_recycler_view.setNestedScrollingEnabled(false);
        circle_recycler_view.setHasFixedSize(false);
        mCircleItemDetailsAdapter.setItemClickIcon(this);
    }

    /**
     * Configures the post WebView. JavaScript and file access are on, and the page is fitted to
     * the view width. Zoom works by gesture only.
     */
    public void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否允许执行js脚本
        webSettings.setAllowFileAccess(true);
        //设置缩放
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
    }

    /**
     * Wires the title-bar share icon, the sort radio group, pull-to-refresh, load-more, and the
     * click targets that onClick handles.
     */
    private void addListener() {
        ((CircleItemDetailsActivity) mActivity).setDefaultRightIcon(R.drawable.ico_share_right, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showShareDialog();
            }
        });
        // The checked button's label text picks the sort key, so changing the layout text changes
        // which key is sent. Any sort change reloads from page 1.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // The guard acts only on the button that became checked, not on one that was
                // unchecked.
                if (rb.isChecked()) {
                    if (rb.getText().toString().equals("最新")) {
                        is_list = "1";
                    } else if (rb.getText().toString().equals("最热")) {
                        is_list = "2";
                    }
                    page = 1;
                    getDataBatch();
                }
            }
        });
        // Refresh and load-more both reload the tab chosen by commentType; load-more first
        // advances page, and showData appends that page.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if(commentType == 0){
                    getDataBatch();
                }else{
                    getAuthorDataBatch();
                }
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if(commentType == 0){
                    getDataBatch();
                }else{
                    getAuthorDataBatch();
                }
            }
        });
        lt_up_circle.setOnClickListener(this);
        lt_down_circle.setOnClickListener(this);
        lt_collection_circle.setOnClickListener(this);
        lt_all.setOnClickListener(this);
        lt_landlord.setOnClickListener(this);
        lt_comment_circle.setOnClickListener(this);
        iv_comment_circle.setOnClickListener(this);
    }

    /**
     * Requests one page of all comments for this post; nothing is sent when circle_id is null.
     */
    private void getDataBatch() {
        if (circle_id != null) {
            mPresenter.getComment(circle_id, page, pageSize, is_list);
        }
    }

    /**
     * Requests one page of the author's own comments, passing is_my and a fixed "0"; it needs both
     * circle_id and author_id.
     */
    private void getAuthorDataBatch() {
        if (circle_id != null && author_id != null) {
            mPresenter.getMyComment(circle_id, page, pageSize, author_id, is_my, "0");
        }
    }

    /**
     * Loads the post page into the WebView and fills the counters. In night mode the URL is
     * url_view with "&is_night=1" appended. Without a ListBean nothing is shown.
     */
    private void setData() {
        if (mListBean != null) {
            if (NightModeUtil.isNightMode()) {
                mWebView.loadUrl(mListBean.getUrl_view() + "&is_night=1");
            } else {
                mWebView.loadUrl(mListBean.getUrl_view());
            }
            setIcon();
        }
    }

    /**
     * Fills the counters and icons from mListBean. A count is written only when it is non-empty,
     * so an empty value leaves the previous text. An icon gets its off drawable for "0" and its on
     * drawable for any other non-null flag, and a null flag leaves the icon as it was. Called
     * again after each successful toggle.
     */
    public void setIcon() {
        if (!StringUtils.isEmpty(mListBean.getDigg_count())) {
            tv_up_num.setText(mListBean.getDigg_count());
        }
        if (mListBean.getIs_digg() != null) {
            if (mListBean.getIs_digg().equals("0")) {
                SkinManager.get().setViewBackground(iv_up_hand, R.drawable.ico_d_z_n);
            } else {
                SkinManager.get().setViewBackground(iv_up_hand, R.drawable.ico_d_z);
            }

        }
        if (!StringUtils.isEmpty(mListBean.getOppos_count())) {
            tv_down_num.setText(mListBean.getOppos_count());
        }
        if (mListBean.getIs_oppos() != null) {
            if (mListBean.getIs_oppos().equals("0")) {
                SkinManager.get().setViewBackground(iv_down_hand, R.drawable.ico_circle_down_n);
            } else {
                SkinManager.get().setViewBackground(iv_down_hand, R.drawable.ico_circle_down_h);
            }
        }
        if (!StringUtils.isEmpty(mListBean.getCollection_count())) {
            tv_collection_num.setText(mListBean.getCollection_count());
        }
        if (mListBean.getIs_coll() != null) {
            if (mListBean.getIs_coll().equals("0")) {
                SkinManager.get().setViewBackground(iv_collection, R.drawable.ico_collection_circle_n);
            } else {
                SkinManager.get().setViewBackground(iv_collection, R.drawable.ico_collection_circle_h);
            }
        }
        if (!StringUtils.isEmpty(mListBean.getComment_count())) {
            tv_comment_num.setText(mListBean.getComment_count());
        }
    }

    /**
     * Dispatches by view id. The three counter buttons send the same circle_id map under different
     * type keys, and showDataIcon receives that key back. The two tab buttons switch commentType
     * and reload from page 1.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finishActivity();
        } else if (view.getId() == R.id.lt_up_circle) {
            if (circle_id != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("circle_id", circle_id);
                mPresenter.getCircleIcon(map, "circle_give_up");
            }
        } else if (view.getId() == R.id.lt_down_circle) {
            if (circle_id != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("circle_id", circle_id);
                mPresenter.getCircleIcon(map, "circle_opposition");
            }
        } else if (view.getId() == R.id.lt_collection_circle) {
            if (circle_id != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("circle_id", circle_id);
                mPresenter.getCircleIcon(map, "circle_collection");
            }
        } else if (view.getId() == R.id.lt_all) {
            radio_group.setVisibility(View.VISIBLE);
            SkinManager.get().setTextViewColor(tv_all, R.color.color_3982f7);
            SkinManager.get().setTextViewColor(tv_landlord, R.color.black_666666);
            line_1.setVisibility(View.VISIBLE);
            line_2.setVisibility(View.INVISIBLE);
            commentType = 0;
            page = 1;
            getDataBatch();
        } else if (view.getId() == R.id.lt_landlord) {
            radio_group.setVisibility(View.INVISIBLE);
            SkinManager.get().setTextViewColor(tv_all, R.color.black_666666);
            SkinManager.get().setTextViewColor(tv_landlord, R.color.color_3982f7);
            line_2.setVisibility(View.VISIBLE);
            line_1.setVisibility(View.INVISIBLE);
            commentType = 1;
            page = 1;
            getAuthorDataBatch();
        } else if (view.getId() == R.id.lt_write_comment_circle) {
            // Clearing the reply state first makes the compose popup post a top-level comment on
            // the post.
            resetData();
            showPopWindow();
        } else if (view.getId() == R.id.iv_comment_circle) {
            // Opens the comment-details screen through its ARouter path, passing circle_id and
            // author_id as extras.
            ARouter.getInstance().build("/module_forum/CircleCommentDetailsActivity").withString("circle_id", circle_id).withString("author_id", author_id).navigation();
        }
    }

    /**
     * Stops both loading indicators, then merges the page. Load-more stays on only after a full
     * page. With pageSize 10, a reply of 7 items turns it off; 10 items keep it on, and an empty
     * next page turns it off. A null list changes nothing, but the empty-view toggle still follows
     * the current list size.
     */
    @Override
    public void showData(@NotNull ArrayList<CircleCommentBean> list) {
        finishLoadData();
        if (list != null) {
            if(list.size() < pageSize){
                smart_refresh.setEnableLoadMore(false);
            }else{
                smart_refresh.setEnableLoadMore(true);
            }
            if (page == 1) {
                mCircleCommentBeans.clear();
                mCircleCommentBeans.addAll(list);
            } else {
                mCircleCommentBeans.addAll(list);
            }
            mCircleItemDetailsAdapter.setNewData(mCircleCommentBeans);
        }
        if (mCircleCommentBeans.size() > 0) {
            circle_recycler_view.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.GONE);
        } else {
            circle_recycler_view.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies a successful toggle locally instead of reloading. A like with is_digg "0" and count
     * "12" becomes "1" and "13"; undoing it gives "0" and "12". A count of "0" stays "0" on undo.
     * Counts go through Integer.parseInt, so they must be numeric. Any code other than "200" shows
     * the failure toast.
     */
    @Override
    public void showDataIcon(@NotNull String code, @NotNull String type) {
        if (type == null) return;
        if (code == null) return;
        if (code.equals("200")) {
            if (mListBean != null) {
                if (type.equals("circle_give_up")) {
                    if (mListBean.getIs_digg().equals("0")) {
                        // Only a new like plays the explode effect. The follow-up animation
                        // returns the button's scale and alpha to 1 afterwards.
                        if (ExplosionField.attach2Window(mActivity) != null) {
                            ExplosionField.attach2Window(mActivity).explode(lt_up_circle);
                            lt_up_circle.animate().scaleX(1).scaleY(1).alpha(1).start();
                        }
                        mListBean.setIs_digg("1");
                        mListBean.setDigg_count("" + (Integer.parseInt(mListBean.getDigg_count()) + 1));
                    } else {
                        mListBean.setIs_digg("0");
                        if (Integer.parseInt(mListBean.getDigg_count()) > 0) {
                            mListBean.setDigg_count("" + (Integer.parseInt(mListBean.getDigg_count()) - 1));
                        }
                    }
                } else if (type.equals("circle_opposition")) {
                    if (mListBean.getIs_oppos().equals("0")) {
                        mListBean.setIs_oppos("1");
                        mListBean.setOppos_count("" + (Integer.parseInt(mListBean.getOppos_count()) + 1));
                    } else {
                        mListBean.setIs_oppos("0");
                        if (Integer.parseInt(mListBean.getOppos_count()) > 0) {
                            mListBean.setOppos_count("" + (Integer.parseInt(mListBean.getOppos_count()) - 1));
                        }
                    }
                } else if (type.equals("circle_collection")) {
                    if (mListBean.getIs_coll().equals("0")) {
                        mListBean.setIs_coll("1");
                        mListBean.setCollection_count("" + (Integer.parseInt(mListBean.getCollection_count()) + 1));
                    } else {
                        mListBean.setIs_coll("0");
                        if (Integer.parseInt(mListBean.getCollection_count()) > 0) {
                            mListBean.setCollection_count("" + (Integer.parseInt(mListBean.getCollection_count()) - 1));
                        }
                    }
                }
                // After updating, the counters are redrawn and the action type is posted on the
                // default EventBus for other subscribers.
                if (mListBean != null) {
                    setIcon();
                    EventBus.getDefault().post(type);
                }
            }
        } else {
            ToastUtils.showLong("操作失败");
        }
    }

    /**
     * Adapter callback for a vote on a comment row. After the bounds and null checks, the row
     * index is stored in mark so the response updates the same row, and the vote type is sent as
     * the request type.
     */
    @Override
    public void onItemClickIcon(int mark, String type) {
        if (mCircleCommentBeans.size() > mark) {
            if (mCircleCommentBeans.get(mark) != null) {
                if (type == null) return;
                this.mark = mark;
                HashMap<String, String> map = new HashMap<>();
                map.put("comment_id", mCircleCommentBeans.get(mark).getComment_id());
                mPresenter.circleComment(map, type);
            }
        }
    }

    /**
     * Adapter callback when a comment is tapped for actions. Earlier state is cleared, then the
     * target comment's ids, text, author name and image are stored for the action popup. A remote
     * image URL contains "http", so sending treats it as already uploaded and does not upload it
     * again.
     */
    @Override
    public void onAnswerClick(String comment_id, String user_id, String to_user_id, String etContent, String nickName, String img_url) {
        resetData();
        this.to_user_id = to_user_id;
        this.comment_id = comment_id;
        this.user_id = user_id;
        this.etContent = etContent;
        this.nickName = nickName;
        this.img_url = img_url;
        if (!StringUtils.isEmpty(this.img_url)) {
            TImage image = TImage.of(this.img_url, TImage.FromType.CAMERA);
            imgUrl.add(image);
        }
        showItemPopWindow();
    }

    /**
     * Applies a successful vote to the comment at mark, the same way showDataIcon does for the
     * post. Likes change Digg_count and oppositions change Oppos_num, with no decrement below
     * zero. A null flag leaves the row unchanged, and setData then redraws only that row.
     */
    @Override
    public void showDataComment(@NotNull String code, @NotNull String type) {
        if (code == null) return;
        if (type == null) return;
        if (code.equals("200")) {
            if (mCircleCommentBeans.size() > mark) {
                if (mCircleCommentBeans.get(mark) != null) {
                    if (type.equals("comment_circle_give_up")) {
                        if (mCircleCommentBeans.get(mark).getIs_digg() != null) {
                            if (mCircleCommentBeans.get(mark).getIs_digg().equals("0")) {
                                mCircleCommentBeans.get(mark).setIs_digg("1");
                                mCircleCommentBeans.get(mark).setDigg_count("" + (Integer.parseInt(mCircleCommentBeans.get(mark).getDigg_count()) + 1));
                            } else {
                                mCircleCommentBeans.get(mark).setIs_digg("0");
                                if (Integer.parseInt(mCircleCommentBeans.get(mark).getDigg_count()) > 0) {
                                    mCircleCommentBeans.get(mark).setDigg_count("" + (Integer.parseInt(mCircleCommentBeans.get(mark).getDigg_count()) - 1));
                                }
                            }
                        }
                    } else if (type.equals("comment_circle_opposition")) {
                        if (mCircleCommentBeans.get(mark).getIs_oppos() != null) {
                            if (mCircleCommentBeans.get(mark).getIs_oppos().equals("0")) {
                                mCircleCommentBeans.get(mark).setIs_oppos("1");
                                mCircleCommentBeans.get(mark).setOppos_num("" + (Integer.parseInt(mCircleCommentBeans.get(mark).getOppos_num()) + 1));
                            } else {
                                mCircleCommentBeans.get(mark).setIs_oppos("0");
                                if (Integer.parseInt(mCircleCommentBeans.get(mark).getOppos_num()) > 0) {
                                    mCircleCommentBeans.get(mark).setOppos_num("" + (Integer.parseInt(mCircleCommentBeans.get(mark).getOppos_num()) - 1));
                                }
                            }
                        }
                    }
                    mCircleItemDetailsAdapter.setData(mark, mCircleCommentBeans.get(mark));
                }
            }
        } else {
            ToastUtils.showLong("操作失败");
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one was running.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * Opens the compose popup at the bottom, over R.id.main. Each call builds a new popup, and
     * getChildView fills it again from the shared fields.
     */
    private void showPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_reply_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//设置屏幕透明度0.0-1.0 1为完全不透明
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the comment action popup, 320dp wide and centered.
     */
    private void showItemPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_comment_dialog)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(320), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//设置屏幕透明度0.0-1.0 1为完全不透明
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the report popup at the bottom; showReportTags calls this once the tag list has
     * arrived.
     */
    private void showReportPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_report_view)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//设置屏幕透明度0.0-1.0 1为完全不透明
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the share popup at the bottom; touches outside it do not dismiss it.
     */
    private void showShareDialog() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//设置屏幕透明度0.0-1.0 1为完全不透明
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the choice between camera and gallery, 270dp wide and centered.
     */
    private void showTakePhotoWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_take_photo)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//设置屏幕透明度0.0-1.0 1为完全不透明
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * CommonPopWindow calls this for each popup this fragment builds, passing the inflated view
     * and its layout id. Each branch wires only the views of that layout.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutId) {
        // Compose popup. Its text is restored from etContent when editing, or when a photo was
        // just added and text had been typed. Otherwise, for a reply, the hint names the target
        // user.
        if (layoutId == R.layout.dialog_reply_send_comment) {
            ImageView dialog_reply = view.findViewById(R.id.dialog_reply);
            EditText et_content = view.findViewById(R.id.dialog_reply_user_write_comment);
            TextView tv_send = view.findViewById(R.id.dialog_reply_user_bottom_send);
            ImageView iv_add = view.findViewById(R.id.iv_add);
            ImageView iv_del_pic = view.findViewById(R.id.iv_del_pic);
            if (isEdit) {
                if (!StringUtils.isEmpty(etContent)) {
                    et_content.setText(etContent);
                }
            } else {
                if (isAddPic && !StringUtils.isEmpty(etContent)) {
                    if (!StringUtils.isEmpty(etContent)) {
                        et_content.setText(etContent);
                    }
                } else {
                    if (!StringUtils.isEmpty(nickName)) {
                        et_content.setHint("回复" + "@" + nickName + getResources().getString(R.string.hint));
                    }
                }
            }
            // A thumbnail from the first image's path replaces the add-photo icon, and the remove
            // button is shown only when an image exists.
            if (imgUrl.size() > 0) {
                com.bumptech.glide.Glide.with(mActivity).asBitmap().load(imgUrl.get(0).getOriginalPath()).into(iv_add);
                iv_del_pic.setVisibility(View.VISIBLE);
            } else {
                com.bumptech.glide.Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                iv_del_pic.setVisibility(View.GONE);
            }
            // Bottom send. After trimming, text must be non-empty and at least 3 characters, so
            // "ab " is rejected. A local image, one whose path lacks "http", is uploaded first,
            // and showUploadPics then continues with the post or edit. Otherwise the request is
            // sent at once.
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    } else if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }
                    isBig = false;
                    mPopupWindow.dismiss();
                    if (!isEdit) {
                        if (imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")) {
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        } else {
                            mPresenter.pushCircleComment(getPushCommentParam());
                        }
                    } else {
                        if (imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")) {
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        } else {
                            mPresenter.editFaqComment(getPushCommentParam());
                        }
                    }
                }
            });
            // The typed text is kept in etContent before the popup closes, because takeSuccess
            // rebuilds the popup after a photo is picked.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    mPopupWindow.dismiss();
                    showTakePhotoWindow();
                }
            });
            // Clears both the image list and img_url, so neither the upload nor the request
            // carries the old picture; the popup stays open.
            iv_del_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    imgUrl.clear();
                    img_url = null;
                    com.bumptech.glide.Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                    iv_del_pic.setVisibility(View.GONE);
                }
            });
            View lt_title = view.findViewById(R.id.lt_title);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_top_send = view.findViewById(R.id.tv_top_send);
            // Reapplies the expanded layout when isBig survived from the previous popup: the
            // editor takes the screen height, and the compact controls are hidden.
            if (isBig) {
                lt_title.setVisibility(View.VISIBLE);
                dialog_reply.setVisibility(View.GONE);
                tv_send.setVisibility(View.GONE);
                et_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(), 1));
            }
            // Expands to the full-height editor; in this layout the top bar's send replaces the
            // bottom one.
            dialog_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBig = true;
                    lt_title.setVisibility(View.VISIBLE);
                    dialog_reply.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(), 1);
                    et_content.setLayoutParams(params);
                }
            });
            // Cancel collapses and closes the popup without copying the field text into etContent.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBig = false;
                    mPopupWindow.dismiss();
                }
            });
            // Top-bar send, with the same checks and routing as the bottom send, so any change to
            // sending must be made in both handlers.
            tv_top_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    } else if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }
                    isBig = false;
                    mPopupWindow.dismiss();
                    if (!isEdit) {
                        if (imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")) {
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        } else {
                            mPresenter.pushCircleComment(getPushCommentParam());
                        }
                    } else {
                        if (imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")) {
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        } else {
                            mPresenter.editFaqComment(getPushCommentParam());
                        }
                    }
                }
            });
        } else if (layoutId == R.layout.view_comment_dialog) {
            // Comment action popup. When the logged-in id matches the comment author, the third
            // item is delete and the edit item is shown; otherwise the third item is report and
            // edit is hidden. With no logged-in id neither change is applied.
            ImageView iv_item_1 = view.findViewById(R.id.iv_item_1);
            ImageView iv_item_2 = view.findViewById(R.id.iv_item_2);
            ImageView iv_item_3 = view.findViewById(R.id.iv_item_3);
            ImageView iv_item_4 = view.findViewById(R.id.iv_item_4);
            TextView tv_item_3 = view.findViewById(R.id.tv_item_3);
            View lt_item_4 = view.findViewById(R.id.lt_item_4);
            if (UserUtils.Static.getUserID() != null) {
                if (UserUtils.Static.getUserID().equals(user_id)) {
                    SkinManager.get().setViewBackground(iv_item_3, R.drawable.ico_dialog_del);
                    tv_item_3.setText("删除");
                    lt_item_4.setVisibility(View.VISIBLE);
                } else {
                    SkinManager.get().setViewBackground(iv_item_3, R.drawable.ico_dialog_j_b);
                    tv_item_3.setText("举报");
                    lt_item_4.setVisibility(View.GONE);
                }
            }
            // Reply: resetAnswerData clears the text and image but keeps comment_id, user_id and
            // nickName, so the compose popup replies to this comment and shows its hint.
            iv_item_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    resetAnswerData();
                    showPopWindow();
                }
            });
            // Copies etContent, which at this point holds the tapped comment's text from
            // onAnswerClick.
            iv_item_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(etContent.trim());
                    ToastUtils.showLong("复制成功");
                }
            });
            // The action is chosen by the label text set above. Delete sends comment_id when it is
            // set. Report first requests the tag list, and showReportTags then opens the report
            // popup.
            iv_item_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (tv_item_3.getText().toString().equals("删除")) {
                        HashMap<String, String> map = new HashMap<>();
                        if (comment_id != null) {
                            map.put("comment_id", comment_id);
                            LogUtils.e("comment_id--->" + comment_id);
                        }
                        mPresenter.delFaqComment(map);
                    } else if (tv_item_3.getText().toString().equals("举报")) {
                        mPopupWindow.dismiss();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("time", "0");
                        mPresenter.getReportTagsList(map);

                    }
                }
            });
            // Edit: with isEdit set, the compose popup pre-fills the comment text, and imgUrl
            // still holds the comment's image from onAnswerClick.
            iv_item_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdit = true;
                    mPopupWindow.dismiss();
                    showPopWindow();
                }
            });
        } else if (layoutId == R.layout.dialog_report_view) {
            // Report popup: a two-column grid of the tags held in mReportTags. The quote line
            // "@name:text" appears only when both the name and the text are present.
            TextView dialog_reply_write = view.findViewById(R.id.dialog_reply_write);
            RecyclerView report_recycler_view = view.findViewById(R.id.report_RecyclerView);
            TextView tv_report_ok = view.findViewById(R.id.tv_report_ok);
            ReportTagAdapter mReportTagAdapter = new ReportTagAdapter();
            report_recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 2));
            report_recycler_view.setAdapter(mReportTagAdapter);
            mReportTagAdapter.setNewData(mReportTags);
            tags_id = null;
            if (!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(etContent)) {
                dialog_reply_write.setText("@" + nickName + ":" + etContent);
            }
            // Picking a tag passes its position to the adapter, stores its id and switches the
            // confirm button to its active background.
            mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mReportTags.size() > position) {
                        mReportTagAdapter.notifyDataChanged(position);
                        if (mReportTags.get(position) != null) {
                            tags_id = mReportTags.get(position).getTags_id();
                            SkinManager.get().setViewBackground(tv_report_ok, R.drawable.dialog_report_ok_bg_h);
                        }
                    }
                }
            });
            // Confirm needs a picked tag. The request carries comment_id, the tag id, the fixed
            // type and the quote line text, which may be empty.
            tv_report_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(tags_id)) {
                        ToastUtils.showLong("请选择举报类型");
                        return;
                    }
                    mPopupWindow.dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    if (comment_id != null) {
                        map.put("comment_id", comment_id);
                    }
                    if (tags_id != null) {
                        map.put("tags_id", tags_id);
                    }
                    map.put("type", type);
                    map.put("content", dialog_reply_write.getText().toString());
                    mPresenter.addReport(map);
                }
            });
        } else if (layoutId == R.layout.pop_share_wx_qq) {

            // Share popup: both title views are hidden. Each click is throttled to its first event
            // in 300ms, so a quick double tap shares once.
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
        } else if (layoutId == R.layout.view_take_photo) {
            // Camera capture writes into a new file and crops it with the 1:1 options; the gallery
            // picks up to maxImage images. Both results arrive in takeSuccess.
            ImageView take_photo = view.findViewById(R.id.take_photo);
            ImageView select_photo = view.findViewById(R.id.select_photo);
            take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUri = getImageCropUri();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    mPopupWindow.dismiss();
                }
            });
            select_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto.onPickMultiple(maxImage);
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Builds the post or edit request. A new comment carries circle_id and, for a reply, the
     * target author as to_user_id; an edit carries neither. comment_id is the parent for a reply
     * and the edited comment for an edit. An img_url containing "http" and longer than 28
     * characters loses its first 28, so a 40-character value keeps its last 12. The shortened
     * value is written back to img_url.
     */
    @NotNull
    private HashMap<String, String> getPushCommentParam() {
        HashMap<String, String> map = new HashMap<>();
        if (!isEdit) {
            if (circle_id != null) {
                map.put("circle_id", circle_id);
            }
            if (user_id != null) {
                map.put("to_user_id", user_id);
            }
        }
        if (comment_id != null) {
            map.put("comment_id", comment_id);
        }
        if (img_url != null) {
            if (img_url.contains("http") && img_url.length() > 28) {
                img_url = img_url.substring(28);
            }
            map.put("img_url", img_url);
        }
        map.put("content", etContent);
        return map;
    }

    /**
     * "comment_circle_add" raises the post's comment count by one; any other value lowers it, but
     * not below zero. So "5" becomes "6" or "4", and "0" stays "0".
     */
    private void showCommentNum(String type) {
        if (mListBean != null) {
            if (type.equals("comment_circle_add")) {
                mListBean.setComment_count("" + (Integer.parseInt(mListBean.getComment_count()) + 1));
            } else {
                if (Integer.parseInt(mListBean.getComment_count()) > 0) {
                    mListBean.setComment_count("" + (Integer.parseInt(mListBean.getComment_count()) - 1));
                }
            }
            tv_comment_num.setText(mListBean.getComment_count());
        }
    }

    /**
     * The reply state is cleared whatever the result. On "200" the current tab reloads from page
     * 1, the count rises, and "comment_circle_add" is posted on the EventBus.
     */
    @Override
    public void showDataPushComment(@NotNull String code) {
        if (code == null) return;
        resetData();
        if (code.equals("200")) {
            page = 1;
            if(commentType == 0){
                getDataBatch();
            }else{
                getAuthorDataBatch();
            }
            showCommentNum("comment_circle_add");
            EventBus.getDefault().post("comment_circle_add");
            ToastUtils.showLong("发布成功");
        } else {
            ToastUtils.showLong("发布失败");
        }
    }

    /**
     * Empties the page, clears history and detaches the WebView from its parent before destroying
     * it. The cast assumes the WebView still has a parent at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * On "200", reloads the current tab from page 1 and lowers the comment count by one; otherwise
     * shows the failure toast.
     */
    @Override
    public void showDelFaqComment(@NotNull String code) {
        if (code == null) return;
        if (code.equals("200")) {
            ToastUtils.showLong("删除成功");
            page = 1;
            if(commentType == 0){
                getDataBatch();
            }else{
                getAuthorDataBatch();
            }
            showCommentNum("comment_circle_del");
        } else {
            ToastUtils.showLong("删除失败");
        }
    }

    /**
     * Replaces the tags only when a list arrives. The report popup opens either way, so a null
     * reply shows the previous tags.
     */
    @Override
    public void showReportTags(@NotNull ArrayList<ReportTagBean.ListBean> list) {
        if (list != null) {
            mReportTags.clear();
            mReportTags.addAll(list);
        }
        showReportPopWindow();
    }

    /**
     * Result of addReport: a success toast for "200" and a failure toast for anything else.
     */
    @Override
    public void showAddReport(@NotNull String code) {
        if (code == null) return;
        if (code.equals("200")) {
            ToastUtils.showLong("举报成功");
        } else {
            ToastUtils.showLong("举报失败");
        }
    }

    /**
     * Shares the post's title, an empty description, a picture and url_view. The post's share
     * image is used when it is non-empty, and ConstantsUtil.shareImageUrl otherwise. Nothing
     * happens without a ListBean or for any other share type.
     */
    private void shareWXAndQQ(ShareUtils.SHARE_TYPE type) {
        if (type == ShareUtils.SHARE_TYPE.QQ) {
            if (mListBean != null) {
                if (!StringUtils.isEmpty(mListBean.getShare_img())) {
                    ShareUtils.shareQQ(mActivity, mListBean.getTitle(), "", mListBean.getShare_img(), mListBean.getUrl_view(), mShareListener);
                } else {
                    ShareUtils.shareQQ(mActivity, mListBean.getTitle(), "", ConstantsUtil.shareImageUrl, mListBean.getUrl_view(), mShareListener);
                }
            }
        } else if (type == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            if (mListBean != null) {
                if (!StringUtils.isEmpty(mListBean.getShare_img())) {
                    ShareUtils.shareWeiXinCircle(mActivity, mListBean.getTitle(), "", mListBean.getShare_img(), mListBean.getUrl_view(), mShareListener);
                } else {
                    ShareUtils.shareWeiXinCircle(mActivity, mListBean.getTitle(), "", ConstantsUtil.shareImageUrl, mListBean.getUrl_view(), mShareListener);
                }

            }
        } else if (type == ShareUtils.SHARE_TYPE.WEIXIN) {
            if (mListBean != null) {
                if (!StringUtils.isEmpty(mListBean.getShare_img())) {
                    ShareUtils.shareWeiXin(mActivity, mListBean.getTitle(), "", mListBean.getShare_img(), mListBean.getUrl_view(), mShareListener);
                } else {
                    ShareUtils.shareWeiXin(mActivity, mListBean.getTitle(), "", ConstantsUtil.shareImageUrl, mListBean.getUrl_view(), mShareListener);
                }

            }
        }
    }

    /**
     * Reports the share outcome with a short toast; the share type is not used.
     */
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        @Override
        public void onReuslt(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(ShareUtils.SHARE_TYPE share_type, Throwable e) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(ShareUtils.SHARE_TYPE share_type) {
            ToastUtils.showShort("分享取消");
        }
    };

    /**
     * Clears the reply target, the image and the edit/photo flags, then the text. It runs before a
     * top-level compose, before handling a newly tapped comment, and after a post result.
     */
    private void resetData() {
        imgUrl.clear();
        if (to_user_id != null) {
            to_user_id = null;
        }
        if (comment_id != null) {
            comment_id = null;
        }
        if (user_id != null) {
            user_id = null;
        }
        if (nickName != null) {
            nickName = null;
        }
        isAddPic = false;
        isEdit = false;
        resetAnswerData();
    }

    /**
     * Clears only the text and image while keeping the reply target, which is what the reply
     * action needs.
     */
    private void resetAnswerData() {
        imgUrl.clear();
        if (etContent != null) {
            etContent = null;
        }
        if (img_url != null) {
            img_url = null;
        }
    }

    /**
     * Uses only the first returned image and replaces any existing one. isAddPic is set and the
     * compose popup is reopened, with the text saved earlier in etContent restored. An empty
     * result leaves the popup closed.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null) {
            if (result.getImages().size() > 0) {
                if (imgUrl.size() == 0) {
                    imgUrl.add(result.getImages().get(0));
                } else {
                    imgUrl.set(0, result.getImages().get(0));
                }
                isAddPic = true;
                showPopWindow();
            }
        }
    }

    /**
     * Failure and cancel leave the compose popup closed; the typed text stays in etContent.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * TakePhoto's permission hook. When the check returns WAIT, the pending call is kept for
     * onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Hands the permission outcome and the saved invokeParam back to TakePhoto, which then
     * continues or drops the pending capture or pick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    /**
     * Created once and wrapped by TakePhotoInvocationHandler bound to this fragment, whose invoke
     * performs the permission check for TakePhoto calls.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Forwards activity results so TakePhoto can finish a capture, crop or pick and call
     * takeSuccess, takeFail or takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves TakePhoto's state; onCreate passes the saved bundle back to getTakePhoto().onCreate.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each capture gets a new file named after the current time in milliseconds, inside a folder
     * on external storage that is created when missing.
     */
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * The crop is fixed at 1:1 and does not use TakePhoto's own cropper. Compression caps a file
     * at 50 * 1024 = 51200 bytes and 800 pixels. takePhoto must already exist, which onCreate
     * ensures.
     */
    private void initSetting() {
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
    }

    /**
     * Turns each image's original path into a multipart part named "file" plus its index, so two
     * images give "file0" and "file1", each with its file name.
     */
    public static List<MultipartBody.Part> filesToMultipartBody(List<TImage> files) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getOriginalPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody);
            list.add(part);
        }
        return list;
    }

    /**
     * Hides the wait dialog shown before the upload. "202" means the upload failed. Any other
     * non-null code is taken as the uploaded image URL, and the post or edit goes on with it, so
     * getPushCommentParam may shorten it as described there.
     */
    @Override
    public void showUploadPics(@NotNull String code) {
        hideDialog();
        if (code == null) return;
        if (code.equals("202")) {
            ToastUtils.showLong("图片上传失败");
        } else {
            img_url = code;
            if (!isEdit) {
                mPresenter.pushCircleComment(getPushCommentParam());
            } else {
                mPresenter.editFaqComment(getPushCommentParam());
            }
        }
    }
}
