package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaAudioPlayer
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
    BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn, CloundLoginDialog.CloudLoginCallback,
    LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    private var audioPlayerAlexa: AlexaAudioPlayer? = null
    var isAlexaPause = false

    private var _binding: FrgMainBinding? = null

    private var mmDevice: BluetoothDevice? = null

    override var TAG: String? = null

    private var proxyBl: BluetoothProfile? = null

    fun pauseAlexa() {
        // Does nothing unless the fragment is STARTED or RESUMED, so binding is not read outside
        // those states.
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        if (audioPlayerAlexa == null) {
            isAlexaPause = false
            binding.btnPlayPause.isSelected = false
            return
        }
        // A selected button means playing: this press pauses and records isAlexaPause so the next
        // press resumes.
        if (binding.btnPlayPause.isSelected) {
            isAlexaPause = true
            audioPlayerAlexa?.pause()
            binding.btnPlayPause.isSelected = false
        } else {
            // A resume only follows a pause made here; otherwise the user is told to reset the
            // cloud login instead of playback starting.
            if (isAlexaPause) {
                binding.btnPlayPause.isSelected = true
                audioPlayerAlexa?.start()
                isAlexaPause = false
            } else
                SnackbarUtils.Short(binding.root, getString(R.string.reset_cloud))
        }
    }

    /**
     * 发送数据
     */
    fun sendData(bytes: ByteArray, isFrame: Boolean): Boolean {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return false
        }
        var result = false
        // An open BLE GATT connection takes priority; the classic BR link with mmDevice is used
        // only when there is none.
        val g = BleConn.getInstance().gatt
        if (g == null) {
            val dev = mmDevice
            if (dev != null) {
                // "v2" devices expect the data wrapped in a CSR frame
                result = if (dev.name.startsWith("v2", true))
                    BrConn.getInstance().sendDataArray(BrConn.frameCSR(bytes), isFrame)
                else
                    BrConn.getInstance().sendDataArray(bytes, isFrame)
            }
            // Shown when no device is set or the BR send fails; a failed BLE send shows nothing.
            if (!result)
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
        } else
            result = BleConn.getInstance().sendBleDataArray(bytes)

        return result
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val binding get() = _binding!!

    lateinit var filter: IntentFilter

    private var isInit = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Rebuilt each time the view is created; reading filter before the first onCreateView
        // throws.
        filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(Constances.ACTION_CONNECTION_STATE_CHANGED)

        _binding = FrgMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        isInit = false
        super.onDestroyView()

        // Any exception from closing the A2DP proxy is ignored so teardown still clears the
        // binding.
        try {
            if (proxyBl != null)
                BluetoothAdapter.getDefaultAdapter()
                    .closeProfileProxy(BluetoothProfile.A2DP, proxyBl)
        } catch (e: Exception) {

        }
        _binding = null
    }
}
