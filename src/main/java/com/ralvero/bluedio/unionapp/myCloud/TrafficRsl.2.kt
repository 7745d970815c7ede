package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

/**
 * Passes obj through unchanged and ignores the dialog's value; nothing happens while ac is null.
 */
class TrafficRsl(private val fragment: MyCloudFragment, private val obj: Any?): ErrorDialog.Rsl {
    override fun rsl(value: Int) {
        fragment.ac?.toFrg(64, obj, 0x4d)

    }

}
