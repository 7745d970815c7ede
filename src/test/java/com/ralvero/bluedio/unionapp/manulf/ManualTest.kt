/*
 * Opens the manuals page with toFrg 0 and checks that three manuals from the server are listed,
 * with T2 headset first. It follows a tap through the confirmation dialog to PdfActivity. It then
 * builds PdfActivity from the started intent and waits until the downloaded file in
 * Constances.downLoadPath has the size of stubs/backend/manual.pdf and the progress bar is gone.
 * Finally it compares the bytes and checks the viewer holds one page.
 */
package com.ralvero.bluedio.unionapp.manulf

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Manuals: the server's list, a tap (confirmed off Wi-Fi) opens the PDF viewer, which downloads the manual and shows it. */
@RunWith(RobolectricTestRunner::class)
class ManualTest {
    @Test
    fun listOpenAndDownload() {
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ac.toFrg(0, null, 999)
        // Waits for at least three rows, then waits out idleUntil's limit with a condition that is
        // never true, so rows arriving late are counted too.
        Signed.idleUntil { ac.findViewById<RecyclerView>(R.id.rcy_manu)?.let { it.childCount >= 3 } == true }
        Signed.idleUntil(1000) { false }
        val list = ac.findViewById<RecyclerView>(R.id.rcy_manu)
        // Only children that have a pro_name view are counted as manuals.
        assertEquals(3, (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.pro_name) != null })
        val first = list.getChildAt(0)
        assertEquals("T2 headset", first.findViewById<TextView>(R.id.pro_name).text.toString())
        first.performClick()
        Signed.idleUntil { ac.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")?.view != null }
        // Yes on the confirmation starts the viewer, whose intent is taken right after.
        ac.supportFragmentManager.findFragmentByTag("YesNoDialogFragment")!!.view!!.findViewById<View>(R.id.btn_dia_yes).performClick()
        val intent = shadowOf(ac).nextStartedActivity
        assertEquals(PdfActivity::class.java.name, intent.component!!.className)

        val pdf = Robolectric.buildActivity(PdfActivity::class.java, intent).setup().get()
        // The download is saved under the manual's name with no extension.
        val file = File(Constances.downLoadPath, "T2 headset")
        val size = File("stubs/backend/manual.pdf").length()
        Signed.idleUntil { file.length() == size && pdf.findViewById<View>(R.id.pb).visibility == View.GONE }
        assertArrayEquals(File("stubs/backend/manual.pdf").readBytes(), file.readBytes())
        assertFalse(pdf.isFinishing)
        // The viewer's first child is a RecyclerView whose adapter has one item per page.
        val pages = (pdf.findViewById<ViewGroup>(R.id.pdfView).getChildAt(0) as RecyclerView).adapter!!
        assertEquals(1, pages.itemCount)
    }
}
