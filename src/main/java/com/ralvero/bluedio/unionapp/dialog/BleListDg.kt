/*
 * Shows a dialog listing Bluetooth devices that a host-supplied listener fills by scanning. The
 * fragment builds the adapter and hands it to the listener's startScan when the view is created
 * and again on each pull-to-refresh. Row clicks from the adapter are passed back to the same
 * listener. The host must assign mListener before the view is created, or no scan starts; it can
 * later call stopRefreshing to hide the spinner or setData to rescan.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvero.bluedio.unionapp.adapter.DevicesListAdapter
import com.ralvero.bluedio.unionapp.databinding.FragmentActionsBinding

/**
 * Dialog listing the Bluetooth devices found by a scan; pull to refresh rescans.
 */
class BleListDg : DialogFragment(), DevicesListAdapter.IDevicesListAdapterListener {

    /**
     * Holds the view binding only while the view exists; it is cleared in onDestroyView.
     */
    private var _binding: FragmentActionsBinding? = null

    private var mDevicesAdapter: DevicesListAdapter? = null
    /**
     * Host callback; every call through it is null-safe, so if it is unset, scans and clicks are
     * silently dropped.
     */
    var mListener:DevicesListFragmentListener?=null
    var rcy:SwipeRefreshLayout?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog)
    }

    /**
     * Throws if read outside the view's lifetime, which is why the public methods below check the
     * lifecycle first.
     */
    private val binding get() = _binding!!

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
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Builds a fresh adapter with this fragment as its click listener, then shows the spinner and
     * starts the first scan at once.
     */
    fun init(){
        mDevicesAdapter=this?.let{
            DevicesListAdapter(it)
        }
        binding.recycler.adapter=mDevicesAdapter
        rcy=binding.refreshLayout

        binding.recycler.layoutManager=  LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        binding.recycler.addItemDecoration(
            DividerItemDecoration(activity,
            DividerItemDecoration.VERTICAL
        ));

        binding.refreshLayout.setOnRefreshListener {
            // Clears old results before the listener refills the same adapter; the same pair runs
            // below for the first scan.
            mDevicesAdapter?.reset()
            mListener?.startScan(mDevicesAdapter)
        }
        binding.refreshLayout.isRefreshing=true
        mDevicesAdapter?.reset()
        mListener?.startScan(mDevicesAdapter)
        binding.btnCancle.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun setData(){

        // Before start or after stop the view may be gone and binding would throw, so the call is
        // ignored.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        binding.refreshLayout.isRefreshing=true
        mDevicesAdapter?.reset()
        mListener?.startScan(mDevicesAdapter)
    }

    fun stopRefreshing(){

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // Only hides the spinner; results already in the adapter stay listed.
        binding.refreshLayout.isRefreshing=false
    }

    /**
     * Relays the adapter's row click to the host unchanged.
     */
    override fun onItemClick(device: BluetoothDevice) {
        mListener?.onItemClick(device)
    }

    interface DevicesListFragmentListener {
        fun onItemClick(device: BluetoothDevice)
        fun startScan(mDevicesListAdapter: DevicesListAdapter?)
        fun getBondedDevices(mDevicesListAdapter: DevicesListAdapter?)
    }

    companion object {
        val TAG = "BleListDg"
        internal fun newInstance():BleListDg {
            val fragment = BleListDg()
            return fragment
        }
    }
}
