/*
 * Shows a single wheel of strings from dateList at the bottom of the screen and reports the chosen
 * index. onChanged stores each scroll into selectPosition. The OK button passes that index to the
 * listener set by setOnItemSelectResultListener and then dismisses, while cancel only dismisses.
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

class SelectDataDialog : Dialog, OnWheelChangedListener {
    var mContext: Context
    private var contView: View? = null
    /**
     * Starts at 0 to match the wheel's initial currentItem, so pressing OK without scrolling
     * reports 0.
     */
    private var selectPosition = 0
    private var listener: DateItemSelectResult? = null
    private var dateList: ArrayList<String>
    private val title: String

    /**
     * dateList is kept as the same object, so DateAdapter shows whatever the list holds at the
     * time the wheel draws.
     */
    constructor(mContext: Context, dateList: ArrayList<String>, title: String) : super(mContext, R.style.reportDialog) {
        this.mContext = mContext
        this.dateList = dateList
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(R.layout.dialog_select_date, null)

        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.run {
            viewAdapter = DateAdapter()
        }

        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.run {
            currentItem = 0
        }
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.run {
            visibleItems = 7
        }
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.run {
            addChangingListener(this@SelectDataDialog)
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_title)?.run {
            text = title
        }

        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }

        // listener?.run skips the callback when no listener is set, and the dialog is dismissed
        // either way.
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.run {
                        selectResult(selectPosition)
                    }
                    dismiss()
                }
            })
        }
        // Minimum width in pixels, far beyond typical screen widths.
        contView?.minimumWidth = 10000

        window?.run {
            setGravity(Gravity.BOTTOM)
        }
        setContentView(contView!!)
    }


    /**
     * Only one wheel is registered, so wheel is not checked. For example, scrolling from 0 to 3
     * leaves selectPosition at 3, and OK then reports index 3 into dateList.
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        selectPosition = newValue
    }

    inner class DateAdapter : AbstractWheelTextAdapter(mContext) {
        override fun getItemsCount(): Int {
            return dateList.size
        }

        override fun getItemText(index: Int): CharSequence {
            return dateList[index]
        }
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }


    /**
     * position is an index into the dateList passed to the constructor.
     */
    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }
}
