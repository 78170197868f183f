/*
 * Shows a paged list of comments on one circle post and lets the user toggle the digg and oppos
 * counters, reply with an optional single photo, and edit, delete, copy or report a comment. The
 * ARouter-injected circle_id and author_id go into every list request sent through
 * CircleCommentPresenter. Results come back through the contract's show* callbacks. onAnswerClick
 * stores the chosen comment's ids, text and image in fields, and the CommonPopWindow popups read
 * and change those same fields in getChildView. A reply with a local photo is sent in two steps:
 * the photo is uploaded first, and showUploadPics then posts or edits the comment with the
 * returned path. TakePhoto is created in onCreate, initSetting later configures its compression,
 * and the fragment forwards activity-result, save-state and permission calls to it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.MultipartBodyPartUtils;
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.lib_model.util.explosionfield.ExplosionField;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.CircleCommentDetailsActivity;
import com.lorlezo.module_forum.adapter.CircleItemDetailsAdapter;
import com.lorlezo.module_forum.adapter.ReportTagAdapter;
import com.lorlezo.module_forum.presenter.CircleCommentPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.lib_model.help.RecycleViewDivider;
import com.lorlezo.module_my.contract.CircleCommentContract;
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
 * The fragment is also the presenter view, the row callback target, the popup binder, the
 * TakePhoto result listener and the permission invoke listener, so all of these callbacks work on
 * the fields below.
 */
