/*
 * Implements WheelViewAdapter by turning each index into one centred TextView, reusing the convert
 * view when it is already a TextView. Out-of-range indexes give null, while getEmptyItem gives a
 * blank row in the same style. Registered observers are held in a private list.
 */
package com.lorlezo.lib_common.adapter

import android.content.Context
import android.database.DataSetObserver
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Wheel adapter that shows each item as one centred line of text. Subclasses give the count and
 * the text; a null text shows an empty row.
 */
abstract class AbstractWheelTextAdapter(protected val context: Context) : WheelViewAdapter {
    private val observers = ArrayList<DataSetObserver>()

    protected abstract fun getItemText(index: Int): CharSequence?

    override fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View? {
        // The valid range is 0 until itemsCount. For example, with 5 items, index 5 or -1 returns
        // null.
        if (index < 0 || index >= itemsCount) {
            return null
        }
        val view = getTextView(convertView)
        view.text = getItemText(index)
        return view
    }

    override fun getEmptyItem(convertView: View?, parent: ViewGroup?): View {
        val view = getTextView(convertView)
        view.text = ""
        return view
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        observers.add(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        observers.remove(observer)
    }

    private fun getTextView(convertView: View?): TextView {
        // A reused TextView keeps its style; only its text changes.
        if (convertView is TextView) {
            return convertView
        }
        // The 10 dp vertical padding is converted to pixels for this screen, for example 20 px at
        // density 2.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP, context.resources.displayMetrics).toInt()
        return TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
            setTextColor(TEXT_COLOR)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
            setPadding(0, padding, 0, padding)
        }
    }

    companion object {
        /**
         * Written as a Long literal because it exceeds the Int maximum; toInt keeps the same
         * 32-bit ARGB bits.
         */
        private const val TEXT_COLOR = 0xFF333333.toInt()
        private const val TEXT_SIZE_SP = 17f
        private const val ITEM_PADDING_DP = 10f
    }
}
