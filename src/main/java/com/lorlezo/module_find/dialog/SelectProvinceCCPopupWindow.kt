/*
 * The init block inflates the layout, sizes the window and gives the province wheel the full list.
 * showCities then fills the city wheel and, through showCountries, the county wheel. cities and
 * countries hold the lists now shown, so onChanged and confirm read the same data the wheels
 * display. Each refill resets the wheel below it to its first item.
 */
package com.lorlezo.module_find.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.listener.OnWheelChangedListener
import com.lorlezo.lib_common.widget.WheelView
import com.lorlezo.lib_model.bean.find.ProvinceInfo
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.PPCItemAdapter

/**
 * Three wheels: a province, one of its cities, one of that city's counties; turning a wheel refills
 * the ones after it. "确定" hands the three to the listener. cityMap is keyed by province id,
 * countryMap by city id.
 */
class SelectProvinceCCPopupWindow(private val context: Context,
                                  private val listener: okChangeListener,
                                  private val provinceList: ArrayList<ProvinceInfo>,
                                  private val cityMap: HashMap<String, ArrayList<ProvinceInfo>>,
                                  private val countryMap: HashMap<String, ArrayList<ProvinceInfo>>) : PopupWindow(context), OnWheelChangedListener {

    interface okChangeListener {
        fun addressInfo(provinceId: String, provinceName: String, cityId: String, cityName: String, countryId: String, countryName: String)
    }

    private val provinceWheel: WheelView
    private val cityWheel: WheelView
    private val countryWheel: WheelView
    /**
     * Stays empty when the chosen province has no entry in cityMap; the city wheel then shows
     * nothing.
     */
    private var cities: List<ProvinceInfo> = emptyList()
    private var countries: List<ProvinceInfo> = emptyList()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.pop_select_province, null)
        contentView = root
        width = context.resources.displayMetrics.widthPixels
        height = SizeUtils.dp2px(300f)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        provinceWheel = root.findViewById(R.id.select_province_wheel)
        cityWheel = root.findViewById(R.id.select_city_wheel)
        countryWheel = root.findViewById(R.id.select_country_wheel)
        provinceWheel.viewAdapter = PPCItemAdapter(context, provinceList)
        // The county wheel gets no listener: no wheel depends on it, and confirm reads its
        // position directly.
        provinceWheel.addChangingListener(this)
        cityWheel.addChangingListener(this)
        root.findViewById<TextView>(R.id.select_province_cancel).setOnClickListener { dismiss() }
        root.findViewById<TextView>(R.id.select_province_ok).setOnClickListener { confirm() }
        showCities()
    }

    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        if (wheel === provinceWheel) {
            showCities()
        } else if (wheel === cityWheel) {
            showCountries()
        }
    }

    private fun showCities() {
        // getOrNull and the map lookup both fall back to an empty list, so an out-of-range index
        // or an unmapped province id gives an empty city wheel instead of throwing.
        cities = provinceList.getOrNull(provinceWheel.currentItem)?.let { cityMap[it.id] } ?: emptyList()
        cityWheel.viewAdapter = PPCItemAdapter(context, cities)
        // The reset comes before showCountries runs, so the counties come from the first city and
        // not from a stale index into the old list.
        cityWheel.currentItem = 0
        showCountries()
    }

    private fun showCountries() {
        // A city id missing from countryMap likewise gives an empty county list.
        countries = cities.getOrNull(cityWheel.currentItem)?.let { countryMap[it.id] } ?: emptyList()
        countryWheel.viewAdapter = PPCItemAdapter(context, countries)
        countryWheel.currentItem = 0
    }

    private fun confirm() {
        // With no province or no city the tap returns and the window stays open; a missing county
        // is sent as an empty id and an empty name.
        val province = provinceList.getOrNull(provinceWheel.currentItem) ?: return
        val city = cities.getOrNull(cityWheel.currentItem) ?: return
        val country = countries.getOrNull(countryWheel.currentItem)
        listener.addressInfo(province.id, province.name, city.id, city.name, country?.id ?: "", country?.name ?: "")
        dismiss()
    }
}
