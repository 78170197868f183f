package com.lorlezo.lib_model.util

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a screen by its route path.
 */
class JumpUtils private constructor() {

    companion object {
        val instance: JumpUtils by lazy { JumpUtils() }
    }

    fun navigation(path: String) {
        ARouter.getInstance().build(path).navigation()
    }
}
