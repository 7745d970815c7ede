/*
 * Shows a bottom-anchored comment box and posts its text, together with `musicId` and `parentid`,
 * as a POST form through the Volley singleton. The caller sets `musicId`, `parentid` and the
 * `IRySucc` listener before the user submits. The response is parsed with Gson as either a
 * top-level comment or a reply item, depending on `parentid`, and on success the dialog closes and
 * hands the new item to the listener. If the response status is "logout", a snackbar is shown and
 * `BlankActivity` is opened with page 3. Every dismissal hides the keyboard and calls the
 * listener's `cancle`.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.CommentBean
import com.ralvero.bluedio.unionapp.databinding.DialogRyCommenNusicBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import java.lang.reflect.Type

class MusicCommentRyDg : DialogFragment() {
    private var _binding: DialogRyCommenNusicBinding? = null
    /**
     * Only valid between `onCreateView` and `onDestroyView`; reading it outside that span throws,
     * because `_binding` is null there.
     */
    private val binding get() = _binding!!
    /**
     * Written by both `setLsn` and the `lsn` property; read in the response callback and in
     * `onDismiss`.
     */
    var iRysucc: IRySucc? = null

    //parentId=0是歌评论  否则回复评论
    var parentid: Long = 0

    /**
     * Keeps the root view so the snackbar in the response callback has an anchor without going
     * through `binding`.
     */
    lateinit var viw: View
    /**
     * Sent as the "musicid" form field; it stays empty unless the caller assigns it.
     */
    var musicId: String = ""
    val gson = Gson()
    val TAG = "MusicCommentRyDg"
    companion object {
        fun newInstance(): MusicCommentRyDg {
            return MusicCommentRyDg()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRyCommenNusicBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun setLsn(iRySuccs: IRySucc) {
        iRysucc = iRySuccs

    }

    var lsn: IRySucc?
        get() = iRysucc
        /**
         * The JVM name is changed because the generated setter would otherwise be
         * `setLsn(IRySucc)`, the same signature as the function above.
         */
        @JvmName("setLsnProp") set(value) { iRysucc = value }

    fun init() {
        val window = dialog?.window
        // Opens the keyboard with the dialog and resizes the window so the input stays visible
        // above it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        // A transparent window background lets only the layout's own drawing show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.btnMusComSub.setOnClickListener {
            // Only a truly empty field is rejected; text made only of spaces is still sent.
            if (TextUtils.isEmpty(binding.etMusCom.getText().toString())) {
                binding.etMusCom.setError(getString(R.string.error_field_required))
                return@setOnClickListener
            }
            // Form keys are "musicid", "parentid" and "context", with every value sent as a
            // string.
            var map: HashMap<String, String> = HashMap()
            map.put("musicid", musicId)
            map.put("parentid", parentid.toString())
            map.put("context", binding.etMusCom.getText().toString())
            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://headset.example/api/music/commit/save", map, object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // The reply can arrive after the dialog has stopped; UI work runs only while
                    // it is STARTED or RESUMED, and otherwise the result is dropped.
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                        // Example: `parentid` 0 parses `CommentItm` and calls `isSucc`; `parentid`
                        // 42 parses `CommentItm2` and calls `isSuccChild`.
                        if (parentid == 0L) {
                            val type:Type = object : TypeToken<BaseBean<CommentBean.CommentItm>>() {}.type
                            var data: BaseBean<CommentBean.CommentItm>? = gson.fromJson(result,type)
                            if (data?.result!!) {
                                // Uses the state-loss variant so closing does not throw if the
                                // host has already saved its state.
                                dismissAllowingStateLoss()
                                if (data?.item != null) {
                                    iRysucc?.isSucc(true, data?.item!!)
                                }
                            } else {
                                // The only failure status acted on is "logout"; any other failed
                                // result leaves the dialog open with no message.
                                if (data?.status == "logout") {
                                    SnackbarUtils.Short(viw, getString(R.string.ylogin_yet))
                                    val intent = Intent(activity, BlankActivity::class.java)
                                    intent.putExtra("page", 3)
                                    startActivity(intent)
                                }
                            }
                        } else {
                            val type:Type = object : TypeToken<BaseBean<CommentBean.CommentItm2>>() {}.type
                            var data: BaseBean<CommentBean.CommentItm2>? = gson.fromJson(result,type)
                            if (data?.result!!) {
                                dismissAllowingStateLoss()
                                if (data?.item != null) {
                                    iRysucc?.isSuccChild(true, data?.item!!)
                                }
                            } else {
                                if (data?.status == "logout") {
                                    SnackbarUtils.Short(viw, getString(R.string.ylogin_yet))
                                    val intent = Intent(activity, BlankActivity::class.java)
                                    intent.putExtra("page", 3)
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }

                // Network errors are only logged, and only while the dialog is started or resumed;
                // the dialog stays open.
                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED|| lifecycle.currentState == Lifecycle.State.RESUMED) {
                        handleError(error)
                    }
                }

            })
        }
    }


    /**
     * Runs for every dismissal, both after a successful submit and on a user cancel, so `cancle`
     * is reached in both cases.
     */
    override fun onDismiss(dialog: DialogInterface) {
        CommonUtil.hideKeyboard(activity)
        iRysucc?.cancle()
        super.onDismiss(dialog)
    }

    private fun handleError(error: Throwable) {
        LogUtil.e(TAG, error.toString())

    }

    /**
     * Callback contract: `cancle` on each dismissal, `isSucc` for a new top-level comment, and
     * `isSuccChild` for a new reply.
     */
    interface IRySucc {
        fun cancle()
        fun isSucc(rsl: Boolean, commentBean: CommentBean.CommentItm)
        fun isSuccChild(rsl: Boolean, commentBean: CommentBean.CommentItm2)

    }
}
