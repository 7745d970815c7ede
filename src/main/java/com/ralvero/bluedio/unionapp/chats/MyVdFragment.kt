/*
 * A fragment that only inflates FragmentMyVdBinding and releases it in onDestroyView. Its getCmd
 * and init overrides are empty, and newInstance creates it with no arguments.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentMyVdBinding

class MyVdFragment : MyBaseFrg() {

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun init() {

    }


    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private var _binding: FragmentMyVdBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyVdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            MyVdFragment().apply {

            }
    }
}
