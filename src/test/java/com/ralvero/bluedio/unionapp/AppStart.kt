/*
 * Runs the app's real launch path under Robolectric, with native graphics on a fixed 360x640 dp
 * xxhdpi screen. It looks up the launcher activity through the package manager and builds it
 * through its full lifecycle. It then shows each page of its ViewPager2 in turn and writes a PNG
 * of the decor view for each. idle() runs before every screenshot so that posted layout and draw
 * work is finished, and the controller is torn down last.
 */
package com.ralvero.bluedio.unionapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (`mvn test -Pstart`): runs the manifest's launcher as Android would and saves a
 * screenshot of the first screen and of each page of the main pager to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is only known by name at runtime, so the cast to an Activity class
        // cannot be checked.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, launch).setup()
        val activity = controller.get()
        idle()
        screenshot(activity, "01-launch")
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)!!
        for (page in 0 until pager.adapter!!.itemCount) {
            // Passing false turns off the smooth scroll, so each page is laid out straight away
            // rather than partway through an animation.
            pager.setCurrentItem(page, false)
            idle()
            screenshot(activity, "page-$page")
        }
        controller.pause().stop().destroy()
    }

    private fun idle() {
        // Five rounds of draining the paused main looper, with short real sleeps between them,
        // give other threads time to post work back, and let work queued by one round run in the
        // next.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size: at xxhdpi (3x) on 360x640 dp, that is
        // 1080 by 1920 pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val file = File("target/screenshots/$name.png")
        // The directory is relative to the working directory, and a later screenshot with the same
        // name overwrites the file.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
