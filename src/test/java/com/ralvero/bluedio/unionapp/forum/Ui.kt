package com.ralvero.bluedio.unionapp.forum

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Accounts
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.net.Signed
import org.robolectric.Robolectric

/** Small helpers for the forum and shop job tests: the launcher, the texts on screen. */
object Ui {
    /** The launcher, with [u] signed in first (null: nobody). */
    fun start(u: Accounts.User?): MainActivity {
        u?.let { Signed.signIn(it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Every TextView under [v] whose text is [text] (shown or not). */
    fun find(v: View, text: String): List<TextView> = when {
        v is TextView && v.text.toString() == text -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Waits until [text] shows under [root] and returns the first such view. */
    fun shows(root: () -> View?, text: String): TextView {
        Signed.idleUntil { root()?.let { find(it, text).isNotEmpty() } == true }
        return find(root()!!, text).firstOrNull() ?: throw AssertionError("not shown: $text")
    }

    /** The page toFrg put in the frame, once it is of type [T]. */
    inline fun <reified T> MainActivity.page(): T {
        Signed.idleUntil { frg is T && (frg as androidx.fragment.app.Fragment).view != null }
        return frg as T
    }
}
