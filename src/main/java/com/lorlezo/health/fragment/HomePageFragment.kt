/*
 * Hosts the main screen: a pager of module fragments that cannot be swiped, steered by a tab bar,
 * plus push alias setup, chat login and a bound download service. initView wires the tab bar and
 * pager to follow each other. initData then fills the pager in one of two layouts chosen by a
 * stored flag and passes any saved push payload to the presenter. While the view exists, the
 * fragment is bound to FileDownloadService and listens for chat messages, and onDestroyView
 * releases both. EventBus string events drive login follow-up, logout cleanup and jumps to given
 * pages, one of them delayed through LaterHandler.
 */
package com.lorlezo.health.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.ChatManager
import com.hyphenate.chat.Message as ChatMessage
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.util.EasyUtils
import com.jaeger.library.StatusBarUtil
import com.lorlezo.health.R
import com.lorlezo.health.contract.HomePageContract
import com.lorlezo.health.presenter.HomePagePresenter
import com.lorlezo.lib_common.adapter.HomePagerAdapter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.JPushUtils
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_common.widget.AutoViewpager
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.dialog.HomeADDialog
import com.lorlezo.lib_model.dialog.UpdateAppDialog
import com.lorlezo.lib_model.help.HXHelper
import com.lorlezo.lib_model.service.FileDownloadService
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.fragment.CourseHomeFragment
import com.lorlezo.module_find.fragment.ShopHomeFragment
import com.lorlezo.module_my.fragment.HomePageMessageFragment
import com.lorlezo.module_my.fragment.MyHomePageFragment
import com.lorlezo.module_tiku.fragment.TiKuHomeFragment
import kotlinx.android.synthetic.main.fragment_home_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 首页
 */
class HomePageFragment : BasePresenterFragment<String, HomePageContract.View, HomePageContract.Presenter>(), HomePageContract.View{

    var mPresenter = HomePagePresenter()
    /**
     * Set to true once initData has run. handleOpenJPushMessage checks it to choose between
     * sending a push payload to the presenter now and saving it in arguments for initData to read.
     */
    private var isStartYes = false
    override fun getPresenter(): IPresenter<HomePageContract.View> {
        return mPresenter
    }

    /**
     * 题库Fragment
     */
    var mTiKuFragment = TiKuHomeFragment()
    /**
     * 课程Fragment
     */
    var mCourseFragment = CourseHomeFragment()
    /**
     * 商店Fragment
     */
    var mShopHomeFragment = ShopHomeFragment()
    /**
     * 我的Fragment
     */
    var mMyFragment = MyHomePageFragment()
    /**
     * 页面切换时同步Tab选中状态和状态栏样式
     */
    lateinit var pageChangeListener: HomePagePageChangeListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bind here is matched by the unbind in onDestroyView. mService stays null until
        // VideoServiceConnection reports the connection, so every use of it goes through a safe
        // call.
        intentService = Intent(mActivity, FileDownloadService::class.java)
        mActivity.bindService(intentService, mConnection, Context.BIND_AUTO_CREATE)
        // The same listener object is removed in onDestroyView, so the chat client does not keep
        // calling into a fragment whose view is gone.
        ChatClient.getInstance().chatManager().addMessageListener(chatListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The push alias is the MD5 of a fixed prefix, the user ID and the MD5 of the MAC address,
        // and it is set only when a user ID is stored. The "login_success" and "register_success"
        // events repeat this same sequence.
        if (UserUtils.userID.isNotEmpty()) {
            LogUtils.e("setAlias", Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
            JPushUtils.setAlias(mActivity, Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
        }
        // When the chat client has no earlier session and isOnlyLogin is set, stored IM
        // credentials are used if both are non-empty. Otherwise the presenter's huanxinRegistered
        // is asked instead. When a session already exists, neither branch runs.
        if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin
                && UserUtils.IMUserName.isNotEmpty() && UserUtils.IMPassword.isNotEmpty()) {
            loginHx()
        } else if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin) {
            mPresenter.huanxinRegistered()
        }

    }

