/*
 * Lists the user's saved media collection in a two-column grid from a paged server query, with
 * search, folder links and a per-item popup to open, rename, delete or download. Given a
 * destination id or a Group, a row tap instead sends that item's media key through ConnectManager
 * and navigates back. req() is the one loader, called at startup, on scroll, refresh, search and
 * after an add, and these calls share page and mColls. Opening or downloading media needs the
 * stored TOKEN, and a single MediaPlayer is released before each new playback.
 */
package com.ralvero.bluedio.unionapp.chats

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.Request.Method
import com.androidwave.camera2video.camera.VdTake2Dg
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.androidapp.VipStateType
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.databinding.FragmentMyColleBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MyCollecAdpt
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.FileUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import java.net.URLEncoder

/**
 * Implements the three callback interfaces so the adapter can report item clicks, load-more
 * retries and per-item actions (clkCol, delCol) back to this fragment.
 */
class MyColleFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, MyCollecAdpt.DelItm {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, which
     * is why the network callbacks check for STARTED or RESUMED before touching views.
     */
    private var _binding:FragmentMyColleBinding?=null
    private val binding get() = _binding!!
    var errDialog:ErrorDialog?=null
    var myCoAdpt: MyCollecAdpt? = null
    var gridLayoutManager: GridLayoutManager? = null
    var songListDialog:SongListDialog?=null

    /**
     * Next page index for unfiltered loads. Refresh, a failed load and a successful add reset it
     * to 0. Each non-empty unfiltered response increments it, so page 1 means the rows were
     * replaced and higher values mean they were appended.
     */
    var page=0
    /**
     * Filled from the arguments. If either this or gp is set, row taps send the item; if both are
     * null, rows open the action popup instead.
     */
    private var toId: String? = null
    var gp: Group? = null
    private var vdPlayDg:VdPlayDg?=null
    private var vdTakeDg: VdTakeDg?=null
    private var vdTake2Dg: VdTake2Dg?=null
    var myTPSeleDialog:MyTPSeleDialog?=null

