/*
 * Loads the circle categories for one category_id and hands the payload to the view; the request
 * runs on the IO scheduler and the result is delivered on the Android main thread.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab;
import com.lorlezo.module_my.contract.CircleContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumCircle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class CirclePresenter extends BasePresenter<CircleContract.View> implements CircleContract.Presenter {

    /**
     * Taken from the same ModelForumCircle singleton the other circle presenters use. When it is
     * null, getCircleCategory sends nothing and the view gets no callback.
     */
    ForumHomePageModel mModelForumCircle ;

    public CirclePresenter(){
        mModelForumCircle = ModelForumCircle.INSTANCE.getForumModelCircle();
    }

    @SuppressLint("CheckResult")
    @Override
    public void getCircleCategory(@NotNull String category_id) {
        if (mModelForumCircle!=null) {
            mModelForumCircle.getCircleCategory(category_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<CircleBeanTab>>() {
                        @Override
                        public void accept(BaseObjectDto<CircleBeanTab> dto) throws Exception {
                            if (dto!=null){
                                // Unlike CircleSendColumnPresenter, which passes the whole
                                // wrapper, this view receives only dto.getData(), so the response
                                // code never reaches it.
                                mView.showData(dto.getData());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

    }

    @Override
    public void refresh() {

    }
}
