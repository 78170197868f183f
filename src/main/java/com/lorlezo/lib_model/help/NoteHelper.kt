/*
 * Serves note data for the question bank screens from two sources: MainModel network calls to
 * refresh, save and delete notes and to fetch a question, and local greenDAO queries over
 * TiKuNoteBean rows to list, count and group notes. Every local query is limited to the current
 * TiKuHelper.getUrlTiKuType() and picks a section by Source_type ("1", "2" or "3"), narrowed
 * further by year, unit and chapter columns. The async methods start from a model call or a
 * one-item Observable, map it on a background scheduler and call a success or failure callback on
 * the Android main thread. The synchronous helpers return distinct, non-empty parent chapter ids
 * or years, most of them sorted by their own comparator. saveTestChapterData and
 * getTestChapterData share one cached chapter tree under a single preferences key.
 */
package com.lorlezo.lib_model.help

import com.alibaba.android.arouter.utils.TextUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.HomeTestPointData
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean
import com.lorlezo.lib_model.bean.tiku.YearItemBean
import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * A Kotlin object, so one instance holds mainModel and the pending question-info subscription for
 * the whole process.
 */
object NoteHelper {

    /**
     * Taken from the singleton once, when NoteHelper is first used; every network call in this
     * object goes through it.
     */
    val mainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * Keeps only the latest getTestQuestionInfo request, so the next lookup can cancel it before
     * it delivers an outdated result.
     */
    private var pointInfoDispose: Disposable? = null