public class CircleCommentDetailsFragment extends BasePresenterFragment<String, CircleCommentContract.View, CircleCommentContract.Presenter>
        implements CircleCommentContract.View, CircleItemDetailsAdapter.ItemClickIcon, View.OnClickListener
        , CommonPopWindow.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private SmartRefreshLayout smart_refresh;
    private RecyclerView recycler_view;
    private ImageView iv_no_data;
    /**
     * Set by the generated ARouter injector. While it is null, initData and getDataBatch send no
     * list request.
     */
    @Autowired
    public String circle_id;
    /**
     * Sent unchanged as the author argument of every getMyComment call.
     */
    @Autowired
    public String author_id;



    /**
     * Created lazily by getTakePhoto. onCreate calls that first, so initSetting, onActivityResult
     * and onSaveInstanceState can use this field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Target file of the most recent camera capture. getImageCropUri builds a new one for each
     * capture.
     */
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    /**
     * Kept only when PermissionManager answers WAIT, so onRequestPermissionsResult can hand the
     * pending TakePhoto call back once the user has answered.
     */
    private InvokeParam invokeParam;


    /**
     * Created with the fragment and handed to the base class through getPresenter.
     */
    CircleCommentPresenter mPresenter=new CircleCommentPresenter();
    private CircleItemDetailsAdapter mCircleItemDetailsAdapter;
    /**
     * Backing list for the adapter and the source for every index-based lookup by mark. Page 1
     * replaces its contents and later pages append to it.
     */
    private ArrayList<CircleCommentBean> mListBeans=new ArrayList<>();
    /**
     * Page number starting at 1. Refresh and reload paths set it to 1, and load-more increments it
     * before requesting.
     */
    private int page=1;
    private int pageSize=10;
    /**
     * is_my and look_user_id never change here and are sent with every getMyComment request.
     */
    private String is_my="2";
    private String look_user_id="0";
    /**
     * Row index of the last icon tap. showDigResult and showOpResult apply the server answer to
     * whatever row this names when the answer arrives.
     */
    private int mark;
    @Override
    public @NotNull
    IPresenter<CircleCommentContract.View> getPresenter() {
        return mPresenter;
    }

    /**
     * getTakePhoto runs before super.onCreate, so the TakePhoto instance exists and has restored
     * its saved state before any base-class setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //获得实例
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Fills circle_id and author_id from the arguments. initData checks circle_id, so this
        // injection has to happen before the first load.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_circle_comment_details;
    }

    @Override
    protected void initView() {
        // The host must be a CircleCommentDetailsActivity, because the title call below casts
        // mActivity to that type and would throw ClassCastException otherwise.
        super.initView();
        ((CircleCommentDetailsActivity)mActivity).setDefaultTitle("评论我");
        smart_refresh = mView.findViewById(R.id.smart_refresh);
        recycler_view = mView.findViewById(R.id.recycler_view);
        iv_no_data = mView.findViewById(R.id.iv_no_data);
        // The adapter and the TakePhoto settings are set up before addListener, so no refresh or
        // load-more callback can fire before they exist.
        initRecyclerView();
        initSetting();
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();


        // Without a circle id there is no first request, so the list keeps its layout's initial
        // state.
        if(circle_id!=null){

            getDataBatch();

        }
    }

    private void initRecyclerView() {
        // The adapter receives an ExplosionField attached to this activity's window.
        mCircleItemDetailsAdapter = new CircleItemDetailsAdapter(ExplosionField.attach2Window(mActivity));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        // This guard stops a second divider from stacking when the RecyclerView already has a
        // decoration.
        if (recycler_view.getItemDecorationCount() == 0) {
            // The divider is 0.8dp thick. Its color is chosen from night mode once, at setup, and
            // later mode changes do not recolor it.
            if(TiKuHelper.isNightMode()){
                recycler_view.addItemDecoration(new RecycleViewDivider(
                        mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8F), mActivity.getResources().getColor(R.color.color_38404b)));
            }else{
                recycler_view.addItemDecoration(new RecycleViewDivider(
                        mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.8F), mActivity.getResources().getColor(R.color.color_EAEAEA)));
            }

        }
        recycler_view.setAdapter(mCircleItemDetailsAdapter);
        // Taps on a row's icons come back through onItemClickIcon, and taps on the row itself come
        // back through onAnswerClick.
        mCircleItemDetailsAdapter.setItemClickIcon(this);
    }

    private void addListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showData replace the list instead of appending to it.
                page = 1;
                getDataBatch();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request because showData reads page to decide
                // between replacing and appending.
                page++;

                getDataBatch();
            }
        });
    }

    private void getDataBatch() {

        // This is the same guard as initData, so refresh and load-more send nothing while
        // circle_id is null.
        if(circle_id!=null){

            mPresenter.getMyComment(circle_id,page,pageSize,author_id,is_my,look_user_id);
        }


    }

    /**
     * Stops both the refresh spinner and the load-more spinner. showData calls it first for every
     * page, whatever the page holds.
     */
    public void finishLoadData() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }


    /**
     * Reply editor anchored at the bottom. getChildView fills it from etContent, nickName, imgUrl
     * and the isEdit and isAddPic flags.
     */
    private void showPopWindow(){

        // Every popup is anchored to the view with id main in this fragment's layout.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_reply_send_comment)
                .setBackgroundDrawable(new BitmapDrawable())//默认透明背景
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//背景灰度
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Per-comment action menu, 320dp wide and centered. getChildView picks delete or report for it
     * from the stored user_id.
     */
    private void showItemPopWindow(){

        CommonPopWindow.newBuilder()
                .setView(R.layout.view_comment_dialog)
                .setBackgroundDrawable(new BitmapDrawable())//默认透明背景
                .setSize(SizeUtils.dp2px(320) , ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//背景灰度
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);

    }

    /**
     * Report sheet. showReportTags opens it only after it has copied the fetched tags into
     * mReportTags.
     */
    private void showReportPopWindow(){

        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_report_view)
                .setBackgroundDrawable(new BitmapDrawable())//默认透明背景
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//背景灰度
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Camera-or-gallery chooser, 270dp wide and centered. Both choices deliver their result to
     * takeSuccess.
     */
    private void showTakePhotoWindow(){
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_take_photo)
                .setBackgroundDrawable(new BitmapDrawable())//默认透明背景
                .setSize(SizeUtils.dp2px(270) , ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)//背景灰度
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }



    /**
     * On "200", is_digg flips between "0" and "1" and digg_count moves with it. For example, "0"
     * with count "4" becomes "1" and "5", and "1" with count "5" becomes "0" and "4". A count of
     * "0" is never lowered below zero. Any other result only shows a failure toast.
     */
    @Override
    public void showDigResult(@NotNull String result) {
        if(result!=null){
            if(result.equals("200")){

                // This bounds check matters because mark may point past a list that a refresh has
                // shortened since the tap.
                if(mListBeans.size()> mark){


                    if(mListBeans.get(mark)!=null){



                        if(mListBeans.get(mark).getIs_digg()!=null){

                            if(mListBeans.get(mark).getIs_digg().equals("0")){

                                mListBeans.get(mark).setIs_digg("1");
                                // Integer.parseInt throws NumberFormatException when digg_count is
                                // null or not numeric.
                                mListBeans.get(mark).setDigg_count(""+(Integer.parseInt(mListBeans.get(mark).getDigg_count())+1));
                            }else{
                                mListBeans.get(mark).setIs_digg("0");
                                if(Integer.parseInt(mListBeans.get(mark).getDigg_count())>0){
                                    mListBeans.get(mark).setDigg_count(""+(Integer.parseInt(mListBeans.get(mark).getDigg_count())-1));
                                }
                            }
                        }

                    }
                    // Only the changed row is pushed to the adapter, not the whole list.
                    mCircleItemDetailsAdapter.setData(mark,mListBeans.get(mark));
                }


            }else{
                ToastUtils.showLong("操作失败");
            }
        }
    }

    /**
     * Applies the same toggle as showDigResult to is_oppos and oppos_num. For example, "0" with
     * "2" becomes "1" and "3", while "1" with "0" becomes "0" and keeps "0".
     */
    @Override
    public void showOpResult(@NotNull String result) {
        if(result!=null){
            if(result.equals("200")){

                if(mListBeans.size()> mark){


                    if(mListBeans.get(mark)!=null){

                        if(mListBeans.get(mark).getIs_oppos()!=null){

                            if(mListBeans.get(mark).getIs_oppos().equals("0")){
                                mListBeans.get(mark).setIs_oppos("1");
                                mListBeans.get(mark).setOppos_num(""+(Integer.parseInt(mListBeans.get(mark).getOppos_num())+1));
                            }else{
                                mListBeans.get(mark).setIs_oppos("0");
                                if(Integer.parseInt(mListBeans.get(mark).getOppos_num())>0){
                                    mListBeans.get(mark).setOppos_num(""+(Integer.parseInt(mListBeans.get(mark).getOppos_num())-1));
                                }
                            }
                        }
                    }
                    mCircleItemDetailsAdapter.setData(mark,mListBeans.get(mark));

                }



            }else{
                ToastUtils.showLong("操作失败");
            }
        }
    }



    /**
     * Receives each page the presenter delivers for getMyComment.
     */
    @Override
    public void showData(@NotNull ArrayList<CircleCommentBean> list) {

        finishLoadData();

        if(list!=null){

            // A page shorter than pageSize marks the end. With pageSize 10, a page of 7 turns
            // load-more off and a page of 10 leaves it on, so a total that is an exact multiple of
            // 10 ends only after an empty page.
            if (list.size() < pageSize) {
                smart_refresh.setEnableLoadMore(false);
            } else {
                smart_refresh.setEnableLoadMore(true);
            }

            // Page 1 comes from the first load, a refresh, a delete or a new comment, and it
            // replaces the list. Any later page is appended.
            if (page == 1) {
                mListBeans.clear();
                mListBeans.addAll(list);
            } else {
                mListBeans.addAll(list);
            }


            // The whole backing list is handed to the adapter again after every page.
            mCircleItemDetailsAdapter.setNewData(mListBeans);
        }

        // The placeholder image shows only when no comments are held, which includes a first call
        // with a null list.
        if (mListBeans.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.VISIBLE);
        }



    }

    /**
     * click is the row index. It is saved in mark before the request so that the result callbacks
     * know which row to update.
     */
    @Override
    public void onItemClickIcon(int click,String action) {

        // A null action leaves mark unchanged. A row without comment_id still updates mark but
        // sends nothing.
        if(action==null){
            return;
        }
        mark=click;

        if(mListBeans.size()> mark){

            if(mListBeans.get(mark).getComment_id()!=null){

                // Both actions send only the comment_id, and the server answer decides which way
                // the toggle goes.
                if (action.equals("comment_circle_give_up")) {

                    HashMap<String,String> map=new HashMap<>();

                    map.put("comment_id",mListBeans.get(mark).getComment_id());

                    mPresenter.digFaqComment(map);

                } else if (action.equals("comment_circle_opposition")) {
                    HashMap<String,String> map=new HashMap<>();

                    map.put("comment_id",mListBeans.get(mark).getComment_id());

                    mPresenter.opFaqComment(map);
                }

            }
        }

    }
    /**
     * These fields describe the comment chosen in onAnswerClick. The popups and
     * getPushCommentParam read them, and resetData clears them.
     */
    private String to_user_id;//被点评用户id
    private String comment_id;
    private String user_id;//发布者ID
    private String nickName;
    private String img_url;
    /**
     * resetData runs first so that no earlier draft, picture or edit flag carries over. The row's
     * ids, text, nickname and image are then stored for the action menu.
     */
    @Override
    public void onAnswerClick(String comment_id, String user_id, String to_user_id, String etContent, String nickName,String img_url) {
        resetData();
        this.to_user_id=to_user_id;
        this.comment_id=comment_id;
        this.user_id=user_id;
        this.etContent=etContent;
        this.nickName=nickName;
        this.img_url=img_url;


        // An existing image URL is wrapped as a TImage so the editor shows it as the current
        // picture. Paths that contain "http" are later treated as already uploaded and are not
        // sent again.
        if(!StringUtils.isEmpty(this.img_url)){
            TImage image = TImage.of(this.img_url, TImage.FromType.CAMERA);

            imgUrl.add(image);

        }
        showItemPopWindow();

    }

    /**
     * isBig keeps the editor full screen when its popup is rebuilt. isEdit makes sending call
     * editFaqComment instead of pushCircleComment.
     */
    private boolean isBig;
    private boolean isEdit;

    /**
     * isAddPic is set by takeSuccess so that the reopened editor restores the text typed before
     * the photo was picked.
     */
    private boolean isAddPic;
    /**
     * Draft text shared by the editor, the copy action and the report sheet. After onAnswerClick
     * it holds the selected comment's text, and resetAnswerData sets it to null.
     */
    private String etContent = "";

    /**
     * CommonPopWindow calls this for every popup built with setViewOnClickListener(this). The
     * layout id selects which block binds the views, and each block reads and writes the
     * fragment's fields directly.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {


        if(layoutResId==R.layout.dialog_reply_send_comment){

            final ImageView dialog_reply = view.findViewById(R.id.dialog_reply);
            final EditText et_content = view.findViewById(R.id.dialog_reply_user_write_comment);
            final TextView tv_send = view.findViewById(R.id.dialog_reply_user_bottom_send);
            final ImageView iv_add = view.findViewById(R.id.iv_add);
            final ImageView iv_del_pic = view.findViewById(R.id.iv_del_pic);


            // When editing, the selected comment's text is prefilled. A new reply prefills only
            // text saved before a photo pick; otherwise it shows a hint that names the replied-to
            // user.
            if(isEdit){

                //评论内容
                if(!StringUtils.isEmpty(etContent)){
                    et_content.setText(etContent);
                }

            }else {
                if(isAddPic && !StringUtils.isEmpty(etContent)){

                    //评论内容
                    if(!StringUtils.isEmpty(etContent)){
                        et_content.setText(etContent);
                    }

                }else{
                    if(!StringUtils.isEmpty(nickName)){
                        et_content.setHint("回复@" + nickName + getResources().getString(R.string.hint));
                    }

                }
            }

            // When there is a first image, it replaces the add-photo icon and the delete button
            // appears. With no image, the default icon returns.
            if(imgUrl.size()>0){
                Glide.with(mActivity).asBitmap().load(imgUrl.get(0).getOriginalPath()).into(iv_add);
                iv_del_pic.setVisibility(View.VISIBLE);
            }else{
                Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                iv_del_pic.setVisibility(View.GONE);
            }

            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The text is trimmed before the checks, so "  ab " is rejected as shorter
                    // than 3 characters.
                    etContent = et_content.getText().toString().trim();
                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    } if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }

                    isBig=false;
                    mPopupWindow.dismiss();
                    // A local picture (a path without "http") is uploaded first, and
                    // showUploadPics then finishes the push or edit. With no picture, or with a
                    // remote one, the push or edit is sent straight away.
                    if(!isEdit){
                        if(imgUrl.size()>0&&imgUrl.get(0).getOriginalPath()!=null&&!imgUrl.get(0).getOriginalPath().contains("http")){

                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            //上传图片
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));

                        }else{
                            mPresenter.pushCircleComment(getPushCommentParam());

                        }
                    }else{

                        if(imgUrl.size()>0&&imgUrl.get(0).getOriginalPath()!=null&&!imgUrl.get(0).getOriginalPath().contains("http")){

                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            //上传图片
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));

                        }else{
                            mPresenter.editFaqComment(getPushCommentParam());

                        }
                    }

                }
            });

            // The typed text is saved before the popup closes, because the editor is rebuilt after
            // the photo arrives and restores that text from etContent when isAddPic is set.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    mPopupWindow.dismiss();
                    showTakePhotoWindow();
                }
            });

            // Clears both imgUrl and img_url, so getPushCommentParam sends no img_url afterwards.
            iv_del_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    imgUrl.clear();
                    img_url=null;
                    Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                    iv_del_pic.setVisibility(View.GONE);
                }
            });


            final View lt_title = view.findViewById(R.id.lt_title);
            final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            final TextView tv_top_send = view.findViewById(R.id.tv_top_send);
            // Restores full-screen mode if it was active when the popup last closed, making the
            // text field as tall as the screen.
            if(isBig){
                lt_title.setVisibility(View.VISIBLE);
                dialog_reply.setVisibility(View.GONE);
                tv_send.setVisibility(View.GONE);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ScreenUtils.getScreenHeight(),
                                1);
                et_content.setLayoutParams(params);
            }

            // Switches to full-screen mode: the title bar with cancel and send takes the place of
            // the expand button and the bottom send link.
            dialog_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBig=true;
                    lt_title.setVisibility(View.VISIBLE);
                    dialog_reply.setVisibility(View.GONE);
                    tv_send.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    ScreenUtils.getScreenHeight(),
                                    1);
                    et_content.setLayoutParams(params);
                }
            });
            // Cancel resets only isBig. The draft text, the picture and the comment ids stay set.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBig=false;
                    mPopupWindow.dismiss();
                }
            });
            // Runs the same length checks and the same send path as tv_send, for the full-screen
            // title bar.
            tv_top_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = et_content.getText().toString().trim();
                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    }

                    if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }

                    isBig=false;
                    mPopupWindow.dismiss();
                    if(!isEdit){
                        if(imgUrl.size()>0&&imgUrl.get(0).getOriginalPath()!=null&&!imgUrl.get(0).getOriginalPath().contains("http")){

                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            //上传图片
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));

                        }else{
                            mPresenter.pushCircleComment(getPushCommentParam());

                        }
                    }else{

                        if(imgUrl.size()>0&&imgUrl.get(0).getOriginalPath()!=null&&!imgUrl.get(0).getOriginalPath().contains("http")){

                            showWaitDialog(getResources().getString(R.string.upLoadPic));
                            //上传图片
                            mPresenter.uploadCirclePics(MultipartBodyPartUtils.filesToMultipartBody(imgUrl));

                        }else{
                            mPresenter.editFaqComment(getPushCommentParam());

                        }
                    }

                }
            });
        }else if(layoutResId==R.layout.view_comment_dialog){

            ImageView iv_item_1 = view.findViewById(R.id.iv_item_1);

            ImageView iv_item_2 = view.findViewById(R.id.iv_item_2);

            ImageView iv_item_3 = view.findViewById(R.id.iv_item_3);
            ImageView iv_item_4 = view.findViewById(R.id.iv_item_4);
            TextView tv_item_3 = view.findViewById(R.id.tv_item_3);
            View lt_item_4 = view.findViewById(R.id.lt_item_4);


            // With no logged-in user id, no label is set, so whatever text the layout gives the
            // third item decides the branch taken below.
            if(UserUtils.Static.getUserID()==null){

            }else{
                // The comment's author sees delete and the edit entry. Anyone else sees report and
                // no edit entry.
                if(UserUtils.Static.getUserID().equals(user_id)){
                    SkinManager.get().setViewBackground(iv_item_3,R.drawable.ico_dialog_del);
                    tv_item_3.setText("删除");
                    lt_item_4.setVisibility(View.VISIBLE);
                }else{
                    SkinManager.get().setViewBackground(iv_item_3,R.drawable.ico_dialog_j_b);
                    tv_item_3.setText("举报");
                    lt_item_4.setVisibility(View.GONE);
                }
            }

            // Reply clears only the draft text and picture. The comment ids from onAnswerClick
            // stay set, so the new reply targets that comment.
            iv_item_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPopupWindow.dismiss();

                    resetAnswerData();

                    showPopWindow();

                }
            });

            iv_item_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPopupWindow.dismiss();

                    // Copies etContent, which onAnswerClick set to the selected comment's text.
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(etContent.trim());

                    ToastUtils.showLong("复制成功");

                }
            });

            iv_item_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPopupWindow.dismiss();

                    // The branch is chosen by the label text set above, not by a separate flag.
                    if (tv_item_3.getText().toString().equals("删除")) {

                        HashMap<String, String> map = new HashMap<>();
                        if (comment_id != null) {
                            map.put("comment_id", comment_id);
                            LogUtils.e("comment_id--->"+comment_id);
                        }
                        mPresenter.delFaqComment(map);


                    } else if (tv_item_3.getText().toString().equals("举报")) {

                        mPopupWindow.dismiss();


                        HashMap<String, String> map = new HashMap<>();
                        // Only the tag request goes out here. The report sheet opens later, in
                        // showReportTags, once the tags arrive.
                        map.put("time", "0");
                        mPresenter.getReportTagsList(map);

                    }

                }
            });

            // Edit keeps the stored text and image and sets isEdit, so the editor opens prefilled
            // and sending calls editFaqComment.
            iv_item_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdit=true;

                    mPopupWindow.dismiss();

                    showPopWindow();
                }
            });


        }else if(layoutResId==R.layout.dialog_report_view){
            final TextView dialog_reply_write = view.findViewById(R.id.dialog_reply_write);
            RecyclerView report_recycler_view = view.findViewById(R.id.report_RecyclerView);
            final TextView tv_report_ok = view.findViewById(R.id.tv_report_ok);

            // A new adapter is built each time the sheet opens, and tags_id is cleared so that an
            // earlier choice is not sent again.
            final ReportTagAdapter mReportTagAdapter=new ReportTagAdapter();
            report_recycler_view.setLayoutManager(new GridLayoutManager(mActivity,2));
            report_recycler_view.setAdapter(mReportTagAdapter);

            mReportTagAdapter.setNewData(mReportTags);
            tags_id=null;

            // Prefills the report text as @nickname:content when both the nickname and the
            // selected comment's text are present.
            if(!StringUtils.isEmpty(nickName)&&!StringUtils.isEmpty(etContent)){
                dialog_reply_write.setText("@"+nickName+":"+etContent);
            }


            mReportTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping a tag records its tags_id and switches the confirm button to its
                    // active background.
                    if(mReportTags.size()>position){

                       mReportTagAdapter.notifyDataChanged(position);
                       if(mReportTags.get(position)!=null){

                           tags_id=mReportTags.get(position).getTags_id();
                           SkinManager.get().setViewBackground(tv_report_ok,R.drawable.dialog_report_ok_bg_h);

                       }


                    }

                }
            });

            tv_report_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The report text must not be empty, but a tag is optional: tags_id is added
                   // only when one was tapped.
                   if(StringUtils.isEmpty(dialog_reply_write.getText().toString())){
                       ToastUtils.showLong("请添加举报内容");
                       return;
                   }

                    mPopupWindow.dismiss();

                    HashMap<String,String> map=new HashMap<>();

                   if(comment_id!=null) map.put("comment_id",comment_id);

                   if(tags_id!=null) map.put("tags_id",tags_id);

                   // type is set to "4" at its declaration and is not changed anywhere in this
                   // class.
                   map.put("type",type);

                    map.put("content",dialog_reply_write.getText().toString());



                    mPresenter.addReport(map);
                }
            });

        }else if(layoutResId==R.layout.view_take_photo){

            ImageView take_photo = view.findViewById(R.id.take_photo);
            ImageView select_photo = view.findViewById(R.id.select_photo);

            // Captures to a new timestamped file and crops it at a 1:1 aspect ratio according to
            // cropOptions.
            take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imageUri = getImageCropUri();

                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);

                    mPopupWindow.dismiss();

                }
            });
            // Gallery picking is limited to maxImage, which is 1.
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
     * A new reply carries circle_id and puts the stored user_id under the to_user_id key. An edit
     * omits both and is identified by comment_id alone.
     */
    private HashMap<String, String> getPushCommentParam() {

        HashMap<String, String> map = new HashMap<>();
        if (!isEdit) {
            if (circle_id != null)
                map.put("circle_id", circle_id);//贴子ID
            if (user_id != null)
                map.put("to_user_id", user_id);//被点评用户id

        }
        if (comment_id != null)map.put("comment_id", comment_id);

        // An image path that contains "http" and is longer than 28 characters loses its first 28
        // characters, so a 40-character URL keeps only its last 12. The field itself is
        // overwritten with the shortened value.
        if(img_url!=null) {
            if (img_url.contains("http")) {
                if (img_url.length() > 28) {
                    img_url = img_url.substring(28);
                }
            }
            map.put("img_url", img_url);
        }

        map.put("content", etContent);

        return map;
    }
    /**
     * After a delete, the list reloads from page 1 so the removed row disappears.
     */
    @Override
    public void showDelFaqComment(@NotNull String result) {

        if(result==null){
            return;
        }

        if (result.equals("200")) {
            ToastUtils.showLong("删除成功");

            page=1;
            getDataBatch();


        } else {
            ToastUtils.showLong("删除失败");
        }
    }

    private String type="4";
    private String tags_id;
    private ArrayList<ReportTagBean.ListBean>mReportTags=new ArrayList<>();
    /**
     * A null list keeps the previously fetched tags, and the sheet opens in either case.
     */
    @Override
    public void showReportTags(@NotNull ArrayList<ReportTagBean.ListBean> list) {

        if (list != null) {
            mReportTags.clear();
            mReportTags.addAll(list);
        }
        showReportPopWindow();

    }

    @Override
    public void showAddReport(@NotNull String result) {

        if(result==null){
            return;
        }
        if (result.equals("200")) {
            ToastUtils.showLong("举报成功");
        } else {
            ToastUtils.showLong("举报失败");
        }
    }

    /**
     * Handles the answer to a pushed reply.
     */
    @Override
    public void showDataPushComment( @NotNull String result) {
        if (result == null) {
            return;
        }

        // The draft state is cleared before the result is checked, so it is also gone after a
        // failed send.
        resetData();

        if (result.equals("200")) {


            page = 1;
            getDataBatch();

            // After a successful reply, the string comment_circle_add is posted on the default
            // EventBus for any subscriber.
            EventBus.getDefault().post("comment_circle_add");

            ToastUtils.showLong("发布成功");
        } else {
            ToastUtils.showLong("发布失败");
        }
    }
    /**
     * Holds at most one image: takeSuccess replaces index 0 instead of adding, and onAnswerClick
     * adds only after resetData has emptied the list.
     */
    private List<TImage> imgUrl=new ArrayList<TImage>(1);
    /**
     * Full reset: clears the selected comment's ids and nickname and both the isEdit and isAddPic
     * flags, then clears the draft through resetAnswerData.
     */
    private void resetData(){

        imgUrl.clear();
        if (to_user_id != null) to_user_id =null;
        if (comment_id != null) comment_id=null;
        if (user_id != null) user_id=null;
        if (nickName != null) nickName=null;
        isEdit=false;
        isAddPic=false;

        resetAnswerData();

    }
    /**
     * Clears only the picture and the draft text. The comment ids and the flags stay as they are.
     */
    private void resetAnswerData(){

        imgUrl.clear();

        if (etContent != null) etContent=null;
        if(img_url!=null) img_url=null;
    }
    /**
     * Passed to onPickMultiple as the most images one gallery pick may return.
     */
    private int maxImage=1;//最大图片选择次数，int类型
    @Override
    public void onClick(View v) {

    }

    /**
     * Only the first returned image is kept. isAddPic is then set, and the editor reopens with the
     * saved text restored.
     */
    @Override
    public void takeSuccess(TResult result) {

        if(result!=null){

            if(result.getImages().size()>0){
                if (imgUrl.size() == 0) {
                    imgUrl.add(result.getImages().get(0));
                } else {
                    imgUrl.set(0, result.getImages().get(0));
                }
                isAddPic=true;
                showPopWindow();

            }

        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * The TakePhoto proxy calls this before a pick. WAIT means a runtime permission request is
     * pending, so the call's parameters are kept for onRequestPermissionsResult.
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
     * Passes the permission outcome and the stored call to PermissionManager, which decides
     * whether the pending TakePhoto call runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permission, grantResult);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    /****************************************图片上传相关***********************************************************/
    public TakePhoto getTakePhoto() {
        // The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, so each call on it passes
        // through invoke() for the permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Camera, crop and gallery results reach TakePhoto here, and TakePhoto then calls takeSuccess,
     * takeFail or takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets TakePhoto store its pending state in the fragment's bundle, which onCreate hands back
     * to it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    /**
     * Builds a file in the xi_yi_temp folder of external storage, named by the current time in
     * milliseconds plus .jpg, and creates the folder if it is missing.
     */
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * Sets 1:1 cropping and compression to at most 50 * 1024 = 51200 bytes with an 800-pixel
     * limit.
     */
    private void initSetting() {
        //裁剪参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        // Needs takePhoto to be non-null here, which the getTakePhoto call in onCreate ensures.
        takePhoto.onEnableCompress(compressConfig, true);

    }

    /**
     * 将所以图片转换成multipart
     */
    public static List<MultipartBody.Part> filesToMultipartBody(List<TImage> files) {
        // Each file becomes one form part named by its index: two images give file0 and file1,
        // each with its own file name and a multipart/form-data body.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getOriginalPath());
            RequestBody requestFile1 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file" + i, file.getName(), requestFile1);

            parts.add(body);
        }
        return parts;
    }
    /**
     * The wait dialog opened before the upload is hidden first, whatever the result.
     */
    @Override
    public void showUploadPics(@NotNull String result) {

        hideDialog();

        if(result==null){
            return;
        }
        // "202" stops the send and leaves the draft in place. Any other string is stored as
        // img_url and sent with a push or an edit, depending on isEdit.
        if (result.equals("202")) {
            ToastUtils.showLong("图片上传失败");
        } else {
            img_url= result;
            if(!isEdit){
                mPresenter.pushCircleComment(getPushCommentParam());
            }else{
                mPresenter.editFaqComment(getPushCommentParam());
            }


        }
    }
}
