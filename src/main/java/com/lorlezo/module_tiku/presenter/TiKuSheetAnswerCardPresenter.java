/*
 * Loads the questions of an answer card from the home-page model, and clears the user's recorded
 * answers either for a list of question ids or for a whole sheet or level. getQuestionList keeps
 * the returned category info in infoBean, and whole-sheet clearing reads it, so that path can send
 * a request only after a successful load. Both calls run the network request on the io scheduler
 * and report back on the main thread. Clearing also posts a change event on EventBus.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean;
import com.lorlezo.lib_model.bean.tiku.SheetQuestionInfo;
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean;
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TiKuSheetAnswerCardPresenter extends BasePresenter<TiKuSheetAnswerCardContract.View> implements TiKuSheetAnswerCardContract.Presenter {


    /**
     * Category info from the latest successful load; null until then.
     */
    private SheetQuestionInfo infoBean;

    TiKuHomePageModel model = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    @SuppressLint("CheckResult")
    public void getQuestionList(String mSheetId, int type, String levelOneId, String levelTowId) {
        // Type 2 sets the first flag and type 1 the second; any other type sends both as "0".
        model.getQuestionList(mSheetId, type == 2 ? "1" : "0", type == 1 ? "1" : "0", levelOneId, levelTowId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SheetQuestionListBean>() {
                    @Override
                    public void accept(SheetQuestionListBean questionListBean) throws Exception {
                        infoBean = questionListBean.getCate_info();
                        // The list inside the category info is turned back into text with toString
                        // and parsed by Gson into card items before the view is updated.
                        List<ItemSheetQuestionDetailsBean> data = GsonUtils.fromJson(questionListBean.getCate_info().getList().toString()
                                , new TypeToken<ArrayList<ItemSheetQuestionDetailsBean>>() {
                                }.getType());
                        mView.updateDataView(data);
                    }
                }, new Consumer<Throwable>() {
                    // On failure, infoBean and the view are left as they were and a toast is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("连接失败，请稍后重试");
                    }
                });
    }

    /**
     * A null list does nothing at all. For a type above zero, the given questions are cleared by
     * id; otherwise the clear targets the loaded sheet or level chosen from infoBean. The change
     * event is posted right after the request is subscribed, before its result arrives.
     */
    @Override
    @SuppressLint("CheckResult")
    public void clearAnswerRecord(int type, String mLevelOneId, String mLevelTwoId, List<ItemSheetQuestionDetailsBean> list) {
        if (list != null) {
            if (type > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the ids with commas and no trailing comma, so ids 3 and 7 give "3,7".
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        stringBuffer.append(list.get(i).getQuestion_id());
                    } else {
                        stringBuffer.append(list.get(i).getQuestion_id() + ",");
                    }
                }
                // An empty list or blank ids skip both the request and the change event and only
                // refresh the view.
                if (StringUtils.isTrimEmpty(stringBuffer.toString())) {
                    mView.updateView();
                    return;
                }
                // Clearing by id sends "0" for the level and sheet arguments.
                model.clearSheetQuestionAnswer(
                        "0",
                        "0",
                        "0",
                        stringBuffer.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // type 1 drops the entries, other types only reset the answers
                                if (type == 1) {
                                    list.clear();
                                } else {
                                    for (ItemSheetQuestionDetailsBean bean : list) {
                                        bean.setUser_answer("");
                                    }
                                }
                                mView.updateView();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.updateView();
                                ToastUtils.showShort("连接失败，请稍后重试");
                            }
                        });
            } else {
                // Without category info from getQuestionList the level cannot be known, so the
                // dialog is closed and the call ends without posting the event.
                if (infoBean == null) {
                    mView.hideDialog();
                    ToastUtils.showShort("连接失败，请稍后重试");
                    return;
                }
                // is_level picks the one id that is sent: "2" sends the first-level id, "1" the
                // second-level id and "0" the sheet id, while the other slots get "0".
                model.clearSheetQuestionAnswer(
                        infoBean.is_level().equals("2") ? mLevelOneId : "0",
                        infoBean.is_level().equals("1") ? mLevelTwoId : "0",
                        infoBean.is_level().equals("0") ? infoBean.getSheet_id() : "0",
                        ""
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // On success the local items keep their entries but lose their
                                // answers.
                                for (ItemSheetQuestionDetailsBean bean : list) {
                                    bean.setUser_answer("");
                                }
                                mView.updateView();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort("连接失败，请稍后重试");
                            }
                        });
            }
            EventBus.getDefault().post("sheet_question_change");
        }
    }

    @Override
    public void refresh() {

    }

}
