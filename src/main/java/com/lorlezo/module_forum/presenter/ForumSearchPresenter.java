/*
 * Serves the forum search screen by fetching experience lists through the shared forum model with
 * the caller's keyword, filter and paging values. Lists and errors converted by WebManager reach
 * the view on the main thread. When the model is null nothing is requested.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.Forum.ExperienceBean;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.module_my.contract.ForumSearchContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ForumSearchPresenter extends BasePresenter<ForumSearchContract.View> implements ForumSearchContract.Presenter {
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();



    @SuppressLint("CheckResult")
    @Override
    public void getExperienceList(@NotNull String category_id, @NotNull String keyword, @NotNull String filter, int page, int per_page, @NotNull String sign) {

        if (mForumHomePageModel != null) {
            // The keyword and other arguments are handed over exactly as received.
            mForumHomePageModel.getExperienceList(category_id,keyword,filter,page,per_page,sign).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<ExperienceBean>>() {
                @Override
                public void accept(ArrayList<ExperienceBean> data) throws Exception {
                    // Only a non-null list is shown; an empty result still calls showData with
                    // zero items.
                    if (data != null) {
                        mView.showData(data);
                    }
                }
            }, new Consumer<Throwable>() {
                // A failed request reaches the view through showError.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showError(WebManager.INSTANCE.setThrowable(throwable));
                }
            });
        }
    }

    /**
     * Has no body, so a refresh request does nothing.
     */
    @Override
    public void refresh() {

    }
}
