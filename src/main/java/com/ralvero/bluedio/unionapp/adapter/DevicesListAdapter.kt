/*
 * Lists Bluetooth devices from a scan, showing each one's name, address, type and signal strength,
 * and whether it is the selected row. Devices and their signal readings are kept in two parallel
 * lists at matching indexes by add and reset. A row tap comes back from the holder through
 * onClickItem, which moves the single selection and passes the device to the listener.
 */
package com.ralvero.bluedio.unionapp.adapter

import android.bluetooth.BluetoothDevice
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R

class DevicesListAdapter(private val mListener: IDevicesListAdapterListener) : RecyclerView.Adapter<DeviceViewHolder>(), DeviceViewHolder.IDeviceViewHolder{
    companion object {
        private val ITEM_NULL = -1
    }

    private val mDevices = ArrayList<BluetoothDevice>()
    private val mRssi = ArrayList<Int>()
    private var mSelectedItem = ITEM_NULL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_devices_item, parent, false)
        return DeviceViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = mDevices[position]
        var mDeviceName = device.name

        if (mDeviceName == null || mDeviceName.isEmpty()) {
            mDeviceName = "Unknown"
        }
        // A missing reading shows as 0 and is never flagged as negative.
        val hasRssi = mRssi.size > position
        val rssi = if (hasRssi) mRssi[position] else 0
        val isRssiNegative = hasRssi && rssi < 0

        val mDeviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) device.type else 1

        val mDeviceAddress = device.address

        holder.refreshValues(mDeviceName, mDeviceAddress, mDeviceType, isRssiNegative, rssi,  mSelectedItem == position)
    }

    override fun getItemCount(): Int {
        return mDevices.size
    }

    /**
     * A tap on the selected row clears the selection, and a tap on another row moves it there and
     * redraws both rows. For example, with row 2 selected, tapping row 5 redraws rows 2 and 5 and
     * selects 5. Tapping row 5 again leaves no row selected, yet the listener still gets device 5.
     */
    override fun onClickItem(position: Int) {
        if (mSelectedItem == position) {
            mSelectedItem = ITEM_NULL
        } else {
            val previous = mSelectedItem
            mSelectedItem = position
            notifyItemChanged(previous)
        }
        notifyItemChanged(position)

        if (position <= mDevices.size - 1) {
            mListener.onItemClick(mDevices[position])
        }
    }

    fun add(device: BluetoothDevice, rssi: Int) {
        synchronized(mDevices) {
            // A device that is already listed keeps its row and only has its reading replaced, so
            // repeated scan results add no duplicates.
            if (!mDevices.contains(device)) {
                mDevices.add(device)
                mRssi.add(rssi)
                notifyItemInserted(mDevices.size - 1)
            }
            else {
                val indexOf = mDevices.indexOf(device)
                if (indexOf < mRssi.size) {
                    mRssi[indexOf] = rssi
                }
                notifyItemChanged(indexOf)
            }
        }
    }

    fun compDev(deviceN: String): BluetoothDevice? {
        val size = mDevices.size
        if (size > 0) {
            for (i in 0 until size) {
                // The name match ignores case and the first hit wins. A device whose name is null
                // never matches.
                if (mDevices[i].name.equals(deviceN, ignoreCase = true)) return mDevices[i]
            }
        }
        return null
    }



    fun reset() {
        mRssi.clear()
        mDevices.clear()
        mSelectedItem = ITEM_NULL
        notifyDataSetChanged()
    }

    interface IDevicesListAdapterListener {
        fun onItemClick(device: BluetoothDevice)
    }
}
