/*
 * Links a view to a presenter that loads SubjectItemBean entries for one subjectId and hands them
 * to View.showData.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean;

import java.util.List;

public interface TiKuMyWrongSubjectContract {
    interface View extends IBaseView {
        void showData(List<SubjectItemBean> mSubjectItemBeans);
    }

    interface Presenter extends IPresenter<View> {
        void getData(String subjectId);
    }
}
