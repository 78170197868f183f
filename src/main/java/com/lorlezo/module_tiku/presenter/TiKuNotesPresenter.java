/*
 * Loads, adds and clears question notes for a notes screen, sending each request to one of three
 * backends chosen by flags from the launch intent. refresh reads those flags and the sheet id from
 * the view's intent, and every later call branches on them, testing the sheet flag first so it
 * wins if both are set. Each request runs on the RxJava io scheduler and hands its result to the
 * view on the main thread, where outcomes are reported as string codes. Point details come back
 * with two title fields swapped, and a daily practice item is fetched, placed in a shared static
 * list and opened through ARouter.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.lib_model.model.MainModel;
import com.lorlezo.lib_model.util.ConstantsUtil;
import com.lorlezo.module_my.contract.TiKuNotesContract;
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

public class TiKuNotesPresenter extends BasePresenter<TiKuNotesContract.View> implements TiKuNotesContract.Presenter {

    /**
     * Serves the sheet-note and default note branches and point info; it is taken from a shared
     * singleton instead of being built per presenter.
     */
    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    /**
     * Read only in the course-home branches.
     */
    IMModel mImModel = AllModelSingleton.INSTANCE.getIMModel();
    /**
     * Read only by getDailyDetailInfo.
     */
    private MainModel mainModel = AllModelSingleton.INSTANCE.getMainModel();
    /**
     * Assigned only in refresh when one of the two flags is true, so it stays null in default
     * mode; only the sheet branches pass it on.
     */
    private String sheetId;
    /**
     * Both flags stay false until refresh runs, and while they are false every call takes the
     * default branch.
     */
    public boolean isFromNote = false;
    public boolean isFromCourseHome = false;

    @Override
    public void refresh() {
        // isFromNote is read from the is_from_sheet extra, and a missing extra counts as false.
        isFromNote = mView.getIntent().getBooleanExtra("is_from_sheet", false);
        isFromCourseHome = mView.getIntent().getBooleanExtra("is_from_course_home", false);
        // Both special modes hide search and read sheet_id, but only sheet mode uses sheetId
        // later.
        if(isFromNote || isFromCourseHome){
            sheetId = mView.getIntent().getStringExtra("sheet_id");
            mView.hideSearch();
        }
    }

    /**
     * The lint check for ignoring subscribe's Disposable is silenced here and on the other request
     * methods, since none of them keep it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getDataBatch(@NotNull String keyword, int page, int pageSize, @NotNull String sort, @NotNull String chapterId, String pointId, String subjectId) {

        // Sheet mode searches inside sheetId and drops chapterId, pointId and subjectId; only
        // keyword, paging and sort reach the request.
        if(isFromNote) {
            mTiKuHomePageModel.getMySheetBatch(sheetId, "", keyword, page, pageSize, sort, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> list) throws Exception {
                            // An empty or null page still reaches the view as an empty list,
                            // followed by the end-of-loading signal; a third page that returns
                            // zero notes, for example, ends load-more that way.
                            if (list != null && list.size() > 0) {
                                mView.showNoteData(list);
                            } else {
                                mView.showNoteData(new ArrayList<TIKuNoteBean>());
                                mView.loadMoreNothing();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the view shows its error state and load-more is stopped.
                            mView.showThrowable();
                            mView.loadMoreNothing();
                        }
                    });
        }else if(isFromCourseHome){
            mImModel.getCourseHomeBatch(keyword, page, pageSize, sort, "1", "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> list) throws Exception {
                            if (list != null && list.size() > 0) {
                                mView.showNoteData(list);
                            } else {
                                mView.showNoteData(new ArrayList<TIKuNoteBean>());
                                mView.loadMoreNothing();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // In this branch a failure only stops load-more and no error state is
                            // shown.
                            mView.loadMoreNothing();
                        }
                    });
        }else{
            // The default branch is the only one that sends the chapter, point and subject
            // filters, together with the fixed "health" value.
            mTiKuHomePageModel.getMyBatch("health", keyword, page, pageSize, sort, chapterId, pointId, subjectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> list) throws Exception {
                            if (list != null && list.size() > 0) {
                                mView.showNoteData(list);
                            } else {
                                mView.showNoteData(new ArrayList<TIKuNoteBean>());
                                mView.loadMoreNothing();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showThrowable();
                            mView.loadMoreNothing();
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void addNoteContent(@NotNull String questionId ,@NotNull String title, @NotNull String content, @NotNull String sourceId, @NotNull String sourceType) {
        // Sheet mode does not send questionId; the note is attached to sheetId instead.
        if(isFromNote){
            mTiKuHomePageModel.addSheetNoteContent("1", sheetId, title, content, sourceId, sourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            // A null response produces no callback, so the view gets neither a
                            // success nor a failure code.
                            if(dto != null){
                                mView.addCommentNote(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.addCommentNote("404");
                        }
                    });

        }else if(isFromCourseHome){
            // Only title, sourceId and sourceType are sent here along with the fixed "1";
            // questionId and content are not sent.
            mImModel.addOrEditCourseNoteContent("1", title, sourceId, sourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            mView.addCommentNote(dto.getCode());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.addCommentNote("404");
                        }
                    });
        }else{
            // The helper's boolean result is turned into the same codes the network branches give,
            // true becoming "200" and false "404", so the view handles all three modes alike.
            NoteHelper.INSTANCE.saveNote(questionId, title, content, sourceId, sourceType, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if(aBoolean){
                        mView.addCommentNote("200");
                    }else{
                        mView.addCommentNote("404");
                    }
                    return null;
                }
            });
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void getPointInfo(@NotNull String pointId, @NotNull String subjectId) {
        mTiKuHomePageModel.getPointInfo(pointId, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<EssentialBean>>() {
                    @Override
                    public void accept(ArrayList<EssentialBean> list) throws Exception {
                        // A null list shows nothing and gives no toast.
                        if (list != null){
                            // swap title and title_answer before showing
                            for (EssentialBean bean: list){
                                // The swap only happens when both fields are non-null: title "A"
                                // with title_answer "B" becomes title "B" with title_answer "A",
                                // while a bean missing either field is left unchanged.
                                if (bean!=null&&bean.getTitle()!=null&&bean.getTitle_answer()!=null){
                                    String tag = bean.getTitle();
                                    bean.setTitle(bean.getTitle_answer());
                                    bean.setTitle_answer(tag);
                                }
                            }
                            mView.showPointInfo(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only raises a long toast and the view gets no callback.
                        ToastUtils.showLong("\u65e0\u6cd5\u67e5\u770b\u8be6\u60c5");
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearBatch(@NotNull String type, @NotNull String id) {
        // type is used only by the default branch, and clear failures report "400" where add
        // failures report "404".
        if(isFromNote) {
            mTiKuHomePageModel.clearSheetBatch("1", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            mView.clearResult(dto.getCode());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.clearResult("400");
                        }
                    });
        }else if(isFromCourseHome){
            mImModel.clearCourseNote(id, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            mView.clearResult(dto.getCode());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.clearResult("400");
                        }
                    });
        }else {
            mTiKuHomePageModel.clearBatch(type, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> dto) throws Exception {
                            // Only the default branch guards against a null response, and on null
                            // the view is not told the result.
                            if (dto != null) {
                                mView.clearResult(dto.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.clearResult("400");
                        }
                    });
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void getDailyDetailInfo(String id) {
        mainModel.getDailyDetailInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DailyPracticeQuestionListData>() {
            @Override
            public void accept(DailyPracticeQuestionListData dailyPracticeQuestionListData) throws Exception {
                // ConstantsUtil.mList is static and shared, so it is emptied before the fetched
                // item is added, leaving it with exactly one entry.
                ConstantsUtil.mList.clear();
                ConstantsUtil.mList.add(dailyPracticeQuestionListData);
                // position 0 matches the single entry just stored, and the category name and id
                // from the response become the screen's title and exam_id.
                ARouter.getInstance().build("/tiku/DailyPracticeDetailActivity")
                        .withSerializable("title",dailyPracticeQuestionListData.getCate_name())
                        .withInt("position",0)
                        .withBoolean("is_wrong", false)
                        .withString("exam_id",dailyPracticeQuestionListData.getCate_id())
                        .navigation();
            }
        }, new Consumer<Throwable>() {
            // A failed fetch shows a toast, and no navigation happens.
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showLong("\u65e0\u6cd5\u67e5\u770b\u8be6\u60c5");
            }
        });
    }
}
