/*
 * Routes the result of a LoginCallback login back into SmartVoiceFrg. Success continues the Alexa
 * flow. Fail and error both call login again on the fragment's authorizationManager, then switch
 * off the indeterminate cloud progress bar on the UI thread.
 */
package com.ralvero.bluedio.unionapp.page

import com.ralvero.bluedio.unionapp.alexa.LoginCallback
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class AlexaLoginCallback(private val isPhone: Boolean, private val frg: SmartVoiceFrg) : LoginCallback {

            override fun success(token: String) {
                // isPhone picks the entry point: startAlexa when false, clickAlexa when true. The
                // token is not used.
                if (!isPhone) {
                    frg.startAlexa()
                } else {
                    frg.clickAlexa()
                }
            }

            override fun fail() {
                frg.authorizationManager?.login()
                frg.ac?.runOnUiThread {
                    LogUtil.e(frg.TAG!!, "======authorizationManagerisLogin==")
                    frg.binding.pbCloud.isIndeterminate = false
                    val string = frg.getString(com.ralvero.bluedio.unionapp.R.string.open_browse)
                    // Only fail shows the open_browse snackbar; error just logs and resets the
                    // progress bar.
                    SnackbarUtils.Short(frg.binding.root, string)
                }


            }

            override fun error(e: String) {
                frg.authorizationManager?.login()
                frg.ac?.runOnUiThread {
                    LogUtil.e(frg.TAG!!, "===========clickAlexaerror==")
                    frg.binding.pbCloud.isIndeterminate = false
                }


            }
        }
