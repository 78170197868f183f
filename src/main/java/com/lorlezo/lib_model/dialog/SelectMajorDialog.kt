/*
 * Shows a picker dialog pinned to the bottom of the window, with a wheel listing the names of the
 * given MajorData items, and reports the chosen index. The wheel's adapter reads dateList
 * directly. Each wheel change is recorded in selectPosition through onChanged. The OK button
 * passes that index to the listener set with setOnItemSelectResultListener and then dismisses;
 * Cancel dismisses without reporting.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lorlezo.lib_common.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_common.listener.OnWheelChangedListener
import com.lorlezo.lib_common.widget.WheelView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.login.MajorData

class SelectMajorDialog(mContext: Context, dateList: ArrayList<MajorData>, title: String) : Dialog(mContext, R.style.reportDialog), OnWheelChangedListener {

    private var contView: View? = null
    private var dateList:ArrayList<MajorData>
    private var title:String =""
    /**
     * Starts at 0 to match the wheel's initial item, so pressing OK without scrolling reports
     * index 0.
     */
    private var selectPosition:Int = 0
    private var listener:DateItemSelectResult?=null
    var mContext:Context

    init {
        this.mContext = mContext
        this.dateList = dateList
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(R.layout.dialog_select_date, null)
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.viewAdapter = DateAdapter()
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.currentItem = 0
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.visibleItems = 7
        // Registering this dialog makes onChanged keep selectPosition in step with the wheel.
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.addChangingListener(this)
        contView?.findViewById<TextView>(R.id.dialog_select_date_title)?.text = title
        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.setOnClickListener {
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.setOnClickListener {
            // If no listener was set, OK only closes the dialog.
            listener?.selectResult(selectPosition)
            dismiss()
        }
        // A very large minimum width keeps the content from shrinking to its wrapped width, so it
        // spans the window width.
        contView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)
        setContentView(contView!!)
    }


    /**
     * An inner class so that the item count and labels come straight from the dialog's dateList.
     */
    inner class DateAdapter : AbstractWheelTextAdapter(mContext) {
        override fun getItemsCount(): Int {
            return dateList.size
        }

        override fun getItemText(index: Int): CharSequence {
            return dateList[index].name
        }

    }

    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }

    /**
     * newValue is the index now under the wheel; scrolling from item 2 to item 3 sets
     * selectPosition to 3.
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        selectPosition = newValue
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }

}
