/*
 * A presenter that submits a post and uploads images for its view, using the forum model singleton
 * for the post and the upload model singleton for the images. Both requests run on the IO
 * scheduler and deliver their result on the Android main thread. Both report through the single
 * showData callback: postQuestion sends the fixed strings "200" or "202", while getImagesUrl
 * forwards the upload's result string, so one callback receives both kinds of result.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.model.UploadModel;
import com.lorlezo.module_my.contract.SendQuestionDetailsContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class SendQuestionDetailsPresenter extends BasePresenter<SendQuestionDetailsContract.View>
        implements SendQuestionDetailsContract.Presenter {

    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();


    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void postQuestion(@NotNull HashMap<String, String> params) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.postQuestion(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object responseBody) throws Exception {
                            // Any emitted value, whatever its content, yields "200"; any error
                            // yields "202".
                            mView.showData("200");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showData("202");
                        }
                    });
        }
    }

    /**
     * Assigned at construction like the field above; if it is null, getImagesUrl sends nothing and
     * never calls the view.
     */
    UploadModel mUploadModel = AllModelSingleton.INSTANCE.getUploadModel();

    @SuppressLint("CheckResult")
    @Override
    public void getImagesUrl(@NotNull List<MultipartBody.Part> images) {
        if (mUploadModel != null) {
            mUploadModel.getImagesUrl(images)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String responseBody) throws Exception {
                            // The upload model's string goes to showData as is, through the same
                            // callback postQuestion uses for its status strings.
                            mView.showData(responseBody);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Upload failures send "202", the same value a failed postQuestion
                            // sends.
                            mView.showData("202");
                        }
                    });
        }
    }
}
