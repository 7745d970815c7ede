/*
 * A bottom sheet that lets the user pick a cloud service and reports the choice through
 * CloudLoginCallback. Choosing Alexa saves the type and reports success at once. Choosing baidu
 * saves the type, then starts an OAuth implicit-grant login with the client id from resources, and
 * success is reported only when that login completes. The callback has to be set with
 * setCloudLoginCallback before a tap for the choice to reach anyone.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.databinding.DialogBottomLoginBinding
import com.ralvero.bluedio.unionapp.oauth.api.BaiduDialog
import com.ralvero.bluedio.unionapp.oauth.api.BaiduDialogError
import com.ralvero.bluedio.unionapp.oauth.api.BaiduException
import com.ralvero.bluedio.unionapp.oauth.api.BaiduOauthImplicitGrant
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

class CloundLoginDialog : BottomSheetDialogFragment() {

    private var _binding: DialogBottomLoginBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.

    private val binding get() = _binding!!
    lateinit var viw: View
    private var cloudLoginCallback: CloudLoginCallback? = null
    /**
     * This is passed to authorize as the force-login flag, together with isConfirmLogin, which
     * this class never changes from false.
     */
    private val isForceLogin = true

    //注意 初始化百度的那个类实例参数
    private var baiduOauthImplicitGrant: BaiduOauthImplicitGrant? = null
    private var isConfirmLogin = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBottomLoginBinding.inflate(inflater, container, false)
        viw = binding.root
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

    companion object {
        const val TAG = "CloundLoginDialog"
        fun newInstance(): CloundLoginDialog {
            return CloundLoginDialog()
        }
    }

    fun getCloudLoginCallback(): CloudLoginCallback? {
        return cloudLoginCallback
    }

    fun setCloudLoginCallback(cloudLoginCallback: CloudLoginCallback?) {
        this.cloudLoginCallback = cloudLoginCallback
    }

    fun init() {
        binding.tvCancle.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvAmazom.setOnClickListener {
            // The type is saved before the callback runs and the sheet closes, so a listener
            // reading the preference already sees "Alexa".
            PreferenceUtil.put("sp_usr","CloudType","Alexa")
            val cloudLoginCallback = getCloudLoginCallback()
            cloudLoginCallback?.onSuccessCloudLogin("Alexa")
            dismiss()
        }
        binding.tvBaidu.setOnClickListener { 
            val apiKey : String = getString(R.string.client_id)
            // The type is written before the client-id check and before authorization. A missing
            // id, a failed login or a cancelled login still leaves "baidu" stored.
            PreferenceUtil.put("sp_usr","CloudType","baidu")
            if (!TextUtils.isEmpty(apiKey)) {
                baiduOauthImplicitGrant = BaiduOauthImplicitGrant(apiKey, MyApp.instance as Context)
                // requireActivity throws when the fragment is detached, so the null check comes
                // first. Without an activity the tap does nothing beyond saving the preference.
                if (activity != null) {
                    baiduOauthImplicitGrant?.authorize(requireActivity() as Activity,isForceLogin,isConfirmLogin,object:BaiduDialog.BaiduDialogListener{
                        // Success is reported only here, after the login completes. The returned
                        // values bundle is not read.
                        override fun onComplete(values: Bundle) {
                            ToastUtil.toastS(getString(R.string.login_succeed))
                            val cloudLoginCallback = getCloudLoginCallback()
                            cloudLoginCallback?.onSuccessCloudLogin("baidu")
                            dismiss()
                        }

                        override fun onBaiduException(e: BaiduException) {
                            // An empty or null exception message falls back to the generic network
                            // error text, and the sheet stays open so the user can retry.
                            val err_msg: String? = if (TextUtils.isEmpty(e.message)) getString(R.string.err_net_msg) else e.message
                            err_msg?.let { ToastUtil.toastS(it) }
                        }

                        override fun onError(e: BaiduDialogError?) {
                            // A null error is ignored silently, with no toast.
                            if (e != null) {
                                val err_msg: String? = if (TextUtils.isEmpty(e.message)) getString(R.string.err_net_msg) else e.message
                                err_msg?.let { ToastUtil.toastS(it) }
                            }
                        }

                        override fun onCancel() {
                            LogUtil.d("cancle", "I am back")
                            // Cancelling closes the whole sheet without calling the callback.
                            dismissAllowingStateLoss()
                        }

                    })
                }
            } else {
                // With an empty client id, only a toast appears and the sheet stays open.
                ToastUtil.toastS(getString(R.string.client_id_empty))
            }
            
        }
    }

    /**
     * The type argument is either "Alexa" or "baidu", the same strings that are saved as
     * CloudType.
     */
    interface CloudLoginCallback {
        fun onSuccessCloudLogin(type: String?)
    }
}
