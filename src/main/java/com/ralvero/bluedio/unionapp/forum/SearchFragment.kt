/*
 * Drives a forum search screen. Each text change in the search view is delayed by half a second,
 * then a GET to the topic list endpoint asks for the first 20 matches for the typed query. The
 * JSON reply is parsed with Gson, sorted newest first and handed to a SearchTopAdp, whose row taps
 * come back through toCommen to open the chosen post. The view binding exists only between
 * onCreateView and onDestroyView. Replies are dropped if they arrive while the fragment is below
 * STARTED, after the view is gone, or after the query has changed.
 */
package com.ralvero.bluedio.unionapp.forum

import com.android.volley.Request
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ForumlsBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSearchBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

import java.util.HashMap
import java.net.URLEncoder

class SearchFragment : MyBaseFrg(), SearchTopAdp.SearchClk {

    private var _binding: FragmentSearchBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private lateinit var searchTopAdp: SearchTopAdp
    override fun init() {
        // This is the SearchView's inner text field, whose colours are set below; it may be null,
        // which the safe calls allow for.
        val complete = binding.searv.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        binding.searv.onActionViewCollapsed()
        binding.searv.onActionViewExpanded()
        // The stored flag must be a Boolean or the cast throws; night mode uses black text and day
        // mode white.
        val isNight = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (isNight) {
            complete?.setHintTextColor(Color.BLACK);//设置提示字体颜色
            complete?.setTextColor(Color.BLACK)
        } else {
            complete?.setHintTextColor(Color.WHITE);//设置提示字体颜色
            complete?.setTextColor(Color.WHITE);
        }
        searchTopAdp = SearchTopAdp(this)
        binding.searv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling, so searches run only
            // from text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {

                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText == null) return false
                // Each change replaces any pending request and schedules one 500 ms later with the
                // text at that moment; blank text sends nothing.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ if (!newText.isBlank()) req(newText) }, 500)
                return false
            }
        })
        binding.imbBack.setOnClickListener { ac?.navBack() }
        binding.rcyTopic.layoutManager = LinearLayoutManager(mContext!!, LinearLayoutManager.VERTICAL, false)
        binding.rcyTopic.adapter = searchTopAdp
    }

    /**
     * Created with the looper of the thread that builds the fragment, so delayed searches run on
     * that thread; every query change shares it.
     */
    val handler = Handler()
    fun req(newText: String) {
        val requestMap = HashMap<String, String>()
        requestMap["location"] = CommUtil.getSystemLocale()
        requestMap["platform"] = "user"
        requestMap["forumid"] = "0"
        // The query is URL-encoded here before it goes into the parameter map, and only page 0
        // with 20 items is requested.
        requestMap["query"] = URLEncoder.encode(newText, "utf-8")
        requestMap["page"] = "0"
        requestMap["pageSize"] = "20"

        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://forum.example/api/info/topic/list", requestMap, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return
                }
                // Drops stale replies: typing ab and then abc sends two requests, and if the reply
                // for ab lands while the field shows abc it is ignored. A null binding also fails
                // this match.
                if (_binding?.searv?.query?.toString() != newText) {
                    return
                }
                // Gson throws on malformed JSON, and nothing here catches it.
                val forumlsBean: BaseBean<ForumlsBean> = gson.fromJson(result, object : TypeToken<BaseBean<ForumlsBean>>() {}.type)
                handleResponseF(forumlsBean)
            }
        })
    }

    val gson = Gson()
    private fun handleResponseF(forumlsBean: BaseBean<ForumlsBean>) {
        if (forumlsBean.result) {
            // Sorts in place by createat, largest first, before the adapter copies the list.
            forumlsBean.items?.let { it.sortByDescending { it1 -> it1.createat } }
            // When result is true, items must be non-null; the adapter is touched only once init
            // has created it.
            if (::searchTopAdp.isInitialized) searchTopAdp.refre(forumlsBean.items!!)
        }
    }

    override fun toCommen(forumlsBean: ForumlsBean) {
        // Hands the tapped post to the host activity along with command 8.
        ac?.toFrg(8, forumlsBean)
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    companion object {
        fun newInstance() = SearchFragment().apply {
        }
    }
}
