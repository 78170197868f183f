/*
 * Holds one ForumHomePageModel, built on first use of the object, whose MainService comes from the
 * retrofit instance over an OkhttpEncrypt client.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_model.net.OkhttpEncrypt
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.service.MainService

object ModelForumHomePage {
    private val forumHomePageModel : ForumHomePageModel
    init {
        val okhttpDefault = OkhttpEncrypt().okhttpDefault
        val retrofitDefault = RetrofitDefault(okhttpDefault).retrofit.create(MainService::class.java)
        forumHomePageModel = ForumHomePageModel(retrofitDefault)
    }
    /**
     * All callers share this single instance.
     */
    fun getForumHomePageModel():ForumHomePageModel{
        return forumHomePageModel
    }
}
