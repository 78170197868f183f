/*
 * Submits a note from the note editor and picks the destination from the type code. "101" goes to
 * the sheet-note endpoint, "102" to the course-note endpoint, "5" to the question-note endpoint,
 * and any other type is saved through NoteHelper. Each server call runs on the io scheduler. Its
 * message, or "提交失败" on error, comes back to the view through showLoadData on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_model.bean.note.AddNoteResult;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.module_tiku.contract.TiKuWriteNotesEditTextContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TiKuWriteNotesEditTextPresenter extends BasePresenter<TiKuWriteNotesEditTextContract.View> implements TiKuWriteNotesEditTextContract.Presenter {

    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    IMModel mImModel = AllModelSingleton.INSTANCE.getIMModel();

    @Override
    public void refresh() {

    }

    /**
     * @param type
     *          提交笔记
     *
     */
    @SuppressLint("CheckResult")
    @Override
    public void addNoteContent(String type,String sheetId,String id,String noteId,String content,String time) {
        // Every branch, including the course-note and NoteHelper ones, is skipped when the
        // question-bank model is missing, and the view then gets no callback. type must be
        // non-null, since equals is called on it.
        if (mTiKuHomePageModel != null){
            if (type.equals("101")){
                // Sheet notes send a fixed "1" first, then the sheet id, item id, note id, content
                // and time.
                mTiKuHomePageModel.addSheetNoteContent("1",sheetId,id,noteId,content,time)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> response) throws Exception {
                                if (response!=null){
                                    mView.showLoadData(response.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showLoadData("提交失败");
                            }
                        });
            }else if (type.equals("102")){
                // Course notes need only the id, content and time; sheetId and noteId play no part
                // here.
                mImModel.addOrEditCourseNoteContent("1",id,content,time)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<Object>>() {
                            @Override
                            public void accept(BaseObjectDto<Object> response) throws Exception {
                                mView.showLoadData(response.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showLoadData("提交失败");
                            }
                        });
            }else if (type.equals("5")){
                // Only this branch forwards the type code itself as the first argument.
                mTiKuHomePageModel.addNoteContent(type,id,noteId,content,time)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseObjectDto<AddNoteResult>>() {
                            @Override
                            public void accept(BaseObjectDto<AddNoteResult> response) throws Exception {
                                if (response!=null){
                                    mView.showLoadData(response.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showLoadData("提交失败");
                            }
                        });
            }else {
                // Local saves report through a callback. Only this path hides the wait dialog. It
                // turns the Boolean result into a fixed success or failure message instead of a
                // server message.
                NoteHelper.INSTANCE.saveNote(type, id, noteId, content, time, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isSuccess) {
                        mView.hideDialog();
                        if (isSuccess){
                            mView.showLoadData("提交成功");
                        }else {
                            mView.showLoadData("提交失败");
                        }
                        return null;
                    }
                });
            }
        }
    }


}