    /**
     * 首页整体笔记刷新
     */
    fun getAllNotes(result: (Boolean) -> Unit) {
        // When the user is not logged in, nothing is requested and result is never called.
        if (UserUtils.isOnlyLogin()) {
            // The same cacheTime value goes both to the request and to testMapMapper.
            val cacheTime = TiKuHelper.getTestMapCacheTime()
            val testMapObservable = mainModel.getTestMap(cacheTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(testMapMapper(cacheTime))

            val allNotesObservable = mainModel.getAllNotes()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(allNotesMapper)

            // concat subscribes to the test map stream first and to the all-notes stream only
            // after that one completes, so the reducer sees their values in that order. reduce
            // emits one merged value only after both finish. An error in either stream goes to
            // allNotesFailure. If neither stream emits anything, reduce completes empty and
            // neither callback runs.
            Observable.concat(testMapObservable, allNotesObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .reduce(mergeNotesReducer)
                .subscribe(allNotesSuccess(result), allNotesFailure(result))
        }
    }


    /**
     * 查询健康章节笔记数据
     */
    fun getHealthChapterNotesList(result: (ArrayList<SubjectItemBean>) -> Unit) {
        // The emitted 0 is only a trigger and is never read. healthMapper runs on an io thread,
        // and its list is delivered on the main thread.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(healthMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(healthSuccess(result), healthFailure(result))
    }

    /**
     * 查询模拟题笔记当前科目的章节信息
     */
    fun getChapterNotesList(isDisorder: Boolean, result: (ArrayList<SubjectItemBean>) -> Unit) {
        // isDisorder is bound into the mapper when this is called. Threading is the same as for
        // the health list.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(chapterMapper(isDisorder))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(chapterSuccess(result), chapterFailure(result))
    }


    /**
     * 查询历年真题单位笔记列表
     */
    fun getYearUnitNotesList(result: (ArrayList<SubjectItemBean>) -> Unit) {
        // Same trigger pattern: yearUnitMapper does the work off the main thread.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(yearUnitMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(yearUnitSuccess(result), yearUnitFailure(result))
    }


    /**
     * 根据章节ID查询笔记
     */
    fun getNotesListByCategory(
        type: String,
        chapter_id: String,
        year: String,
        page: Int,
        pageSize: Int,
        keywords: String?
    ): ArrayList<TIKuNoteBean> {
        // A null keyword becomes an empty string, giving the pattern "%%", which LIKE matches for
        // any non-null content. "abc" becomes "%abc%", a contains-match anywhere in Content.
        val keyString = keywords ?: ""
        val keywordsString = "%$keyString%"
        // type picks the section. "0" is source 1 with empty year and unit. "1" is source 1
        // matched on Chapter_disorder_id, with no year or unit filter. "2" is source 1 with both
        // year and unit set. "3" is source 2 and "4" is source 3. Rows come newest Time first, and
        // page starts at zero, so page 2 with pageSize 20 skips 40 rows and returns up to 20. Any
        // other type gives null.
        val queryList = when (type) {
            "0" ->
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                    .where(
                        TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                        TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                        TiKuNoteBeanDao.Properties.Chapter_id.eq(chapter_id),
                        TiKuNoteBeanDao.Properties.Year.eq(""),
                        TiKuNoteBeanDao.Properties.Unit.eq(""),
                        TiKuNoteBeanDao.Properties.Content.like(keywordsString)
                    )
                    .orderDesc(TiKuNoteBeanDao.Properties.Time)
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .list()
            "1" ->
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                    .where(
                        TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                        TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                        TiKuNoteBeanDao.Properties.Chapter_disorder_id.eq(chapter_id),
                        TiKuNoteBeanDao.Properties.Content.like(keywordsString)
                    )
                    .orderDesc(TiKuNoteBeanDao.Properties.Time)
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .list()
            "2" ->
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                    .where(
                        TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                        TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                        TiKuNoteBeanDao.Properties.Chapter_id.eq(chapter_id),
                        TiKuNoteBeanDao.Properties.Year.notEq(""),
                        TiKuNoteBeanDao.Properties.Unit.notEq(""),
                        TiKuNoteBeanDao.Properties.Content.like(keywordsString)
                    )
                    .orderDesc(TiKuNoteBeanDao.Properties.Time)
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .list()
            "3" ->
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                    .where(
                        TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                        TiKuNoteBeanDao.Properties.Source_type.eq("2"),
                        TiKuNoteBeanDao.Properties.Chapter_id.eq(chapter_id),
                        TiKuNoteBeanDao.Properties.Content.like(keywordsString)
                    )
                    .orderDesc(TiKuNoteBeanDao.Properties.Time)
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .list()
            "4" ->
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
                    .where(
                        TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                        TiKuNoteBeanDao.Properties.Source_type.eq("3"),
                        TiKuNoteBeanDao.Properties.Chapter_id.eq(chapter_id),
                        TiKuNoteBeanDao.Properties.Content.like(keywordsString)
                    )
                    .orderDesc(TiKuNoteBeanDao.Properties.Time)
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .list()
            else -> null
        }

        // A null result (unknown type) and an empty result both return a new empty list, so
        // callers never receive null.
        return if (!queryList.isNullOrEmpty()) {
            val list: ArrayList<TIKuNoteBean> = arrayListOf()
            // Rows are copied in query order, so the newest-first order is kept.
            queryList.forEach {
                // Only "1" to "5" keep their own number. Any other or null type is shown as TYPE_Q.
                val questionType = when (it.type) {
                    "1" -> TIKuNoteBean.TYPE_Q
                    "2" -> TIKuNoteBean.TYPE_Q_C
                    "3" -> TIKuNoteBean.TYPE_B
                    "4" -> TIKuNoteBean.TYPE_B_C
                    "5" -> TIKuNoteBean.TYPE_D_P
                    else -> TIKuNoteBean.TYPE_Q
                }
                // The raw type string is passed along next to the derived view type, so both stay
                // available on the bean.
                list.add(
                    TIKuNoteBean(
                        questionType,
                        it.id,
                        it.question_id,
                        it.content,
                        it.type,
                        it.comment_id,
                        it.ctime,
                        it.comment_content,
                        it.comment_img
                    )
                )
            }
            list
        } else {
            arrayListOf()
        }
    }


    /**
     * 加载历年真题文件夹及章节
     */
    fun getYearNotesList(result: (ArrayList<YearItemBean>) -> Unit) {
        // Same trigger pattern; the result is a list of YearItemBean rather than subject items.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(yearMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(yearSuccess(result), yearFailure(result))
    }

    /**
     * 查询试根笔记章节列表
     */
    fun getTestNotesList(result: (ArrayList<SubjectItemBean>) -> Unit) {
        // Same trigger pattern; testMapper builds the list off the main thread.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(testMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(testSuccess(result), testFailure(result))
    }

    /**
     * 根据题目ID查询题目
     */
    fun getTestQuestionInfo(id: String, result: (EssentialBean) -> Unit) {
        // Cancelling the previous request first means that, when calls overlap, only the callback
        // for the latest id runs.
        pointInfoDispose?.dispose()
        // The current night-mode state is sent with each request as the string "1" or "0".
        val isNight = if (NightModeUtil.isNightMode()) "1" else "0"
        pointInfoDispose = mainModel.getPointInfo(isNight, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pointInfoSuccess(result), pointInfoFailure(result))
    }

    /**
     * 根据二级目录ID统计笔记数
     */
    internal fun getTestNoteCountByParentId(chapter_parent_id: String): Long {
        // Counts source 2 rows under one second-level chapter id within the current app type. An
        // id with no notes gives 0.
        return SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("2"),
                TiKuNoteBeanDao.Properties.Chapter_parent_id.eq(chapter_parent_id)
            )
            .count()
    }

    /**
     * 根据三级目录ID统计笔记数
     */
    internal fun getTestNoteCountByChapterId(chapter_id: String): Long {
        // Same filter as the parent count, but matched on the third-level Chapter_id.
        return SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("2"),
                TiKuNoteBeanDao.Properties.Chapter_id.eq(chapter_id)
            )
            .count()
    }


