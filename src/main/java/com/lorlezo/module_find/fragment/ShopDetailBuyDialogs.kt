package com.lorlezo.module_find.fragment

import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog

/**
 * Where the goods' buy sheet was opened: 0 the goods page, whose CheckAlreadyBuy listener checks
 * earlier purchases first; 1 the appraisal list, where buying goes straight on to the order page.
 */
fun CourseShopDetailBuyDialog.setWhereFrom(whereFrom: Int) {
    if (whereFrom == 1) {
        setCheckAlreadyBuyListener(object : CourseShopDetailBuyDialog.CheckAlreadyBuy {
            override fun checkBuy(property_id: String) {
                goToNext()
            }
        })
    }
}
