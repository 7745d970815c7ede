/*
 * Tests the EQ page while a song plays: moving a band or a dial sets the equalizer and Settings,
 * and a named curve is saved to preferences under the user's id. The saved curve is drawn again in
 * the custom list, reapplied when the page reopens and carried to a song chosen in the picker. The
 * eq helper reads the page's equalizer while the page exists and falls back to the activity's
 * field once it has gone, so level checks still work after navBack. Each dialog is found by its
 * fragment tag after waiting for its view.
 */
package com.ralvero.bluedio.unionapp.eq

import android.media.audiofx.Equalizer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.home.MusicPlayOfflineTest
import com.ralvero.bluedio.unionapp.net.PhoneHost
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The EQ page: a band moved to its top sets the effect's top level; a saved curve is applied again to the page and to the player. */
@RunWith(RobolectricTestRunner::class)
class EqTest {
    /** The equalizer the player's sound goes through (the page's own, else the activity's). */
    private fun eq(ac: MainActivity): Equalizer =
        (ac.supportFragmentManager.findFragmentByTag("EqFragment") as EqFragment?)?.mEqualizer ?: ReflectionHelpers.getField(ac, "mEqualizer")

    /**
     * Opens the EQ page through toFrg and waits for its view, so callers get a fragment whose view
     * and effects exist.
     */
    private fun openEq(ac: MainActivity): EqFragment {
        ac.toFrg(88, null, 2)
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EqFragment")?.view != null }
        return ac.supportFragmentManager.findFragmentByTag("EqFragment") as EqFragment
    }