    /**
     * 缓存试根章节数据
     */
    fun saveTestChapterData(testCenterBeanList: ArrayList<HomeTestPointData>?) {
        // A null list leaves the cache as it is. An empty list stores an empty list and so
        // replaces the old cache.
        testCenterBeanList?.let {
            val saveDataList = arrayListOf<TestCenterCateChapterBean>()
            // Each item and its chapter_list are rebuilt as TestCenterCateChapterBean objects, the
            // type that getTestChapterData casts the cache back to.
            testCenterBeanList.forEach {
                val id = it.id
                val chapter_id = it.chapter_id
                val title = it.title
                val sort = it.sort
                val layer = it.layer
                val total_num = it.total_num
                val chapter_list = arrayListOf<TestCenterCateChapterBean.ChapterListBean>()
                it.chapter_list.forEach {
                    chapter_list.add(
                        TestCenterCateChapterBean.ChapterListBean(
                            it.chapter_id,
                            it.cate_id,
                            it.title,
                            it.cate_id
                        )
                    )
                }
                saveDataList.add(
                    TestCenterCateChapterBean(
                        id,
                        chapter_id,
                        title,
                        sort,
                        layer,
                        total_num,
                        chapter_list
                    )
                )
            }
            // This key must stay the same as the one read in getTestChapterData.
            SharedPreferencesUtil.getInstance().putObject(
                "TEST_CENTER_CHAPTER_DATA",
                saveDataList
            )
        }
    }

