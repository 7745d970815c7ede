/*
 * Wallpaper selection screen that inflates its layout and, in init, sets the list up as a
 * two-column grid with the default item animator and gives the swipe-refresh view to the base
 * class. The binding is usable only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentWallpaperSetBinding

import kotlin.jvm.JvmStatic

/**
 * 选择壁纸的页面
 */

class WallpaperSetFragment : MyBaseFrg() {
    companion object {
        @JvmStatic
        fun newInstance(): WallpaperSetFragment {
            return WallpaperSetFragment()
        }
    }

    private var _binding: FragmentWallpaperSetBinding? = null
    private val binding get() = _binding!!
    /**
     * Null until init assigns it.
     */
    var gridLayoutManager:GridLayoutManager?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding=FragmentWallpaperSetBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }

    override fun init() {
        // Span count 2 puts two items on each row, so with five items the fifth sits alone on the
        // third row.
        gridLayoutManager=GridLayoutManager(activity,2)
        binding.rcyWallpSet.layoutManager = gridLayoutManager
        binding.rcyWallpSet.itemAnimator= DefaultItemAnimator()
        setMSwipeRefreshLayout(binding.swf)
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }
}
