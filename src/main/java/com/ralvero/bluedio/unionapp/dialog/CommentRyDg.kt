/*
 * Shows a bottom-anchored input dialog that posts a reply either to the topic itself or to an
 * existing comment, then hands the saved item back to the caller. The caller sets parentid,
 * topicId and the listener through setLsn before showing it. onCreateView inflates the layout and
 * runs init, which sets up keyboard handling, window placement and the send button. The send
 * button POSTs the form through the Volley singleton, and parentid decides whether the reply is
 * parsed as a CommentItm or a CommentItm2. A success dismisses the dialog and calls isSucc or
 * isSuccChild, while a "logout" status shows a snackbar and opens BlankActivity.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.databinding.DialogRyCommenBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

//回复评论
class CommentRyDg : DialogFragment() {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, so reading binding outside that window throws a NullPointerException from the
     * !! operator.
     */
    private var _binding: DialogRyCommenBinding? = null
    private val binding get() = _binding!!

    /**
     * isSucc receives the saved item when parentid is 0, and isSuccChild receives it otherwise.
     */
    interface IRySucc{
        fun isSucc(rsl:Boolean,commentBean: CommentBean.CommentItm)
        fun isSuccChild(rsl:Boolean, commentBean: CommentBean.CommentItm2)
    }

    /**
     * Must be set with setLsn before any successful response arrives, because onSuccess reads it
     * directly and an unset lateinit throws.
     */
    lateinit var iRysucc: IRySucc

    //0回复父评论 ，非0回复子评论
    var parentid = 0L
    /**
     * The JvmName gives this method a different JVM name, so it does not clash with the setter
     * Kotlin generates for the parentid property.
     */
    @JvmName("setParentidFun") fun setParentid(parentid: Long) { this.parentid = parentid }

    /**
     * Sent as "topicid". It stays 502 unless setTopicId is called before the send button is
     * pressed.
     */
    var topicId = 502L
    @JvmName("setTopicIdFun") fun setTopicId(topicId: Long) { this.topicId = topicId }

    val gson =Gson()
    val TAG = "CommentActivity"

    /**
     * Root view kept as the anchor for the logout snackbar.
     */
    lateinit var viw:View


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogRyCommenBinding.inflate(inflater, container, false)
        viw = binding.root
        init()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setLsn(iRysuccs: IRySucc){
        iRysucc = iRysuccs
    }

    fun init(){
        // On API 30 and later, the window stops fitting system windows and the root is padded by
        // the IME bottom inset, so the input stays above the keyboard. Older versions use
        // ADJUST_RESIZE instead and ask for the keyboard to be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.setDecorFitsSystemWindows(false)
            binding.root.setOnApplyWindowInsetsListener { _, insets ->
                val imeHeight = insets.getInsets(WindowInsets.Type.ime()).bottom
                binding.root.setPadding(0,0,0,imeHeight)
                insets
            }
        } else {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        }

        val window = dialog?.window
        val attrs = window?.attributes
        // Pins the dialog to the bottom of the screen at full width. The transparent window
        // background leaves only the layout's own background visible.
        attrs?.gravity = Gravity.BOTTOM
        attrs?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attrs
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        binding.btnDgRyComme.setOnClickListener {
            // An empty field shows an error on the input and sends no request.
            if(TextUtils.isEmpty(binding.etDgRy.text.toString())){
                binding.etDgRy.error = getString(R.string.error_field_required)
                return@setOnClickListener
            }

            // Form body of the request. A parentid of 0 makes the reply go to the topic, and any
            // other value makes it go to that comment.
            val map = HashMap<String, String>()
            map["topicid"] = topicId.toString()
            map["parentid"] = parentid.toString()
            map["context"] = binding.etDgRy.text.toString()

            VolleySingleton.getInstance().addToRequestQueue(
                Request.Method.POST,
                "https://shop.example/api/commit/item/save",
                map,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {

                        // Drops the response unless the fragment is STARTED or RESUMED, so
                        // dismiss, snackbars and activity starts do not run after the dialog has
                        // left the screen.
                        if(!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)){
                            return
                        }
                        if(parentid==0L) {

                            val cmBeanSubmit = gson.fromJson<BaseBean<CommentBean.CommentItm>>(
                                result,
                                object :
                                    TypeToken<BaseBean<CommentBean.CommentItm>>() {}.type
                            )
                            if (cmBeanSubmit.result) {
                                // The dialog is dismissed before the listener runs. A successful
                                // result whose item is null closes the dialog without telling the
                                // listener anything.
                                dismiss()
                                if (cmBeanSubmit.item != null)
                                    iRysucc.isSucc(true, cmBeanSubmit.item!!)
                            }else{
                                // Only a "logout" status is handled here. Any other failed result
                                // leaves the dialog open and silent.
                                if(cmBeanSubmit.status == "logout"){
                                    SnackbarUtils.Short(viw,getString(R.string.ylogin_yet))
                                    val intent = Intent(activity,BlankActivity::class.java)
                                    intent.putExtra("page",3)
                                    startActivity(intent)
                                }
                            }
                        }else{
                            val cmBeanSubmit = gson.fromJson<BaseBean<CommentBean.CommentItm2>>(
                                result,
                                object :
                                    TypeToken<BaseBean<CommentBean.CommentItm2>>() {}.type
                            )
                            if (cmBeanSubmit.result) {
                                dismiss()
                                if (cmBeanSubmit.item != null)
                                    iRysucc.isSuccChild(true, cmBeanSubmit.item!!)
                            }else{
                                if(cmBeanSubmit.status == "logout"){
                                    SnackbarUtils.Short(viw,getString(R.string.ylogin_yet))
                                    val intent = Intent(activity,BlankActivity::class.java)
                                    intent.putExtra("page",3)
                                    startActivity(intent)
                                }
                            }
                        }
                    }

                    override fun onFail(error: Throwable) {

                        if(!(lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)){
                            return
                        }
                        // Network errors are only logged, and the dialog stays open with its text
                        // so the user can press send again.
                        handleError(error)
                    }
                })
        }
    }


    private fun handleError(error: Throwable) {
        LogUtil.e(TAG, error.toString())
    }

    //关闭时隐藏键盘
    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard before the dialog is torn down.
        CommonUtil.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * Puts no arguments in a Bundle. topicId, parentid and the listener are plain fields that
         * must be set on the returned instance.
         */
        fun newInstance(): CommentRyDg {
            val frag = CommentRyDg()
            return frag
        }
    }
}
