/*
 * Shows a bottom-docked, full-width dialog that lists report reasons in a three-column grid backed
 * by LableItemAdapter, and passes the chosen reason to a ReportSubmitListener. The caller fills
 * the grid with setData. The adapter reports selection changes through onItemClick, which restyles
 * the submit button, and a click on submit passes the first selected item on. The view is built
 * only when onCreate runs, so setReportCommentInfo and changeBtnStatus affect nothing until the
 * dialog has been shown.
 */
package com.lorlezo.lib_comment.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.wind.me.xskinloader.SkinManager

import com.lorlezo.lib_comment.adapter.LableItemAdapter

class CommentReportDialog : Dialog,LableItemAdapter.OnItemClickListener,View.OnClickListener {
    private var onReportSubmitListener: ReportSubmitListener?=null
    /**
     * Uses R.style.reportDialog as the theme when none is given.
     */
    constructor(context: Context):this(context,R.style.reportDialog)
    constructor(context: Context, themeResID: Int):super(context,themeResID)
    var mAdapter: LableItemAdapter = LableItemAdapter()
    /**
     * Stays null until onCreate inflates the layout, and every lookup goes through ?., so calls
     * made before the dialog is shown do nothing.
     */
    var conView: View?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conView=(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_comment_report,null)
        conView?.findViewById<TextView>(R.id.dialog_report_submit)?.setOnClickListener(this)
        SkinManager.get().setViewBackground(conView?.findViewById<RecyclerView>(R.id.dialog_report_recycleview),R.color.white_ffffff)
        conView?.findViewById<RecyclerView>(R.id.dialog_report_recycleview)?.layoutManager=
                GridLayoutManager(context,3)
        conView?.findViewById<RecyclerView>(R.id.dialog_report_recycleview)?.adapter=mAdapter
        conView?.findViewById<RecyclerView>(R.id.dialog_report_recycleview)?.setHasFixedSize(true)
        SkinManager.get().setViewBackground(conView?.findViewById<RecyclerView>(R.id.dialog_report_recycleview),R.color.white_ffffff)
        mAdapter.setOnItemClickListener(this)
        // statusList is handed over when the dialog is created, so setData should run before the
        // first show for every item to start unselected.
        mAdapter.setDefaultStatus(statusList)
        // Bottom gravity, zero decor padding and a MATCH_PARENT width together pin the dialog to
        // the bottom edge across the full screen width, and they are set before setContentView.
        val dialogWindow = window
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
        setContentView(conView)
    }

    /**
     * Gets one false entry for each reason passed to setData; each call appends entries and never
     * clears the list.
     */
    var statusList:ArrayList<Boolean> = ArrayList()

    /**
     * For example, a list of 4 reasons appends four false flags, while an empty list appends none
     * and is still passed to the adapter.
     */
    fun setData(list:List<ReportItemBean>){
        if(list.size>0){
            for(i in 0..(list.size-1)){
                statusList.add(false)
            }
        }
        mAdapter.setNewData(list)
    }
     fun setReportCommentInfo(content:String){
         LogUtils.d("commentInfo ---->"+content)
         conView?.findViewById<TextView>(R.id.dialog_report_comment_info)?.text=content
     }

    /**
     * The text colour is the same in both branches; only the background changes, between the
     * clickable drawable and the unclicked drawable.
     */
    fun changeBtnStatus(flag:Boolean){
        if(flag){
            SkinManager.get().setTextViewColor(conView?.findViewById<TextView>(R.id.dialog_report_submit),R.color.white_ffffff)
            SkinManager.get().setViewBackground(conView?.findViewById<TextView>(R.id.dialog_report_submit),R.drawable.blue_btn_clickable_radius_21_bg)
        }else{
            SkinManager.get().setTextViewColor(conView?.findViewById<TextView>(R.id.dialog_report_submit),R.color.white_ffffff)
            SkinManager.get().setViewBackground(conView?.findViewById<TextView>(R.id.dialog_report_submit),R.drawable.blue_btn_unclicked_radius_21_bg)
        }
    }
    /**
     * Any non-empty selection enables the button look, and an empty one disables it.
     */
    override fun onItemClick(selectedLable: MutableList<ReportItemBean>) {
        if(selectedLable.size>0){
            changeBtnStatus(true)
        }else{
            changeBtnStatus(false)
        }
    }

    /**
     * With nothing selected this only shows a toast; otherwise just selectLable[0] is submitted,
     * and nothing happens if no listener has been set.
     */
    override fun onClick(v: View?) {
        //提交
        if(mAdapter.selectLable.size==0){
            ToastUtils.showShort("请选择举报内容")
        }else{
            onReportSubmitListener?.submit(mAdapter.selectLable[0])
        }
    }

    fun setOnReportSubmitListener(onReportSubmitListener: ReportSubmitListener){
        this.onReportSubmitListener=onReportSubmitListener
    }

    interface ReportSubmitListener{
        fun submit(reportItemBean: ReportItemBean?)
    }
}
