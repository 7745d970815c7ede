/*
 * Walks the headset sport flow on a paired headset: the launcher's headset page, the personal
 * info, the sport page, step counting and card music. Headset is a Robolectric shadow, and the
 * shared connection is reset after each test. The test uses shadowed sensor events and dialogs,
 * and idles the main looper after each click. The steps are counted from injected step-detector
 * events and must be stored once recording stops.
 */
package com.ralvero.bluedio.unionapp.sports

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.mySport.Headset
import com.ralvero.bluedio.unionapp.net.Signed
import com.ralvero.bluedio.unionapp.sports.data.Preferences
import com.ralvero.bluedio.unionapp.sports.data.history.SportsDataDao
import com.ralvero.bluedio.unionapp.sports.fragment.CardMusicFragment
import com.ralvero.bluedio.unionapp.sports.fragment.SportsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** The headset sport activity: personal info, the device, steps counted on the headset and stored, card music. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Headset::class])
class SportActivityTest {

    /**
     * Runs every task queued on the main looper, so posted UI work finishes before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The headset link is a singleton: later tests start unlinked. */
    @org.junit.After fun unlink() { BrConn.instance.disconnect(); BrConn.instance.connectImple = null; Headset.name = "T7+" }

    @Test
    fun personalInfoHeadsetStepsAndCardMusic() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The step detector must be registered before the activity starts, or the app finds no
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR))
        // unlink resets this name to "T7+" after each test.
        Headset.name = "V sport"
        Headset.pairAndConnect()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.toFrg(10, null, 999)
        idle()
        // The headset screen shows the entry for the listed sport headset.
        assertTrue(Signed.idleUntil { main.findViewById<View>(R.id.ln_sport).isShown })
        main.findViewById<View>(R.id.ln_sport).performClick()
        // Robolectric does not start activities itself: the intent recorded by the click builds
        // SportActivity here.
        val ac = Robolectric.buildActivity(SportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()

        // The first run asks for the personal info; a pick is kept.
        val rows = ac.findViewById<RecyclerView>(R.id.personalView)
        // With no layout pass, the list would have no view holders and the lookup below would
        // return null; measuring and laying out at 1080×1920 creates them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The picker is a DialogFragment with the "pickerDialog" tag; its AlertDialog holds the
        // NumberPicker and the positive button.
        val picker = (ac.supportFragmentManager.findFragmentByTag("pickerDialog") as DialogFragment).dialog as AlertDialog
        findPicker(picker.window!!.decorView).value = 1
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The default is 0, so reading 1 proves the pick was saved.
        val sex: Int = Preferences.getPreferences(ac, Preferences.KEY_USER_SEX, 0)
        assertEquals(1, sex)
        ac.findViewById<View>(R.id.nextButton).performClick()

        // The bonded headset playing over A2DP is linked; the sport page follows.
        assertTrue(Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is SportsFragment && it.view != null } })

        // Steps the headset counts while recording, stored when the recording stops.
        val start = ac.findViewById<View>(R.id.button_start_record)
        // The first click starts recording; the second click below stops it and triggers the save.
        start.performClick()
        idle()
        val step = sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        // Thirty events with value 1, so the shown total and the stored record should both reach
        // 30.
        repeat(30) { shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(step, floatArrayOf(1f)).build()) }
        assertTrue(Signed.idleUntil { ac.findViewById<TextView>(R.id.textview_current_total_step).text.toString() == "30" })
        start.performClick()
        idle()
        // Only the most recent stored record is checked.
        assertTrue(Signed.idleUntil { SportsDataDao(ac).queryForAll().lastOrNull()?.step == 30 })

        // The card button switches the headset to card mode and opens the card player.
        ac.findViewById<View>(R.id.cardMusicButton).performClick()
        assertTrue(Signed.idleUntil { ac.supportFragmentManager.fragments.any { it is CardMusicFragment } })
    }

    /**
     * Searches depth first; runCatching turns a subtree with no picker, where firstNotNullOf
     * throws, into null so the search moves on, while the top call throws if no picker exists at
     * all.
     */
    private fun findPicker(v: View): NumberPicker =
        if (v is NumberPicker) v else (0 until (v as android.view.ViewGroup).childCount).firstNotNullOf { i ->
            v.getChildAt(i).let { c -> if (c is NumberPicker) c else if (c is android.view.ViewGroup) runCatching { findPicker(c) }.getOrNull() else null }
        }
}
