package com.ralvero.bluedio.unionapp.androidapp

import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.util.TypedValue
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.ChatNewsBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.bean.ShopDetail
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.ChargeTrafficFragment
import com.ralvero.bluedio.unionapp.chats.Chat2BlackFragment
import com.ralvero.bluedio.unionapp.chats.ChatApplySendFragment
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ChatFridApplyFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupAddManFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupCreateFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupLsFragment
import com.ralvero.bluedio.unionapp.chats.ChatNewsFragment
import com.ralvero.bluedio.unionapp.chats.ChatPerInfoFragment
import com.ralvero.bluedio.unionapp.chats.ChatRecoPerInfoFragment
import com.ralvero.bluedio.unionapp.chats.ChatUsrInfFragment
import com.ralvero.bluedio.unionapp.chats.CloudChargeFragment
import com.ralvero.bluedio.unionapp.chats.FriendLsFragment
import com.ralvero.bluedio.unionapp.chats.GpAnnoucFragment
import com.ralvero.bluedio.unionapp.chats.GpChatFragment
import com.ralvero.bluedio.unionapp.chats.GpEditFragment
import com.ralvero.bluedio.unionapp.chats.GpFileAddFragment
import com.ralvero.bluedio.unionapp.chats.GpFileLsFragment
import com.ralvero.bluedio.unionapp.chats.GpInfoFragment
import com.ralvero.bluedio.unionapp.chats.GpNameFragment
import com.ralvero.bluedio.unionapp.chats.GpNewAddFragment
import com.ralvero.bluedio.unionapp.chats.MyColleFragment
import com.ralvero.bluedio.unionapp.chats.SearchGroupChatFragment
import com.ralvero.bluedio.unionapp.chats.ServiceChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiMainFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUp1Fragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUpFragment
import com.ralvero.bluedio.unionapp.emojiss.MyEmojiFragment
import com.ralvero.bluedio.unionapp.eq.EqFragment
import com.ralvero.bluedio.unionapp.forum.CommentFragment
import com.ralvero.bluedio.unionapp.forum.PostFragment
import com.ralvero.bluedio.unionapp.forum.PosterFragment
import com.ralvero.bluedio.unionapp.forum.SearchFragment
import com.ralvero.bluedio.unionapp.forum.TopicFragment
import com.ralvero.bluedio.unionapp.home.MainFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayFragment
import com.ralvero.bluedio.unionapp.home.MusicPlayOfflineFragment
import com.ralvero.bluedio.unionapp.home.VdPlayFragment
import com.ralvero.bluedio.unionapp.loginreg.BalancePayFragment
import com.ralvero.bluedio.unionapp.loginreg.FriendCircleFragment
import com.ralvero.bluedio.unionapp.loginreg.LoginFragment
import com.ralvero.bluedio.unionapp.loginreg.PerCastratioiFragment
import com.ralvero.bluedio.unionapp.loginreg.PerSetFragment
import com.ralvero.bluedio.unionapp.loginreg.PersonDetailFragment
import com.ralvero.bluedio.unionapp.loginreg.PersonHomeFragment
import com.ralvero.bluedio.unionapp.loginreg.RegisterFragment
import com.ralvero.bluedio.unionapp.loginreg.ServiceItemFragment
import com.ralvero.bluedio.unionapp.loginreg.VipPayFragment
import com.ralvero.bluedio.unionapp.manulf.ManulFragment
import com.ralvero.bluedio.unionapp.music.ManMusicFragment
import com.ralvero.bluedio.unionapp.music.MuscUplFragment
import com.ralvero.bluedio.unionapp.music.MyEarnMainFragment
import com.ralvero.bluedio.unionapp.music.MyMusicFragment
import com.ralvero.bluedio.unionapp.myCloud.CloudFolderFragment
import com.ralvero.bluedio.unionapp.myCloud.ManCloudFragment
import com.ralvero.bluedio.unionapp.myCloud.MyCloudFragment
import com.ralvero.bluedio.unionapp.myShop.AddrEdtFragment
import com.ralvero.bluedio.unionapp.myShop.ShopCartFragment
import com.ralvero.bluedio.unionapp.myShop.ShopCartOdCmpFragment
import com.ralvero.bluedio.unionapp.myShop.ShopDetailFragment
import com.ralvero.bluedio.unionapp.mySport.SportBodyStaticFragment
import com.ralvero.bluedio.unionapp.mySport.SportCountrySelectFragment
import com.ralvero.bluedio.unionapp.mySport.SportHistoryFragment
import com.ralvero.bluedio.unionapp.mySport.SportHistyDetFragment
import com.ralvero.bluedio.unionapp.mySport.SportMainFragment
import com.ralvero.bluedio.unionapp.mySport.SportPerInfoFragment
import com.ralvero.bluedio.unionapp.mySport.SportPerSetFragment
import com.ralvero.bluedio.unionapp.page.BurnInFragmentOne
import com.ralvero.bluedio.unionapp.page.ConnDevFragment
import com.ralvero.bluedio.unionapp.page.SmartVoiceFrg
import com.ralvero.bluedio.unionapp.page.SongListFrg
import com.ralvero.bluedio.unionapp.setting.FileManagerFragment
import com.ralvero.bluedio.unionapp.setting.SettingsFrg
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.wallpapers.MyWallpaperFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpagerBuyFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperBuyLsFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperMainFragment
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperUploadFragment
import java.util.ArrayList
import java.util.LinkedList

