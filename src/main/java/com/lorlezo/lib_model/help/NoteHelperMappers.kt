package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.note.AddNoteResult
import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.lib_model.bean.tiku.YearItemBean
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao
import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.greenrobot.greendao.query.WhereCondition

/*
 * The steps NoteHelper chains together: mappers that build the note folders from the local note
 * table, the consumers that hand results to its callbacks, and the orders of the folders.
 */

internal fun testMapMapper(cacheTime: String) = SaveTestMapMapper(cacheTime)

internal val allNotesMapper = SaveAllNotesMapper

/**
 * Both the test map and the notes must have been stored for the refresh to count as done.
 */
internal val mergeNotesReducer = BiFunction<Boolean, Boolean, Boolean> { first, second -> first && second }

internal fun allNotesSuccess(result: (Boolean) -> Unit) = GetAllNotesConsumer(result)

internal fun allNotesFailure(result: (Boolean) -> Unit) = failure { result(false) }

internal fun chapterMapper(isDisorder: Boolean) = GetChapterNotesListMapper(isDisorder)

internal fun chapterSuccess(result: (ArrayList<SubjectItemBean>) -> Unit) = Consumer<ArrayList<SubjectItemBean>> { result(it) }

internal fun chapterFailure(result: (ArrayList<SubjectItemBean>) -> Unit) = failure { result(arrayListOf()) }

/**
 * Folders of the chapter notes: notes of source 1 with neither year nor unit, under their parent
 * chapters.
 */
internal val healthMapper = Function<Int, ArrayList<SubjectItemBean>> {
    chapterFolders(NoteHelper.getHealthChapterParentFromNote()) { parentId ->
        noteQuery(TiKuNoteBeanDao.Properties.Source_type.eq("1"), TiKuNoteBeanDao.Properties.Year.eq(""),
                TiKuNoteBeanDao.Properties.Unit.eq(""), TiKuNoteBeanDao.Properties.Chapter_parent_id.eq(parentId))
    }
}

internal fun healthSuccess(result: (ArrayList<SubjectItemBean>) -> Unit) = Consumer<ArrayList<SubjectItemBean>> { result(it) }

internal fun healthFailure(result: (ArrayList<SubjectItemBean>) -> Unit) = failure { result(arrayListOf()) }

/**
 * Folders of the past-paper unit notes: notes of source 1 with a year and a unit, under their
 * parent chapters.
 */
internal val yearUnitMapper = Function<Int, ArrayList<SubjectItemBean>> {
    chapterFolders(NoteHelper.getYearParentChapterIdFromNote()) { parentId ->
        noteQuery(TiKuNoteBeanDao.Properties.Source_type.eq("1"), TiKuNoteBeanDao.Properties.Year.notEq(""),
                TiKuNoteBeanDao.Properties.Unit.notEq(""), TiKuNoteBeanDao.Properties.Chapter_parent_id.eq(parentId))
    }
}

internal fun yearUnitSuccess(result: (ArrayList<SubjectItemBean>) -> Unit) = Consumer<ArrayList<SubjectItemBean>> { result(it) }

internal fun yearUnitFailure(result: (ArrayList<SubjectItemBean>) -> Unit) = failure { result(arrayListOf()) }

/**
 * One folder per year that has notes, newest year first, with its note count.
 */
internal val yearMapper = Function<Int, ArrayList<YearItemBean>> {
    val list = ArrayList<YearItemBean>()
    for (year in NoteHelper.getAllYearList()) {
        val count = noteQuery(TiKuNoteBeanDao.Properties.Source_type.eq("1"), TiKuNoteBeanDao.Properties.Year.eq(year)).size
        val item = YearItemBean()
        item.year = year
        item.number = count
        list.add(item)
    }
    list
}

internal fun yearSuccess(result: (ArrayList<YearItemBean>) -> Unit) = Consumer<ArrayList<YearItemBean>> { result(it) }

internal fun yearFailure(result: (ArrayList<YearItemBean>) -> Unit) = failure { result(arrayListOf()) }

/**
 * Folders of the test-point notes (source 2), named from the cached test-point chapters.
 */
internal val testMapper = Function<Int, ArrayList<SubjectItemBean>> {
    val chapters = NoteHelper.getTestChapterData() ?: arrayListOf()
    val list = ArrayList<SubjectItemBean>()
    for (parentId in NoteHelper.getTestParentIdList()) {
        val parent = chapters.firstOrNull { it.chapter_id == parentId || it.id == parentId }
        val folder = SubjectItemBean()
        folder.chapter_id = parentId
        folder.title = parent?.title ?: ""
        folder.number = NoteHelper.getTestNoteCountByParentId(parentId).toInt()
        val children = ArrayList<SubjectItemBean>()
        val notes = noteQuery(TiKuNoteBeanDao.Properties.Source_type.eq("2"), TiKuNoteBeanDao.Properties.Chapter_parent_id.eq(parentId))
        for (chapterId in notes.mapNotNull { it.chapter_id }.distinct()) {
            val child = SubjectItemBean()
            child.chapter_id = chapterId
            child.title = parent?.chapter_list?.firstOrNull { it.chapter_id == chapterId }?.title ?: ""
            child.number = NoteHelper.getTestNoteCountByChapterId(chapterId).toInt()
            children.add(child)
        }
        folder.twoList = children
        list.add(folder)
    }
    list
}

