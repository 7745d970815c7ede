/*
 * Runs the sign-up form: it checks the email, user name and the two password fields on the device,
 * requires the agreement checkbox, then POSTs email, user name and password through
 * VolleySingleton and parses the reply into BaseBean<BaseOj>. init chains the keyboard actions
 * from email to user name to password to confirmation to submit, and builds the two-color "log in"
 * and agreement links. The network callbacks check the lifecycle before touching the UI.
 * handleResponse shows the message in the right language and, on success, goes back or opens the
 * page stored in `from`. showProgress swaps the form and the spinner, and the view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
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
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.base.BlankActivity
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.BaseOj
import com.ralvero.bluedio.unionapp.databinding.FragmentReqBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.lang.reflect.Type

/**
 * 注册
 * 注册后返回的页面
 */
class RegisterFragment : MyBaseFrg(){

    /**
     * Holds the binding only while the view exists; it is set to null in onDestroyView so the
     * fragment doesn't keep the old view tree. Late callbacks test this field instead of
     * `binding`, which throws when it is null.
     */
    private var _binding: FragmentReqBinding? = null
    /**
     * Page passed to MainActivity.toFrg after a successful sign-up; -1 means navigate back
     * instead. It is filled from the arguments in onCreate.
     */
    var from:Int = -1
    val froms: String = "from"
    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    val gson = Gson()
    override var TAG: String? = "RegisterFragment"

    companion object {
        /**
         * @param from 返回的页面，否则返回上一步
         */
        fun newInstance(from: Int = -1): RegisterFragment {
            val fragment = RegisterFragment()
            val args = Bundle()
            // The target goes into the arguments Bundle rather than a field because the system
            // restores arguments when it recreates the fragment; onCreate reads it back under the
            // same key.
            args.putInt(fragment.froms,from);
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentReqBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        // On the password field, action id 5 moves focus to the confirmation field and returns
        // true to consume the event; any other id returns false, so the default handling still
        // runs.
        binding.password.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if (id == 5) {
                binding.passwordTwo.requestFocus()
                return@OnEditorActionListener true
            }
            false
        })

