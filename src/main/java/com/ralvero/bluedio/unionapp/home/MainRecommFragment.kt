/*
 * Shows a home recommendation feed built from a list of card views. It fetches one suggestion
 * response over Volley and caches it in `regRsl`. `init` inflates every card once and places the
 * header and banner. Each `refVal` call then rebuilds the list: four fixed cards, then a random
 * subset of the rest, then fills text and images from the cached response. Taps are routed to the
 * host's `toFrg` with a numeric destination code and a payload from that response. `refVal` relies
 * on `init` having created the cards, and it stops when the view binding has been released.
 */
package com.ralvero.bluedio.unionapp.home

import com.android.volley.Request
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.HomeRecoBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMainRecommBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.File

/**
 * A simple [Fragment] subclass.
 * Use the [MainRecommFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainRecommFragment : MyBaseFrg(),View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the `binding` getter throws outside
     * that window, so refVal checks this field first.
     */
    private var _binding: FragmentMainRecommBinding? = null
    /**
     * Re-fetched from the list on every refVal, so these hold whatever the latest pass found; a
     * card not added in that pass yields null here.
     */
    var  cstMusc : ConstraintLayout? = null
    var  cstMusc1 : ConstraintLayout? = null
    /**
     * Found once in init inside the detached card views, so text written through these fields
     * lands on a card even when that card is not in the list.
     */
    var  tv_forum_title : TextView? = null
    var  iv_forum_ : AppCompatImageView? = null
    private var  cstPost : ConstraintLayout? = null
    private var  cstVd : ConstraintLayout? = null
    var tv_mu_title : TextView? = null
    var tv_mu_title_1 : TextView? = null
    var tv_butn_usr : TextView? = null
    private var  cstVd1 : ConstraintLayout? = null
    var  tv_step : TextView? = null
    private var  csdStep : ConstraintLayout? = null
    private var  csdBurn : ConstraintLayout? = null
    private var  csdEmoji : ConstraintLayout? = null
    var  tv_step_title : TextView? = null
    var  tv_step_usr : TextView? = null
    var  tv_emoji_usr : TextView? = null
    var  iv_emoji : AppCompatImageView? = null
    var  tv_emoji_title : TextView? = null
    var  iv_vide_ : AppCompatImageView? = null
    var  tv_vd_title : TextView? = null
    var  iv_vide_1 : AppCompatImageView? = null
    var  tv_vd_title_1 : TextView? = null
    /**
     * Looked up inside the list by refVal, so it stays null until the first redraw finds it, and
     * req's first visibility changes act on nothing.
     */
    var  pbLoad : ProgressBar? = null
    /**
     * Holds the smaller of the screen width and height, recomputed before each use to size the
     * music cards.
     */
    var  l = 0
    /**
     * Last successfully parsed response; while non-null, req(false) redraws from it without a
     * network call.
     */
    var regRsl: HomeRecoBean? = null
    /**
     * Set from the response's emoji entry and passed as the payload for destination 80; stays null
     * when no response has had an emoji.
     */
    var emoji: EmojBean? = null
    /**
     * Flips between 0 and 1 on each redraw that has step data, so the step card alternates between
     * the weekly top and the regional top.
     */
    private var stepMode = 0
    /**
     * Inflated once with no parent and reused on every redraw; each redraw removes all views first
     * because a view can have only one parent.
     */
    private var reco1: View? = null
    private var reco2: View? = null
    private var reco3: View? = null
    private var reco4: View? = null
    private var reco5: View? = null
    private var reco6: View? = null
    private var reco7: View? = null
    private var reco8: View? = null
    private var reco9: View? = null
    /**
     * Built in code rather than inflated; shows the product cover and opens the product URL when
     * tapped.
     */
    private var reco0: AppCompatImageView? = null
    /**
     * Ignores taps until a response with an item is cached, then maps the tapped card's id to a
     * destination code and payload; every route passes 999 as the last argument.
     */
    override fun onClick(v: View?) {
        val regTemp = regRsl?:return
        val item = regTemp.item?:return
        when(v?.id){
            R.id.cst_musc->{
                // Index 0 needs at least one entry, here and for the first video. The second
                // cards do nothing without a second entry.
                getAc()?.toFrg(2,item.musicList!![0], 999)
            }
            R.id.cst_musc_1->{
                getAc()?.toFrg(2,item.musicList?.getOrNull(1)?:return, 999)
            }
            R.id.cst_post->{
                getAc()?.toFrg(8,item.topic, 999)
            }
            R.id.cst_vd->{
                getAc()?.toFrg(50,item.videoList!![0], 999)
            }
            R.id.cst_vd_1->{
                getAc()?.toFrg(50,item.videoList?.getOrNull(1)?:return, 999)
            }
            R.id.csd_step->{
                getAc()?.toFrg(10, null, 999)
            }
            R.id.csd_burn->{
                // Users who are not logged in are sent to destination 3 instead of the burning
                // card's target.
                val isLogin = PreferenceUtil.get("sp_usr","ISLOGIN",false) as Boolean
                if (!isLogin){
                    getAc()?.toFrg(3, null, 999)
                    return
                }

                // The payload is the host's `burningVip` flag, or null when the host or its
                // vipState is missing.
                getAc()?.toFrg(11, getAc()?.vipState?.burningVip, 999)
            }
            R.id.csd_emoji->{
                getAc()?.toFrg(80, emoji, 999)
            }
        }
    }


    private val binding get() = _binding!!
    /**
     * Commands sent to this fragment are ignored.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onCreateView(
                            inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentMainRecommBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets a network callback that arrives after the view is gone reach
        // refVal and return early instead of touching a dead layout.
        _binding = null
    }

    /**
     * Returns without a context, leaving all cards null. The header and the banner image go in
     * before the first request, so they show while loading.
     */
    override fun init() {
        val context = getMContext()?:return
        reco0 = AppCompatImageView(context)
        reco1 = View.inflate(getMContext(), R.layout.reco_1, null)
        reco2 = View.inflate(getMContext(), R.layout.reco_2, null)
        reco3 = View.inflate(getMContext(), R.layout.reco_3, null)
        reco4 = View.inflate(getMContext(), R.layout.reco_4, null)
        reco5 = View.inflate(getMContext(), R.layout.reco_5, null)
        reco6 = View.inflate(getMContext(), R.layout.reco_6, null)
        reco7 = View.inflate(getMContext(), R.layout.reco_7, null)
        reco8 = View.inflate(getMContext(), R.layout.reco_8, null)
        reco9 = View.inflate(getMContext(), R.layout.reco_9, null)
        tv_mu_title = reco2?.findViewById(R.id.tv_mu_title)
        tv_mu_title_1 = reco3?.findViewById(R.id.tv_mu_title_1)
        tv_butn_usr = reco4?.findViewById(R.id.tv_butn_usr)
        tv_step = reco5?.findViewById(R.id.tv_step)
        tv_step_title = reco5?.findViewById(R.id.tv_step_title)
        tv_step_usr = reco5?.findViewById(R.id.tv_step_usr)

        iv_forum_ = reco6?.findViewById(R.id.iv_forum_)
        tv_forum_title = reco6?.findViewById(R.id.tv_forum_title)
        iv_vide_ = reco7?.findViewById(R.id.iv_vide_)
        tv_vd_title = reco7?.findViewById(R.id.tv_vd_title)
        iv_vide_1 = reco8?.findViewById(R.id.iv_vide_1)
        tv_vd_title_1 = reco8?.findViewById(R.id.tv_vd_title_1)

        iv_emoji = reco9?.findViewById(R.id.iv_emoji)
        tv_emoji_usr = reco9?.findViewById(R.id.tv_emoji_usr)
        tv_emoji_title = reco9?.findViewById(R.id.tv_emoji_title)

        // Clears any earlier children so a repeated init does not add the same views twice.
        binding.lnReco.removeAllViews()

        binding.lnReco.addView(reco1)
        reco0?.adjustViewBounds = true
        binding.lnReco.addView(reco0)
        // Default argument false: uses the cached response when one exists, otherwise fetches.
        req()

    }
    override fun onResume() {
        super.onResume()
        // With a cached response this only redraws, which reshuffles the random cards and flips
        // the step card each time the fragment resumes.
        req(false)
    }
    val gson = Gson()
    /**
     * Disk-caches everything and has placeholder and error drawables; used for the emoji and music
     * covers.
     */
    val requestOption = RequestOptions()
            .placeholder(R.drawable.defaule_bg)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(android.R.drawable.stat_notify_error)
    /**
     * Placeholder only, for video covers; 192 is for the topic and product covers.
     */
    private val requestOption1 = RequestOptions()
            .placeholder(R.drawable.ic_def_youb)
    private val requestOption2 = RequestOptions()
            .placeholder(R.drawable.ic_def_post)
    /**
     * isReq true forces a fetch. For example, with a cached response req() just hides the spinner
     * and redraws, while req(true) goes to the network.
     */
    fun req(isReq: Boolean = false){
        if (regRsl!=null&&!isReq){
            pbLoad?.visibility = View.GONE
            refVal()
            return
        }
        pbLoad?.visibility = View.VISIBLE
        val paramsPost = HashMap<String,String>()
        // Sends the system locale string as the only query parameter.
        paramsPost["location"] =  CommUtil.getSystemLocale()
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET,"https://api-server.example/api/info/home/v3.2/suggest", paramsPost, object :VolleyCallBack{
            override fun onFail(error: Throwable) {
                handleError(error)
                this@MainRecommFragment.pbLoad?.visibility = View.GONE
            }

            // If parsing throws, the assignment never happens, so the previous cached response
            // survives and the error goes to handleError.
            override fun onSuccess(result: String) {
                try {
                    val regResponse = object : TypeToken<HomeRecoBean>(){}.type
                    regRsl = gson.fromJson(result, regResponse)
                    pbLoad?.visibility = View.GONE

                    refVal()
                }catch (e:Exception){
                    pbLoad?.visibility = View.GONE
                    handleError(e)
                }
            }

        })
    }

    /**
     * Read once when the fragment is constructed; later screen changes are not picked up.
     */
    val sw = CommUtil.getScreenWitdth()
    val sH = CommUtil.getScreenHeight()
    /**
     * Rebuild order is header, banner, step card and burning card, then the random cards. Lookups,
     * listeners and sizes follow, then the content fill, then the VIP check.
     */
    fun refVal(){
        if (_binding == null)
            return
        binding.lnReco.removeAllViews()
        binding.lnReco.addView(reco1)

        binding.lnReco.addView(reco0)
        binding.lnReco.addView(reco5)
        binding.lnReco.addView(reco4)
        // The list holds 2 to 10, and six of those nine are taken in random order. Values 2, 3 and
        // 4 add no card, so both the number of cards and their order change on every call.
        for (i in list.shuffled().take(6)){
            when(i){
                5 -> binding.lnReco.addView(reco2)
                6 -> binding.lnReco.addView(reco3)
                7 -> binding.lnReco.addView(reco6)
                8 -> binding.lnReco.addView(reco7)
                9 -> binding.lnReco.addView(reco8)
                10 -> binding.lnReco.addView(reco9)
            }
        }

        // One LayoutParams instance is shared by all cards; the margin of 16 is in pixels, since
        // layout margins are not scaled.
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT)


        // These lookups run after the cards are added, so they find only cards present in this
        // pass.
        cstMusc = binding.lnReco.findViewById(R.id.cst_musc)
        pbLoad = binding.lnReco.findViewById(R.id.pb_load)

        cstMusc1 = binding.lnReco.findViewById(R.id.cst_musc_1)
        cstPost = binding.lnReco.findViewById(R.id.cst_post)
        cstVd = binding.lnReco.findViewById(R.id.cst_vd)
        cstVd1 = binding.lnReco.findViewById(R.id.cst_vd_1)
        csdStep = binding.lnReco.findViewById(R.id.csd_step)
        csdBurn = binding.lnReco.findViewById(R.id.csd_burn)
        csdEmoji = binding.lnReco.findViewById(R.id.csd_emoji)
        params.bottomMargin = 16
        reco0?.layoutParams = params
        reco9?.layoutParams = params
        reco2?.layoutParams = params
        reco3?.layoutParams = params
        reco4?.layoutParams = params
        reco5?.layoutParams = params
        reco6?.layoutParams = params
        reco7?.layoutParams = params
        reco8?.layoutParams = params


        cstMusc?.setOnClickListener(this)
        cstMusc1?.setOnClickListener(this)
        cstPost?.setOnClickListener(this)
        cstVd?.setOnClickListener(this)
        cstVd1?.setOnClickListener(this)
        csdStep?.setOnClickListener(this)
        csdBurn?.setOnClickListener(this)
        csdEmoji?.setOnClickListener(this)
        // Does nothing until the cached response carries a product URL, then opens it with an
        // ACTION_VIEW intent.
        reco0?.setOnClickListener{
            val url = regRsl?.item?.product?.url?:return@setOnClickListener
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            getAc()?.startActivity(intent)
        }

        l = sw
        if (l > sH) l = sH

        // Example: on a 1080x2340 screen l = 1080, so the minimum height is (1080 - 32) * 10 / 9 =
        // 1164 with integer division.
        cstMusc?.minHeight = (l - 32) * 10 / 9
        cstMusc1?.minHeight = (l - 32) * 10 / 9
        val regRsl = regRsl
        // Cards left out of this pass have null views, which the fill-in skips.
        if (regRsl != null && regRsl.result){
            tv_forum_title?.text = regRsl.item?.topic?.title
            // First redraw shows the weekly top walker and sets stepMode to 1; the next shows the
            // regional winner and resets it to 0.
            if (regRsl.item?.steps!=null){
                if (stepMode == 0) {
                    tv_step?.text = getString( R.string.top_week_step)
                    tv_step_title?.text = regRsl.item?.steps?.topStep?.username
                    tv_step_usr?.text = getString(R.string.step_is,regRsl.item?.steps?.topStep?.steps)
                    stepMode = 1
                }else{
                    stepMode = 0
                    tv_step?.text = getString(R.string.top_week_region_stp)
                    tv_step_title?.text = regRsl.item?.steps?.regionTopStep?.username
                    // The locale "cn" picks an inline Chinese sentence; any other locale gets the
                    // English one. Neither comes from string resources.
                    tv_step_usr?.text = if (CommUtil.getSystemLocale() == "cn")
                        "\u5728" + regRsl.item?.steps?.regionTopStep?.region + "获得了冠军达到了 " + regRsl.item?.steps?.regionTopStep?.steps + "步"
                    else
                        "Winning the championship in " +
                                regRsl.item?.steps?.regionTopStep?.region + " which steps are " + regRsl.item?.steps?.regionTopStep?.steps + " steps"
                }
            }
            // When there is no emoji the emoji card is hidden; nothing here shows it again on a
            // later redraw.
            if (regRsl.item!!.emoji!=null&&iv_emoji!=null){
                emoji = regRsl.item!!.emoji!!
                tv_emoji_usr?.text = getString( R.string.emoji_sell,emoji?.username)
                tv_emoji_title?.text = emoji!!.title

                // The cover field is a path appended to a fixed server base.
                Glide.with(getMContext()!!)
                    .load("http://video-server.example/" + emoji?.cover)
                    .apply(requestOption)
                    .into(iv_emoji!!)
            }else
                reco9?.visibility = View.GONE
            tv_butn_usr?.text = regRsl.item?.burning?.username
            // The first video fills the first card. Every later video overwrites the second card,
            // because `i` only rises once. With three videos, the second card ends up showing the
            // third.
            if (regRsl.item?.videoList!=null){

                var i = 0
                for (video in regRsl.item?.videoList!!){
                    if (i == 0){
                        i ++
                        cstVd?.visibility = View.VISIBLE
                        tv_vd_title?.text = video.title
                        iv_vide_?.let {
                            // Reserves half the screen width as height so the card keeps its size
                            // before the image arrives.
                            it.minimumHeight = CommUtil.getScreenWitdth() / 2
                            Glide.with(getMContext()!!)
                                    .load(video.cover)
                                    .apply(requestOption1)
                                    .into(it)
                        }
                    }else{
                        cstVd1?.visibility = View.VISIBLE
                        tv_vd_title_1?.text = video.title
                        iv_vide_1?.let {
                            it.minimumHeight = CommUtil.getScreenWitdth() / 2
                            Glide.with(getMContext()!!)
                                    .load(video.cover)
                                    .apply(requestOption1)
                                    .into(it)
                        }
                    }
                }
            }else{
                cstVd?.visibility = View.GONE
                cstVd1?.visibility = View.GONE
            }
            // Only the first topic cover is shown, and only when the list is non-empty.
            if (regRsl.item?.topic?.cover!=null&&regRsl.item?.topic?.cover!!.isNotEmpty()&&iv_forum_!=null){
                Glide.with(getMContext()!!)
                    .load(regRsl.item?.topic?.cover!![0])
                    .apply(requestOption2)
                    .into(iv_forum_!!)
            }
            // The product cover goes into the banner image; without one, the banner keeps whatever
            // it showed before.
            if (regRsl.item?.product?.cover!=null){
                Glide.with(getMContext()!!)
                    .load(regRsl.item?.product?.cover!!)
                    .apply(requestOption2)
                    .into(reco0!!)
            }


            // Covers are applied as the card background rather than through an ImageView. When the
            // image arrives, the minimum height grows to l * 10 / 9 without the 32 margin. For
            // example, 1080 becomes 1200.
            val coverTarget = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    l = sw
                    if (l > sH) l = sH
                    cstMusc?.minHeight = l * 10 / 9
                    if (Build.VERSION.SDK_INT >= 16)
                        cstMusc?.background = resource
                }

                // Nothing is undone when the load is cleared, so the last background stays on the
                // card.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            }
            val coverTarget1 = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    l = sw
                    if (l > sH) l = sH
                    cstMusc1?.minHeight = l * 10 / 9
                    if (Build.VERSION.SDK_INT >= 16)
                        cstMusc1?.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            }
            // Same first-and-rest split as the videos: later tracks keep overwriting the second
            // music card.
            if (regRsl.item!!.musicList!=null){

                var i = 0
                for (music in regRsl.item?.musicList!!){
                    if (i == 0){
                        i ++
                        tv_mu_title?.text = music.musicname

                        // A cover downloaded earlier under "<name>_<id>_pc_<author>" takes the place of the
                        // remote cover. The bean is changed in place, so cached redraws reuse the
                        // local path.
                        if (File(Constances.downLoadPath + "/" + music.musicname + "_" + music.id + "_pc_" + music.author).exists()) {
                            music.cover = (Constances.downLoadPath + "/" + music.musicname + "_" + music.id + "_pc_" + music.author)
                        }
                        Glide.with(getMContext()!!).asDrawable().load(music.cover)
                            .apply(requestOption).into(coverTarget)
                    }else{
                        tv_mu_title_1?.text = music.musicname

                        if (File(Constances.downLoadPath + "/" + music.musicname + "_" + music.id + "_pc_" + music.author).exists()) {
                            music.cover = (Constances.downLoadPath + "/" + music.musicname + "_" + music.id + "_pc_" + music.author)
                        }
                        Glide.with(getMContext()!!).asDrawable().load(music.cover)
                            .apply(requestOption).into(coverTarget1)
                    }
                }
            }


            // Returns to the top after a refill so the reshuffled cards are seen from the start.
            binding.scrv.scrollTo(0,0)
        }
        // Runs even without a response. If the host reports no burning VIP and the user is logged
        // in, it calls the host's vipState() method.
        val vipState = getAc()?.vipState?:return
        if (!vipState.burningVip){
            val isLogin = PreferenceUtil.get("sp_usr","ISLOGIN",false) as Boolean
            if (isLogin)
              getAc()?.vipState()
        }
    }
    /**
     * Codes 2 through 10 for the shuffle in refVal; initialized at construction, before any redraw
     * can run.
     */
    val list = mutableListOf(2,3,4,5,6,7,8,9,10)



    companion object {

        // Takes no arguments, so every instance starts with no cached response and stepMode 0.
        @JvmStatic
        fun newInstance() =
                MainRecommFragment()
    }
}
