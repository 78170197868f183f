/*
 * A fragment form creates or edits a delivery address inside AddressManagerActivity. initView
 * reads the arguments to choose the mode, and in edit mode it prefills the fields and the cached
 * region IDs. initData asks the presenter for region data, which returns through setCitiesData and
 * is flattened into a province list plus city and county maps keyed by parent ID. Tapping the
 * address field opens a province-city-county picker once all three collections are non-empty, and
 * the picker reports the choice back through addressInfo. Saving checks the fields in order and
 * passes them to the presenter, and finishView then posts an EventBus string and goes back.
 */
package com.lorlezo.module_find.fragment

import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.find.ProvinceInfo
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.dialog.SelectProvinceCCPopupWindow
import com.lorlezo.module_find.presenter.AddressManagerPresenter
import kotlinx.android.synthetic.main.fragment_edit_user_address.*
import org.greenrobot.eventbus.EventBus

class EditUserAddressFragment : BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>(), AddressManagerContract.View, View.OnClickListener, SelectProvinceCCPopupWindow.okChangeListener {


    /**
     * Returns the same presenter instance that initData and checkInput call, so the base class
     * attaches this view to the object that does the work.
     */
    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPressenter
    }

    /**
     * Left empty because this form shows no address list, though the contract requires the
     * callback.
     */
    override fun setAddressList(list: MutableList<AddressData>) {

    }


    /**
     * Set only in edit mode, from the "address_info" argument; it stays null when a new address is
     * created.
     */
    var addressData: AddressData? = null
    var is_edit_address = false
    var mPopWindow: SelectProvinceCCPopupWindow? = null
    var mPressenter: AddressManagerPresenter = AddressManagerPresenter()
    var province_list = ArrayList<ProvinceInfo>()//省级列表
    /**
     * Filled by setCitiesData; a province ID gives its cities here, and each city ID gives its
     * counties in country_map, so the picker can walk down level by level.
     */
    var city_map = HashMap<String, ArrayList<ProvinceInfo>>()//市级详情--键：省级ID
    var country_map = HashMap<String, ArrayList<ProvinceInfo>>()//县级详情--键：市级ID

    /**
     * These six fields hold the current region selection: they start empty, are prefilled in edit
     * mode, are overwritten by addressInfo, and are sent as they are by checkInput.
     */
    private var provinceId = ""
    private var provinceName = ""
    private var cityId = ""
    private var cityName = ""
    private var countryId = ""
    private var countryName = ""
    /**
     * Address ID sent with every save; it stays empty when a new address is created.
     */
    private var add_id = ""



    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_user_address
    }

    override fun initView() {
        // Without arguments is_edit_address stays false, so the fragment opens in create mode.
        arguments?.let {
            is_edit_address = it.getBoolean("is_edit_address")
            if (is_edit_address) {
                // The cast assumes an AddressData was stored under "address_info" whenever
                // is_edit_address is true.
                addressData = it.getSerializable("address_info") as AddressData
            }
        }
        (mActivity as AddressManagerActivity).setHideDefaultayout()
        if (is_edit_address) {
            edit_user_address_title.text = "编辑地址"
            edit_user_address_receiver.setText(addressData?.addr_name)
            edit_user_address_phone.setText(addressData?.addr_mobile)
            edit_user_address_address.setText(addressData?.addr_province + addressData?.addr_city + addressData?.addr_region)
            edit_user_address_detail_address.setText(addressData?.addr_detail)
            edit_user_address_post_code.setText(addressData?.addr_code)
            // IDs and names are prefilled so that saving without reopening the picker keeps the
            // stored region.
            provinceId = addressData?.province_id.toString()
            provinceName = addressData?.addr_province.toString()
            cityId = addressData?.city_id.toString()
            cityName = addressData?.addr_city.toString()
            countryId = addressData?.region_id.toString()
            countryName = addressData?.addr_region.toString()
            add_id = addressData?.addr_id.toString()
        } else {
            edit_user_address_title.text = "新建地址"
        }
        edit_user_address_address.setOnClickListener(this)
        edit_user_address_save.setOnClickListener(this)
        edit_user_address_back_img.setOnClickListener(this)
    }

    override fun initData() {
        // The result arrives later through setCitiesData, and until then a tap on the address
        // field opens nothing.
        mPressenter.getCityData()
    }


    override fun setCitiesData(cityList: ArrayList<Province>) {
        LogUtils.d("获取的城市信息--->" + cityList.size)
        // Three nested loops build each city's county list, then each province's city list. For
        // example, a province with 2 cities holding 3 and 4 counties adds 1 entry to
        // province_list, a city_map key with 2 items, and 2 country_map keys with 3 and 4 items.
        for (x in cityList.indices) {
            val children = ArrayList<ProvinceInfo>()//某个市级数据
            for (y in cityList[x].child.indices) {
                val counties = ArrayList<ProvinceInfo>()//某个县级数据
                for (z in cityList[x].child[y].county.indices) {
                    counties.add(ProvinceInfo(cityList[x].child[y].county[z].id,
                            cityList[x].child[y].county[z].name,
                            cityList[x].child[y].county[z].parentid,
                            cityList[x].child[y].county[z].type))
                }
                country_map[cityList[x].child[y].id] = counties
                children.add(ProvinceInfo(cityList[x].child[y].id,
                        cityList[x].child[y].name,
                        cityList[x].child[y].parentid,
                        cityList[x].child[y].type))
            }
            city_map[cityList[x].id] = children
            province_list.add(ProvinceInfo(cityList[x].id,
                    cityList[x].name,
                    cityList[x].parentid,
                    cityList[x].type))
        }

    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edit_user_address_address -> {
                KeyboardUtils.hideSoftInput(mActivity)
                // If region data has not loaded yet, the tap only hides the keyboard.
                if (province_list.isNotEmpty() && city_map.isNotEmpty() && country_map.isNotEmpty()) {
                    // A new picker is built on every tap, with this fragment as its listener so
                    // the choice comes back through addressInfo.
                    mPopWindow = SelectProvinceCCPopupWindow(mActivity, this, province_list, city_map, country_map)
                    //测量
                    val location = IntArray(2)
                    edit_user_address_layout.getLocationOnScreen(location)
                    // The y offset places the popup's bottom edge at the top of
                    // edit_user_address_layout: a layout top of 800 and a popup height of 600 give
                    // y = 200.
                    mPopWindow?.showAtLocation(edit_user_address_layout, Gravity.NO_GRAVITY, 0,
                            location[1] - mPopWindow!!.height)
                }
            }
            R.id.edit_user_address_save -> {
                checkInput()
            }
            R.id.edit_user_address_back_img -> {
                mActivity.onBackPressed()
            }
        }
    }

    /**
     * Called by the picker: it stores the chosen IDs and names for checkInput and shows them
     * joined by "、".
     */
    override fun addressInfo(provinceId: String, provinceName: String, cityId: String, cityName: String, countryId: String, countryName: String) {
        this.provinceId = provinceId
        this.provinceName = provinceName
        this.cityId = cityId
        this.cityName = cityName
        this.countryId = countryId
        this.countryName = countryName
        edit_user_address_address.setText(provinceName + "、" + cityName + "、" + countryName)
    }

    /**
     * 检测输入
     */
    private fun checkInput() {
        // Raw Editable values are read here; each one is trimmed before it is checked and before
        // it is sent.
        val userName = edit_user_address_receiver.text
        val phone = edit_user_address_phone.text
        val address = edit_user_address_address.text
        val detailAddress = edit_user_address_detail_address.text
        val code = edit_user_address_post_code.text
        //检测输入
        if (TextUtils.isEmpty(userName.toString().trim())) {
            ToastUtils.showShort("请输入收货人信息")
        } else if (TextUtils.isEmpty(phone.toString().trim())) {
            ToastUtils.showShort("请输入手机号码")
        } else if (TextUtils.isEmpty(address.toString().trim())) {
            ToastUtils.showShort("请选择收获地址")
        } else if (TextUtils.isEmpty(detailAddress.toString().trim())) {
            ToastUtils.showShort("请输入详细地址")
        } else if (TextUtils.isEmpty(code.toString().trim())) {
            ToastUtils.showShort("请输入邮政编码")
        } else {
            //发送信息
            mPressenter.addOrEditUserAddress(userName.toString().trim(), phone.toString().trim(), provinceName, provinceId, cityName, cityId, countryName, countryId, detailAddress.toString().trim(), code.toString().trim(), "0", add_id)
        }
    }

    /**
     * Called by the presenter after a save; it posts the plain string "add_address_success" to
     * EventBus subscribers, then leaves the fragment.
     */
    override fun finishView() {
        EventBus.getDefault().post("add_address_success")
        mActivity.onBackPressed()
    }

}