    /**
     * 读取缓存的试根章节数据
     */
    internal fun getTestChapterData(): java.util.ArrayList<TestCenterCateChapterBean>? {
        // Returns null when nothing was ever saved under this key.
        val stored = SharedPreferencesUtil.getInstance().getObject("TEST_CENTER_CHAPTER_DATA")
            return if (stored != null) {
            try {
                // The cast checks only that the stored object is an ArrayList; the element type is
                // not checked here. A value of any other class throws, and the exception is logged
                // and turned into null.
                stored as java.util.ArrayList<TestCenterCateChapterBean>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }


    /**
     * 查询模拟题所有二级章节
     */
    internal fun getChapterParentFromNote(isDisorder: Boolean): List<String> {
        // Rows are ordered descending by whichever parent column isDisorder selects. The loop
        // below keeps the order in which ids are first seen, and the comparator then decides the
        // final order.
        val queryList = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                TiKuNoteBeanDao.Properties.Year.eq("0")
            )
            .orderDesc(if (isDisorder) TiKuNoteBeanDao.Properties.Chapter_disorder_parent_id else TiKuNoteBeanDao.Properties.Chapter_parent_id)
            .build()
            .list()
        val list: MutableList<String> = mutableListOf()
        queryList?.forEach {
            // isDisorder decides whether ids are collected from the disorder parent column or the
            // normal one, matching the column used for ordering.
            val chapterDisorder = if (isDisorder) {
                it.chapter_disorder_parent_id
            } else {
                it.chapter_parent_id
            }
            // Empty and repeated ids are skipped. For example, rows with parent ids A, A, B and
            // empty give [A, B].
            if (!TextUtils.isEmpty(chapterDisorder) && !list.contains(chapterDisorder)) {
                list.add(chapterDisorder)
            }
        }
        // If the comparator throws, the exception is logged and the list is returned as it stands
        // instead of failing the call.
        try {
            // Lists with zero or one id skip the comparator.
            if (list.size > 1) Collections.sort(list, chapterParentComparator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * 查询健康章节所有二级章节
     */
    internal fun getHealthChapterParentFromNote(): List<String> {
        // Selects the same rows as type "0" in getNotesListByCategory: source 1 with empty year
        // and unit.
        val queryList = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                TiKuNoteBeanDao.Properties.Year.eq(""),
                TiKuNoteBeanDao.Properties.Unit.eq("")
            )
            .orderDesc(TiKuNoteBeanDao.Properties.Chapter_parent_id)
            .build()
            .list()
        val list: MutableList<String> = mutableListOf()
        queryList?.forEach {
            // Same dedupe rule: only the first of each non-empty parent id is kept.
            if (!TextUtils.isEmpty(it.chapter_parent_id) && !list.contains(it.chapter_parent_id)) {
                list.add(it.chapter_parent_id)
            }
        }
        try {
            // Sorted with its own health comparator; a failure is logged and the list is returned
            // unsorted.
            if (list.size > 1) Collections.sort(list, healthChapterParentComparator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 查询真题所有二级章节
     */
    internal fun getYearParentChapterIdFromNote(): List<String> {
        // Selects the same rows as type "2" in getNotesListByCategory: source 1 with both year and
        // unit set.
        val queryList = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                TiKuNoteBeanDao.Properties.Year.notEq(""),
                TiKuNoteBeanDao.Properties.Unit.notEq("")
            )
            .orderDesc(TiKuNoteBeanDao.Properties.Chapter_parent_id)
            .build()
            .list()
        val list: MutableList<String> = mutableListOf()
        queryList?.forEach {
            if (!TextUtils.isEmpty(it.chapter_parent_id) && !list.contains(it.chapter_parent_id)) {
                list.add(it.chapter_parent_id)
            }
        }
        try {
            // Sorted with its own comparator; a failure is logged and the list is returned as it
            // stands.
            if (list.size > 1) Collections.sort(list, yearParentChapterIdComparator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * 查询历年真题所有年份文件夹
     */
    internal fun getAllYearList(): List<String> {
        // Covers all source 1 rows. Year is a string column, so the descending order is by text,
        // not by number, and no comparator runs afterwards.
        val queryList = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("1")
            )
            .orderDesc(TiKuNoteBeanDao.Properties.Year)
            .build()
            .list()
        val list: MutableList<String> = mutableListOf()
        queryList?.forEach {
            // Rows with an empty year add no entry, and each year appears once, in the order it is
            // first seen.
            if (!TextUtils.isEmpty(it.year) && !list.contains(it.year)) {
                list.add(it.year)
            }
        }
        return list
    }


    /**
     * 查询试根所有二级章节
     */
    internal fun getTestParentIdList(): List<String> {
        // Source 2 rows, the same section the two count methods above query.
        val queryList = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(
                TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                TiKuNoteBeanDao.Properties.Source_type.eq("2")
            )
            .orderDesc(TiKuNoteBeanDao.Properties.Chapter_parent_id)
            .build()
            .list()
        val list: MutableList<String> = mutableListOf()
        queryList?.forEach {
            // Only the first of each non-empty parent id is kept before sorting.
            if (!TextUtils.isEmpty(it.chapter_parent_id) && !list.contains(it.chapter_parent_id)) {
                list.add(it.chapter_parent_id)
            }
        }
        try {
            if (list.size > 1) Collections.sort(list, testParentIdComparator())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }


    /**
     * 添加或修改笔记
     */
    fun saveNote(type: String, question_id: String, comment_id: String, note_id: String, content: String, result: (Boolean) -> Unit) {
        // One call handles both adding and editing; all arguments go to the model unchanged. The
        // request runs on io, and saveSuccess or saveFailure runs on the main thread.
        mainModel.addNoteContent(type, question_id, comment_id, note_id, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(saveSuccess(result), saveFailure(result))
    }



    /**
     * 删除笔记
     */
    fun deleteNote(type: String, note_id: String, result: (Boolean) -> Unit) {
        // note_id is also given to deleteSuccess, so the success handler receives the id of the
        // note that was cleared.
        mainModel.clearBatch(type, note_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(deleteSuccess(note_id, result), deleteFailure(result))
    }



}
