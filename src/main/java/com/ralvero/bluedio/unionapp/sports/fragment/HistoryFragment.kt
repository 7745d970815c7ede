/*
 * Hosts three history pages in a ViewPager. Each page is built on demand by FragmentFactory from
 * the tags in mPageTags, whose order is the page order.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvero.bluedio.unionapp.databinding.FragmentHistoryLayoutBinding

/**
 * 历史记录：今天、本月、全部三页
 */
class HistoryFragment : BaseFragment() {
    private var _binding: FragmentHistoryLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val mPageTags = arrayOf(
        FragmentFactory.FRAGMENT_HISTORY_TODAY,
        FragmentFactory.FRAGMENT_HISTORY_MONTH,
        FragmentFactory.FRAGMENT_HISTORY_ALL
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryLayoutBinding.inflate(inflater, container, false)
        // Uses the child fragment manager so the pages belong to this fragment, and only the
        // visible page is moved to the resumed state.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = mPageTags.size
            override fun getItem(position: Int): Fragment = FragmentFactory.createFragment(mPageTags[position])
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment itself lives on.
        _binding = null
    }
}
