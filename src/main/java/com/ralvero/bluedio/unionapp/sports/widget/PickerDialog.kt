/*
 * Wraps a NumberPicker in an AlertDialog hosted by a DialogFragment and reports the chosen number
 * to a listener when OK is pressed. setOne must be called first, because it creates the picker and
 * stores the context and type. setPickerRange, setPickValue and tiele then configure the dialog
 * before show. onCreateDialog puts the title and picker into the dialog, show hides the soft
 * keyboard, and onClick forwards the value.
 */
package com.ralvero.bluedio.unionapp.sports.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp

class PickerDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * -1 means no type was set; only 0 changes behaviour, in setPickerRange.
     */
    private var dialogType: Int = -1
    /**
     * Until this runs, mPicker is null, so the setters do nothing and show throws.
     */
    fun setOne(context: Context, type: Int) {
        mPicker = NumberPicker(context)
        this.dialogType = type
        mContext = context
    }

    private var mPicker: NumberPicker? = null
    private var mNumberSelectedListener: OnNumberSelectedListener? = null
    private var mContext: Context? = null

    /**
     * Read only when the dialog is created, so set it before show.
     */
    var tiele = ""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 使用AlertDialog创建Dialog对象
        val builder = AlertDialog.Builder(activity)
        // 设置对话框的标题、内容等
        builder.setTitle(tiele) //对话框标题
        builder.setView(mPicker) //设置对话框上显示的控件，显示在按钮上方中间
        builder.setPositiveButton(getString(android.R.string.ok), this) //显示确定按钮
        builder.setNegativeButton(getString(android.R.string.cancel), this) //显示取消按钮
        // 创建并返回Dialog
        return builder.create()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        mPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS//禁止键盘调出

        // With no stored context this is null, and the branch below throws.
        val imm = mContext?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
        if (imm == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
        } else {
            (imm as InputMethodManager).hideSoftInputFromWindow(mPicker!!.windowToken, 0)
        }
    }

    /**
     * 设置当用户选择了一个值时回调的Listener
     *
     * @param listener onNumberSelectedListener
     */
    fun setOnNumberSelectedListener(listener: OnNumberSelectedListener) {
        mNumberSelectedListener = listener
    }

    /**
     * 设置NumberPicker的数值范围
     *
     * @param minValue 起始数值
     * @param maxValue 最终数值
     */

    fun setPickerRange(minValue: Int, maxValue: Int) {
        mPicker?.minValue = minValue
        mPicker?.maxValue = maxValue

        // NumberPicker needs at least one label for each value in its range, so type 0 expects a
        // two-value range such as 0..1, where 0 shows man and 1 shows woman.
        if (dialogType == 0) {
            var notsetContext = MyApp.instance.applicationContext.getString(R.string.fragment_person_info_sex_info_man)
            var notsetContextM = MyApp.instance.applicationContext.getString(R.string.fragment_person_info_sex_info_woman)
            mPicker?.displayedValues = arrayOf(notsetContext, notsetContextM)
        }
    }

    /**
     * 设置NumberPicker的初始值
     *
     * @param value 初始值
     */
    fun setPickValue(value: Int) {
        // Call after setPickerRange, since NumberPicker keeps the value within its current bounds.
        mPicker?.value = value
    }

    interface OnNumberSelectedListener {
        /**
         * 当用户选择了一个值时该方法会被回调
         *
         * @param value 用户当前所选的值
         */
        fun onNumberSelected(value: Int)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            // Only OK reports the value; Cancel needs no handling because the AlertDialog closes
            // itself.
            DialogInterface.BUTTON_POSITIVE -> if (mNumberSelectedListener != null) {
                mNumberSelectedListener!!.onNumberSelected(mPicker!!.value)
            }
        }
    }

    companion object

}
