/*
 * Reports CloudFolderFragment download results as toasts. Success records the file path on the
 * fragment and shows where it was saved, failure shows a failure message, and progress is ignored.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//下载文件回调
class PopDownloadListener (private val fragment: CloudFolderFragment) :DownloadUtil.OnDownloadListener{
    //下载成功 提示用户保存位置
    override fun onDownloadSuccess(file: File) {
        // The path is stored at once, before the toast coroutine runs.
        fragment.path = file.absolutePath
        // The toast is launched on the main dispatcher whichever thread calls back, and is skipped
        // once the fragment's binding is cleared.
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment._binding != null) ToastUtil.toastS(fragment.getString(R.string.pic_save_to)+file.absolutePath)
        }
    }

    override fun onDownloading(progress: Int) {}

    override fun onDownloadFailed(e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment._binding != null){
                val str = MyApp.instance.getString(R.string.down_fail)
                ToastUtil.toastS(str)
            }
        }
    }

}
