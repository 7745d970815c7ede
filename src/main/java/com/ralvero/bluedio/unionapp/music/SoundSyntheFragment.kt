package com.ralvero.bluedio.unionapp.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentSoundSyntheBinding

/**
 * Use the [SoundSyntheFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SoundSyntheFragment : MyBaseFrg() {

    override fun init() {

    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    private var _binding: FragmentSoundSyntheBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentSoundSyntheBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the views;
        // binding throws after this point.
        _binding = null
    }

    companion object {
        /**
         * @return A new instance of fragment SoundSyntheFragment.
         */
        fun newInstance() =
            SoundSyntheFragment()
    }
}
