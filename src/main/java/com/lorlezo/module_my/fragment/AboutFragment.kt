/*
 * Shows an about page: initData asks AboutPresenter for the data, and setData fills the footer
 * link, website link, list adapter and header image from the AboutData it receives. The adapter
 * and presenter are built when the fragment is constructed, so the adapter already exists when
 * initView attaches it to the RecyclerView.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.method.LinkMovementMethod
import com.bumptech.glide.Glide
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AboutData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.AboutAdapter
import com.lorlezo.module_my.contract.AboutContract
import com.lorlezo.module_my.presenter.AboutPresenter
import kotlinx.android.synthetic.main.fragment_about.*

class AboutFragment : BasePresenterFragment<String, AboutContract.View, AboutContract.Presenter>(), AboutContract.View {
    override fun initLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun initView() {
        about_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        about_recycle_view.adapter = aboutAdapter
        about_recycle_view.setHasFixedSize(true)
    }

    private val mPresenter = AboutPresenter()
    override fun getPresenter(): IPresenter<AboutContract.View> {
        return mPresenter
    }

    override fun initData() {
        mPresenter.getAbout()
    }

    private val aboutAdapter = AboutAdapter()
    override fun setData(data: AboutData) {
        // Html.fromHtml turns this gray markup around footer_title into spanned text, whose anchor
        // only responds to taps once the movement method below is set.
        val tuoKeWebStr = "<font color='#999999'><a href='http://user.company.example/index.php/home/Licencecenter'>" + data.footer_title + "</a></font>"
        about_bottom_tv.text = Html.fromHtml(tuoKeWebStr)
        about_bottom_tv.movementMethod = LinkMovementMethod.getInstance() //设置可点击
        // setNewData replaces the list contents with user_about before the adapter is told to
        // redraw.
        aboutAdapter.setNewData(data.user_about)
        aboutAdapter.notifyDataSetChanged()
        // Builds a gray label followed by a blue link whose visible text and target are both
        // web_like.
        val webStr = "<font color='#999999'>官方网站 ：</font><font color='#3982f7'><a href='"+ data.web_like +"'>"+ data.web_like +"</a></font>"
        website_tv.text = Html.fromHtml(webStr)
        website_tv.movementMethod = LinkMovementMethod.getInstance() //设置可点击
        Glide.with(mActivity).load(data.header_img).into(about_title_img)
    }
}
