/*
 * Shows a community screen with a looping image banner and a list of community items, both filled
 * from one GET request keyed by the system locale. Taps on the items and the banner open web pages
 * through ACTION_VIEW intents, and two of the three links switch the host's fragment instead. The
 * rsl flag takes the response's result and makes onResume fetch again until a result of true
 * arrives. The binding exists only between onCreateView and onDestroyView, so each network
 * callback first checks that the lifecycle is STARTED or RESUMED before it touches views.
 */
package com.ralvero.bluedio.unionapp.forum

import com.android.volley.Request
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.CommuityComNav
import com.ralvero.bluedio.unionapp.bean.CommuityComm
import com.ralvero.bluedio.unionapp.databinding.FragmentCommunityBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.ui.BannerView
import com.ralvero.bluedio.unionapp.util.CommUtil

class CommunityFragment : MyBaseFrg(), View.OnClickListener,CommuNavAdp.CommuNavOnClik {
    override var TAG: String? = "CommunityFragment"
    lateinit var commuNavAdp: CommuNavAdp
    private var _binding: FragmentCommunityBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Stays false until a response reports a true result, so each onResume until then starts
     * another request.
     */
    var rsl : Boolean = false

    companion object {
        fun newInstance() = CommunityFragment()
    }
    override fun init() {
        // If the hint is false, nothing loads here and onResume loads instead, because rsl is
        // still false.
        if (userVisibleHint)
            loadData()

        setHasOptionsMenu(true)
        binding.tvOfForum.setOnClickListener(this)
        binding.tvOffical.setOnClickListener(this)
        binding.tvOfManual.setOnClickListener(this)

        binding.rcyCommuNav.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false)
        binding.rcyCommuNav.addItemDecoration(DividerItemDecoration(mContext!!,RecyclerView.VERTICAL))
        commuNavAdp = CommuNavAdp(this)
        binding.rcyCommuNav.adapter = commuNavAdp
        // Banner keeps a 1920x750 aspect ratio across the screen width
        val height = 750* CommUtil.screenWitdth/1920
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        binding.banvCommu.layoutParams = lp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the flag so that a recreated view fetches its data again instead of keeping an
        // empty banner and list.
        rsl = false
        super.onDestroyView()
        _binding = null
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * The article address is built from the tapped item's id; if mContext is null, nothing opens.
     */
    override fun onItmClick(commuityComm: CommuityComm) {
        val uri = Uri.parse("https://brand.example/en/community/article/${commuityComm.id}")
        val it = Intent(Intent.ACTION_VIEW, uri)
        mContext?.startActivity(it)
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_offical -> {
                val uri = Uri.parse("https://brand.example/${CommUtil.getSystemLocale()}")
                val it = Intent(Intent.ACTION_VIEW, uri)
                mContext?.startActivity(it)
            }
            R.id.tv_of_forum -> {
                // If ac is null, the tap does nothing.
                ac?.toFrg(9)
            }
            R.id.tv_of_manual -> {
                ac?.toFrg(0)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Nothing is inflated here; the v_post item is only removed from the menu the host already
        // built.
        menu.removeItem(R.id.v_post)
    }

    override fun onResume() {
        super.onResume()
        if(!rsl)
            loadData()
    }

    fun loadData() {
        val map= HashMap<String, String>()
        map["location"] = CommUtil.getSystemLocale()
        map["platform"] = "community"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://brand.example/api/info/nav/list" ,map,object :
            VolleyCallBack {
            override fun onSuccess(result: String) {
                // Responses that arrive while the view may be gone are dropped, and rsl keeps its
                // old value, so the next onResume retries.
                if (lifecycle.currentState !== Lifecycle.State.STARTED &&lifecycle.currentState !== Lifecycle.State.RESUMED) {
                    return
                }
                // The anonymous TypeToken subclass gives Gson the target type for parsing the JSON
                // body.
                handleResponseF(gson.fromJson(result,object :TypeToken<CommuityComNav>(){}.type))

            }

            override fun onFail(error: Throwable) {
                if (lifecycle.currentState !== Lifecycle.State.STARTED && lifecycle.currentState !== Lifecycle.State.RESUMED) {
                    return
                }
                handleError(error)
            }
        })
    }
    val gson = Gson()
    private fun handleResponseF(commuityComNav: CommuityComNav) {
        // A false result leaves the screen reloading on every resume.
        rsl = commuityComNav.result
        val comms = commuityComNav.comms
        val navs = commuityComNav.navs
        val mutableList = ArrayList<BannerView.BannerItem>()
        // Each nav becomes a banner item with an empty title, type 1 and its image URL, and a null
        // navs gives an empty banner.
        navs?.forEach {
            mutableList.add(BannerView.BannerItem("",1,it.image))
        }
        binding.banvCommu.apply {
            setTitleEnabled(false)
            setBannerItems(mutableList)
            startLoop()
            setImageLoadder(object :BannerView.ImageLoader{
                override fun loadImage(imageView: ImageView, url: String) {
                    imageView.apply {
                        val options = RequestOptions()
                            .placeholder(R.drawable.default_pic) // 设置占位图
                            .error(R.drawable.default_pic) // 设置加载失败图
                            .fallback(R.drawable.default_pic) // 设置为空时显示图
                        Glide.with(context)
                            .load(url)
                            .apply(options)
                            .into(imageView)
                    }

                }

                // Left empty, because the banner items built above carry only URLs.
                override fun loadImage(imageView: ImageView, id: Int) {
                }

            })
            setOnItemClickListener(object :BannerView.OnItemClickListener{
                override fun onClick(position: Int) {
                    // Positions match navs because the banner items were built from navs in the
                    // same order, and clicks can only happen when navs was non-null.
                    val uri = Uri.parse(navs!![position].redirecturl)
                    val it = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(it)
                }
            })
        }
        // A null comms list leaves the adapter showing its previous data.
        comms?.let {
            commuNavAdp.refreshData(it)
        }

    }
}
