/*
 * Shows the sport ranking screen: three leaderboards (today, region, total) in a tabbed list, the
 * user's own rank, score and title badge, and step, distance, calorie and time totals. onStart
 * calls reqPerInfo, which saves profile fields to preferences and then fires the title, pop
 * message, history, own-rank and today-board requests. Boards are cached in tdSpor, isoSpor and
 * allSpor, filled by HTTP responses in reqRankByType or by socket replies in getCmd, and passed to
 * the adapter only while their tab is selected. onPause empties the caches so the next visit
 * fetches again, and callbacks check the lifecycle state or _binding because responses can arrive
 * after the view is gone.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.ConnBaseBean
import com.ralvero.bluedio.chats.bean.UsrSport
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.ChatDataBase
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.SportHistryBean
import com.ralvero.bluedio.unionapp.bean.SportPerPopBean
import com.ralvero.bluedio.unionapp.bean.SportPerRankBean
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean
import com.ralvero.bluedio.unionapp.bean.SportPerTitleBean
import com.ralvero.bluedio.unionapp.bean.SportRankBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSportPerInfoBinding
import com.ralvero.bluedio.unionapp.dialog.SportRankINameDg
import com.ralvero.bluedio.unionapp.dialog.SportRankIntroDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Relies on members inherited from MyBaseFrg: usrId and usrLogin key every preference entry and
 * request, and init, getCmd, mContext, ac, showDialog and handleError are overridden or called
 * here.
 */
class SportPerInfoFragment : MyBaseFrg() {

    /**
     * Set in onCreateView and nulled in onDestroyView; outside that window the binding getter
     * throws, so asynchronous callbacks check _binding or go through _binding?. first.
     */
    private var _binding: FragmentSportPerInfoBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in init; nullable, so cache hits and replies that arrive before init are skipped
     * through the ?. calls instead of failing.
     */
    var sportRankAdpt: SportRankAdpt? = null

    /**
     * Cache for the total board (tab 2); isoSpor holds the region board (tab 1) and tdSpor today's
     * board (tab 0). Each is cleared and refilled as a whole by a response, never merged.
     */
    val allSpor: ArrayList<UsrSport> = ArrayList()
    val isoSpor: ArrayList<UsrSport> = ArrayList()
    val tdSpor: ArrayList<UsrSport> = ArrayList()

    /**
     * Taken from num of the first entry each time the total board loads; stays at its last value
     * if that board comes back empty.
     */
    var total: Int = 0
    /**
     * Set from the title response in reqTitle and reset to 0.0 when that response reports failure.
     */
    var score: Double = 0.0
    val gson: Gson = Gson()

    companion object {
        // The fragment takes no arguments, so every instance starts with empty caches.
        fun newInstance() = SportPerInfoFragment()
    }

