package com.ralvero.bluedio.unionapp.chats

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.Accounts
import backend.Backend
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import androidx.viewpager2.widget.ViewPager2
import com.ralvero.bluedio.unionapp.net.Signed
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.robolectric.Robolectric
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Another user on another phone: a plain websocket client logged in with its token. */
class Peer(val user: Accounts.User = Signed.newUser("peer").apply { token = UUID.randomUUID().toString() }) :
    WebSocketClient(URI("ws://127.0.0.1:${Backend.shared().wsPort}/?username=${user.id}&password=x&token=${user.token}")) {
    val frames = CopyOnWriteArrayList<JsonObject>()
    init { connectBlocking() }
    override fun onOpen(h: ServerHandshake?) {}
    override fun onMessage(m: String) { frames.add(JsonParser.parseString(m).asJsonObject) }
    override fun onClose(code: Int, reason: String?, remote: Boolean) {}
    override fun onError(ex: Exception?) {}
    fun send(vararg kv: Pair<String, Any?>) = send(Gson().toJson(mapOf(*kv)))
    /** The last frame of [command] received, waiting for it (and for [test]) on the main looper. */
    fun await(command: Int, test: (JsonObject) -> Boolean = { true }): JsonObject {
        ChatKit.until { frames.any { it["command"].asInt == command && test(it) } }
        return frames.last { it["command"].asInt == command && test(it) }
    }
    fun say(to: String, text: String, chatType: Int = 2, group: String = "") =
        send("cmd" to 11, "chatType" to chatType, "from" to user.id, "to" to to, "group_id" to group, "msgType" to "0",
            "content" to text, "nick" to user.username, "fromalias" to user.alias)
}

object ChatKit {
    val server get() = Backend.shared().chat.routes

    /** The app started from the launcher with [u] signed in and its chat socket logged in. */
    fun launch(u: Accounts.User): MainActivity {
        val cm = ConnectManager.instance
        Signed.noChatLink()
        Signed.signIn(u)
        val ac = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { Backend.shared().chat.online.containsKey(u.id) && cm.isConn && ConnectManager.userId == u.id }
        return ac
    }

    /** The app's local store, read off the main thread as Room requires. */
    fun <T> db(read: (com.ralvero.bluedio.chats.sql.ChatDataDao) -> T): T =
        java.util.concurrent.Executors.newSingleThreadExecutor().submit<T> { read(ConnectManager.instance.mDb!!.chatDataDao()) }.get()

    fun top(ac: MainActivity): Fragment? = ac.supportFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null }

    /** The Messages tab, once the pager has settled on it: its pages take the chat socket's replies as they are made. */
    fun msgTab(ac: MainActivity) {
        ac.binding.tvMsg.performClick()
        until { ac.binding.viewPager2.scrollState == ViewPager2.SCROLL_STATE_IDLE && (ac.binding.viewPager2.adapter as PageAdapter).getFragment(3)?.isResumed == true }
        until(300) { false }
    }

    /** Opens [page] as the app does and waits for its screen. */
    inline fun <reified F : Fragment> open(ac: MainActivity, page: Int, ob: Any? = null, from: Int = 999): F {
        ac.toFrg(page, ob, from)
        until { top(ac) is F }
        return top(ac) as F
    }

    fun <T : View> view(ac: MainActivity, id: Int): T = top(ac)!!.requireView().findViewById(id)

    fun type(ac: MainActivity, id: Int, text: String) { view<android.widget.EditText>(ac, id).setText(text) }

    fun click(ac: MainActivity, id: Int) { view<View>(ac, id).performClick(); until(300) { false } }

    /** Taps row [i] of the list [id] once it has that many rows. */
    fun row(ac: MainActivity, id: Int, i: Int = 0) {
        val rv = view<androidx.recyclerview.widget.RecyclerView>(ac, id)
        until { (rv.adapter?.itemCount ?: 0) > i && rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        until(300) { false }
    }

    /** The toolbar item [id]: its action view when it has one, else the item itself. */
    fun menu(ac: MainActivity, id: Int) {
        until { ac.binding.toolBar.menu.findItem(id) != null }
        val item = ac.binding.toolBar.menu.findItem(id)
        item.actionView?.performClick() ?: ac.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item)
        until(300) { false }
    }

    fun toast() = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString()

    /** The texts shown under [v]. */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(ac: MainActivity, text: String) = until { texts(ac.window.decorView).any { it.contains(text) } }

    /** The views under [v], [v] first. */
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** Waits until a view under the open screen that [match]es is on screen with a size, as a user sees it. */
    fun seen(ac: MainActivity, match: (View) -> Boolean) = until {
        views(ac.window.decorView).any { match(it) && it.isShown && it.width > 0 && it.height > 0 && it.getGlobalVisibleRect(android.graphics.Rect()) }
    }

    /** The text [text] shown on screen with a size. */
    fun seen(ac: MainActivity, text: String) = seen(ac) { it is TextView && it.text.toString() == text }

    /** [png] picked in the gallery the app opened, then OK in the picture editor the app opens for it. */
    fun pickThroughEditor(ac: MainActivity, png: java.io.File) {
        val sa = shadowOf(ac)
        until { sa.peekNextStartedActivityForResult() != null }
        sa.receiveResult(sa.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(png)))
        var edit: android.content.Intent? = null
        until { edit = sa.nextStartedActivityForResult?.intent; edit != null }
        val ed = Robolectric.buildActivity(com.ralvero.bluedio.unionapp.imageeditor.EditImageActivity::class.java, edit).setup().get()
        views(ed.window.decorView).first { it is android.widget.Button && it.text == ed.getString(android.R.string.ok) }.performClick()
        sa.receiveResult(edit, shadowOf(ed).resultCode, shadowOf(ed).resultIntent)
    }

    /** Like Signed.idleUntil, but the main looper's clock moves on too (the screens and the store post delayed work). */
    fun until(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // the chat store's writes that came due run before the clock moves on, as on a phone, where they take a few ms
            runCatching { ConnectManager.instance.mDbWorkerThread?.looper?.let { shadowOf(it).idle() } }
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }
}
