/*
 * convert fills one row per address and wires its four tap targets to the single listener from
 * setOnItemClickListener; until a listener is set, taps do nothing. The edit button reports the
 * row position, read at tap time. The delete and make-default buttons report the address id, and a
 * row tap reports the whole AddressData.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.R

/**
 * The user's delivery addresses. A row tap selects the address; its buttons edit, delete or make
 * it the default.
 */
class AddressManagerAdapter : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.adapter_address_manager) {

    interface AddressAdapterItemClickListener {
        fun onEditClick(position: Int)
        fun onDeleteClick(add_id: String)
        fun onDefaultClick(add_id: String)
        fun onItemSelect(addressInfo: AddressData)
    }

    private var listener: AddressAdapterItemClickListener? = null

    fun setOnItemClickListener(listener: AddressAdapterItemClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        val address = item ?: return
        // An address counts as the default only when is_default is exactly "1"; any other value,
        // null included, shows the "设为默认" prompt.
        val isDefault = address.is_default == "1"
        helper.setText(R.id.adapter_address_name, address.addr_name)
        helper.setText(R.id.adapter_address_mobile, address.addr_mobile)
        // The parts are joined with no separator: province "A", city "B", region "C" and detail
        // "D" show as "ABCD".
        helper.setText(R.id.adapter_address_detail, "${address.addr_province}${address.addr_city}${address.addr_region}${address.addr_detail}")
        helper.getView<ImageView>(R.id.adapter_address_default_img).isSelected = isDefault
        helper.setText(R.id.adapter_address_default_tv, if (isDefault) "默认地址" else "设为默认")
        helper.getView<View>(R.id.adapter_address_item).setOnClickListener { listener?.onItemSelect(address) }
        helper.getView<View>(R.id.adapter_address_edit).setOnClickListener { listener?.onEditClick(helper.adapterPosition) }
        helper.getView<View>(R.id.adapter_address_delete).setOnClickListener { listener?.onDeleteClick(address.addr_id) }
        helper.getView<View>(R.id.adapter_address_default_layout).setOnClickListener {
            // A tap on the default button of the address that is already the default does nothing.
            if (!isDefault) listener?.onDefaultClick(address.addr_id)
        }
    }
}
