package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.databinding.DialogLangSelectBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

/**
 * Lists the given users (alias, or nick when the alias is empty); a tap reports the user through
 * mRsl and closes the dialog.
 */
class SelectFridDg : DialogFragment() {
    private var _binding: DialogLangSelectBinding? = null
    private val binding get() = _binding!!

    private val usrs = ArrayList<User>()
    var mRsl: Rsl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLangSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lnDia.removeAllViews()
        val p = LinearLayoutCompat.LayoutParams(CommUtil.screenWitdth, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        p.setMargins(16, 0, 16, 0)
        usrs.forEach { usr ->
            val tx = TextView(activity)
            tx.text = usr.alias.ifEmpty { usr.nick }
            tx.setPadding(16, 16, 16, 16)
            tx.setOnClickListener {
                dismissAllowingStateLoss()
                mRsl?.getRsl(usr)
            }
            tx.layoutParams = p
            binding.lnDia.addView(tx)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Takes a copy; rows are built when the view is created, so call this before showing.
     */
    fun setUsrs(list: ArrayList<User>) {
        usrs.clear()
        usrs.addAll(list)
    }

    interface Rsl {
        fun getRsl(usr: User)
    }

    companion object {
        fun newInstance() = SelectFridDg()
    }
}
