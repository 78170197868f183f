/*
 * Stores a server reply of test map rows for the current app type and reports whether the reply
 * code was "200". On success it saves the reply's time as the test map cache time when one is
 * present. When the constructor's time is "1", it first deletes every stored row of this app type,
 * so the list replaces them instead of being merged in.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.note.TestMapBean
import com.lorlezo.lib_model.greendao.gen.TestMapBeanDao
import io.reactivex.functions.Function

class SaveTestMapMapper(private val time: String) : Function<BaseListObjectDto<TestMapBean>, Boolean> {
    override fun apply(it: BaseListObjectDto<TestMapBean>): Boolean {
        LogUtils.e("huanghai","o1--map")
        if (it.code == "200") {
            val list = it.data
            if (!it.time.isNullOrEmpty()) {
                TiKuHelper.setTestMapCacheTime(it.time)
            }
            // A successful reply with a null list still returns true and leaves the stored rows
            // untouched.
            if (list != null) {
                if (time == "1") {
                    SqLiteHelper.getInstance().daoSession.testMapBeanDao
                        .queryBuilder()
                        .where(TestMapBeanDao.Properties.App_type.eq(TiKuHelper.getUrlTiKuType()))
                        .buildDelete().executeDeleteWithoutDetachingEntities()
                }

                for (mapBean in list) {
                    mapBean.app_type = TiKuHelper.getUrlTiKuType()
                    SqLiteHelper.getInstance().daoSession.testMapBeanDao.insertOrReplace(mapBean)
                }
            }
            return true
        } else {
            return false
        }
    }
}
