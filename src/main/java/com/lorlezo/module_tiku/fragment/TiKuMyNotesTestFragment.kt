/*
 * Shows notes for one fixed category as a two-level expandable list and, unlike the subject
 * variant, needs no arguments. Each resume asks the presenter for data. The presenter answers
 * through showData, which marks top-level items as type 0 and their twoList entries as type 1 at
 * level 1, attaches the children to their parents and passes only the parents to the adapter.
 * Parent expansion and child taps are received but trigger nothing.
 */
package com.lorlezo.module_tiku.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuMyWrongSubjectExpandAdapter
import com.lorlezo.module_tiku.contract.TiKuMyNotesTestContract
import com.lorlezo.module_tiku.presenter.TiKuMyNotesTestPresenter
import kotlinx.android.synthetic.main.fragment_my_notes_subject_matter.*

/**
 * Describe: 我的笔记 - 必备考点
 *
 */
class TiKuMyNotesTestFragment : BasePresenterFragment<String, TiKuMyNotesTestContract.View, TiKuMyNotesTestContract.Presenter>(),
        TiKuMyNotesTestContract.View, View.OnClickListener {
    var mAdapter: TiKuMyWrongSubjectExpandAdapter? = null

    var mPresenter = TiKuMyNotesTestPresenter()

    var list = ArrayList<SubjectItemBean>()
    override fun getPresenter(): IPresenter<TiKuMyNotesTestContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_notes_subject_matter
    }

    // Left empty; rows come only from the load started in onResume.
    override fun initData() {
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        mAdapter = TiKuMyWrongSubjectExpandAdapter(mActivity, list)
        recyclerView.adapter = mAdapter
        // The empty view is shown whenever the adapter has no rows, including before the first
        // load returns.
        mAdapter?.emptyView = showNullDataView()
        // Both callbacks are empty, so expanding is handled by the adapter alone and tapping a
        // child opens no screen.
        mAdapter?.setListener(object : TiKuMyWrongSubjectExpandAdapter.Listener {
            override fun onParentExpand(isExpand: Boolean, position: Int, parent: SubjectItemBean?) {
            }

            override fun onChildClick(position: Int, parent: SubjectItemBean?, child: SubjectItemBean?) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Because loading happens here, the list is requested again on every resume.
        mPresenter.getData()
    }

    override fun onClick(v: View?) {
    }

    override fun showData(list: ArrayList<SubjectItemBean>?) {
        list?.let {
            // The field keeps the presenter's full list, while the adapter gets only the parents
            // collected below; a null list changes nothing.
            this.list = list
            val data = ArrayList<SubjectItemBean>()
            for (oneBean in list) {
                oneBean.type = 0
                //添加一级数据
                data.add(oneBean)
                //判断是否还有二级数据
                if (oneBean.twoList != null && oneBean.twoList.size > 0) {
                    //添加二级数据
                    for (twoBean in oneBean.twoList) {
                        // Children get type 1 and level 1, which tell the expandable adapter to
                        // draw them as second-level rows under their parent.
                        twoBean.type = 1
                        twoBean.level = 1
                        oneBean.addSubItem(twoBean)
                    }
                }
            }
            // Only parents are passed in. For example, two parents with three children in total
            // give two rows, and the children appear only when a parent is expanded.
            mAdapter?.setNewData(data)
        }
    }
}
