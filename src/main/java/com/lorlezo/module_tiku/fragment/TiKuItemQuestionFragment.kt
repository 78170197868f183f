/*
 * Shows one question-bank item and serves as the View side of a presenter contract. The arguments
 * bundle built by getInstance goes to the presenter through initData. The presenter then calls the
 * show/hide overrides to fill in the title, options, difficulty stars, tags, answer and
 * explanation sections, and a video cover. User clicks are passed straight back to the presenter.
 * A VideoPlayer is created lazily inside rl_player, and the lifecycle callbacks pause or release
 * it. EventBus handlers reload the data, refresh the comment count or rescale the fonts.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.Event.QuestionSeeAnswerEvent
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.module_my.contract.TiKuItemQuestionContract
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuOptionsAdapter
import com.lorlezo.module_tiku.adapter.TiKuQuestionTagAdapter
import com.lorlezo.module_tiku.helper.RTEditorMovementMethod
import com.lorlezo.module_tiku.presenter.TiKuItemQuestionPresenter
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is also the contract's View, so every UI change the presenter wants goes through
 * the overrides below rather than through direct view access.
 */
class TiKuItemQuestionFragment : BasePresenterFragment<String, TiKuItemQuestionContract.View, TiKuItemQuestionContract.Presenter>(), TiKuItemQuestionContract.View {


    /**
     * Created along with the fragment and returned by getPresenter, so the base class and the
     * calls in this file all use one presenter instance.
     */
    var mPresenter: TiKuItemQuestionPresenter = TiKuItemQuestionPresenter()
    override fun getPresenter(): IPresenter<TiKuItemQuestionContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.item_new_ti_ku_questions_details
    /**
     * Views looked up once in initView. The five stars are kept as fields because showStar passes
     * all of them to TiKuHelper at once.
     */
    lateinit var tv_name: TextView
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    /**
     * Both adapters are assigned in initView. setListener and several View overrides read them, so
     * none of those may run before initView has finished.
     */
    lateinit var optionAdapter: TiKuOptionsAdapter
    lateinit var tagAdapter: TiKuQuestionTagAdapter

    override fun initView() {
        tv_name = mView.findViewById<TextView>(R.id.tv_name)
        iv_star_1 = mView.findViewById(R.id.iv_star_1)
        iv_star_2 = mView.findViewById(R.id.iv_star_2)
        iv_star_3 = mView.findViewById(R.id.iv_star_3)
        iv_star_4 = mView.findViewById(R.id.iv_star_4)
        iv_star_5 = mView.findViewById(R.id.iv_star_5)
        optionAdapter = TiKuOptionsAdapter()
        // Options are listed vertically, and the tag list below scrolls horizontally.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = optionAdapter
        tagAdapter = TiKuQuestionTagAdapter()
        val recyclerViewTiQ = requireView().findViewById<RecyclerView>(R.id.recyclerView_ti_q)
        recyclerViewTiQ.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewTiQ.adapter = tagAdapter
        // The controller must exist before setListener runs, because setListener registers its
        // play listener. showVideoMessage and showVideoImg configure the same controller later.
        mController = VideoPlayerController(mActivity)
        // Runs last, because the listeners reference tagAdapter and mController, which are
        // assigned above.
        setListener()
    }

    /**
     * Assigned only by a click on iv_video. Every other use first checks isInitialized, so a
     * question that is never played never creates a player.
     */
    lateinit var tiku_player: VideoPlayer
    lateinit var mController: VideoPlayerController
    override fun initData() {
        // Passes the current arguments to the presenter. notifyChange and seeAnswerEvent also call
        // this, so the presenter can receive the same bundle again with updated values.
        mPresenter.setData(arguments)
    }

    override fun notifyChange() {
        initData()
    }

