/*
 * Handles the results of a Baidu OAuth dialog for SmartVoiceFrg. On completion, isPhone chooses
 * between startAlexa and clickAlexa, as in the Alexa callback. Each of the other three paths first
 * stores "baidu" as CloudType in the sp_usr preferences. They then log and stop the indeterminate
 * cloud progress bar on the UI thread, usually only while the fragment is STARTED or RESUMED.
 */
package com.ralvero.bluedio.unionapp.page

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.oauth.api.BaiduDialog
import com.ralvero.bluedio.unionapp.oauth.api.BaiduDialogError
import com.ralvero.bluedio.unionapp.oauth.api.BaiduException
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class BaiduLoginCallback(private val isPhone: Boolean, private val frg: SmartVoiceFrg) : BaiduDialog.BaiduDialogListener {

        override fun onComplete(values: Bundle) {
            if (!isPhone) {
                frg.startAlexa()
            } else {
                frg.clickAlexa()
            }
        }

        override fun onBaiduException(e: BaiduException) {
            // Stored before the lifecycle check, so the cloud type is saved even when the fragment
            // is no longer visible.
            PreferenceUtil.put("sp_usr", "CloudType", "baidu")

            if (frg.lifecycle.currentState == Lifecycle.State.STARTED || frg.lifecycle.currentState == Lifecycle.State.RESUMED) {
                frg.ac?.runOnUiThread {
                    LogUtil.e(frg.TAG!!, "======onBaiduException==")
                    frg.binding.pbCloud.isIndeterminate = false
                }
            }
        }

        override fun onError(e: BaiduDialogError?) {
            PreferenceUtil.put("sp_usr", "CloudType", "baidu")

            // A null error skips the lifecycle gate and the snackbar but still resets the progress
            // bar below. A non-null error returns early outside STARTED or RESUMED, which also
            // skips the reset.
            if (e != null) {
                if (frg.lifecycle.currentState != Lifecycle.State.STARTED && frg.lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }

                // Falls back to err_net_msg when the message is null or empty.
                val string = if (TextUtils.isEmpty(e.message)) frg.getString(com.ralvero.bluedio.unionapp.R.string.err_net_msg) else e.message
                if (string != null) {
                    SnackbarUtils.Short(frg.binding.root, string)
                }
            }
            frg.ac?.runOnUiThread {
                LogUtil.e(frg.TAG!!, "======baiduOauthImplicitGrantBaiduDialogError==")
                frg.binding.pbCloud.isIndeterminate = false
            }
        }

        override fun onCancel() {
            PreferenceUtil.put("sp_usr", "CloudType", "baidu")

            if (frg.lifecycle.currentState == Lifecycle.State.STARTED || frg.lifecycle.currentState == Lifecycle.State.RESUMED) {
                frg.ac?.runOnUiThread {
                    LogUtil.e(frg.TAG!!, "======onCancel==")
                    frg.binding.pbCloud.isIndeterminate = false
                }
            }
        }
    }
