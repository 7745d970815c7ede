/*
 * Builds a new fragment instance from one of the string tags declared here. The same constants
 * serve as the keys callers pass, for example to replaceFragment, so a tag and its fragment class
 * stay paired in one place. Every call creates a fresh fragment; nothing is cached.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.util.Log
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.unionapp.sports.fragment.history.AllHistoryFragment
import com.ralvero.bluedio.unionapp.sports.fragment.history.MonthHistoryFragment
import com.ralvero.bluedio.unionapp.sports.fragment.history.TodayHistoryFragment

object FragmentFactory {
    val TAG ="FragmentFactory"

    //*********************
    //FRAGMENT TAGS
    //*********************
    val FRAGMENT_CONNECT:String = "connect"
    val FRAGMENT_SPORT:String = "sport"
    val FRAGMENT_PERSONAL:String = "personal";
    val FRAGMENT_HISTORY:String = "history"
    val FRAGMENT_CARDMUSIC:String = "cardmusic"
    val FRAGMENT_HISTORY_TODAY:String = "history_today"
    val FRAGMENT_HISTORY_MONTH:String = "history_month"
    val FRAGMENT_HISTORY_ALL:String = "history_all"

    /**
     * Any tag not listed falls to the else branch, whose null is then hit by the trailing !!, so
     * an unknown or misspelled tag throws a NullPointerException.
     */
    fun createFragment(tag: String):Fragment{
        Log.d(TAG,"createFragment:"+tag)
        return when (tag) {
            // Each matching branch returns straight from the function, so the when value and the
            // !! only come into play for the else case.
            FRAGMENT_SPORT -> return SportsFragment()
            FRAGMENT_CONNECT -> return ConnectFragment()
            FRAGMENT_PERSONAL -> return PersonalFragment()
            FRAGMENT_HISTORY -> return HistoryFragment()
            FRAGMENT_CARDMUSIC -> return CardMusicFragment()
            FRAGMENT_HISTORY_TODAY -> return TodayHistoryFragment()
            FRAGMENT_HISTORY_MONTH -> return MonthHistoryFragment()
            FRAGMENT_HISTORY_ALL -> return AllHistoryFragment()
            else -> null
        }!!
    }
}
