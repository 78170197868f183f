/*
 * Links a view to a presenter that loads WrongEssentialItemBean items. getData returns void, so
 * items reach the view only through showData.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.WrongEssentialItemBean;

import java.util.List;

public interface TiKuMyWrongEssentialContract {
    interface View extends IBaseView {
        void showData(List<WrongEssentialItemBean> mList);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Takes two ints, a start position and a page size, and no subject or paper id.
         */
        void getData(int load_start, int pageSize);
    }
}
