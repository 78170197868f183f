/*
 * Runs a local keyword search over stored questions of the current question bank and hands a page
 * of up to 20 results, together with the search terms, to the view.
 */
package com.lorlezo.module_tiku.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_common.base.presenter.BasePresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.help.TiKuHelper;
import com.lorlezo.module_tiku.contract.TiKuSearchContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TiKuSearchPresenter extends BasePresenter<TiKuSearchContract.View> implements TiKuSearchContract.Presenter {
    @Override
    public void refresh() {
    }

    @Override
    public void updateData(String keyword, int page) {
        // Full-width characters are converted to half-width first; a blank keyword clears the
        // results by sending nulls.
        if (StringUtils.isTrimEmpty(StringUtils.toDBC(keyword))) {
            mView.showSearchResultData(null, null);
            return;
        }
        // Every whitespace-separated term must match, through AND, the question's title, its
        // number or any of its option values, so "heart rate" needs both terms.
        String[] keyArray = StringUtils.toDBC(keyword).trim().split("\\s+");
        StringBuffer querySql = new StringBuffer(" question_ti_type = " + TiKuHelper.getTiKuType());
        // keywords are bound as parameters, one per placeholder
        List<Object> queryArgs = new ArrayList<>();
        for (String s : keyArray) {
            querySql.append(" and (title like ? ");
            querySql.append(" or number like ?");
            querySql.append(" or (select count(*) from option_bean o where o.question_id = T.question_id and o.value  like ?)>0)");
            String pattern = "%" + s + "%";
            queryArgs.add(pattern);
            queryArgs.add(pattern);
            queryArgs.add(pattern);
        }
        // question_id+0 sorts ids as numbers rather than as text; the offset rounds page down to a
        // multiple of 20, so page 45 starts at row 40.
        List<QuestionBean> list = SqLiteHelper.getInstance().getDaoSession().getQuestionBeanDao().queryBuilder().where(
                new WhereCondition.StringCondition(querySql.toString(), queryArgs.toArray())
        )
                .orderRaw("question_id+0 desc")
                .offset((page / 20) * 20)
                .limit(20)
                .build().list();
        mView.showSearchResultData(list, keyArray);
    }
}
