/*
 * Declares a View and a Presenter with no methods of their own, so any behaviour comes from
 * IBaseView and IPresenter.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;

public interface TiKuSheetDetailDesContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
