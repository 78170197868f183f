/*
 * Loads the user's last random-practice record for a theme screen. When online it fetches record
 * type "1" from the server and caches the JSON under the same rand_question_record preference key
 * that TiKuRandomPresenter uses; offline it reads that cache. The JSON is parsed into
 * UserAnswerBean entries, and a private TiKuRandomPresenter resolves them to QuestionBean rows
 * from the local database before both lists go to the view.
 */
package com.lorlezo.module_tiku.presenter;

import com.aliyun.utils.NetWatchdog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.BaseApplication;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_my.contract.TiKuRandomThemeContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TiKuRandomThemePresenter extends BasePresenter<TiKuRandomThemeContract.View> implements TiKuRandomThemeContract.Presenter{

    /**
     * Used only for getQuestionList, which reads the local database and never calls a view.
     */
    TiKuRandomPresenter randomPresentedr = new TiKuRandomPresenter();
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    public TiKuRandomThemePresenter() {
    }

    @Override
    public void getQuestionRecord() {
        if (NetWatchdog.hasNet(BaseApplication.Companion.context())) {
            // Unlike TiKuRandomPresenter's version, this path shows a wait dialog before the
            // request.
            mView.showWaitDialog("");
            mTiKuHomePageModel.getRandQuestionRecord("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            SharePreferencesUserUtil.getInstance().putValue("rand_question_record", s);
                            toRandQuestionRecord(s);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the view gets two nulls, the same as for a missing cache.
                            mView.updateQuestionRecord(null, null);
                        }
                    });
        } else {
            String record = (String) SharePreferencesUserUtil.getInstance().getValue("rand_question_record", null);
            toRandQuestionRecord(record);
        }
    }

    private void toRandQuestionRecord(String record) {
        List<UserAnswerBean> userAnswer = null;
        List<QuestionBean> questionList = null;
        // A blank or missing record leaves both lists null.
        if (!StringUtils.isTrimEmpty(record)) {
            userAnswer = GsonUtils.fromJson(record, GsonUtils.getListType(UserAnswerBean.class));
            questionList = randomPresentedr.getQuestionList(userAnswer);
        }
        mView.updateQuestionRecord(questionList, userAnswer);
    }

    @Override
    public void refresh() {
    }
}
