/*
 * Binds BluetoothDeviceEntry items to RecyclerView rows, each showing the device name, a status
 * text and a state button whose icon depends on the status. Clicks on the row or on the button are
 * passed, together with the row position, to the two listeners that setOnItemClickListener
 * registers as a pair; until then, clicks are ignored. The adapter reads the list it was given on
 * every bind, so code that changes that list must also notify the adapter.
 */
package com.ralvero.bluedio.unionapp.sports.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvero.bluedio.unionapp.R

class DeviceListAdapter(private val mContext: Context, private val mDeviceList: List<BluetoothDeviceEntry>) :
        RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnStateButtonClickListener: OnBluetoothStateButtonClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    interface OnBluetoothStateButtonClickListener {
        fun onButtonClick(view: View?, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stateImage: ImageView = itemView.findViewById(R.id.bluetoothImageView)
        val bluetoothDeviceName: TextView = itemView.findViewById(R.id.bluetoothDeviceName)
        val bluetoothDeviceState: TextView = itemView.findViewById(R.id.bluetoothDeviceState)
        val stateButton: ImageButton = itemView.findViewById(R.id.stateImageButton)

    }

    /**
     * status is mutable, so a caller can update an entry in place and rebind it; equality is
     * decided by the device alone.
     */
    class BluetoothDeviceEntry(var device: BluetoothDevice, var status: Int) {

        /**
         * Two entries for the same device but with different statuses compare equal, so list
         * lookups such as indexOf or contains find an entry whatever its status.
         */
        override fun equals(obj: Any?): Boolean {
            (obj as? BluetoothDeviceEntry)?.let {
                return (device == it.device)
            }
            return false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListAdapter.ViewHolder {
        val view = parent.context.let { LayoutInflater.from(it) }.inflate(R.layout.bluetoothdevice_item,
                parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceListAdapter.ViewHolder, position: Int) {
        // The click handlers read the position back from these tags, so they report the position
        // from the last bind of this holder.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { view: View ->
            if (mOnItemClickListener != null)
                mOnItemClickListener!!.onItemClick(view, view.tag as Int)
        }
        holder.stateButton.tag = position
        holder.stateButton.setOnClickListener { view: View ->
            if (mOnStateButtonClickListener != null)
                mOnStateButtonClickListener!!.onButtonClick(view, view.tag as Int)
        }
        val bluzDevice = mDeviceList[position]

        // A device with a null or empty name is shown by its address instead.
        if ((bluzDevice.device.name != null) && (!bluzDevice.device.name.isEmpty()))
            holder.bluetoothDeviceName.text = bluzDevice.device.name
        else
            holder.bluetoothDeviceName.text = bluzDevice.device.address

        // Any status not listed clears the text, so a recycled row does not keep its previous
        // text.
        when(bluzDevice.status){
            // Statuses 1, 2 and 12 all show the connecting text, 3 shows disconnect, 5 shows
            // pairing and 11 shows connected.
            1 -> holder.bluetoothDeviceState.setText(R.string.fragment_connect_device_state_connecting)
            3 -> holder.bluetoothDeviceState.setText(R.string.disconnect)
            11 -> holder.bluetoothDeviceState.setText(R.string.connected)
            5 -> holder.bluetoothDeviceState.setText(R.string.fragment_connect_device_state_pairing)
            2,12 -> holder.bluetoothDeviceState.setText(R.string.fragment_connect_device_state_connecting)
            else -> holder.bluetoothDeviceState.text = ""
        }

        // Only status 11 gets the ico_bluetooth icon, and every other status gets ico_bluetooth_d;
        // the icon is set on every bind, so a recycled row is always reset.
        if (bluzDevice.status == 11)
            holder.stateButton.setImageResource(R.mipmap.ico_bluetooth)
        else
            holder.stateButton.setImageResource(R.mipmap.ico_bluetooth_d)
    }

    override fun getItemCount(): Int {
        return mDeviceList.size
    }

    /**
     * Both listeners are replaced together; neither can be set on its own.
     */
    fun setOnItemClickListener(listener: OnItemClickListener,
                               buttOnClickListener: OnBluetoothStateButtonClickListener) {
        mOnItemClickListener = listener
        mOnStateButtonClickListener = buttOnClickListener
    }
}
