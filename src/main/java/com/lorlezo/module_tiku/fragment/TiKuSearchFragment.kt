/*
 * Searches questions and shows the results page by page in a list. A submitted query, or typed
 * text made only of CJK letters, Latin letters, digits, underscores or whitespace, clears the list
 * and asks the presenter for results at offset 0. Pull-to-refresh and load-more ask again, using
 * the current item count as the offset. Each page arrives through showSearchResultData, which
 * appends it and sets loadfinish once a page has fewer than 20 items. Tapping a result stores that
 * one question in QuestionConstants and opens the detail screen.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity
import com.lorlezo.module_tiku.adapter.TiKuSearchResultAdapter
import com.lorlezo.module_tiku.contract.TiKuSearchContract
import com.lorlezo.module_tiku.presenter.TiKuSearchPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 搜索题目
 */
class TiKuSearchFragment : BasePresenterFragment<String, TiKuSearchContract.View, TiKuSearchContract.Presenter>()
        , TiKuSearchContract.View {
    override fun getPresenter(): IPresenter<TiKuSearchContract.View> {
        return mPresenter
    }

    /**
     * Created when the fragment is constructed, so getPresenter returns the same instance every
     * time, even before initView runs.
     */
    private val mPresenter = TiKuSearchPresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_search
    }
    private var mSearchView: SearchView?=null
    private var recycler_result: RecyclerView?=null
    private var btn_back: Button?=null
    private var layout_empty: RelativeLayout?=null
    private var resultAdapter: TiKuSearchResultAdapter?=null
    private var search_content: String?=null

    /**
     * Shared by the query, refresh and load-more paths. It is set when a page holds fewer than 20
     * items or none, and cleared by each new query; while it is set, refresh and load-more send no
     * request.
     */
    private var loadfinish = false

    override fun initView() {
        super.initView()
        initSearchView()
        initBtnBack()
        initRecyclerResult()
    }

    private fun initSearchView() {
        mSearchView = mView!!.findViewById<View>(com.lorlezo.module_tiku.R.id.search_view) as SearchView
        //改搜索文字大小
        val textView = mSearchView!!.findViewById<View>(com.lorlezo.module_tiku.R.id.search_src_text) as EditText
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size getDimension has already converted to
        // pixels is not scaled a second time.
        textView.setTextSize(0, resources.getDimension(R.dimen.sp_13))
        SkinManager.get().setTextViewColor(textView,R.color.black_333333)
        val color = ContextCompat.getColor(context!!, R.color.gray_999999)
        textView.setHintTextColor(color)
        layout_empty = mView!!.findViewById(R.id.layout_empty)
        mSearchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The list is cleared before the request so that the offset below comes out as 0 and
            // the new query starts from its first page. Returning false lets SearchView's default
            // submit handling still run.
            override fun onQueryTextSubmit(query: String): Boolean {
                search_content = query
                loadfinish = false
                if (resultAdapter != null) {
                    resultAdapter!!.data.clear()
                    resultAdapter!!.notifyDataSetChanged()
                }
                mPresenter.updateData(query,if (resultAdapter!=null&&resultAdapter!!.data!=null){
                    resultAdapter!!.data.size
                }else{
                    0
                })
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                try {
                    //是否只含中文、英文、数字、下划线或空白
                    val flag = RegexUtils.isMatch("^[\\u4e00-\\u9fa5_a-zA-Z0-9\\s]+$", newText)
                    // Empty text fails the + in the pattern, so clearing the box sends no request
                    // and leaves the old results on screen. Text containing punctuation is skipped
                    // in the same way.
                    if (flag) {
                        search_content = newText
                        loadfinish = false
                        if (resultAdapter != null) {
                            resultAdapter!!.data.clear()
                            resultAdapter!!.notifyDataSetChanged()
                        }
                        mPresenter.updateData(newText,if (resultAdapter!=null&&resultAdapter!!.data!=null){
                            resultAdapter!!.data.size
                        }else{
                            0
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }
        })

        mSearchView!!.isFocusable = true
        mSearchView!!.requestFocusFromTouch()
        // search_plate is the appcompat container around the text field; making it transparent
        // hides its default background.
        val mLike = mSearchView!!.findViewById<View>(android.support.v7.appcompat.R.id.search_plate)
        if (mLike != null) {
            mLike.setBackgroundColor(activity!!.resources.getColor(R.color.transparent))
        }
    }

    private fun initBtnBack() {
        btn_back = mView!!.findViewById<View>(R.id.btn_back) as Button
        // throttleFirst passes only the first click in each 300 ms window, so rapid taps call
        // finish once.
        RxView.clicks(btn_back!!).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(
                object : Consumer<Any> {
                    override fun accept(o: Any) {
                        mActivity.finish()
                    }
                }
        )
    }

    private fun initRecyclerResult() {
        recycler_result = mView!!.findViewById(R.id.recycler_result)
        recycler_result!!.layoutManager = LinearLayoutManager(mActivity)
        recycler_result!!.setHasFixedSize(true)
        recycler_result!!.isNestedScrollingEnabled = false
        val refreshLayout = mView!!.findViewById<View>(R.id.refreshLayout) as RefreshLayout
        // Refresh does not restart from zero. Like load-more, it asks for the page after the items
        // already shown; for example, with 20 items loaded it requests offset 20.
        refreshLayout.setOnRefreshListener {
            if (!loadfinish){
                mPresenter.updateData(search_content,if (resultAdapter!=null&&resultAdapter!!.data!=null){
                    resultAdapter!!.data.size
                }else{
                    0
                })
            }else{
                it.finishLoadMoreWithNoMoreData()
            }
            // The indicator is closed after 2000 ms whether or not results have arrived by then.
            it.finishRefresh(2000)
        }
        refreshLayout.setOnLoadMoreListener {
            if (!loadfinish){
                mPresenter.updateData(search_content,if (resultAdapter!=null&&resultAdapter!!.data!=null){
                    resultAdapter!!.data.size
                }else{
                    0
                })
            }else{
                // Once loadfinish is set, the footer is switched to its no-more-data state and no
                // request is sent.
                it.finishLoadMoreWithNoMoreData()
            }
            it.finishLoadMore(2000)
        }
        resultAdapter = TiKuSearchResultAdapter()
        recycler_result!!.adapter = resultAdapter
        // The detail screen receives a list holding only the tapped question, which is why the
        // position extra is 0. The stored user answers are reset to an empty list before the
        // screen opens.
        resultAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val intent = Intent(mActivity, TiKuQuestionDetailsActivity::class.java)
                val list = ArrayList<QuestionBean>()
                list.add(resultAdapter!!.getItem(i)!!)
                QuestionConstants.questionList = list
                QuestionConstants.userAnswerBean = ArrayList()
                intent.putExtra("position", 0)
                intent.putExtra("source_type", 1)
                intent.putExtra("type", 0)
                intent.putExtra("title", resultAdapter!!.getItem(i)!!.chapter_title)
                intent.putExtra("is_look_question", true)
                mActivity.startActivity(intent)
            }
        }
    }

    /**
     * With a non-empty page, fewer than 20 items marks the last page. For example, 7 results set
     * loadfinish, so the next load-more sends nothing. The adapter is recreated if it is missing,
     * and the page is appended to the existing data before the whole list is refreshed.
     */
    override fun showSearchResultData(list: List<QuestionBean>?, searchs: Array<String>?) {
        if (list != null && list.size > 0) {
            if (list.size < 20){
                loadfinish = true
            }
            if (resultAdapter == null) {
                resultAdapter = TiKuSearchResultAdapter()
                recycler_result!!.adapter = resultAdapter
            }
            // updateSearch receives searchs before the new items are added, so the refresh below
            // already uses them.
            resultAdapter!!.updateSearch(searchs,context)
            if (resultAdapter!!.data != null) {
                resultAdapter!!.data.addAll(list)
            }else{
                resultAdapter!!.setNewData(list)
            }
            resultAdapter!!.notifyDataSetChanged()
            recycler_result!!.visibility = View.VISIBLE
            layout_empty!!.visibility = View.GONE
        } else {
            // This branch runs for a null or empty page, and both end paging.
            loadfinish = true
            // An empty later page leaves the results already shown in place.
            if (resultAdapter?.data?.isNotEmpty() == true) {
                return
            }
            // The empty layout appears only when searchs holds terms; otherwise neither the list
            // nor the empty layout is shown.
            if (searchs != null && searchs.isNotEmpty()) {
                layout_empty!!.visibility = View.VISIBLE
            } else {
                layout_empty!!.visibility = View.GONE
            }
            recycler_result!!.visibility = View.GONE
        }
    }

    /**
     * Holds the last query that was submitted or accepted while typing; it is null until the first
     * one.
     */
    override fun getContent(): String? {
        return search_content
    }

    override fun getCount(): Int {
        // Returns 0 when no adapter exists yet, which matches the offset the request paths compute
        // in that case.
        return resultAdapter?.itemCount?:0
    }

}
