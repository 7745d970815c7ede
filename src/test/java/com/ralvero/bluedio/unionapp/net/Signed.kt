package com.ralvero.bluedio.unionapp.net

import android.os.Looper
import backend.Accounts
import backend.Backend
import com.android.volley.RequestQueue
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/** Shared by the job tests: users on the backend stand-in, and waiting for its replies. */
object Signed {
    private val n = AtomicInteger()

    /** A new account on the server (names are unique for the run, the server lives as long as the sandbox). */
    fun newUser(name: String = "user", password: String = "secret1"): Accounts.User {
        val unique = "$name${n.incrementAndGet()}${System.nanoTime() % 100000}"
        return Backend.shared().accounts.create(unique, password, "$unique@mail.example")!!
    }

    /**
     * A new start has no chat link, as a new process has none: the socket an earlier test's app left
     * (open or still opening) is closed without its listener, so its late close or connect error
     * can't end the next session (unConn).
     */
    fun noChatLink() = ConnectManager.instance.run { ws?.removeListener(wsln); disConn(); isConn = false; unConn(); mDb = null }

    /**
     * A new start has no requests in flight, as a new process has none: those an earlier test's app
     * left are cancelled, so a late one (its token read after the preferences were cleared) can't
     * answer "logout" and sign the next user out.
     */
    fun noRequestsInFlight() {
        val queue = VolleySingleton::class.java.getDeclaredField("requestQueue\$delegate")
            .apply { isAccessible = true }.get(VolleySingleton.getInstance()) as Lazy<*>
        if (queue.isInitialized()) (queue.value as RequestQueue).cancelAll(RequestQueue.RequestFilter { true })
    }

    /**
     * A new start shows no snackbar, as a new process shows none: the one an earlier test's app left current
     * (its timeout went with that test's looper) is forgotten, so the next one isn't queued behind it, held
     * only weakly, and lost to a garbage collection.
     */
    fun noSnackbarShowing() {
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
        for (name in listOf("currentSnackbar", "nextSnackbar")) manager.getDeclaredField(name).apply { isAccessible = true }.set(instance, null)
    }

    /** [u] signed in on this phone, as LoginFragment leaves the preferences after a login. */
    fun signIn(u: Accounts.User): Accounts.User {
        noRequestsInFlight()
        noSnackbarShowing()
        u.token = UUID.randomUUID().toString()
        PreferenceUtil.put("sp_usr", "LOGIN_NAME", u.username)
        PreferenceUtil.put("sp_usr", "USR_ID", u.id)
        PreferenceUtil.put("sp_usr", "EMAIL", u.email)
        PreferenceUtil.put("sp_usr", "alias" + u.id, u.alias)
        PreferenceUtil.put("sp_usr", "TOKEN", u.token)
        PreferenceUtil.put("sp_usr", "ISLOGIN", true)
        return u
    }

    /**
     * Runs the main looper until [done] holds (network and socket replies arrive on other threads),
     * then a little longer, so a reply already on its way (the server stored, then answered) lands.
     */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) { repeat(3) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }; return true }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }
}
