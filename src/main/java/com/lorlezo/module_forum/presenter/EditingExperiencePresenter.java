/*
 * Sends a request to add an experience tab and reports the result. addExperienceTab passes the
 * view's map to the shared forum model, runs the call on RxJava's IO scheduler and, on the main
 * thread, gives the reply's code string to the view's showData, or the fixed string "202" if the
 * request fails. The model reference is taken once from the ModelForumHomePage singleton at
 * construction. When that reference is null the call does nothing and the view receives no
 * callback.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.module_my.contract.EditingExperienceTabContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class EditingExperiencePresenter extends BasePresenter<EditingExperienceTabContract.View> implements EditingExperienceTabContract.Presenter {

    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void addExperienceTab(@NotNull HashMap<String, String> map) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.addExperienceTab(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> data) throws Exception {
                            if(data!=null){
                                mView.showData(data.getCode());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showData("202");
                        }
                    });
        }
    }
}
