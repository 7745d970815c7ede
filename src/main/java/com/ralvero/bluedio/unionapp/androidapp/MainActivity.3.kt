package com.ralvero.bluedio.unionapp.androidapp

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.PageAdapter
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.home.MainRecommFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.loginreg.PerInfoFragment
import com.ralvero.bluedio.unionapp.ui.Shimmer
import com.ralvero.bluedio.unionapp.util.CommonUtil

/**
 * Hosts the main pager and bottom navigation, and maps each page to its menu item, highlighted
 * label and sub-navigation row.
 */
class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {
    lateinit var binding: ActivityMainBinding

    var prevMenuItem: MenuItem? = null


    var frg: Fragment? = null

    private val shimmer = Shimmer()

    fun init() {
        rmFragment()


        actionBar?.setDisplayHomeAsUpEnabled(true)
        pageAdapter = PageAdapter(this)

        audioManager = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        binding.viewPager2.adapter = pageAdapter
        binding.bnv.itemIconTintList = null
        // Keeps up to six pages on each side of the current one alive, so switching pages does not
        // rebuild their fragments.
        binding.viewPager2.offscreenPageLimit = 6
        binding.bnv.setOnItemSelectedListener { item ->
            when (item.itemId) {

                R.id.nv_commu -> { //社区
                    // Jumps straight to the forum page without the scroll animation.
                    binding!!.viewPager2.setCurrentItem(4, false)
                    true
                }

                R.id.nv_home -> { //主页
                    SetCurrPage(0)
                    (pageAdapter.getFragment(0) as MainRecommFragment?)?.refVal()
                    true
                }

                R.id.nv_per -> { //我的
                    SetCurrPage(endNum)
                    true
                }
                else -> false
            }
        }


        binding.toolbarTitle.setOnClickListener(View.OnClickListener {
            val item: Int = binding.viewPager2.getCurrentItem()
            // The title acts as a back button: leave the overlay first, otherwise go back one
            // page, and only exit from page 0.
            if (toWF != -1) {
                navBack()
            } else if (item != 0) {
                SetCurrPage(item - 1)
            } else if (item == 0) {
                exitApp()
            }
        })



        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Positions past endNum get no highlighting and no title update.
                if (position > endNum) return
                // A visible progress bar means a download is running, so the user is asked to
                // confirm before leaving.
                if (binding.pbPercent!!.visibility == View.VISIBLE) {
                    val fragment: YesNoDialogFragment = YesNoDialogFragment.newInstance()
                    val ft: FragmentTransaction = supportFragmentManager
                        .beginTransaction()
                    // Any earlier dialog with the same tag is removed first, so only one is ever
                    // shown.
                    val prev = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    // Adding the dialog to the back stack lets the back key dismiss it.
                    ft.addToBackStack(null)
                    fragment.show(ft, "YesNoDialogFragment")
                    fragment.setTxt(getString(R.string.downloading))
                    fragment.setLsn(PageSelectedRsl(fragment, this@MainActivity))
                }
                CommonUtil.hideKeyboard(this@MainActivity)

                // On the first page change no item has been recorded yet, so menu item 0 is
                // unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem?.setChecked(false)
                } else {
                    binding.bnv.menu.getItem(0).setChecked(false)
                }
                // Pages 0–2 belong to menu item 0, pages 3–5 to item 1, and endNum to item 2. A
                // when uses the first branch that matches, so endNum only gets its own branch if
                // it lies outside 0–5.
                when (position) {
                    0, 1, 2 -> {
                        changColr()
                        when (position) {
                            0 -> binding.tvReco.setTextColor(Color.parseColor("#f7a937"))

                            1 -> {
                                binding.tvAllMusc.setTextColor(Color.parseColor("#f7a937"))
                                (pageAdapter.getFragment(1) as MainFragment?)?.reqBal()
                            }

                            2 -> binding.tvMyMusic.setTextColor(Color.parseColor("#f7a937"))
                        }
                        binding.lnSecNav.visibility = View.GONE
                        binding.lnSecChat.visibility = View.GONE
                        binding.lnSecNavF.visibility = View.VISIBLE
                        binding.bnv.menu.getItem(0).setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(0)
                    }

                    3, 4, 5 -> {
                        changColr()
                        // The chat row is hidden for every page in this group and shown again only
                        // on page 3.
                        binding.lnSecChat.visibility = View.GONE
                        when (position) {
                            3 -> {
                                binding.lnSecChat.visibility = View.VISIBLE
                                binding.tvMsg.setExampleColor(Color.parseColor("#f7a937"))
                            }

                            4 -> binding.tvForum.setTextColor(Color.parseColor("#f7a937"))

                            5 -> binding.tvVdLs.setTextColor(Color.parseColor("#f7a937"))
                        }
                        binding.lnSecNav.visibility = View.VISIBLE
                        binding.lnSecNavF.visibility = View.GONE
                        binding.bnv.menu.getItem(1)
                            .setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(1)
                    }

                    endNum -> {
                        binding.lnSecNav.visibility = View.GONE
                        binding.lnSecNavF.visibility = View.GONE
                        binding.lnSecChat.visibility = View.GONE
                        binding.bnv.menu.getItem(2).setChecked(true)
                        prevMenuItem = binding.bnv.menu.getItem(2)
                        (pageAdapter.getFragment(endNum) as PerInfoFragment?)?.loadHead()
                    }
                }

