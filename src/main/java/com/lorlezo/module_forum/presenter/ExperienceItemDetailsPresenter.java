/*
 * Backs the experience detail screen by sending collection, comment, share and picture-upload
 * requests and by loading one experience's details. Each method starts the model call on an RxJava
 * IO thread and hands the outcome to the view on the Android main thread, returning before any
 * result arrives. Both model fields are read from app-wide singletons when the presenter is built.
 * A null model makes the matching method a no-op with no view callback.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.ExperienceItemDetailsContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class ExperienceItemDetailsPresenter extends BasePresenter<ExperienceItemDetailsContract.View> implements ExperienceItemDetailsContract.Presenter {
    /**
     * Every request method except uploadPics checks this field for null before use.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();

    /**
     * Suppresses the lint warning for the ignored Disposable that subscribe returns; none of the
     * methods here keep it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void experienceCollection(@NotNull HashMap<String, String> hashMap) {

        if (mForumHomePageModel != null) {
            // subscribeOn keeps the network call off the main thread, and observeOn brings the
            // result back so the view can be touched.
            mForumHomePageModel.experienceCollection(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    if (dto != null) {
                        // The server's code string goes to the view unchanged; a null dto produces
                        // no callback.
                        mView.showData(dto.getCode());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any thrown error is reported as the fixed "202" through the same callback as
                    // a server code.
                    mView.showData("202");
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void experienceInfo(@NotNull String experienceId) {

        if (mForumHomePageModel != null) {
            mForumHomePageModel.experienceInfo(experienceId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<ExperienceInfoBean>>() {
                @Override
                public void accept(BaseObjectDto<ExperienceInfoBean> dto) throws Exception {
                    if (dto != null) {
                        // Only the payload is forwarded; the dto's code is not checked, so a null
                        // payload reaches the view as null.
                        mView.showExperienceInfo(dto.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                // On failure no view method is called, so the screen keeps whatever it already
                // showed.
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addComment(@NotNull HashMap<String, String> hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.addComment(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    // Comment results use their own callback, so the view can tell them apart from
                    // collection results sent to showData.
                    mView.showCommentData(dto.getCode());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showCommentData("202");
                }

            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadPics(@NotNull List<MultipartBody.Part> list) {

        if (mUploadModel != null) {
            // The multipart parts built by the caller go straight to the upload model.
            mUploadModel.uploadPics(list).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String result) throws Exception {

                    // The upload result is a plain String, not a dto, and reaches the view as
                    // received.
                    mView.showUploadPics(result);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failure uses the same method with "202", so the view has to tell that
                    // literal apart from a real result string.
                    mView.showUploadPics("202");
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void experienceShare(@NotNull HashMap<String, String> hashMap) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.experienceShare(hashMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    if (dto != null) {
                        // Share outcomes go to showDataShare, separate from collection and comment
                        // codes.
                        mView.showDataShare(dto.getCode());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showDataShare("202");
                }
            });
        }
    }

    @Override
    public void refresh() {

    }
}
