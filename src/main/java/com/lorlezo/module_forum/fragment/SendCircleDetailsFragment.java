/*
 * Builds a screen for posting to a circle: the user enters a title and content and picks up to
 * nine photos, shown in a three-column grid. The grid list holds the real photos plus one
 * placeholder tile that opens a camera/gallery popup. The photo picker results arrive in
 * takeSuccess, and delImage handles deletions; both keep the placeholder at the end whenever fewer
 * than nine photos are chosen. The "next" button sends the title, content and photo list to
 * another screen through ARouter. showData reacts to presenter result codes and can post a
 * follow-up request built from faqId.
 */
package com.lorlezo.module_forum.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity;
import com.lorlezo.module_forum.adapter.SendQuestionImageAdapter;
import com.lorlezo.module_forum.presenter.SendCircleDetailsPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_my.contract.SendCircleDetailsContract;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SendCircleDetailsFragment extends BasePresenterFragment<String, SendCircleDetailsContract.View, SendCircleDetailsContract.Presenter> implements SendCircleDetailsContract.View, CommonPopWindow.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener, SendQuestionImageAdapter.DelPhoto {
    /**
     * Created lazily by getTakePhoto in onCreate; onActivityResult, onSaveInstanceState and
     * initSetting use the field directly and rely on that call having run first.
     */
    private TakePhoto takePhoto;
    private SendCircleDetailsPresenter mPresenter = new SendCircleDetailsPresenter();
    private View main;
    private Uri imageUri;
    private RecyclerView recycler_view;
    private SendQuestionImageAdapter mSendQuestionImageAdapter;
    /**
     * Backing list for the grid adapter: chosen photos in order, followed by mTImage while there
     * is room for more.
     */
    private List<TImage> imgUrl = new ArrayList<>();
    /**
     * Placeholder tile; contains/remove calls on imgUrl look for this same object to find and move
     * the add tile.
     */
    private TImage mTImage;
    private EditText et_title;
    private EditText et_content;
    /*获取当前对象的参数*/
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    /*压缩图片对象*/
    private CompressConfig compressConfig;
    /**
     * Upper bound on real photos; the placeholder is not counted against it once removed.
     */
    private int maxImage = 9;
    @Autowired
    public String faqId;

    @NotNull
    @Override
    public IPresenter<SendCircleDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Drops the placeholder, appends the new images, then re-adds it only if there is still
        // room. Example: 3 photos + placeholder, 2 picked → 3, then 5, then 6 with the
        // placeholder; with 8 photos and 1 picked the list ends at 9 with no placeholder.
        if (result != null && result.getImages().size() > 0) {
            if (imgUrl.contains(mTImage)) {
                imgUrl.remove(mTImage);
            }
            imgUrl.addAll(result.getImages());
            if (imgUrl.size() < maxImage) {
                imgUrl.add(mTImage);
            }
            mSendQuestionImageAdapter.setNewData(imgUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the picker exists and restores its saved state before the
        // base class builds the view.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_send_circle;
    }

    @Override
    protected void initView() {
        super.initView();
        ((SendCircleDetailsActivity) mActivity).setDefaultTitle("发布到圈子");
        recycler_view = mView.findViewById(R.id.recycler_view);
        main = mView.findViewById(R.id.main);
        et_title = mView.findViewById(R.id.et_title);
        et_content = mView.findViewById(R.id.et_content);
        initRecyclerView();
        addListener();
        // initSetting comes last because it configures the picker created in onCreate.
        initSetting();
    }

    private void initRecyclerView() {
        mSendQuestionImageAdapter = new SendQuestionImageAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(mSendQuestionImageAdapter);
        mSendQuestionImageAdapter.setDelPhoto(this);
        // Turns off the grid's own nested scrolling so it scrolls with the surrounding layout.
        recycler_view.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Placeholder has the same blank original path that the item click listener tests for.
        mTImage = TImage.of("", TImage.FromType.CAMERA);
        imgUrl.add(mTImage);
        mSendQuestionImageAdapter.setNewData(imgUrl);
    }

    private void addListener() {
        ((SendCircleDetailsActivity) mActivity).setDefaultRightText("下一步", R.color.color_333333, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Either field left blank stops navigation with a toast; the photo list may be
                // empty.
                if (StringUtils.isEmpty(et_title.getText().toString())) {
                    ToastUtils.showShort("请添加标题");
                    return;
                }
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showShort("请添加内容");
                    return;
                }
                // The placeholder is dropped so only real photos go to the next screen. A copy is
                // sent, so the grid list keeps its tile.
                List<TImage> photos = new ArrayList<>(imgUrl);
                if (photos.size() > 0 && photos.contains(mTImage)) {
                    photos.remove(mTImage);
                }
                ARouter.getInstance().build("/module_forum/CircleSendColumnActivity")
                        .withString("title", et_title.getText().toString().trim())
                        .withString("content", et_content.getText().toString().trim())
                        .withSerializable("imgUrl", (Serializable) photos)
                        .navigation();
            }
        });
        mSendQuestionImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder's blank path opens the popup; tapping a real photo does
                // nothing here, and the size check guards against a stale position.
                if (imgUrl.size() > position && imgUrl.get(position).getOriginalPath().equals("")) {
                    showPopWindow();
                }
            }
        });
    }

    /**
     * 选择照片的弹框
     */
    private void showPopWindow() {
        // The popup is 270dp wide, centered over the main layout, with the background dimmed to
        // 0.6 alpha.
        CommonPopWindow.newBuilder().setView(R.layout.view_take_photo).setBackgroundDrawable(new BitmapDrawable()).setSize(SizeUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this).setBackgroundDarkEnable(true).setBackgroundAlpha(0.6f)
                .build(mActivity).showAtLocation(main, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(final PopupWindow popWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.view_take_photo) {
            ImageView take_photo = view.findViewById(R.id.take_photo);
            ImageView select_photo = view.findViewById(R.id.select_photo);
            take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh timestamped file is made per capture so earlier shots are not
                    // overwritten.
                    imageUri = getImageCropUri();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                    popWindow.dismiss();
                }
            });
            select_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // imgUrl.size() includes the placeholder when present, so one is added back.
                    // Example: 4 photos + placeholder = 5 entries → 9 - 5 + 1 = 5 more may be
                    // picked.
                    if (imgUrl.contains(mTImage)) {
                        takePhoto.onPickMultiple(maxImage - imgUrl.size() + 1);
                    } else {
                        takePhoto.onPickMultiple(maxImage - imgUrl.size());
                    }
                    popWindow.dismiss();
                }
            });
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
        // Called by the picker proxy before each picker method; WAIT means a runtime permission
        // request is pending.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or abandons the stored picker call depending on what the user granted.
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in a proxy so each picker call first goes through invoke
            // for permission checks; this fragment also receives the results through
            // TakeResultListener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the picker consume its own camera, crop and gallery results before the base class
        // sees them.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void delImage(int position) {
        // After a removal the placeholder is appended if it was missing, which happens when the
        // list was full at nine. Removing the placeholder itself just puts it back at the end.
        if (imgUrl.size() > position) {
            imgUrl.remove(position);
            if (!imgUrl.contains(mTImage)) {
                imgUrl.add(mTImage);
            }
            mSendQuestionImageAdapter.setNewData(imgUrl);
        }
    }

    /**
     * 拍照裁剪后图片的保存路径
     */
    private Uri getImageCropUri() {
        // The file goes under the external storage root; missing parent folders are created before
        // the URI is handed to the camera.
        File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    private void initSetting() {
        // The crop is fixed to a 1:1 aspect ratio and uses the system crop screen rather than the
        // library's own.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compresses each picked image to at most 50 * 1024 = 51200 bytes and 800 pixels.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
    }

    @Override
    public void showData(@NotNull String code) {
        // The null check stays even though the parameter is annotated non-null; a null code only
        // hides the dialog.
        if (code == null) {
            hideDialog();
            return;
        }
        // 200 and 202 are final outcomes. Any other string is treated as the uploaded image path
        // and is posted together with faqId and the trimmed content, but only when faqId was
        // supplied.
        if (code.equals("200")) {
            hideDialog();
            ToastUtils.showShort("提交成功,请等待回复");
            Intent intent = new Intent();
            // Sets RESULT_OK on the host activity so whoever started it can react to the
            // successful post.
            mActivity.setResult(mActivity.RESULT_OK, intent);
            finishActivity();
        } else if (code.equals("202")) {
            hideDialog();
            ToastUtils.showShort("提交失败");
        } else {
            if (faqId != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("faq_id", faqId);
                map.put("content", et_content.getText().toString().trim());
                map.put("img_url", code);
                mPresenter.postQuestion(map);
            }
        }
    }

    /**
     * Files转MultipartBody
     */
    public static MultipartBody filesToMultipartBody(List<TImage> files) {
        // Parts are named file0, file1, … in list order and carry each file's own name. Callers
        // must remove the placeholder first, since its path names no file. OkHttp's builder
        // rejects a multipart body with no parts, so the list must not be empty.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getOriginalPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("file" + i, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Received on the main thread; any string event other than this tag is ignored, so another
     * screen can close this one by posting that tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivityResult(String bean) {
        if (bean != null) {
            if (bean.equals("EventBus_Tab_Circle")) {
                finishActivity();
            }
        }
    }
}
