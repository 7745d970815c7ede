/*
 * Shows a bottom sheet with three wallpaper actions. Each one closes the sheet and reports a
 * numeric choice to rsl, while cancel only closes it.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogWallpaperSetBinding

class WallpaperSetDg : BottomSheetDialogFragment() {

    private var _binding: DialogWallpaperSetBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by the host; if it is null, choices still close the sheet but report nothing.
     */
    var rsl:Rsl? = null
    lateinit var viw:View

    /**
     * selTp gets 0 from tvMyWp, 1 from tvUpWp and 2 from tvSetWp.
     */
    interface Rsl{
        fun selTp(type:Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogWallpaperSetBinding.inflate(inflater, container, false)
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

    fun init(){
        binding.tvMyWp.setOnClickListener {
            // Dismisses before calling back, so the sheet is already closing when the host acts;
            // dismissAllowingStateLoss still works after the host has saved its state.
            dismissAllowingStateLoss()
            rsl?.selTp(0)
        }
        binding.tvUpWp.setOnClickListener {
            dismissAllowingStateLoss()
            rsl?.selTp(1)
        }
        binding.tvSetWp.setOnClickListener {
            dismissAllowingStateLoss()
            rsl?.selTp(2)
        }
        binding.tvCancle.setOnClickListener {
            // Closes without calling rsl.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        internal fun newInstance(): WallpaperSetDg {
            return WallpaperSetDg()
        }
    }
}
