/*
 * Shows the shop home child page: a vertical one-yuan list, two 2-column grids for training and
 * assemble classes, and a single banner image. initView must run before any data arrives, since it
 * attaches the layout managers and adapters that the show callbacks later fill with setNewData.
 * initData asks the presenter for the data, and the show methods implement the contract View that
 * receives it. A night_mode_change event rebinds the lists and re-dims the banner without
 * reloading any data.
 */
package com.lorlezo.module_find.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.adapter.FindRecommentPushAdapter
import com.lorlezo.lib_model.bean.find.Assembleclass
import com.lorlezo.lib_model.bean.find.Oneyuan
import com.lorlezo.lib_model.bean.find.ShopHomeData
import com.lorlezo.lib_model.bean.find.Trainingclass
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AssembleClassAdapter
import com.lorlezo.module_find.adapter.TranstingAdatper
import com.lorlezo.module_find.contract.ShopHomeChildContract
import com.lorlezo.module_find.presenter.ShopHomeChildPresenter
import kotlinx.android.synthetic.main.fragment_shop_home_child.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopHomeChildFragment: BasePresenterFragment<String, ShopHomeChildContract.View, ShopHomeChildContract.Presenter>(), ShopHomeChildContract.View {


    /**
     * The adapters are created with the fragment and kept for its whole life, so each show
     * callback only swaps data into an adapter that is already attached.
     */
    private var mPresenter = ShopHomeChildPresenter()
    private var mOneAdapter = FindRecommentPushAdapter(1)
    private var trainingAdapter = TranstingAdatper()
    private var assembleAdapter = AssembleClassAdapter()

    override fun getPresenter(): IPresenter<ShopHomeChildContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_shop_home_child

    override fun showShopHomeData(homeData: ShopHomeData) {
    }

    override fun initView() {
        val mContext = mActivity
        // setHasFixedSize tells each RecyclerView that its own size does not depend on the adapter
        // contents, so data changes skip a full relayout of the view.
        shop_home_one_recycle_view.layoutManager = LinearLayoutManager(mContext)
        shop_home_one_recycle_view.adapter = mOneAdapter
        shop_home_one_recycle_view.setHasFixedSize(true)

        // With two columns, items fill row by row, so 5 training items take 3 rows and the last
        // row is half empty.
        shop_home_training_recycle_view.layoutManager = GridLayoutManager(mContext,2)
        shop_home_training_recycle_view.adapter = trainingAdapter
        shop_home_training_recycle_view.setHasFixedSize(true)

        shop_home_assemble_recycle_view.layoutManager = GridLayoutManager(mContext,2)
        shop_home_assemble_recycle_view.adapter = assembleAdapter
        shop_home_assemble_recycle_view.setHasFixedSize(true)
    }

    override fun initData() {
        mPresenter.getShopHomeData()
    }

    override fun showOneYuanData(oneYuanData: Oneyuan) {
        LogUtils.d("一元咨询的title------>${oneYuanData.title}")
        shop_home_one_price_title.text = oneYuanData.title
        // setNewData replaces the earlier list rather than appending to it, so repeated loads
        // never duplicate rows.
        mOneAdapter.setNewData(oneYuanData.data)
    }

    override fun showBannerData(imgUrl: String, type: String, webUrl: String) {
        //轮播图
        if (imgUrl.isEmpty()){
            //轮播图为空隐藏控件
            shop_home_img.visibility = View.GONE
        }else{
            shop_home_img.visibility = View.VISIBLE
            Glide.with(mActivity).load(imgUrl).into(shop_home_img)
            // This uses the same rule as the night_mode_change handler, 0.5 alpha at night and 1.0
            // by day, so both paths leave the image dimmed the same way.
            if (NightModeUtil.isNightMode()) {
                shop_home_img.alpha = 0.5f
            } else {
                shop_home_img.alpha = 1.0f
            }
        }

        // The listener is replaced on every call, so a click always uses the latest webUrl and
        // type. It is set even when the image is hidden.
        shop_home_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ADJumpUtils.jumpActivity(webUrl, type, mActivity)
            }

        })

    }




    override fun showTrainingData(transtingData: Trainingclass) {
        shop_home_training_class_title.text = transtingData.title
        trainingAdapter.setNewData(transtingData.data)
    }

    override fun showAssembleData(assembleclassData: Assembleclass) {
        LogUtils.d("------------>${assembleclassData.title}")
        shop_home_assemble_class_title.text = assembleclassData.title
        assembleAdapter.setNewData(assembleclassData.data)
    }




    /**
     * EventBus calls this on the main thread for each posted String, so it is allowed to touch
     * views here. Codes other than night_mode_change are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCode(code: String) {
        when (code) {
            "night_mode_change" ->{
                try {
                    if(mOneAdapter!=null){
                        // notifyDataSetChanged rebinds every visible row under the current mode
                        // without supplying new data.
                        mOneAdapter.notifyDataSetChanged()
                    }
                    if(trainingAdapter!=null){
                        trainingAdapter.notifyDataSetChanged()
                    }
                    if(assembleAdapter!=null){
                        assembleAdapter.notifyDataSetChanged()
                    }
                    if(shop_home_img!=null){
                        if (NightModeUtil.isNightMode()) {
                            shop_home_img.alpha = 0.5f
                        } else {
                            shop_home_img.alpha = 1.0f
                        }
                    }
                }catch (e:Exception){
                    // Any exception is printed and swallowed, so a failure here does not propagate
                    // out of the handler.
                    e.printStackTrace()
                }
            }

        }

    }

}
