/*
 * Shows the service agreement from a bundled HTML asset picked by the system locale, in a WebView
 * that allows zoom and has a transparent background. The binding exists only between onCreateView
 * and onDestroyView, and init sets up the WebView.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentServiceItemBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class ServiceItemFragment : MyBaseFrg(){

    private var _binding: FragmentServiceItemBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): ServiceItemFragment {
            val fragment = ServiceItemFragment()
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentServiceItemBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)

        // The file name is built from the locale, e.g. "en" gives service_agreement_en.html; no
        // other file is tried for a locale without a matching asset.
        binding.wbServiceAggreement.loadUrl("file:///android_asset/service_agreement_"+CommUtil.getSystemLocale()+".html")
        binding.wbServiceAggreement.getSettings().setSupportZoom(true);
        binding.wbServiceAggreement.setBackgroundColor(Color.TRANSPARENT);
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only v_post is removed, so the other menu items remain.
        menu.removeItem(R.id.v_post)
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }
}
