package com.ralvero.bluedio.unionapp.adapter

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.util.CommUtil

/**
 * One row of the Bluetooth device list (list_devices_item): name, address, link type and signal.
 */
class DeviceViewHolder(view: View, private val mListener: IDeviceViewHolder) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    private val rlAll: RelativeLayout = view.findViewById(R.id.rl_all)
    private val tvDeviceName: TextView = view.findViewById(R.id.tv_device_name)
    private val tvDeviceAddress: TextView = view.findViewById(R.id.tv_device_address)
    private val tvDeviceType: TextView = view.findViewById(R.id.tv_device_type)
    private val tvDeviceRssi: TextView = view.findViewById(R.id.tv_device_rssi)

    init {
        rlAll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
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
        rlAll.setBackgroundColor(if (selected) Color.LTGRAY else Color.TRANSPARENT)
    }

    interface IDeviceViewHolder {
        fun onClickItem(position: Int)
    }
}