    override fun initView() {
        super.initView()
        // pageChangeListener is created only here, so onDestroyView depends on initView having run
        // first.
        pageChangeListener = HomePagePageChangeListener(commonTabLayout,mActivity)
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.setCurrentItem(position, false)
            }
            override fun onTabReselect(position: Int) {}
        })
        // Returning true consumes every touch on the pager, so pages change only through the tab
        // bar or through code.
        viewpager.setOnTouchListener { _, _ -> true }
        viewpager.addOnPageChangeListener(pageChangeListener)
    }

    override fun initData() {
        isStartYes = true
        val homePagerAdapter = HomePagerAdapter(mActivity.supportFragmentManager)
        // The stored flag picks the layout. With "0" (also the default) there are four pages: 0
        // TiKu, 1 Course, 2 Shop, 3 My. Any other value gives three pages: 0 Course, 1 messages, 2 My.
        if(SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0") == "0" ){
            homePagerAdapter.addFragment(mTiKuFragment)
            homePagerAdapter.addFragment(mCourseFragment)
            homePagerAdapter.addFragment(mShopHomeFragment)
            homePagerAdapter.addFragment(mMyFragment)
            LogUtils.aTag("版本状态---->正常版",SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0"))
        }else{
            homePagerAdapter.addFragment(mCourseFragment)
            homePagerAdapter.addFragment(HomePageMessageFragment())
            homePagerAdapter.addFragment(mMyFragment)
            LogUtils.aTag("版本状态---->审核版",SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0"))
        }
        viewpager.adapter = homePagerAdapter
        viewpager.setNoScroll(true)
        // Setting the offscreen limit to the page count keeps every page alive once it is created.
        // With four pages the limit is 4, so switching tabs never rebuilds a module fragment.
        viewpager.offscreenPageLimit = homePagerAdapter.count
        // Reads a payload that handleOpenJPushMessage may have stored before initData ran. The
        // value is null when no payload was stored.
        mPresenter.handleOpenJPushMessage(arguments?.getString("jpush_json_str"))
    }

    override fun setTabData(tabData: ArrayList<CustomTabEntity>) {
        commonTabLayout.setTabData(tabData)
    }

    /**
     * Keeps the tab bar and the status bar style in step with the pager, whichever way the page
     * was changed.
     */
    class HomePagePageChangeListener(commonTabLayout: CommonTabLayout, mActivity: Activity) : ViewPager.OnPageChangeListener {
        var mCommonTabLayout : CommonTabLayout = commonTabLayout
        var mActivity : Activity = mActivity
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            mCommonTabLayout.currentTab = position

            // Only the four-page layout gets the extra work here. It posts "network_disconnect"
            // when offline, uses light status bar mode for pages 1 to 3 and dark mode for page 0.
            // In the three-page layout, only the tab index is updated.
            if(SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0") == "0" ){
                if (!NetworkUtils.isConnected()) {
                    EventBus.getDefault().post("network_disconnect")
                }
                if(position == 1 || position == 3 || position==2){
                    StatusBarUtil.setLightMode(mActivity)
                }else{
                    StatusBarUtil.setDarkMode(mActivity)
                }
            }
        }
    }

   fun handleOpenJPushMessage(intent: Intent?) {
       // A payload that arrives after initData goes straight to the presenter. One that arrives
       // before it is held for initData.
       if(isStartYes){
           mPresenter.handleOpenJPushMessage(intent?.getStringExtra("jpush_json_str"))
       }else{
           // The new Bundle replaces the fragment's whole arguments, and initData reads this key
           // once it runs.
           arguments = Bundle().apply {
               putString("jpush_json_str",intent?.getStringExtra("jpush_json_str"))
           }
       }
   }

    /**
     * Satisfies the contract view by handing the presenter the host activity's current intent.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun onResume() {
        super.onResume()
        // Registers the host activity with HXHelper on every resume. popActivity in onDestroyView
        // removes it again.
        HXHelper.getInstance().pushActivity(mActivity)
    }

    override fun onDestroyView() {
        // The safe call covers the case where the synthetic view lookup gives null at this point.
        viewpager?.removeOnPageChangeListener(pageChangeListener)
        mActivity.unbindService(mConnection)
        ChatClient.getInstance().chatManager().removeMessageListener(chatListener)
        HXHelper.getInstance().popActivity(mActivity)
        super.onDestroyView()
    }

    /**
     * Message batches are handled on the UI thread through runOnUiThread. A notification is shown
     * only while the app is in the foreground, but the My page is told about every batch either
     * way.
     */
    private val chatListener = object : ChatManager.MessageListener {
        override fun onMessage(msgs: List<ChatMessage>?) {
            mActivity.runOnUiThread {
                if (EasyUtils.isAppRunningForeground(mActivity)) {
                    HXHelper.getInstance().getNotifier().onNewMesg(msgs)
                }
                mMyFragment.receiveServiceMsg()
            }
        }

        override fun onCmdMessage(msgs: List<ChatMessage>?) {

        }

        override fun onMessageStatusUpdate() {

        }

        override fun onMessageSent() {

        }

    }

    override fun showADDialog(startImages: StartImages) {
        // Builds the advert dialog from the start image, its link and its type.
        HomeADDialog(mActivity,startImages.web_img, startImages.web_url, startImages.web_type).show()
    }

    override fun showUpdateApp(updateBean: UpdateAppBean, canClose: Boolean) {
        // canClose is passed to the dialog as given, together with the download URL and the
        // release notes.
        UpdateAppDialog(mActivity, updateBean.version_downurl, updateBean.version_content, canClose).show()
    }

    override fun loginHx() {
        // The callbacks are empty, so neither success nor failure of the chat login changes
        // anything in this fragment.
        ChatClient.getInstance().login(UserUtils.IMUserName, UserUtils.IMPassword, object : Callback {
            override fun onProgress(progress: Int, status: String?) {

            }

            override fun onSuccess() {

            }

            override fun onError(code: Int, error: String?) {

            }
        })
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    /**
     * Sends a delayed message back to changePage. The message sent for "jump_course_list" carries
     * no obj, so the string passed becomes "null", and changePage does not read it.
     */
    class  LaterHandler constructor(homePageFragment: HomePageFragment):Handler(){
        var  homePageFragment: HomePageFragment? = null
        init {
            this.homePageFragment = homePageFragment
        }
        override fun handleMessage(msg: Message?) {
            homePageFragment?.changePage(msg?.obj.toString())
            super.handleMessage(msg)
        }
    }


    var mLaterHandler = LaterHandler(this)
    /**
     * Goes to the course page (index 1 in the four-page layout, 0 otherwise) and selects its first inner tab.
     */
    fun changePage(event:String){
        // Passing false jumps to the course page without the scroll animation.
        viewpager.setCurrentItem(coursePage(), false)
        mCourseFragment.selectedTab(0)
    }

    /**
     * Returns 1 when the stored flag is "0", the four-page layout. Any other value gives 0, where
     * Course is the first page.
     */
    private fun coursePage() = if (SharedPreferencesUtil.getInstance().getValue("is_oppo_verify","0") == "0") 1 else 0

    private var mService: FileDownloadService? = null
    //ServiceConnection接口用来监听连接状态
    inner class VideoServiceConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The cast assumes the binder is the service's LocalBinder, which holds when the
            // service runs in this process.
            val binder = iBinder as FileDownloadService.LocalBinder
            mService = binder.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mService = null
        }
    }
    private lateinit var  intentService :Intent
    var mConnection = VideoServiceConnection()

    /**
     * EventBus delivers these on the main thread, so the pager and fragments can be touched
     * directly. Any string not listed here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeEvent(event: String) {
        when (event) {
            "login_success" -> {
                if (UserUtils.userID.isNotEmpty()) {
                    LogUtils.e("setAlias", Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
                    JPushUtils.setAlias(mActivity, Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
                }
                if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin
                        && UserUtils.IMUserName.isNotEmpty() && UserUtils.IMPassword.isNotEmpty()) {
                    loginHx()
                } else if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin) {
                    mPresenter.huanxinRegistered()
                }
            }
            "jump_course_shop" -> {
                // This one-argument overload animates the scroll, unlike changePage. The course
                // fragment is told to select its inner tab through selectedTabLater rather than
                // selectedTab.
                viewpager.setCurrentItem(coursePage())
                mCourseFragment.selectedTabLater(0)
            }
            "jump_course_list" ->{
                val message = Message.obtain()
                // An empty message is sent with a 50 ms delay. LaterHandler then calls changePage,
                // which shows the course page and selects inner tab 0.
                mLaterHandler.sendMessageDelayed(message, 50)
            }
            "jump_course_list_later" -> {
                viewpager.setCurrentItem(coursePage())
                mCourseFragment.selectedTabLater(1)
            }
            "jump_shop_list" -> {
                // The fixed indices 2, 0 and 3 follow the four-page layout. In the three-page
                // layout, ViewPager clamps 3 to the last page, 2, which is My. Index 2 is also My,
                // and index 0 is Course.
                viewpager.setCurrentItem(2)
            }
            "jump_question_list" -> {
                viewpager.setCurrentItem(0)
            }
            "jump_person_center" -> {
                viewpager.setCurrentItem(3)
            }

            "register_success" -> {
                if (UserUtils.userID.isNotEmpty()) {
                    LogUtils.e("setAlias", Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
                    JPushUtils.setAlias(mActivity, Md5Util.MD5Encode("health" + UserUtils.userID + Md5Util.MD5Encode(UUID10Utils.getMacAddress())))
                }
                if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin
                        && UserUtils.IMUserName.isNotEmpty() && UserUtils.IMPassword.isNotEmpty()) {
                    loginHx()
                } else if (ChatClient.getInstance().isLoggedInBefore.not() && UserUtils.isOnlyLogin) {
                    mPresenter.huanxinRegistered()
                }
            }
            "be_knocked_down", "logout_success" -> {
                // Logout runs only when a chat session exists. When it succeeds, the stored
                // password and hx_user_name are cleared.
                if (ChatClient.getInstance().isLoggedInBefore) {
                    ChatClient.getInstance().logout(true, object : Callback {
                        override fun onSuccess() {
                            SharedPreferencesUtil.getInstance().putValue("password", "")
                            SharedPreferencesUtil.getInstance().putValue("hx_user_name", "")
                        }

                        override fun onError(code: Int, error: String?) {
                        }

                        override fun onProgress(progress: Int, status: String?) {
                        }
                    })
                }
                // Runs on both events whether or not a chat session existed, and does nothing when
                // the service is not connected.
                mService?.clearAllVideo()
            }
            "jump_find_recommend_list" -> {
            }
            // 夜间模式切换 更改TabBar icon
            "night_mode_change" -> {
                // The presenter rebuilds the tab entries, and they come back to the tab bar
                // through setTabData.
                mPresenter.updateTabData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
        // Any TiKuMessage makes the bound service call changeDownVideo. Nothing happens before the
        // service connection is made.
        mService?.changeDownVideo()
    }
    fun switchCommentTab() {
    }

}
