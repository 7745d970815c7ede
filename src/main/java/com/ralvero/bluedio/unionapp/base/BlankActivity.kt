/*
 * Hosts one fragment chosen by the integer "page" intent extra, under a toolbar whose back arrow
 * hides the keyboard and finishes the activity. onCreate first removes any fragments with the
 * known tags, then inits builds the chosen fragment and adds it under its tag. A recreated
 * activity therefore ends with one fragment, not a restored copy plus a new one. The kept fragment
 * reference also decides key handling, and a permission callback records in a flag whether a
 * result was denied.
 */
package com.ralvero.bluedio.unionapp.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.chats.ServiceChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityBlankBinding
import com.ralvero.bluedio.unionapp.forum.CommentFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.loginreg.LoginFragment
import com.ralvero.bluedio.unionapp.loginreg.RegisterFragment
import com.ralvero.bluedio.unionapp.loginreg.ServiceItemFragment
import com.ralvero.bluedio.unionapp.loginreg.VipPayFragment
import com.ralvero.bluedio.unionapp.manulf.ManulFragment
import com.ralvero.bluedio.unionapp.setting.FileManagerFragment
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class BlankActivity : AppCompatActivity() {
    /**
     * Set by onRequestPermissionsResult for request code 222: true after a denied result, false
     * after a granted one.
     */
    var isDoGranted = false
    private lateinit var binding: ActivityBlankBinding
    /**
     * Tag under which frg is added. It must match one of the tags rmFragment looks up, or a
     * restored copy is not removed on recreation.
     */
    var tagFragmet: String = ""
    /**
     * Fragment chosen by inits. onKeyDown reads it and may run before it is assigned.
     */
    lateinit var frg: Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before inits so that fragments restored by the FragmentManager after recreation are
        // removed before the new one is added.
        rmFragment()
        inits()
    }


    fun inits() {
        val intent = intent
        // A missing extra reads as 0 and opens the manual page. That is the same fragment as the
        // else branch, but only case 0 sets a toolbar title.
        when (intent.getIntExtra("page", 0)) {
            0 -> {
                binding.toolBar.setTitle(getString(R.string.manual))
                frg = ManulFragment.newInstance()
                tagFragmet = "ManulFragment"
            }
            1 -> {
                binding.toolBar.setTitle(getString(R.string.file_mg))
                frg = FileManagerFragment.newInstance()
                tagFragmet = "FileManagerFragment"
            }
            2 -> {
                val bd = intent.getBundleExtra("homebean")
                val hb:HomeBean? = bd?.getParcelable("homebean")
                // Requires both the homebean bundle and its parcelable. If either is missing, !!
                // throws NullPointerException.
                binding.toolBar.setTitle(hb!!.musicname)
                frg = MusicPlayFragment.newInstance(hb)
                tagFragmet = "MusicPlayFragment"
            }
            3 -> {
                binding.toolBar.setTitle(getString(R.string.login))
                frg = LoginFragment.newInstance()
                tagFragmet = "loginFragment"
            }
            4 -> {
                binding.toolBar.setTitle(getString(R.string.action_register))
                frg = RegisterFragment.newInstance()
                tagFragmet = "RegisterFragment"
            }
            5 -> {
                binding.toolBar.setTitle(getString(R.string.vip_member))
                frg = VipPayFragment.newInstance()
                tagFragmet = "VipPayFragment"
            }
            6 -> {
                binding.toolBar.setTitle(getString(R.string.chat_with_service))
                frg = ServiceChatFragment.newInstance()
                tagFragmet = "ServiceChatFragment"
            }
            7 -> {
                binding.toolBar.setTitle(getString(R.string.service_item))
                frg = ServiceItemFragment.newInstance()
                tagFragmet = "ServiceItemFragment"
            }
            8 -> {
                val bd = intent.getBundleExtra("forumlsbean")
                // Unlike case 2, a missing forum bean is passed to the fragment as null.
                val fl:ForumlsBean? = bd?.getParcelable("forumlsbean")
                binding.toolBar.setTitle(getString(R.string.bluedio_commu))
                frg = CommentFragment.newInstance(fl)
                tagFragmet = "CommentFragment"
            }
            else -> {
                frg = ManulFragment.newInstance()
                tagFragmet = "ManulFragment"
            }
        }
        // Adds into R.id.frame under tagFragmet so rmFragment can find it by that tag after
        // recreation.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame, frg, tagFragmet)
            .show(frg)
            .commit()
        setSupportActionBar(binding.toolBar)
        // The toolbar's navigation arrow goes through back, which hides the keyboard before
        // finishing.
        binding.toolBar.setNavigationOnClickListener { view: View? -> back() }
    }

    fun back() {
        CommonUtil.hideKeyboard(this)
        finish()
    }


    /**
     * Puts the removal of every tag inits may use into one transaction. Tags with no fragment are
     * skipped, so a first launch commits an empty transaction. commitAllowingStateLoss lets the
     * commit go through even after state has been saved.
     */
    private fun rmFragment() {
        val f = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag("ManulFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("FileManagerFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("loginFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("MusicPlayFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("RegisterFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("VipPayFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("ServiceChatFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("ServiceItemFragment")
        if (fragment != null) f.remove(fragment)
         fragment = supportFragmentManager.findFragmentByTag("CommentFragment")
        if (fragment != null) f.remove(fragment)
        f.commitAllowingStateLoss()
    }

    /**
     * The try/catch hands the key to the default handling if reading frg throws, for example when
     * it is not yet assigned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        try {
            if (this.frg is MusicPlayFragment) {
                // Swallow play/pause keys while the music player is shown
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            return super.onKeyDown(keyCode, event)
        } catch (e: Exception) {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 222 is handled; results for other codes are ignored.
        if (requestCode == 222) {
            // An empty results array leaves isDoGranted unchanged.
            if (grantResults.size > 0) {
                // Each result overwrites isDoGranted, so the last permission decides the final
                // value, while every denied one still shows a snackbar. Example: results DENIED
                // then GRANTED show one snackbar and leave the flag false.
                for (i in grantResults.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isDoGranted = false
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                        SnackbarUtils.Short(binding.frame,"Sorry,READ_EXTERNAL_STORAGE is Requessed")
                        isDoGranted = true
                    }
                }
            }
        }
    }



}
