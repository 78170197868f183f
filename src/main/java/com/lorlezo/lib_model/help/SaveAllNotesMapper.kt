/*
 * Replaces every stored note of the current app type with an incoming list and works out where
 * each note sits among the chapters. Inside one user-session transaction it deletes the existing
 * notes, then stamps each incoming note with the app type and user id. Its note type then decides
 * the source type and the chapter ids. Types "1" and "2" read the question row and, if the
 * question number parses, a chapter matched by year and unit. Types "3", "4" and "5" read the test
 * map rows, so SaveTestMapMapper must have stored them first or those notes get empty chapter ids.
 * The disorder ids are always set to empty strings.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.greendao.gen.TestMapBeanDao
import com.lorlezo.lib_model.greendao.gen.TiKuNoteBeanDao
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.functions.Function
import java.util.regex.Pattern

object SaveAllNotesMapper : Function<List<TiKuNoteBean>, Boolean> {
    override fun apply(list: List<TiKuNoteBean>): Boolean {
        LogUtils.e("huanghai","o2--map--"+list.size)
        // The old notes are read before the transaction starts, and the deletes inside it remove
        // exactly these rows.
        val originalNotes = SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao
            .queryBuilder()
            .where(TiKuNoteBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()))
            .list()
        if (originalNotes != null) {
            // runInTx treats the deletes and inserts as one unit: an exception in any lookup rolls
            // everything back and leaves the old notes in place.
            SqLiteHelper.getInstance().userDaoSession.runInTx {
            for (noteBean in originalNotes) {
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.delete(noteBean)
            }
            for (noteBean in list) {
                noteBean.app_type = TiKuHelper.getUrlTiKuType()
                noteBean.user_id = UserUtils.getUserID()
                // These defaults stay when a lookup finds nothing or the type is not handled:
                // source type "1" and empty strings for every id, the year and the unit.
                var source_type = "1"
                var chapter_id = ""
                var chapter_parent_id = ""
                var chapter_disorder_id = ""
                var chapter_disorder_parent_id = ""
                var year = ""
                var unit = ""
                when (noteBean.type) {
                    "1", "2" -> {
                        source_type = "1"
                        val questionBean = SqLiteHelper.getInstance().daoSession.questionBeanDao
                            .queryBuilder()
                            .where(
                                QuestionBeanDao.Properties.Question_id.eq(noteBean.question_id),
                                QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType())
                            )
                            .unique()
                        // The question's own chapter ids are kept as a fallback and are replaced
                        // only if a chapter matches the parsed year and unit.
                        if (questionBean != null) {
                            chapter_id = questionBean.chapter_id
                            chapter_parent_id = questionBean.chapter_parent_id
                            val number = questionBean.number
                            // Question number is made of year, unit and index
                            val matcher = Pattern.compile("^(\\d{4})(\\w\\d+-\\w)(\\d+)$").matcher(number)
                            // The anchored pattern must match the whole number, for example
                            // "2019A1-B12" gives year "2019", unit "A1-B" and index "12"; a number
                            // that does not match leaves year and unit empty.
                            if (matcher.find()) {
                                year = matcher.group(1)!!
                                unit = matcher.group(2)!!
                                // The chapter is matched only on year and unit, across all
                                // question types, and unique() throws if several rows match.
                                var chapter = SqLiteHelper.getInstance().daoSession.chapterBeanDao
                                    .queryBuilder()
                                    .where(
                                        ChapterBeanDao.Properties.Year.eq(year),
                                        ChapterBeanDao.Properties.Unit.eq(unit)
                                    )
                                    .unique()
                                if (chapter != null) {
                                    chapter_id = chapter.chapter_id
                                    chapter_parent_id = chapter.parent_id
                                }

                            }
                        }
                    }
                    "3", "4" -> {
                        source_type = "2"
                        // Test map rows are keyed by app type and question id, the same way
                        // SaveTestMapMapper stores them.
                        val bean = SqLiteHelper.getInstance().daoSession.testMapBeanDao
                            .queryBuilder()
                            .where(
                                TestMapBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                                TestMapBeanDao.Properties.Question_id.eq(noteBean.question_id)
                            )
                            .unique()
                        if (bean != null) {
                            chapter_id = bean.chapter_id
                            chapter_parent_id = bean.chapter_parent_id
                        }
                    }
                    "5" -> {
                        // Type "5" uses the same test map lookup as "3" and "4" but is marked with
                        // source type "3".
                        source_type = "3"
                        val bean = SqLiteHelper.getInstance().daoSession.testMapBeanDao
                            .queryBuilder()
                            .where(
                                TestMapBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()),
                                TestMapBeanDao.Properties.Question_id.eq(noteBean.question_id)
                            )
                            .unique()
                        if (bean != null) {
                            chapter_id = bean.chapter_id
                            chapter_parent_id = bean.chapter_parent_id
                        }
                    }
                }
                // Every field is assigned even when no lookup succeeded, so none of the incoming
                // chapter values are kept.
                noteBean.source_type = source_type
                noteBean.chapter_id = chapter_id
                noteBean.chapter_parent_id = chapter_parent_id
                noteBean.chapter_disorder_id = chapter_disorder_id
                noteBean.chapter_disorder_parent_id = chapter_disorder_parent_id
                noteBean.year = year
                noteBean.unit = unit
                // insertOrReplace overwrites any row with the same key, so duplicates in the
                // incoming list keep the last one.
                SqLiteHelper.getInstance().userDaoSession.tikuNoteBeanDao.insertOrReplace(noteBean)
            }
            }
        }
        // The result is true whenever the method finishes, even if the query returned nothing.
        return true
    }
}
