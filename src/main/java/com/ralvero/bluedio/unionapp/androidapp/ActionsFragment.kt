/*
 * Shows a pull-to-refresh list of Bluetooth devices and leaves the actual scanning to the hosting
 * activity. The adapter is created in init and handed to the host's startScan, after being reset,
 * both on a pull gesture and on every resume through setData. Device taps travel from the adapter
 * back through this fragment to the host. The host is only picked up in onAttach when the context
 * implements DevicesListFragmentListener; otherwise scans and clicks do nothing.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentActionsBinding

class ActionsFragment : MyBaseFrg(), DevicesListAdapter.IDevicesListAdapterListener {

    /**
     * Nulled in onDestroyView so the fragment stops holding the destroyed view tree while it lives
     * on.
     */
    private var _binding: FragmentActionsBinding? = null
    /** This property is only valid between onCreateView and
     * onDestroyView. */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Contract the hosting activity implements; it receives the adapter itself rather than a list
     * of devices.
     */
    interface DevicesListFragmentListener {
        fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter?)
        fun startScan(mDevicesListAdapter: DevicesListAdapter?)
        fun onItemClick(device: BluetoothDevice)
    }

    private var mListener: DevicesListFragmentListener? = null
    private var mDevicesAdapter: DevicesListAdapter? = null

    /**
     * Reads binding and mContext with non-null assertions, so it throws if it runs before
     * onCreateView or without a context.
     */
    public override fun init() {
        mDevicesAdapter = DevicesListAdapter(this)
        binding.recycler.adapter = mDevicesAdapter
        // Exposes the same SwipeRefreshLayout publicly as rcy.
        rcy = binding.refreshLayout
        binding.recycler.layoutManager = LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL,
                false
        )
        binding.recycler.addItemDecoration(
                DividerItemDecoration(
                        mContext!!,
                        DividerItemDecoration.VERTICAL
                )
        )
        // A pull gesture clears the list before asking the host to scan again.
        binding.refreshLayout.setOnRefreshListener {
            mDevicesAdapter?.reset()
            mListener?.startScan(mDevicesAdapter)
        }
    }

    fun setData() {
        // Setting isRefreshing by code does not fire the refresh listener, so this method repeats
        // the reset and startScan steps itself.
        binding.refreshLayout.isRefreshing = true
        mDevicesAdapter?.reset()
        mListener?.startScan(mDevicesAdapter)
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground starts a fresh scan.
        setData()
    }

    /**
     * Does nothing once the view is gone (the host calls it from onDestroy and from its scan timer).
     */
    fun stopRefreshing() {
        _binding?.refreshLayout?.isRefreshing = false
    }

    companion object {
        fun newInstance(): ActionsFragment {
            return ActionsFragment()
        }
    }

    var rcy: SwipeRefreshLayout? = null

    override fun onItemClick(device: BluetoothDevice) {
        mListener?.onItemClick(device)
    }

    /**
     * Commands from the base class are ignored here.
     */
    override fun getCmd(cmd: Int, obj: Any?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves mListener null, and every call
        // through it is skipped.
        if (context is DevicesListFragmentListener) {
            mListener = context
        }
    }
}
