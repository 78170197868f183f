/*
 * Loads and deletes notes for the notes list screen, routing each call by a type code the same way
 * the note editor does. "101" uses sheet-note endpoints and "102" uses course-note endpoints
 * through the IM model. Other codes use the question-bank endpoint for loading and NoteHelper for
 * deleting. Results reach the view through showNoteData for lists and showCode for outcomes, where
 * "202" marks any failure. Paging is left to the caller, which passes current_id and size on each
 * request.
 */
package com.lorlezo.module_tiku.presenter;

import android.annotation.SuppressLint;

import com.lorlezo.health.model.AllModelSingleton;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_common.bean.BaseObjectDto;
import com.lorlezo.lib_common.utils.NightModeUtil;
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean;
import com.lorlezo.lib_model.help.NoteHelper;
import com.lorlezo.lib_model.model.IMModel;
import com.lorlezo.lib_model.util.SharePreferencesUserUtil;
import com.lorlezo.module_tiku.contract.TiKuWriteNotesContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class TiKuWriteNotesPresenter extends BasePresenter<TiKuWriteNotesContract.View> implements TiKuWriteNotesContract.Presenter {

    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();
    IMModel mImModel = AllModelSingleton.INSTANCE.getIMModel();

    @Override
    public void refresh() {

    }

    /**
     * 获取笔记列表
     */
    @SuppressLint("CheckResult")
    @Override
    public void getDataBatch(String app_type,@NotNull String extra,String id,int current_id,int size,@NotNull String filter_tag) {
        //获取考试科目
        String ti_ku_type = SharePreferencesUserUtil.getInstance().getValue("ti_ku_type","health");
        // The stored bank type defaults to "health", and any other stored value maps to "Xueshuo".
        // Only the final branch sends this value.
        String app_type1= ti_ku_type.equals("health")?"health":"Xueshuo";
        if (app_type.equals("101")){
            // Sheet notes take the sheet id from the view, not from a parameter. The night-mode
            // flag is sent as "1" or "0", and the last two arguments are fixed as empty and "0".
            mTiKuHomePageModel.getMySheetBatch(mView.getSheetId(),id,NightModeUtil.isNightMode()?"1":"0",current_id,size,"","0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> response) throws Exception {
                            // A null result is dropped silently, so the view gets neither data nor
                            // a failure code.
                            if (response!=null){
                                mView.showNoteData(response);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Every load error reports "202", the same code clearBatch uses for
                            // failure, so the view can handle both alike.
                            mView.showCode("202");
                        }
                    });
        }else if (app_type.equals("102")){
            // Course notes are paged with the same current_id and size, with fixed "0" and "1" as
            // the last two arguments.
            mImModel.getCourseDetailBatch(id,NightModeUtil.isNightMode()?"1":"0",current_id,size,"0","1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> tiKuNoteBeans) throws Exception {
                            mView.showNoteData(tiKuNoteBeans);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCode("202");
                        }
                    });
        }else {
            // Any other code is itself passed to getBatch, along with the mapped bank type,
            // night-mode flag, id, paging values and filter_tag.
            mTiKuHomePageModel.getBatch(app_type1,
                    app_type,
                    NightModeUtil.isNightMode()?"1":"0",id,
                    current_id,
                    size,
                    filter_tag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TIKuNoteBean>>() {
                        @Override
                        public void accept(List<TIKuNoteBean> response) throws Exception {
                            if (response!=null){
                                mView.showNoteData(response);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCode("202");
                        }
                    });
        }

    }

    /**
     * @param type
     *          删除笔记列表
     *          id    笔记id
     *
     */
    @SuppressLint("CheckResult")
    @Override
    public void clearBatch(String type, String id) {
        // In the two server branches the response's own code is forwarded unchanged, so the view
        // sees whatever code the server returned, not only "200" or "202".
        if (type.equals("101")){
            // Sheet notes are deleted with a fixed "1" before the id; course notes put "1" after
            // it.
            mTiKuHomePageModel.clearSheetBatch("1",id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> response) throws Exception {
                            if (response!=null){
                                mView.showCode(response.getCode());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCode("202");
                        }
                    });
        }else if (type.equals("102")){
            mImModel.clearCourseNote(id,"1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseObjectDto<Object>>() {
                        @Override
                        public void accept(BaseObjectDto<Object> baseObjectDto) throws Exception {
                            mView.showCode(baseObjectDto.getCode());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.showCode("202");
                        }
                    });
        }else {
            // Local notes are deleted through NoteHelper. Its Boolean result is turned into the
            // same "200" and "202" codes the view gets from the server paths.
            NoteHelper.INSTANCE.deleteNote(type, id, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean success) {
                    if (success){
                        mView.showCode("200");
                    }else {
                        mView.showCode("202");
                    }
                    return null;
                }
            });
        }

    }

}
