/*
 * Base fragment that loads the signed-in user's id, login and alias from the "sp_usr" preferences
 * once its view exists, runs the subclass's init, and then makes itself the single command
 * receiver of the shared ConnectManager. It gives that slot up when its view is destroyed, but
 * only if it still holds it. Each resume rechecks the stored login flag, then either reconnects
 * with the saved token or disconnects, and sets the push alias to match. Start and stop report
 * page begin and end to analytics under TAG. showDialog and handleError do their UI work only when
 * the fragment is attached and in a suitable lifecycle state.
 */
package com.ralvero.bluedio.unionapp.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.jiguang.analytics.android.api.JAnalyticsInterface
import cn.jpush.android.api.JPushInterface

import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

abstract class MyBaseFrg: Fragment(), ConnectManager.ConnCmd {
    var isCreated: Boolean = false
    @JvmField var mContext: Context? = null
    @JvmField var ac: MainActivity? = null
    @JvmField var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField var usrId: String = ""
    @JvmField var usrLogin: String = ""
    @JvmField var usrAlias: String = ""
    fun getMContext() = mContext
    fun getAc() = ac
    fun setMSwipeRefreshLayout(layout: SwipeRefreshLayout?) { mSwipeRefreshLayout = layout }
    fun getUsrId() = usrId
    fun setUsrId(id: String) { usrId = id }
    fun getUsrLogin() = usrLogin
    fun setUsrLogin(nm: String) { usrLogin = nm }
    fun getUsrAlias() = usrAlias
    /**
     * Page name sent to analytics; canonicalName is null for anonymous or local subclasses, so
     * those report a null name unless they override it.
     */
    open var TAG: String? = this::class.java.canonicalName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
        usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        // The alias key is suffixed with the id just loaded, so this read must come after it.
        usrAlias = PreferenceUtil.get("sp_usr", "alias" + usrId, "") as String
        // Subclass setup runs after the user fields are filled, so init can rely on them.
        init()
        if (ConnectManager.instance.mDb == null) {
            // Opened lazily once and shared, using the application context rather than this
            // fragment's.
            ConnectManager.instance.mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
        }
        ConnectManager.instance.connCmd = null
        ConnectManager.instance.connCmd = this
    }

    override fun onDestroyView() {
        // The identity check stops this fragment from unregistering a newer fragment that has
        // since taken the slot.
        if (ConnectManager.instance.connCmd === this) ConnectManager.instance.connCmd = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        ac = null
    }

    abstract fun init()

    override fun onResume() {
        // Login state is read fresh on every resume, so a sign-out takes effect the next time any
        // such fragment resumes.
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (isLogin) {
            if (!ConnectManager.instance.isConn()) {
                usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                ConnectManager.instance.connect(usrId, null, usrLogin, PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
            }
            JPushInterface.setAlias(requireContext(), 0, usrId)
        } else {
            JPushInterface.setAlias(requireContext(), 0, "logout")
            ConnectManager.instance.disConn()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        JAnalyticsInterface.onPageStart(activity, TAG)
    }

    override fun onStop() {
        super.onStop()
        JAnalyticsInterface.onPageEnd(activity, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCreated = true
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is MainActivity) ac = context
    }

    fun showDialog(dialogFragment: DialogFragment, tag: String) {
        try {
            // No dialog is shown before onCreate has run or while detached, when mContext is null.
            if (!isCreated || mContext == null) return
            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
            val prev: Fragment? = parentFragmentManager.findFragmentByTag(tag)
            // Removing a fragment already shown under the same tag keeps two dialogs from
            // stacking.
            if (prev != null) ft.remove(prev)
            ft.addToBackStack(null)
            // Any exception thrown here is caught below, and the dialog is then not shown.
            if (!parentFragmentManager.isDestroyed) dialogFragment.show(ft, tag)
        } catch (e: Exception) {
        }
    }

    open fun handleError(error: Throwable) {
        LogUtil.e("", "$error")
        // Feedback appears only while started or resumed; in any other state the error is only
        // logged.
        if (lifecycle.currentState === Lifecycle.State.STARTED || lifecycle.currentState === Lifecycle.State.RESUMED) {
            if (!NetWorkUtil.isNetworkConnected()) ToastUtil.toastS(MyApp.instance.getString(R.string.not_net))
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }
}
