/*
 * Builds a two-level tree of collected questions for the current question bank and passes it to
 * the view. A background task first gets the distinct parent chapter ids of collected questions
 * through raw SQL, then uses greenDAO to look up each parent chapter. It loads that parent's
 * collected questions, filtered by the selected years when there are any, and groups them by
 * chapter into child items with counts. The finished list reaches the view on the main thread.
 */
package com.lorlezo.module_tiku.presenter;

import android.database.Cursor;
import android.os.AsyncTask;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean;
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao;
import com.lorlezo.lib_model.greendao.gen.CollectionQuestionBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_my.contract.CollectSubjectMatterContract;
import com.lorlezo.module_tiku.model.ModelTiKuHomePage;
import com.lorlezo.module_tiku.model.TiKuHomePageModel;

import java.util.ArrayList;
import java.util.List;

public class CollectSubjectMatterPresenter extends BasePresenter<CollectSubjectMatterContract.View> implements CollectSubjectMatterContract.Presenter {

    TiKuHomePageModel mTiKuHomePageModel = ModelTiKuHomePage.INSTANCE.getTiKuHomePageModel();

    @Override
    public void refresh() {

    }

    @Override
    public void getData(String like) {
        // Each call starts a new task; the year string is passed through as the filter for parent
        // chapters.
        new GetChapterData(like).execute();
    }

    /**
     * Reads from the bank database (chapter titles) and the user database (collections), and keeps
     * its own result list, so separate runs do not share state.
     */
    public  class GetChapterData extends AsyncTask<Void,Integer,Boolean>{
        private List<SubjectItemBean> chapterList = new ArrayList<>();
        private String like;
        public GetChapterData(String like){
            this.like = like;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            List<String> list = getChapterParent(like);
            if (list != null&&list.size()>0) {
                //一级目录
                for (String parentId : list) {
                    // unique() gives null when no chapter matches, and such parents are skipped
                    // with their questions.
                    ChapterBean chapterBean = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                            ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()),
                            ChapterBeanDao.Properties.Chapter_id.eq(parentId)
                    ).build().unique();
                    if (chapterBean != null) {
                        SubjectItemBean tempBean = new SubjectItemBean();
                        tempBean.setTitle(chapterBean.getTitle());
                        tempBean.setChapter_id(chapterBean.getChapter_id());
                        List<String> yearList = TiKuHelper.getYearsList();
                        //三级目录
                        List<CollectionQuestionBean> mList;
                        // Questions are filtered by year only when a year list is set; otherwise
                        // every collected question under the parent counts. "chapter_id+0" sorts
                        // chapter ids as numbers.
                        if (yearList != null&&yearList.size()!=0) {
                            mList = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(
                                    CollectionQuestionBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                    CollectionQuestionBeanDao.Properties.Chapter_parent_id.eq(parentId),
                                    CollectionQuestionBeanDao.Properties.Year.in(yearList)
                            ).orderRaw("chapter_id+0").build().list();
                        } else {
                            mList = SqLiteHelper.getInstance().getUserDaoSession().getCollectionQuestionBeanDao().queryBuilder().where(
                                    CollectionQuestionBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                    CollectionQuestionBeanDao.Properties.Chapter_parent_id.eq(parentId)
                            ).orderRaw("chapter_id+0").build().list();

                        }
                        if (mList != null&&mList.size()>0) {
                            List<SubjectItemBean> mItemList;
                            if(tempBean.getTwoList()==null){
                                mItemList =   new ArrayList<SubjectItemBean>();
                            }else{
                                mItemList = tempBean.getTwoList();
                            }
                            // Counts the questions placed into child items; it becomes the
                            // parent's total.
                            int number = 0;
                            for (CollectionQuestionBean bean1 : mList) {
                                boolean has = false;
                                // Questions are merged by chapter_id through a linear search; e.g.
                                // chapter ids "12", "12", "15" give child 12 with number 2, child
                                // 15 with number 1 and a parent total of 3.
                                for (SubjectItemBean itemBean1 : mItemList) {
                                    if (itemBean1.getChapter_id().equals(bean1.getChapter_id())) {
                                        has = true;
                                        int number2 = itemBean1.getNumber() + 1;
                                        itemBean1.setNumber(number2);
                                        //总数递增
                                        number++;
                                        break;
                                    }
                                }
                                // A question whose chapter is missing from the bank gets no child
                                // item and is not counted.
                                if (!has) {
                                    ChapterBean chapterBean2 = SqLiteHelper.getInstance().getDaoSession().getChapterBeanDao().queryBuilder().where(
                                            ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()),
                                            ChapterBeanDao.Properties.Chapter_id.eq(bean1.getChapter_id())
                                    ).build().unique();
                                    if (chapterBean2 != null) {
                                        SubjectItemBean itemBean2 = new SubjectItemBean();
                                        itemBean2.setTitle(chapterBean2.getTitle());
                                        itemBean2.setChapter_id(chapterBean2.getChapter_id());
                                        itemBean2.setNumber(1);
                                        mItemList.add(itemBean2);
                                        //总数递增
                                        number++;
                                    }
                                }
                            }
                            tempBean.setTwoList(mItemList);
                            tempBean.setNumber(number);
                            // Only parents with at least one collected question in the filtered
                            // list are added.
                            chapterList.add(tempBean);
                        }
                    }
                }
            }
            // The result flag is always true; the view gets whatever list was built.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // Runs on the main thread, so the view may be touched here; the list can be empty.
            mView.showData(chapterList);
        }
    }

    /**
     * Returns distinct chapter_parent_id values of collected questions for the current question
     * type; on any error it prints the stack trace and returns what was read so far.
     */
    private List<String> getChapterParent(String years) {
        List<String> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            //内容
            String content;
            if(StringUtils.isTrimEmpty(years)){
                content = "";
            }else{
                // The string is put into the SQL as it is, so it must be a ready SQL list; e.g.
                // "2019,2020" gives " and year in (2019,2020) ", and a blank string means no year
                // filter.
                content = " and year in (" + years + ") ";
            }
            String sql = "select chapter_parent_id from collection_question_bean where question_ti_type = " + TiKuHelper.getTiKuType() + content +"  group by chapter_parent_id";
            cursor = SqLiteHelper.getInstance().getUserDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    mList.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when the query or a read fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mList;
    }
}
