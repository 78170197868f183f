/*
 * Builds the answer sheet for one exam paper from the local database. For the current bank type it
 * reads each question-type row of the paper, then that type's questions, and puts a header entry
 * before each non-empty group. The flat list always reaches the view; if a query throws, it holds
 * only what was collected before the failure.
 */
package com.lorlezo.module_tiku.presenter;

import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;
import com.lorlezo.lib_model.greendao.gen.QuestionTypeBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.contract.TiKuAnswerCardExamContract;

import java.util.ArrayList;
import java.util.List;

public class TiKuAnswerCardExamPresenter extends BasePresenter<TiKuAnswerCardExamContract.View> implements TiKuAnswerCardExamContract.Presenter {
    @Override
    public void getData(String paperId) {
        List<QuestionBean> allList = new ArrayList<>();
        try {
            // Both queries filter on TiKuHelper.getTiKuType() and compare paperId with the Year
            // column.
            List<QuestionTypeBean> typeList = SqLiteHelper.getInstance().getDaoSession().getQuestionTypeBeanDao().queryBuilder().where(QuestionTypeBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                    QuestionTypeBeanDao.Properties.Year.eq(paperId)).list();
            for (QuestionTypeBean questionTypeBean : typeList) {
                // The +0 in number_number+0 makes SQLite sort numerically, so 2 comes before 10.
                List<QuestionBean> list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()), QuestionBeanDao.Properties.Question_type.eq(questionTypeBean.getQuestion_type()),
                        QuestionBeanDao.Properties.Year.eq(paperId)).orderRaw("number_number+0").list();
                if (list != null && list.size() > 0) {
                    // The header has id -1, the type followed by "型题" as its text, and the type's
                    // score; types without questions get no header.
                    allList.add(new QuestionBean(-1L, questionTypeBean.getQuestion_type() + "型题", questionTypeBean.getQuestion_score()));
                    allList.addAll(list);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.showData(allList);
    }

    @Override
    public void refresh() {

    }
}
