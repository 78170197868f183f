/*
 * Base activity that attaches itself to a presenter and runs a pull-to-refresh load cycle.
 * onCreate first builds the view through initView. initView looks up the empty-state container and
 * refresh layout only when isRefresh() is true, then configures refreshing. Unless isLazyLoad is
 * set, onCreate then hands this activity to the presenter with takeView and requests refresh. The
 * IBaseRefreshView callbacks close the refresh animation, and on failure they put a retry view
 * into mLayoutNull. Loading, success, error and info prompts are shown with PromptDialog and timed
 * on the main thread.
 */
package com.lorlezo.lib_common.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.R
import com.lorlezo.lib_common.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_common.event.EmptyEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * M is the result type passed to showRefreshSuccess. The activity casts itself to V and the
 * presenter to P, so a subclass is expected to implement V and return a P from getPresenter.
 */
abstract class BasePresenterActivity<M, V : IView, P : IPresenter<V>> : BaseActivity(), IBaseRefreshView<M>, IBaseView {

    /** 是否开启懒加载，Activity默认不开启  */
    protected var isLazyLoad = false
    /**
     * Receives the network-error view in showRefreshFail. It stays null when isRefresh() is false,
     * so the safe calls there do nothing.
     */
    var mLayoutNull: ViewGroup? = null
    var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * The loading dialog is created once and reused; the timed prompts in showDialog use their own
     * instances instead.
     */
    var dialog: PromptDialog? = null

    abstract fun getPresenter(): IPresenter<V>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        //未开启懒加载时，创建后立即加载数据
        if (!isLazyLoad) {
            // takeView runs before refresh here and in lazyLoad, so the presenter holds this view
            // before any load starts.
            getPresenter().takeView(this as V)
            (getPresenter() as P).refresh()
        }
    }

    private fun initView() {
        findViewByIdIn()
        setRefreshLayout()
    }

    /**
     * Does nothing unless a subclass has set isLazyLoad to true; in that case the subclass calls
     * this to attach the view and load.
     */
    open fun lazyLoad() {
        //开启懒加载时，由子类在需要的地方调用以加载数据
        if (isLazyLoad) {
            getPresenter().takeView(this as V)
            (getPresenter() as P).refresh()
        }
    }

    /**
     * When this returns true, the layout must contain R.id.layoutNull and R.id.refreshLayout,
     * because findViewByIdIn looks them up by those ids.
     */
    open fun isRefresh(): Boolean {
        return false
    }

    open fun findViewByIdIn() {
        if (isRefresh()) {
            mLayoutNull = findViewById<ViewGroup>(R.id.layoutNull)
            mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        }
    }

    open fun setRefreshLayout() {
        // Pull-to-refresh is enabled only for refreshing screens, and load-more is always off; a
        // pull calls the presenter's refresh again.
        mRefreshLayout?.setEnableRefresh(isRefresh())
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            (getPresenter() as P).refresh()
        }
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    /**
     * The value is not used here; only the refresh animation is ended, as successful.
     */
    override fun showRefreshSuccess(value: M) {
        mRefreshLayout?.finishRefresh(true)
    }

    override fun showRefreshFail() {
        // Clearing first keeps repeated failures from stacking several error views in the
        // container.
        mLayoutNull?.removeAllViews()
        mLayoutNull?.addView(showNullNetworkView())
        mRefreshLayout?.finishRefresh(false)
    }

    override fun showWaitDialog(content: String) {
        if (dialog == null) {
            // The first call creates the dialog on mActivity; later calls show the loading text on
            // the same instance.
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(content)
        } else {
            dialog?.showLoading(content)
        }
    }

    override fun hideDialog() {
        if (dialog != null) {
            dialog?.dismissImmediately()
        }
    }

    override fun showError(value: String?) {
        if (value.isNullOrEmpty()) {
            showDialog(value.orEmpty(), 1)
        } else {
            showDialog(value!!, 1)
        }
    }

    override fun showSuccess(value: String) {
        showDialog(value, 0)
    }

    override fun showInfo(value: String) {
        showDialog(value, 2)
    }

    override fun finishActivity() {
        mActivity.finish()
    }

    @SuppressLint("CheckResult")
    override fun finishActivityLater() {
        // The activity finishes 1000 ms later, on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mActivity.finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun showDialog(value: String, type: Int) {
        // Each call creates a new dialog. It appears 300 ms after the call and is dismissed 2 s
        // after the call, so it is visible for about 1.7 s. Type 0 shows success, 1 shows error
        // and 2 shows info; any other type shows nothing but is still dismissed.
        val dialog = PromptDialog(mActivity)
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (type) {
                0 -> dialog.showSuccess(value, false)
                1 -> dialog.showError(value, false)
                2 -> dialog.showInfo(value, false)
            }
        }
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            dialog.dismissImmediately()
        }
    }

    override fun showLoadingLayout() {

    }

    override fun getRxFragment(): RxFragment? {
        return null
    }

    @SuppressLint("CheckResult")
    fun showNullNetworkView(): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val refreshButton = view.findViewById<View>(R.id.btnRefresh) as Button
        // throttleFirst passes the first tap and drops any tap within the next 300 ms. For
        // example, taps at 0, 100 and 350 ms trigger refresh at 0 and 350 ms.
        RxView.clicks(refreshButton).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            (getPresenter() as P).refresh()
        }
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectTag(selectTagEvent: EmptyEvent) {

    }

}