internal fun testSuccess(result: (ArrayList<SubjectItemBean>) -> Unit) = Consumer<ArrayList<SubjectItemBean>> { result(it) }

internal fun testFailure(result: (ArrayList<SubjectItemBean>) -> Unit) = failure { result(arrayListOf()) }

/**
 * Hands the first test point of the answer to the callback; an empty answer is reported as
 * missing.
 */
internal fun pointInfoSuccess(result: (EssentialBean) -> Unit) = Consumer<ArrayList<EssentialBean>> {
    val first = it.firstOrNull()
    if (first != null) {
        result(first)
    } else {
        ToastUtils.showShort("未找到该考点")
    }
}

internal fun pointInfoFailure(result: (EssentialBean) -> Unit) = Consumer<Throwable> {
    ToastUtils.showShort(WebManager.setThrowable(it))
}

/**
 * A saved note is reported as saved only on code "200"; the local notes are then fetched again so
 * the note lists show it.
 */
internal fun saveSuccess(result: (Boolean) -> Unit) = Consumer<BaseObjectDto<AddNoteResult>> { dto ->
    val saved = dto.code == "200"
    if (saved) {
        NoteHelper.getAllNotes { }
    } else {
        ToastUtils.showShort(dto.message)
    }
    result(saved)
}

internal fun saveFailure(result: (Boolean) -> Unit) = failure { result(false) }

internal fun deleteSuccess(noteId: String, result: (Boolean) -> Unit) = DeleteNoteConsumer(noteId, result)

internal fun deleteFailure(result: (Boolean) -> Unit) = failure { result(false) }

internal fun chapterParentComparator(): Comparator<String> = chapterOrder()

internal fun healthChapterParentComparator(): Comparator<String> = chapterOrder()

internal fun yearParentChapterIdComparator(): Comparator<String> = chapterOrder()

/**
 * Test-point folders keep the order of the cached test-point chapters; unknown ones go last.
 */
internal fun testParentIdComparator(): Comparator<String> {
    val chapters = NoteHelper.getTestChapterData() ?: arrayListOf()
    return compareBy<String> { id ->
        chapters.firstOrNull { it.chapter_id == id || it.id == id }?.sort?.toIntOrNull() ?: Int.MAX_VALUE
    }.thenBy { it.toLongOrNull() ?: Long.MAX_VALUE }.thenBy { it }
}

/**
 * Orders note folders like the chapters of the question bank.
 */
class SubjectItemComparator : Comparator<SubjectItemBean> {
    private val order = chapterOrder()

    override fun compare(first: SubjectItemBean, second: SubjectItemBean): Int {
        return order.compare(first.chapter_id ?: "", second.chapter_id ?: "")
    }
}

private fun failure(onError: () -> Unit) = Consumer<Throwable> {
    it.printStackTrace()
    onError()
}

/**
 * Chapter ids by their chapter's sort value, then numerically; ids of no known chapter go last.
 */
private fun chapterOrder(): Comparator<String> {
    val sorts = HashMap<String, Int>()
    fun sortOf(id: String): Int = sorts.getOrPut(id) { chapter(id)?.sort?.toIntOrNull() ?: Int.MAX_VALUE }
    return compareBy<String> { sortOf(it) }.thenBy { it.toLongOrNull() ?: Long.MAX_VALUE }.thenBy { it }
}

private fun chapter(chapterId: String): ChapterBean? {
    return SqLiteHelper.getInstance().daoSession.chapterBeanDao.queryBuilder()
            .where(ChapterBeanDao.Properties.Chapter_id.eq(chapterId))
            .limit(1)
            .list()
            .firstOrNull()
}

private fun noteQuery(vararg conditions: WhereCondition): List<TiKuNoteBean> {
    return SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.queryBuilder()
            .where(TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()), *conditions)
            .list()
}

/**
 * One folder per parent chapter: its children are the chapters its notes belong to, each with
 * its note count, and its number is the sum of theirs.
 */
private fun chapterFolders(parentIds: List<String>, notesOf: (String) -> List<TiKuNoteBean>): ArrayList<SubjectItemBean> {
    val list = ArrayList<SubjectItemBean>()
    for (parentId in parentIds) {
        val folder = SubjectItemBean()
        folder.chapter_id = parentId
        folder.title = chapter(parentId)?.title ?: ""
        val children = ArrayList<SubjectItemBean>()
        notesOf(parentId).groupBy { it.chapter_id ?: "" }.forEach { (chapterId, notes) ->
            val child = SubjectItemBean()
            child.chapter_id = chapterId
            child.title = chapter(chapterId)?.title ?: ""
            child.number = notes.size
            children.add(child)
        }
        children.sortWith(SubjectItemComparator())
        folder.twoList = children
        folder.number = children.sumOf { it.number }
        list.add(folder)
    }
    return list
}