    /**
     * Registered as a field initializer because activity-result launchers must exist before the
     * fragment is started. Each denied permission is counted and named in a snackbar. Only when
     * none is denied does a capture dialog open: VdTake2Dg on API 21 and up, VdTakeDg below. The
     * instance is reused once created, but it gets a fresh handler bound to this fragment each
     * time.
     */
    var resultLauncherRequestMultiplePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){ result ->
        var ret = 0
        for (item in result) {
            if(!item.value) {
                ret++
                SnackbarUtils.Short(binding.root, "${item.key} is lack")
            }
        }
        if (ret == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (vdTake2Dg==null) {
                    vdTake2Dg = VdTake2Dg.newInstance()
                }
                vdTake2Dg?.mRsl= VdTake2Rsl(this)
                vdTake2Dg?.let { showDialog(it, "VdTake2Dg") }
            } else {
                if (vdTakeDg==null) {
                    vdTakeDg = VdTakeDg.newInstance()
                }
                vdTakeDg?.mRsl= VdTakeRsl(this)
                vdTakeDg?.let { showDialog(it, VdTakeDg.TAG) }
            }
        }
    }
    /**
     * A granted audio permission builds a new RecordDg on every call, with a RecordRsl handler. A
     * denial only shows a snackbar.
     */
    var resultLauncherRequestPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            var recordDg = RecordDg.newInstance()
            recordDg.rsl=RecordRsl(this)
            showDialog(recordDg, RecordDg.TAG)
        } else {
            SnackbarUtils.Short(binding.root, getString(R.string.alert_audio_permissions_message))
        }
    }
    private var player: MediaPlayer?=null
    private var edNmDg: EdNmDg?=null
    private var leakDialog:ErrorDialog?=null
    /**
     * Overwritten with the Base64 form of the stored TOKEN right before each media URL is built.
     */
    var imgTokenBase64:String=""
    var gson=Gson()
    /**
     * Usable storage from the last member-state response. It stays 0 until that request succeeds
     * with traffic data, so until then every add choice opens the storage dialog, since the add
     * menu requires at least 1.
     */
    var storageUseable=0f
    var path:String=""

    companion object {
        @JvmStatic
        fun newInstance(toId: Any?): MyColleFragment {
            return MyColleFragment().apply {
                arguments = Bundle().apply {
                    if (toId != null) {
                        if (toId is String) {
                            putString("toId", toId)
                        } else if (toId is Group) {
                            putParcelable("gp", toId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Missing keys read back as null, and newInstance writes only one key, so at most one of toId
     * and gp is set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            toId = it.getString("toId")
            gp = it.getParcelable("gp")
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * Opens the action popup only when neither toId nor gp is set.
     */
    override fun clkCol(v:View, colle: ChatColle.Colle, pos: Int) {
        if (toId == null && gp == null) {
            showPop(v, colle)
        }
    }

    /**
     * Inflates R.menu.chat_colle_ and dispatches on the chosen id. The listener returns true for
     * every item, including the early exits, so each click counts as handled.
     */
    private fun showPop(v:View, colle: ChatColle.Colle) {
        val menu = PopupMenu(mContext!!, v)
        menu.menuInflater.inflate(R.menu.chat_colle_, menu.menu)
        menu.setOnMenuItemClickListener {item->
            when(item.itemId){
                R.id.action_del->{
                    reqDel(colle)
                }
                R.id.action_cat->{
                   // The url prefix selects the viewer. "image" opens full screen, "voice" and
                   // "music" both go to the audio player, and "video" goes to the video dialog.
                   // Any other prefix does nothing.
                   val  url=colle.url!!
                    if (url.startsWith("image")) {
                        imgClk(url)
                    } else if (url.startsWith("voice")) {
                        playVoice(url)
                    } else if (url.startsWith("video")) {
                        playVd(url)
                    } else if (url.startsWith("music")) {
                        playVoice(url)
                    }
                }
                R.id.action_rename-> {
                    // The dialog is reused across items, so its handler is cleared and then
                    // replaced with one bound to this colle before it is shown. The rename
                    // therefore applies to the item just tapped.
                    if (edNmDg==null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.rsl=null
                    edNmDg?.hint=getString(R.string.renam)
                    edNmDg?.rsl=EdNmRsl(this, colle)
                    edNmDg?.let { showDialog(it, "EdNmDg") }
                }
                R.id.action_download-> {
                    // Downloads go to Constances.downLoadPath, so they are refused with a toast
                    // when external storage cannot be written.
                    if (!FileUtil.isExternalStorageWritable) {
                        ToastUtil.toastS(getString(R.string.need_external_st))
                        return@setOnMenuItemClickListener true
                    }
                    // An empty TOKEN starts a new token request and shows a retry prompt (only
                    // while MainActivity is in front) instead of downloading.
                    val usrTk=PreferenceUtil.get("sp_usr", "TOKEN", "")
                    if(usrTk==""){
                        this.ac?.getImgTk("")
                        if (MainActivity.isFront())
                            SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                        return@setOnMenuItemClickListener true
                    }
                    // The saved name is the sanitized title followed by the current millisecond
                    // time, so repeated downloads of one item get distinct names. For example,
                    // title "a/b" at 1700000000000 becomes "a_b1700000000000".
                    imgTokenBase64=Base64.getBase64(usrTk.toString())
                    //download file
                    DownloadUtil.get().download("http://video.chatcloud.example/${colle.url}?token=${imgTokenBase64}", Constances.downLoadPath, "${downloadNameOf(colle.title)}${System.currentTimeMillis()}", DownloadListener(this))
                }
            }
            true
        }
        menu.show()
    }

    /**
     * Replaces '/', '\' and NUL with '_' so a title cannot introduce path separators into the file
     * name. A null title becomes the text "null" through string interpolation.
     */
    private fun downloadNameOf(title: String?): String {
        return "$title".replace('/', '_').replace('\\', '_').replace('\u0000', '_')
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding= FragmentMyColleBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the grid, adapter, paging listener, buttons, refresh and search, and calls req() once
     * here to load the first page.
     */
    override fun init() {
        setHasOptionsMenu(true)
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyCols.layoutManager = gridLayoutManager
        binding.rcyCols.itemAnimator = DefaultItemAnimator()
        myCoAdpt = MyCollecAdpt(requireActivity(), this, this)
        myCoAdpt!!.cl = Color.parseColor("#b2bac2")
        myCoAdpt?.delItm = this
        binding.rcyCols.adapter = myCoAdpt
        req()
        // Requests the next unfiltered page only while the adapter's mIsReachEnd is false.
        val  scrollListener = object : EndlessRecyclerViewScrollListener(binding.rcyCols.layoutManager!!) {
            override fun onLoadMore() {
                if (!myCoAdpt!!.mIsReachEnd) {
                    req()
                }
            }
        }
        binding.rcyCols.addOnScrollListener(scrollListener)
        binding.fabTraffic.setOnClickListener{
            this.ac?.toFrg(64, null, 59)
        }
        binding.fabCloud.setOnClickListener{
            this.ac?.toFrg(65, null, 59)
        }
        // Resetting page to 0 before req() makes the response replace the rows instead of
        // appending. It also lets the call pass req()'s refresh guard.
        binding.swf.setOnRefreshListener {
            page=0
            req()
        }
        binding.sva.setSubmitButtonEnabled(false)
        val  txv=binding.sva.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

        val titleTxv=binding.sva.findViewById<View>(R.id.search_src_text)
        // The search text and hint colors follow the DAY_NIGHT preference: black when it is true,
        // white otherwise. The folder labels in setFolder use the same rule.
        val result= PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if(result) {
            txv?.setHintTextColor(Color.BLACK)
            txv?.setTextColor(Color.BLACK)
        } else {
            txv?.setHintTextColor(Color.WHITE)
            txv?.setTextColor(Color.WHITE)
        }
        binding.sva.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Each non-empty change sends a search request. Clearing the box restores the cached
            // unfiltered rows from mColls with no network call, but only if that cache has items
            // and the view still exists. Both callbacks return false, which leaves SearchView's
            // default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!,"=====quert===$newText")
                if(newText!=null&&newText!="")
                    req(newText)
                else{
                    if(mColls.isNotEmpty()&&_binding!=null){
                        binding.tvNoCol.visibility = View.GONE
                        binding.rcyCols.visibility = View.VISIBLE
                        myCoAdpt?.loadProdus(mColls)
                    }
                }
                return false
            }
        })
    }

    /**
     * Snapshot of the unfiltered rows, used to restore them when the search box is cleared. Every
     * unfiltered req() empties it, and the first search response after that refills it from the
     * adapter.
     */
    var mColls=ArrayList<ChatColle.Colle>()
    /**
     * A null query loads the next unfiltered page. A query always asks for page 0 and shows only
     * the matches. An unfiltered call made while a swipe refresh is running with page not 0 is
     * dropped, so load-more calls during a refresh are ignored. mColls is still cleared before
     * that return.
     */
    fun req(query:String?=null) {
        if(query==null)
            mColls.clear()
        if(query!=null)
            binding.swf.isRefreshing=false
        if (binding.swf.isRefreshing&&page!=0) {
            return
        }
        val url = "https://www.chatcloud.example/api/user/chat/collect/list"
        val params = HashMap<String, String>()
        if (query==null) {
            params["query"]=""
            params["page"]=page.toString()
        } else {
            // The query is URL-encoded before it goes into the params; for example, "a b" becomes
            // "a+b".
            params["query"]=URLEncoder.encode(query,"utf-8")
            params["page"]="0"
        }
        params["pageSize"] = "20"
        VolleySingleton.getInstance().addToRequestQueue(Method.GET, url, params, object : VolleyCallBack {
            // handleError runs in any lifecycle state, but the view reset only happens while
            // STARTED or RESUMED, since binding may be gone. page returns to 0 so the next load
            // starts from the first page.
            override fun onFail(error: Throwable) {
                handleError(error)
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                binding.swf.isRefreshing = false
                page = 0
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                // Parsed into ChatColle with the CollListType token type. Nothing changes on
                // screen when result is false, and the refresh indicator is left as it was.
                val chatColle = gson.fromJson<ChatColle>(result, CollListType().type)
                if (chatColle.result) {
                    // The folder strip is rebuilt on every successful response. A fixed emoji
                    // entry comes first (emoji 1, titled label_emoji, owned by usrLogin), followed
                    // by one label per returned folder.
                    binding.lnFolde.removeAllViews()
                    val textv1 = TextView(mContext)
                    val myclod = ChatColle.Colle()
                    myclod.emoji=1
                    myclod.filegroup=MyApp.getInstance().getString(R.string.label_emoji)
                    myclod.title=MyApp.getInstance().getString(R.string.label_emoji)
                    myclod.username=usrLogin
                    setFolder(textv1, myclod)
                    binding.lnFolde.addView(textv1)
                    chatColle.folders?.forEach {
                        val textv = TextView(mContext)
                        setFolder(textv, it)
                        binding.lnFolde.addView(textv)
                    }
                    // On the first search response after an unfiltered load, the adapter's current
                    // rows are copied into mColls before loadProdus replaces them, so clearing the
                    // box can bring them back.
                    if (query != null && myCoAdpt != null) {
                        if(myCoAdpt!!.mDataList.size>0&&mColls.size==0){
                            mColls.clear()
                            mColls.addAll(myCoAdpt!!.mDataList)
                        }
                    }
                    // When total is 0, an unfiltered load shows the empty-state text. A search
                    // hides both the text and the grid and marks the end.
                    if (chatColle.total == 0) {
                        if(query==null){
                            binding.tvNoCol.visibility = View.VISIBLE
                            binding.rcyCols.visibility = View.GONE
                        } else{
                            binding.tvNoCol.visibility = View.GONE
                            binding.rcyCols.visibility = View.GONE
                            myCoAdpt?.onReachEnd()
                        }
                    } else {
                        binding.tvNoCol.visibility = View.GONE
                        binding.rcyCols.visibility = View.VISIBLE
                    }
                    // An empty page marks the end and stops the refresh indicator without
                    // incrementing page.
                    if (chatColle.items?.size == 0) {
                        myCoAdpt?.onReachEnd()
                        binding.swf.isRefreshing = false
                        return
                    }
                    // page is incremented before the check, so the first response (0 to 1)
                    // replaces the rows and later ones append. For example, after three pages page
                    // is 3, and the next unfiltered request asks for page 3.
                    if (query == null) {
                        page++
                        if (page == 1)
                            myCoAdpt?.loadProdus(chatColle.items!!)
                        else
                            myCoAdpt?.loadMoreProdus(chatColle.items!!)
                        myCoAdpt?.more(true)
                    } else {
                        // Search results replace the rows and are marked as the end, so scrolling
                        // does not try to page a filtered list.
                        myCoAdpt?.loadProdus(chatColle.items!!)
                        myCoAdpt?.onReachEnd()
                    }
                    binding.swf.isRefreshing = false
                }
            }
        })
    }

    /**
     * Styles a folder label with the theme color and a folder icon. It also copies toId or gp into
     * the item's toId field so the click passes the send target along with the item. gp wins when
     * both are set because it is assigned last.
     */
    fun setFolder(textv: TextView, myclod: ChatColle.Colle) {
        val result= PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if(result) {
            textv.setTextColor(Color.BLACK)
        } else {
            textv.setTextColor(Color.WHITE)
        }
        textv.text=myclod.filegroup
        textv.compoundDrawablePadding = 16
        textv.setPadding(16, 16, 16, 16)
        textv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fold_blue, 0, 0, 0)
        if (toId != null)
            myclod.toId = toId!!
        if (gp != null)
            myclod.toId = gp!!
        textv.setOnClickListener {
            this.ac?.toFrg(78, myclod, 30)
        }
    }

    /**
     * Posts the item's id. On a true result the adapter removes that row locally and the list is
     * not reloaded. A network failure toasts in any lifecycle state.
     */
    private fun reqDel(colle: ChatColle.Colle) {
        val url = "https://www.chatcloud.example/api/user/chat/collect/delete"
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        VolleySingleton.getInstance().addToRequestQueue(Method.POST, url, params, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                ToastUtil.toastS(getString(R.string.deal_fail))
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val res = gson.fromJson<ChatColle>(result, CollDelType().type)
                if (res.result) {
                    myCoAdpt?.itmDel(colle)
                } else {
                    ToastUtil.toastS(getString(R.string.deal_fail))
                }
            }
        })
    }

    /**
     * Posts a new entry that uses urlss as both url and title. filegroup is sent only when it is
     * given, and visible and emoji default to 1 and "0".
     */
    fun reqCollAdd(urlss:String, filegroup:String?=null, visible:Int=1, emoji:String="0"){
        val url = "https://www.chatcloud.example/api/user/chat/collect/add"
        val params = HashMap<String, String>()
        params["url"] = urlss
        params["title"] = urlss
        if (filegroup!=null) {
            params["filegroup"] = filegroup
        }
        params["visible"]=visible.toString()
        params["emoji"]=emoji
        VolleySingleton.getInstance().addToRequestQueue(Method.POST, url, params, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val res = gson.fromJson<BaseResponse>(result, CollAddType().type)
                // Success here is the string code "1". The list then reloads from page 0 so the
                // new entry appears.
                if (res.code == "1") {
                    if(MainActivity.isFront())
                        SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                    page=0
                    req()
                }else{
                    if(MainActivity.isFront())
                        SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                }
            }
        })
    }

    /**
     * Sends the id and new title. The local colle is changed only after the server reports
     * success, and then the adapter redraws that item.
     */
    fun reqRename(colle: ChatColle.Colle, title: String) {
        val url = "https://www.chatcloud.example/api/user/chat/collect/modify"
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        params["title"] = title
        VolleySingleton.getInstance().addToRequestQueue(Method.POST, url, params, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val res = gson.fromJson<BaseBean<String>>(result, CollRenameType().type)
                if (res.result) {
                    colle.title = title
                    myCoAdpt?.itmChange(colle)
                } else {
                    ToastUtil.toastS(getString(R.string.deal_fail))
                }
            }
        })
    }


    /**
     * Both the retry and the load-more callbacks continue unfiltered paging from the current page
     * value.
     */
    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    /**
     * With neither toId nor gp set, taps are ignored here, since the popup handles them. When
     * ConnectManager reports no connection, it asks for a reconnect and a retry and sends nothing.
     */
    override fun onItemClick(t: Any, pos: Int) {
        if (toId == null && gp == null) {
            return
        }
        if (!ConnectManager.getInstance().isConn) {
            this.ac?.reConnChat()
            SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        // The row hands over its title; the chat needs the item's media key.
        val mg = myCoAdpt?.mDataList?.getOrNull(pos)?.url ?: t.toString()
        // mg falls back to t.toString() when pos is outside the adapter data or that row's url is
        // null.
        val input = GroupSendData()
        input.content = mg
        input.from = usrId
        input.fromalias = PreferenceUtil.get("sp_usr", "alias$usrId", "") as String
        // The type code uses the same prefixes as the popup's viewer choice: image "1", voice "2",
        // video "3", music "4", anything else "0". For example, "video/abc.mp4" is sent with "3".
        val msgType: String
        if (mg.startsWith("image")) {
            msgType = "1"
        } else if (mg.startsWith("voice")) {
            msgType = "2"
        } else if (mg.startsWith("video")) {
            msgType = "3"
        } else if (mg.startsWith("music")) {
            msgType = "4"
        } else {
            msgType = "0"
        }
        input.msgType = msgType
        input.cmd = 11
        input.nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        // A Group target sets chatType 1 and copies the group's fields, using group_id for both
        // group_id and to. Otherwise chatType is 2 and to is toId. The !! reads require group_id,
        // ispublic and isjoin to be non-null.
        if (gp != null) {
            input.chatType = 1
            input.group_id = gp?.group_id!!
            input.to = gp?.group_id!!
            input.dowhat = 0
            input.name = gp?.name
            input.group_owner = gp?.group_owner
            input.owner_id = gp?.owner_id
            input.ispublic = gp?.ispublic!!
            input.isjoin = gp?.isjoin!!
        } else {
            input.chatType = 2
            input.to = toId!!
        }
        // Serialized with the shared Gson before sending, and navBack runs right after the send
        // call.
        ConnectManager.getInstance().send(gson.toJson(input))
        this.ac?.navBack()
    }

    /**
     * Asks for the member state and installs a result handler only if none is set yet. That
     * handler shows a snackbar when usable traffic is above zero. Otherwise it shows an
     * ErrorDialog bound to GetTrafficRsl. The dialog is created once, so its text keeps the amount
     * from the first time.
     */
    fun getTraffic(){
        this.ac?.vipState()
        if (this.ac?.rsl==null) {
            this.ac?.rsl= object : MainActivity.Rsl{
                override fun rsl(obj: Any?) {
                    if (obj is VipState&&this@MyColleFragment.ac!=null&&MainActivity.isFront()) {
                        val traffic= obj.traffic!!
                        val stUsable = traffic.usable
                        if (stUsable.toFloat()>0f) {
                            SnackbarUtils.Short(binding.root, MyApp.getInstance().getString(R.string.load_failed))
                            return
                        } else {
                            if (errDialog==null)
                                errDialog=ErrorDialog.newInstance(MyApp.getInstance().getString(R.string.traffic_curr_left)+":"+traffic.usable, 1)
                        }
                        errDialog?.rsl=GetTrafficRsl(this@MyColleFragment, obj)
                        errDialog?.show(childFragmentManager, "errDialog")
                    }
                }
            }
        }
    }
    /**
     * Any error reported by the video dialog leads to getTraffic. Audio is stopped first. A local
     * copy at Constances.commPath plus the url is played if it exists; otherwise the dialog
     * streams from the server with the token.
     */
    private fun playVd(url:String) {
        if (vdPlayDg==null)
            vdPlayDg= VdPlayDg.newInstance()
        vdPlayDg?.rsl= object : VdPlayDg.Rsl{
            override fun isError() {
                getTraffic()
            }
        }
        val usrTk=PreferenceUtil.get("sp_usr", "TOKEN", "")
        if(usrTk==""){
            this.ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        stopPlaying()
        imgTokenBase64=Base64.getBase64(usrTk.toString())
        val pathFl= Constances.commPath +url
        val file=File(pathFl)
        if(file.exists())
            vdPlayDg?.playUrl=pathFl
        else
            vdPlayDg?.playUrl="http://video.chatcloud.example/${url}?token=${imgTokenBase64}"
        vdPlayDg?.let { showDialog(it, "VdPlayDg") }
    }

    /**
     * Skipped unless ISLOGIN is true. With traffic data, it writes a Chinese or non-Chinese usage
     * line, sets the progress bar from expireRate and stores storageUsable. For example,
     * expireRate 0.256 shows 25.6% and sets the progress to 25.
     */
    private fun reqVipState() {
        val isLogin =PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean
        if (!isLogin)
            return
        val url = "https://www.chatcloud.example/api/user/music/member/state"
        val params = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(Method.GET, url, params, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                val vipState = gson.fromJson<VipState>(result, VipStateType().type)
                if (vipState.result) {

                    if (vipState.traffic != null) {
                        val stUsed = vipState.traffic!!.storageUsed
                        val stUsable = vipState.traffic!!.storageUsable
                        val expire = vipState.traffic!!.storageExpire
                        val expireRate = vipState.traffic!!.expireRate
                        val stValid = vipState.traffic!!.storageValid
                        if (CommUtil.getSystemLocale() == "cn") {
                            if (stValid) {
                                val s = "${getString(R.string.end_date)}: $expire\n已使用 ${stUsed}M,共 ${stUsable}M (占${"%.1f".format(100 * expireRate)}%)"
                                binding.tvEnd.text=s
                            } else {
                                val s = "已使用 ${stUsed}M,共 ${stUsable}M (占${"%.1f".format(100 * expireRate)}%)"
                                binding.tvEnd.text=s
                            }
                        } else {
                            if (stValid) {
                                val s = "${getString(R.string.end_date)}: $expire\n${stUsed}M of ${stUsable}M (${"%.1f".format(100 * expireRate)}%) used"
                                binding.tvEnd.text=s
                            } else {
                                val s = "${stUsed}M of ${stUsable}M (${"%.1f".format(100 * expireRate)}%) used"
                                binding.tvEnd.text=s
                            }
                        }
                        binding.pb.progress = (100 * expireRate).toInt()
                        storageUseable = stUsable.toFloat()
                        // Below 30 units usable, the storage dialog opens. Because onResume calls
                        // this method, that happens on every resume while the quota stays low.
                        if (storageUseable<30f) {
                            showLeakDg()
                        }
                    }
                } else {
                    binding.tvEnd.text="0"
                    // A "logout" status clears the login flag, the name and the stored tokens.
                    // After that, the media actions take their empty-TOKEN branch and request a
                    // new token.
                    if (vipState.status == "logout") {
                        PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                        PreferenceUtil.put("sp_usr", "TOKEN", "")
                        PreferenceUtil.put("sp_img", "img_token", "")
                        PreferenceUtil.put("sp_img", "head_token", "")
                    }
                }
            }
        })
    }

    /**
     * Created once, so the text keeps the storageUseable value from the first call. The handler is
     * reassigned on every call and runs toFrg(65, null, 59).
     */
    fun showLeakDg() {
        if (leakDialog==null)
            leakDialog=ErrorDialog.newInstance(MyApp.getInstance().getString(R.string.storage_leave)+":"+storageUseable+"M", 1)
        leakDialog?.rsl=object :ErrorDialog.Rsl{
            override fun rsl(i: Int) {
                this@MyColleFragment.ac?.toFrg(65, null, 59)
            }
        }
        leakDialog?.show(childFragmentManager, "leakDialog")
    }

    /**
     * The token check comes first, so even a local copy needs a stored TOKEN. Local files go to
     * startPlayingLoc, and anything else streams with the token in the query.
     */
    private fun playVoice(url:String) {
        val usrTk=PreferenceUtil.get("sp_usr", "TOKEN", "")
        if(usrTk==""){
            this.ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        val pathFl= Constances.commPath +url
        imgTokenBase64=Base64.getBase64(usrTk.toString())
        val file=File(pathFl)
        stopPlaying()
        if (file.exists())
            startPlayingLoc(pathFl)
        else
            startPlaying("http://video.chatcloud.example/${url}?token=${imgTokenBase64}")
    }

    /**
     * Passes the full remote URL, token included, in the "imgurl" extra. Unlike playback, it never
     * looks for a local copy.
     */
    private fun imgClk(img:String) {
        val usrTk=PreferenceUtil.get("sp_usr", "TOKEN", "")
        if(usrTk==""){
            this.ac?.getImgTk("")
            if (MainActivity.isFront()) {
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            }
            return
        }
        imgTokenBase64 = Base64.getBase64(usrTk.toString())
        val intent=Intent(mContext, FullImgActivity::class.java)
        intent.putExtra("imgurl", "http://video.chatcloud.example/$img?token=$imgTokenBase64")
        this.ac?.startActivity(intent)
    }

    /**
     * Prepares asynchronously and starts in the prepared callback, so the caller does not wait for
     * the stream. An IOException is only logged, and the player remains assigned for stopPlaying
     * to release.
     */
    private fun startPlaying(fileName: String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(mContext!!, Uri.parse(fileName))
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
        }
    }

    /**
     * Local files are prepared synchronously and started at once. An IOException is only logged.
     */
    private fun startPlayingLoc(fileName:String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(fileName)
                prepare()
                start()
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
        }
    }

    /**
     * Stops the player only while it is playing, then always releases it and clears the reference.
     * With no player it does nothing.
     */
    private fun stopPlaying() {
        if(player!=null) {
            if(player!!.isPlaying)
                player!!.stop()
        }
        player?.release()
        player = null
    }

    /**
     * Ends any playback when the fragment leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }

    /**
     * Opens the popup only when toId or gp is set. With both null it returns without action.
     */
    override fun delCol(v:View,colle: ChatColle.Colle, pos: Int) {
        if (toId == null && gp == null) {
            return
        }
        showPop(v, colle)
    }

    /**
     * Dropping the binding here is why later callbacks check the lifecycle before reading binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }


    /**
     * menu_item_add opens the type chooser marked as a collection chooser. Every choice first
     * requires storageUseable to be at least 1, otherwise the storage dialog opens. Choice 0
     * selects a picture, 1 takes one, 2 asks for audio permission, 4 opens the song list and 5
     * asks for camera and audio. 3 and any other value do nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add->{
                if (myTPSeleDialog==null)
                    myTPSeleDialog=MyTPSeleDialog.newInstance()
                myTPSeleDialog?.isCol=true
                myTPSeleDialog?.vdSelDia=object : MyTPSeleDialog.TPSelDia{
                        override fun selTp(type: Int) {
                            if (storageUseable<1f) {
                                showLeakDg()
                                return
                            }
                            when (type) {
                                0 -> {
                                    this@MyColleFragment.ac?.selectPic(8)
                                }
                                1 -> {
                                    this@MyColleFragment.ac?.takePic(8)
                                }
                                2->{
                                    resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
                                }
                                4->{
                                    if(songListDialog==null)
                                        songListDialog=SongListDialog.newInstance()
                                    songListDialog?.musicSele=MusicSeleRsl(this@MyColleFragment)
                                    songListDialog?.let { showDialog(it, "SongListDialog") }
                                }
                                5->{
                                    resultLauncherRequestMultiplePermissions.launch(
                                        arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.RECORD_AUDIO
                                        ))
                                }
                            }
                        }
                    }
                showDialog(myTPSeleDialog!!, "myTPSeleDialog")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears the menu passed in, so no entries are added by this fragment.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    /**
     * Reloads the quota on every resume, which keeps storageUseable current for the add menu and
     * the storage warning.
     */
    override fun onResume() {
        super.onResume()
        reqVipState()
    }
}
