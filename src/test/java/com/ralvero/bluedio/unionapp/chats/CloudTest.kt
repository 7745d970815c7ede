/*
 * Exercises the collection and cloud screens against the shared Backend: sending a renamed
 * collection item to a chat, adding a picture through the editor, buying traffic and storage from
 * the balance, and browsing folders and another user's cloud. The private post helper writes to
 * the collect API directly with a user's token, as another phone of that user would. The tests
 * then open the screens and check what they list. Server state is always set up through post
 * before the screen that reads it is opened.
 */
package com.ralvero.bluedio.unionapp.chats

import backend.Accounts
import backend.Backend
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.chats.ChatKit.click
import com.ralvero.bluedio.unionapp.chats.ChatKit.launch
import com.ralvero.bluedio.unionapp.chats.ChatKit.open
import com.ralvero.bluedio.unionapp.chats.ChatKit.row
import com.ralvero.bluedio.unionapp.chats.ChatKit.shows
import com.ralvero.bluedio.unionapp.chats.ChatKit.texts
import com.ralvero.bluedio.unionapp.chats.ChatKit.top
import com.ralvero.bluedio.unionapp.chats.ChatKit.type
import com.ralvero.bluedio.unionapp.chats.ChatKit.until
import com.ralvero.bluedio.unionapp.myCloud.CloudFolderFragment
import com.ralvero.bluedio.unionapp.myCloud.ManCloudFragment
import com.ralvero.bluedio.unionapp.myCloud.MyCloudFragment
import com.ralvero.bluedio.unionapp.net.Signed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** J26 my collection sent to a chat, J27/J28 traffic and storage (unpaid), my cloud, a cloud folder, another user's cloud. */
@RunWith(RobolectricTestRunner::class)
class CloudTest {
    /** What another phone of [u] stores on the server. */
    private fun post(u: Accounts.User, path: String, vararg kv: Pair<String, String>): String =
        java.util.concurrent.Executors.newSingleThreadExecutor().submit<String> {
            // Runs on a separate executor thread, and get() blocks the test until the reply body
            // has been read as a String; the port comes from the shared Backend.
            val c = URL("http://127.0.0.1:${Backend.shared().httpPort}/api/user/chat/collect/$path").openConnection() as HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("access_token", u.token)
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Only values are URL-encoded, keys go as they are: "url" to "image/sunset.png" is
            // sent as url=image%2Fsunset.png, joined to the next pair by "&".
            c.outputStream.write(kv.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
            // HttpURLConnection throws an IOException here when the server answers with an error
            // status, so a rejected call fails the test.
            c.inputStream.readBytes().toString(Charsets.UTF_8)
        }.get()

    @Test
    fun renamedCollectionItemIsSentToAChatByItsKey() {
        val me = Signed.newUser("me")
        val peer = Peer()
        val ac = launch(me)
        // 52,429 zero bytes: 52,429 / 1,048,576 is about 0.050, which the screen shows as the size
        // "0.05M".
        Backend.shared().files.file("image/sunset.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(52_429)) }
        post(me, "add", "url" to "image/sunset.png", "title" to "image/sunset.png", "visible" to "1", "emoji" to "0")
        val list = post(me, "list", "query" to "", "page" to "0", "pageSize" to "20")
        // Takes the first id of the form "c" plus digits from the raw JSON list, which here is the
        // only item added.
        val cid = Regex("\"id\":\"(c\\d+)\"").find(list)!!.groupValues[1]
        post(me, "modify", "id" to cid, "title" to "Sunset")
        open<ChatFragment>(ac, 30, User().apply { id = peer.user.id; nick = peer.user.username }, 999)
        open<MyColleFragment>(ac, 59, peer.user.id, 30)
        assertTrue(shows(ac, "Sunset\n0.05M"))
        row(ac, R.id.rcy_cols)
        // The peer receives the stored key as the message content, not the new title.
        assertEquals("image/sunset.png", peer.await(11)["data"].asJsonObject["content"].asString)
    }

    @Test
    fun pictureThroughTheEditorIsListedAsAPicture() {
        val me = Signed.newUser("me")
        val ac = launch(me)
        open<MyCloudFragment>(ac, 77, null, 15)
        assertTrue(shows(ac, "%) used"))                       // the storage the member state grants
        ChatKit.menu(ac, R.id.menu_item_add)
        until { ac.supportFragmentManager.findFragmentByTag("myTPSeleDialog")?.view != null }
        ac.supportFragmentManager.findFragmentByTag("myTPSeleDialog")!!.requireView().findViewById<android.view.View>(R.id.btn_vd_dia).performClick()
        val png = java.io.File(ac.cacheDir, "shore.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        ChatKit.pickThroughEditor(ac, png)
        val url = Regex("\"url\":\"([^\"]+)\"")
        // The upload goes on without the screen; the list is polled until some item with a url
        // appears, then read once more for its key.
        assertTrue(until { url.find(post(me, "list", "query" to "", "page" to "0", "pageSize" to "20")) != null })
        val key = url.find(post(me, "list", "query" to "", "page" to "0", "pageSize" to "20"))!!.groupValues[1]
        assertTrue(key, key.startsWith("image") && Backend.shared().files.file(key).isFile)
        val rv = ChatKit.view<androidx.recyclerview.widget.RecyclerView>(ac, R.id.rcy_cols)
        // listed with its picture, not the play icon (the row at 0 once the list has loaded it)
        fun photo() = rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.ImageView>(R.id.pro_photo)?.drawable
        assertTrue(until { photo()?.let { org.robolectric.Shadows.shadowOf(it).createdFromResId != R.drawable.ic_play } == true })
    }

    @Test
    fun trafficAndStorageStayUnpaidUntilTheBalanceCoversThem() {
        val me = Signed.newUser("me")
        val ac = launch(me)
        open<ChargeTrafficFragment>(ac, 64, null, 15)
        type(ac, R.id.et_num, "abc")                       // not a number: nothing is bought
        click(ac, R.id.btn_sure)
        assertEquals(0L, me.trafficPurchase)
        type(ac, R.id.et_num, "5")
        click(ac, R.id.btn_sure)
        assertTrue(shows(ac, ac.getString(R.string.balance_lack)))
        assertEquals(0L, me.trafficPurchase)
        me.balance = 12.0
        click(ac, R.id.btn_sure)
        // 5 shl 30 is 5 × 1,073,741,824 = 5,368,709,120, the amount asked for after the balance
        // was raised.
        assertTrue(until { me.trafficPurchase == 5L shl 30 })
        // The balance of 12.0 dropped to 7.0, so 5 units were charged.
        assertEquals(7.0, me.balance, 0.001)

        open<CloudChargeFragment>(ac, 65, null, 59)
        click(ac, R.id.tv_20)
        click(ac, R.id.btn_bal_sure)
        // Waits for the charge page to show content before looking for the "balance lack" text, so
        // the check is not run against an empty view.
        assertTrue(until { ChatKit.texts(top(ac)!!.view).isNotEmpty() && shows(ac, ac.getString(R.string.balance_lack)) })
        assertEquals(7.0, me.balance, 0.001)
        me.balance = 27.0
        click(ac, R.id.btn_bal_sure)
        // The balance of 27.0 falls back to 7.0, so the tv_20 choice cost 20, and the end date
        // shown is one year from today.
        assertTrue(shows(ac, ac.getString(R.string.end_date) + ": " + java.time.LocalDate.now().plusYears(1)))
        assertEquals(7.0, me.balance, 0.001)
    }

    @Test
    fun myCloudFolderAndAnotherUsersVisibleItems() {
        val owner = Signed.newUser("owner")
        val ac = launch(owner)
        post(owner, "group/add", "filegroup" to "Trips")
        post(owner, "add", "url" to "image/alps.png", "title" to "Alps", "filegroup" to "Trips", "visible" to "1", "emoji" to "0")
        post(owner, "add", "url" to "voice/hello.aac", "title" to "Hello", "visible" to "1", "emoji" to "0")
        post(owner, "add", "url" to "image/secret.png", "title" to "Secret", "visible" to "0", "emoji" to "0")
        open<MyCloudFragment>(ac, 77, null, 15)
        assertTrue(shows(ac, "Trips") && shows(ac, "Hello") && shows(ac, "Secret"))
        // Alps was added into the Trips folder, so it is not listed at the top level; its owner
        // still sees the hidden Secret.
        assertFalse(texts(top(ac)!!.view).any { it.startsWith("Alps") })
        ChatKit.view<android.view.ViewGroup>(ac, R.id.ln_folde).let { f ->
            (0 until f.childCount).map { f.getChildAt(it) }.first { (it as? android.widget.TextView)?.text == "Trips" }.performClick()
        }
        assertTrue(until { top(ac) is CloudFolderFragment })
        assertTrue(shows(ac, "Alps"))

        val visitor = Signed.newUser("visitor")
        val ac2 = launch(visitor)
        open<ManCloudFragment>(ac2, 82, User().apply { id = owner.id; username = owner.username; nick = owner.username }, 72)
        assertTrue(shows(ac2, "Hello"))
        // Visibility "0" hides Secret from the visitor, while Hello with visibility "1" is listed.
        assertFalse(texts(top(ac2)!!.view).any { it.startsWith("Secret") })
    }
}
