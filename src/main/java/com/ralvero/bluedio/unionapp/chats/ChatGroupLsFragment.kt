/*
 * Requests pages of groups through reqGroupLs and handles the server's replies in getCmd. page
 * counts the non-empty pages received: it is sent as the offset, and it decides whether a reply
 * replaces or extends the list. Pull-to-refresh, load-more and retry all call reqGroupLs, and only
 * reply 24 moves page forward. A tap stores the group in gpClick and sends the join check. Reply 8
 * then uses gpClick to decide whether to open that chat. The search field filters the adapter's
 * rows locally, with no server request.
 */
package com.ralvero.bluedio.unionapp.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.databinding.FragmentMyGroupLsBinding
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

/**
 * Bundle key that carries the list type from newInstance to onCreate.
 */
private const val ARG_PARAM1 = "param1"

/**
 * Group lists: type 1 the official groups (page 21), type 0 the user's own groups (page 32).
 * Pages of 20 come from cmd 21 dowhat 3 (type, offset = pages received, count) as reply 24
 * ChatBaseBean<Group>. A tap asks the server whether the user may enter (cmd 7, reply 8) and opens
 * the group chat only when it may.
 */
class ChatGroupLsFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were given.
     */
    private var type = 0
    /**
     * Count of non-empty pages received. For example, after two pages of 20, page is 2 and the
     * next request sends offset 2, so the offset counts pages, not rows.
     */
    var page = 0
    var chatGroupLsAdapter: ChatGroupLsAdapter? = null
    /**
     * The last tapped group. Reply 8 opens this group, so a second tap before the reply replaces
     * it.
     */
    private var gpClick: Group? = null
    val gson = Gson()

    private var _binding: FragmentMyGroupLsBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(type: Int) =
            ChatGroupLsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, type)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyGroupLsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init() {
        setHasOptionsMenu(true)
        // The fragment serves as both the item click listener and the retry listener.
        chatGroupLsAdapter = ChatGroupLsAdapter(mContext!!, this, this)
        binding.rcyGroupLs.layoutManager = LinearLayoutManager(mContext)
        binding.rcyGroupLs.adapter = chatGroupLsAdapter
        // Resetting page to 0 makes the next reply 24 replace the list instead of appending to it.
        binding.swrf.setOnRefreshListener {
            page = 0
            reqGroupLs()
        }
        reqGroupLs()
    }

    override fun onItemClick(t: Any, pos: Int) {
        val gp = t as Group
        gpClick = gp
        // Reconnection is only started here; the join check below is sent right away either way.
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        // Same join check as the conversation list: owner_id is left out for a group the user
        // owns unless it is ispublic 4, and put back before the group opens.
        val check = gson.fromJson(gson.toJson(gp), Group::class.java)
        if (check.owner_id == usrId && check.ispublic != 4) check.owner_id = null
        check.cmd = 7
        ConnectManager.getInstance().send(gson.toJson(check))
    }

    override fun onRetryLoadMore() {
        reqGroupLs()
    }

    override fun loadMore() {
        reqGroupLs()
    }

    /**
     * Sends the current page as the offset without changing page, so repeated calls before a reply
     * ask for the same page.
     */
    private fun reqGroupLs() {
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
        }
        val msgBody = MsgBody()
        msgBody.cmd = 21
        msgBody.dowhat = 3
        msgBody.type = type
        msgBody.fromUserId = usrId
        msgBody.offset = page
        msgBody.count = 20
        ConnectManager.getInstance().send(gson.toJson(msgBody))
    }

    override fun getCmd(cmd: Int, obj: Any?) {
        // Replies that arrive while the fragment is not started or resumed, or after its view is
        // gone, are dropped. A page reply lost this way leaves page unchanged.
        if ((lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) || _binding == null) {
            return
        }
        when (cmd) {
            6 -> {
                // Logged in again after a reconnect: load the first page if none came yet.
                if (page == 0) reqGroupLs()
            }
            24 -> {
                // Stops the refresh spinner for any page reply, including an empty one.
                binding.swrf.isRefreshing = false
                val bean = gson.fromJson<ChatBaseBean<Group>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<Group>>() {}.type
                )
                val ls = bean.data
                // From page 0, a reply of 20 groups sets page to 1 and replaces the list. The next
                // reply sets page to 2 and appends.
                if (ls != null && ls.isNotEmpty()) {
                    page++
                    if (page == 1) {
                        chatGroupLsAdapter?.refreshFrid(ls)
                    } else {
                        chatGroupLsAdapter?.addFrid(ls)
                    }
                    // Re-enables load-more after each non-empty page. An empty page calls
                    // onReachEnd instead.
                    chatGroupLsAdapter?.more(true)
                } else {
                    // A first page with no groups replaces the list that was shown.
                    if (page == 0) chatGroupLsAdapter?.refreshFrid(ArrayList())
                    chatGroupLsAdapter?.onReachEnd()
                }
            }
            8 -> {
                // The join result is nested inside the reply's data field.
                val data = gson.fromJson<Group>(obj as String, object : TypeToken<Group>() {}.type)
                when (data.data?.result) {
                    // Result 1 opens screen 24 with the tapped group and returns to 21 or 32 to
                    // match this list's type. Results 8, 4 and 9 show specific messages.
                    1 -> ac?.toFrg(24, gpClick, if (type == 1) 21 else 32)
                    8 -> SnackbarUtils.Short(binding.root, getString(R.string.wait_group_permit))
                    4 -> SnackbarUtils.Short(binding.root, getString(R.string.group_black))
                    9 -> SnackbarUtils.Short(binding.root, getString(R.string.admin_reject))
                    // Result 0 shows nothing.
                    0 -> {
                    }
                    else -> SnackbarUtils.Short(binding.root, getString(R.string.join_group_failed))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.search_add, menu)
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView
        searchView.isSubmitButtonEnabled = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Each text change rebuilds mDataList from groups_copy with a case-insensitive name
            // match, so "ab" matches "My ABC". Groups with a null name never match, and blank text
            // restores the full list.
            override fun onQueryTextChange(newText: String?): Boolean {
                val adp = chatGroupLsAdapter ?: return false
                if (newText.isNullOrBlank()) {
                    adp.reverGp()
                } else {
                    adp.mDataList.clear()
                    for (gp in adp.groups_copy) {
                        if (gp.name?.contains(newText, true) == true) adp.searchGp(gp)
                    }
                    // searchGp already refreshes the list for each match; this call also covers
                    // the case where nothing matches.
                    adp.notifyDataSetChanged()
                }
                // Returning false lets the SearchView keep its default handling.
                return false
            }
        })
    }

    /**
     * The add item creates a group from the own list (page 22) and searches groups to join from
     * the official one (page 19).
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_seach_add) {
            if (type == 0) ac?.toFrg(22, null, 32) else ac?.toFrg(19, null, 21)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