    @SuppressLint("CheckResult")
    private fun setListener() {
        try {
            RxView.clicks(requireView().findViewById<ImageView>(R.id.tv_question_title_img))
                    .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(Consumer {
                        // With no title image URL, a short toast is shown and no preview opens.
                        if (mPresenter.getTitleImage().isNullOrEmpty()) {
                            ToastUtils.showShort("图片不存在")
                            return@Consumer
                        }
                        val bean = ImgViewBean(mPresenter.getTitleImage())
                        // The thumbnail's global visible rectangle is stored on the bean, so the
                        // preview library gets the image's on-screen bounds.
                        val rect = Rect()
                        requireView().findViewById<ImageView>(R.id.tv_question_title_img).getGlobalVisibleRect(rect)
                        bean.bounds = rect
                        GPreviewBuilder.from(mActivity)
                                .setSingleData(bean)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start()
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireView().findViewById<TextView>(R.id.tv_question_comment_num).setOnClickListener {
            mPresenter.setOnCommentClick()
        }

        requireView().findViewById<TextView>(R.id.tv_j_c).setOnClickListener {
            mPresenter.setOnErrorCorrectionClick()
        }

        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            mPresenter.setSubmitAnswerClick()
        }
        // Clicking a tag chip and clicking the tv_ti_q placeholder both lead to presenter.showTag.
        tagAdapter.setOnItemClickListener { _, _, _ -> mPresenter.showTag() }
        requireView().findViewById<TextView>(R.id.tv_ti_q).setOnClickListener {
            mPresenter.showTag()
        }

        // Playing from the controller's cover view asks the presenter for the media again. The
        // answer comes back through showVideoMessage.
        mController.setOnPlayListener(object : CoverPictureView.OnPlayListener {
            override fun startPlay() {
                mPresenter.getQuestionMedia()
            }
        })

        // The video click uses a 1000 ms throttle. The handler adds a view to the layout, so
        // repeated taps are filtered more tightly here than on the image preview.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.iv_video))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("请检查网络是否连接")
                        return@Consumer
                    }
                    // The player is built once per view, on the first click. Later clicks only
                    // repeat the network check while the player sits in the current view.
                    if (!this::tiku_player.isInitialized || tiku_player.parent !== requireView().findViewById<RelativeLayout>(R.id.rl_player)) {
                        tiku_player = VideoPlayer(mActivity)
                        tiku_player.setController(mController)
                        mController.showLoadingTipView()
                        requireView().findViewById<RelativeLayout>(R.id.rl_player).addView(tiku_player)
                        // tiku_player is assigned before the media request goes out, so
                        // showVideoMessage will see it initialized and call setUp with the video
                        // source.
                        mPresenter.getQuestionMedia()
                        requireView().findViewById<ImageView>(R.id.iv_video).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_play).visibility = View.GONE
                    }
                })

    }

    /**
     * Each text size is a base size times fontChange. For example, fontChange 1.2 sets the title
     * to 16 × 1.2 = 19.2 and the comment count to 12 × 1.2 = 14.4. Values below 1 are ignored, so
     * 1.0 is the smallest scale and restores the base sizes.
     */
    override fun setTextSize(fontChange: Float) {
        if(fontChange<1){
            //不是正常的字体比例
            return
        }
        requireView().findViewById<TextView>(R.id.tv_question_title).textSize = 16 * fontChange
        requireView().findViewById<TextView>(R.id.tv_question_comment_num).textSize = 12 * fontChange
        requireView().findViewById<TextView>(R.id.tv_submit).textSize = 15 * fontChange
        tv_name.textSize = 11 * fontChange
        requireView().findViewById<TextView>(R.id.tv_count_name).textSize = 11 * fontChange
        requireView().findViewById<TextView>(R.id.tv_count).textSize = 11 * fontChange
        requireView().findViewById<TextView>(R.id.ti_q_name).textSize = 11 * fontChange
        requireView().findViewById<TextView>(R.id.tv_ti_q).textSize = 11 * fontChange
        requireView().findViewById<TextView>(R.id.iv_answer).textSize = 15 * fontChange
        requireView().findViewById<TextView>(R.id.tv_j_c).textSize = 15 * fontChange
        requireView().findViewById<TextView>(R.id.tv_question_syllabus).textSize = 15 * fontChange
        requireView().findViewById<TextView>(R.id.tv_recovery).textSize = 15 * fontChange
        requireView().findViewById<TextView>(R.id.tv_restore).textSize = 15 * fontChange
        requireView().findViewById<TextView>(R.id.tv_explain).textSize = 15 * fontChange
    }

    /**
     * 设置题型
     */
    override fun setQuestionType(type: String) {
        requireView().findViewById<TextView>(R.id.tv_question_title).text = type
    }

    override fun showTitleImage(image: String) {
        // The image is loaded before it is made visible. hideTitleImage only sets the visibility
        // back and does not clear the loaded drawable.
        Glide.with(mActivity).load(image).into(requireView().findViewById<ImageView>(R.id.tv_question_title_img))
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.VISIBLE
    }

    override fun hideTitleImage() {
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.GONE
    }

    /**
     * The type argument is unused. This is the inverse of showDetailLayout: the detail section is
     * hidden and the submit button is shown.
     */
    override fun hideDetailLayout(type: String) {
        requireView().findViewById<LinearLayout>(R.id.layout_detail).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
    }

    override fun showCommentCount(count: String) {
        requireView().findViewById<TextView>(R.id.tv_question_comment_num).text = count
    }


    /**
     * The click listener captures the same arguments the adapter was filled with, so each click
     * gives the presenter exactly that data plus the position. Calling this again replaces both
     * the data and the listener.
     */
    override fun setOptionAdapterData(userAnswerBean: UserAnswerBean?, answer: String, fontChange: Float, isFind: Boolean, isReview: Boolean, listOptions: List<OptionBean>) {
        optionAdapter.setData(userAnswerBean, answer, fontChange, isFind, isReview, listOptions)
        optionAdapter.setOnItemClickListener { _, _, position -> mPresenter.setOptionClick(userAnswerBean, answer, fontChange, isFind, isReview, listOptions, position) }
    }

    /**
     * The presenter calls this after changing option state, because setData alone does not redraw
     * the list here.
     */
    override fun optionDataSetChanged() {
        optionAdapter.notifyDataSetChanged()
    }

    override fun showTvCount(text: Spanned) {
        requireView().findViewById<TextView>(R.id.tv_count).text = text
        requireView().findViewById<LinearLayout>(R.id.layout_count).visibility = View.VISIBLE
    }

    override fun hideTvCount() {
        requireView().findViewById<LinearLayout>(R.id.layout_count).visibility = View.GONE
    }

    override fun showDetailLayout() {
        requireView().findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
    }

    override fun hideStar() {
        requireView().findViewById<View>(R.id.layout_star).visibility = View.GONE
    }

    override fun showStar(difficulty: Float) {
        TiKuHelper.setTiKuStar(difficulty, iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
        requireView().findViewById<View>(R.id.layout_star).visibility = View.VISIBLE
    }

    /**
     * Hides the tv_ti_q placeholder and shows the tag list inside the tag block. hideTagList does
     * the reverse but keeps the block visible, and hideTagLayout hides the whole block.
     */
    override fun showTagList(tagList: List<TiKuQuestionTagBean>, fontChange: Float) {
        requireView().findViewById<TextView>(R.id.tv_ti_q)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView_ti_q)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layout_ti_qian)?.visibility = View.VISIBLE
        tagAdapter.setNewData(fontChange, tagList)
    }

    override fun hideTagList() {
        requireView().findViewById<TextView>(R.id.tv_ti_q)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerView_ti_q)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_ti_qian)?.visibility = View.VISIBLE
    }

    override fun hideTagLayout() {
        requireView().findViewById<LinearLayout>(R.id.layout_ti_qian).visibility = View.GONE
    }


    /**
     * Shared between initFlowLayout and the flow adapter's getView. It is false only while exactly
     * two tags are selected, and it decides which background each tag is drawn with.
     */
    private var tag_enable: Boolean = true

    @SuppressLint("CheckResult")
    override fun showAddTagDialog(position: Int, list: List<TiKuQuestionTagBean>?) {
        try {
            // Network is checked once before the dialog opens and again on submit, since the
            // connection can drop while the dialog is showing.
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_tag_add, null)
            val flowLayout = view.findViewById<TagFlowLayout>(R.id.flowlayout)
            initFlowLayout(view, inflater, flowLayout, list)
            val btnSubmit = view.findViewById<TextView>(R.id.btn_submit)
            val dialog = builder.create()
            // The dialog is shown before its window is configured. The custom view then replaces
            // the window content, centred, on a transparent background, 375 dp wide (converted to
            // pixels) and as tall as its content.
            dialog.show()
            val window = dialog.window!!
            window.setContentView(view)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setOnDismissListener {
            }
            RxView.clicks(btnSubmit).throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        if (!NetWatchdog.hasNet(BaseApplication.context())) {
                            ToastUtils.showShort("当前无网络，请检查网络设置")
                            return@subscribe
                        }
                        // A null list sends nothing to the presenter, but the dialog is still
                        // dismissed.
                        if (list != null) {
                            // The selection from the flow layout is passed to the presenter first,
                            // and addTagList runs after that with the same list and position.
                            mPresenter.setSelectList(flowLayout.selectedList, list)
                            mPresenter.addTagList(position, list)
                        }
                        dialog.dismiss()
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initFlowLayout(view: View, inflater: LayoutInflater, flowLayout: TagFlowLayout, list: List<TiKuQuestionTagBean>?) {
        try {
            val vals = mPresenter.getMVals(list)
            val selected = mPresenter.getSelected(list)
            // This matches setMaxSelectCount(2). With two tags preselected, every tag is drawn
            // with the unable background. With zero or one selected, or with no selection data at
            // all, tags get the normal background.
            tag_enable = selected == null || selected.size != 2
            // If getMVals returns null, this throws. The catch below then leaves the flow layout
            // without an adapter.
            val adapter = object : TagAdapter<String>(vals!!) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = inflater.inflate(R.layout.item_tiku_flow, flowLayout, false) as TextView
                    if (tag_enable) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_tag)
                    } else {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_tag_unable)
                    }
                    tv.text = s
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            adapter.setSelectedList(selected)
            flowLayout.adapter = adapter
            // On each selection change, the flag is recomputed from the layout's current
            // selection. notifyDataChanged then rebuilds the tag views with the matching
            // backgrounds, and the changed set is applied again afterwards.
            flowLayout.setOnSelectListener { set ->
                tag_enable = flowLayout.selectedList.size != 2
                adapter.notifyDataChanged()
                adapter.setSelectedList(set)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Visibility is set before the text. The same pattern is used by the syllabus, recovery,
     * restore and explain sections below.
     */
    override fun showIvAnswer(text: Spanned) {
        requireView().findViewById<TextView>(R.id.iv_answer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.iv_answer).text = text
    }

    override fun hideIvAnswer() {
        requireView().findViewById<TextView>(R.id.iv_answer).visibility = View.GONE
    }

    override fun showQuestionSyllabus(text: Spanned) {
        requireView().findViewById<TextView>(R.id.tv_question_syllabus).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_question_syllabus).text = text
    }

    override fun hideQuestionSyllabus() {
        requireView().findViewById<TextView>(R.id.tv_question_syllabus).visibility = View.GONE
    }

    override fun showRecovery(text: SpannableStringBuilder) {
        requireView().findViewById<TextView>(R.id.tv_recovery).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_recovery).text = text
        // The movement method is set each time the text is shown, and it always gets the same
        // shared instance from getInstance.
        requireView().findViewById<TextView>(R.id.tv_recovery).movementMethod = RTEditorMovementMethod.getInstance()
    }

    override fun hideRecovery() {
        requireView().findViewById<TextView>(R.id.tv_recovery).visibility = View.GONE
    }

    override fun showRestore(text: SpannableStringBuilder) {
        requireView().findViewById<TextView>(R.id.tv_restore).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_restore).text = text
        requireView().findViewById<TextView>(R.id.tv_restore).movementMethod = RTEditorMovementMethod.getInstance()
    }

    override fun hideRestore() {
        requireView().findViewById<TextView>(R.id.tv_restore).visibility = View.GONE
    }

    override fun showExplain(text: SpannableStringBuilder) {
        requireView().findViewById<TextView>(R.id.tv_explain).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_explain).text = text
        requireView().findViewById<TextView>(R.id.tv_explain).movementMethod = RTEditorMovementMethod.getInstance()
    }

    override fun hideExplain() {
        requireView().findViewById<TextView>(R.id.tv_explain).visibility = View.GONE
    }

    /**
     * The start index is capped at the last image. For example, with 3 images and imgPosition 5,
     * the preview opens at index 2.
     */
    override fun showImageGPreview(images: List<ImgViewBean>, imgPosition: Int) {
        GPreviewBuilder.from(mActivity)
                .setData(images)
                .setCurrentIndex(if (imgPosition >= images.size) {
                    images.size - 1
                } else imgPosition)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start()
    }

    override fun showVideoMessage(video: TiKuMediaBean) {
        // The duration is multiplied by 1000 and converted to a Long. For example, a duration of
        // 12.5 gives a length of 12500.
        mController.setLength((video.duration.toDouble() * 1000).toLong())
        // The free duration from the bean is applied only when is_unlock equals "0". Any other
        // value sets the free duration to 0.0.
        if (video.is_unlock== "0") {
            mController.setFreeDuration(video.free_duration.toDouble())
        }else{
            mController.setFreeDuration(0.0)
        }
        // If the player has not been created yet, no source is set here. The cover click creates
        // it and then requests the media again.
        if (this::tiku_player.isInitialized) {
            tiku_player.setUp(video.vid_sts)
        }
        mController.setOnOpenNewClicklistener(object : VideoPlayerController.OnOpenNewClicklistener {
            override fun onOpenNewClick() {
                // When is_top equals "1", the buy dialog opens for the service. Otherwise the app
                // navigates to the shop detail route, passing the service id as goods_id and
                // is_shop set to 1.
                if (video.is_top=="1") {
                    CustomerUtils.getBuyDialog(mActivity, video.service_id, "1", "1")
                } else {
                    ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id", video.service_id).withInt("is_shop", 1).navigation()
                }
            }
        })
    }

    /**
     * Shows the player container and loads the same cover image into both the iv_video placeholder
     * and the controller.
     */
    override fun showVideoImg(img: String) {
        requireView().findViewById<RelativeLayout>(R.id.rl_player).visibility = View.VISIBLE
        Glide.with(mActivity).load(img).apply(GlideHelp.answerOptions()).into(requireView().findViewById<ImageView>(R.id.iv_video))
        mController.setImage(img)
    }

    override fun hideVideoImg() {
        requireView().findViewById<RelativeLayout>(R.id.rl_player).visibility = View.GONE
    }


    companion object {
        /**
         * source_type and change are stored only when they are non-null, so a missing key in the
         * bundle can be told apart from a stored value.
         */
        fun getInstance(item: QuestionBean, source_type: Int?, change: Float?, position: Int, isSee: Boolean): TiKuItemQuestionFragment {
            val fragment = TiKuItemQuestionFragment()
            val bundle = Bundle()
            bundle.putSerializable("questionBean", item)
            bundle.putInt("position", position)
            bundle.putBoolean("isSee", isSee)
            if (source_type != null) {
                bundle.putInt("source_type", source_type)
            }
            if (change != null) {
                bundle.putFloat("change", change)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The player is released on every visibility hint change, whether the fragment becomes visible
     * or hidden. A released player is not rebuilt until iv_video is clicked for a view where the
     * player is not yet attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
    }


    /**
     * Only pauses the player, so it keeps its state when the fragment resumes.
     */
    override fun onPause() {
        super.onPause()
        if (this::tiku_player.isInitialized) {
            tiku_player.pause()
        }
    }

    /**
     * The player is released before super.onDestroyView, while its parent layout still exists.
     */
    override fun onDestroyView() {
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun seeAnswerEvent(event: QuestionSeeAnswerEvent) {
        // The new isSee is written into the arguments, so this reload and any later one from
        // notifyChange use it. If arguments is null, the data is still reloaded.
        arguments?.putBoolean("isSee", event.isSee)
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(event: String) {
        when (event) {
            "update_question_comment" -> mPresenter.updateCommentNum()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(event: EventEnum) {
        when (event) {
            // The event value is cast to Float, so a value of any other type throws here.
            // setTextSize ignores scales below 1, but the option adapter still receives the value.
            EventEnum.QUESTION_DETAIL_FONT_SIZE_CHANGE -> {
                 event.value?.let {
                     setTextSize(it as Float)
                     optionAdapter.applyFontSizeChange(it.toFloat())
                 }
            }
            else -> {}
        }
    }
}
