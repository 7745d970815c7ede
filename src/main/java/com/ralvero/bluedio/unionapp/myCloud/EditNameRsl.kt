/*
 * Forwards the name entered in the dialog to the fragment's cloud-add request.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.ralvero.bluedio.unionapp.dialog.EdNmDg

class EditNameRsl(private val fragment: MyCloudFragment): EdNmDg.Rsl {
    override fun toMd(nm: String) {
        fragment.reqFileCloudAdd(nm)
    }

}
