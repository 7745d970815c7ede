package com.ralvero.bluedio.unionapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvero.bluedio.unionapp.chats.ChatMsgFragment
import com.ralvero.bluedio.unionapp.forum.TopicFragment
import com.ralvero.bluedio.unionapp.forum.VdLsFragment
import com.ralvero.bluedio.unionapp.home.LocalMuFragment
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.home.MainRecommFragment
import com.ralvero.bluedio.unionapp.loginreg.PerInfoFragment

/**
 * The 7 pages of MainActivity's pager, in the order of its tab rows: 0 recommended, 1 all music,
 * 2 mine (local and liked music), 3 messages, 4 forum, 5 videos, 6 (endNum) personal page.
 */
class PageAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 7

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MainRecommFragment.newInstance()
        1 -> MainFragment.newInstance()
        2 -> LocalMuFragment.newInstance()
        3 -> ChatMsgFragment.newInstance()
        4 -> TopicFragment.newInstance()
        5 -> VdLsFragment.newInstance()
        else -> PerInfoFragment.newInstance()
    }

    /**
     * The fragment now on page [position], or null before the pager has built it.
     * FragmentStateAdapter adds each page's fragment under the tag "f" + its item id.
     */
    fun getFragment(position: Int): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("f" + getItemId(position))
}
