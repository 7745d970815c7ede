/*
 * Lists strings as clickable text rows in a dialog and reports the tapped string through
 * HearSelCallback.onHearClk. The caller fills the list with setItms, and the rows are built from
 * it in init when the view is created. Tapping a row does not close the dialog, so the callback
 * decides whether to dismiss.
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

class HearSelectDialog : DialogFragment() {
    private var _binding: DialogLangSelectBinding? = null
    private val binding get() = _binding!!
    lateinit var viw: View

    private var mlist = ArrayList<String>()
    var hearSelectDialog: HearSelCallback? = null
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

    interface HearSelCallback {
        fun onHearClk(what: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Copies the caller's list, so later changes to it have no effect. A call after the view
     * exists only shows up once init runs again.
     */
    fun setItms(list: ArrayList<String>) {
        mlist.clear()
        mlist.addAll(list)
    }

    fun init() {
        // Clearing first lets init run again without adding duplicate rows.
        binding.lnDia.removeAllViews()
        // Every row shares these params: the full screen width, with 16-pixel margins set in raw
        // pixels rather than dp.
        val p = LinearLayoutCompat.LayoutParams(CommUtil.screenWitdth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        p.setMargins(16, 0, 16, 0)
        mlist.forEach { itm ->
            val tx = TextView(activity)
            tx.text = itm
            tx.setPadding(16, 16, 16, 16)
            tx.setOnClickListener {
                // Each listener captures its own item, so a tap reports the exact string of its
                // row.
                hearSelectDialog?.onHearClk(itm)
            }
            tx.layoutParams = p
            binding.lnDia.addView(tx)
        }
    }

    companion object {
        fun newInstance() = HearSelectDialog()
    }
}
