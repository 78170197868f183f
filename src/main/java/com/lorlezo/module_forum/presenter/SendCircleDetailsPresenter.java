/*
 * A presenter that submits a post from its view through the forum model singleton and reports a
 * fixed status string back. postQuestion runs the model's stream on the IO scheduler and delivers
 * the outcome on the Android main thread.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.module_my.contract.SendCircleDetailsContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class SendCircleDetailsPresenter extends BasePresenter<SendCircleDetailsContract.View>
        implements SendCircleDetailsContract.Presenter {

    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void postQuestion(@NotNull HashMap<String, String> params) {
        // If the model is null, the post is never sent and showData is never called.
        if (mForumHomePageModel != null) {
            mForumHomePageModel.postQuestion(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        // The emitted value is ignored: any emission sends "200" to showData and
                        // any Throwable sends "202", so the view learns only which of the two
                        // paths ran.
                        @Override
                        public void accept(Object responseBody) throws Exception {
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

    @SuppressLint("CheckResult")
    @Override
    public void getImagesUrl(@NotNull MultipartBody images) {

    }
}
