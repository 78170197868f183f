/*
 * Builds one question page fragment per QuestionBean for a pager, handing each page the source
 * type, font size change and answer visibility held when it is created. Font changes are also
 * posted on EventBus so pages already shown can update.
 */
package com.lorlezo.module_tiku.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku.fragment.TiKuItemQuestionFragment

import org.greenrobot.eventbus.EventBus

class TiKuQuestionFragmentAdapter(list: List<QuestionBean>, source_type: Int, change: Float,  fm: FragmentManager) :FragmentStatePagerAdapter(fm){
    var mQuestionList = ArrayList<QuestionBean>()
    var mSourceType:Int? = null
    var mIsSeeAnswer = false
    var mChange:Float? = null

    init {
        // The cast throws if the caller passes a List that is not an ArrayList.
        mQuestionList = list as ArrayList<QuestionBean>
        mSourceType = source_type
        mChange = change
    }

    fun applyFontSizeChange(change: Float) {
        val ee = EventEnum.QUESTION_DETAIL_FONT_SIZE_CHANGE
        ee.value = change
        // Stored so pages built after this call start with the new size.
        mChange = change
        EventBus.getDefault().post(ee)
    }

    override fun getItem(position: Int): Fragment {
        return TiKuItemQuestionFragment.getInstance(mQuestionList[position], mSourceType, mChange, position, mIsSeeAnswer)
    }

    override fun getCount(): Int {
        return mQuestionList.size
    }

    /**
     * Existing pages keep the old value until rebuilt, which POSITION_NONE allows after
     * notifyDataSetChanged.
     */
    fun setIsSee(mIsSeeAnswer:Boolean){
        this.mIsSeeAnswer = mIsSeeAnswer
    }

    // Always recreate pages when the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
