/*
 * Shows a paged list of comments with nested replies and handles every action on them through a
 * presenter: listing, liking, collecting, opposing, replying, editing, deleting, reporting and
 * attaching one photo. It has two modes, chosen by whether experience_id was injected: the
 * comments on one item, with sort tabs and an author filter, or the comments addressed to the
 * current user. A tap stores its target row and draft in fields, then calls the presenter. The
 * matching show* callback reads those fields back to patch mListBeans or reload page 1. Popups are
 * wired in getChildView by layout id.
 */
package com.lorlezo.module_forum.fragment;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.MultipartBodyPartUtils;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.adapter.ExperienceCommentDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.lorlezo.module_forum.presenter.ExperienceCommentPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.module_my.contract.ExperienceCommentContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wind.me.xskinloader.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

/**
 * Serves as the contract view, the tap target for adapter rows and popups, and the listener for
 * photo results and permission checks. All of these roles read and write the same fields. Each
 * show* result therefore assumes the fields set by the tap that triggered its request are still in
 * place.
 */
public class ExperienceCommentDetailsFragment extends BasePresenterFragment<String,ExperienceCommentContract.View, ExperienceCommentContract.Presenter>
        implements ExperienceCommentContract.View,
        ExperienceCommentDetailsAdapter.ItemClickGiveUp,CommonPopWindow.ViewClickListener,
        View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {


    @NotNull
    @Override
    public IPresenter<ExperienceCommentContract.View> getPresenter() {
        // Returns the instance created by the field initializer below, so the base class binds the
        // same presenter object that every handler in this class calls directly.
        return mPresenter;
    }

    /**
     * Created eagerly at construction, so it already exists before onCreate and initView run and
     * before any listener can fire a request through it.
     */
    ExperienceCommentPresenter mPresenter = new ExperienceCommentPresenter();


    private RadioGroup radio_group;
    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    /**
     * Button that opens the compose dialog for a new top-level comment; it is shown only in the
     * mode with experience_id.
     */
    private View lt_send_comment;//发表回复
    /**
     * Placeholder image shown by showData in place of recycler_view whenever mListBeans ends up
     * empty.
     */
    private ImageView iv_no_data;
    private ImageView iv_back;
    private ImageView iv_explain;
    private TextView tv_title;
    /**
     * Toggle for the author-only filter; clicks flip isAuthor and author_id, then reload page 1.
     */
    private TextView tv_landlord;

    private ExperienceCommentDetailsAdapter mExperienceCommentDetailsAdapter;

    /**
     * The list backing the adapter. It is replaced on page 1 and appended on later pages, and the
     * show*Result methods edit its entries in place.
     */
    private ArrayList<ExperienceCommentListInfo.ListBean> mListBeans = new ArrayList<>();

    //点赞收藏
    private int mark;//未点赞前角标
    /**
     * "0" means no author filter. The tv_landlord toggle swaps it with the author_id extra of the
     * hosting activity's intent and back to "0".
     */
    private String author_id="0";//作者Id，"0"为查看全部
    /**
     * 1-based page number. Refresh, tab changes, the author toggle and successful writes reset it
     * to 1, and load-more increments it. showData replaces the list when it is 1 and appends
     * otherwise.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Sent with each list request. Besides choosing the sort, the value "2" also makes showData
     * keep load-more switched off.
     */
    private String is_type = "1";//1最新 2热门 3收藏
    /**
     * -1 marks a tap on a top-level comment. Any other value indexes into getReplay() of the row
     * at mark, and the result handlers branch on this.
     */
    private int childPositionMark = -1;//子Item未点赞前角标
    /**
     * Passed unchanged to getFaqCommentInfoMe in the mode without experience_id; nothing in this
     * class changes it.
     */
    private String is_list="0";//评论我的列表类型
    /**
     * State of the author filter. It is flipped only after the background, text colour and
     * author_id have been set for the new state.
     */
    private boolean isAuthor;//是否只看楼主

    /**
     * Filled by ARouter.inject in onCreate. Null selects the "comments on me" mode in initData, in
     * refresh and load-more, and after add or delete.
     */
    @Autowired
    public String experience_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getTakePhoto runs before super.onCreate. That way takePhoto exists when initSetting and
        // the popup handlers use the field directly, and TakePhoto can restore its own state from
        // savedInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        //必须调用，初始化
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_experience_comment_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // Views are looked up on mView, so they must be bound here before initRecyclerView,
        // initSetting and addListener, which all touch them.
        radio_group = mView.findViewById(R.id.radio_group);
        smart_refresh =  mView.findViewById(R.id.smart_refresh);
        recycler_view =  mView.findViewById(R.id.recycler_view);
        lt_send_comment = mView.findViewById(R.id.lt_send_comment);
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        iv_back = mView.findViewById(R.id.iv_back);
        iv_explain = mView.findViewById(R.id.iv_explain);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_landlord = mView.findViewById(R.id.tv_landlord);

        // Builds the adapter and list before addListener attaches refresh and tab listeners that
        // would load data into it.
        initRecyclerView();

        // Configures TakePhoto crop and compression. It uses the takePhoto field, which onCreate
        // has already created through getTakePhoto.
        initSetting();

        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Picks the mode: with an experience_id the tabs, compose button and author toggle are
        // shown and item comments load; otherwise they are hidden and the user's received comments
        // load.
        if(experience_id!=null){//回复
            radio_group.setVisibility(View.VISIBLE);
            lt_send_comment.setVisibility(View.VISIBLE);
            tv_title.setText("评论");
            tv_landlord.setVisibility(View.VISIBLE);
            getDataBatch();
        }else{//评论我的
            radio_group.setVisibility(View.GONE);
            lt_send_comment.setVisibility(View.GONE);
            tv_title.setText("评论我");
            tv_landlord.setVisibility(View.GONE);
            getFaqCommentInfoMe();
        }
    }

    private void initRecyclerView() {

        // The adapter receives an ExplosionField attached to the activity window. Row taps come
        // back through the ItemClickGiveUp callbacks registered at the end of this method.
        mExperienceCommentDetailsAdapter = new ExperienceCommentDetailsAdapter(ExplosionField.attach2Window(mActivity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Skipped when a decoration already exists, so a recreated view does not stack a second
        // divider. The 0.8dp line colour follows night mode at the time of building.
        if (recycler_view.getItemDecorationCount() == 0) {
            if (TiKuHelper.isNightMode()){
                recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_38404b)));
            }else{
                recycler_view.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8f), mActivity.getResources().getColor(R.color.color_EAEAEA)));
            }
        }
        recycler_view.setAdapter(mExperienceCommentDetailsAdapter);
        // Registers this fragment for row taps: like, collect, oppose, row menu and answer all
        // land in the item* methods below.
        mExperienceCommentDetailsAdapter.setItemClickGiveUp(this);

    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh restarts at page 1 so that showData replaces the list instead of
                // appending to it, then calls the loader for the current mode.
                page = 1;
                if(experience_id!=null){//回复
                    getDataBatch();
                }else{
                    getFaqCommentInfoMe();
                }
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting, so showData sees page greater than 1 and
                // appends the returned rows to mListBeans.
                page++;
                if(experience_id!=null){//回复
                    getDataBatch();
                }else{
                    getFaqCommentInfoMe();
                }
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The tab is identified by its visible label. A button whose text matches none of
                // the three labels leaves is_type unchanged but still reloads page 1. The
                // isChecked guard drops calls for a button that is not checked.
                RadioButton radioB = radioGroup.findViewById(checkedId);
                if(!radioB.isChecked()){
                    return;
                }
                if(radioB.getText().toString().equals("热门")){
                    is_type = "2";//热门
                }else if(radioB.getText().toString().equals("最新")){
                    is_type = "1";//最新
                }else if(radioB.getText().toString().equals("收藏")){
                    is_type = "3";//收藏
                }
                // A new sort restarts at page 1. The radio group is visible only when
                // experience_id is set, so getDataBatch's guard passes here.
                page = 1;
                getDataBatch();
            }
        });




        // All four views share the onClick below, which dispatches on the view id.
        lt_send_comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_explain.setOnClickListener(this);
        tv_landlord.setOnClickListener(this);

    }


    private void getDataBatch() {
        // Does nothing in the "comments on me" mode, so callers such as the collect handler or the
        // author toggle issue no request there.
        if(experience_id!=null){
            mPresenter.getFaqCommentListInfo(author_id,experience_id,page,pageSize,is_type);
        }
    }


    private void getFaqCommentInfoMe() {
        // Loads the current user's received comments using the shared page counters and the fixed
        // is_list value.
        mPresenter.getFaqCommentInfoMe(page, pageSize, is_list);
    }

    @Override
    public void showData(@NotNull ArrayList<ExperienceCommentListInfo.ListBean> data) {
        // Stops both the refresh and load-more indicators, whichever of them started the request.
        finishLoadData();
        if (data != null) {
            // Load-more stays on only for a full page outside the hot sort. Example: pageSize 20
            // with 20 rows under is_type "1" enables it; 15 rows, or 20 rows under "2", disables
            // it.
            if(data.size() >= pageSize && !is_type.equals("2")){
                smart_refresh.setEnableLoadMore(true);
            }else{
                smart_refresh.setEnableLoadMore(false);
            }

            // Page 1 replaces the cached rows and later pages append them. The adapter is then
            // handed the same mListBeans instance each time.
            if(page==1){
                mListBeans.clear();
                mListBeans.addAll(data);
            }else {
                mListBeans.addAll(data);
            }
            mExperienceCommentDetailsAdapter.setNewData(mListBeans);
        }
        // Runs even when data is null, so the placeholder reflects whatever rows are already
        // cached.
        if (mListBeans.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.VISIBLE);
        }

    }

    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    @Override
    public void itemClickGiveUp(String id, int mark, int childPositionMark) {
        if(id==null){
            return;
        }
        this.mark = mark;
        this.childPositionMark = childPositionMark;

        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);//评论ID

        mPresenter.digFaqComment(map);
    }

    @Override
    public void itemClickCollect(String id, int mark, int childPositionMark) {
        if(id==null){
            return;
        }
        this.mark = mark;
        this.childPositionMark = childPositionMark;

        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);//评论ID

        mPresenter.collectFaqComment(map);
    }

    @Override
    public void itemClickOp(String id, int mark, int childPositionMark) {
        if(id==null){
            return;
        }
        this.mark = mark;
        this.childPositionMark = childPositionMark;
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", id);//评论ID

        mPresenter.opFaqComment(map);
    }


    /*************评论我的 ↓↓↓****************/
    private String comment_id;//评论ID
    /**
     * Author of the comment being answered. Set by itemRecyclerView and itemAnswer and cleared by
     * resetData; getPushCommentParam does not send it.
     */
    private String to_user_id;//回复人ID
    private String img_url;//评论图片URL
    /**
     * Shared text buffer: it holds the tapped comment's text for copy, edit prefill and the report
     * dialog, and later the typed draft before sending.
     */
    private String etContent;//评论内容
    /**
     * Item id taken from a tapped comment. getPushCommentParam uses it when no experience_id was
     * injected.
     */
    private String experienceId;//考经ID
    /**
     * Author of the tapped comment. The row menu compares it with the logged-in user to offer
     * delete and edit, and it is sent as to_user_id on a new comment.
     */
    private String user_id;//用户ID
    private String nickName;//用户昵称
    /**
     * Report reason picked in the report dialog. resetData does not clear it, so it keeps the last
     * selection.
     */
    private String tags_id;//举报类型ID
    /**
     * Constant report category sent as "type" with every report from this screen.
     */
    private String type = "3";//举报类型
    /**
     * Filled by showReportTags and bound into a new adapter each time the report dialog opens.
     */
    private ArrayList<ReportTagBean.ListBean> mReportTags = new ArrayList<>();


    @Override
    public void itemRecyclerView(String comment_id, String to_user_id, String user_id, String etContent, String img_url, String experienceId, String nickName) {
        resetData();
        this.comment_id = comment_id;
        this.to_user_id = to_user_id;
        this.user_id = user_id;
        this.etContent = etContent;
        this.img_url = img_url;
        this.experienceId = experienceId;
        this.nickName = nickName;

        if(!StringUtils.isEmpty(this.img_url)){
            TImage image = TImage.of(this.img_url, TImage.FromType.CAMERA);
            imgUrl.add(image);
        }

        showItemPopWindow();

    }

    @Override
    public void itemAnswer(int position) {

        // Bounds and null check on position. If it fails, nothing is reset or loaded, yet the
        // action dialog still opens with whatever fields remain.
        if(mListBeans.size() > position && mListBeans.get(position) != null){
            resetData();
            to_user_id = mListBeans.get(position).getTo_user_id();
            comment_id = mListBeans.get(position).getComment_id();
            user_id = mListBeans.get(position).getUser_id();
            etContent = mListBeans.get(position).getContent();
            img_url =  mListBeans.get(position).getImg_url();
            experienceId = mListBeans.get(position).getExperience_id();
            nickName = mListBeans.get(position).getNickname();

            if(!StringUtils.isEmpty(img_url)){
                TImage image = TImage.of(img_url, TImage.FromType.CAMERA);
                imgUrl.add(image);
            }
        }

        showItemPopWindow();
    }

    @Override
    public void showDigResult(@NotNull String code) {
        // A "200" code toggles the local state instead of reloading. Example: is_digg "0" with
        // digg_count "5" becomes "1" and "6"; undoing gives "0" and "5". A count of "0" is never
        // lowered. Counts must be integer strings for Integer.parseInt.
        if(code==null){
            return;
        }
        if(code.equals("200")) {//添加成功
            // Checks mark against the current list size, since the list may have been reloaded
            // between the tap and this response.
            if(mListBeans.size() > mark) {//数据越界测试
                if (childPositionMark == -1) {
                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_digg() != null) {
                        if (mListBeans.get(mark).getIs_digg().equals("0")) {
                            mListBeans.get(mark).setIs_digg("1");
                            mListBeans.get(mark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getDigg_count()) + 1));
                        } else {
                            mListBeans.get(mark).setIs_digg("0");
                            if (Integer.parseInt(mListBeans.get(mark).getDigg_count()) > 0)
                                mListBeans.get(mark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getDigg_count()) - 1));
                        }
                    }
                } else {
                    // The reply branch applies the same toggle to
                    // getReplay().get(childPositionMark) after checking that the reply index is in
                    // range.
                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_digg() != null && mListBeans.get(mark).getReplay().size() > childPositionMark && mListBeans.get(mark).getReplay().get(childPositionMark) != null) {
                        if (mListBeans.get(mark).getReplay().get(childPositionMark).getIs_digg().equals("0")) {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_digg("1");
                            mListBeans.get(mark).getReplay().get(childPositionMark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getDigg_count()) + 1));
                        } else {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_digg("0");
                            if (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getDigg_count()) > 0)
                                mListBeans.get(mark).getReplay().get(childPositionMark).setDigg_count("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getDigg_count()) - 1));
                        }
                    }
                }
                // The whole parent row is rebound at mark even when only a reply changed, because
                // replies are drawn inside their parent row.
                mExperienceCommentDetailsAdapter.setData(mark, mListBeans.get(mark));
            }
        }else{
            ToastUtils.showLong("操作失败");
        }
    }

    @Override
    public void showCollectResult(@NotNull String code) {
        if(code==null){
            return;
        }
        if(code.equals("200")) {//添加成功

            if(mListBeans.size() > mark) {//数据越界测试
                if (childPositionMark == -1) {

                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_coll() != null) {
                        if (mListBeans.get(mark).getIs_coll().equals("0")) {
                            mListBeans.get(mark).setIs_coll("1");
                            mListBeans.get(mark).setColl_num("" + (Integer.parseInt(mListBeans.get(mark).getColl_num()) + 1));
                        } else {
                            mListBeans.get(mark).setIs_coll("0");
                            if (Integer.parseInt(mListBeans.get(mark).getColl_num()) > 0)
                                mListBeans.get(mark).setColl_num("" + (Integer.parseInt(mListBeans.get(mark).getColl_num()) - 1));
                            // Restarting at page 1 makes the coming showData replace mListBeans,
                            // so the reloaded list supersedes the local toggle.
                            page = 1;
                            //刷新数据
                            getDataBatch();
                        }
                    }
                } else {
                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_coll() != null && mListBeans.get(mark).getReplay().size() > childPositionMark && mListBeans.get(mark).getReplay().get(childPositionMark) != null) {
                        if (mListBeans.get(mark).getReplay().get(childPositionMark).getIs_coll().equals("0")) {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_coll("1");
                            mListBeans.get(mark).getReplay().get(childPositionMark).setColl_num("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getColl_num()) + 1));
                        } else {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_coll("0");
                            if (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getColl_num()) > 0)
                                mListBeans.get(mark).getReplay().get(childPositionMark).setColl_num("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getColl_num()) - 1));
                            page = 1;
                            //刷新数据
                            getDataBatch();
                        }
                    }
                }
                mExperienceCommentDetailsAdapter.setData(mark, mListBeans.get(mark));
            }
        }else{
            ToastUtils.showLong("操作失败");
        }
    }

    @Override
    public void showOpResult(@NotNull String code) {
        if(code==null){
            return;
        }
        if(code.equals("200")) {//添加成功
            if(mListBeans.size() > mark) {//数据越界测试
                if (childPositionMark == -1) {

                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_oppos() != null) {
                        if (mListBeans.get(mark).getIs_oppos().equals("0")) {
                            mListBeans.get(mark).setIs_oppos("1");
                            mListBeans.get(mark).setOppos_num("" + (Integer.parseInt(mListBeans.get(mark).getOppos_num()) + 1));
                        } else {
                            mListBeans.get(mark).setIs_oppos("0");
                            if (Integer.parseInt(mListBeans.get(mark).getOppos_num()) > 0)
                                mListBeans.get(mark).setOppos_num("" + (Integer.parseInt(mListBeans.get(mark).getOppos_num()) - 1));
                        }
                    }
                } else {
                    if (mListBeans.get(mark) != null && mListBeans.get(mark).getIs_oppos() != null && mListBeans.get(mark).getReplay().size() > childPositionMark && mListBeans.get(mark).getReplay().get(childPositionMark) != null) {
                        if (mListBeans.get(mark).getReplay().get(childPositionMark).getIs_oppos().equals("0")) {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_oppos("1");
                            mListBeans.get(mark).getReplay().get(childPositionMark).setOppos_num("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getOppos_num()) + 1));
                        } else {
                            mListBeans.get(mark).getReplay().get(childPositionMark).setIs_oppos("0");
                            if (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getOppos_num()) > 0)
                                mListBeans.get(mark).getReplay().get(childPositionMark).setOppos_num("" + (Integer.parseInt(mListBeans.get(mark).getReplay().get(childPositionMark).getOppos_num()) - 1));
                        }
                    }
                }
                mExperienceCommentDetailsAdapter.setData(mark, mListBeans.get(mark));
            }
        }else{
            ToastUtils.showLong("操作失败");
        }
    }

    /**
     * Full-width compose dialog anchored at the bottom of R.id.main. Its controls are wired in the
     * dialog_reply_send_comment branch of getChildView.
     */
    private void showPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_reply_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    // 评论操作弹窗
    private void showItemPopWindow() {
        // 320dp action menu centred over R.id.main: reply, copy, and delete or report, plus edit
        // for the user's own comments.
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_comment_dialog)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(320), WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }


    // 举报弹出框
    private void showReportPopWindow() {
        // Full-width report dialog at the bottom. It is opened by showReportTags after the reasons
        // have been fetched into mReportTags.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_report_view)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    // 弹出上传视图
    private void showTakePhotoWindow() {
        // 270dp centred chooser between camera capture and gallery pick. Results come back through
        // takeSuccess.
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_take_photo)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(270), WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.dialog_reply_send_comment) {
            ImageView dialog_reply = view.findViewById(R.id.dialog_reply);
            EditText et_content = view.findViewById(R.id.dialog_reply_user_write_comment);
            TextView tv_send = view.findViewById(R.id.dialog_reply_user_bottom_send);
            ImageView iv_add = view.findViewById(R.id.iv_add);
            ImageView iv_del_pic = view.findViewById(R.id.iv_del_pic);

            // Prefill order: editing shows the stored text; returning after a photo pick restores
            // the text saved by iv_add; otherwise a fresh reply gets a hint naming the author when
            // nickName is set.
            if(isEdit){
                if(!StringUtils.isEmpty(etContent)){
                    et_content.setText(etContent);
                }
            }else if (isAddPic && !StringUtils.isEmpty(etContent)){
                if(!StringUtils.isEmpty(etContent)){
                    et_content.setText(etContent);
                }
            }else{
                if(!StringUtils.isEmpty(nickName)){
                    et_content.setHint("回复@" + nickName + getResources().getString(R.string.hint));
                }
            }
            //如果图片不存在则显示默认，
            if (imgUrl.size() > 0) {
                Glide.with(mActivity).asBitmap().load(imgUrl.get(0).getOriginalPath()).into(iv_add);
                iv_del_pic.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                iv_del_pic.setVisibility(View.GONE);
            }

            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The text is trimmed before validation. Example: "  hi " becomes "hi", whose
                    // length 2 fails the three-character minimum, so the dialog stays open.
                    etContent = et_content.getText().toString().trim();

                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    }
                    if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }
                    // isBig is cleared so the next compose dialog opens in the compact layout.
                    isBig = false;
                    mPopupWindow.dismiss();

                    //判断评论发表还是修改
                    if(!isEdit){//发表
                        //判断图片是否有请求服务器返回的图片地址
                        if(imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")){//本地图片需先上传
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadPics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));//上传图片后再发表评论
                        }else{
                            mPresenter.addFaqComment(getPushCommentParam());
                        }
                    }else{//修改
                        if(imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")){//本地图片需先上传
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadPics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));//上传图片后再修改评论
                        }else{
                            //修改评论
                            mPresenter.editFaqComment(getPushCommentParam());
                        }
                    }
                }
            });

            // The typed text is saved to etContent before dismissing. takeSuccess sets isAddPic
            // and reopens the dialog, which restores that text.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保留内容
                    etContent = et_content.getText().toString().trim();
                    mPopupWindow.dismiss();

                    showTakePhotoWindow();
                }
            });

            //删除评论图片
            iv_del_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保留内容
                    etContent = et_content.getText().toString().trim();
                    // Clears both the local list and img_url. The send path then uploads nothing
                    // and getPushCommentParam leaves out img_url.
                    imgUrl.clear();
                    img_url = null;
                    Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                    iv_del_pic.setVisibility(View.GONE);
                }
            });

            View lt_title = view.findViewById(R.id.lt_title);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvTopSend = view.findViewById(R.id.tv_top_send);

            //如果用户预选中大布局按钮，
            if (isBig) {
                // isBig survives when the dialog is closed for a photo pick, so reopening
                // reapplies the expanded layout with its title bar instead of the bottom send
                // button.
                lt_title.setVisibility(View.VISIBLE);
                dialog_reply.setVisibility(View.GONE);
                tv_send.setVisibility(View.GONE);

                // The input is sized to the full screen height with weight 1 and replaces the
                // compact layout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenHeight(),
                        1f);
                et_content.setLayoutParams(layoutParams);
            }

            dialog_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag before changing the views so later rebuilds of this dialog
                    // keep the expanded form.
                    isBig = true;
                    lt_title.setVisibility(View.VISIBLE);
                    dialog_reply.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.getScreenHeight(),
                            1f);
                    et_content.setLayoutParams(layoutParams);
                }

            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel resets isBig so the next dialog is compact. The draft fields are left
                    // untouched.
                    isBig = false;
                    mPopupWindow.dismiss();
                }
            });

            tvTopSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The top send button in the expanded layout repeats the bottom button's
                    // validation and the add, edit or upload routing.
                    etContent = et_content.getText().toString().trim();

                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    }
                    if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }

                    isBig = false;
                    mPopupWindow.dismiss();
                    //判断评论发表还是修改
                    if(!isEdit){//发表
                        //判断图片是否有请求服务器返回的图片地址
                        if(imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")){//本地图片需先上传
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadPics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        }else{
                            mPresenter.addFaqComment(getPushCommentParam());
                        }
                    }else{//修改
                        if(imgUrl.size() > 0 && imgUrl.get(0).getOriginalPath() != null && !imgUrl.get(0).getOriginalPath().contains("http")){//本地图片需先上传
                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            mPresenter.uploadPics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));
                        }else{
                            //修改评论
                            mPresenter.editFaqComment(getPushCommentParam());
                        }
                    }
                }
            });
        }else if (layoutResId == R.layout.view_comment_dialog) {
            ImageView ivItem1 = view.findViewById(R.id.iv_item_1);
            ImageView ivItem2 = view.findViewById(R.id.iv_item_2);
            ImageView ivItem3 = view.findViewById(R.id.iv_item_3);
            ImageView ivItem4 = view.findViewById(R.id.iv_item_4);
            TextView tv_item_3 = view.findViewById(R.id.tv_item_3);
            View ltItem4 = view.findViewById(R.id.lt_item_4);

            // If no user id is available, neither branch runs and the menu keeps its layout
            // defaults. Otherwise ownership is decided by comparing with user_id.
            if(UserUtils.Static.getUserID()!=null){
                //本人的评论可删除、编辑，他人的评论可举报
                if(UserUtils.Static.getUserID().equals(user_id)){
                    SkinManager.get().setViewBackground(ivItem3,R.drawable.ico_dialog_del);
                    tv_item_3.setText("删除");
                    ltItem4.setVisibility(View.VISIBLE);
                }else {
                    SkinManager.get().setViewBackground(ivItem3,R.drawable.ico_dialog_j_b);
                    tv_item_3.setText("举报");
                    ltItem4.setVisibility(View.GONE);
                }
            }
            ivItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // Replying clears the text and image but keeps comment_id, user_id and
                    // nickName from the tapped comment. The reply is then sent against that
                    // comment, and the hint names its author.
                    resetAnswerData();
                    showPopWindow();
                }
            });

            ivItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // Copies the tapped comment's text, which itemRecyclerView or itemAnswer
                    // stored in etContent.
                    ClipboardManager manager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setText(etContent.trim());
                    ToastUtils.showLong("复制成功");
                }
            });

            ivItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The action follows the label set above, so renaming either label changes
                    // which request is made.
                    if(tv_item_3.getText().toString().equals("删除")){
                        HashMap<String, String> data = new HashMap<>();
                        if(comment_id!=null){
                            data.put("comment_id", comment_id);
                        }
                        mPresenter.delFaqComment(data);
                    }else if(tv_item_3.getText().toString().equals("举报")){//举报
                        mPopupWindow.dismiss();
                        //举报理由列表
                        HashMap<String, String> data = new HashMap<>();
                        // Requests the report reasons; showReportTags opens the report dialog once
                        // the list arrives.
                        data.put("time", "0");
                        mPresenter.getReportTagsList(data);
                    }
                }
            });

            //自己的评论（编辑）
            ivItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEdit makes the compose dialog prefill etContent and routes send to
                    // editFaqComment. getPushCommentParam then leaves out experience_id and
                    // to_user_id.
                    isEdit = true;
                    mPopupWindow.dismiss();
                    showPopWindow();

                }
            });

        }else if (layoutResId == R.layout.dialog_report_view) {

            TextView dialog_reply_write = view.findViewById(R.id.dialog_reply_write);
            RecyclerView reportRecyclerView = view.findViewById(R.id.report_RecyclerView);
            TextView tv_report_ok = view.findViewById(R.id.tv_report_ok);

            // A new adapter is built each time the dialog opens, bound to the shared mReportTags
            // in a two-column grid.
            ReportTagAdapter mReportTagAdapter = new ReportTagAdapter();
            reportRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            reportRecyclerView.setAdapter(mReportTagAdapter);

            mReportTagAdapter.setNewData(mReportTags);

            //把@当前用户昵称+回复的评论 放到输入框中
            if(!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(etContent)){
                // Prefills the report text with "@" plus the author's nickname and the comment
                // text, but only when both are present.
                dialog_reply_write.setText("@" + nickName + ":" + etContent);
            }

            mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Checks the position against the list, marks the chosen reason in the
                    // adapter, stores its id and switches the submit button to its active
                    // background.
                    if (mReportTags.size() > position) {
                        mReportTagAdapter.notifyDataChanged(position);
                        if(mReportTags.get(position)!=null) {
                            tags_id = mReportTags.get(position).getTags_id();
                            SkinManager.get().setViewBackground(tv_report_ok, R.drawable.dialog_report_ok_bg_h);
                        }
                    }
                }
            });

            //举报提交
            tv_report_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is blocked until a reason is chosen. Because tags_id is not
                    // cleared between reports, an earlier selection also satisfies this check.
                    if (StringUtils.isEmpty(tags_id)) {
                        ToastUtils.showLong("请选择举报类型");
                        return;
                    }
                    mPopupWindow.dismiss();
                    HashMap<String, String> data = new HashMap<>();
                    if(comment_id!=null){
                        data.put("comment_id", comment_id);
                    }
                    if(tags_id!=null){
                        data.put("tags_id", tags_id);
                    }
                    // The report always carries the fixed type. comment_id and tags_id are added
                    // only when non-null, and the content is the editable prefilled text.
                    data.put("type", type);
                    data.put("content", dialog_reply_write.getText().toString());
                    mPresenter.addReport(data);
                }
            });


        }else if (layoutResId == R.layout.view_take_photo) {

            ImageView takePhotoView = view.findViewById(R.id.take_photo);
            ImageView selectPhotoView = view.findViewById(R.id.select_photo);

            takePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each capture writes to a new temporary file and is cropped to the 1:1 ratio
                    // set in initSetting.
                    imageUri = getImageCropUri();
                    //拍照
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    mPopupWindow.dismiss();
                }
            });

            // The gallery pick is limited to maxImage (1). The chosen image reaches takeSuccess
            // just as a capture does.
            selectPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //从相册中选择
                    takePhoto.onPickMultiple(maxImage);
                    mPopupWindow.dismiss();
                }
            });
        }
    }


    private HashMap<String, String> getPushCommentParam() {
        // Builds the form for add or edit from the draft fields. The caller decides which request
        // the map is sent with.
        HashMap<String, String> params = new HashMap<>();
        // A new comment names its item, from the route or else from the tapped comment. to_user_id
        // comes from user_id, which is null for a top-level comment after resetData.
        if(!isEdit){//发表评论
            if(experience_id!=null){
                params.put("experience_id", experience_id);
            }else {
                if(experienceId!=null){
                    params.put("experience_id", experienceId);
                }
            }
            if(user_id!=null){
                params.put("to_user_id", user_id);
            }
        }
        // comment_id is present for replies and edits. It is absent for a new top-level comment,
        // because resetData cleared it when lt_send_comment was tapped.
        if(comment_id!=null){
            params.put("comment_id", comment_id);
        }
        if(img_url!=null){
            // A value containing "http" and longer than 29 characters loses its first 29. For
            // example, a 40-character URL keeps its last 11. The field itself is overwritten, so a
            // later call sees the shortened value.
            if (img_url.contains("http") && img_url.length() > 29)
                img_url = img_url.substring(29);
            params.put("img_url", img_url);
        }
        params.put("content", etContent);
        return params;
    }
    /*************评论我的 ↑↑↑****************/

    @Override
    public void onClick(View v) {
        // resetData clears any earlier target so the compose dialog posts a top-level comment.
        if (v.getId() == R.id.lt_send_comment) {//发表评论
            resetData();
            showPopWindow();
        }else if(v.getId() == R.id.iv_back){
            finishActivity();
        }else if(v.getId() == R.id.iv_explain){
            // Opens the explanation page through ARouter. The night or day image URL is chosen
            // from the night-mode setting at tap time.
            ARouter.getInstance()
                    .build("/my/FunctionIntroductionActivity")
                    .withString("title","说明")
                    .withString("url",NightModeUtil.isNightMode() ? "http://assets.example/Public/default/explain_img/night_pinglunshuoming.png" : "http://assets.example/Public/default/explain_img/pinglunshuoming.png")
                    .navigation();
        }else if(v.getId() == R.id.tv_landlord){
            //点击切换楼主
            if(!isAuthor){//只看楼主
                // Turning the filter on reads author_id from the activity intent extras. If the
                // intent or its extras are missing, author_id keeps its previous value.
                SkinManager.get().setViewBackground(tv_landlord,R.drawable.landlord_bg_h);
                SkinManager.get().setTextViewColor(tv_landlord,R.color.white);
                if(mActivity.getIntent() != null && mActivity.getIntent().getExtras() != null){
                    author_id =  mActivity.getIntent().getExtras().getString("author_id");
                }
            }else{//查看全部
                SkinManager.get().setViewBackground(tv_landlord,R.drawable.landlord_bg_n);
                SkinManager.get().setTextViewColor(tv_landlord,R.color.color_999999);
                author_id = "0";
            }
            // The flag flips after the branch, so the next tap takes the other branch. Page 1 is
            // then reloaded with the new author_id.
            isAuthor = !isAuthor;
            page = 1;
            //刷新数据
            getDataBatch();
        }
    }

    @Override
    public void showAddFaqComment(@NotNull String code) {
        // The draft and edit state are cleared before the code is checked, so a failed post also
        // discards the typed text and photo.
        resetData();
        if(code==null){
            return;
        }
        // On success the current mode reloads from page 1, and the string event
        // "comment_experience_add" is posted on the default EventBus for other subscribers.
        if(code.equals("200")) {
            ToastUtils.showLong("发布成功");
            //刷新数据
            page=1;
            if(experience_id!=null){
                getDataBatch();
            }else{
                getFaqCommentInfoMe();
            }
            //通知其他页面刷新
           EventBus.getDefault().post("comment_experience_add");
        }else{
            ToastUtils.showLong("发布失败");
        }
    }

    @Override
    public void showDelFaqComment(@NotNull String code) {
        if(code==null){
            return;
        }
        // On success the current mode reloads from page 1, so the deleted comment disappears from
        // mListBeans.
        if(code.equals("200")){
            ToastUtils.showLong("删除成功");
            page=1;
            if(experience_id!=null){
                getDataBatch();
            }else{
                getFaqCommentInfoMe();
            }
        }else {
            ToastUtils.showLong("删除失败");
        }
    }

    @Override
    public void showReportTags(@NotNull ArrayList<ReportTagBean.ListBean> list) {
        // A null list keeps the previous reasons. The report dialog opens either way.
        if (list != null) {
            mReportTags.clear();
            mReportTags.addAll(list);
        }

        showReportPopWindow();
    }

    @Override
    public void showAddReport(@NotNull String code) {
        if(code==null){
            return;
        }
        // Only shows a toast; the list is not reloaded after a report.
        if(code.equals("200")){//成功
            ToastUtils.showLong("举报成功");
        }else {
            ToastUtils.showLong("举报失败");
        }
    }


    /***************图片上传*********************/

    //保留的照片最大数
    private int maxImage = 1;
    //保留的照片
    private List<TImage> imgUrl = new ArrayList<>(1);
    //是否放大评论布局
    private boolean isBig;
    //是否编辑评论
    private boolean isEdit;
    //是否已选择图片
    private boolean isAddPic;
    //拍照保存路径
    private Uri imageUri;
    //剪切配置
    private CropOptions cropOptions;
    //压缩配置
    private CompressConfig compressConfig;

    /**
     * Stored only while a permission request is pending (WAIT). onRequestPermissionsResult hands
     * it back to TakePhoto to resume the action.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto. Other methods use this field directly and rely on onCreate
     * having called getTakePhoto first.
     */
    private TakePhoto takePhoto;

    /**
     * Clears the whole draft: the target ids, nickname, the edit and picture flags, then the text
     * and image through resetAnswerData. The null checks only skip redundant assignments.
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
        isEdit = false;
        isAddPic = false;
        resetAnswerData();
    }

    /**
     * Clears only the text and image, so a reply keeps the comment it targets.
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


    @Override
    public void takeSuccess(TResult result) {
        // The first returned image goes into slot 0, replacing any earlier one. isAddPic makes the
        // reopened dialog restore the saved text. An empty result leaves the dialog closed.
        if (result != null && result.getImages().size() > 0) {
            if (imgUrl.size() == 0) {
                imgUrl.add(result.getImages().get(0));
            } else {
                imgUrl.set(0, result.getImages().get(0));
            }
            isAddPic = true;
            showPopWindow();
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The TakePhoto proxy calls this before each action. A WAIT result means permission was
        // requested, so the parameter is kept until the answer arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is mapped to a TakePhoto type, and the saved invokeParam is passed on
        // so an approved action can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is bound through TakePhotoInvocationHandler with this fragment as
            // InvokeListener, so calls on it pass through invoke for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so that capture, crop and pick results reach TakePhoto, which reports
        // them through takeSuccess.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets TakePhoto save its own state, which onCreate hands back on recreation.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto图片临时路径
     */
    private Uri getImageCropUri() {
        // Names the file by the current time in a folder under external storage, creating the
        // folder if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * 压缩，裁剪等配置
     */
    private void initSetting() {
        //裁剪否配置
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //压缩配置
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        // Enables compression with a size limit of 50 * 1024 = 51200 and a pixel limit of 800 for
        // every captured or picked image.
        takePhoto.onEnableCompress(compressConfig, true);
    }

    /**
     * 将图片添加到请求体
     *
     * @param imgUrl 传入图片本地地址
     */
    public static List<MultipartBody.Part> filesToMultipartBody(List<TImage> imgUrl) {
        // Each image becomes one form-data part named "file" plus its index, carrying its file
        // name. For example, two images yield parts "file0" and "file1".
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < imgUrl.size(); i++) {
            File file = new File(imgUrl.get(i).getOriginalPath());
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("file" + i, file.getName(), body);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 返回上传图片结果
     */
    @Override
    public void showUploadPics(@NotNull String result) {
        // First hides the wait dialog shown before the upload. "202" means failure and nothing is
        // sent. Any other value becomes img_url, and the draft is sent with add or edit depending
        // on isEdit.
        hideDialog();
        if (result == null) {
            return;
        }
        if (result.equals("202")) {// 失败
            ToastUtils.showLong("图片上传失败");
        } else {
            img_url = result;
            if (!isEdit) {
                //发表
                mPresenter.addFaqComment(getPushCommentParam());
            } else {
                mPresenter.editFaqComment(getPushCommentParam());
             }
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the shared comment cache kept by SharedPreferencesCommentMoreUtil when this view
        // goes away.
        super.onDestroyView();
        //退出时清除评论相关缓存
        SharedPreferencesCommentMoreUtil.getInstance().clear();
    }

}
