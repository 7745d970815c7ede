package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

//弹窗确认后跳转到对应页面并带上数据
/**
 * Passes obj through unchanged and ignores the dialog's value; nothing happens while ac is null.
 * fromW is the page the traffic page goes back to: 0x4d (77) from MyCloudFragment, 78 from
 * CloudFolderFragment.
 */
class TrafficRsl(private val fragment: MyBaseFrg, private val obj: Any?, private val fromW: Int) :
    ErrorDialog.Rsl {

    override fun rsl(value: Int) {
        fragment.ac?.toFrg(64, obj, fromW)

    }

}
