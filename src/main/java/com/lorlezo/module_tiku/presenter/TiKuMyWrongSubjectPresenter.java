/*
 * Builds a two-level list of wrong answers grouped by chapter for the current question-bank type,
 * off the main thread. getData starts an AsyncTask whose background step reads the distinct parent
 * chapter ids from the user's wrong_answer_bean table and looks each one up in the chapter table.
 * For each parent found, it loads the wrong answers, limited to the selected years when a year
 * list exists, and tallies them per child chapter. Chapter metadata comes from getDaoSession and
 * wrong answers from getUserDaoSession. The finished list goes to mView.showData on the main
 * thread.
 */
package com.lorlezo.module_tiku.presenter;

import android.database.Cursor;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.WrongAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.contract.TiKuMyWrongSubjectContract;

import java.util.ArrayList;
import java.util.List;

public class TiKuMyWrongSubjectPresenter extends BasePresenter<TiKuMyWrongSubjectContract.View> implements TiKuMyWrongSubjectContract.Presenter {

    @Override
    public void refresh() {

    }

    @Override
    public void getData(String like) {
        // A fresh task is created for each call because an AsyncTask instance can run only once;
        // execute must be called from the main thread.
        new GetChapterData(like).execute();
    }


    /**
     * An inner, non-static class, so onPostExecute can reach the presenter's mView.
     */
    public class GetChapterData extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step finishes.
         */
        private List<SubjectItemBean> chapterList = new ArrayList<>();
        private String like;

        public GetChapterData(String like) {
            this.like = like;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // One id per parent chapter that has wrong answers of the current type, in
                // ascending order.
                List<String> chapterParentList = getChapterParent(like);
                if (null != chapterParentList && chapterParentList.size() > 0) {
                    for (String chapterId : chapterParentList) {
                        //获取一级章节
                        ChapterBean parentChapter = SqLiteHelper.getInstance().getDaoSession()
                                .getChapterBeanDao().queryBuilder()
                                .where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()),
                                        ChapterBeanDao.Properties.Chapter_id.eq(chapterId),
                                        ChapterBeanDao.Properties.Chapter_type.eq("0")
                                ).build().unique();
                        // A parent id with no matching type-"0" chapter row is skipped, so its
                        // wrong answers appear nowhere in the list.
                        if (null == parentChapter) {
                            continue;
                        }
                        List<String> yearsList = TiKuHelper.getYearsList();
                        List<WrongAnswerBean> wrongList;
                        // With a non-empty year list, only wrong answers from those years are
                        // counted. In both queries orderRaw("chapter_id+0") sorts chapter_id as a
                        // number, so "9" comes before "10".
                        if (null != yearsList && yearsList.size() != 0) {
                            wrongList = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder()
                                    .where(WrongAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()), WrongAnswerBeanDao.Properties.Chapter_parent_id.eq(chapterId)
                                            , WrongAnswerBeanDao.Properties.Year.in(yearsList))
                                    .orderRaw("chapter_id+0").build().list();

                        } else {
                            //获取错题
                            wrongList = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder()
                                    .where(WrongAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                            WrongAnswerBeanDao.Properties.Chapter_parent_id.eq(chapterId))
                                    .orderRaw("chapter_id+0").build().list();
                        }

                        if (null != wrongList && wrongList.size() > 0) {
                            SubjectItemBean itemChapter = new SubjectItemBean();
                            itemChapter.setTitle(parentChapter.getTitle());
                            itemChapter.setChapter_id(parentChapter.getChapter_id());
                            List<SubjectItemBean> twoList;
                            int parentSize = 0;
                            if (itemChapter.getTwoList() == null) {
                                twoList = new ArrayList<>();
                            } else {
                                twoList = itemChapter.getTwoList();
                            }
                            //获取错题里面的章节
                            for (int i = 0; i < wrongList.size(); i++) {
                                WrongAnswerBean errorBean = wrongList.get(i);
                                boolean twoChapter = false;
                                for (SubjectItemBean itemInChildChapter : twoList) {
                                    if (itemInChildChapter.getChapter_id().equals(errorBean.getChapter_id())) {
                                        int sumChild = itemInChildChapter.getNumber();
                                        sumChild = sumChild + 1;
                                        itemInChildChapter.setNumber(sumChild);
                                        parentSize++;
                                        twoChapter = true;
                                        break;
                                    }
                                }
                                if (!twoChapter) {
                                    ChapterBean unique = SqLiteHelper.getInstance().getDaoSession()
                                            .getChapterBeanDao().queryBuilder()
                                            .where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()),
                                                    ChapterBeanDao.Properties.Chapter_id.eq(errorBean.getChapter_id()),
                                                    ChapterBeanDao.Properties.Chapter_type.eq("0")
                                            ).build().unique();
                                    // If the child chapter row is missing, this answer is skipped
                                    // and not counted in parentSize, so the parent total can be
                                    // lower than wrongList.size().
                                    if (null == unique) {
                                        continue;
                                    }
                                    SubjectItemBean itemChildChapter = new SubjectItemBean();
                                    itemChildChapter.setTitle(unique.getTitle());
                                    itemChildChapter.setChapter_id(unique.getChapter_id());
                                    itemChildChapter.setNumber(1);
                                    //不重複添加二级目录
                                    twoList.add(itemChildChapter);
                                    parentSize++;
                                }
                            }
                            itemChapter.setTwoList(twoList);
                            //设置二级目录错题数量
                            itemChapter.setNumber(parentSize);
                            // Parents are added only when they have wrong answers, keeping the
                            // order of chapterParentList.
                            chapterList.add(itemChapter);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("chapter select wrong question exception--->" + e.toString());
            }
            return true;
        }


        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread and may pass an empty list when nothing matched or the query
            // failed early.
            mView.showData(chapterList);
        }

    }

    /**
     * Returns the distinct chapter_parent_id values for the current type, using GROUP BY on the
     * raw user database.
     */
    private List<String> getChapterParent(String like) {
        Cursor cursor = null;
        List<String> dataList = new ArrayList<>();
        try {
            cursor = SqLiteHelper.getInstance().getUserDaoSession().getDatabase()
                    .rawQuery("select chapter_parent_id from wrong_answer_bean where question_ti_type = "+ TiKuHelper.getTiKuType() + "  group by chapter_parent_id  order by chapter_parent_id  ",null);
            // If the query throws, the catch leaves dataList with whatever rows were read,
            // possibly none.
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    String chapter = cursor.getString(0);
                    dataList.add(chapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed in finally, so it is released on both the normal and the
                // exception path.
                cursor.close();
            }
        }
        return dataList;
    }


}
