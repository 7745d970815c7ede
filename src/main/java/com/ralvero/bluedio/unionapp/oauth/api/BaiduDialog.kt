package com.ralvero.bluedio.unionapp.oauth.api

import android.os.Bundle

/**
 * The Baidu sign-in page. It can't be had here, so only its result interface is kept; the
 * outcome is reported by BaiduOauthImplicitGrant.authorize.
 */
class BaiduDialog {
    interface BaiduDialogListener {
        fun onComplete(values: Bundle)
        fun onBaiduException(e: BaiduException)
        fun onError(e: BaiduDialogError?)
        fun onCancel()
    }
}
