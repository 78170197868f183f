/*
 * Keeps the local question bank and the user's answer, wrong-answer and collection records in step
 * with the server, always for the question-bank type given by TiKuHelper. commitQuestionHistory
 * starts a fixed chain: upload cached answers, then cached wrong answers, then cached collections,
 * then updateUserData, which pulls all three record kinds back and rewrites the local tables
 * before running the caller's callback. Each upload step clears its cache rows only after the
 * server accepts them, and moves on to the next step on success and on failure, so the callback is
 * still reached. Question and option rows live in daoSession, user records in userDaoSession.
 * updateQuestion and deleteQuestionByQuestionId keep those user records consistent when questions
 * are replaced or removed.
 */
package com.lorlezo.lib_model.help

import android.annotation.SuppressLint

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionBeanDao
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao
import com.lorlezo.lib_model.greendao.gen.UserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerCacheBeanDao
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

object SQLTiKuHelper {
    /**
     * Obtained from AllModelSingleton when the object is first used; all four upload and download
     * calls below go through it.
     */
    internal var model: MainModel = AllModelSingleton.getMainModel()

    /**
     * 提交做题记录
     */
    fun commitQuestionHistory(lis: () -> Unit) {
        // Without a connection or a login nothing is uploaded or downloaded and lis runs at once,
        // so the cache tables keep their rows for a later call.
        if (NetworkUtils.isConnected() && UserUtils.isOnlyLogin()) {
            addUserAnswerRecord(lis)
        } else {
            lis()
        }
    }

    /**
     * 提交做题记录
     */
    @SuppressLint("CheckResult")
    private fun addUserAnswerRecord(lis: () -> Unit) {
        val daoSession = SqLiteHelper.getInstance().userDaoSession
        // Only cache rows of the current bank type are sent; rows of other types stay in the
        // cache.
        val list = daoSession.userAnswerCacheBeanDao.queryBuilder().where(
                UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).build().list()
        if (list != null && list.size > 0) {
            val toJson = GsonUtils.toJson(list)
            // The whole list goes to the server as one JSON array in a single request.
            model.addUserAnswerRecord(toJson, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // After the server accepts the upload, every cached answer row of the
                        // current type is deleted, and the chain moves on to wrong answers.
                        val daoSession = SqLiteHelper.getInstance().userDaoSession
                        daoSession.userAnswerCacheBeanDao.queryBuilder().where(
                                UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete().executeDeleteWithoutDetachingEntities()
                        addWrongAnswerRecord(lis)
                    }, {
                        // On failure the cache is kept, so the same rows are sent again next time,
                        // and the chain still continues so lis is reached.
                        LogUtils.eTag("addUserAnswerRecord fail $toJson", it)
                        addWrongAnswerRecord(lis)
                    })
        } else {
            addWrongAnswerRecord(lis)
        }
    }


