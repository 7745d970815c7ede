package com.ralvero.bluedio.unionapp.page

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.dialog.MyDialogFragment
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

/**
 * Every click on this page goes through onClick. The implemented listener interfaces let
 * connection, login, language and hearing dialogs report back to this fragment.
 */
class SmartVoiceFrg : MyBaseFrg(), View.OnClickListener, BrConn.ConnectImple, ConnectLsn, BleListDg.DevicesListFragmentListener, AuthorizationCallback, BleConn.Lsn, CloundLoginDialog.CloudLoginCallback, LangSelectDialog.LanSelCallback, HearSelectDialog.HearSelCallback {

    private var mmDevice: BluetoothDevice? = null
    /**
     * Starts at 0. onClick treats only -1 specially.
     */
    private var flag: Int = 0


    // The switch handlers store the new state, send it to the headset and roll the
    // switch and preference back when the frame could not be sent.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ble_stau ->{
                // The device list opens from the status label only while the label shows the
                // disconnect text.
                if (binding.tvBleStau.text == getString(R.string.disconnect)){
                    showBleDg()
                }
            }
            R.id.img_ble_list ->{
                // A flag of -1 blocks the device list and shows the not-connected message. Any
                // other value opens it.
                if (flag == -1){
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.bluedio_conn_not)
                    )
                }else{
                    showBleDg()
                }
            }
            R.id.tv_lange ->{
                showLanDg()
            }
            R.id.ln_ble_none, R.id.btn_ble_none -> {
                // This opens the system Bluetooth settings screen through its action string.
                ac?.startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
            }
            R.id.tv_hear -> showHearDg()
            R.id.imb_stop -> {
                // Alexa listening is stopped before stopAll. Both calls pass false.
                stopListeningAlexa(false)
                stopAll(false)
            }
            R.id.iv_mic -> {
                // With neither an SPP nor a BLE link, a tap reconnects to the last known device.
                // If mmDevice is null, the tap does nothing.
                if (!BrConn.getInstance().isSppConn() && !BleConn.getInstance()
                            .isConn()
                ) {
                    if(mmDevice != null){
                        conn2dev(mmDevice!!)
                    }
                } else {
                    // whichCloud only runs while one of the two links is connected.
                    whichCloud(true)
                }

            }
            R.id.btn_play_pause -> {
                pauseAlexa()
            }
            R.id.iv_intelle -> {
                // Both assistant icons check the network first. Without a connection only a
                // snackbar is shown.
                if (!NetWorkUtil.isNetworkConnected()) {
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.not_net)
                    )
                } else {
                    val myDialogFragment = MyDialogFragment.newInstance()
                    myDialogFragment.setContent(getString(R.string.ai_control))
                    showDialog(myDialogFragment, "MyDialogFragment")
                }
            }
            R.id.iv_inte_change -> {
                if (!NetWorkUtil.isNetworkConnected()) {
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.not_net)
                    )
                } else {
                    showCloudSeleDg()
                }

            }
            R.id.ln_sport -> {
                var intent = Intent(activity, SportActivity::class.java)
                ac?.startActivity(intent)
            }
            R.id.ln_sport_bludio -> {
                // ISLOGIN defaults to false, so a missing key leads to page 3 instead of page 43.
                // Both routes pass 10 as the last argument.
                if (PreferenceUtil["sp_usr", "ISLOGIN", false] as Boolean) {
                    ac?.toFrg(
                            43,
                            null,
                            10
                    )
                } else {
                    ac?.toFrg(
                            3,
                            null,
                            10
                    )
                }
            }
            R.id.tv_push_url -> {
                // The target comes from whatever text the label currently shows.
                val uri = Uri.parse((binding.tvPushUrl.text.toString()))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(intent)
            }
            R.id.iv_light -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.auto_play))
                showDialog(myDialogFragment, "lightDialogFragment")
            }
            R.id.iv_sleep -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_sleep))
                showDialog(myDialogFragment, "sleepDialogFragment")
            }
            R.id.iv_anc -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.anc_control))
                showDialog(myDialogFragment, "ancDialogFragment")
            }
            R.id.iv_tap -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_tap))
                showDialog(myDialogFragment, "tapDialogFragment")
            }
            R.id.iv_gesture -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_gesture))
                showDialog(myDialogFragment, "gestureDialogFragment")
            }
            R.id.iv_voice -> {
                val myDialogFragment = MyDialogFragment.newInstance()
                myDialogFragment.setContent(getString(R.string.dev_wakeup))
                showDialog(myDialogFragment, "voiceDialogFragment")
            }
            R.id.swit_speech -> {
                val bo = binding.switSpeech.isChecked
                // The speech switch gates two icons, the assistant info icon and the cloud
                // selector, so both follow its checked state.
                binding.ivIntelle.isClickable = bo
                binding.ivInteChange.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Clound", 81
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Clound", 80
                    )
                }

                val cloundSwitch = PreferenceUtil["sp_switch",
                        "Clound", 81] as Int

                // Each switch pairs an on value with an off value one lower: 81/80, 97/96, 33/32,
                // 161/160, 49/48, 113/112 and 17/16. The value read back here is the one just
                // stored, so the default only applies if the put did not persist.
                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, cloundSwitch, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivIntelle.isClickable = !bo
                    binding.ivInteChange.isClickable = !bo
                    // The rollback writes the value opposite to the one just stored. Preference,
                    // icon clickability and switch state then all match the state before the tap.
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Clound", 81
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Clound", 80
                        )
                    }
                    // Assigning isChecked does not fire the click listener, so this rollback does
                    // not trigger a second send.
                    binding.switSpeech.isChecked = !bo
                }
            }
            R.id.swi_voice -> {
                val bo = binding.swiVoice.isChecked
                binding.ivVoice.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Voice", 97
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Voice", 96
                    )
                }

                val voiceSwitch = PreferenceUtil["sp_switch",
                        "Voice", 97] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, 0, voiceSwitch, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivVoice.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Voice", 97
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Voice", 96
                        )
                    }
                    binding.swiVoice.isChecked = !bo
                }
            }
            R.id.swi_sleep -> {
                val bo = binding.swiSleep.isChecked
                binding.ivSleep.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Sleep", 33
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Sleep", 32
                    )
                }

                val sleepSwitch = PreferenceUtil["sp_switch",
                        "Sleep", 33] as Int

                val sendFrame = BrConn.frameSendSingle(0, sleepSwitch, 0, 0, 0, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivSleep.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Sleep", 33
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Sleep", 32
                        )
                    }
                    binding.swiSleep.isChecked = !bo
                }
            }
            R.id.swi_anc -> {
                val bo = binding.swiAnc.isChecked
                binding.ivAnc.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "ANCFF", 161
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "ANCFF", 160
                    )
                }

                val ancSwitch = PreferenceUtil["sp_switch",
                        "ANCFF", 161] as Int

                // ANC alone uses frameSendAnc, with the value in the eleventh and last argument
                // and zeros elsewhere.
                val sendFrame = BrConn.frameSendAnc(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ancSwitch)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivAnc.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "ANCFF", 161
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "ANCFF", 160
                        )
                    }
                    binding.swiAnc.isChecked = !bo
                }
            }
            R.id.swi_tap -> {
                val bo = binding.swiTap.isChecked
                binding.ivTap.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Tap", 49
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Tap", 48
                    )
                }

                val tapSwitch = PreferenceUtil["sp_switch",
                        "Tap", 49] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, tapSwitch, 0, 0, 0, 0, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivTap.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Tap", 49
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Tap", 48
                        )
                    }
                    binding.swiTap.isChecked = !bo
                }
            }
            R.id.swi_gesture -> {
                val bo = binding.swiGesture.isChecked
                binding.ivGesture.isClickable = bo
                if (bo){
                    PreferenceUtil.put(
                            "sp_switch",
                            "Gestures", 113
                    )
                }else{
                    PreferenceUtil.put(
                            "sp_switch",
                            "Gestures", 112
                    )
                }

                val gestureSwitch = PreferenceUtil["sp_switch",
                        "Gestures",
                        113] as Int

                val sendFrame = BrConn.frameSendSingle(0, 0, 0, 0, 0, 0, gestureSwitch, 0, 0, 0)
                val isSend = sendData(sendFrame, true)
                if (!isSend) {
                    binding.ivGesture.isClickable = !bo
                    if (!bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "Gestures", 113
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "Gestures", 112
                        )
                    }
                    binding.swiGesture.isChecked = !bo
                }
            }
            R.id.swi_light -> {
                // When fastClick() reports true, the snackbar is shown and nothing is stored or
                // sent for this tap.
                if (fastClick()) {
                    SnackbarUtils.Short(
                            binding.root,
                            getString(R.string.audio_default)
                    )
                } else {
                    val bo = binding.swiLight.isChecked
                    binding.ivLight.isClickable = bo
                    if (bo){
                        PreferenceUtil.put(
                                "sp_switch",
                                "light",
                                17
                        )
                    }else{
                        PreferenceUtil.put(
                                "sp_switch",
                                "light",
                                16
                        )
                    }

                    val lightSwitch = PreferenceUtil["sp_switch",
                            "light", 17] as Int

                    // The frame slot picks the setting. Light goes in the first argument, sleep in
                    // the second, tap in the third, speech in the fifth, voice in the sixth and
                    // gestures in the seventh. All other slots stay 0. For example, turning light
                    // on stores 17 and sends frameSendSingle(17, 0, ...). If sending fails, 16 is
                    // stored back and the switch is unchecked.
                    val sendFrame = BrConn.frameSendSingle(lightSwitch, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                    val isSend = sendData(sendFrame, true)
                    if (!isSend) {
                        binding.ivLight.isClickable = !bo
                        if (!bo){
                            PreferenceUtil.put(
                                    "sp_switch",
                                    "light",
                                    17
                            )
                        }else{
                            PreferenceUtil.put(
                                    "sp_switch",
                                    "light",
                                    16
                            )
                        }
                        binding.swiLight.isChecked = !bo
                    }
                }
            }
            R.id.btn_volum_down ->{
                // Volume down and volume up share the first slot with the light switch, using 19
                // and 18. The send result is ignored, so nothing is rolled back.
                val sendFrame = BrConn.frameSendSingle(19, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                sendData(sendFrame,true)
            }
            R.id.btn_volum_up ->{
                val sendFrame = BrConn.frameSendSingle(18, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                sendData(sendFrame,true)
            }
        }

    }


}
