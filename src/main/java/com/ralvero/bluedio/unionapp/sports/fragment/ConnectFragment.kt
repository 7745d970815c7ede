/*
 * Shows a list of Bluetooth devices for a SportActivity, fed by discovery callbacks from the
 * activity's bluzDevice, and lets the user open the sport screen or disconnect a device. onResume
 * registers mOnDiscoveryListener and starts discovery, or asks the user to enable Bluetooth first;
 * onPause detaches the listener. Each callback edits mDeviceList in place and tells
 * mDeviceListAdapter which index changed, so the list and the RecyclerView stay in step.
 * Connection errors go through reconnect(), which shares one retry counter across all devices. A
 * Handler restarts discovery after a delay, and the progress and settings dialogs are closed on
 * stop and destroy.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.actions.ibluz.factory.IBluzDevice
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.FragmentConnectLayoutBinding
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.sports.widget.DeviceListAdapter
import com.ralvero.bluedio.unionapp.sports.widget.DeviceListAdapter.BluetoothDeviceEntry

class ConnectFragment : BaseFragment() {

    companion object {
        private const val TAG = "ConnectFragment"

        private const val REQUEST_CODE_ENABLE_BLUETOOTH = 0

        /**
         * Upper bound on consecutive retry() calls before reconnect() gives up and resets the
         * counter.
         */
        private const val MAX_RECONNECT_TIMES = 5
        private const val MESSAGE_START_DISCOVERY = 1
    }

    private var mMainActivity: SportActivity? = null
    /**
     * One counter for every device, not one per device. It is cleared when any state change
     * reports status 11, or when reconnect() runs out of retries.
     */
    private var mReconnectTimes = 0
    private var mProgressDialog: ProgressDialog? = null

    private var _binding: FragmentConnectLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var mDeviceListAdapter: DeviceListAdapter? = null
    /**
     * Created in onCreate and handed to the adapter in onActivityCreated. Every edit here is
     * followed by a notify call with the same index.
     */
    private var mDeviceList: MutableList<DeviceListAdapter.BluetoothDeviceEntry>? = null

    private var mAlertDialog: AlertDialog? = null
    /* Scan device listener */
    private val mOnDiscoveryListener: IBluzDevice.OnDiscoveryListener =
        object : IBluzDevice.OnDiscoveryListener {
            override fun onConnectionStateChanged(bluetoothDevice: BluetoothDevice?, status: Int) {
                Log.d(TAG, "onConnectionStateChanged:$status")
                Log.d(TAG, "device:$bluetoothDevice")
                if (bluetoothDevice == null) {
                    return
                }
                Log.d(TAG, "device name:" + bluetoothDevice.name)
                // Any new state change cancels a pending delayed restart, so a burst of events
                // leaves at most the one scheduled below.
                mHandler.removeMessages(MESSAGE_START_DISCOVERY)
                var index: Int
                val deviceEntry = BluetoothDeviceEntry(bluetoothDevice, status)
                if (status == 11) {
                    mReconnectTimes = 0
                }
                // The entry is shown with status 3 while a retry is attempted. If retries are
                // exhausted, the user is sent toward system Bluetooth settings.
                if (status == 4) {  // 产生连接错误事件
                    deviceEntry.status = 3  // 设置状态
                    if (!reconnect(bluetoothDevice)) {  // 连接设备
                        showSetting()
                        Toast.makeText(
                            mMainActivity,
                            R.string.fragment_connect_message_connect_fail, Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // The entry is shown as status 1 while retrying, and falls back to 3 with a toast
                // if reconnect() returns false.
                if (status == 14) {
                    deviceEntry.status = 1
                    if (!reconnect(bluetoothDevice)) {
                        deviceEntry.status = 3
                        Toast.makeText(
                            mMainActivity,
                            R.string.fragment_connect_message_connect_data_fail, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Matching uses BluetoothDeviceEntry equality, so a known device is replaced at
                // its existing index; otherwise it is appended and the last index is announced.
                if (mDeviceList!!.contains(deviceEntry)) {
                    index = mDeviceList!!.indexOf(deviceEntry)
                    Log.d(TAG, "change position:$index")
                    mDeviceList!![index] = deviceEntry
                    mDeviceListAdapter!!.notifyItemChanged(index)
                } else {
                    mDeviceList!!.add(deviceEntry)
                    index = mDeviceList!!.size - 1
                    mDeviceListAdapter!!.notifyItemInserted(index)
                }
                // This checks the reported status, not deviceEntry.status. A status-4 event
                // rewritten to 3 above does not schedule a rediscovery; only a reported 3 does,
                // after 1000 ms.
                if (status == 3 && mMainActivity!!.bluzDevice != null
                    && mMainActivity!!.bluzDevice!!.isEnabled
                ) {
                    mHandler.sendEmptyMessageDelayed(
                        MESSAGE_START_DISCOVERY,
                        1000
                    )
                }
            }

            override fun onDiscoveryStarted() {
                Log.d(TAG, "onDiscoveryStarted")
                // The list is rebuilt on every discovery start. initDeviceList clears it and
                // re-adds the currently connected device first, and a full dataset notify follows
                // because every index may have changed.
                showProgressDialog()
                if (mDeviceList != null) {
                    mDeviceList!!.clear()
                }
                initDeviceList()
                mDeviceListAdapter!!.notifyDataSetChanged()
            }

            override fun onDiscoveryFinished() {
                Log.d(TAG, "onDiscoveryFinished")
                dismissProgressDialog()
            }

            override fun onFound(bluetoothDevice: BluetoothDevice?) {
                if (bluetoothDevice != null) {
                    Log.d(TAG, "onFound name:" + bluetoothDevice.name + "  address:" + bluetoothDevice.address)
                    // New finds start with status 3. A device is added only if it is not already
                    // listed and reports a non-null name, and each insertion notifies the last
                    // index.
                    val entry = BluetoothDeviceEntry(
                        bluetoothDevice,
                        3
                    )
                    if (null != mDeviceList && -1 == mDeviceList!!.indexOf(entry) && null != bluetoothDevice.name) {
                        if (null != mDeviceList) {
                            mDeviceList!!.add(entry)
                        }
                        if (null != mDeviceListAdapter) {
                            mDeviceListAdapter!!.notifyItemInserted(mDeviceList!!.size - 1)
                        }
                    }
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not a SportActivity; every
        // other method relies on mMainActivity being one.
        mMainActivity = context as SportActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        mDeviceList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        mMainActivity?.showVolumeBar(false)
        _binding =
            FragmentConnectLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter is built only here, so callbacks that dereference mDeviceListAdapter with !!
        // depend on onActivityCreated having run first.
        mDeviceListAdapter = DeviceListAdapter(mMainActivity!!, mDeviceList!!)
        mDeviceListAdapter!!.setOnItemClickListener(
            mOnDeviceClickListener,
            mStateButtonClick
        )
        binding.recyclerView.adapter = mDeviceListAdapter

        mMainActivity?.setTitle(R.string.fragment_connect_title)
        mMainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mMainActivity?.toolBar?.setNavigationIcon(R.drawable.ic_left)
        mMainActivity?.toolBar?.navigationContentDescription = getString(R.string.back)
        mMainActivity?.toolBar?.setNavigationOnClickListener {
            mMainActivity!!.onBackPressed()
        }
    }

    /**
     * Puts at most one entry on the list. A device from connectedDevice gets status 11; only when
     * that is null, a device from connectedA2dpDevice gets status 1.
     */
    private fun initDeviceList() {
        if (mDeviceList != null) {
            mDeviceList!!.clear()
        }

        // 已经连接的设备，优先显示
        var device = mMainActivity!!.bluzDevice?.connectedDevice
        if (device != null) {
            Log.d(TAG, "connect device:" + device.name + "  address:" + device.address)
            if (null != mDeviceList) {
                mDeviceList!!.add(
                    BluetoothDeviceEntry(
                        device,
                        11
                    )
                )
            }
        } else {
            device = mMainActivity?.bluzDevice?.connectedA2dpDevice
            if (device != null) {
                Log.d(TAG, "connect a2dp device:" + device.name + "  address:" + device.address)
                if (null != mDeviceList) {
                    mDeviceList!!.add(
                        BluetoothDeviceEntry(
                            device,
                            1
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        super.onResume()
        val bluzDevice = mMainActivity!!.bluzDevice
        // Throws if bluzDevice is null. The discovery listener is set only when Bluetooth is on.
        // After the enable request returns, onResume runs again and starts discovery if the user
        // agreed.
        if (bluzDevice!!.isEnabled) {
            bluzDevice.setOnDiscoveryListener(mOnDiscoveryListener)
            Log.d(TAG, "onResume startDiscovery()")
            bluzDevice.startDiscovery()
        } else {
            Log.d(TAG, "request Bluetooth open")
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BLUETOOTH)
        }
    }

    override fun onPause() {
        Log.d(TAG, "onPause")
        super.onPause()
        // Detaching the listener stops callbacks from editing the list and showing dialogs while
        // the fragment is paused.
        mMainActivity?.bluzDevice?.setOnDiscoveryListener(null)
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()
        dismissProgressDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult")
        when (requestCode) {
            REQUEST_CODE_ENABLE_BLUETOOTH -> {
                // Declining the enable request leaves this screen, since nothing here works
                // without Bluetooth.
                if (Activity.RESULT_CANCELED == resultCode) {
                    mMainActivity?.onBackPressed()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        // Dropping the pending message keeps the Handler from calling startDiscovery after the
        // fragment is gone.
        mHandler.removeMessages(MESSAGE_START_DISCOVERY)
        dismissProgressDialog()
        dismissDialogShowSetting()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_device_list, menu)
        // Returns true (consumed) only when Bluetooth is on and discovery was started; otherwise
        // false, and the click passes on.
        menu.findItem(R.id.action_refresh)?.setOnMenuItemClickListener {
            if (mMainActivity!!.bluzDevice!!.isEnabled) {
                Log.d(TAG, "onMenuItemClick startDiscovery")
                mMainActivity!!.bluzDevice!!.startDiscovery()
                true
            } else false
        }
    }

    private val mOnDeviceClickListener =
        object : DeviceListAdapter.OnItemClickListener {
            // Every row opens the sport fragment, whatever device or status the row shows.
            override fun onItemClick(view: View?, position: Int) {
                val entry = mDeviceList!![position]
                mMainActivity!!.replaceFragment(FragmentFactory.FRAGMENT_SPORT, true)
            }
        }

    private val mStateButtonClick =
        object : DeviceListAdapter.OnBluetoothStateButtonClickListener {
            // Only entries with status 11 react: the user confirms in a dialog, and only OK calls
            // disconnect for that entry's device.
            override fun onButtonClick(view: View?, i: Int) {
                val entry = mDeviceList!![i]
                if (entry.status == 11) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.disconnect_dialog_title)
                    builder.setMessage(R.string.disconnect_dialog_msg)

                    builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        mMainActivity!!.bluzDevice?.disconnect(entry.device)
                    }
                    builder.setNegativeButton(android.R.string.cancel) { _, _ -> }

                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    /**
     * Runs on the thread whose Looper was current at construction. It handles only
     * MESSAGE_START_DISCOVERY, and rechecks that bluzDevice exists and is enabled before
     * restarting discovery.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGE_START_DISCOVERY) {
                if (mMainActivity!!.bluzDevice != null && mMainActivity!!.bluzDevice!!.isEnabled) {
                    mMainActivity?.bluzDevice?.startDiscovery()
                }
            }
        }
    }

    // 重新连接
    private fun reconnect(device: BluetoothDevice?): Boolean {
        // Throws on a null device. On the two listed models it calls disconnect and returns true
        // without touching the counter. Elsewhere, with MAX_RECONNECT_TIMES 5, calls one to five
        // call retry and raise the counter to 5. A sixth call finds 5 not below 5, resets the
        // counter to 0 and returns false.
        Log.d(TAG, "reconnect:${device!!}")
        if (Build.MODEL.contains("Lenovo S939") || Build.MODEL.contains("Lenovo S898t+")) {
            mMainActivity?.bluzDevice?.disconnect(device)
            return true
        } else if (mReconnectTimes < MAX_RECONNECT_TIMES) {
            mMainActivity?.bluzDevice?.retry(device)
            mReconnectTimes++
            return true
        }
        mReconnectTimes = 0
        return false
    }

    private fun showProgressDialog() {
        Log.d(TAG, "showProgressDialog")
        // Any earlier dialog is closed first, so repeated discovery starts never stack spinners.
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
        mProgressDialog = ProgressDialog(mMainActivity, R.style.MyTheme)
        mProgressDialog!!.setCancelable(true)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgressDialog!!.setOnCancelListener {
            Log.d(TAG, "onCancel")
        }
        mProgressDialog!!.setMessage(null)
        mProgressDialog!!.show()
    }

    /**
     * Called from onDiscoveryFinished, onStop and onDestroy. Nulling the field makes repeat calls
     * do nothing.
     */
    private fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * The dialog cannot be cancelled with Back, so the user must pick a button. The positive
     * button opens the system Bluetooth settings with FLAG_ACTIVITY_NEW_TASK.
     */
    private fun showSetting() {
        val builder = AlertDialog.Builder(mMainActivity)
        builder.setTitle(R.string.dialog_title_info)
            .setMessage(R.string.dialog_show_setting_message)
            .setCancelable(false).setPositiveButton(R.string.dialog_show_setting_positive) { _, _ ->
                dismissDialogShowSetting()
                val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                dismissDialogShowSetting()
            }
        mAlertDialog = builder.create()

        mAlertDialog!!.show()
    }

    /**
     * Both dialog buttons and onDestroy call this. Clearing the field after dismissing makes later
     * calls do nothing.
     */
    private fun dismissDialogShowSetting() {
        if (mAlertDialog != null) {
            mAlertDialog!!.dismiss()
            mAlertDialog = null
        }
    }
}
