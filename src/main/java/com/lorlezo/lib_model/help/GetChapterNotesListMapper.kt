/*
 * Builds a two-level list of note counts per chapter, read only from the local databases.
 * NoteHelper supplies the parent chapter ids; each one is looked up in the question-bank session,
 * and parents with no chapter row are dropped. For each parent that is found, the notes of the
 * current app type with source type "1" under that parent are loaded from the user session. Those
 * notes are grouped by child chapter into two maps with the same keys, one for the chapter row and
 * one for the count. These become the sorted child list, and the counts add up to the parent's
 * number.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao
import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao
import io.reactivex.functions.Function

/**
 * Builds one entry per parent chapter that has notes. Each entry lists its child chapters with
 * their note counts. isDisorder switches every lookup to the disorder ids and the disorder
 * chapters (question type "3").
 */
class GetChapterNotesListMapper(private val isDisorder: Boolean) : Function<Int, ArrayList<SubjectItemBean>> {
    override fun apply(totalNum: Int): ArrayList<SubjectItemBean> {
        var siblingsBean: SubjectItemBean
        var chapterBean: ChapterBean?
        var list = ArrayList<SubjectItemBean>()
        // A null result from NoteHelper skips the loop and returns an empty list.
        val chapterParent = NoteHelper.getChapterParentFromNote(isDisorder)
        if (chapterParent != null) {
            for (item in chapterParent) {
                // unique() expects at most one chapter for a given type and id, and greenDAO
                // throws if the query matches more than one.
                chapterBean = SqLiteHelper.getInstance().daoSession.chapterBeanDao
                    .queryBuilder()
                    .where(
                        ChapterBeanDao.Properties.QuestionType.eq(if(isDisorder){"3"}else{TiKuHelper.getTiKuType()}),
                        ChapterBeanDao.Properties.Chapter_id.eq(item)
                    )
                    .build()
                    .unique()
                if (chapterBean != null) {
                    siblingsBean = SubjectItemBean()
                    siblingsBean.title = chapterBean.title
                    siblingsBean.chapter_id = chapterBean.chapter_id
                    // Only source type "1" notes are counted, so notes that SaveAllNotesMapper
                    // marks "2" or "3" never show up here.
                    val noteBeans: List<TiKuNoteBean> = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
                        .queryBuilder()
                        .where(
                            TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                            TiKuNoteBeanDao.Properties.Source_type.eq("1"),
                            if (isDisorder) {
                                TiKuNoteBeanDao.Properties.Chapter_disorder_parent_id.eq(item)
                            } else {
                                TiKuNoteBeanDao.Properties.Chapter_parent_id.eq(item)
                            }
                        )
                        .list()
                    // mapTemp keeps the chapter row for each child id, or null when it is missing,
                    // and mapTempNum keeps that child's note count.
                    val mapTemp = HashMap<String, ChapterBean?>()
                    val mapTempNum = HashMap<String, Int>()
                    for (noteBean in noteBeans) {
                        // The disorder ids stay separate from the regular ones, so the same note
                        // can group under a different child and parent depending on isDisorder.
                        val chapterId =  if (isDisorder) {
                            noteBean.chapter_disorder_id
                        } else {
                            noteBean.chapter_id
                        }
                        val parentId =  if (isDisorder) {
                            noteBean.chapter_disorder_parent_id
                        } else {
                            noteBean.chapter_parent_id
                        }

                        // The first note of a child chapter loads that chapter once and starts its
                        // count at 1. Later notes only increment the count. A chapter with no local
                        // row is kept with an empty title.
                        if (!mapTemp.containsKey(chapterId)) {
                            // The parent id is part of the filter, so a child id stored under
                            // another parent does not match.
                            mapTemp[chapterId] = SqLiteHelper.getInstance().daoSession.chapterBeanDao
                                .queryBuilder()
                                .where(
                                    ChapterBeanDao.Properties.QuestionType.eq(if(isDisorder){"3"}else{TiKuHelper.getTiKuType()}),
                                    ChapterBeanDao.Properties.Chapter_id.eq(chapterId),
                                    ChapterBeanDao.Properties.Parent_id.eq(parentId)
                                )
                                .unique()
                            mapTempNum[chapterId] = 1
                        } else {
                            // The key is always present at this point because the first note set
                            // it, so the ?: 0 only guards the type.
                            val integer = mapTempNum[chapterId] ?: 0
                            mapTempNum[chapterId] = integer + 1
                        }
                    }
                    // For example, two notes in child A and one in child B give the children A
                    // with 2 and B with 1, and the parent gets 3.
                    var allNum = 0
                    val twoList = ArrayList<SubjectItemBean>()
                    for (entry in mapTemp.entries) {
                        var twoBean = SubjectItemBean()
                        twoBean.chapter_id = entry.key
                        // Both maps share their keys, so this count is always found.
                        twoBean.number = mapTempNum[entry.key]?:0
                        twoBean.title = entry.value?.title ?: ""
                        allNum += twoBean.number
                        twoList.add(twoBean)
                    }
                    siblingsBean.number = allNum
                    // If SubjectItemComparator throws, the error is printed and the children keep
                    // HashMap iteration order.
                    try {
                        if (twoList.size > 1) {
                            twoList.sortWith(SubjectItemComparator())
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    siblingsBean.twoList = twoList
                    list.add(siblingsBean)
                }

            }
        }
        // Parents appear in the order NoteHelper returned their ids.
        return list
    }
}
