/*
 * Backs the notes list screen: it loads notes, saves and deletes a note, fetches key-point details
 * for a question and opens a video player for a given id. Note types "0" to "3" are read at once
 * through NoteHelper, while type "4" is fetched from the home-page model. Network calls run on the
 * RxJava io scheduler and deliver to the main thread before touching mView. Save and delete report
 * back through a Kotlin callback, and their outcome reaches the view as a code string such as
 * "200". The two model fields come from shared singleton holders when the presenter is built.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.lib_model.help.WebManager;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.module_tiku.contract.TiKuMyNotesListContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class TiKuMyNotesListPresenter extends BasePresenter<TiKuMyNotesListContract.View> implements TiKuMyNotesListContract.Presenter {

    /**
     * Model taken from the shared holder when the presenter is created; getDataBatch type "4" and
     * getPointInfo use it.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    /**
     * Used only by getVideoDetails to look up a video by id.
     */
    IMModel mImModel = AllModelSingleton.INSTANCE.getIMModel();

    @SuppressLint("CheckResult")
    @Override
    public void getDataBatch(@NotNull String type, @NotNull String chapterId, @NotNull String year, @NotNull String subjectId, int page, int pageSize, @NotNull String sortType, @NotNull String difficulty) {
        // Read before the switch for every type, though only the "4" branch passes it on.
        String urlTiKuType = TiKuHelper.getUrlTiKuType();
        // A type other than "0" to "4" matches no case, so the view gets no callback at all.
        switch (type) {
            case "0":
            case "1":
            case "2":
            case "3":
                // local notes are read from the database
                ArrayList<TIKuNoteBean> notesListByCategory = NoteHelper.INSTANCE.getNotesListByCategory(type, chapterId, year, page - 1, pageSize, sortType);
                mView.showNoteData(notesListByCategory);
                break;
            case "4":
                // Subscribed on io and observed on the main thread, so the Consumers below may
                // call mView directly; the two trailing arguments are passed as empty strings.
                mTiKuHomePageModel.getMyBatch(urlTiKuType, subjectId, page, pageSize, sortType, difficulty, "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<TIKuNoteBean>>() {
                            @Override
                            public void accept(List<TIKuNoteBean> bean) throws Exception {
                                // A null or empty page still sends an empty list before
                                // loadMoreNothing, so the view receives a list call and then the
                                // end-of-data signal.
                                if(bean != null && bean.size() > 0){
                                    mView.showNoteData(bean);
                                }else{
                                    mView.showNoteData(new ArrayList<>());
                                    mView.loadMoreNothing();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A failure shows the error message and ends the load. No list
                                // is sent, so the view keeps whatever it already shows.
                                ToastUtils.showShort(WebManager.INSTANCE.setThrowable(e));
                                mView.loadMoreNothing();
                            }
                        });
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addNoteContent(String id, String questionId, String content, String title,
                               String extra) {
        // A null content is saved as an empty string; the other arguments go through unchanged.
        String innerContent = content;
        if (content == null) {
            innerContent = "";
        }
        // saveNote reports success as a Boolean, which is mapped to "200" on success and "404" on
        // failure for addCommentNote.
        NoteHelper.INSTANCE.saveNote(id, questionId, innerContent, title,  extra, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bean) {
                if (bean) {
                    mView.addCommentNote("200");
                } else {
                    mView.addCommentNote("404");
                }
                // The callback is a Kotlin Function1 returning Unit, so returning null satisfies
                // the signature from Java.
                return null;
            }
        });


    }

    @SuppressLint("CheckResult")
    @Override
    public void getPointInfo(@NotNull String id, @NotNull String type) {
        mTiKuHomePageModel.getPointInfo(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EssentialBean>>() {
                    @Override
                    public void accept(ArrayList<EssentialBean> bean) throws Exception {
                        // A null result is dropped without notice, so the view is told only when a
                        // list arrives.
                        if (bean != null) {
                            mView.showPointInfo(bean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure shows one fixed long toast rather than the error's own text.
                        ToastUtils.showLong("无法查看详情");
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void clearBatch(@NotNull String chapterId, @NotNull String type) {
        // Deletes by chapterId and type; the view then gets "200" on success or "400" on failure,
        // unlike the "404" used by addCommentNote.
        NoteHelper.INSTANCE.deleteNote(chapterId, type, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bean) {
                if (bean) {
                    mView.clearResult("200");
                } else {
                    mView.clearResult("400");
                }
                return null;
            }
        });

    }

    @Override
    public void refresh() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void getVideoDetails(@NotNull String ShowId) {
        // The wait dialog opens before the request, and both the success and error paths below
        // close it.
        mView.showWaitDialog("");
        mImModel.getgetVodInfoById(ShowId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ItemVideoDetailsBean>() {
                    @Override
                    public void accept(ItemVideoDetailsBean bean) throws Exception {
                        // Opens the player route with the whole details bean serialized to a JSON
                        // string, the isComment flag set to true and its category name; the dialog
                        // closes only after navigation has been started.
                        ARouter.getInstance()
                                .build("/course/NetVideoPlayActivity")
                                .withBoolean("isComment",true)
                                .withString("videoDetails", new Gson().toJson(bean))
                                .withString("cate_name", bean.getCate_name())
                                .navigation();
                        mView.hideDialog();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is closed before the toast so the message is not hidden
                        // behind it.
                        mView.hideDialog();
                        ToastUtils.showShort(WebManager.INSTANCE.setThrowable(throwable));
                    }

                });


    }


}
