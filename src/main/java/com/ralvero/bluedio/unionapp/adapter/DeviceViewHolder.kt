/*
 * Binds one device row and forwards taps to the IDeviceViewHolder passed in. The whole row is the
 * click target and reports only its adapter position, not a device. refreshValues rewrites every
 * field, including the RSSI visibility and the background, so a recycled row keeps nothing from
 * its previous device.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.databinding.ListDevicesItemBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

/**
 * One row of the Bluetooth device list (list_devices_item): name, address, link type and signal.
 */
class DeviceViewHolder(view: View, private val mListener: IDeviceViewHolder) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    private val b = ListDevicesItemBinding.bind(view)
    private val rlAll = b.rlAll
    private val tvDeviceName = b.tvDeviceName
    private val tvDeviceAddress = b.tvDeviceAddress
    private val tvDeviceType = b.tvDeviceType
    private val tvDeviceRssi = b.tvDeviceRssi

    init {
        rlAll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed, and the
        // listener receives that value too.
        mListener.onClickItem(adapterPosition)
    }

    /**
     * The RSSI and its signal icon show only for a negative (real) reading.
     */
    fun refreshValues(
        name: String, address: String, type: Int, isRssiNegative: Boolean, rssi: Int, selected: Boolean
    ) {
        tvDeviceName.text = name
        tvDeviceAddress.text = address
        // Any other type code, such as DEVICE_TYPE_UNKNOWN, shows "?".
        tvDeviceType.text = when (type) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC -> "BR/EDR"
            BluetoothDevice.DEVICE_TYPE_LE -> "LE"
            BluetoothDevice.DEVICE_TYPE_DUAL -> "BR/EDR + LE"
            else -> "?"
        }
        if (isRssiNegative) {
            tvDeviceRssi.text = "$rssi dBm"
            tvDeviceRssi.setCompoundDrawablesWithIntrinsicBounds(CommUtil.getSignalIconFromRssi(rssi), null, null, null)
            tvDeviceRssi.visibility = View.VISIBLE
        } else {
            tvDeviceRssi.visibility = View.GONE
        }
        // Unselected rows are set back to transparent, which clears a highlight left by recycling.
        rlAll.setBackgroundColor(if (selected) Color.LTGRAY else Color.TRANSPARENT)
    }

    interface IDeviceViewHolder {
        fun onClickItem(position: Int)
    }
}
