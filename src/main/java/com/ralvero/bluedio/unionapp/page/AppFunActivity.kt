/*
 * Shows a product-titled screen with an entry that opens a cloud login dialog, but only when the
 * network is connected. Each onCreate asks for location, audio and storage permissions in one
 * batch. The launcher declared as a property reports each denied permission in a short snackbar.
 */
package com.ralvero.bluedio.unionapp.page

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.Product
import com.ralvero.bluedio.unionapp.databinding.ActivityAppFunBinding
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

class AppFunActivity : BaseAc() , View.OnClickListener {

    private lateinit var binding: ActivityAppFunBinding
    /**
     * Created as a property initializer because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    private val requestMultiplePermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ){ resultsMap ->
        resultsMap.forEach {
            // The key is the permission name and the value is whether it was granted. Granted
            // permissions produce no message.
            if(!it.value) {
                // Safe to use the lateinit binding here because results only arrive after the
                // launch call at the end of onCreate.
                SnackbarUtils.Short(binding.root, "${it.key} is lack")
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.tv_ai-> {
                // Checked first so that an offline tap only shows a toast and never opens the
                // dialog.
                if (!NetWorkUtil.isNetworkConnected()){
                    val msg = R.string.not_net
                    ToastUtil.toastS(getString(msg))
                    return
                }
                CloundLoginDialog.newInstance().show(supportFragmentManager, "Log In")
            }

        }
    }
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppFunBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.tvAi.setOnClickListener(this)
        binding.tvReadMic.setOnClickListener(this)

        // The Product sits inside a Bundle extra, and both use the key "product". If either is
        // missing, p is null and the title is set to null.
        val p = intent.getBundleExtra("product")?.getParcelable<Product>("product")
        binding.tvTitle.text = p?.name

        // Runs on every onCreate, including recreations.
        requestMultiplePermissionLauncher.launch(permissions)
    }

}
