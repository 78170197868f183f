/*
 * Counts wrong answers under each year chapter and its child chapters in a background AsyncTask.
 * The task loads top-level chapters of question type "1" with Parent_id "0", then each one's child
 * chapters, both sorted numerically by sort and then chapter_id. For each child it counts wrong
 * answers whose Number begins with the parent's unit and contains the child's unit. Children with
 * a non-zero count keep it in question_num, and a parent is kept only if its children's counts sum
 * above zero. The list then goes to mView.showData on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.WrongAnswerBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.module_tiku.contract.TiKuMyWrongYearContract;

import java.util.ArrayList;
import java.util.List;

public class TiKuMyWrongYearPresenter extends BasePresenter<TiKuMyWrongYearContract.View> implements TiKuMyWrongYearContract.Presenter {


    @Override
    public void refresh() {

    }

    @Override
    public void getData(String chapterId) {
        // Starts a new task each call; an AsyncTask instance cannot be executed twice.
        new GetChapterData(chapterId).execute();
    }

    @Override
    public String getYearTitle(String chapterId) {
        return "";
    }


    public class GetChapterData extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Filled in the background step and handed to the view in onPostExecute.
         */
        private List<ChapterBean> mWrongList = new ArrayList<>();
        public GetChapterData(String chapterId) {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                //先清空查询到的缓存数据
                SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().detachAll();
                // 一级数据条件
                List<ChapterBean> yearList = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder()
                        .where(ChapterBeanDao.Properties.QuestionType.eq("1"),
                                ChapterBeanDao.Properties.Parent_id.eq("0"),
                                ChapterBeanDao.Properties.Chapter_type.eq("1"))
                        .orderRaw("sort+0,chapter_id+0").build().list();
                if (yearList != null && yearList.size() > 0) {
                    for (ChapterBean chapterBean : yearList) {
                        long parentSum = 0;
                        List<ChapterBean> twoChapterList = new ArrayList<>();
                        List<ChapterBean> chapterTwo = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao()
                                .queryBuilder().where(ChapterBeanDao.Properties.QuestionType.eq("1"),
                                        ChapterBeanDao.Properties.Chapter_type.eq("1"),
                                        ChapterBeanDao.Properties.Parent_id.eq(chapterBean.getChapter_id())).orderRaw("sort+0,chapter_id+0").build().list();
                        if (chapterTwo != null && chapterTwo.size() > 0) {
                            for (ChapterBean twoChapter : chapterTwo) {
                                // Both LIKE conditions must hold: with parent unit "A" and child
                                // unit "03", a Number such as "A-03-12" is counted, while
                                // "B-03-12" is not.
                                long countWrongSum = SqLiteHelper.getInstance().getUserDaoSession().getWrongAnswerBeanDao().queryBuilder()

                                        .where(WrongAnswerBeanDao.Properties.Number.like(chapterBean.getUnit() + "%")
                                                ,WrongAnswerBeanDao.Properties.Number.like("%" + twoChapter.getUnit() + "%")
                                                ).count();


                                LogUtils.d("parent unit--->"+chapterBean.getUnit()+"  ,child unit --->"+twoChapter.getUnit()+"  ,total  sum --->"+countWrongSum);

                                // Children without wrong answers are left out, and each kept
                                // child's count is added to the parent's sum.
                                if (countWrongSum > 0) {
                                    twoChapter.setQuestion_num(countWrongSum);
                                    twoChapterList.add(twoChapter);
                                    parentSum += countWrongSum;
                                }
                            }
                        }
                        // A parent whose children sum to zero is dropped from the list entirely.
                        if (parentSum > 0) {
                            chapterBean.setQuestion_num(parentSum);
                            chapterBean.setChapterTwo(twoChapterList);
                            mWrongList.add(chapterBean);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, but parents already added stay in mWrongList and are
                // still shown.
                LogUtils.d("年份查询出现异常---->");
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            LogUtils.d("==>"+mWrongList.size());
            // Runs on the main thread once doInBackground returns, even after an exception.
            mView.showData(mWrongList);
        }

    }


}
