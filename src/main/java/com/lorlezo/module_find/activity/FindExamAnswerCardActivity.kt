/*
 * Routed answer-card screen that copies its launch extras into the arguments of one
 * FindExamAnswerCardFragment and hands back presses to it. The same field instance is filled in
 * initFragment and used by onBackPressed.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.FindExamAnswerCardFragment

@Route(path = "/find/FindExamAnswerCardActivity")
class FindExamAnswerCardActivity : BaseFragmentActivity() {
    private  var fragment = FindExamAnswerCardFragment()
    override fun initFragment(): Fragment {
        // Extras keep their keys, so the fragment reads them as the launcher named them. Absent
        // string or serializable extras are stored as null.
        val args = Bundle()
        args.putString("find_exam_title",intent.getStringExtra("find_exam_title"))
        args.putSerializable("find_exam_data",intent.getSerializableExtra("find_exam_data"))
        // A missing position falls back to 0.
        args.putInt("current_exam_position",intent.getIntExtra("current_exam_position",0))
        args.putSerializable("find_exam_answer_data",intent.getSerializableExtra("find_exam_answer_data"))
        args.putString("find_exam_question_intro",intent.getStringExtra("find_exam_question_intro"))
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only if back(1) closes it.
        fragment.back(1)
    }


}
