/*
 * Loads pages of the question-and-answer list through the forum model singleton and hands each
 * page to the view. The request runs on the IO scheduler, and the result arrives on the Android
 * main thread.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean;
import com.lorlezo.module_my.contract.AnswerQuestionContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AnswerQuestionPresenter extends BasePresenter<AnswerQuestionContract.View> implements AnswerQuestionContract.Presenter {
    /**
     * This is fetched at construction. A null model makes getFaqList do nothing.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getFaqList(int currentPage, int pageSize) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getFaqList(currentPage, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<AnswerQuestionBean>>() {
                        @Override
                        public void accept(ArrayList<AnswerQuestionBean> list) throws Exception {
                            if(list!=null){
                                mView.showData(list);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error is shown as an empty list. The view receives the same call
                            // for a failed request as for a page with no items.
                            mView.showData(new ArrayList<>());
                        }
                    });
        }
    }

}
