/*
 * Shows the user's purchased wallpapers in a vertical list backed by EmojiMainAdp. init creates
 * the adapter, attaches it and makes the first request. Each successful reply flags the adapter
 * and hands it the items. Load-more and retry both re-run the same request. A tapped item is
 * passed to the activity through toFrg.
 */
package com.ralvero.bluedio.unionapp.wallpapers

import com.android.volley.Request
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.databinding.FragmentWallpaperBuyLsBinding
import com.ralvero.bluedio.unionapp.emojiss.EmojiMainAdp
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import java.util.HashMap

/**
 * A simple [MyBaseFrg] subclass.
 * Use the [WallpaperBuyLsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WallpaperBuyLsFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {

    var emojiMainAdp: EmojiMainAdp? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentWallpaperBuyLsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentWallpaperBuyLsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        // The fragment is passed twice because it implements both ItemClickListener and
        // RetryLoadMoreListener.
        emojiMainAdp = EmojiMainAdp(mContext!!, this,this)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext!!,RecyclerView.VERTICAL,false)
        binding.recyclerView.adapter = emojiMainAdp
        reqWallpLs()
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    companion object {
        @JvmStatic
        fun newInstance() = WallpaperBuyLsFragment()
    }

    override fun onItemClick(t: Any, pos: Int) {
        // open the purchased wallpaper page (84), returning to page 85
        ac?.toFrg(84,t as EmojBean,85)
    }

    /**
     * The parameter map is always empty, so every call, whether the first load, a load-more or a
     * retry, asks for the same unpaged list.
     */
    fun reqWallpLs(){
        val map: HashMap<String, String> = HashMap()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://wallpaper-host.example/api/user/background/buy/list",
            map, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Responses are handled while the lifecycle is CREATED, STARTED or RESUMED.
                    // Anything that arrives after destruction is dropped.
                    if (!(lifecycle.currentState == Lifecycle.State.CREATED || lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) return
                    handleError(error)
                }
                override fun onSuccess(result: String) {
                    if (!(lifecycle.currentState == Lifecycle.State.CREATED || lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED)) return
                    val regRsl = gson.fromJson<BaseBean<EmojBean>>(
                        result,
                        object : TypeToken<BaseBean<EmojBean>>() {}.type
                    )
                    // Set on every successful reply, before the items are handed over. If items is
                    // null, only this flag changes.
                    emojiMainAdp?.mIsReachEnd = true

                    regRsl.items?.let { emojiMainAdp?.setData(it) }
                }
            })
    }

    val gson = Gson()
    /**
     * Retry repeats the full request rather than fetching a next page.
     */
    override fun onRetryLoadMore() {
        reqWallpLs()
    }

    override fun loadMore() {
        reqWallpLs()
    }
}
