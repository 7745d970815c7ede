/*
 * Shows the PDF manual for a ProManu passed in the intent, using the barteksc PDFView. onCreate
 * checks the API level: below Lollipop it exits, on R and above it loads at once, and in between
 * it first requests storage read and write access and loads only if both are granted. loadPdf
 * opens a file under Constances.downLoadPath named after the entry, or downloads it first, sending
 * progress through handler to the progress bar. A render error deletes that file and closes the
 * screen, so the next visit downloads it again.
 */
package com.ralvero.bluedio.unionapp.manulf

import android.Manifest.permission
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.bean.ProManu
import com.ralvero.bluedio.unionapp.databinding.ActivityPdfBinding
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File

class PdfActivity : AppCompatActivity(),
    OnPageErrorListener,
    OnLoadCompleteListener, OnPageChangeListener,OnErrorListener {


    private lateinit var binding: ActivityPdfBinding
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; each denied permission adds to the count and shows a
     * snackbar.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
            var isGranted = 0
            resultsMap.forEach {
                if (!it.value) {
                    isGranted++
                    SnackbarUtils.Short(binding.root, it.key + " is lack")
                }
            }
            // Loads only when no permission was denied; otherwise the screen stays without a PDF.
            if (isGranted == 0) loadPdf()
        }

    override fun onError(t: Throwable?) {
        ToastUtil.toastS(getString(R.string.request_error))
        // file is set in loadPdf before any PDF load starts, so it is initialized by the time an
        // error arrives.
        if (file.exists()) {
            file.delete()
        }
        finish()
    }


    override fun onPageChanged(page: Int, pageCount: Int) {}
    override fun onPageError(page: Int, t: Throwable?) {
        LogUtil.e(TAG, t.toString())
    }
    override fun loadComplete(nbPages: Int) {
        LogUtil.e(TAG, nbPages.toString())
    }

    /**
     * Download progress arrives in the message's what field and is applied on the looper of the
     * thread that created the activity.
     */
    val handler = Handler(Looper.myLooper()!!, Handler.Callback {
        binding.pb.progress = it.what
        false
    })
    val TAG = "PDFViewActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.toastS(getString(R.string.ai_sup_lloipop))
            killAc()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            loadPdf()
        } else {
            val appPermissions = arrayOf(
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE
            )
            requestPermissionLauncher.launch(appPermissions)
        }

    }

    lateinit var file: File


    fun killAc() {
        finish()
    }

    private fun loadPdf() {
        // The ProManu is stored under "pro" in a bundle extra that is also keyed "pro"; name names
        // the local file and filename is what gets downloaded.
        val manu = intent.getBundleExtra("pro")?.getParcelable<ProManu>("pro")
        file = File(Constances.downLoadPath+"/"+manu?.name)
        // A file left by an earlier download is opened directly and the progress bar is hidden.
        if (file.exists()){
            binding.pb.visibility=View.GONE
            binding.pdfView.fromFile(file).onError(this)
                .load()
        }else{
            //先下载
            DownloadUtil.get().download(manu?.filename!!,Constances.downLoadPath , manu.name!!,object : DownloadUtil.OnDownloadListener{
                override fun onDownloadSuccess(file: File) {
                    LogUtil.e(TAG, "=======onDownloadSuccess==" + file + ".path")
                    // View updates are wrapped in runOnUiThread because the download listener may
                    // be called off the main thread.
                    runOnUiThread { binding.pb.visibility=View.GONE
                        binding.pdfView.fromFile(file).onError(this@PdfActivity)
                            .load() }
                }
                override fun onDownloading(progress: Int) {
                    // Routed through handler instead of touching the progress bar here, so the
                    // update runs on the handler's looper.
                    handler.sendEmptyMessage(progress)
                }
                override fun onDownloadFailed(e: java.lang.Exception) {
                    LogUtil.e(TAG, "=======onDownloadFailed==" + e)
                    runOnUiThread {
                        ToastUtil.toastS(getString(R.string.down_fail))
                        killAc()
                    }
                }
            })
        }

    }
}
