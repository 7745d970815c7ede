/*
 * Drives the Settings page from the Me tab and checks what its controls write to the user
 * preferences and to storage. Each test opens the page through openSettings. The first test
 * toggles silent mode, logs out, and checks the signed-out state before the day/night switch. The
 * second test writes one file into the video folder and one into the download folder, then empties
 * them through the file manager.
 */
package com.ralvero.bluedio.unionapp.setting

import android.view.View
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.FileListAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Me tab → Settings: silent, day/night, logout, and clear storage in the file manager. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Clicks the Me tab, waits for the Settings entry, clicks it and waits for SettingsFrg; it
     * does no sign-in, so the caller decides the account state.
     */
    private fun openSettings(): MainActivity {
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ac.binding.bnv.findViewById<View>(R.id.nv_per).performClick()
        Signed.idleUntil { ac.findViewById<View>(R.id.tv_setting) != null }
        ac.findViewById<View>(R.id.tv_setting).performClick()
        Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is SettingsFrg } }
        return ac
    }

    @Test
    fun switchesAndLogout() {
        Signed.signIn(Signed.newUser())
        val ac = openSettings()
        ac.findViewById<View>(R.id.swi_volum).performClick()
        // The default passed is true, so reading false proves the switch wrote the key.
        assertEquals(false, PreferenceUtil.get("sp_usr", "ISSILENT", true))
        ac.findViewById<View>(R.id.tv_logout).performClick()
        // The default is true again, so only a written false ends the wait with success.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("sp_usr", "ISLOGIN", true) == false })
        assertEquals(0, ac.binding.viewPager2.currentItem)
        ac.toFrg(14, null, 999)
        Signed.idleUntil { ac.findViewById<View>(R.id.swi_day_night) != null }
        // Once signed out, the logout entry is hidden.
        assertEquals(View.GONE, ac.findViewById<View>(R.id.tv_logout).visibility)
        ac.findViewById<View>(R.id.swi_day_night).performClick()
        // The default is false, so true proves the day/night switch stored its choice.
        assertEquals(true, PreferenceUtil.get("sp_usr", "DAY_NIGHT", false))
    }

    @Test
    fun clearStorageDeletesTheChosenFiles() {
        val kept = File(Constances.videoPath, "clip.mp4").apply { writeText("v") }
        val song = File(Constances.downLoadPath, "song.mp3").apply { writeText("m") }
        val ac = openSettings()
        ac.findViewById<View>(R.id.tv_clear_storyge).performClick()
        Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is FileManagerFragment } }
        val list = ac.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcy_file)
        // Exactly two entries are expected, so the folders must hold no other files.
        Signed.idleUntil { (list.adapter as FileListAdapter).itemCount == 2 }
        ac.findViewById<View>(R.id.btn_file_all).performClick()
        // Select-all comes first, so the remove deletes both files.
        ac.findViewById<View>(R.id.btn_file_rm).performClick()
        assertFalse(kept.exists() || song.exists())
        assertEquals(0, list.adapter!!.itemCount)
        // Only the contents are removed; the download folder itself stays.
        assertTrue(File(Constances.downLoadPath).isDirectory)
    }
}
