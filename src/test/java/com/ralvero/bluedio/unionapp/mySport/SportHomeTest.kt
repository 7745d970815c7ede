package com.ralvero.bluedio.unionapp.mySport

import android.content.Intent
import android.net.Uri
import backend.Backend
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.mySport.SportScreens.await
import com.ralvero.bluedio.unionapp.mySport.SportScreens.banners
import com.ralvero.bluedio.unionapp.mySport.SportScreens.back
import com.ralvero.bluedio.unionapp.mySport.SportScreens.menu
import com.ralvero.bluedio.unionapp.mySport.SportScreens.openSport
import com.ralvero.bluedio.unionapp.mySport.SportScreens.ran
import com.ralvero.bluedio.unionapp.mySport.SportScreens.withBody
import com.ralvero.bluedio.unionapp.net.Signed
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

/** A4 home banners, A6 another runner's socket banner, A7 share, A8 the sport menu. */
@RunWith(RobolectricTestRunner::class)
class SportHomeTest {

    @Before fun fresh() = SportScreens.reset()

    @Test
    fun homeShowsChampionsAndOthersRunning() {
        val fast = withBody(Signed.newUser("fast"), iso = "US").also { ran(it, 50_000_000) }
        val long = withBody(Signed.newUser("long"), iso = "DE").also { ran(it, 80_000_000, daysAgo = 3) }
        val me = withBody(Signed.newUser(), iso = "US")
        val ac = openSport(me)
        ac.await<SportMainFragment>()
        val champions = listOf("Region champion ${fast.alias} with 50000000 steps", "Today's champion ${fast.alias} with 50000000 steps",
            "Overall champion ${long.alias} with 80000000 steps")
        assertTrue(banners.toString(), Signed.idleUntil { banners.containsAll(champions) })

        // Another runner's phone sends its finished session; this screen tells who ran.
        assertTrue(Signed.idleUntil { Backend.shared().chat.online.containsKey(me.id) })
        val other = Signed.newUser("other").apply { token = "phone-$id" }
        val ws = object : WebSocketClient(URI("ws://127.0.0.1:${Backend.shared().wsPort}/?username=${other.id}&token=${other.token}")) {
            override fun onOpen(h: ServerHandshake?) {}
            override fun onMessage(m: String?) {}
            override fun onClose(c: Int, r: String?, remote: Boolean) {}
            override fun onError(e: Exception?) {}
        }
        assertTrue(ws.connectBlocking())
        ws.send("{\"cmd\":66,\"type\":0,\"userid\":\"${other.id}\",\"steps\":1234,\"whichday\":${System.currentTimeMillis()}}")
        assertTrue(banners.toString(), Signed.idleUntil { banners.any { it.startsWith("${other.alias} just ran 1234 ") } })
        ws.closeBlocking()
    }

    @Test
    fun menuOpensPagesAndShares() {
        val ac = openSport(withBody(Signed.newUser()))
        ac.await<SportMainFragment>()
        ac.menu(R.id.menu_item_share)
        val chooser = shadowOf(ac).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(ac.getString(R.string.share_activity), send.getStringExtra(Intent.EXTRA_TEXT))
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        ac.menu(R.id.menu_item_histry); ac.await<SportHistoryFragment>()
        ac.back(); ac.await<SportMainFragment>()
        ac.menu(R.id.menu_item_set); ac.await<SportPerSetFragment>()
        ac.back(); ac.await<SportMainFragment>()
        ac.menu(R.id.menu_item_main); ac.await<SportPerInfoFragment>()
    }
}
