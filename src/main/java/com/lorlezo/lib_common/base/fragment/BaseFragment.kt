/*
 * Base fragment on RxFragment that ties a fragment to a BaseActivity host and to EventBus. It
 * registers with EventBus when attached and unregisters when detached. onCreateView inflates the
 * layout given by initLayoutId, and onActivityCreated then calls the subclass's initView, so the
 * view exists before controls are set up. Dialog and finish requests from IBaseView act on the
 * host activity, and getRxFragment returns the fragment itself.
 */
package com.lorlezo.lib_common.base.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorlezo.lib_common.base.activity.BaseActivity
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : RxFragment(), IBaseView {

    /**
     * Assigned in onAttach by casting the host. A host that is not a BaseActivity makes that cast
     * throw, and reading this field before attach throws because it is lateinit.
     */
    lateinit var mActivity: BaseActivity
        protected set
    protected lateinit var mInflater: LayoutInflater
    protected lateinit var mView: View
    /** 标志位，标志已经初始化完成  */
    protected var isViewInitialized: Boolean = false
    /** 是否开启懒加载，默认不开启  */
    protected var isLazyLoad = false
    var dialog: PromptDialog? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // While attached, @Subscribe methods such as receiveEvent get posted String events;
        // onDetach removes the registration.
        EventBus.getDefault().register(this)
        mActivity = activity as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflater = inflater
        // With a null parent, the root's layout_ attributes from the XML are not applied when
        // inflating.
        mView = mInflater.inflate(initLayoutId(), null)
        // This is always true at this point, because mView was assigned on the line above.
        isViewInitialized = this::mView.isInitialized
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //初始化控件
        initView()
    }

    override fun showWaitDialog(content: String) {
        if (dialog == null) {
            // The first call creates the dialog on the host activity; later calls reuse it.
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

    open fun lazyLoad() {}

    override fun showLoadingLayout() {
    }

    override fun showError(value: String?) {
        if (value.isNullOrEmpty()) {
            showDialog(value ?: "", 1)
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

    /**
     * Unlike the activity base, which returns null, this returns the fragment itself.
     */
    override fun getRxFragment(): RxFragment {
        return this
    }

    override fun finishActivity() {
        mActivity.finish()
    }

    @SuppressLint("CheckResult")
    override fun finishActivityLater() {
        // Finishes the host activity 1000 ms later, on the main thread.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mActivity.finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun showDialog(value: String, type: Int) {
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, so no events reach the fragment after it is
        // detached.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers String events here on the main thread; subclasses override this to react
     * to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(selectTagEvent: String) {

    }

    /**
     * 初始化控件
     */
    protected abstract fun initView()

    /**
     * 初始化数据
     */
    protected open fun initData() {}

    /**
     * The layout resource that onCreateView inflates.
     */
    abstract fun initLayoutId(): Int


}