        // On the confirmation field, action id 6 submits, so the keyboard chain email, user name,
        // password, confirmation ends in attemptLogin.
        binding.passwordTwo.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if (id == 6) {
                attemptLogin()
                return@OnEditorActionListener true
            }
            false
        })

        binding.email.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if (id == 5) {
                binding.etUsrName.requestFocus()
                return@OnEditorActionListener true
            }
            false
        })

        binding.etUsrName.setOnEditorActionListener(TextView.OnEditorActionListener { _, id, _ ->
            if (id == 5) {
                binding.password.requestFocus()
                return@OnEditorActionListener true
            }
            false
        })


        binding.emailSignInButton.setOnClickListener { attemptLogin() }

        // The two strings get separate spans so each part keeps its own color when appended into
        // one TextView; the whole TextView is the click target.
        val haveAc = getString(R.string.have_ac)
        val toLogin = getString(R.string.to_loginb)

        val haveAcSpan = SpannableString(haveAc)
        haveAcSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b2bac2")), 0, haveAc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val toLoginSpan = SpannableString(toLogin)
        toLoginSpan.setSpan(ForegroundColorSpan(Color.parseColor("#f7a937")), 0, toLogin.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvToLogin.setText(haveAcSpan)
        binding.tvToLogin.append(toLoginSpan)

        // What happens depends on the host: in MainActivity it asks for page 3, and in
        // BlankActivity it goes back. With any other host, or a null context, nothing happens.
        binding.tvToLogin.setOnClickListener {

            if (mContext == null){
                return@setOnClickListener
            }
            if (mContext is MainActivity) {
                ac?.toFrg(3)
            } else if (mContext is BlankActivity) {
                (mContext as BlankActivity).back()
            }

        }

        val agreeTo = getString(R.string.agree_to)
        // Spaces are added around the separator and before the service text so the four appended
        // spans don't run together, e.g. agree_to + " " + service_agg + " and " + priv_no.
        val andText = " " + getString(R.string.and) + " "
        val serviceAgg = " " + getString(R.string.service_agg)
        val privNo = getString(R.string.priv_no)

        val agreeToSpan = SpannableString(agreeTo)
        val andSpan = SpannableString(andText)
        agreeToSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b2bac2")), 0, agreeTo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        andSpan.setSpan(ForegroundColorSpan(Color.parseColor("#b2bac2")), 0, andText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val serviceAggSpan = SpannableString(serviceAgg)
        val privNoSpan = SpannableString(privNo)
        serviceAggSpan.setSpan(ForegroundColorSpan(Color.parseColor("#f7a937")), 0, serviceAgg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privNoSpan.setSpan(ForegroundColorSpan(Color.parseColor("#f7a937")), 0, privNo.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvServcieItm.setText(agreeToSpan)
        binding.tvServcieItm.append(serviceAggSpan)
        binding.tvServcieItm.append(andSpan)
        binding.tvServcieItm.append(privNoSpan)
        // In BlankActivity this starts a new BlankActivity with extra page=7 instead of going
        // back, so the sign-up form stays underneath and the typed input is kept.
        binding.tvServcieItm.setOnClickListener {
            if (mContext is MainActivity) {
                ac?.toFrg(7)
            } else if (mContext is BlankActivity) {
                val intent = Intent(mContext, BlankActivity::class.java)
                intent.putExtra("page", 7)
                mContext?.startActivity(intent)
            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, `from` stays -1 and a successful sign-up navigates back.
        arguments?.let {
            from = it.getInt(froms)
        }
    }

    /**
     * Only removes these item ids and inflates nothing, so this page shows the rest of the menu
     * unchanged.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.menu_item_download)
        menu.removeItem(R.id.menu_item_bussiness)
        menu.removeItem(R.id.v_post)
    }

    /**
     * Each failed check sets its own error and overwrites focusView. Because the checks run in the
     * reverse order of the keyboard chain (password, confirmation, user name, email), the last
     * assignment is the earliest failing field in that chain, and that field gets focus.
     */
    private fun attemptLogin() {

        // Reset errors.
        binding.email.error = null
        binding.password.error = null
        binding.passwordTwo.error = null

        // Store values at the time of the login attempt.
        val emailStr = binding.email.text.toString()
        val passwordStr = binding.password.text.toString()

        val passwordTwoStr = binding.passwordTwo.text.toString()

        val usrName = binding.etUsrName.text.toString()

        var cancel = false
        var focusView: View? = null

        // isPasswordValid needs at least 6 characters: "abcde" fails and "abcdef" passes.
        if (TextUtils.isEmpty(passwordStr) || !isPasswordValid(passwordStr)) {
            binding.password.error = getString(R.string.error_invalid_password)
            focusView = binding.password
            cancel = true
        }

        // Compared even when the first password is invalid; two empty fields match, so only the
        // password error appears.
        if (passwordStr != passwordTwoStr) {
            binding.passwordTwo.error = getString(R.string.error_incorrect_password)
            focusView = binding.passwordTwo
            cancel = true
        }

        // An empty name also fails isUsrNameValid below, which overwrites this message, so the
        // user sees usr_name_required.
        if (TextUtils.isEmpty(usrName)) {
            binding.etUsrName.error = getString(R.string.error_field_required)
            focusView = binding.etUsrName
            cancel = true
        }

        if (!isUsrNameValid(usrName)) {
            binding.etUsrName.error = getString(R.string.usr_name_required)
            focusView = binding.etUsrName
            cancel = true
        }


        // Check for a valid email address.
        if (TextUtils.isEmpty(emailStr) || !isEmailValid(emailStr)) {
            binding.email.error = getString(R.string.error_invalid_email)
            focusView = binding.email
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // The agreement is checked only after every field is valid; the toast is the only
            // feedback and focus does not move.
            if (!binding.rbServiceItm.isChecked) {
                val needAgree = getString(R.string.need_agree)
                ToastUtil.toastS(needAgree)
                return
            }
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true)

            // The confirmation password is not sent; it only serves the match check above.
            val parMap = HashMap<String, String>()
            parMap.put("email", emailStr)
            parMap.put("username", usrName)
            parMap.put("password", passwordStr)

            VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/register", parMap, object : VolleyCallBack {

                override fun onSuccess(result: String) {
                    // The response can arrive after the fragment has stopped or its view is gone.
                    // In that case the result is dropped, and only the spinner is cleared while the view exists.
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        if (_binding != null) showProgress(false)
                        return
                    }
                    // The TypeToken keeps the generic type, so Gson builds BaseOj inside BaseBean
                    // instead of a raw map.
                    val responseType: Type = object : TypeToken<BaseBean<BaseOj>>() {}.type
                    val bean: BaseBean<BaseOj> = gson.fromJson(result, responseType)
                    handleResponse(bean)
                }

                // Same lifecycle guard as onSuccess; handleError repeats it because other callers
                // may reach that method too.
                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                        if (_binding != null) showProgress(false)
                        return
                    }
                    handleError(error)
                }
            })

        }
    }

    private fun handleResponse(bean: BaseBean<BaseOj>) {
        // Any locale other than "en" shows `message`; the snackbar appears on both success and
        // failure.
        showProgress(false)
        if (CommUtil.getSystemLocale() == "en") {
            SnackbarUtils.Short(binding.root, bean.message_en)
        } else {
            SnackbarUtils.Short(binding.root, bean.message)
        }
        // On failure the form stays visible for correction. Only a MainActivity host navigates,
        // and BlankActivity hosts just show the snackbar.
        if (bean.result) {
            if (mContext is MainActivity){
                if (from == -1) {
                    (mContext as MainActivity).navBack()
                } else {
                    (mContext as MainActivity).toFrg(from)
                }
            }

        }
    }


    /**
     * The error is passed to the base class and logged even when the fragment isn't visible; the
     * spinner reset and the toast, which shows the exception's toString(), happen only while the
     * fragment is started or resumed.
     */
    override fun handleError(error: Throwable) {
        super.handleError(error)
        LogUtil.e(TAG!!,error.toString())
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        showProgress(false)
        ToastUtil.toastS(error.toString())
    }

    private fun isPasswordValid(password: String): Boolean {
        // Only the length counts, and it must be at least 6; the content is not checked.
        return password.length > 5
    }

    private fun isEmailValid(email: String): Boolean {
        return Regex("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matches(email)
    }

    private fun isUsrNameValid(usrNa: String): Boolean {
        // The name must be at least 3 characters of ASCII letters or digits: "ab1" passes, while
        // "ab" and "ab_1" fail.
        if (usrNa.length < 3) {
            return false
        }
        return Regex("[a-zA-Z0-9]+").matches(usrNa)
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private fun showProgress(show: Boolean) {

        // Visibility is set at once and the alpha fades over 200 ms. The end listener sets
        // visibility again, but only through _binding and only while the fragment is at least
        // CREATED, so it never touches a destroyed view. setListener replaces the animator's
        // earlier listener, so repeated calls don't stack.
        try {
            binding.loginForm.visibility = if (show) View.GONE else View.VISIBLE
            val viewPropertyAnimator: ViewPropertyAnimator? = binding.loginForm.animate()
            viewPropertyAnimator?.setDuration(200)?.alpha(if (show) 0F else 1F)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
                        return
                    }
                    _binding?.loginForm?.visibility = if (show) View.GONE else View.VISIBLE
                }
            })

            binding.loginProgress.visibility = if (show) View.VISIBLE else View.GONE
            val viewPropertyAnimator2: ViewPropertyAnimator? = binding.loginProgress.animate()
            viewPropertyAnimator2?.setDuration(200)?.alpha(if (show) 1F else 0F)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED) {
                        return
                    }
                    _binding?.loginProgress?.visibility = if (show) View.VISIBLE else View.GONE
                }
            })

        } catch (e: Exception) {
            // Fallback that sets visibility without animation, and only while the fragment is
            // started or resumed.
            if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }
            binding.loginProgress.visibility = if (show) View.VISIBLE else View.GONE
            binding.loginForm.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    /**
     * Intentionally empty: this page handles no commands.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }
}
