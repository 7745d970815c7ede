/*
 * Runs the login form. It checks that username and password are filled in, then posts them through
 * `VolleySingleton` and parses the JSON reply into `BaseBean<User>` with Gson. On success it saves
 * the user fields, the token and the login flag under "sp_usr", sets the push alias and connects
 * `ConnectManager`. It then navigates according to the host activity. The reply can arrive after
 * the view is gone, so later UI work checks the lifecycle state and uses `_binding` rather than
 * `binding`.
 */
package com.ralvero.bluedio.unionapp.loginreg

import com.android.volley.Request
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.databinding.FragmentLoginBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

/**
 * A login screen that offers login via email/password.
 */
class LoginFragment : MyBaseFrg() {
    companion object {
        fun newInstance() = LoginFragment()
    }

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read outside the span between `onCreateView` and `onDestroyView`. Code that may
     * run after that span uses `_binding?.let` instead.
     */
    private val binding get() = _binding!!

    /**
     * Counts resumes while the host is `MainActivity`, and is reset to 0 under any other host. The
     * saved-login check below therefore runs only on a resume when the count is 0.
     */
    var isrq = 0
    val gson=Gson()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Wires the keyboard actions: Next on the email field moves to the password field, and Done on
     * either field submits. Returning true consumes the action.
     */
    override fun init() {
        setHasOptionsMenu(true)
        binding.email.setOnEditorActionListener { _, id, _ ->
            when (id) {
                EditorInfo.IME_ACTION_NEXT -> {
                    binding.password.requestFocus()
                    true
                }
                EditorInfo.IME_ACTION_DONE -> {
                    attemptLogin()
                    true
                }
                else -> false
            }
        }
        binding.password.setOnEditorActionListener { _, id, _ ->
            when (id) {
                EditorInfo.IME_ACTION_DONE -> {
                    attemptLogin()
                    true
                }
                else -> false
            }
        }
        binding.emailSignInButton?.setOnClickListener { attemptLogin() }
        // The prompt and the link text each get their own colour span. The link is then appended,
        // so both appear in one `TextView`.
        val noac = getString(R.string.no_ac)
        val ntr = getString(R.string.to_reg)
        val ssgra = SpannableString(noac)
        ssgra.setSpan(ForegroundColorSpan(Color.parseColor("#b2bac2")), 0, noac.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        val ssgrb = SpannableString(ntr)
        ssgrb.setSpan(ForegroundColorSpan(Color.parseColor("#f7a937")), 0, ntr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvReg.text = ssgra
        binding.tvReg.append(ssgrb);
        // Under `MainActivity` this switches in-app via `toFrg`. Under `BlankActivity` it starts a
        // new `BlankActivity` with page extra 4. Under any other host the tap does nothing beyond
        // hiding the keyboard.
        binding.tvReg.setOnClickListener {
            CommonUtil.hideKeyboard(binding.lnLogin)
            if (mContext is MainActivity)
                ac?.toFrg(4, null, 3)
            else if (mContext is BlankActivity) {
                val intent = Intent(mContext, BlankActivity::class.java)
                intent?.putExtra("page", 4)
                mContext?.startActivity(intent)
            }
        }
        binding.tvPsw.setOnClickListener {
            // The system locale becomes a path segment of the password-reset page, which opens in
            // an external viewer.
            val mUri = Uri.parse("http://headset.example/" + CommUtil.getSystemLocale() + "/forget/password")
            val intent2 = Intent(Intent.ACTION_VIEW, mUri)
            ac?.startActivity(intent2)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mContext is MainActivity) {
            CommonUtil.hideKeyboard((mContext as MainActivity) as FragmentActivity)
            if (isrq == 0) {
                // Defaults to false when no login has been saved.
                val isil = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
                // Refreshes the pager when a login was already saved before this first resume, once
                // the fragment transaction that resumed this page has finished.
                if (isil)
                    view?.post { ac?.pageAdapter?.notifyDataSetChanged() }
            }
            isrq++
        } else
            isrq=0
    }

    /**
     * Checks the password first and the username second. When both are empty, the later check
     * overrides `focusView`, so focus lands on the email field.
     */
    private fun attemptLogin() {
        // Reset errors.
        binding.email.error = null
        binding.password.error = null

        // Store values at the time of the login attempt.
        val usrName = binding.email.text.toString()
        val psw = binding.password.text.toString()

        var cancel = false
        var focusView: View? = null

        // Password is required.
        if (TextUtils.isEmpty(psw)) {
            binding.password.error = getString(R.string.error_field_required)
            focusView = binding.password
            cancel = true
        }
        // User name is required.
        if (TextUtils.isEmpty(usrName)) {
            binding.email.error = getString(R.string.error_field_required)
            focusView = binding.email
            cancel = true
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress spinner and send the login request.
            showProgress(true)
            loginReq(usrName, psw)
        }
    }
    /**
     * Sends the credentials as a POST parameter map. A failure goes to `handleError`; a reply body
     * is parsed and passed to `handleResponse`.
     */
    fun loginReq(usrName: String, psw: String) {
        val maps = HashMap<String, String>()
        maps["username"] = usrName
        maps["password"] = psw
        // Generic types are erased at runtime, so this subclass carries the full `BaseBean<User>`
        // type for Gson.
        val typeToken = UserBaseBeanTypeToken()
        val volleyCallBack = object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }
            override fun onSuccess(result: String) {
                val bean = gson.fromJson<BaseBean<User>>(result, typeToken.type)
                handleResponse(bean)
            }
        }
        val vs = VolleySingleton.getInstance()
        vs.addToRequestQueue(Request.Method.POST, "https://headset.example/api/user/login", maps, volleyCallBack)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.menu_item_s)
        menu.removeItem(R.id.menu_item_download)
        menu.removeItem(R.id.menu_item_bussiness)
        menu.removeItem(R.id.v_post)
    }

    /**
     * Hides the spinner first, on both the success and the failure path.
     */
    private fun handleResponse(bean: BaseBean<User>) {
        showProgress(false)
        LogUtil.e(TAG!!, bean.result.toString() + "")
        if (bean.result) {

                // The alias key embeds the user id: id 42 is stored under "alias42".
                PreferenceUtil.put("sp_usr", "LOGIN_NAME", bean.user?.username)
                PreferenceUtil.put("sp_usr", "USR_ID", bean.user?.id.toString())
                PreferenceUtil.put("sp_usr", "EMAIL", bean.user?.email)
                PreferenceUtil.put("sp_usr", "alias" + bean.user?.id, bean.user?.alias)
                // `!!` throws if the reply has no user or no id.
                JPushInterface.setAlias(mContext!!, 0, bean.user?.id!!);
            PreferenceUtil.put("sp_usr", "TOKEN", bean.access_token)
            PreferenceUtil.put("sp_usr", "ISLOGIN", true)
            // The token passed here is read back from the preference just written above.
            ConnectManager.getInstance().connect(bean.user?.id!!.toString(), null, bean.user?.username!!,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String)
            // On success the keyboard is hidden only while the view still exists.
            _binding?.let { CommonUtil.hideKeyboard(it.root) }
            // What happens after login depends on the host. MainActivity fetches the avatar and
            // image upload tokens and navigates back, BlankActivity goes back, and LoginActivity
            // starts MainActivity.
            if (mContext is MainActivity) {
                ac?.getImgTk("head_" + bean.user?.id + ".png")
                ac?.getImgTk("")
                ac?.navBack()
            } else if (mContext is BlankActivity)
                (mContext as BlankActivity?)?.back()
            else
                (mContext as LoginActivity?)?.startActivity(Intent(mContext, MainActivity::class.java))
            // The success message is shown only from CREATED upward and only while the binding
            // exists.
            if (lifecycle.currentState === Lifecycle.State.STARTED ||
                lifecycle.currentState === Lifecycle.State.RESUMED ||
                lifecycle.currentState === Lifecycle.State.CREATED)
                 _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.login_succeed)) }
        } else {
                if (lifecycle.currentState === Lifecycle.State.STARTED ||
                    lifecycle.currentState === Lifecycle.State.RESUMED||
                    lifecycle.currentState === Lifecycle.State.CREATED)
                    _binding?.let { SnackbarUtils.Short(it.root, getString(R.string.lg_fail)) }
        }
    }

    /**
     * Logging dereferences TAG with !!, so it must not be set to null.
     */
    override var TAG: String? = "LoginFragment"

    /**
     * Commands sent to this fragment are ignored.
     */
    override fun getCmd(cmd: Int, `object`: Any?) {}
    /**
     * Hides the spinner only while STARTED or RESUMED. Outside those states `showProgress` would
     * return without touching the views anyway.
     */
    override fun handleError(error: Throwable) {
        super.handleError(error)
        LogUtil.e(TAG!!, error.toString() + "")
        if (lifecycle.currentState === Lifecycle.State.STARTED ||
            lifecycle.currentState === Lifecycle.State.RESUMED) {
                showProgress(false)
        }
    }

    /**
     * Toggles between the progress UI and the login form.
     */
    private fun showProgress(show: Boolean) {
        // Sets visibility at once, then fades alpha over the platform's short animation time. With
        // show=true the form becomes GONE at alpha 0 and the spinner becomes VISIBLE at alpha 1.
        // Below STARTED it returns without touching either view.
        val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        if (lifecycle.currentState === Lifecycle.State.STARTED ||
            lifecycle.currentState === Lifecycle.State.RESUMED) {
            binding.loginForm.visibility = if (show) View.GONE else View.VISIBLE
            binding.loginForm.animate().setDuration(shortAnimTime).alpha(
                (if (show) 0 else 1).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                // Visibility is applied again when the fade ends, skipped if the view was
                // destroyed meanwhile.
                override fun onAnimationEnd(animation: Animator) {
                    if (lifecycle.currentState === Lifecycle.State.STARTED ||
                        lifecycle.currentState === Lifecycle.State.RESUMED ||
                        lifecycle.currentState === Lifecycle.State.CREATED)
                        _binding?.loginForm?.visibility = if (show) View.GONE else View.VISIBLE
                }
            })
        } else
            return
        // Same state check as above, so the spinner only changes when the form did.
        if (lifecycle.currentState === Lifecycle.State.STARTED ||
            lifecycle.currentState === Lifecycle.State.RESUMED ) {
            binding.loginProgress.visibility = if (show) View.VISIBLE else View.GONE
            binding.loginProgress.animate().setDuration(shortAnimTime).alpha(
                (if (show) 1 else 0).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (lifecycle.currentState === Lifecycle.State.STARTED ||
                        lifecycle.currentState === Lifecycle.State.RESUMED||
                        lifecycle.currentState === Lifecycle.State.CREATED)
                    _binding?.loginProgress?.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
        }
    }
}