class MainActivity : BaseAc(), View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    lateinit var binding: ActivityMainBinding
    private var burnTye = 0
    private var emojBean: EmojBean? = null
    private var forumlsBean: ForumlsBean? = null
    private var frg: Fragment? = null
    private var gp: Group? = null
    private var homeBean: HomeBean? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var obF: Any? = null
    private var shopDetsItm: ArrayList<ShopDetail.ShopDetailItem>? = null
    private var shopDi: ShopDetail.ShopDetailItem? = null
    private var solo = 0
    private var toUsr: User? = null
    private val linkedList = LinkedList<Int>()
    private val sy = ValueAnimator()
    private var tagFragmet: String? = null
    private var toWF = 0
    private var from = 0

    /**
     * Opens the fragment for the given page number in the frame.
     *
     * @param pages the page to open
     * @param ob the data handed to the page
     * @param fromW the page this one was opened from, -1 for none
     */
    fun toFrg(pages: Int, ob: Any?, fromW: Int) {
        // `solo` goes back to 0 on every call. Only the group file page (39) sets it to 99.
        solo = 0
        // The keyboard is hidden before the page changes.
        CommonUtil.hideKeyboard(this)
        // Page 2 with no HomeBean in `ob` and none stored from an earlier call shows a message and
        // returns before any state changes. Coming from page 11 skips this early return; the page
        // 2 branch below repeats the null check, but only after the history and stored values have
        // been updated.
        if (pages == 2 && (ob == null || ob !is HomeBean)) {
            if (homeBean == null && fromW != 11) {
                SnackbarUtils.Short(binding.root, getString(R.string.select_music))
                return
            }
        }
        // Any running animation on `sy` is stopped before the new page opens.
        sy.cancel()
        toWF = pages

        // Records the page this one was opened from. Nothing is recorded when `fromW` is -1, and
        // the entry is added even when the login redirect applies.
        if (fromW != -1) linkedList.add(fromW)
        this.from = fromW
        val isLogin = PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        // Pages 18 to 33 and 37 to 40 need a login. Without one, the login page (3) opens instead,
        // and `from` holds the page that was asked for. `pages` keeps the requested number, so the
        // checks on 37 and 38 further down still see it.
        if (!isLogin) { // pages that need a login open the login page instead
            when(pages) {
                in 18..33, in 37..40 -> {
                    toWF = 3
                    this.from = pages
                }
            }
        }
        // All secondary nav bars are hidden on every call. No branch below shows them again.
        binding.lnSecNav.visibility = View.GONE
        binding.lnSecNavF.visibility = View.GONE
        binding.lnSecChat.visibility = View.GONE
        // Each typed `ob` is stored before the branch runs, so this call uses it. Later calls that
        // pass no object fall back to the stored one (for example `toUsr` on page 30, `shopDi` on
        // page 53, `emojBean` on page 80).
        if (ob is HomeBean) {
            homeBean=ob
        }
        else if(ob is ForumlsBean){
            forumlsBean=ob
         }
         else if(ob is Group){
             // A Group passed to the news page (37) or the announcement page (38) does not replace
             // the stored group. Pages 18, 24, 25, 28 and 29 read that stored group.
             if(pages!=38&&pages!=37) gp=ob
         }
        else if(ob is User){
            toUsr=ob
        }else if(ob is ShopDetail.ShopDetailItem){
            shopDi=ob
        } else if(ob is EmojBean){
            emojBean=ob
        }
        // The toolbar is shown by default. Pages 15, 16, 17, 19, 34, 35, 36, 52, 68 and 82 hide it
        // again in their branch.
        binding.toolBar.visibility= View.VISIBLE
        // This runs before the new fragment is created and added below.
        rmFragment()
        val actionBar = supportActionBar
        actionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // `obF` skips pages 37 and 38 for the same reason as the stored group above.
        if(pages!=38&&pages!=37)obF=ob
         // The fragment frame replaces the pager and the bottom navigation while a page is open.
         binding.frame.visibility= View.VISIBLE
        binding.viewPager2.visibility= View.GONE
        binding.bnv.visibility= View.GONE
        // The title size goes back to 16 sp each time. Pages 1, 3, 4 and 14 raise it to 20 sp.
        binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // The branch follows `toWF`, not `pages`, so a redirect to the login page takes effect
        // here.
        when (toWF) {
            0 -> {
                binding.toolbarTitle.text= getString(R.string.manual)
                frg = ManulFragment.newInstance()
                tagFragmet= "ManulFragment"
            }
            1 -> {
                binding.toolbarTitle.text= getString(R.string.file_mg)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = FileManagerFragment.newInstance()
                tagFragmet= "FileManagerFragment"
            }
            2 -> {
                // The player is created on first use so the music page has one to control.
                if(mMediaPlayer==null) {
                    initMd()
                }
                if(homeBean==null){
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.select_music))
                    return
                }
                else{
                    // Burning stops and its type goes back to 0 before music playback starts.
                    stopBurn()
                    burnTye=0
                    binding.toolbarTitle.text= homeBean?.musicname
                    frg = MusicPlayFragment.newInstance(homeBean!!)
                    tagFragmet="MusicPlayFragment"
                }
            }
            3 -> {
                binding.toolbarTitle.text= getString(R.string.login)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = LoginFragment.newInstance()
                tagFragmet= "loginFragment"
            }
            4 -> {
                binding.toolbarTitle.text= getString(R.string.action_register)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = RegisterFragment.newInstance()
                tagFragmet= "RegisterFragment"
            }
            5 -> {
                binding.toolbarTitle.text= getString(R.string.vip_member)
                frg = VipPayFragment.newInstance()
                tagFragmet= "VipPayFragment"
            }

            6 -> {
                binding.toolbarTitle.text= getString(R.string.chat_with_service)
                frg = ServiceChatFragment.newInstance()
                tagFragmet= "ServiceChatFragment"
            }
            7 -> {
                binding.toolbarTitle.text= getString(R.string.service_item)
                frg = ServiceItemFragment.newInstance()
                 tagFragmet= "ServiceItemFragment"
            }

            8 -> {
                if(forumlsBean==null) return
                binding.toolbarTitle.text= getString(R.string.bluedio_commu)
                frg = CommentFragment.newInstance(forumlsBean)
                tagFragmet= "CommentFragment"
            }

            9 -> {
                binding.toolbarTitle.text= getString(R.string.forum)
                frg = TopicFragment.newInstance()
                tagFragmet= "TopicFragment"
            }

            10 -> {
                binding.toolbarTitle.text= getString(R.string.ai)
                frg = SmartVoiceFrg.newInstance()
                tagFragmet= "SmartVoiceFrg"
            }
            11 -> {
                binding.toolbarTitle.text= getString(R.string.burn)
                 // A Boolean `ob` goes straight to the fragment. Any other value opens it with
                 // true and makes sure the player exists.
                 frg =if(ob is Boolean)
                     BurnInFragmentOne.newInstance(ob)
                 else {
                     if(mMediaPlayer==null) {
                         initMd()
                     }
                     BurnInFragmentOne.newInstance(true)
                 }

                reqBurnRecord()
                tagFragmet= "BurnInFragmentOne"
            }
            12 -> {
                binding.toolbarTitle.text= getString(R.string.bal_charge)
                // `ob` goes in as text. A null `ob` becomes the string "null".
                frg = BalancePayFragment.newInstance(ob.toString())
                tagFragmet= "BalancePayFragment"
            }
            13 -> {
                if(mMediaPlayer==null) {
                    initMd()
                }
                if(homeBean==null){
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.select_music))
                    return
                }
                else{
                    stopBurn()
                    burnTye=0
                    binding.toolbarTitle.text= homeBean?.musicname
                    frg = MusicPlayOfflineFragment.newInstance(homeBean!!)
                    tagFragmet="MusicPlayOfflineFragment"
                }
            }
            14 -> {
                binding.toolbarTitle.text= getString(R.string.sett)
                binding.toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                frg = SettingsFrg.newInstance()
                tagFragmet= "SettingsFrg"
            }

            15 -> {
                binding.toolBar.visibility=View.GONE
                // `ob` must be a Long or null.
                val topicId = ob as Long?
                frg = PostFragment.newInstance(topicId)
                tagFragmet= "PostFragment"
            }

            16 -> {
                binding.toolBar.visibility=View.GONE
                frg = SearchFragment.newInstance()
                tagFragmet= "SearchFragment"
            }

            17 -> {
                binding. toolBar.visibility=View.GONE
                frg = MainFragment.newInstance()
                 (frg as MainFragment).reqBal()
                 tagFragmet= "MainFragment"
            }

            18 -> {
                binding.toolbarTitle.text= gp?.name+"-"+getString(R.string.black_ls)
                frg = ChatFridApplyFragment.newInstance(gp)
                tagFragmet= "ChatFridApplyFragment"
            }

            19 -> {
                binding.toolBar.visibility=View.GONE
                frg = SearchGroupChatFragment.newInstance(1,null)
                tagFragmet= "SearchGroupChatFragment"
            }

            20 -> {
                // The first argument is 0 for a friend request, which passes the user id. It is 1
                // for a group request, which passes the group id.
                if (ob is User) {
                    frg = ChatApplySendFragment.newInstance(0, ob.id!!)
                    binding.toolbarTitle.text= getString(R.string.frid_apply)
                    tagFragmet= "ChatApplySendFragment"
                } else if (ob is Group) {
                    binding.toolbarTitle.text= getString(R.string.gp_apply)
                    frg = ChatApplySendFragment.newInstance(1, ob.group_id!!)
                    tagFragmet= "ChatApplySendFragment"
                }
            }
            21 -> {
                binding.toolbarTitle.text= getString(R.string.offic_gp)
                frg = ChatGroupLsFragment.newInstance(1)
                tagFragmet= "ChatGroupLsFragment"
            }
            22 -> {
                binding.toolbarTitle.text= getString(R.string.create_group)
                frg = ChatGroupCreateFragment.newInstance()
                tagFragmet= "ChatGroupCreateFragment"
            }

            23 -> {
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                frg = ChatGroupAddManFragment.newInstance(ob as String)
                tagFragmet= "ChatGroupAddManFragment"
            }
            24 -> {
                // With no stored group, the history is cleared and `navBack()` runs. No fragment
                // is added.
                if(gp==null){
                    linkedList.clear()
                    navBack()
                    return
                }
                binding.toolbarTitle.text= gp?.name
                frg = GpChatFragment.newInstance(gp!!)
                tagFragmet="GpChatFragment"
            }
            25 -> {
                binding.toolbarTitle.text= gp?.name+" "+getString(R.string.info)
                frg = GpInfoFragment.newInstance(gp!!)
                tagFragmet= "GpInfoFragment"
            }
            26 -> {
                val usr = ob as User
                binding.toolbarTitle.text= usr.nick+" "+getString(R.string.info)
                frg = ChatUsrInfFragment.newInstance(usr)
                tagFragmet= "ChatUsrInfFragment"
            }

            27 -> {
                binding.toolbarTitle.text= getString(R.string.to_black)
                val usr = ob as User
                frg = Chat2BlackFragment.newInstance(usr.type, usr)
                tagFragmet= "Chat2BlackFragment"
            }

            28 -> {
                binding.toolbarTitle.text= getString(R.string.complain)
                frg = GpAnnoucFragment.newInstance(gp)
                tagFragmet= "GpAnnoucFragment"
            }
            29 -> {
                binding.toolbarTitle.text= getString(R.string.modify_gp_name)
                frg = GpNameFragment.newInstance(gp!!)
                tagFragmet= "GpNameFragment"
            }
            30 -> {
                // Without a User in `ob`, the chat opens with the user stored by an earlier call.
                if(ob is User){
                    binding.toolbarTitle.text=  ob.nick
                    frg = ChatFragment.newInstance(ob)
                }else{
                    binding.toolbarTitle.text=  toUsr?.nick
                    frg = ChatFragment.newInstance(toUsr!!)
                }
                tagFragmet="ChatFragment"
            }

            31 -> {
                binding.toolbarTitle.text= getString(R.string.friendls)
                frg = FriendLsFragment.newInstance()
                tagFragmet="FriendLsFragment"
            }

            32 -> {
                binding.toolbarTitle.text= getString(R.string.my_groups)
                frg = ChatGroupLsFragment.newInstance(0)
                tagFragmet= "ChatGroupLsFragment"
            }

            33 -> {
                binding.toolbarTitle.text= getString(R.string.new_frid)
                // Passing null here opens the same fragment as page 18, but without a group.
                frg = ChatFridApplyFragment.newInstance(null)
                tagFragmet= "ChatFridApplyFragment"
            }
            34 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.select_frid)
                frg = SearchGroupChatFragment.newInstance(0,null)
                tagFragmet= "SearchGroupChatFragment"
            }
            35 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                // 35 and 36 open the same search fragment with mode 0 or 2. Both need a String in
                // `ob`.
                frg = SearchGroupChatFragment.newInstance(0,ob as String)
                tagFragmet= "SearchGroupChatFragment"
            }
            36 -> {
                binding.toolBar.visibility=View.GONE
                binding.toolbarTitle.text= getString(R.string.gp_add_man)
                frg = SearchGroupChatFragment.newInstance(2,ob as String)
                tagFragmet= "SearchGroupChatFragment"
            }
            37 -> {
                binding.toolbarTitle.text= getString(R.string.group_news)
                frg = ChatNewsFragment.newInstance(ob as ArrayList<ChatNewsBean>)
                tagFragmet= "ChatNewsFragment"
            }
            38 -> {
                binding.toolbarTitle.text=
                    if(ob!=null&&(ob as Group).annoucement!=null)
                      getString(R.string.modify_gp_annouce)
                    else  getString(R.string.add_gp_news)
                frg = GpNewAddFragment.newInstance(ob as Group?)
                tagFragmet= "ChatNewsFragment"
            }
            39 -> {
                solo=99
                binding.toolbarTitle.text= getString(R.string.gp_file)
                frg = GpFileLsFragment.newInstance(ob as Group)
                tagFragmet= "GpFileLsFragment"
            }
            40 -> {
                binding.toolbarTitle.text= getString(R.string.add_gp_file)
                frg = GpFileAddFragment.newInstance((ob as Group).group_id!!)
                tagFragmet= "GpFileAddFragment"
            }
            41->{
                if(mMediaPlayer==null) {
                    initMd()
                }
                binding.toolbarTitle.text= getString(R.string.songs)
                frg = SongListFrg.newInstance()
                tagFragmet= "SongListFrg"
            }
            42 -> {
                binding.toolbarTitle.text= getString(R.string.conn_bluedio)
                frg = ConnDevFragment.newInstance()
                tagFragmet= "ConnDevFragment"
            }
            43 -> {
                binding.toolbarTitle.text= getString(R.string.step)
                frg = SportMainFragment.newInstance()
                tagFragmet= "SportMainFragment"
            }
            44 -> {
                binding.toolbarTitle.text= getString(R.string.my_main)
                frg = SportPerInfoFragment.newInstance()
                tagFragmet= "SportPerInfoFragment"
            }
            45 -> {
                binding.toolbarTitle.text= getString(R.string.sport_track)
                frg = SportHistoryFragment.newInstance()
                tagFragmet= "SportHistoryFragment"
            }
            46 -> {
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = SportPerSetFragment.newInstance()
                tagFragmet= "SportPerSetFragment"
            }
            47 -> {
                binding.toolbarTitle.text= getString(R.string.body_statics)
                frg = SportBodyStaticFragment.newInstance()
                tagFragmet= "SportBodyStaticFragment"
            }
            48 -> {
                binding.toolbarTitle.text= getString(R.string.select_countries)
                frg = SportCountrySelectFragment.newInstance()
                tagFragmet= "SportCountrySelectFragment"
            }
            49 -> {
                val his = ob as String
                binding.toolbarTitle.text= his+" "+getString(R.string.sport_detial)
                frg = SportHistyDetFragment.newInstance(his)
                tagFragmet= "SportHistyDetFragment"
            }
            50 -> {
                val yo = ob as HomeRecoBean.HomeYoutube
                binding.toolbarTitle.text= yo.title
                frg = VdPlayFragment.newInstance(yo)
                tagFragmet= "VdPlayFragment"
            }

            51 -> {
                binding.toolbarTitle.text= getString(R.string.my_artic)
                frg = MyMusicFragment.newInstance()
                tagFragmet= "MyMusicFragment"
            }
            52 -> {
                binding.toolBar.visibility=View.GONE
                frg = MuscUplFragment.newInstance(ob as MyMusicBean.MyMusciPer?)
                tagFragmet= "MuscUplFragment"
            }

            53 -> {
                // With no `ob`, the id comes from the item stored by an earlier call.
                frg = if(ob!=null)  ShopDetailFragment.newInstance((ob as ShopDetail.ShopDetailItem).id!!)
                else  ShopDetailFragment.newInstance(shopDi!!.id!!)
                tagFragmet= "ShopDetailFragment"
            }
            54 -> {
                frg = ShopCartFragment.newInstance()
                tagFragmet= "ShopCartFragment"
            }
            55 -> {
                frg =if(ob!=null) {
                    // The list is kept so a later call with null `ob` can reopen the same order.
                    shopDetsItm= ob as ArrayList<ShopDetail.ShopDetailItem>?
                    ShopCartOdCmpFragment.newInstance(ob as ArrayList<ShopDetail.ShopDetailItem>?)
                }
                else  ShopCartOdCmpFragment.newInstance(shopDetsItm!!)
                tagFragmet= "ShopCartOdCmpFragment"
            }
            56 -> {
                binding.toolbarTitle.text= "\u9009\u62e9\u6536\u8d27\u5730\u5740"
                frg = AddrEdtFragment.newInstance()
                tagFragmet= "AddrEdtFragment"
            }
            57 -> {
                binding.toolbarTitle.text= getString(R.string.info)
                frg = ChatPerInfoFragment.newInstance(ob as User)
                tagFragmet= "ChatPerInfoFragment"
            }
            58 -> {
                binding.toolbarTitle.text= getString(R.string.to_frid_per)
                frg = ChatRecoPerInfoFragment.newInstance(ob as User)
                tagFragmet= "ChatRecoPerInfoFragment"
            }
            59 -> {
                binding.toolbarTitle.text= getString(R.string.my_collect)
                frg = MyColleFragment.newInstance(ob)
                tagFragmet= "MyColleFragment"
            }
            64->{
                binding.toolbarTitle.text= getString(R.string.traffic_buy)
                // Any `ob` that is not a VipState opens the fragment with null.
                frg =if(ob is VipState) ChargeTrafficFragment.newInstance(ob)
                else ChargeTrafficFragment.newInstance(null)
                tagFragmet= "ChargeTrafficFragment"
            }
            65->{
                binding.toolbarTitle.text= getString(R.string.storage_buy)
                frg = CloudChargeFragment.newInstance()
                tagFragmet= "CloudChargeFragment"
            }
            66->{
                binding.toolbarTitle.text= getString(R.string.my_earing)
                frg = MyEarnMainFragment.newInstance()
                tagFragmet= "MyEarnMainFragment"
            }
            67->{
                binding.toolbarTitle.text= getString(R.string.frid_circle)
                frg = FriendCircleFragment.newInstance()
                tagFragmet= "FriendCircleFragment"
            }
            68->{
                binding.toolBar.visibility=View.GONE
                frg = WallpaperUploadFragment.newInstance(ob  as EmojBean?)
                 tagFragmet= "WallpaperUploadFragment"
            }
            69->{
                binding.toolbarTitle.text= getString(R.string.wallpaper)
                frg = MyWallpaperFragment.newInstance()
                tagFragmet= "MyWallpaperFragment"
            }
            70->{
                binding.toolbarTitle.text= getString(R.string.emoji_article)
                frg = MyEmojiFragment.newInstance()
                tagFragmet= "MyEmojiFragment"
            }
            71->{
                binding.toolbarTitle.text= getString(R.string.emoji_article)
                frg = EmojiUpFragment.newInstance(ob as EmojBean)
                tagFragmet= "EmojiUpFragment"
            }
            72->{
                binding.toolbarTitle.text= getString(R.string.per_main)
                frg = if(ob is User) PersonHomeFragment.newInstance(ob)
                else PersonHomeFragment.newInstance(toUsr!!)
                tagFragmet= "PersonHomeFragment"
            }
            73->{
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = PerSetFragment.newInstance(ob  as User)
                tagFragmet= "PerSetFragment"
            }
            74->{
                binding.toolbarTitle.text= getString(R.string.per_info)
                frg = PersonDetailFragment.newInstance()
                tagFragmet= "PersonDetailFragment"
            }
            75->{
                binding.toolbarTitle.text= getString(R.string.per_info)
                frg = if(ob is User) PerCastratioiFragment.newInstance(ob)
                else PerCastratioiFragment.newInstance(toUsr!!)
                tagFragmet= "PerCastratioiFragment"
            }
            76->{
                // title shows the alias, or the user name when there is no alias
                if(ob is User){
                    binding.toolbarTitle.text= if(ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.whospost)
                                               else ob.alias+getString(R.string.whospost)
                    frg = PosterFragment.newInstance(ob)
                }
                else{
                    binding.toolbarTitle.text= if(toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.whospost)
                    else toUsr!!.alias+getString(R.string.whospost)
                    frg = PosterFragment.newInstance(toUsr!!)
                }
                tagFragmet= "PosterFragment"
            }
            77->{
                binding.toolbarTitle.text= getString(R.string.my_cloud)
                frg = MyCloudFragment.newInstance()
                tagFragmet= "MyCloudFragment"
            }
            78->{
                val cc=ob as ChatColle
                binding.toolbarTitle.text= cc.colle!!.filegroup
                frg = CloudFolderFragment.newInstance(cc)
                tagFragmet= "CloudFolderFragment"
            }
            79->{
                binding.toolbarTitle.text= getString(R.string.emoji_pack_up)
                frg = EmojiUp1Fragment.newInstance()
                tagFragmet= "EmojiUp1Fragment"
            }
            80->{
                if(ob is EmojBean){
                    binding.toolbarTitle.text= ob.title
                    frg = EmojiDetailFragment.newInstance(ob)
                }
                else{
                    // With no EmojBean in `ob`, the stored one is used and the title is left as it
                    // was.
                    frg = EmojiDetailFragment.newInstance(emojBean)
                }
                tagFragmet= "EmojiDetailFragment"
            }
            81 -> {
                // The shop title is shown when `ob` is null or is a User whose type is 2. A User
                // of any other type gives the alias, or the username when the alias is blank. Any
                // other non-null `ob` uses `toUsr`'s username, unless `toUsr` is null or has type
                // 2.
                binding.toolbarTitle.text=
                    if(  ob != null && (ob !is User || ob.type!=2))
                    {
                        if(ob is User) {
                            if(!ob.alias.isNullOrBlank())  getString(R.string.ones_pack_emoji,ob.alias)
                            else getString(R.string.ones_pack_emoji,ob.username)
                        }
                        else {
                            if( toUsr!=null&&toUsr!!.type!=2)  getString(R.string.ones_pack_emoji,toUsr?.username)
                            else getString(R.string.emojy_shop)
                        }
                    }
                    else getString(R.string.emojy_shop)
                // A null `ob` or any User, including type 2, goes to the fragment as it is. Any
                // other object is replaced by the stored `toUsr`.
                frg = if(ob==null||(ob is User)) EmojiMainFragment.newInstance(ob as User?)
                else  EmojiMainFragment.newInstance(toUsr)
                tagFragmet= "EmojiMainFragment"
            }
            82->{
                binding.toolBar.visibility=View.GONE
                frg=if(ob is User) ManCloudFragment.newInstance(ob)
                else ManCloudFragment.newInstance(toUsr!!)
                 tagFragmet= "ManCloudFragment"
            }
            83->{
                binding.toolbarTitle.text=  if(ob is User) {
                    if( ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.musics)
                    else ob.alias!!+getString(R.string.musics)
                }
                else  {
                    if( toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.musics)
                    else toUsr!!.alias!!+getString(R.string.musics)
                }
                frg = if(ob is User) ManMusicFragment.newInstance(ob)
                else ManMusicFragment.newInstance(toUsr!!)
                tagFragmet= "ManMusicFragment"
            }
            84->{
                if(ob is EmojBean){
                    binding.toolbarTitle.text= ob.title
                    frg = WallpagerBuyFragment.newInstance(ob)
                }
                else{
                    // Without an EmojBean in `ob`, one stored by an earlier call is required.
                    binding.toolbarTitle.text= emojBean!!.title
                    frg = WallpagerBuyFragment.newInstance(emojBean!!)
                }
                tagFragmet= "WallpagerBuyFragment"
            }
            85->{
                binding.toolbarTitle.text= getString(R.string.sett)
                frg = WallpaperBuyLsFragment.newInstance()
                tagFragmet= "WallpaperBuyLsFragment"
            }
            86->{
                 binding.toolbarTitle.text=  if(ob is User) {
                    if( ob.alias==null||ob.alias!!.isBlank()) ob.username+getString(R.string.wallpaper)
                    else ob.alias!!+getString(R.string.wallpaper)
                }
                else  {
                    if( toUsr!!.alias==null||toUsr!!.alias!!.isBlank()) toUsr!!.username+getString(R.string.wallpaper)
                    else toUsr!!.alias!!+getString(R.string.wallpaper)
                }
                frg = if(ob is User) WallpaperMainFragment.newInstance(ob)
                else WallpaperMainFragment.newInstance(toUsr!!)
                tagFragmet= "WallpaperMainFragment"
            }
            87->{
                 binding.toolbarTitle.text=getString(R.string.gp_edit)
                frg=GpEditFragment.newInstance()
                tagFragmet= "GpEditFragment"
            }

            88->{
                 binding.toolbarTitle.text=getString(R.string.eq)
                // The player must already exist. Only pages 2, 11, 13 and 41 create it through
                // `initMd()`. Its audio session id ties the fragment to that player's output.
                frg=EqFragment.newInstance(mMediaPlayer!!.audioSessionId)
                tagFragmet= "EqFragment"
            }
        }
        // a fragment not attached to this activity is removed first
        val activity = frg?.activity
        // If the fragment already belongs to another activity, it is removed first so it can be
        // added to this one.
        if (activity == null || activity != this) {
            if (frg?.isAdded == true) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(frg!!).commitAllowingStateLoss()
            }
        }
        // add the fragment to the frame and show it
        frg?.run {
            // The fragment is added to the frame under `tagFragmet`. State loss is accepted so the
            // commit does not throw after the activity's state has been saved.
            val beginTransaction = supportFragmentManager.beginTransaction().add(
                R.id.frame, this,
                tagFragmet
            )
            beginTransaction.show(getFrg()!!).commitAllowingStateLoss()
        }
    }
}
