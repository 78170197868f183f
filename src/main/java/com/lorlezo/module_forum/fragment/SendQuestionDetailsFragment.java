/*
 * Collects a question's text and photos, uploads the photos, then posts the question for the board
 * id read from the host activity's intent. A grid adapter shows imgUrl, where one shared add-tile
 * object sits last while there is room; tapping it opens a popup that hands capture or multi-pick
 * to TakePhoto, whose takeSuccess appends the results. Submitting either posts at once with an
 * empty image field or first sends the photos as multipart parts, and the uploading flag tells
 * showData whether a reply holds the upload's ids or the post's outcome. TakePhoto must be built
 * in onCreate before initView, and the permission and activity-result callbacks use that same
 * instance.
 */
package com.lorlezo.module_forum.fragment;

import android.app.Activity;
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
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.widget.CommonPopWindow;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.activity.SendQuestionDetailsActivity;
import com.lorlezo.module_forum.adapter.SendQuestionImageAdapter;
import com.lorlezo.module_forum.presenter.SendQuestionDetailsPresenter;
import com.lorlezo.module_my.contract.SendQuestionDetailsContract;

import io.reactivex.functions.Consumer;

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
import org.jetbrains.annotations.NotNull;

/**
 * Asks a question on the board given as the "faqId" extra: the text and up to maxImage photos.
 * Photos are uploaded first and the question is posted with the ids the upload returns; on
 * success the screen closes with RESULT_OK so the board reloads.
 */