    /**
     * 添加错题记录
     */
    @SuppressLint("CheckResult")
    private fun addWrongAnswerRecord(lis: () -> Unit) {
        val daoSession = SqLiteHelper.getInstance().userDaoSession
        val list = daoSession.wrongAnswerCacheBeanDao.queryBuilder().where(
                WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).build().list()
        if (list != null && list.size > 0) {
            val toJson = GsonUtils.toJson(list)
            // There is no observeOn here, so the callbacks below, and the collection upload they
            // start, begin on the io scheduler's thread.
            model.addWrongAnswerRecord(toJson, "")
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        val daoSession = SqLiteHelper.getInstance().userDaoSession
                        daoSession.wrongAnswerCacheBeanDao.queryBuilder().where(
                                WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete().executeDeleteWithoutDetachingEntities()
                        addCollectAnswerRecord(lis)
                    }, {
                        LogUtils.eTag("addWrongAnswerRecord fail $toJson", it)
                        addCollectAnswerRecord(lis)
                    })
        } else {
            addCollectAnswerRecord(lis)
        }
    }

    /**
     * 添加收藏记录
     */
    @SuppressLint("CheckResult")
    private fun addCollectAnswerRecord(lis: () -> Unit) {
        val daoSession = SqLiteHelper.getInstance().userDaoSession
        val list = daoSession.collectionQuestionCacheBeanDao.queryBuilder().where(
                CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).build().list()
        if (list != null && list.size > 0) {
            val toJson = GsonUtils.toJson(list)
            // Third and last upload step; both outcomes lead to updateUserData.
            model.addCollection(toJson, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val daoSession = SqLiteHelper.getInstance().userDaoSession
                        daoSession.collectionQuestionCacheBeanDao.queryBuilder().where(
                                CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete().executeDeleteWithoutDetachingEntities()
                        updateUserData(lis)
                    }, {
                        LogUtils.eTag("addCollectAnswerRecord fail $toJson", it)
                        updateUserData(lis)
                    })
        } else {
            updateUserData(lis)
        }
    }

    /**
     * 拉取答题、收藏、错题记录并覆盖本地记录
     */
    @SuppressLint("CheckResult")
    fun updateUserData(lis: () -> Unit) {
        // zip emits only after all three requests succeed, so the local record tables are cleared
        // and refilled only when every list has arrived; if any request fails the error callback
        // runs and apply is never called.
        Observable.zip(
                model.getUserAnswerRecord(TiKuHelper.getUrlTiKuType()),
                model.getCollection(TiKuHelper.getUrlTiKuType(), "0"),
                model.getWrongAnswerRecord(TiKuHelper.getUrlTiKuType(), "0"),
                object:Function3<List<UserAnswerCacheBean>, List<CollectionQuestionCacheBean>, List<WrongAnswerCacheBean>, Boolean>  {
                    override fun apply(userAnswers: List<UserAnswerCacheBean>, collections: List<CollectionQuestionCacheBean>, wrongAnswers: List<WrongAnswerCacheBean>): Boolean {
                        val dao = SqLiteHelper.getInstance().userDaoSession
                        // All three synced tables of the current type are emptied first, so
                        // afterwards they hold exactly what the server returned, minus rows whose
                        // question is not stored locally.
                        dao.userAnswerBeanDao.queryBuilder().where(
                                UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                        val dao2 = SqLiteHelper.getInstance().userDaoSession
                        dao2.wrongAnswerBeanDao.queryBuilder().where(
                                WrongAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                        val dao3 = SqLiteHelper.getInstance().userDaoSession
                        dao3.collectionQuestionBeanDao.queryBuilder().where(
                                CollectionQuestionBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()))
                                .buildDelete().executeDeleteWithoutDetachingEntities()
                        // Each server row is kept only if its question exists locally for the
                        // current type; rows for unknown questions are dropped silently.
                        if (!userAnswers.isEmpty()){
                            userAnswers.forEach {
                                val question = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder()
                                        .where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                                                QuestionBeanDao.Properties.Question_id.eq(it.question_id)).build().unique()
                                if (question != null){
                                    val daoSession = SqLiteHelper.getInstance().userDaoSession
                                    // Correctness is recomputed locally: if the row's answer
                                    // equals the question's answer the record is stored with "1",
                                    // any difference gives "0", ignoring what the server said.
                                    daoSession.userAnswerBeanDao.insertOrReplace(UserAnswerBean(it, "1", question.question_type,
                                            if (it.answer == question.answer) "1" else "0", question.chapter_parent_id,
                                            question.chapter_id, question.year, question.number))
                                }
                            }
                        }
                        if (!collections.isEmpty()) {
                            collections.forEach {
                                val question = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                                        QuestionBeanDao.Properties.Question_id.eq(it.question_id)).build().unique()
                                if (question != null){
                                    val userDaoSession = SqLiteHelper.getInstance().userDaoSession
                                    // The collection row is built from the local question, not
                                    // from the server row, so it carries the current question
                                    // data.
                                    userDaoSession.collectionQuestionBeanDao.insertOrReplace(CollectionQuestionBean(question))
                                }
                            }
                        }
                        if (!wrongAnswers.isEmpty()) {
                            wrongAnswers.forEach {
                                val question = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                                        QuestionBeanDao.Properties.Question_id.eq(it.question_id)).build().unique()
                                if (question != null){
                                    val userDaoSession = SqLiteHelper.getInstance().userDaoSession
                                    userDaoSession.wrongAnswerBeanDao.insertOrReplace(WrongAnswerBean("1",it,question))
                                }
                            }
                        }
                        // The combined value is always true; the subscriber ignores it and only
                        // uses the success or error signal.
                        return true
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Notes are fetched with an empty callback before control returns to the
                    // caller.
                    NoteHelper.getAllNotes {  }
                    lis()
                }, {
                    // The toast reads that the answer record update failed; lis still runs. An
                    // exception thrown inside apply also lands here, after any deletes that had
                    // already run.
                    ToastUtils.showShort("答题记录更新失败")
                    lis()
                })
    }

    /**
     * 删除题目及相关记录
     */
    fun deleteQuestionByQuestionId(questionId: String?) {
        // A null id does nothing, for question data and user records alike.
        if (questionId != null){
            // Options are removed first, by the same type and question id that updateQuestion
            // stamps on them.
            SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(
                    OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                    OptionBeanDao.Properties.Question_id.eq(questionId)
            ).buildDelete().executeDeleteWithoutDetachingEntities()
            SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(
                    QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                    QuestionBeanDao.Properties.Question_id.eq(questionId)
            ).buildDelete().executeDeleteWithoutDetachingEntities()
            // User records are only touched when logged in; both the synced tables and the upload
            // caches are cleared for all three record kinds, so a deleted question is neither
            // shown nor uploaded later.
            if (UserUtils.isOnlyLogin()) {
                SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.queryBuilder().where(
                        UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        UserAnswerBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.queryBuilder().where(
                        UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        UserAnswerCacheBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                SqLiteHelper.getInstance().userDaoSession.wrongAnswerBeanDao.queryBuilder().where(
                        WrongAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        WrongAnswerBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                SqLiteHelper.getInstance().userDaoSession.wrongAnswerCacheBeanDao.queryBuilder().where(
                        WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        WrongAnswerCacheBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                SqLiteHelper.getInstance().userDaoSession.collectionQuestionBeanDao.queryBuilder().where(
                        CollectionQuestionBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        CollectionQuestionBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
                SqLiteHelper.getInstance().userDaoSession.collectionQuestionCacheBeanDao.queryBuilder().where(
                        CollectionQuestionCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                        CollectionQuestionCacheBeanDao.Properties.Question_id.eq(questionId)
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
        }
    }

    /**
     * 更新题目并，更新用户答题记录
     */
    fun updateQuestion(questionList: List<QuestionBean>?) {
        // A null list changes nothing.
        if (questionList != null) {
            // Options from every question are gathered here and written in one batch at the end.
            val optionList = ArrayList<OptionBean>()
            for (index in 0 until questionList.size) {
                val question = questionList[index]
                if (question != null) {
                    // The type must be set before the update*CacheLocal calls below, because they
                    // filter on question.questionTiType; it is also the type the question is
                    // stored with.
                    question.questionTiType = TiKuHelper.getTiKuType()
                    // Old options of this question are deleted right away, so options missing from
                    // the new data do not linger once the new batch is written.
                    SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(
                                    OptionBeanDao.Properties.Question_id.eq(question.question_id),
                                    OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType())
                            ).buildDelete().executeDeleteWithoutDetachingEntities()
                    if (question.option != null) {
                        for (i in 0 until question.option.size) {
                            // Each option gets the question's id and type so the delete filters
                            // here and in deleteQuestionByQuestionId can find it.
                            val option: OptionBean = question.option[i]
                            option.questionTiType = TiKuHelper.getTiKuType()
                            option.question_id = question.question_id
                            optionList.add(option)
                        }
                    }
                    // Existing user records are re-scored and refreshed against the new question
                    // data only for a logged-in user.
                    if (UserUtils.isOnlyLogin()) {
                        updateAnswerRecordCacheLocal(question)
                        updateWrongAnswerRecordCacheLocal(question)
                        updateCollectionCacheLocal(question)
                    }
                }
            }
            // Options are written before questions; each call is its own transaction, so the two
            // are not atomic together.
            SqLiteHelper.getInstance().daoSession.optionBeanDao.insertOrReplaceInTx(optionList)
            SqLiteHelper.getInstance().daoSession.questionBeanDao.insertOrReplaceInTx(questionList)
        }
    }

    /**
     * 更新答题记录
     */
    private fun updateAnswerRecordCacheLocal(question: QuestionBean) {
        // Looks up the cached, not yet uploaded, answer for this question and type.
        var it = SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.queryBuilder().where(
            UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(question.questionTiType),
            UserAnswerCacheBeanDao.Properties.Question_id.eq(question.question_id)).unique()
        if (it != null) {
            // is_right is re-derived from the new correct answer and written only when it changed,
            // e.g. stored "0" with the answers now equal becomes "1".
            val isRight = if ((question.answer == it!!.answer)) "1" else "0"
            if (it!!.is_right != isRight) {
                it!!.is_right = isRight
                SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.insertOrReplace(it)
            }
        }
        // The synced answer record, if present, is rebuilt rather than patched.
        var bean = SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.queryBuilder()
            .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(question.questionTiType),
            UserAnswerBeanDao.Properties.Question_id.eq(question.question_id)).unique()
        if (bean != null) {
            val isRight = if ((question.answer == bean!!.user_answer)) "1" else "0"
            // Only user_answer is taken from the old record; null is passed as the first argument,
            // and type, question type, chapters, year and number come from the new question and
            // current bank type.
            val userAnswerBean = UserAnswerBean(
                    null, question.question_id, TiKuHelper.getTiKuType(), question.question_type,
                    bean!!.user_answer, isRight, question.chapter_id, question.chapter_parent_id,
                    question.year, question.number)
            SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.insertOrReplace(userAnswerBean)
        }
    }

    /**
     * 更新错题记录
     */
    private fun updateWrongAnswerRecordCacheLocal(question: QuestionBean) {
        // Looks up the cached wrong-answer row for this question and type.
        var it = SqLiteHelper.getInstance().userDaoSession.wrongAnswerCacheBeanDao.queryBuilder()
                .where(WrongAnswerCacheBeanDao.Properties.Question_ti_type.eq(question.questionTiType),
                        WrongAnswerCacheBeanDao.Properties.Question_id.eq(question.question_id)).unique()
        if (it != null) {
            val isRight = if ((question.answer == it!!.answer)) "1" else "0"
            // wrong_count must hold an integer string, since toInt() throws otherwise.
            val count = it.wrong_count.toInt()
            // The count only goes down when the stored answer now matches and the count is above
            // 1: "3" becomes "2", while "1" stays "1" and the row is left unwritten.
            if (isRight == "1" && count > 1) {
                it.wrong_count = "" + count.minus(1)
                SqLiteHelper.getInstance().userDaoSession.wrongAnswerCacheBeanDao.insertOrReplace(it)
            }
        }
        var bean = SqLiteHelper.getInstance().userDaoSession.wrongAnswerBeanDao.queryBuilder()
            .where(WrongAnswerBeanDao.Properties.Question_ti_type.eq(question.questionTiType),
            WrongAnswerBeanDao.Properties.Question_id.eq(question.question_id)).unique()
        if (bean != null) {
            // The synced wrong-answer record is rebuilt from the new question, keeping only the
            // stored answer and wrong_count and recomputing isRight.
            val isRight = if ((question.answer == bean.answer)) "1" else "0"
            val wrongAnswerBean = WrongAnswerBean(
                    null, question.question_id, TiKuHelper.getTiKuType(), question.question_type, bean!!.answer,
                    isRight, question.chapter_id, question.chapter_parent_id, question.year, question.is_high_test,
                    question.s_num, question.number_number, bean.wrong_count, question.number, "1")
            SqLiteHelper.getInstance().userDaoSession.wrongAnswerBeanDao.insertOrReplace(wrongAnswerBean)
        }
    }

    /**
     * 更新收藏
     */
    private fun updateCollectionCacheLocal(question: QuestionBean) {
        // Only a question that is already collected is refreshed; the existing row is replaced by
        // a new one built from the updated question, and questions not collected are never added
        // here.
        var bean = SqLiteHelper.getInstance().userDaoSession.collectionQuestionBeanDao.queryBuilder()
                .where(CollectionQuestionBeanDao.Properties.Question_ti_type.eq(question.questionTiType),
                        CollectionQuestionBeanDao.Properties.Question_id.eq(question.question_id)).unique()
        if (bean != null) {
            SqLiteHelper.getInstance().userDaoSession.collectionQuestionBeanDao.insertOrReplace(CollectionQuestionBean(question))
        }
    }
}
