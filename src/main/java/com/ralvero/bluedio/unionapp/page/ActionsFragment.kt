/*
 * Shows a pull-to-refresh list of Bluetooth devices and leaves the scanning and the handling of
 * item taps to the host activity, through DevicesListFragmentListener. onAttach captures the
 * listener, but only if the host implements the interface. init creates the adapter. After that,
 * each resume and each pull empties the adapter and passes it to the host's startScan to fill. In
 * the shown code, stopRefreshing is the only thing that clears the spinner that setData turns on.
 */
package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentActionsBinding

class ActionsFragment : MyBaseFrg(), DevicesListAdapter.IDevicesListAdapterListener {
    /**
     * Stays null if the host does not implement the interface, and then every !! use of it below
     * throws.
     */
    private var mListener: DevicesListFragmentListener? = null
    private var mDevicesAdapter: DevicesListAdapter? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentActionsBinding? = null
    override var TAG: String? = "ActionsFragment"

    interface DevicesListFragmentListener {
        fun startScan(mDevicesListAdapter: DevicesListAdapter)
        fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter)
        fun onItemClick(device: BluetoothDevice)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment instance lives on, so any later binding access
        // throws.
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {
        mDevicesAdapter = DevicesListAdapter(this)
        binding.recycler.adapter = mDevicesAdapter
        binding.recycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.recycler.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))


        // The pull gesture already shows the spinner, so this path does not set isRefreshing the
        // way setData does.
        binding.refreshLayout.setOnRefreshListener {
            // The adapter is reset before startScan, so the new scan fills an empty list instead
            // of adding to the old results.
            mDevicesAdapter!!.reset()
            mListener!!.startScan(mDevicesAdapter!!)
        }

    }

    fun setData(){
        binding.refreshLayout.isRefreshing = true

        mDevicesAdapter!!.reset()
        mListener!!.startScan(mDevicesAdapter!!)
    }

    override fun onResume() {
        super.onResume()
        // Rescans on every resume. This relies on init having already created mDevicesAdapter.
        setData()
    }

    fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    override fun onItemClick(device: BluetoothDevice) {
        mListener!!.onItemClick(device)
    }
    /**
     * Throws if it is read outside the view lifecycle.
     */
    private val binding get() = _binding!!
    companion object {
        fun newInstance(): ActionsFragment {
            return ActionsFragment()
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DevicesListFragmentListener) {
            mListener = context
        }
    }
}