public class SendQuestionDetailsFragment extends BasePresenterFragment<String, SendQuestionDetailsContract.View, SendQuestionDetailsContract.Presenter>
        implements SendQuestionDetailsContract.View, CommonPopWindow.ViewClickListener, TakePhoto.TakeResultListener, InvokeListener, SendQuestionImageAdapter.DelPhoto {

    /**
     * The fragment owns this presenter and returns it from getPresenter, so the requests made here
     * and the showData replies go through one instance.
     */
    private final SendQuestionDetailsPresenter mPresenter = new SendQuestionDetailsPresenter();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    private View main;
    private EditText et_content;
    private SendQuestionImageAdapter mSendQuestionImageAdapter;
    /** The picked photos, followed by the add tile while fewer than maxImage are picked. */
    private final List<TImage> imgUrl = new ArrayList<>();
    /**
     * A single sentinel object. The click handler finds it with ==, so it must never be swapped
     * for an equal copy.
     */
    private final TImage addTile = TImage.of("", TImage.FromType.CAMERA);
    /**
     * Upper bound on photos. The add tile is dropped once the list holds this many.
     */
    private final int maxImage = 9;
    private String faqId;
    /**
     * Set just before an upload request and cleared on its reply, so showData can tell the upload
     * reply from the post reply.
     */
    private boolean uploading;

    @NotNull
    @Override
    public IPresenter<SendQuestionDetailsContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates TakePhoto through getTakePhoto and lets it restore state before super runs,
        // because initView and the result callbacks read the takePhoto field directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_send_question;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a faqId extra the field stays null and submit does nothing.
        Bundle extras = mActivity.getIntent().getExtras();
        if (extras != null) {
            faqId = extras.getString("faqId");
        }
        ((SendQuestionDetailsActivity) mActivity).setDefaultTitle("提问");
        main = mView.findViewById(R.id.main);
        et_content = mView.findViewById(R.id.et_content);
        RecyclerView recycler_view = mView.findViewById(R.id.recycler_view);
        mSendQuestionImageAdapter = new SendQuestionImageAdapter();
        recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recycler_view.setAdapter(mSendQuestionImageAdapter);
        recycler_view.setNestedScrollingEnabled(false);
        mSendQuestionImageAdapter.setDelPhoto(this);
        // Starts with only the add tile, so an empty grid shows one add cell.
        imgUrl.add(addTile);
        mSendQuestionImageAdapter.setNewData(imgUrl);
        mSendQuestionImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the picker. Taps on photos are ignored here, and
                // deletion goes through delImage.
                if (position < imgUrl.size() && imgUrl.get(position) == addTile) {
                    showPhotoWindow();
                }
            }
        });
        ((SendQuestionDetailsActivity) mActivity).setDefaultRightText("提交", R.color.color_333333, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                submit();
            }
        });
        // Captured photos are cropped to a 1:1 square.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Images are compressed to at most 50 KB (50 * 1024 bytes) and 800 px, and submit prefers
        // the compressed path.
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create(), true);
    }

    private void submit() {
        // With no board id there is nothing to post, so it returns without a message.
        if (faqId == null) {
            return;
        }
        if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.showShort("请输入问题内容");
            return;
        }
        // Works on a copy without the add tile, so the list the grid shows is not changed by the
        // upload.
        List<TImage> photos = new ArrayList<>(imgUrl);
        photos.remove(addTile);
        if (photos.isEmpty()) {
            // With no photos the question goes out directly with an empty image field, skipping
            // the upload and its dialog.
            postQuestion("");
            return;
        }
        // Must be set before the request so that its reply is routed to the upload branch of
        // showData.
        uploading = true;
        showWaitDialog("上传图片中...");
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            TImage photo = photos.get(i);
            // Falls back to the original file when compression gave no path.
            File file = new File(photo.getCompressPath() != null ? photo.getCompressPath() : photo.getOriginalPath());
            // Each photo becomes a form part named by its index (file0, file1 and so on) and
            // carrying the file's own name.
            parts.add(MultipartBody.Part.createFormData("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        mPresenter.getImagesUrl(parts);
    }

    private void postQuestion(String imgIds) {
        HashMap<String, String> map = new HashMap<>();
        map.put("faq_id", faqId);
        // Trimmed the same way submit checked it, so the posted content never consists only of
        // whitespace.
        map.put("content", et_content.getText().toString().trim());
        map.put("img_url", imgIds);
        mPresenter.postQuestion(map);
    }

    /**
     * Gets the uploaded photos' ids while an upload runs, else the post's result: "200" or "202".
     */
    @Override
    public void showData(@NotNull String code) {
        // An upload reply of "202" means the upload failed. Any other value is taken as the image
        // ids and sent on as img_url, and the wait dialog stays up through the post.
        if (uploading) {
            uploading = false;
            if ("202".equals(code)) {
                hideDialog();
                ToastUtils.showShort("图片上传失败");
            } else {
                postQuestion(code);
            }
            return;
        }
        // From here on the reply belongs to the post itself. When no upload ran, no dialog was
        // shown before this hide.
        hideDialog();
        if ("200".equals(code)) {
            ToastUtils.showShort("提交成功,请等待回复");
            mActivity.setResult(Activity.RESULT_OK, new Intent());
            finishActivity();
        } else {
            ToastUtils.showShort("提交失败");
        }
    }

    private void showPhotoWindow() {
        // Shows the capture-or-pick popup centred over the main view, 270 dp wide, with the
        // background dimmed to 0.6 alpha.
        CommonPopWindow.newBuilder().setView(R.layout.view_take_photo).setBackgroundDrawable(new BitmapDrawable())
                .setSize(SizeUtils.dp2px(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this).setBackgroundDarkEnable(true).setBackgroundAlpha(0.6f)
                .build(mActivity).showAtLocation(main, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
        // This callback can serve any popup built with this listener, and only the photo layout is
        // wired.
        if (layoutResId != R.layout.view_take_photo) {
            return;
        }
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture gets a new file named by the current millisecond in a temp folder
                // on external storage. mkdirs creates that folder when it is missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/xi_yi_temp/" + System.currentTimeMillis() + ".jpg");
                file.getParentFile().mkdirs();
                takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(file), cropOptions);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows only the free slots. With 3 photos plus the add tile the size is 4, so 9
                // - 4 + 1 = 6 more may be picked.
                takePhoto.onPickMultiple(maxImage - imgUrl.size() + (imgUrl.contains(addTile) ? 1 : 0));
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result == null || result.getImages().isEmpty()) {
            return;
        }
        // The tile is removed and re-added after the new images so it stays last. It is left out
        // once maxImage is reached: 8 photos plus one capture gives 9 and no tile.
        imgUrl.remove(addTile);
        imgUrl.addAll(result.getImages());
        if (imgUrl.size() < maxImage) {
            imgUrl.add(addTile);
        }
        mSendQuestionImageAdapter.setNewData(imgUrl);
    }

    /**
     * Failures and cancels leave the list unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void delImage(int position) {
        // Ignores positions past the end of the list.
        if (position < imgUrl.size()) {
            imgUrl.remove(position);
            // Removing a photo from a full list frees a slot, so the add tile comes back at the
            // end.
            if (!imgUrl.contains(addTile)) {
                imgUrl.add(addTile);
            }
            mSendQuestionImageAdapter.setNewData(imgUrl);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Asks TakePhoto's permission manager whether the pending capture or pick may run now.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending. The call is kept so that
        // onRequestPermissionsResult can resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and lets the manager run or drop the saved
        // invocation.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in a proxy that routes each TakePhoto call through invoke
            // for the permission check. It is created once and then reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the camera, gallery and crop results it started before the base class
        // sees them.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Lets TakePhoto store its state, so it can restore it in onCreate after the fragment is
        // recreated.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
