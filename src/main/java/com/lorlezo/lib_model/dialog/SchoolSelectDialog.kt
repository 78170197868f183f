/*
 * Offers a two-wheel picker at the bottom of the screen: the city wheel lists each School's title
 * from cityList, and the school wheel lists the Child entries of the chosen School. Both wheels
 * send their scroll changes to onChanged, which keeps cityPosition and schoolPosition in step. A
 * city change swaps the school wheel's adapter and resets the school index. Pressing OK hands both
 * indices to the listener set by setOnItemSelectResultListener, and both buttons dismiss the
 * dialog.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_common.listener.OnWheelChangedListener
import com.lorlezo.lib_common.widget.WheelView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.login.Child
import com.lorlezo.lib_model.bean.login.School

class SchoolSelectDialog(mContext: Context, private var cityList: ArrayList<School>, private val title: String) : Dialog(mContext, R.style.reportDialog), View.OnClickListener, OnWheelChangedListener {
    var mContext = mContext
    var contView: View? = null
    /**
     * Index into cityList, reported to the listener as position.
     */
    private var cityPosition = 0
    private var schoolPosition = 0
    private var listener: ItemSelectResult? = null
    /**
     * Filled in onCreate with the first city's children and refilled on each city change.
     */
    private val schoolList = arrayListOf<Child>()
    private val schollAdapter = SchoolAdapter(schoolList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(R.layout.dialog_select_school, null)
        contView?.findViewById<TextView>(R.id.dilog_select_school_cancel)?.run {
            setOnClickListener(this@SchoolSelectDialog)
        }
        contView?.findViewById<TextView>(R.id.dialog_select_school_ok)?.run {
            setOnClickListener(this@SchoolSelectDialog)
        }
        contView?.findViewById<TextView>(R.id.dialog_select_school_title)?.run {
            text = title
        }
        contView?.findViewById<WheelView>(R.id.dialog_city_wheel)?.run {
            viewAdapter = CityAdapter()
        }

        contView?.findViewById<WheelView>(R.id.dialog_city_wheel)?.run {
            currentItem = 0
        }
        contView?.findViewById<WheelView>(R.id.dialog_city_wheel)?.run {
            visibleItems = 7
        }
        contView?.findViewById<WheelView>(R.id.dialog_city_wheel)?.run {
            addChangingListener(this@SchoolSelectDialog)
        }


        // Only cityList[0] is loaded because the city wheel starts at item 0. If cityList is
        // empty, or that city's child is null or empty, the school wheel starts with no items.
        if (cityList.isNotEmpty()) {
            cityList[0].child?.run {
                if (isNotEmpty()) {
                    schoolList.clear()
                    schoolList.addAll(this)
                }
            }
        }
        contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
            viewAdapter = schollAdapter
        }

        contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
            currentItem = 0
        }
        contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
            visibleItems = 7
        }
        contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
            addChangingListener(this@SchoolSelectDialog)
        }

        // Minimum width in pixels, far beyond typical screen widths.
        contView?.minimumWidth = 10000

        window?.run {
            setGravity(Gravity.BOTTOM)
        }
        // The !! does not fail here, because inflate above has just set contView to a non-null
        // view.
        setContentView(contView!!)
    }


    /**
     * Both buttons share this handler. If no listener is set, OK only dismisses.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dilog_select_school_cancel -> {
                dismiss()
            }
            R.id.dialog_select_school_ok -> {
                listener?.selectResult(cityPosition, schoolPosition)
                dismiss()
            }
        }
    }


    /**
     * Example: scrolling the city wheel from 0 to 2 gives the school wheel a fresh SchoolAdapter
     * over cityList[2].child and sets cityPosition to 2 and schoolPosition to 0. Scrolling the
     * school wheel to 4 then sets schoolPosition to 4, so OK reports (2, 4).
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        when (wheel?.id) {
            R.id.dialog_city_wheel -> {
                contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
                    viewAdapter = SchoolAdapter(cityList[newValue].child)
                }
                // This branch resets schoolPosition to 0. After that it changes only through the
                // school wheel's own onChanged callbacks.
                cityPosition = newValue
                schoolPosition = 0
                schoolList.clear()
                // When the new city's children are null or empty, schoolList stays empty and the
                // school wheel's currentItem is not reset.
                cityList[newValue].child?.run {
                    if (isNotEmpty()) {
                        schoolList.addAll(this)
                        contView?.findViewById<WheelView>(R.id.dialog_school_wheel)?.run {
                            currentItem = 0
                        }
                    }
                }
            }
            R.id.dialog_school_wheel -> {
                schoolPosition = newValue
            }
        }
    }

    /**
     * An inner class so it can pass the dialog's mContext to the base adapter. Items are read by
     * index from the list it was given.
     */
    inner class SchoolAdapter(var schoolList: ArrayList<Child>) : AbstractWheelTextAdapter(mContext) {
        override fun getItemsCount(): Int {
            return schoolList.size
        }

        override fun getItemText(index: Int): CharSequence {
            return schoolList[index].name
        }
    }

    /**
     * Reads cityList on every call and logs its size each time the wheel asks for the count.
     */
    inner class CityAdapter : AbstractWheelTextAdapter(mContext) {
        override fun getItemsCount(): Int {
            LogUtils.d("city list size---->" + cityList.size)
            return cityList.size
        }

        override fun getItemText(index: Int): CharSequence {
            return cityList[index].title
        }
    }

    fun setOnItemSelectResultListener(listener: ItemSelectResult) {
        this.listener = listener
    }


    /**
     * position is the index in cityList, and childPosition is the index in that city's child list.
     */
    interface ItemSelectResult {
        fun selectResult(position: Int, childPosition: Int)
    }

}