                titleS(position)
            }
        })

        showDialog()




        binding.toolBar.setTitle("")
        setSupportActionBar(binding.toolBar)
        supportActionBar?.run {
            this.setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        binding.toolBar.setNavigationOnClickListener(View.OnClickListener { //设置返回键可用

            // The navigation icon does nothing unless the overlay frame is visible.
            if (binding.frame.getVisibility() == View.VISIBLE)
                // A music page that is still downloading asks for confirmation before going back.
                if (frg is MusicPlayFragment && (frg as MusicPlayFragment).isDown()) {
                    val fragment: YesNoDialogFragment = YesNoDialogFragment.newInstance()
                    val ft: FragmentTransaction = supportFragmentManager
                        .beginTransaction()
                    val prev = supportFragmentManager
                        .findFragmentByTag("YesNoDialogFragment")
                    if (prev != null) {
                        ft.remove(prev)
                    }
                    ft.addToBackStack(null)
                    fragment.show(ft, "YesNoDialogFragment")
                    fragment.setTxt(getString(R.string.downloading))
                    fragment.setLsn(ToolbarBackRsl(fragment, this@MainActivity))
                } else navBack()
        })
        getImgTk("")
        initJob()

        binding.tvForum.setOnClickListener(this@MainActivity)
        binding.tvMsg.setOnClickListener(this@MainActivity)
        binding.tvVdLs.setOnClickListener(this@MainActivity)
        binding.tvReco.setOnClickListener(this@MainActivity)
        binding.tvAllMusc.setOnClickListener(this@MainActivity)
        binding.tvMyMusic.setOnClickListener(this@MainActivity)
        binding.tvAnyGp.setOnClickListener(this@MainActivity)
        binding.tvMyGroup.setOnClickListener(this@MainActivity)
        binding.tvFridCircl.setOnClickListener(this@MainActivity)
        shimmer.start(binding.toolbarTitle)
    }

    fun SetCurrPage(pos: Int) {
        // Uses the default smooth-scroll change, unlike the direct jump to the forum page.
        binding!!.viewPager2.setCurrentItem(pos)
    }

    fun SetToolbatTitleSize(size: Float) {
        binding!!.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun GetToolbar(): Toolbar {
        return binding.toolBar
    }

    fun GetPbPercent(): ProgressBar {
        return binding.pbPercent
    }

    fun GetTvPb(): TextView {
        return binding.tvPb
    }


    companion object {
        /**
         * Stored in the companion object, so a single flag is shared by all instances of the
         * activity.
         */
        private var isFront = true

        fun isFront(): Boolean {
            return isFront
        }

        fun setFront(front: Boolean) {
            isFront = front
        }

        private val MESSAGE_RECEIVED_ACTION = "com.example.messge"

        fun getMESSAGE_RECEIVED_ACTION(): String {
            return MESSAGE_RECEIVED_ACTION
        }
    }

    /**
     * Callback that passes a result of any type, possibly null, back to the activity.
     */
    interface Rsl {
        fun rsl(obj: Any?)
    }
}
