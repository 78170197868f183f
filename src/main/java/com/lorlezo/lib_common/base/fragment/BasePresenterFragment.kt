package com.lorlezo.lib_common.base.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.R
import com.lorlezo.lib_common.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.concurrent.TimeUnit

/**
 * Fragment twin of BasePresenterActivity. Subclasses must implement V themselves; the fragment is
 * passed to the presenter as V, so a mismatch only shows up at runtime. P names the presenter
 * contract; the bounds also accept nullable type arguments.
 *
 * The view is handed to the presenter before initView, so initView may already use it. Data loads
 * after initView: presenter refresh() first, then initData(). With setUserVisibleHintLoad(true)
 * the load waits until the fragment is the visible page of its pager, and happens once per view.
 */
abstract class BasePresenterFragment<M, V : IView?, P : IPresenter<*>?> : BaseFragment(), IBaseRefreshView<M> {

    var mLayoutNull: ViewGroup? = null
    var mRefreshLayout: SmartRefreshLayout? = null
    private var isViewReady = false
    private var isDataLoaded = false

    abstract fun getPresenter(): IPresenter<V>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        getPresenter().takeView(this as V)
        super.onActivityCreated(savedInstanceState)
        isViewReady = true
        //未开启懒加载时，创建后立即加载数据
        if (!isLazyLoad || userVisibleHint) {
            loadData()
        }
    }

    /**
     * Subclasses that override this call super first, so the refresh views are found before their
     * own set-up.
     */
    override fun initView() {
        findViewByIdIn()
        setRefreshLayout()
    }

    /**
     * True makes the first load wait for the fragment to become the visible page. It must be set
     * before the view is created, for example at the start of initView.
     */
    fun setUserVisibleHintLoad(isLoad: Boolean) {
        isLazyLoad = isLoad
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isViewReady) {
            lazyLoad()
        }
    }

    override fun lazyLoad() {
        //开启懒加载时，页面可见后加载数据
        if (isLazyLoad && !isDataLoaded) {
            loadData()
        }
    }

    private fun loadData() {
        isDataLoaded = true
        getPresenter().refresh()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewReady = false
        isDataLoaded = false
    }

    /**
     * The fragment's root view; throws when called before onCreateView or after onDestroyView.
     */
    fun requireView(): View {
        return view ?: throw IllegalStateException("Fragment $this has no view now")
    }

    /**
     * Empty-list views: a grey "暂无数据" (or the given text), the same on a white background, or
     * with the app logo above the text.
     */
    fun showNullDataView(): View {
        return inflateNullDataView(null)
    }

    fun showNullDataView(content: String): View {
        return inflateNullDataView(content)
    }

    fun showNullDataViewWhite(): View {
        val view = inflateNullDataView(null)
        view.setBackgroundColor(Color.WHITE)
        return view
    }

    fun showLogoNullDataView(content: String): View {
        val view = inflateNullDataView(content)
        view.findViewById<View>(R.id.null_data_logo_common).visibility = View.VISIBLE
        return view
    }

    /**
     * Inflates the given empty-list layout; the caller fills it in.
     */
    fun showNullDataViews(layoutId: Int): View {
        return LayoutInflater.from(mActivity).inflate(layoutId, null)
    }

    private fun inflateNullDataView(content: String?): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_common, null)
        if (content != null) {
            view.findViewById<TextView>(R.id.null_data_text_common).text = content
        }
        return view
    }

    open fun isRefresh(): Boolean {
        return false
    }

    /**
     * Lookup happens only when isRefresh() is true. Otherwise both fields stay null and every
     * refresh callback below does nothing.
     */
    open fun findViewByIdIn() {
        if (isRefresh()) {
            mLayoutNull = mView.findViewById(R.id.layoutNull)
            mRefreshLayout = mView.findViewById(R.id.refreshLayout)
        }
    }

    open fun setRefreshLayout() {
        mRefreshLayout?.setEnableRefresh(isRefresh())
        // Only pull-to-refresh is supported; load-more is always off.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            getPresenter().refresh()
        }
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    override fun showRefreshSuccess(value: M) {
        mRefreshLayout?.finishRefresh(true)
    }

    override fun showRefreshFail() {
        // Cleared first so repeated failures show one error view.
        mLayoutNull?.removeAllViews()
        mLayoutNull?.addView(showNullNetworkView())
        mRefreshLayout?.finishRefresh(false)
    }

    @SuppressLint("CheckResult")
    fun showNullNetworkView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        // Taps within 300 ms of an accepted tap are dropped, so a double tap starts one refresh.
        RxView.clicks(view.findViewById<View>(R.id.btnRefresh)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            getPresenter().refresh()
        }
        return view
    }
}
