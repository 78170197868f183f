/*
 * Fetches the forum category data on each getCategory call and splits it into two view updates:
 * the default category list and the whole category bean. The request runs on an IO thread and
 * results are handled on the main thread. Failures are only logged.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_my.contract.ExperienceContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExperiencePresenter extends BasePresenter<ExperienceContract.View> implements ExperienceContract.Presenter {
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @SuppressLint("CheckResult")
    @Override
    public void getCategory() {

        if (mForumHomePageModel != null) {
            mForumHomePageModel.getCategory().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<CategoryBean>>() {
                @Override
                public void accept(BaseObjectDto<CategoryBean> dto) throws Exception {
                    // Both the dto and its data must be non-null, otherwise the view is not
                    // touched.
                    if (dto != null && dto.getData()!=null) {

                        // showData is skipped when the default list is null or empty, but
                        // showCateData below still runs, so the view can get category data without
                        // a default list.
                        if (dto.getData().getDefault_cate() != null && dto.getData().getDefault_cate().size()>0){
                            // The raw cast requires getDefault_cate to return an ArrayList at
                            // runtime.
                            mView.showData((ArrayList) dto.getData().getDefault_cate());
                        }
                        mView.showCateData(dto.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The view is not notified here; only the log records the failure.
                    Log.e("ExperiencePresenter", "getCategory failed", throwable);
                }

            });
        }
    }

    @Override
    public void refresh() {

    }
}
