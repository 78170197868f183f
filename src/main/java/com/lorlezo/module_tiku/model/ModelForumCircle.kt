/*
 * Holds one ForumHomePageModel, built when the object is first used, whose MainService comes from
 * retrofitCircle over a plain OkhttpDefault client.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.service.MainService

object ModelForumCircle {
    private val forumHomePageModel : ForumHomePageModel
    init {
        val okhttpDefault = OkhttpDefault().okhttpDefault
        val retrofitDefault = RetrofitDefault(okhttpDefault).retrofitCircle.create(MainService::class.java)
        forumHomePageModel = ForumHomePageModel(retrofitDefault)
    }
    /**
     * Every call returns that same shared instance.
     */
    fun getForumModelCircle():ForumHomePageModel{
        return forumHomePageModel
    }
}
