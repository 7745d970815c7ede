/*
 * When the error dialog is confirmed, the activity opens a page through toFrg with the stored
 * object; the dialog's value is ignored.
 */
package com.ralvero.bluedio.unionapp.chats

import com.ralvero.bluedio.unionapp.dialog.ErrorDialog

/**
 * 错误对话框确认后跳转页面
 * @param obj  传给目标页面的实体
 */
class GetTrafficRsl(private val fragment: MyColleFragment, private val obj: Any?)  : ErrorDialog.Rsl {
    override fun rsl(value: Int) {
        fragment.ac?.toFrg(64, obj, 59)
    }
}
