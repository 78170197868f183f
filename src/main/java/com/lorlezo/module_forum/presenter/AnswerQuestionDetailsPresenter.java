/*
 * Backs the question details screen: it loads a question with its answers, sends a like for the
 * question and fetches a teacher's profile. The forum model is taken from a singleton at
 * construction, and each request method returns silently when it is null. Requests are subscribed
 * on the IO scheduler and observed on the Android main thread. Non-null results go to a dedicated
 * view method. Errors become either the string "202" or, for getQuestion, whatever
 * WebManager.setThrowable returns.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.bean.Forum.TeacherInfoBean;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.module_my.contract.AnswerQuestionDetailsContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AnswerQuestionDetailsPresenter extends BasePresenter<AnswerQuestionDetailsContract.View> implements AnswerQuestionDetailsContract.Presenter {
    /**
     * This is shared by all three request methods. When it is null, they return without calling
     * the model or the view.
     */
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @Override
    public void refresh() {

    }

    /**
     * All arguments go to the model unchanged. A null result leaves the view untouched; an error
     * reaches it through showError.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getQuestion(@NotNull String question_id, @NotNull String keywords, int currentPage, int pageSize,
                            @NotNull String sort, @NotNull String isBest) {
        if (mForumHomePageModel != null) {
            // The model method is get_question, and the parameters keep this exact order. sort and
            // isBest are both Strings, so swapping them would compile but send the wrong values.
            mForumHomePageModel.get_question(question_id, keywords, currentPage, pageSize, sort, isBest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<AnswerQuestionDetailsBean>>() {
                        @Override
                        public void accept(ArrayList<AnswerQuestionDetailsBean> data) throws Exception {
                            if (data != null) {
                                mView.showData(data);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showError(WebManager.INSTANCE.setThrowable(throwable));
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

    @SuppressLint("CheckResult")
    @Override
    public void getTeacherInfo(@NotNull String teacherId) {
        if (mForumHomePageModel != null) {
            mForumHomePageModel.getTeacherInfo(teacherId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TeacherInfoBean>() {
                        @Override
                        public void accept(TeacherInfoBean teacherInfoBean) throws Exception {
                            if (teacherInfoBean != null) {
                               mView.showTeacherInfoBean(teacherInfoBean);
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
