/*
 * Sends a circle-category record to the forum model and reports the outcome code to the view. The
 * model comes from a singleton when the presenter is built. The request runs on the IO scheduler,
 * and its result is delivered on the Android main thread. There, the response code goes to
 * showData, or the string "202" if the request throws.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.module_my.contract.AddCircleTabContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AddCircleTabPresenter extends BasePresenter<AddCircleTabContract.View> implements AddCircleTabContract.Presenter {
    /**
     * This is fetched once at construction. If the singleton returns null, addCircleCateRecord
     * does nothing and the view gets no call.
     */
    ForumHomePageModel mModelForumCircle = ModelForumCircle.INSTANCE.getForumModelCircle();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void addCircleCateRecord(@NotNull HashMap<String, String> map) {
        if (mModelForumCircle != null) {
            mModelForumCircle.addCircleCateRecord(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            // A null response skips the view. A failed request always produces a
                            // showData("202") call instead.
                            if (objectBaseObjectDto!=null) {
                                mView.showData(objectBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showData("202");
                        }
                    });
        }
    }
}
