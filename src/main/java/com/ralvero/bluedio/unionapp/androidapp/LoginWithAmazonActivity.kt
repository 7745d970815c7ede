/*
 * Signs the user in to and out of Amazon through the shared AlexaManager's authorization manager.
 * onCreate sets the manager's cloud type to 0 and opens the preferences, and then initializeUI
 * styles both buttons and registers a request context. A later login click reports back to that
 * context, whose success callback opens MainActivity and closes this screen. Each resume resumes
 * the request and checks the login state with callbacks that do nothing. Logout clears the stored
 * tokens, resets a preference flag and changes the label.
 */
package com.ralvero.bluedio.unionapp.androidapp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AlexaManager
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.alexa.LoginCallback
import com.ralvero.bluedio.unionapp.alexa.TokenManager
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.databinding.ActivityLoginAmazBinding

class LoginWithAmazonActivity : BaseAc(){
    var profile_info: TextView? = null
    private var mLoginButton: Button? = null
    private lateinit var binding: ActivityLoginAmazBinding
    lateinit var pref: SharedPreferences
    /**
     * Set in onCreate; every later use asserts it with !!, so it must not be reached before
     * onCreate.
     */
    private var alexaManager: AlexaManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginAmazBinding.inflate(layoutInflater)
        setContentView(binding.root)
        alexaManager = AlexaManager.getInstance()
        alexaManager?.cloundType = 0
        // The logout path writes is_first_login into this preferences file.
        pref = MyApp.instance.getSharedPreferences("BluedioAlexa", Context.MODE_PRIVATE)
        initializeUI()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, ahead of isLogin; both need alexaManager from onCreate or the !!
        // throws.
        alexaManager!!.authorizationManager.requestResume()
        // All three callbacks are empty, so the result of this check changes nothing on screen.
        alexaManager!!.authorizationManager.isLogin(this,
            object : LoginCallback {
                override fun success(token: String) {
                }

                override fun error(e: String) {
                }

                override fun fail() {
                }
            })
    }

    private fun initializeUI() {
        // The cast allows null, but the !! below throws if the layout has no such view.
        mLoginButton = findViewById<View>(R.id.login_with_amazon) as Button?
        mLoginButton!!.background = SelectorFactory.newShapeSelector()
            .setDefaultBgColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_green_dark
                )
            )
            .setPressedBgColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_green_light
                )
            )
            .setCornerRadius(30)
            .create()
        // Only the logout success path writes to this view, through !!.
        profile_info = findViewById<View>(R.id.profile_info) as TextView?
        // After a successful authorization, go back to the main screen
        alexaManager!!.authorizationManager.initRequestContext(this,
            object : AuthorizationCallback {
                override fun onSuccess() {
                    startActivity(Intent(this@LoginWithAmazonActivity, MainActivity::class.java))
                    finish()
                }

                override fun onCancel() {}
                override fun onError(error: Exception) {
                }
            })
        mLoginButton!!.setOnClickListener {
            alexaManager!!.authorizationManager.login()
        }

        // Uses the same selector as login with the light and dark colours swapped.
        binding.logout.background = SelectorFactory.newShapeSelector()
            .setDefaultBgColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_green_light
                )
            )
            .setPressedBgColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_green_dark
                )
            )
            .setCornerRadius(30)
            .create()
        binding.logout.setOnClickListener {
            alexaManager!!.authorizationManager.logOut(applicationContext,
                object : AuthorizationCallback {
                    override fun onSuccess() {
                        // Tokens are cleared in the callback itself, before the UI update is
                        // posted.
                        TokenManager.clearTokens(applicationContext)
                        runOnUiThread {
                            runOnUiThread {
                                val editor = pref.edit()
                                // apply() writes asynchronously; the flag is reset to false here
                                // on logout.
                                editor.putBoolean("is_first_login", false)
                                editor.apply()
                                // Only the label changes; the activity stays open after logout.
                                profile_info!!.text = "Please log in"
                            }
                        }
                    }

                    override fun onCancel() {}
                    override fun onError(error: Exception) {
                    }
                })
        }
    }

    /**
     * Any key, not only Back, opens MainActivity and closes this screen; returning true consumes
     * the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        return true
    }
}
