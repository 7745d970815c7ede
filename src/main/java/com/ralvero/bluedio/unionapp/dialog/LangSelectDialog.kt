/*
 * Builds a list dialog with one clickable text row for each string in mlist and reports the tapped
 * string through LanSelCallback. Callers fill mlist with setItms, and init creates the rows once
 * the view is created, so the list must be set before the dialog is shown.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogLangSelectBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class LangSelectDialog : DialogFragment() {
    private var _binding: DialogLangSelectBinding? = null
    private val binding get() = _binding!!
    lateinit var viw: View

    private val mlist = ArrayList<String>()
    var lanSelCallback: LanSelCallback? = null

    companion object {
        fun newInstance() = LangSelectDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogLangSelectBinding.inflate(inflater, container, false)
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

    /**
     * Copies the given items, so later changes to the caller's list do not reach the dialog. Rows
     * already built are not rebuilt until init runs again.
     */
    fun setItms(list: ArrayList<String>) {
        mlist.clear()
        mlist.addAll(list)
    }

    fun init() {
        // Clears whatever the container already holds so that only mlist entries appear. An empty
        // mlist leaves the container empty.
        binding.lnDia.removeAllViews()
        // -2 is WRAP_CONTENT. The margins and padding here are raw pixels, and every row shares
        // this one params object.
        val params = LinearLayoutCompat.LayoutParams(CommUtil.screenWitdth, -2)
        params.setMargins(16,0,16,0)

        mlist.forEach { itm ->
            val view = TextView(activity)
            view.text = itm
            view.setPadding(16,16,16,16)
            view.setOnClickListener {
                // The dialog stays open after a pick; closing it is left to the callback.
                lanSelCallback?.onLanClk(itm)
            }
            view.layoutParams = params
            binding.lnDia.addView(view)
        }

    }

    interface LanSelCallback{
        fun onLanClk(what:String)
    }
}
