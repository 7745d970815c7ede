/*
 * Hosts the login and register fragments in one frame and shows one at a time. `prepareFragment`
 * fills the fragment list and adds each fragment hidden. `updateFragment` then picks the visible
 * one and sets the toolbar title. The toolbar's back arrow uses `page` to decide what to do: on
 * the login page it closes the activity, and on the register page it returns to login.
 */
package com.ralvero.bluedio.unionapp.loginreg

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.databinding.ActivityBlankBinding

class LoginActivity : BaseAc() {
    private lateinit var binding: ActivityBlankBinding
    private val fragments = ArrayList<Fragment>()
    lateinit var loginFragment: LoginFragment
    lateinit var  registerFragment:RegisterFragment
    /**
     * Written by `updateFragment` before its range check, so an out-of-range position is still
     * stored here.
     */
    var page:Int = 0    //默认0，登录；1，注册
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityBlankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before `updateFragment`, which indexes the list that `prepareFragment` fills.
        prepareFragment();
        updateFragment(0)
        binding.toolBar?.navigationIcon=getDrawable(R.drawable.ic_left)
        binding.toolBar?.setTitleTextColor(Color.parseColor("#3d3d3d"))
        binding.toolBar?.setNavigationOnClickListener {
            // Any page value other than 0 or 1 makes the back arrow do nothing.
            when(page){
                0->{
                    finish()
                }
                1-> {
                    updateFragment(0)
                }
            }
        }
    }
    fun exit() {finish()    }

    private fun prepareFragment() {
        // Fragments are tagged with their class name, so after the activity is recreated the
        // existing instances are found and reused instead of adding duplicates.
        loginFragment = supportFragmentManager.findFragmentByTag(LoginFragment::class.java.name) as? LoginFragment ?: LoginFragment.newInstance()
        registerFragment= supportFragmentManager.findFragmentByTag(RegisterFragment::class.java.name) as? RegisterFragment ?: RegisterFragment.newInstance()
        fragments?.add(loginFragment!!)
        fragments?.add(registerFragment!!)
        for (fragment in fragments) {
            // Each fragment starts hidden, leaving visibility entirely to `updateFragment`.
            if (!fragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.frame, fragment!!, fragment.javaClass.name).hide(fragment).commit()
        }
    }
    fun updateFragment(position: Int) {
        page = position
        // With two fragments, position 2 returns here and leaves the current fragment visible.
        if (position > fragments.size - 1) {
            return
        }
        when(position){
            0-> {
                binding?.toolBar?.title = getString(R.string.action_sign_in)
            }
            1-> {
                binding.toolBar?.title = getString(R.string.action_register)
            }
        }
        // Commits one transaction per fragment. `commitAllowingStateLoss` lets this run even after
        // the activity state is saved.
        for (i in 0 until fragments.size) {
            val transaction2 = supportFragmentManager.beginTransaction()
            val fragment = fragments[i]
            if (i == position) transaction2.show(fragment) else transaction2.hide(fragment)
            transaction2.commitAllowingStateLoss()
        }
    }
}