    @Test
    fun bandLevelsAndSavedCurve() {
        val user = Signed.signIn(Signed.newUser())
        // Copies the bundled white.wav into the phone's music folder, which makes it the single
        // song the picker later lists.
        val song = File(PhoneHost.musicDir(), "white.wav").apply { parentFile!!.mkdirs(); writeBytes(File("src/main/res/raw/white.wav").readBytes()) }
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MusicPlayOfflineTest.play(ac)
        val eqPage = openEq(ac)
        // The switch starts off, so this click turns the page's effects on before any band is
        // moved.
        eqPage.view!!.findViewById<View>(R.id.swi_close).performClick()
        val band0 = eqPage.view!!.findViewById<RecyclerView>(R.id.rcy_freq).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at y 0, the top edge of the band control, is enough to set band 0;
        // no move or up event follows.
        band0.findViewById<View>(R.id.ano).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 0f, 0))
        assertEquals(1500, eq(ac).getBandLevel(0).toInt())

        eqPage.view!!.findViewById<View>(R.id.btnSave).performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EdNmDg")?.view != null }
        val nameDg = ac.supportFragmentManager.findFragmentByTag("EdNmDg") as DialogFragment
        nameDg.view!!.findViewById<EditText>(R.id.et_nm).setText("Bass up")
        nameDg.view!!.findViewById<View>(R.id.btn_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The curve is stored in the "SP_EQ" preferences under SOUND_EQ_DEATAIL followed by the
        // user's id, so each user has their own saved curves.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("SP_EQ", "SOUND_EQ_DEATAIL${user.id}", "").toString().contains("Bass up") })
        val saved = ArrayList<View>()
        // findViewsWithText adds to saved and never clears it, so the poll stops at the first time
        // the success text is found.
        assertTrue(Signed.idleUntil { ac.window.decorView.findViewsWithText(saved, ac.getString(R.string.add_succ), View.FIND_VIEWS_WITH_TEXT); saved.isNotEmpty() })

        // The saved curves list draws the curve with one point a band, also when its row is bound again.
        eqPage.view!!.findViewById<View>(R.id.btn_custom).performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EqCustomDg")?.view != null }
        val curves = ac.supportFragmentManager.findFragmentByTag("EqCustomDg") as EqCustomDg
        val rows = curves.requireView().findViewById<RecyclerView>(R.id.rcy_custom)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(Signed.idleUntil { rows.adapter!!.itemCount == 1 })
        // A fixed 1080×1920 measure and layout makes the list create and bind its rows; doing it
        // twice binds the same row again, so values that piled up on each bind would exceed the
        // band count.
        repeat(2) {
            rows.adapter!!.notifyDataSetChanged()
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
        }
        assertEquals(eq(ac).numberOfBands.toInt(), (rows.findViewHolderForAdapterPosition(0) as EqCustomDg.EqDataAdapter.ViewHolder).dadaist.values.size)
        curves.dismiss()

        // Opened again with the switch on, the page applies the saved curve.
        ac.navBack()
        // The page's effects go with it.
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EqFragment") == null }
        // Reading enabled from a released AudioEffect throws IllegalStateException, which shows
        // the page released its equalizer when it was left.
        assertThrows(IllegalStateException::class.java) { eqPage.mEqualizer!!.enabled }
        val again = openEq(ac)
        // The reopened page has a new equalizer, and band 0 is back at the saved 1500.
        assertEquals(1500, eq(ac).getBandLevel(0).toInt())

        // The song picker lists the music folder; the chosen song plays with the saved curve.
        again.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_add))
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("SongListDialog")?.view != null }
        val picker = ac.supportFragmentManager.findFragmentByTag("SongListDialog") as DialogFragment
        val list = picker.view!!.findViewById<RecyclerView>(R.id.rcv_songlist)
        // Only white.wav is in the music folder, so the picker holds exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        picker.view!!.findViewById<View>(R.id.btn_sure).performClick()
        assertTrue(Signed.idleUntil { ac.mMediaPlayer!!.isPlaying })
        // The player is set to the song's path, not to the bundled raw resource.
        assertEquals(DataSource.toDataSource(song.path), shadowOf(ac.mMediaPlayer).dataSource)
        ac.navBack()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EqFragment") == null }
        // With the page gone, eq reads the activity's equalizer, which keeps the saved band level
        // for the playing song.
        assertEquals(1500, eq(ac).getBandLevel(0).toInt())
    }

    @Test
    fun aPresetSavedOffCentreComesBackAsSaved() {
        val user = Signed.signIn(Signed.newUser())
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MusicPlayOfflineTest.play(ac)
        val eqPage = openEq(ac)
        // The switch starts off, and so do the page's effects.
        assertFalse(eqPage.mEqualizer!!.enabled)
        val page = eqPage.requireView()
        page.findViewById<View>(R.id.swi_close).performClick()
        // Setting progress in code runs the seek bar's change listener without a touch.
        page.findViewById<SeekBar>(R.id.sb_l_r).progress = 40
        // Bass and 3D dials turned straight up, to position 10 of 19.
        val t = SystemClock.uptimeMillis()
        for (id in listOf(R.id.ano_lower, R.id.reverbController))
            // Touching at the horizontal middle and far above the view points each dial straight
            // up.
            page.findViewById<View>(id).let { it.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, it.width / 2f, -1000f, 0)) }
        assertEquals(listOf(526, 3), listOf(Settings.bassStrength.toInt(), Settings.reverePreset.toInt()))

        // Saved, and the page is left before the save is done.
        page.findViewById<View>(R.id.btnSave).performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EdNmDg")?.view != null }
        val nameDg = ac.supportFragmentManager.findFragmentByTag("EdNmDg") as DialogFragment
        nameDg.view!!.findViewById<EditText>(R.id.et_nm).setText("Left")
        nameDg.view!!.findViewById<View>(R.id.btn_sure).performClick()
        // idle runs only what is already due, so navBack leaves the page while the delayed part of
        // the save is still pending.
        shadowOf(Looper.getMainLooper()).idle()
        ac.navBack()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("EqFragment") == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The save still lands in preferences after the page has gone.
        assertTrue(Signed.idleUntil { PreferenceUtil.get("SP_EQ", "SOUND_EQ_DEATAIL${user.id}", "").toString().contains("Left") })

        // Opened again, the page shows and applies what was saved.
        val again = openEq(ac).requireView()
        // The reopened page restores progress 40, and the test expects it to give left 0.6 and
        // right 0.4.
        assertEquals(40, again.findViewById<SeekBar>(R.id.sb_l_r).progress)
        assertEquals(0.6f, Settings.leftVol, 0.001f)
        assertEquals(0.4f, Settings.rightVol, 0.001f)
        assertEquals(listOf(526, 3), listOf(Settings.bassStrength.toInt(), Settings.reverePreset.toInt()))
    }
}
