/*
 * Shows a full-screen, bottom-aligned dialog for writing a forum topic and posts it to the forum
 * server. init() picks the forum, moves focus from title to body on the keyboard's next action and
 * opens the soft keyboard. The post button runs commi(), which checks both fields and sends a POST
 * with forum id, locale, title and text. The reply is handled only while the fragment is CREATED,
 * STARTED or RESUMED: success closes the dialog and notifies IRySucc, and failure shows the
 * status.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.databinding.DialogTopicPostBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

class TopicPostDg  : DialogFragment(), AdapterView.OnItemSelectedListener {
    companion object{
        internal fun newInstance()=TopicPostDg()
    }

    private var _binding: DialogTopicPostBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    lateinit var viw: View
    /**
     * Forum sent with the post: 3 unless forumids has entries when init() runs, then its first
     * entry, and later whichever position onItemSelected reports.
     */
    var forumId: Long=3
    val spi=ArrayList<String>()
    /**
     * Forum ids indexed by spinner position; onItemSelected reads it by position, so it needs an
     * entry for each item the spinner shows.
     */
    val forumids=ArrayList<Long>()
    val gson= Gson()
    //interface
    lateinit var iRySucc:IRySucc

    interface IRySucc{
        fun isSucc(rsl: Boolean, formuId: Long)
    }
    //接口调用者
    fun setIRrySucc(iRySuccs: IRySucc){
        this.iRySucc=iRySuccs
    }
    val TAG="TopicPostDg"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogTopicPostBinding.inflate(inflater, container, false)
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

    fun init (){
        if (forumids.size>0){
            forumId=forumids[0]
        }
        binding.etTitle.requestFocus()
        // Returning true consumes the next action after moving focus to the body; any other action
        // returns false and keeps its default handling.
        binding.etTitle.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId==EditorInfo.IME_ACTION_NEXT){
                binding.etText.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.imbPost.setOnClickListener {
           commi()
        }

        // Resizes the window for the keyboard and asks for it to be visible when the dialog opens,
        // with focus already on the title.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }
    override fun onStart() {
        // The window is made full width and height, pinned to the bottom, with a transparent
        // background so only the layout's own drawing shows.
        val window=dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        super.onStart()
    }
    fun commi() {
        // An empty title or body sets an error on that field and stops before any request;
        // whitespace-only text is not empty and passes.
        if (TextUtils.isEmpty(binding.etTitle.text.toString())){
            binding.etTitle.error=getString(R.string.error_field_required)
            return
        }
        if (TextUtils.isEmpty(binding.etText.text.toString())){
            binding.etText.error=getString(R.string.error_field_required)
            return
        }
        val map1=HashMap<String,String>()
        map1["forumid"]=forumId.toString()
        map1["location"]= CommUtil.systemLocale
        map1["title"]=binding.etTitle.text.toString()
        map1["context"]=binding.etText.text.toString()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST,
            "https://forum-host.example/api/topic/item/save",
            map1, object :
                VolleyCallBack {
                override fun onSuccess(result: String) {
                    // Replies arriving in any other state, such as after destruction, are dropped
                    // so nothing touches a view or activity that is gone.
                    if (lifecycle.currentState != Lifecycle.State.STARTED
                        && lifecycle.currentState != Lifecycle.State.RESUMED
                        && lifecycle.currentState != Lifecycle.State.CREATED
                    ){
                        return
                    }
                    val bean: BaseBean<ForumlsBean> =gson.fromJson(result,
                        object: TypeToken<BaseBean<ForumlsBean>>() {}.type)
                    handleResponse(bean)
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED
                        && lifecycle.currentState != Lifecycle.State.RESUMED
                        && lifecycle.currentState != Lifecycle.State.CREATED
                    ){
                        return
                    }
                    handleError(error)
                }

            })
    }

    private fun handleResponse(rsl: BaseBean<ForumlsBean>){
        // On success the dialog closes first, then the listener receives the forum id the post
        // went to.
        if (rsl.result) {
            dismissAllowingStateLoss()
            iRySucc.isSucc(true,forumId)
        } else {
            // The status text is toasted on every failure; "logout" also opens BlankActivity with
            // page 3.
            ToastUtil.toastS(rsl.status)
            if (rsl.status == "logout") {
                val intent = Intent(activity, BlankActivity::class.java)
                intent.putExtra("page", 3)
                startActivity(intent)
            }
        }

    }
    private fun handleError(error: Throwable){
        // Network failures are only logged; the dialog stays open with the entered text.
        LogUtil.e(TAG, error.toString())
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        forumId=forumids[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
