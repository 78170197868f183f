/*
 * Shows a two-level expandable list of note groups for one source, chosen by the "from" argument
 * that getInstance stores. On every resume getData calls one of three presenter loaders according
 * to from. The presenter answers through showData, which tags top-level items as type 0 and their
 * twoList entries as type 1 at level 1, attaches the children as sub-items and hands only the
 * top-level items to the adapter. Tapping a child opens the notes list route with the child's
 * title, the from value and its chapter_id.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SubjectItemBean
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuMyWrongSubjectExpandAdapter
import com.lorlezo.module_tiku.contract.TiKuMyNotesSubjectContract
import com.lorlezo.module_tiku.presenter.TiKuMyNotesSubjectPresenter
import kotlinx.android.synthetic.main.fragment_my_notes_subject_matter.*

/**
 * 我的笔记 - 章节 / 历年真题
 */
class TiKuMyNotesSubjectFragment : BasePresenterFragment<String, TiKuMyNotesSubjectContract.View, TiKuMyNotesSubjectContract.Presenter>(),
        TiKuMyNotesSubjectContract.View, View.OnClickListener {
    var mAdapter: TiKuMyWrongSubjectExpandAdapter? = null
    var list = ArrayList<SubjectItemBean>()
    override fun initLayoutId(): Int {
        return R.layout.fragment_my_notes_subject_matter
    }

    var mPresenter = TiKuMyNotesSubjectPresenter()
    override fun getPresenter(): IPresenter<TiKuMyNotesSubjectContract.View> {
        return mPresenter
    }

    var like: String? = null
    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        // The adapter starts on the same list object that initData later binds; real rows replace
        // it in showData.
        mAdapter = TiKuMyWrongSubjectExpandAdapter(mActivity, list)
        recyclerView.adapter = mAdapter
        // The adapter shows this view when it has no rows, for example before the first load
        // returns.
        mAdapter?.emptyView = showNullDataView()
        mAdapter?.setListener(object : TiKuMyWrongSubjectExpandAdapter.Listener {
            override fun onParentExpand(isExpand: Boolean, position: Int, parent: SubjectItemBean?) {
                LogUtils.i("huanghai", "onParentExpand")
            }

            override fun onChildClick(position: Int, parent: SubjectItemBean?, child: SubjectItemBean?) {
                LogUtils.i("huanghai", "onChildClick--" + position)
                // The title falls back to the fixed label when the child has none, and from is
                // passed on as text, so 2 becomes "2".
                ARouter.getInstance().build("/module_tiku/TiKuMyNotesListActivity")
                        .withString("title", child?.title ?: "我的笔记")
                        .withString("from", arguments?.getInt("from").toString())
                        .withString("chapter_id", child?.chapter_id)
                        .navigation()
            }
        })

    }

    // On first creation this binds an empty list, because rows only arrive later through showData.
    override fun initData() {
        mAdapter?.setNewData(list)
    }

    // Data is fetched here, so the list reloads every time the fragment resumes, including after
    // the notes list opened by onChildClick is closed.
    override fun onResume() {
        super.onResume()
        getData()
    }

    /*
    * from = 0  为全部考点 - 章节
    * from = 1  为全部考点 - 必备考点
    * from = 2  为历年真题
    * */
    fun getData() {
        like = TiKuHelper.getYearsByLike()

        arguments?.let {
            // The cast needs the value to be stored as an Int, as getInstance does it. Any from
            // other than 0, 1 or 2 loads nothing, and with no arguments the whole block is
            // skipped.
            when (it.get("from") as Int) {
                0 -> {
                    mPresenter.getChapterData()
                }
                1 -> {
                    mPresenter.getChapterDisorderData()
                }
                2 -> {
                    mPresenter.getYearUnitData()
                }
            }
        }
    }

    override fun onClick(v: View?) {

    }

    override fun showData(list: ArrayList<SubjectItemBean>?) {
        list?.let {
            // The field keeps the raw presenter list, while the adapter gets the filtered copy
            // built below; a null list leaves both unchanged.
            this.list = list
            val data = ArrayList<SubjectItemBean>()
            for (oneBean in list) {
                // Type 0 marks a row as a parent, and children are marked type 1 with level 1 so
                // the expandable adapter can tell the two kinds apart.
                oneBean.type = 0
                //添加一级数据
                data.add(oneBean)
                //判断是否还有二级数据
                if (oneBean.twoList != null && oneBean.twoList.size > 0) {
                    //添加二级数据
                    for (twoBean in oneBean.twoList) {
                        twoBean.type = 1
                        twoBean.level = 1
                        oneBean.addSubItem(twoBean)
                    }
                }
            }
            // Only parents go into data. For example, one parent with two children gives a one-row
            // list, and the two children are reached through the parent's sub-items when it
            // expands.
            mAdapter?.setNewData(data)
        }
    }

    companion object {
        /**
         * from = 0  为全部考点 - 章节
        from = 1  为全部考点 - 必备考点
        from = 2  为历年真题
         */
        fun getInstance(from: Int): TiKuMyNotesSubjectFragment {
            // Stores from as an Int in the arguments; getData and onChildClick read it back from
            // there.
            val tiKuExamineSubjectFragment = TiKuMyNotesSubjectFragment()
            val bundle = Bundle()
            bundle.putInt("from", from)
            tiKuExamineSubjectFragment.arguments = bundle
            return tiKuExamineSubjectFragment
        }
    }

}
