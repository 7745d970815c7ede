/*
 * Shows a paged list of one user's music, fetched from a remote list endpoint, and passes taps on
 * entries to the host. The user is written into the arguments by newInstance and read back in
 * onCreate. init connects a ManMusicLsAdpt, with this fragment as its tap callback, and an
 * endless-scroll listener. Both onStart and that listener call reqMusLs, which advances the page
 * counter and then replaces the list on the first page or appends to it on later ones.
 */
package com.ralvero.bluedio.unionapp.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.HomeBean
import com.ralvero.bluedio.unionapp.bean.MyMusicBean
import com.ralvero.bluedio.unionapp.databinding.FragmentManMusicBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

/**
 * Bundle key shared by newInstance, which writes the user, and onCreate, which reads it back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [ManMusicFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ManMusicFragment : MyBaseFrg(), ManMusicLsAdpt.ToDel {
    /**
     * reqMusLs dereferences this user and its username without checks, so the fragment must be
     * built through newInstance with a user whose username is set.
     */
    private var usr: User? = null

    /**
     * Reads the login flag from the "sp_usr" preferences, defaulting to false. A logged-out user
     * is sent to the host's toFrg with 3 and no payload. Otherwise the tapped entry's id, cover,
     * name and url are copied into a HomeBean and passed to toFrg with 2 and 83.
     */
    override fun delMusi(myMyPer: MyMusicBean.MyMusciPer, pos: Int) {
        var isLogin =  PreferenceUtil.get("sp_usr","ISLOGIN",false) as Boolean
        if (!isLogin){
            ac?.toFrg(3,null,2)
            return
        }
        var hBean = HomeBean()
        hBean.id = myMyPer.id
        hBean.cover = myMyPer.cover
        hBean.musicname = myMyPer.musicname
        hBean.url = myMyPer.url
        ac?.toFrg(2,hBean,83)
    }


    private var _binding: FragmentManMusicBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =  FragmentManMusicBinding.inflate(inflater, container, false)
        return  binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun init() {
        setHasOptionsMenu(true)
        myMusicLsAdpt = ManMusicLsAdpt()
        myMusicLsAdpt!!.toDel = this
        binding.rcyManMusic.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.rcyManMusic.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.rcyManMusic.adapter = myMusicLsAdpt
        binding.rcyManMusic.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rcyManMusic.layoutManager!!) {
            override fun onLoadMore() {
                reqMusLs()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment fetches again. With an empty list this
        // starts over from page 0; otherwise it requests the page after the last one loaded.
        reqMusLs()
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    var myMusicLsAdpt: ManMusicLsAdpt? = null
    /**
     * Index of the next page to request; it starts at 0 and counts non-empty successful responses.
     */
    var page = 0
    val gson = Gson()
    fun reqMusLs() {
        // Paging restarts only when the adapter holds nothing; a non-empty list keeps the current
        // page number.
        if (myMusicLsAdpt != null && myMusicLsAdpt!!.myMuscLs.size == 0) {
            page = 0
        }
        val params: HashMap<String, String> = HashMap()
        params["page"] = page.toString() + ""
        params["pageSize"] = "20"
        params["username"] = usr!!.username!!
        val url = "https://headset-vendor.example/api/user/own/music/list";
        VolleySingleton.getInstance()
            .addToRequestQueue(Request.Method.GET, url, params,
                object : VolleyCallBack {
                    override fun onFail(error: Throwable) {
                        // Results that arrive while the fragment is below STARTED are dropped, so
                        // the view binding is used only while the view exists.
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                            // ignore result when not ui started
                            return;
                        }
                        handleError(error)
                    }

                    override fun onSuccess(result: String) {
                        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                            // ignore result when not ui started
                            return;
                        }
                        val myMusicBean = gson.fromJson<MyMusicBean>(result,object  :TypeToken<MyMusicBean>(){}.type)
                        // The list and views stay untouched unless the result flag is set, total
                        // is positive and items is non-empty; only then does the page number
                        // advance.
                        if (myMusicBean.result && myMusicBean.total > 0 && myMusicBean.items != null) {
                            if (myMusicBean.items!!.size > 0) {
                                page++
                            } else {
                                return
                            }
                        }else{
                            return
                        }
                            binding.rcyManMusic.visibility = View.VISIBLE
                        binding.tvNone.visibility = View.GONE
                        // Example from a fresh start: page 0 is requested and returns 7 items, so
                        // page becomes 1 and setData replaces the list. The next scroll requests
                        // page 1, page becomes 2, and addData appends.
                        if (page == 1) {
                            if (myMusicLsAdpt != null) {
                                myMusicLsAdpt!!.setData(myMusicBean.items!!)
                            }
                        } else {
                            if (myMusicLsAdpt != null) {
                                myMusicLsAdpt!!.addData(myMusicBean.items!!)
                            }
                        }
                    }
                })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment ManMusicFragment.
         */
        @JvmStatic
        fun newInstance(param1: User) =
            ManMusicFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }


    }


}
