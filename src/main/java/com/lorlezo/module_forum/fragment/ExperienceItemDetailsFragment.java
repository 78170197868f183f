/*
 * Shows one experience article in a WebView and lets the user collect it, comment on it with an
 * optional single photo, and share it to WeChat or QQ. The intent extras supply the article bean
 * and id, and the presenter fetches the article info; its callbacks (showData, showCommentData,
 * showUploadPics, showExperienceInfo, showDataShare) update the icons, the comment count and the
 * toasts. Every popup is built through CommonPopWindow, which hands each inflated layout back to
 * getChildView to wire its clicks. When the article is still locked, a popup chosen by shareType
 * appears 500 ms after the info loads, and a completed share then reports the unlock to the
 * presenter. TakePhoto must be created in onCreate before initView, because initSetting configures
 * that instance.
 */
package com.lorlezo.module_forum.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean;
import com.lorlezo.lib_model.dialog.WXTeacherServiceExpDialog;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.lib_model.util.ShareUtils;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.presenter.ExperienceItemDetailsPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.ExperienceItemDetailsContract;
import com.makeramen.roundedimageview.RoundedImageView;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ExperienceItemDetailsFragment extends BasePresenterFragment<String, ExperienceItemDetailsContract.View, ExperienceItemDetailsContract.Presenter> implements ExperienceItemDetailsContract.View, View.OnClickListener, CommonPopWindow.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener, WXTeacherServiceExpDialog.FinishView {

    /**
     * Returned by getPresenter, so the base fragment and every request in this class share this
     * one presenter instance.
     */
    ExperienceItemDetailsPresenter mPresenter = new ExperienceItemDetailsPresenter();
    private ImageView tv_back;
    /**
     * Mirrors whether the article is collected: showExperienceInfo sets it from is_coll, and
     * showData flips it after each successful toggle.
     */
    private boolean isCollection;
    private View lt_comment_experience;
    private ImageView iv_collection_e;
    private ImageView iv_comment_e;
    private ImageView iv_share_e;

    /**
     * Draft comment text, saved whenever the comment popup is closed for a photo action, so the
     * rebuilt popup can restore it; resetData clears it.
     */
    private String etContent;
    /**
     * Reused for every collection request; it only ever holds the experience_id key.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Holds at most one picked image: takeSuccess adds or replaces index 0, and the photo picker
     * is asked for one image.
     */
    private List<TImage> imgUrl = new ArrayList<>(1);

    private TextView tv_comment_num_details;

    private WebView mWebView;
    private ExperienceBean mExperienceBean;
    /**
     * True while the article must be shared to unlock (is_unlock "0" with share_type "1"); it
     * keeps the share popup open after a share and is cleared once a share result arrives.
     */
    private boolean isUnLock;
    private String wx_number;
    /**
     * Image for the share type "30" popup; it is both shown in that popup and sent to WeChat from
     * it.
     */
    private String share_img;
    private WXTeacherServiceExpDialog mWXTeacherServiceExpDialog;
    /**
     * Fixed value sent as share_type in the unlock request made by mShareListener.
     */
    private String share_type = "1";
    private String experience_id;

    private ImageView iv_message;
    private ExperienceInfoBean experienceInfoBean;

    @NotNull
    @Override
    public IPresenter<ExperienceItemDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The TakePhoto instance is built before super.onCreate so that the takePhoto field is
        // already set when initSetting configures cropping and compression.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_experience_item_details;
    }

    @Override
    protected void initView() {
        super.initView();

        // Both extras are optional; with no experience_id, initData sends no info request and the
        // collection and comment buttons do nothing.
        if (mActivity.getIntent() != null) {
            if (mActivity.getIntent().getExtras() != null) {
                mExperienceBean = (ExperienceBean) mActivity.getIntent().getExtras().getSerializable("experienceBean");
                experience_id = mActivity.getIntent().getExtras().getString("experience_id");
            }
        }


        tv_back = mView.findViewById(R.id.tv_back);
        iv_message = mView.findViewById(R.id.iv_message);
        tv_comment_num_details = mView.findViewById(R.id.tv_comment_num_details);

        mWebView = mView.findViewById(R.id.web_view);
        lt_comment_experience = mView.findViewById(R.id.lt_comment_experience);

        iv_collection_e = mView.findViewById(R.id.iv_collection_e);
        iv_share_e = mView.findViewById(R.id.iv_share_e);

        iv_comment_e = mView.findViewById(R.id.iv_comment_e);
        // WebView settings, crop and compression options, then click listeners; initSetting needs
        // the takePhoto field created in onCreate.
        initWebView(mWebView);
        initSetting();
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // A lock popup is prepared only when the bean says the article is locked (is_unlock "0")
        // and has a share type. Otherwise shareType stays empty and the delayed handler message
        // shows nothing. Example: share_type "10" builds the WeChat teacher dialog from the bean's
        // share image, WeChat number and down time, for the handler to show later.
        if (mExperienceBean != null && mExperienceBean.getIs_unlock() != null && mExperienceBean.getIs_unlock().equals("0") && mExperienceBean.getShare_type() != null) {
            shareType = mExperienceBean.getShare_type();
            if (mExperienceBean.getShare_type().equals("1")) {
                isUnLock = true;
            } else if (mExperienceBean.getShare_type().equals("10")) {
                mWXTeacherServiceExpDialog = new WXTeacherServiceExpDialog(mActivity, mExperienceBean.getShare_img(), mExperienceBean.getWx_number(), mExperienceBean.getDown_time());
                mWXTeacherServiceExpDialog.setFinishView(this);
            } else if (mExperienceBean.getShare_type().equals("30")) {
                wx_number = mExperienceBean.getWx_number();
                share_img = mExperienceBean.getShare_img();
            }
        }
        if (experience_id != null) {
            // The reply arrives in showExperienceInfo, which loads the page and schedules the lock
            // popup.
            mPresenter.experienceInfo(experience_id);
        }
    }

    /**
     * JavaScript, file access and pinch zoom are enabled with the zoom buttons hidden; wide
     * viewport with overview mode fits the page to the screen width.
     */
    public void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private void addListener() {
        tv_back.setOnClickListener(this);
        iv_collection_e.setOnClickListener(this);
        lt_comment_experience.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_comment_e.setOnClickListener(this);
        iv_share_e.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the toolbar views wired in addListener; clicks inside popups are
        // wired separately in getChildView.
        if (view.getId() == R.id.tv_back) {
            finishActivity();
        } else if (view.getId() == R.id.iv_collection_e) {
            // Sends a collect/uncollect toggle; the server result comes back in showData, which
            // decides the new icon.
            if (experience_id != null) {
                map.put("experience_id", experience_id);
                mPresenter.experienceCollection(map);
            }
        } else if (view.getId() == R.id.lt_comment_experience) {//评论
            // Any previous draft and photo are discarded before a fresh comment popup opens.
            resetData();
            showPopWindow();
        } else if (view.getId() == R.id.iv_message) { //去评论页面
            // Opens the comment list screen with the author and article ids; nothing happens until
            // showExperienceInfo has stored the article info.
            if (experience_id != null && experienceInfoBean != null) {
                ARouter.getInstance().build("/module_forum/ExperienceQuestionCommentActivity")
                        .withString("author_id", experienceInfoBean.getAuthor_id())
                        .withString("experience_id", experience_id)
                        .navigation();
            }
        } else if (view.getId() == R.id.iv_comment_e) {
            if (experience_id != null && experienceInfoBean != null) {
                // The same extras as iv_message are passed, so the info must have loaded.
                ARouter.getInstance().build("/module_forum/ExperienceQuestionCommentActivity")
                        .withString("author_id", experienceInfoBean.getAuthor_id())
                        .withString("experience_id", experience_id)
                        .navigation();
            }
        } else if (view.getId() == R.id.iv_share_e) {
            showShareDialog();
        }
    }

    /**
     * 评论弹框
     */
    private void showPopWindow() {
        // Bottom sheet for writing a comment; getChildView wires its input, photo and send
        // buttons, and it is shown again from takeSuccess after a photo is chosen.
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

    /**
     * 相机相册选择框
     */
    private void showTakePhotoWindow() {
        // Centered 270 dp picker offering camera capture or gallery selection, opened from the
        // comment popup's add-photo button.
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

    /**
     * Plain share sheet: each share dismisses it because isUnLock is false in this case.
     */
    private void showShareDialog() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Full-screen variant of the same share layout with outside touches and focus turned off, so
     * it cannot be dismissed by tapping outside; its cancel button closes the screen while
     * isUnLock is true.
     */
    private void showShareLockDialog() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Full-screen centered popup for share type "30"; its only ways out are closing the screen or
     * sharing share_img to WeChat.
     */
    private void showShareGzhDialog() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_wx_gzh)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setFocusable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(mActivity)
                .showAtLocation(mView.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * Result of the collection toggle request.
     */
    @Override
    public void showData(@NotNull String result) {
        if (result == null) {
            return;
        }
        // "200" means the toggle succeeded, so the icon and isCollection are flipped. On any other
        // code the flag is untouched and the failure message is picked from the current state.
        if (result.equals("200")) {
            if (!isCollection) {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h);
                isCollection = true;
                ToastUtils.showShort("收藏成功");
            } else {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n);
                isCollection = false;
                ToastUtils.showShort("取消收藏成功");
            }
        } else {
            if (!isCollection) {
                ToastUtils.showShort("收藏失败");
            } else {
                ToastUtils.showShort("取消收藏失败");
            }
        }
    }

    /**
     * Result of adding a comment. The draft and photo are cleared on both success and failure, and
     * on success the "comment_experience_add" event is posted so that getAddExperienceComment
     * raises the count.
     */
    @Override
    public void showCommentData(@NotNull String result) {
        if (result == null) {
            return;
        }
        resetData();
        if (result.equals("200")) {
            ToastUtils.showShort("发布成功");
            EventBus.getDefault().post("comment_experience_add");
        } else {
            ToastUtils.showShort("发布失败");
        }
    }

    /**
     * 评论成功先把数量加+1
     */
    private void showCommentNum() {
        // Adds one to the displayed count only when it already shows text; for example "12"
        // becomes "13".
        if (!TextUtils.isEmpty(tv_comment_num_details.getText().toString())) {
            tv_comment_num_details.setText("" + (Integer.parseInt(tv_comment_num_details.getText().toString()) + 1));
        }
    }

    /**
     * Stores the info for the comment and share actions, shows the comment count and collection
     * state, and loads the article URL.
     */
    @Override
    public void showExperienceInfo(@NotNull ExperienceInfoBean experienceInfoBean) {
        if(experienceInfoBean!=null){
            this.experienceInfoBean = experienceInfoBean;
            if (!StringUtils.isEmpty(experienceInfoBean.getComment_count())) {
                tv_comment_num_details.setText(experienceInfoBean.getComment_count());
            }
            if (experienceInfoBean.getIs_coll() != null) {
                if (experienceInfoBean.getIs_coll().equals("1")) {
                    SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h);
                    isCollection = true;
                } else {
                    SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n);
                    isCollection = false;
                }
            }
            if(NightModeUtil.isNightMode()&&experienceInfoBean.getUrl()!=null){
                // In night mode "&is_night=1" is appended to the URL as it stands.
                mWebView.loadUrl(experienceInfoBean.getUrl() + "&is_night=1");
            }else{
                mWebView.loadUrl(experienceInfoBean.getUrl());
            }
        }
        // Runs even when the info is null; after 500 ms popupHandler shows the lock popup that
        // matches shareType, if any.
        popupHandler.sendEmptyMessageDelayed(0, 500);
    }

    private PopupWindow popupWindow;

    /**
     * Called by CommonPopWindow for every popup this fragment builds, with the inflated view and
     * its layout id; the last popup is stored so mShareListener can dismiss it.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        this.popupWindow = mPopupWindow;
        if (layoutResId == R.layout.dialog_reply_send_comment) {
            ImageView ivReply = view.findViewById(R.id.dialog_reply);
            EditText et_content = view.findViewById(R.id.dialog_reply_user_write_comment);
            TextView tvSend = view.findViewById(R.id.dialog_reply_user_bottom_send);
            ImageView iv_add = view.findViewById(R.id.iv_add);
            ImageView iv_del_pic = view.findViewById(R.id.iv_del_pic);
            // When the popup is reopened after a photo pick, the chosen image becomes the
            // thumbnail and the delete button appears.
            if (imgUrl.size() > 0) {
                Glide.with(mActivity).asBitmap().load(imgUrl.get(0).getOriginalPath()).into(iv_add);
                iv_del_pic.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                iv_del_pic.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(etContent)) {
                et_content.setText(etContent);
            }
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text must be non-empty and at least 3 characters long; for
                    // example "ok" is rejected with a toast and the popup stays open.
                    etContent = et_content.getText().toString().trim();
                    if (StringUtils.isEmpty(etContent)) {
                        ToastUtils.showLong("请填写评论内容");
                        return;
                    }
                    if (etContent.length() < 3) {
                        ToastUtils.showLong("评论内容不能少于3个字");
                        return;
                    }
                    mPopupWindow.dismiss();
                    // With a photo, the upload runs first and showUploadPics adds the comment
                    // using the returned URL; without one, the comment is posted directly.
                    if (imgUrl.size() > 0) {
                        showWaitDialog("上传图片中...");
                        mPresenter.uploadPics(filesToMultipartBody(imgUrl));
                    } else {
                        mPresenter.addComment(getPushCommentParam());
                    }
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft is saved before the popup closes, and takeSuccess reopens it with
                    // that text and the new photo.
                    etContent = et_content.getText().toString().trim();
                    mPopupWindow.dismiss();
                    imgUrl.clear();
                    showTakePhotoWindow();
                }
            });

            iv_del_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo in place while keeping the popup open; img_url is cleared
                    // too so getPushCommentParam sends no image.
                    etContent = et_content.getText().toString().trim();
                    imgUrl.clear();
                    img_url = null;
                    Glide.with(mActivity).asBitmap().load(R.drawable.ico_send_photo).into(iv_add);
                    iv_del_pic.setVisibility(View.GONE);
                }
            });
        } else if (layoutResId == R.layout.view_take_photo) {
            ImageView ivTakePhoto = view.findViewById(R.id.take_photo);
            ImageView ivSelectPhoto = view.findViewById(R.id.select_photo);
            ivTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new timestamped file is used for each capture, cropped to the 1:1 options
                    // from initSetting.
                    imageUri = getImageCropUri();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    mPopupWindow.dismiss();
                }
            });
            ivSelectPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // maxImage is 1, so only one gallery image can be picked.
                    takePhoto.onPickMultiple(maxImage);
                    mPopupWindow.dismiss();
                }
            });
        } else if (layoutResId == R.layout.pop_share_wx_qq) {
            // The hint title and subtitle of the shared layout are hidden for this screen.
            view.findViewById(R.id.hint_title).setVisibility(View.GONE);
            view.findViewById(R.id.hint_son_title).setVisibility(View.GONE);
            // throttleFirst drops repeated taps within 300 ms, so one tap fires one action.
            RxView.clicks(view.findViewById(R.id.tv_cancel))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPopupWindow.dismiss();
                            // While the article is locked, cancelling closes the whole screen.
                            if (isUnLock) {
                                finishActivity();
                            }
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_wx_friend))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN);
                            // While locked, the sheet stays open until mShareListener receives a
                            // result and dismisses it.
                            if (!isUnLock) {
                                mPopupWindow.dismiss();
                            }
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_wx_around))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE);
                            if (!isUnLock) {
                                mPopupWindow.dismiss();
                            }
                        }
                    });
            RxView.clicks(view.findViewById(R.id.ll_qq_class))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ);
                            if (!isUnLock) {
                                mPopupWindow.dismiss();
                            }
                        }
                    });
        } else if (layoutResId == R.layout.dialog_wx_gzh) {
            // Layout for share type "30", shown by showShareGzhDialog.
            TextView tvClose = view.findViewById(R.id.tv_close);
            RoundedImageView rivBg = view.findViewById(R.id.riv_bg);
            View rlWxHy = view.findViewById(R.id.rl_wx_hy);
            if (share_img != null && mActivity != null) {
                Glide.with(mActivity).load(share_img).into(rivBg);
            }
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing this popup also closes the screen.
                    mPopupWindow.dismiss();
                    finishActivity();
                }
            });
            rlWxHy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_img != null && mActivity != null) {
                        goToWx(share_img);
                    }
                }
            });
        }
    }

    /**
     * Shares the article title and URL to the chosen target with an empty description. The share
     * image is the bean's own, or ConstantsUtil.shareImageUrl when that is empty. Nothing happens
     * before the info has loaded.
     */
    private void shareWXAndQQ(ShareUtils.SHARE_TYPE weixin) {
        if (weixin == ShareUtils.SHARE_TYPE.QQ) {
            if (experienceInfoBean != null) {
                if (!StringUtils.isEmpty(experienceInfoBean.getShare_img())) {
                    ShareUtils.shareQQ(mActivity, experienceInfoBean.getTitle(), "", experienceInfoBean.getShare_img(), experienceInfoBean.getUrl(), mShareListener);
                } else {
                    ShareUtils.shareQQ(mActivity, experienceInfoBean.getTitle(), "", ConstantsUtil.shareImageUrl, experienceInfoBean.getUrl(), mShareListener);
                }
            }
        } else if (weixin == ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) {
            if (experienceInfoBean != null) {
                if (!StringUtils.isEmpty(experienceInfoBean.getShare_img())) {
                    ShareUtils.shareWeiXinCircle(mActivity, experienceInfoBean.getTitle(), "", experienceInfoBean.getShare_img(), experienceInfoBean.getUrl(), mShareListener);
                } else {
                    ShareUtils.shareWeiXinCircle(mActivity, experienceInfoBean.getTitle(), "", ConstantsUtil.shareImageUrl, experienceInfoBean.getUrl(), mShareListener);
                }
            }
        } else if (weixin == ShareUtils.SHARE_TYPE.WEIXIN) {
            if (experienceInfoBean != null) {
                if (!StringUtils.isEmpty(experienceInfoBean.getShare_img())) {
                    ShareUtils.shareWeiXin(mActivity, experienceInfoBean.getTitle(), "", experienceInfoBean.getShare_img(), experienceInfoBean.getUrl(), mShareListener);
                } else {
                    ShareUtils.shareWeiXin(mActivity, experienceInfoBean.getTitle(), "", ConstantsUtil.shareImageUrl, experienceInfoBean.getUrl(), mShareListener);
                }
            }
        }
    }

    /**
     * Shared by every share in this class, including goToWx. A successful share while locked
     * dismisses the lock popup, clears isUnLock and reports the share through experienceShare,
     * whose result arrives in showDataShare. Otherwise it only shows a toast.
     */
    private ShareUtils.ShareListener mShareListener = new ShareUtils.ShareListener() {
        @Override
        public void onReuslt(ShareUtils.SHARE_TYPE type) {
            if (isUnLock) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                isUnLock = false;
                HashMap<String, String> map = new HashMap<>();
                if (experience_id != null) {
                    map.put("experience_id", experience_id);
                }
                map.put("share_type", share_type);
                mPresenter.experienceShare(map);
            } else {
                ToastUtils.showShort("分享成功");
            }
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
     * Builds the add-comment body: experience_id when known, the draft text, and img_url only
     * after a successful upload set it.
     */
    private HashMap<String, String> getPushCommentParam() {
        HashMap<String, String> map = new HashMap<>();
        if (experience_id != null) {
            map.put("experience_id", experience_id);
        }
        map.put("content", etContent);
        if (!StringUtils.isEmpty(img_url)) {
            map.put("img_url", img_url);
        }
        return map;
    }

    /**
     * EventBus handler on the main thread; it reacts only to the "comment_experience_add" string
     * posted by showCommentData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddExperienceComment(String commentExperienceBean) {
        if (commentExperienceBean == null) {
            return;
        }
        if (commentExperienceBean.equals("comment_experience_add")) {
            showCommentNum();
        }
    }

    /**
     * 拍摄成功
     *
     * @param result 拍摄结果
     */
    @Override
    public void takeSuccess(TResult result) {
        // Only the first returned image is kept, replacing any earlier pick, and the comment popup
        // is rebuilt to show it with the saved draft.
        if (result != null && result.getImages().size() > 0) {
            if (imgUrl.size() == 0) {
                imgUrl.add(result.getImages().get(0));
            } else {
                imgUrl.set(0, result.getImages().get(0));
            }
            showPopWindow();
        }
    }

    public void takeCancel() {

    }

    public void takeFail(TResult result, String msg) {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // If the permission check must wait for the user, the call is kept so
        // onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the user's answer to TakePhoto together with the stored call, so the pending
        // capture or pick can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    /**
     * 成功后的回调OnActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture, crop and gallery results have to reach TakePhoto here, which then calls
        // takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The bundle is passed to TakePhoto before the base class saves the fragment's own state.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Lazily creates the instance, wrapping it with TakePhotoInvocationHandler so its calls go
        // through invoke for permission checks; both this method and the takePhoto field return
        // the same object afterwards.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private Uri imageUri;
    private int maxImage = 1;

    /**
     * URL returned by the image upload; it is set only in showUploadPics and cleared by resetData
     * and the delete-photo button.
     */
    private String img_url;

    /**
     * 获取图片裁剪保存的地址，这样会在SD卡根目录下创建一个文件夹存放裁剪的图片
     *
     * @return Uri 返回图片的URI
     */
    private Uri getImageCropUri() {
        // Files go under the external storage root in the xi_yi_temp folder, named by the current
        // time in milliseconds, so each capture gets a new file.
        File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    private void initSetting() {
        // Crops to a 1:1 aspect ratio without TakePhoto's own crop screen.
        cropOptions = new CropOptions.Builder()
                .setAspectX(1)
                .setAspectY(1)
                .setWithOwnCrop(false)
                .create();

        // Compression limits: at most 50 * 1024 = 51200 bytes and 800 pixels; TakePhoto then fills
        // getCompressPath, which filesToMultipartBody prefers.
        compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();

        takePhoto.onEnableCompress(compressConfig, true);

    }

    /**
     * 将图片文件转换为Multipart
     */
    public static List<MultipartBody.Part> filesToMultipartBody(List<TImage> images) {
        // Each part is named by its index, so one image gives a single part "file0" with the
        // file's own name. The compressed copy is read when there is one.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).getCompressPath() != null ? images.get(i).getCompressPath() : images.get(i).getOriginalPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData("file" + i, file.getName(), requestBody));
        }
        return parts;
    }

    private void resetData() {
        // The image choice, the uploaded img_url and the draft text are reset.
        imgUrl.clear();
        img_url = null;
        if (etContent != null) {
            etContent = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (shareType.equals("1")) {
                        showShareLockDialog();
                    } else if (shareType.equals("10")) {
                        if (mWXTeacherServiceExpDialog != null) {
                            mWXTeacherServiceExpDialog.show();
                        }
                    } else if (shareType.equals("30")) {
                        showShareGzhDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Copied from the bean's share_type in initData only when the article is locked; it stays
     * empty otherwise.
     */
    private String shareType = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so the delayed lock popup cannot be shown after the
        // fragment is destroyed.
        if (popupHandler != null) {
            popupHandler.removeCallbacksAndMessages(null);
            popupHandler = null;
        }
        if (mWebView != null) {
            // The page is blanked and its history cleared, then the WebView is detached from its
            // parent before destroy() is called.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void showUploadPics(@NotNull String result) {
        hideDialog();
        if (result == null) {
            return;
        }
        if (result.equals("202")) {
            ToastUtils.showLong("图片上传失败");
        } else {
            img_url = result;
            mPresenter.addComment(getPushCommentParam());
        }
    }

    @Override
    public void onFinishView() {
        finishActivity();
    }

    @Override
    public void showDataShare(@NotNull String result) {
        if (result == null) {
            return;
        }
        if (result.equals("200")) {
            ToastUtils.showShort("分享成功");
            EventBus.getDefault().post("share_success");
        } else {
            ToastUtils.showShort("分享失败");
        }
    }

    private void goToWx(String imagePath) {
        // A null launch intent means the WeChat client is not installed, so the user gets a toast
        // and nothing is shared.
        Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (launchIntent == null) {
            Toast.makeText(mActivity, "您还未下载微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is shared directly to WeChat, and mShareListener handles the outcome as for
        // the other shares.
        ShareUtils.sharePicWeiXin(mActivity, imagePath, mShareListener);
    }
}
