/*
 * Saves a note written on the comment screen, picking a save path from the caller's fromType.
 * writeNote checks the view's content and shows a toast if it is empty. For types 2 and 4 it saves
 * a single note through NoteHelper. For types 6 and 5 it puts the note in mList, turns the list
 * into JSON with Gson and posts it through the main model. That call runs on the io scheduler and
 * its result is observed on the main thread. A successful save on any path ends in addSuccess,
 * which tells the view.
 */
package com.lorlezo.lib_comment.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_comment.contract.CommentWriteNoteContract
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TempNoteData
import com.lorlezo.lib_model.help.NoteHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentWriteNotePresenter : BasePresenter<CommentWriteNoteContract.View>(), CommentWriteNoteContract.Presenter {

    private val mainModel = AllModelSingleton.getMainModel()
    private var note = ""

    /**
     * This list is reused across calls, so writeNote clears it first and each request sends only
     * the current note.
     */
    private val mList: ArrayList<TempNoteData> = arrayListOf()

    override fun writeNote(fromType: Int, id: String, comment_id: String) {
        if (mView.getContent().isEmpty()) {
            ToastUtils.showShort("请输入笔记内容")
        } else {
            mList.clear()
            // A fromType other than 2, 4, 5 or 6 matches no branch, so nothing is saved and the
            // view is never told.
            when (fromType) {
                2 -> addNote(TempNoteData(id, mView.getContent(), comment_id, "2", ""))
                4 -> addNote(TempNoteData(id, mView.getContent(), comment_id, "4", ""))
                6 -> {
                    mList.add(TempNoteData(id, mView.getContent(), comment_id, "6", ""))
                    addNoteOperationOrExamPoint(mList)
                }
                5 -> {
                    // Type 5 is sent with the type string "2" plus the view's sheet ID, and it
                    // goes to the sheet-note request instead of the comment-note one.
                    mList.add(TempNoteData(id, mView.getContent(), comment_id, "2", mView.getSheetID()))
                    addSheetCommentNote(mList)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun addSheetCommentNote(dataList: ArrayList<TempNoteData>) {
        // The payload is always a JSON array, even when it holds one note.
        val note = Gson().toJson(dataList)
        mainModel.addSheetCommentNote(note).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addSuccess()
                }, {
                    ToastUtils.showShort("笔记保存失败")
                })
    }

    @SuppressLint("CheckResult")
    private fun addNoteOperationOrExamPoint(dataList: ArrayList<TempNoteData>) {
        val note = Gson().toJson(dataList)
        mainModel.addCommentNote(note).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addSuccess()
                }, {
                    ToastUtils.showShort("笔记保存失败")
                })
    }

    @SuppressLint("CheckResult")
    private fun addNote(tempNoteData: TempNoteData) {
        // The callback gets a boolean; on false no toast is shown, unlike the failure handlers of
        // the two network paths.
        NoteHelper.saveNote(tempNoteData.type, tempNoteData.question_id, tempNoteData.comment_id, "", tempNoteData.content){
            if (it) {
                addSuccess()
            }
        }
    }

    private fun addSuccess() {
        mView.addSuccess()
    }

    private fun addNoteAnswerQuestion() {

    }

    private fun addNoteCircle() {

    }

    private fun addNoteExperience() {

    }

    override fun refresh() {

    }

}
