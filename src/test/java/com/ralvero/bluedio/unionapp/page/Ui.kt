package com.ralvero.bluedio.unionapp.page

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.net.Signed
import org.robolectric.Robolectric

/** The page tests' way around the app: the launcher, the page on top, the texts a user reads. */
object Ui {
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    inline fun <reified T : Fragment> top(a: MainActivity): T {
        Signed.idleUntil { a.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return a.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** Every text shown under [v] (visible views only). */
    fun texts(v: View?): List<String> = when {
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [v] shows [s]. */
    fun shows(v: View?, s: String) = Signed.idleUntil { texts(v).any { it.contains(s) } }
}
