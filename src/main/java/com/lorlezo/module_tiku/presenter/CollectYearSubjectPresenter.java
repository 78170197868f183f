/*
 * Builds the chapter tree for collected questions in bank type "1" and passes it to the view,
 * along with a lookup of year titles. A background task reads top-level chapters and their
 * children from the bank database and counts matching collected questions in the user database for
 * each child. It keeps only children and parents with a non-zero count, storing the counts on the
 * chapter entities. The list reaches the view on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import android.database.Cursor;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.YearBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.CollectYearSubjectContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import java.util.ArrayList;
import java.util.List;

public class CollectYearSubjectPresenter extends BasePresenter<CollectYearSubjectContract.View> implements CollectYearSubjectContract.Presenter {


    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void getData(String like) {
        new GetChapterData(like).execute();
    }

    @Override
    public String getYearTitle(String title) {
        if (StringUtils.isTrimEmpty(title)) {
            return "";
        }
        List<YearBean> mList = SqLiteHelper.getInstance().getDaoSession().getYearBeanDao().queryBuilder().where(
                YearBeanDao.Properties.Year.eq(title),
                YearBeanDao.Properties.QuestionTiKuType.eq(TiKuHelper.getTiKuType())
        ).list();
        if (mList != null && mList.size() > 0) {
            return mList.get(0).getAnswer_title();
        }
        return "";
    }

    public  class GetChapterData extends AsyncTask<Void,Integer,Boolean>{
        private List<ChapterBean> mList = new ArrayList<>();
        private String like;
        public GetChapterData(String like){
            this.like = like;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                mList.clear();
                // Clears greenDAO's entity cache so the queries below return fresh ChapterBean
                // objects; question counts are set on these entities, and cached ones would keep
                // counts and child lists from an earlier run.
                SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().detachAll();
                // Top-level chapters are those with parent "0"; "sort+0,chapter_id+0" orders them
                // numerically by sort, then by chapter id.
                List<ChapterBean> list = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                        ChapterBeanDao.Properties.QuestionType.eq("1"),
                        ChapterBeanDao.Properties.Parent_id.eq("0"),
                        ChapterBeanDao.Properties.Chapter_type.eq("1")
                ).orderRaw("sort+0,chapter_id+0").build().list();
                if (list != null&&list.size()>0) {
                    for (ChapterBean chapterBean : list) {
                        List<ChapterBean> chapterTwos = new ArrayList<>();
                        List<ChapterBean> tempList = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                                ChapterBeanDao.Properties.QuestionType.eq("1"),
                                ChapterBeanDao.Properties.Chapter_type.eq("1"),
                                ChapterBeanDao.Properties.Parent_id.eq(chapterBean.getChapter_id())
                        ).orderRaw("sort+0,chapter_id+0").build().list();
                        long total = 0;
                        List<ChapterBean> twoList = new ArrayList<>();
                        if (tempList != null&&tempList.size()>0) {
                            for (ChapterBean twoBean : tempList) {
                                // Counts collected questions whose number starts with the parent's
                                // unit and contains the child's unit anywhere; e.g. parent unit
                                // "A" and child unit "03" give LIKE 'A%' and LIKE '%03%'.
                                long num = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(
                                        CollectionQuestionBeanDao.Properties.Number.like(chapterBean.getUnit()+"%"),
                                        CollectionQuestionBeanDao.Properties.Number.like("%"+twoBean.getUnit()+"%")

                                ).count();
                                LogUtils.d("parent unit--->"+chapterBean.getUnit()+"  ,child unit --->"+twoBean.getUnit() +
                                        "  ,total  sum --->"+num);
                                // Children with no collected questions are dropped, and the parent
                                // total is the sum of the children kept.
                                if (num > 0) {
                                    twoBean.setQuestion_num(num);
                                    chapterTwos.add(twoBean);
                                    //总数
                                    total = total + num;
                                    twoList.add(twoBean);
                                }
                            }
                        }

                        // A parent is shown only if at least one child has collected questions.
                        if (total > 0) {
                            chapterBean.setQuestion_num(total);
                            chapterBean.setChapterTwo(twoList);
                            mList.add(chapterBean);
                        }
                    }
                }
            } catch (Exception e) {
                // On any error the task only logs, and the view gets the chapters collected before
                // the failure.
                LogUtils.d("年份查询出现异常---->");
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            LogUtils.d("==>"+mList.size());
            mView.showData(mList);
        }
    }

    /**
     * 查询年份
     */
    private List<String> getYear(String cptId) {
        // Returns the distinct years of collected questions for the current type, optionally
        // limited to the list in cptId, which is put into the SQL as it is.
        List<String> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            //内容
            String content;
            if(StringUtils.isTrimEmpty(cptId)){
                content = "";
            }else{
                content = " and year in (" + cptId + ") ";
            }
            // "year+0 desc" sorts numerically, newest first; e.g. 2021, 2020, 2019, where text
            // order would not hold for years of different lengths.
            String sql = "select year from collection_question_bean where question_ti_type = " + TiKuHelper.getTiKuType() + content +"  group by year order by year+0 desc";
            cursor = SqLiteHelper.getInstance().getUserDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    mList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mList;
    }
}
