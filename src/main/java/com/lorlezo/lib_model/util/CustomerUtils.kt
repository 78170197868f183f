/*
 * Shows two dialogs, centered on a transparent window background: a CustomerDialog, and a
 * HealthShopListDialog built from the goods id, is_shop flag and type passed in. Each call builds
 * a new dialog and shows it at once.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import android.view.Gravity

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dialog.CustomerDialog
import com.lorlezo.lib_model.dialog.HealthShopListDialog

object CustomerUtils {
    fun getCustomer(context: Activity) {
        val dialog = CustomerDialog(context)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    fun getBuyDialog(context: Activity, goods_id: String, is_shop: String, type: String) {
        val dialog = HealthShopListDialog(context, goods_id, is_shop, type)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.show()
    }

}
