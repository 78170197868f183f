/*
 * Loads a user's questions page by page and sends a dig action for a single question id. Both
 * requests run on an IO thread and report back on the main thread. List failures reach showError
 * after WebManager converts them. Dig results and dig failures both arrive at showDig as code
 * strings.
 */
package com.lorlezo.module_forum.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.module_my.contract.MyAnswerQuestionDetailsContract;
import com.lorlezo.module_tiku.model.ForumHomePageModel;
import com.lorlezo.module_tiku.model.ModelForumHomePage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MyAnswerQuestionDetailsPresenter extends BasePresenter<MyAnswerQuestionDetailsContract.View> implements MyAnswerQuestionDetailsContract.Presenter {
    ForumHomePageModel mForumHomePageModel = ModelForumHomePage.INSTANCE.getForumHomePageModel();

    @SuppressLint("CheckResult")
    @Override
    public void getQuestion(@NotNull String user_id, @NotNull String keyword, int page, int per_page, @NotNull String filter, @NotNull String sign) {

        if (mForumHomePageModel != null) {
            // Arguments keep this method's order, with page and per_page before filter and sign,
            // unlike getExperienceList, where filter comes first.
            mForumHomePageModel.get_question(user_id,keyword,page,per_page,filter,sign ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<AnswerQuestionDetailsBean>>() {
                @Override
                public void accept(ArrayList<AnswerQuestionDetailsBean> list) throws Exception {
                    // A null list is ignored; an empty page still calls showData.
                    if (list != null) {
                        mView.showData(list);
                    }
                }
            }, new Consumer<Throwable>() {
                // A failed list request reaches the view through showError.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showError(WebManager.INSTANCE.setThrowable(throwable));
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void digQuestion(@NotNull String id) {

        if (mForumHomePageModel != null) {
            mForumHomePageModel.digQuestion(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseObjectDto<Object>>() {
                @Override
                public void accept(BaseObjectDto<Object> dto) throws Exception {
                    if (dto != null) {
                        // The server's code goes on unchanged; a null dto gives no callback.
                        mView.showDig(dto.getCode());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failure sends the fixed "202" through the same callback, so the view
                    // receives it just like a server code.
                    mView.showDig("202");
                }
            });
        }
    }

    @Override
    public void refresh() {

    }
}
