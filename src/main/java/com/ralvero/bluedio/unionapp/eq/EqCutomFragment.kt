/*
 * Fragment that inflates the same layout as EqCustomDg and keeps its binding only between
 * onCreateView and onDestroyView. Its getCmd and init overrides from MyBaseFrg do nothing.
 */
package com.ralvero.bluedio.unionapp.eq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentEqCutomBinding

class EqCutomFragment : MyBaseFrg() {
    companion object {
        @JvmStatic
        fun newInstance() = EqCutomFragment()
    }

    private var _binding: FragmentEqCutomBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEqCutomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {

    }
}
