package com.lorlezo.lib_model.bean.App

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A tab title with its selected and unselected icon resources (0 for none).
 */
class TabEntity(
        var title: String,
        var selectedIcon: Int,
        var unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
