/*
 * Loads a single question-and-answer entry by id and sends likes for it. Both calls go through the
 * forum model singleton captured at construction. They run on the IO scheduler and deliver results
 * on the Android main thread. A non-null entry goes to showData. A like reports the response code
 * to showDig, or "202" when the request fails.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.module_my.contract.AnswerQuestionMeContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class AnswerQuestionMePresenter extends BasePresenter<AnswerQuestionMeContract.View> implements AnswerQuestionMeContract.Presenter {
    /**
     * When this is null, both calls return at once and the view is never updated.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }


    @SuppressLint("CheckResult")
    @Override
    public void faq_content_info(@NotNull String id) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.faq_content_info(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AnswerQuestionDetailsBean>() {
                        @Override
                        public void accept(AnswerQuestionDetailsBean info) throws Exception {
                            if(info!=null){
                                mView.showData(info);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void digQuestion(@NotNull String question_id) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.digQuestion(question_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> objectBaseObjectDto) throws Exception {
                            if (objectBaseObjectDto != null) {
                                mView.showDig(objectBaseObjectDto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showDig("202");
                        }
                    });
        }
    }

}
