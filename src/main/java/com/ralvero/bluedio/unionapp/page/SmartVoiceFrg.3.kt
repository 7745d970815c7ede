package com.ralvero.bluedio.unionapp.page

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import kotlin.jvm.internal.Ref

// Members used here but declared elsewhere in the class:
//   private fun changeSwitStauLambda0(bytes: Ref.ObjectRef<ByteArray>)
//   val binding: FrgMainBinding
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn,
                      BleListDg.DevicesListFragmentListener,
                      AuthorizationCallback, BleConn.Lsn, CloundLoginDialog.CloudLoginCallback,
                      LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    private fun resetSwit(
        status: Int,
        switchCompat: SwitchCompat?,
        buttons: ConstraintLayout?,
        size: Int
    ) {
        // If either view is null, nothing changes.
        if (switchCompat != null && buttons != null) {
            var realStatus:Boolean? = null
            when (status) {
                // Status codes ending in 1 (0x11 to 0x81, and 0xA1) mean off, and those ending in
                // 0 mean on. Any other value leaves realStatus null.
                0x11,0x21,0x31,0x41,0x51,0x61,0x71,0x81, 0xA1 ->
                                                        realStatus = false
                0x10, 0x20, 0x30,0x40,0x50,0x60,0x70,0x80, 0xA0 ->
                    realStatus = true
            }
            if (realStatus != null) {
                binding.lnBleNone.visibility = View.GONE
                // The speech switch reveals the whole intelligence panel instead of its own view
                // and row.
                if (switchCompat == binding.switSpeech) {
                    binding.lnIntell.visibility = View.VISIBLE
                    binding.topLinearLayout.visibility = View.VISIBLE
                    binding.tvCloudWarn.visibility = View.VISIBLE
                } else {
                    switchCompat.visibility = View.VISIBLE
                    buttons.visibility = View.VISIBLE
                }
                // The switch shows the inverse of realStatus, so 0x21 gives false and the switch
                // ends up checked.
                val realValue = !realStatus
                // The switch is only written when its state differs.
                if (switchCompat.isChecked != realValue) {
                    switchCompat.isChecked = realValue
                }
            } else {
                // Unrecognized status: hide the controls when size exceeds 12
                if (size > 12) {
                    // For the speech switch the whole cloud panel is hidden, not just the switch.
                    if (switchCompat == binding.switSpeech) {
                        binding.ivIntelle.visibility = View.GONE
                        binding.ivInteChange.visibility = View.GONE
                        binding.switSpeech.visibility = View.GONE
                        binding.btnPlayPause.visibility = View.GONE
                        binding.pbCloud.visibility = View.GONE
                        binding.ivMic.visibility = View.GONE
                        binding.tvCloudName.visibility = View.GONE
                        binding.imgBleList.visibility = View.GONE
                        binding.imbStop.visibility = View.GONE
                        binding.tvBleStau.visibility = View.GONE
                        binding.topLinearLayout.visibility = View.GONE
                        binding.btnVolumDown.visibility = View.GONE
                        binding.btnVolumUp.visibility = View.GONE
                        binding.tvCloudWarn.visibility = View.GONE
                    } else {
                        switchCompat.visibility = View.GONE
                        buttons.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun changeSwitStau(bytesArr: ByteArray) {
        val bytes = Ref.ObjectRef<ByteArray>()
        bytes.element = bytesArr
        // View changes must run on the UI thread. Nothing runs when ac is null.
        ac?.runOnUiThread{changeSwitStauLambda0(bytes)}
    }

}
