package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

//弹窗确认后跳转到对应页面并带上数据
class TrafficRsl(private val fragment: CloudFolderFragment, private val obj: Any) :
    ErrorDialog.Rsl {

    /**
     * Ignores value; does nothing when the fragment's ac is null.
     */
    override fun rsl(value: Int) {
        val ac = fragment.ac
        ac?.toFrg(64, obj, 59)
    }

}