    //67: 榜单数据, 69: 自己的排名
    override fun getCmd(cmd: Int, o: Any?) {
        // Socket replies: cmd 67 carries a board whose kind is given by the code string, cmd 69
        // carries the user's rank as a string. A board is cached even when its tab is hidden, so a
        // later switch to that tab is served by the cache check in reqRankByType.
        when (cmd) {
            67 -> {
                val json: String = o as String
                // The data list is unwrapped with !!, so a reply with a matching code but no data
                // throws here.
                val connBean: ConnBaseBean<List<UsrSport>> = gson.fromJson(json,object : TypeToken<ConnBaseBean<List<UsrSport>>>() {}.type)
                // 10046 fills today's board, 10047 the region board and 10048 the total board; any
                // other code is ignored.
                when (connBean.code) {
                    "10046" -> {
                        tdSpor.clear()
                        tdSpor.addAll(connBean.data!!)
                        // Only the visible tab's list goes to the adapter, so a late reply for
                        // another tab does not replace the list on screen.
                        if(_binding?.tabRank?.selectedTabPosition == 0){
                            sportRankAdpt?.addUsrSport(tdSpor)
                        }
                    }
                    "10047" ->{
                        isoSpor.clear()
                        isoSpor.addAll(connBean.data!!)
                        if(_binding?.tabRank?.selectedTabPosition ==1){
                            sportRankAdpt?.addUsrSport(isoSpor)
                        }
                    }
                    "10048" ->{ //总数
                        allSpor.clear()
                        allSpor.addAll(connBean.data!!)
                        if(allSpor.size>0){
                            total = allSpor[0].num
                        }
                        if(_binding?.tabRank?.selectedTabPosition==2){
                            sportRankAdpt?.addUsrSport(allSpor)
                        }
                    }
                }
            }
            69 -> {
                val json: String = o as String
                val connBean: ConnBaseBean<String> = gson.fromJson(json,object : TypeToken<ConnBaseBean<String>>() {}.type)
                // The reply can arrive after onDestroyView, when binding would throw.
                if (_binding != null) {
                    binding.tvRank?.text = MyApp.instance.getString(R.string.per_rank_no) + " " + connBean.data
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSportPerInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Tab positions 0, 1 and 2 match the type numbers of reqRankByType and the three caches. The
     * tabs are added before the listener, so the automatic selection of the first added tab fires
     * no request; today's board is loaded through reqPerInfo instead.
     */
    override fun init() {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        binding.rcyRank.layoutManager = linearLayoutManager
        sportRankAdpt =
            SportRankAdpt()
        binding.rcyRank.adapter = sportRankAdpt
        binding.tabRank.addTab(binding.tabRank.newTab().setText(getString(R.string.today_ranking)))
        binding.tabRank.addTab(binding.tabRank.newTab().setText(getString(R.string.region_ranking)))
        binding.tabRank.addTab(binding.tabRank.newTab().setText(getString(R.string.total_ranking)))
        // Placeholders until reqRank, reqTitle or a cmd 69 reply fills them.
        binding.tvRank.text = getString(R.string.not_in_compl)
        binding.tvTotalScore.text = getString(R.string.name_score) + " " + "0 " + getString(R.string.points)
        binding.tabRank.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tap: TabLayout.Tab?) {
                if(tap!=null){
                    // Hidden first, so only the region tab, which shows it again, displays the
                    // area label.
                    binding.tvArea.visibility = View.GONE
                    when (tap.position) {
                        0 -> {
                            reqRankByType(0)
                        }
                        1 -> {
                            binding.tvArea.visibility = View.VISIBLE
                            // Region name stored by reqPerInfo under USR_COUNTRT plus the user id;
                            // without it, the device locale's display country is shown.
                            binding.tvArea.text = PreferenceUtil.get(
                                    "sp_usr",
                                    "USR_COUNTRT" + usrId,
                                    Locale.getDefault().displayCountry
                                ).toString()
                            reqRankByType(1)
                        }
                        2 -> {
                            reqRankByType(2)
                        }
                    }
                }

            }
            // Reselecting the current tab does nothing, so it never reloads the board.
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    //连接后的获取榜单
    fun getRank( type: Int) {
        // Socket counterpart of reqRankByType with different numbering: type 1 reads tdSpor, 2
        // isoSpor and 3 allSpor. A non-empty cache is shown and the method returns; otherwise the
        // type is sent as is in a cmd 66 message.
        when (type) {
            1 -> {
                if (tdSpor.size > 0){
                    sportRankAdpt?.addUsrSport(tdSpor)
                    return
                }
            }
            2 -> {
                if (isoSpor.size > 0){
                    sportRankAdpt?.addUsrSport(isoSpor)
                    return
                }
            }
            3 -> {
                if (allSpor.size > 0){
                    sportRankAdpt?.addUsrSport(allSpor)
                    return
                }
            }
        }
        //向服务器拉数据
        val u = UsrSport()
        // The message carries the user id, login name and stored country code, falling back to the
        // device locale's country code.
        u.type = type
        u.userid = usrId
        u.cmd = 66  //命令码
        u.usrname = usrLogin
        u.iso =  PreferenceUtil.get(
            "sp_usr",
            "USR_COUNTRT_CODE" + usrId,
            Locale.getDefault().country
        ).toString()
        // Connects with the token stored under TOKEN when there is no live connection, then sends
        // in the same call.
        if (!ConnectManager.getInstance().isConn){
            ConnectManager.getInstance().connect(usrId,null,usrLogin,PreferenceUtil.get("sp_usr","TOKEN","") as String)
        }
        ConnectManager.getInstance().send(gson.toJson(u))
    }

    //http请求获取排行榜
    fun reqRankByType( type: Int) {
        // HTTP path for a board: type 0 today, 1 region, 2 total, matching the tab positions. A
        // non-empty cache goes straight to the adapter with no request; an empty one (first visit,
        // after onPause or after an empty reply) triggers a GET.
        when (type) {
            0-> {
                if (tdSpor.size > 0){
                    sportRankAdpt?.addUsrSport(tdSpor)
                    return
                }
            }
            1 -> {
                if (isoSpor.size > 0){
                    sportRankAdpt?.addUsrSport(isoSpor)
                    return
                }
            }
            2 -> {
                if (allSpor.size > 0){
                    sportRankAdpt?.addUsrSport(allSpor)
                    return
                }
            }
        }
        // Only the region board (type 1) sends iso, the stored country code or else the device
        // country such as "DE".
        val params = HashMap<String, String>()
        params["type"] = type.toString()
        if (type == 1)
            params["iso"] = PreferenceUtil.get(
                "sp_usr",
                "USR_COUNTRT_CODE" + usrId,
                Locale.getDefault().country
            ).toString()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET, "https://sport.example/api/user/sport/sportrank", params, object :
                VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    // Responses are used only in STARTED, RESUMED or CREATED. CREATED also covers
                    // the time after onDestroyView, so views are reached only through _binding?.
                    // below.
                    when (lifecycle.currentState) {
                        Lifecycle.State.STARTED, Lifecycle.State.RESUMED, Lifecycle.State.CREATED -> {
                            val mSportRankBean: SportRankBean =  gson.fromJson(result, object : TypeToken<SportRankBean?>() {}.type)
                            if (mSportRankBean.result) {
                                // A null items list leaves the cache empty and the adapter
                                // unchanged, so the next selection of this tab requests again.
                                if(mSportRankBean.items == null){
                                    return
                                }
                                // The board is cached whatever tab is selected and shown only if
                                // its tab is still the current one.
                                when(type){
                                    0->{
                                        tdSpor.clear()
                                        tdSpor.addAll(mSportRankBean.items!!)
                                        if(_binding?.tabRank?.selectedTabPosition==0){
                                            sportRankAdpt?.addUsrSport(tdSpor)
                                        }
                                    }
                                    1->{
                                        isoSpor.clear()
                                        isoSpor.addAll(mSportRankBean.items!!)
                                        if(_binding?.tabRank?.selectedTabPosition==1){
                                            sportRankAdpt?.addUsrSport(isoSpor)
                                        }
                                    }
                                    2->{
                                        allSpor.clear()
                                        allSpor.addAll(mSportRankBean.items!!)
                                        // Same rule as the socket path: total follows the first
                                        // entry's num.
                                        if(allSpor.size>0){
                                            total = allSpor[0].num
                                        }
                                        if(_binding?.tabRank?.selectedTabPosition==2){
                                            sportRankAdpt?.addUsrSport(allSpor)
                                        }
                                    }
                                }

                            }
                        }
                        else -> {}
                    }
                }
            })

    }

    /**
     * Emptying the caches makes the next tab selection or reqPerInfo run fetch fresh boards after
     * the fragment comes back.
     */
    override fun onPause() {
        allSpor.clear()
        isoSpor.clear()
        tdSpor.clear()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops any items already in the menu, so only the inflated add item remains.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
        val fMenuItem = menu.findItem(R.id.menu_item_add)
        if (fMenuItem != null) {
            // The add item is reused with the intro icon; selecting it opens the intro dialog
            // below.
            fMenuItem.setIcon(R.drawable.ic_action_intro)
        }
    }

    /**
     * Only the add item is handled here; every other item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add) {
            showDialog(SportRankIntroDg.newInstance(), "SportRankIntroDg")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the fragment becomes visible; with the caches emptied in onPause, the today
     * board is fetched again as well.
     */
    override fun onStart() {
        super.onStart()
        reqPerInfo()
    }

    //更新最新的信息到Preference
    private fun reqPerInfo() {
        // Without a login name nothing is requested, so the board, rank, score and totals keep
        // their defaults.
        if(TextUtils.isEmpty(usrLogin)){
            return
        }
        val params = HashMap<String, String>()
        // The location parameter is CommUtil.systemLocale, the same value reqPop compares with
        // "cn".
        params["location"] = CommUtil.systemLocale
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,"https://sport.example/api/user/sport/body/info",params,object :VolleyCallBack{
            override fun onFail(error: Throwable) {
                handleError(error)
            }
            override fun onSuccess(result: String) {
                val mSportPerStaticBean: SportPerStaticBean = gson.fromJson(result, object : TypeToken<SportPerStaticBean?>() {}.type)
                // Profile fields are stored per user id. USR_COUNTRT is the name shown on the
                // region tab, and USR_ADD_RANK is the flag that req checks before loading history.
                if (mSportPerStaticBean.result){
                    PreferenceUtil.put("sp_usr", "USR_SEX" + usrId,mSportPerStaticBean.item?.gender)
                    PreferenceUtil.put("sp_usr", "USR_WEIGHT" + usrId,mSportPerStaticBean.item?.weight)
                    PreferenceUtil.put("sp_usr", "USR_HEIGHT" + usrId,mSportPerStaticBean.item?.height)
                    PreferenceUtil.put("sp_usr", "USR_STEPSIZE" + usrId,mSportPerStaticBean.item?.length?.toString())
                    PreferenceUtil.put("sp_usr", "USR_COUNTRT" + usrId,mSportPerStaticBean.item?.region)
                    PreferenceUtil.put("sp_usr", "USR_ADD_RANK" + usrId,mSportPerStaticBean.item?.rank)
                    // The age is formatted with CommonUtil.formatToDataTimeNotH only when present.
                    PreferenceUtil.put("sp_usr", "USR_BORN" + usrId, mSportPerStaticBean.item?.age?.let { CommonUtil.formatToDataTimeNotH(it) })
                }
                // The follow-up requests run whether or not result was true, as long as the state
                // is STARTED, RESUMED or CREATED. reqRankByType(0) loads the default tab's board
                // and req with dtype 0 fills the totals.
                when (lifecycle.currentState) {
                    Lifecycle.State.STARTED, Lifecycle.State.RESUMED ,Lifecycle.State.CREATED -> {
                        reqTitle()
                        reqPop()
                        req( CommonUtil.tdYear, 0)
                        reqRank()
                        reqRankByType(0)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Created on first use and then reused, keeping its share callback.
     */
    private var sportRankINameDg : SportRankINameDg? = null

    /**
     * Shows the title dialog only when the title differs from the one stored under
     * USR_SPORT_TITLE, so each new title is announced once per user. The title is stored before
     * the mapping check, so an unrecognised title is recorded but opens no dialog.
     */
    fun showRankDg(title : String?){
        if (PreferenceUtil.get("sp_usr", "USR_SPORT_TITLE" + usrId,"") as String == title)
            return
        if(sportRankINameDg == null) {
            sportRankINameDg = SportRankINameDg.newInstance()
            // Share takes a screenshot of the activity's whole decor view; if CommUtil returns
            // null, nothing is shared.
            sportRankINameDg?.rankNameShare = object :SportRankINameDg.RankNameShare{
                override fun share() {
                    val rootView = requireActivity().window.decorView.rootView
                    val b = CommUtil.takescreenshotOfRootView(rootView)
                    if(b!=null)
                        shareImageandText(b)
                }
            }
        }
        if (title != null) {
            PreferenceUtil.put("sp_usr", "USR_SPORT_TITLE" + usrId,title)
        }
        // Both return null for a null or unknown title, and the dialog opens only when both are
        // present.
        val title1 = getTitle(title)
        val titleDw = getTitleDw(title)
        if(title1 != null && titleDw != null){
            sportRankINameDg?.rank_title = title1
            sportRankINameDg?.rank_title_dw = titleDw
            showDialog(sportRankINameDg!!,"SportRankINameDg")
        }
    }

    /**
     * Sends the screenshot and the share text through the system chooser. If saving the image
     * failed, the intent goes out without EXTRA_STREAM but still with type image/png.
     */
    private fun shareImageandText(bitmap: Bitmap) {
        val uri = getmageToShare(bitmap)
        val intent = Intent(Intent.ACTION_SEND)
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_activity))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sample Sport Share")
        intent.type = "image/png"
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /**
     * Writes the bitmap into an images folder in the app cache, with the current time in the file
     * name so each share gets a new file, and returns a content URI from the FileProvider. Any
     * exception, for example a full disk, returns null.
     */
    private fun getmageToShare(bitmap: Bitmap?): Uri? {
        if (bitmap == null) {
            return null
        }
        val imageFolder = File(requireContext().cacheDir, "images")
        var uri: Uri? = null
        try {
            imageFolder.mkdirs()
            val file = File(imageFolder, "sample_shared_image" + System.currentTimeMillis() + ".png")
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                outputStream.flush()
                outputStream.close()
            }
            // getUriForFile throws for an authority with no matching provider, and the catch then
            // leaves uri null.
            uri = FileProvider.getUriForFile(requireContext(), "com.ralvero.bluedio.unionapp.provider", file)
        } catch (e: Exception) {
        }
        return uri
    }

    //get the ranking pop messages
    fun reqPop() {
        // Fetches ranking messages and passes them to ac: the previous and next gaps, overtakes,
        // the distance to the top, a top-500 notice, and titles won by the user and by others.
        // Every call is skipped while ac is null.
        val param = HashMap<String, String>()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://sport.example/api/sport/person/home/pop",
                param,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        // Errors are reported only while STARTED or RESUMED, so a failure after
                        // onStop stays silent.
                        when (lifecycle.currentState) {
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                               handleError(error)
                            }
                            else -> {}
                        }
                    }

                    override fun onSuccess(result: String) {
                        val mSportPerPopBean: SportPerPopBean = gson.fromJson(result, object : TypeToken<SportPerPopBean?>() {}.type)
                        // A response without item sends no messages at all.
                        if (mSportPerPopBean.item == null) {
                            return
                        }
                        val item = mSportPerPopBean.item
                        if (item!!.previous != null) {
                            if (ac != null) {
                                // The steps of previous and next go between the two halves of each
                                // message string.
                                ac!!.sportPust(getString(R.string.rank_di_pr_1) + " " + mSportPerPopBean.item!!.previous!!.steps + " " + getString(R.string.rank_di_pr_2))
                            }
                        }
                        if (item.next != null) {
                            if (ac != null) {
                                ac!!.sportPustBot(getString(R.string.rank_di_nx_1) + " " + mSportPerPopBean.item!!.next!!.steps + " " + getString(R.string.rank_di_nx_2))
                            }
                        }

                        // One top message per rankChange entry: rank 0 picks the wording in which
                        // that user exceeds you, any other rank the wording in which you exceed
                        // them. The Chinese wording is used only when CommUtil.systemLocale is
                        // "cn".
                        if(item.rankChange!=null){
                            val rankChange = item.rankChange!!
                            if( rankChange.isNotEmpty()) {
                                for (i in rankChange.indices) {
                                    if (rankChange[i].rank == 0) {
                                        if (CommUtil.systemLocale == "cn") {
                                            if (ac != null)
                                                ac!!.sportPustTop("您被"+rankChange[i].username +"超過了 " + rankChange[i].steps + " " + getString(R.string.step_unit))
                                        } else {
                                            if (ac != null)
                                                ac!!.sportPustTop(rankChange[i].username + "'s steps exceeds you " + rankChange[i].steps + " " + getString(R.string.step_unit))
                                        }
                                    } else {
                                        if (CommUtil.systemLocale == "cn") {
                                            if (ac != null)
                                                ac!!.sportPustTop("您超過了"+rankChange[i].username +" " + rankChange[i].steps + " " + getString(R.string.step_unit))
                                        } else {
                                            if (ac != null)
                                                ac!!.sportPustTop("Your steps exceeds "+ rankChange[i].username + " "+ rankChange[i].steps + " " + getString(R.string.step_unit))
                                        }
                                    }
                                }
                            }
                        }
                        if (ac != null) {
                            // Sent whenever item is present, with diffTop between the two string
                            // halves.
                            ac!!.sportPust(getString(R.string.rank_di_tp_1) + " " + mSportPerPopBean.item?.diffTop + " " + getString(R.string.rank_di_tp_2))
                        }
                        if (item.top500) {
                            if (ac != null) {
                                ac!!.sportPustBot(getString(R.string.exceed_500))
                            }
                        }
                        // The user's own new title, named through getTitle; an unknown key leaves
                        // "null" in the text.
                        if(item.sportTitle != null) {
                            if (mSportPerPopBean.item?.sportTitle?.title != null) {
                                if (ac != null) {
                                    ac!!.sportPust(getString(R.string.win_titl) + " " + getTitle(mSportPerPopBean.item?.sportTitle?.title) + getString(
                                            R.string.win_titl_1
                                        )
                                    )
                                }
                            }
                        }
                        // Titles won by other users, one message per entry, each with the username
                        // and the mapped title name.
                        if(item.sportTitleList != null){
                            val sportTitleList = item.sportTitleList!!
                            if( sportTitleList.isNotEmpty()) {
                                for (i in sportTitleList.indices) {
                                    if (ac != null) {
                                        ac!!.sportPust(
                                            sportTitleList[i].username + " " + getString(
                                                R.string.win_titl_3
                                            ) + " " + getTitle(
                                                sportTitleList[i].title
                                            ) + getString(
                                                R.string.win_titl_4
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Fallback for the totals when the history response has no totalData. It reads getSportDatAll
     * for this user on the IO dispatcher and writes the views on the main thread. The scope is not
     * tied to the fragment, so the _binding check after the query keeps a destroyed view from
     * being used.
     */
    private fun fetchSportDataFromDb() {
        CoroutineScope(Dispatchers.Main).launch {
            // Opens the database on ConnectManager the first time it is needed.
            if (ConnectManager.getInstance().mDb == null) {
                ConnectManager.getInstance().mDb = ChatDataBase.getInstance(MyApp.instance.applicationContext)
            }
            val sportDatAll = withContext(Dispatchers.IO) {
                ConnectManager.getInstance().mDb?.sportDataDao()?.getSportDatAll(usrId)
            }
            if (_binding == null) return@launch
            // A null row leaves all four views as they were.
            val steps = sportDatAll?.let { sportDatAll.steps }
            val distance = sportDatAll?.let { sportDatAll.distance }
            val calories = sportDatAll?.let { sportDatAll.kcals }
            val duration = sportDatAll?.let { sportDatAll.duration }
            steps?.let {
                binding.tvStepTotal.text = "$it${getString(R.string.step_unit)}"
            }
            distance?.let {
                // Distance is divided by 1000 and shown with two decimals, so 2500 shows as
                // "2.50Km".
                binding.tvJourn.text = String.format("%.2f", it / 1000) + "Km"
            }
            calories?.let {
                binding.tvCalories.text = String.format("%.2f", it) + getString(R.string.calorie_unit)
            }
            duration?.let {
                // Duration is stored in seconds and divided by 60 to get minutes, so 90 shows as
                // "1.50", as for the server totals in req.
                binding.tvTime.text = String.format("%.2f", it / 60) + getString(R.string.min)
            }
        }
    }

    /**
     * Clears the badge through ac when the fragment is no longer visible; does nothing while ac is
     * null.
     */
    override fun onStop() {
        super.onStop()
        if (ac != null) {
            ac!!.clearPusBandge()
        }
    }

    //获取历史运动数据
    fun req( date: String, dtype: Int) {
        // Loads history totals for the given date. It returns at once unless USR_ADD_RANK, saved
        // by reqPerInfo, is true; the default is false.
        val fd =
            PreferenceUtil.get("sp_usr", "USR_ADD_RANK" + usrId,
                false  ) as Boolean
        if (!fd) {
            return
        }
        val params = HashMap<String, String>()
        params["date"] = date
        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.GET, "https://sport.example/api/user/sport/list", params,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        when (lifecycle.currentState) {
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                               handleError(error)
                            }
                            else -> {}
                        }
                    }
                    override fun onSuccess(result: String) {
                        when (lifecycle.currentState) {
                            // Limited to STARTED or RESUMED, states in which the view exists, so
                            // binding is used directly.
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                                val mSportHistryBean: SportHistryBean = gson.fromJson(result, object : TypeToken<SportHistryBean?>() {}.type)
                                if (mSportHistryBean.result) {
                                    // Only dtype 0 updates the totals; any other dtype parses the
                                    // response and changes nothing.
                                    if (dtype == 0) {
                                        // With totalData the values are shown on two lines, for
                                        // example distance 2500 as "2.50\nkm" and duration 90 as
                                        // "1.50\nmin"; without it the local database is read.
                                        val totalData = mSportHistryBean.totalData
                                        if (totalData != null) {
                                            binding.tvStepTotal.text = "${totalData.steps} ${getString(R.string.step_unit)}"
                                            binding.tvJourn.text =  String.format("%.2f",  totalData.distance!! / 1000) + "\n" + "km"
                                            binding.tvCalories.text = String.format("%.2f",  totalData.kcals) + "\n" + "cal"
                                            binding.tvTime.text =
                                                String.format("%.2f",  totalData.duration!! / 60) + "\n" + "min"
                                        } else {
                                            fetchSportDataFromDb()
                                        }
                                    }
                                } else {
                                    // The server message is shown as a toast when result is false.
                                    ToastUtil.toastS(mSportHistryBean.message!!)
                                }
                            }
                            else -> {}
                        }
                    }
                })
    }

    //获取自己在榜单上的位置
    fun reqRank() {
        // Fetches the user's position on the overall board and shows it after the rank_no text. A
        // false result keeps the earlier text, at first not_in_compl.
        val param = HashMap<String, String>()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://sport.example/api/user/sport/getperrankinall",
                param,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        when (lifecycle.currentState) {
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                                handleError(error)
                            }
                            else -> {}
                        }
                    }

                    override fun onSuccess(result: String) {
                        when (lifecycle.currentState) {
                            // Includes CREATED, so the text is written through _binding?. in case
                            // the view is already gone.
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED, Lifecycle.State.CREATED -> {
                                val mSportPerRankBean: SportPerRankBean = gson.fromJson(result, object : TypeToken<SportPerRankBean?>() {}.type)
                                if (mSportPerRankBean.result) {
                                    _binding?.tvRank?.text = getString(R.string.rank_no) + " " + mSportPerRankBean.item
                                }
                            }
                            else -> {}
                        }
                    }
                })
    }

    //获取排行榜中获得的称号
    fun reqTitle() {
        // Fetches the user's score and title. On success the score label and badge are updated and
        // showRankDg may open. On a false result score becomes 0.0, the badge is hidden and the
        // label shows 0 points.
        val param = HashMap<String, String>()
        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.GET,
                "https://sport.example/api/user/sport/person/title",
                param,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                         when (lifecycle.currentState) {
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED -> {
                                handleError(error)
                            }
                            else -> {}
                        }
                    }

                    override fun onSuccess(result: String) {
                        when (lifecycle.currentState) {
                            Lifecycle.State.STARTED, Lifecycle.State.RESUMED, Lifecycle.State.CREATED-> {
                                // Returns before parsing when the view is gone, because every
                                // branch below writes views.
                                if (_binding == null) return
                                val mSportPerTitleBean: SportPerTitleBean = gson.fromJson(result, object : TypeToken<SportPerTitleBean?>() {}.type)
                                if (mSportPerTitleBean.result) {
                                    if(mSportPerTitleBean.item!=null){
                                        score = mSportPerTitleBean.item!!.score
                                    }
                                    binding.tvTotalScore.text =  getString(R.string.name_score) + " " + mSportPerTitleBean.item?.score+" "+ getString(R.string.points)
                                    val title = getTitle(mSportPerTitleBean.item?.title)
                                    val titleDw = getTitleDw(mSportPerTitleBean.item?.title)
                                    // A badge needs both a name and an icon, which holds only for
                                    // level0 to level5; otherwise it is hidden.
                                    if (title != null && titleDw != null) {
                                        binding.tvTitle.visibility = View.VISIBLE
                                        binding.ivRank.visibility = View.VISIBLE
                                        binding.tvTitle.text = title
                                        binding.ivRank.setImageResource(titleDw)
                                        // item is non-null here, since getTitle returned a value
                                        // only for a non-null title.
                                        showRankDg(mSportPerTitleBean.item!!.title)
                                    } else {
                                        binding.tvTitle.visibility = View.GONE
                                        binding.ivRank.visibility = View.GONE
                                    }
                                } else {
                                    score = 0.0
                                    binding.tvTitle.visibility = View.GONE
                                    binding.ivRank.visibility = View.GONE
                                    binding.tvTotalScore.text =  getString(R.string.name_score) + " " + "0 "+ getString(R.string.points)
                                }
                            }
                            else -> {}
                        }
                    }
                })
    }

    /**
     * Maps level0 to level5 to localized names, so "level2" gives the cool_runner string. Null or
     * any other value gives null, which callers read as no title.
     */
    fun getTitle(title: String?): String? {
        if (title == null) {
            return null
        }
        var title1: String? = null
        when (title) {
            "level0" -> {
                title1 = getString(R.string.slow_walker)
            }
            "level1" -> {
                title1 = getString(R.string.primary_runner)
            }
            "level2" -> {
                title1 = getString(R.string.cool_runner)
            }
            "level3" -> {
                title1 = getString(R.string.royal_wind)
            }
            "level4" -> {
                title1 = getString(R.string.master_runner)
            }
            "level5" -> {
                title1 = getString(R.string.strongest_runner)
            }
        }
        return title1
    }

    /**
     * Uses the same keys as getTitle, mapping to drawable ids, so "level1" gives ic_starter. Both
     * must list the same keys, because callers show the badge only when both return a value.
     */
    fun getTitleDw(title: String?): Int? {
        if (title == null) {
            return null
        }
        var rc: Int? = null
        when (title) {
            "level0" -> rc = R.drawable.ic_slow_walker
            "level1" -> rc = R.drawable.ic_starter
            "level2" -> rc = R.drawable.ic_cool_runner
            "level3" -> rc = R.drawable.ic_royal_wind
            "level4" -> rc = R.drawable.ic_master_runner
            "level5" -> rc = R.drawable.ic_strongest_runner
        }
        return rc
    }


}
