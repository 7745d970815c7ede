/*
 * Shows the user's cloud collection as a two-column paged grid with a strip of folder labels above
 * it, and makes the server calls that list, add, move, rename and delete collected items and
 * folders. req() fetches one page at a time and rebuilds the folder strip from each response. It
 * keeps a snapshot in mColls so a search can be undone. The calls that change data update the
 * adapter or the strip in place, or call req() again. Item and folder popups, the options menu and
 * two permission launchers open dialogs whose results come back here; downloads report progress
 * through handler, and playback uses the single MediaPlayer held in player. Most network callbacks
 * first check that the lifecycle is STARTED or RESUMED before touching binding, since binding only
 * exists between onCreateView and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.myCloud

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.Request
import com.androidwave.camera2video.camera.VdTake2Dg
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.Group
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MainActivity.Companion.isFront
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentMyCloudBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MvFileDg
import com.ralvero.bluedio.unionapp.dialog.MyCollecAdpt
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.dialog.WallpaperSetDg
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
 * Implements the adapter's item-click, retry and collection-item callbacks, so MyCollecAdpt and
 * the load-more scroll listener call back into this fragment. Whether a tap opens the item popup
 * or sends the item as a chat message depends on toId and gp: with both null, clkCol opens the
 * popup; otherwise onItemClick and delCol act.
 */
class MyCloudFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, MyCollecAdpt.DelItm {
    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView,
     * so the fragment holds no views once its view is gone.
     */
    private var _binding: FragmentMyCloudBinding? = null
    /**
     * Throws if read while _binding is null, so callbacks that can arrive after onDestroyView test
     * _binding or the lifecycle state first.
     */
    private val binding get() = _binding!!
    private var vdTakeDg: VdTakeDg? = null
    private var vdTake2Dg: VdTake2Dg? = null
    /**
     * The one MediaPlayer in use; stopPlaying() releases and clears it before each new playback
     * and in onStop, so at most one player is held at a time.
     */
    private var player: MediaPlayer? = null
    private var vdPlayDg: VdPlayDg? = null
    var errDialog: ErrorDialog? = null
    private var wallpaperSetDg: WallpaperSetDg? = null
    private var leakDialog: ErrorDialog? = null
    /**
     * Last successful list response; the move dialog, the folder long-press position and the
     * folder-delete bookkeeping all read its folders list.
     */
    var regRsl: ChatColle? = null
    /**
     * Snapshot of the unfiltered list. It is filled on the first search response after a plain
     * reload and used to restore the grid when the search text is cleared.
     */
    var mColls = ArrayList<ChatColle.Colle>()
    var myCoAdpt: MyCollecAdpt? = null
    var myTPSeleDialog: MyTPSeleDialog? = null
    var songListDialog: SongListDialog? = null
    /**
     * Index of the next page to request. req() sends it and increments it after each non-empty
     * plain response. It returns to 0 on pull-to-refresh, on a successful reqCollAdd, on a failed
     * list request and when a response arrives while the fragment is stopped.
     */
    var page = 0
    /**
     * Base64 form of the stored TOKEN, recomputed before each download, playback or image view and
     * appended as the token query parameter.
     */
    var imgTokenBase64 = ""
    var edNmDg: EdNmDg? = null
    var gp: Group? = null
    private var toId: String? = null
    var gson = Gson()

    // what: 0 download failed, 1 progress in arg1, 2 download finished
    val handler = Handler(Looper.myLooper()!!) { msg ->
        if (isFront()) {
            when (msg.what) {
                0 -> {
                    ToastUtil.toastS(MyApp.instance.getString(R.string.down_fail))
                    ac?.GetPbPercent()?.visibility = View.GONE
                    ac?.GetTvPb()?.visibility = View.GONE
                }
                1 -> {
                    ac?.GetPbPercent()?.visibility = View.VISIBLE
                    ac?.GetTvPb()?.visibility = View.VISIBLE
                    // arg1 carries the integer progress from onDownloading and is shown as bare
                    // text.
                    ac?.GetTvPb()?.text = msg.arg1.toString()
                }
                2 -> {
                    ToastUtil.toastS(MyApp.instance.getString(R.string.pic_save_to) + Constances.downLoadPath + "/" + path)
                    ac?.GetPbPercent()?.visibility = View.GONE
                    ac?.GetTvPb()?.visibility = View.GONE
                }
            }
        }
        false
    }
    /**
     * File name of the most recently finished download, read by the handler for the success toast.
     */
    var path = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyCloudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Opens the item popup only when no chat target is set; when one is set, taps go to
     * onItemClick instead.
     */
    override fun clkCol(v: View, colle: ChatColle.Colle, pos: Int) {
        if (toId==null&&gp==null) {
            showPop(v, colle, pos)
        }
    }

    /**
     * Two-column grid manager, also handed to the endless scroll listener in init().
     */
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Registered as a field initializer, since result launchers have to be registered before the
     * fragment is created. On grant it opens RecordDg; on denial it shows a snackbar only while
     * the view exists.
     */
    var resultLauncherRequestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            val recordDg = RecordDg.newInstance()
            recordDg.rsl = object : RecordDg.Rsl {
                // The recording's full path is uploaded along with the same path stripped of
                // Constances.commPath; removePrefix returns the path unchanged if it does not
                // start with commPath. MSGTYPE 2 matches the type onItemClick gives to voice
                // items.
                override fun sendRec(firleN: String) {
                    PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                    PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "2")
                    ac?.uploadImg(firleN, firleN.removePrefix(Constances.commPath))
                }
            }
            showDialog(recordDg, "RecordDg")
        } else {
            // The denial can be delivered after onDestroyView, when reading binding would throw.
            if (_binding == null) {
                return@registerForActivityResult
            }
            SnackbarUtils.Short(
                binding.root,
                getString(R.string.alert_audio_permissions_message)
            )
        }
    }
    /**
     * Requests camera and microphone together. Every denied permission gets its own snackbar, and
     * the capture dialog opens only when none was denied.
     */
    var resultLauncherRequestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap: Map<String, Boolean> ->
            var isNeed = 0
            for (entry in resultsMap.entries) {
                if (!entry.value) {
                    isNeed++
                    SnackbarUtils.Short(binding.root, entry.key + " is lack")
                }
            }
            if (isNeed == 0) {
                // Lollipop and later use VdTake2Dg, older releases use VdTakeDg. Each dialog is
                // created once and reused, and its result listener is replaced on every launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (vdTake2Dg == null) {
                        vdTake2Dg = VdTake2Dg.newInstance()
                    }
                    vdTake2Dg?.mRsl = object : VdTake2Dg.Rsl {
                        override fun toChat(type: Int, filepath: String, imgPath: String) {
                            // Type 0 uploads the video at filepath as MSGTYPE 3, and type 1
                            // uploads the picture at imgPath as MSGTYPE 1; any other type uploads
                            // nothing. For example, a filepath of commPath followed by video/a.mp4
                            // is uploaded under the name video/a.mp4.
                            if (type == 0) {
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "3")
                                ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
                            } else if (type == 1) {
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "1")
                                ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
                            }
                        }
                    }
                    showDialog(vdTake2Dg!!, "VdTake2Dg")
                } else {
                    if (vdTakeDg == null) {
                        vdTakeDg = VdTakeDg.newInstance()
                    }
                    vdTakeDg?.mRsl = object : VdTakeDg.Rsl {
                        override fun toChat(type: Int, filepath: String, imgPath: String) {
                            // Same type handling as the VdTake2Dg branch above.
                            if (type == 0) {
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "3")
                                ac?.uploadImg(filepath, filepath.removePrefix(Constances.commPath))
                            } else if (type == 1) {
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                                PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "1")
                                ac?.uploadImg(imgPath, imgPath.removePrefix(Constances.commPath))
                            }
                        }
                    }
                    showDialog(vdTakeDg!!, "VdTakeDg")
                }
            }
        }

    /**
     * Item popup; each menu entry acts on the tapped collection item t at adapter position pos.
     */
    private fun showPop(v: View, t: ChatColle.Colle, pos: Int) {
        val popupMenu = PopupMenu(mContext!!, v)
        popupMenu.menuInflater.inflate(R.menu.chat_colle_, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_mv -> {
                    val mvFileDg = MvFileDg.newInstance(regRsl!!)
                    mvFileDg.isHide = true
                    // Child 0 of lnFolde is always the emoji pseudo-folder, so more than one child
                    // means at least one real folder exists to move into.
                    if (binding.lnFolde.getChildCount() > 1) {
                        mvFileDg.mRsl = ShowPopMoveRsl(this, t, pos)
                        showDialog(mvFileDg, "MvFileDg")
                    } else {
                        SnackbarUtils.Short(binding.root, getString(R.string.no_folder))
                    }
                }
                R.id.action_rename -> {
                    // One EdNmDg instance serves item rename, folder rename and folder creation,
                    // so its listener is replaced on every open to send the entered name to the
                    // right request.
                    if (edNmDg == null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.rsl = null
                    edNmDg?.rsl = ShowPopRenameRsl(this, t)
                    showDialog(edNmDg!!, "EdNmDg")
                }
                R.id.action_download -> if (!FileUtil.isExternalStorageWritable) {
                    ToastUtil.toastS(getString(R.string.need_external_st))
                } else {
                    // With no TOKEN stored, ac?.getImgTk is called and the user is asked to try
                    // again; the download is not started on this tap.
                    val token = PreferenceUtil.get("sp_usr", "TOKEN", "").toString()
                    if (token == "") {
                        ac?.getImgTk("")
                        if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                    } else {
                        imgTokenBase64 = Base64.getBase64(token)
                        // The item's relative url is appended to the file host with the Base64
                        // token as a query parameter. The saved name adds the current time in
                        // milliseconds to the title, so downloading the same item twice gives two
                        // distinct files.
                        val url = "https://video.app.example/" + t.url + "?token=" + imgTokenBase64
                        DownloadUtil.get().download(
                            url,
                            Constances.downLoadPath,
                            t.title + System.currentTimeMillis(),
                            object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadSuccess(file: File) {
                                    // path is set before message 2 is sent, so the handler's toast
                                    // names this file.
                                    path = file.name
                                    handler.sendEmptyMessage(2)
                                }

                                override fun onDownloading(progress: Int) {
                                    val msg = handler.obtainMessage(1)
                                    msg.arg1 = progress
                                    handler.sendMessage(msg)
                                }

                                override fun onDownloadFailed(e: Exception) {
                                    handler.sendEmptyMessage(0)
                                }
                            }
                        )
                    }
                }
                // Visibility 0 and 1 are sent with the item's current filegroup, so only the
                // visible flag changes. isMv stays false, so the item is updated in place rather
                // than removed.
                R.id.action_private -> reqCollMd(t.id!!, t.filegroup, 0, pos)
                R.id.action_to_pb -> reqCollMd(t.id!!, t.filegroup, 1, pos)
                // The url prefix picks the viewer: image opens the full-screen image activity,
                // voice and music play through MediaPlayer, and video opens VdPlayDg. Any other
                // prefix does nothing.
                R.id.action_cat -> {
                    val url = t.url!!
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
                R.id.action_del -> reqDel(t)
            }
            // Returning true marks every menu click as handled.
            true
        }
        popupMenu.show()
    }

    /**
     * Folder popup, opened by long-pressing a folder label; pos is the folder's index in
     * regRsl.folders, not its index in lnFolde.
     */
    private fun showPopFolder(v: View, t: ChatColle.Colle, pos: Int) {
        val popupMenu = PopupMenu(mContext!!, v)
        popupMenu.menuInflater.inflate(R.menu.cloud_folder_, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_rename -> {
                    if (edNmDg == null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.rsl = null
                    edNmDg?.rsl = ShowPopFolderRenameRsl(this, t, pos)
                    showDialog(edNmDg!!, "EdNmDg")
                }
                R.id.action_del -> reqDelFolder(t, pos)
            }
            true
        }
        popupMenu.show()
    }

    /**
     * Wires the grid, adapter, scroll paging, refresh, buttons and search box. It reads binding
     * throughout, so it needs the fragment's view to exist.
     */
    override fun init() {
        setHasOptionsMenu(true)
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyCols.layoutManager = gridLayoutManager
        binding.rcyCols.itemAnimator = DefaultItemAnimator()
        myCoAdpt = MyCollecAdpt(requireActivity(), this, this)
        myCoAdpt?.setCl(Color.parseColor("#b2bac2"))
        if (myCoAdpt != null) {
            myCoAdpt?.setDelItm(this)
        }
        binding.rcyCols.isNestedScrollingEnabled = false
        binding.rcyCols.setHasFixedSize(true)
        binding.rcyCols.isFocusable = false
        binding.rcyCols.adapter = myCoAdpt
        // Endless scrolling asks for the next page only until the adapter reports the end, which
        // req() sets on an empty page, on a zero total or on any search result.
        binding.rcyCols.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyCols.layoutManager!!) {
            override fun onLoadMore() {
                if (!myCoAdpt!!.mIsReachEnd) req()
            }
        })
        // Both buttons pass fixed codes to ac?.toFrg; 64 and 65 are the same codes the traffic and
        // storage dialogs below use.
        binding.fabTraffic.setOnClickListener { ac?.toFrg(64, null, 77) }
        binding.fabCloud.setOnClickListener { ac?.toFrg(65, null, 77) }
        // A pull-to-refresh restarts paging: page 0 makes req() replace the grid instead of
        // appending, and lets the request pass the refreshing guard in req().
        binding.swf.setOnRefreshListener {
            page = 0
            req()
        }
        binding.sva.isSubmitButtonEnabled = false
        // The text field inside SearchView is looked up by its AppCompat id so its text and hint
        // colors can follow the DAY_NIGHT preference: black when it is true, white otherwise.
        val searchEditText =
            binding.sva.findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete?
        binding.sva.findViewById<View>(androidx.appcompat.R.id.search_src_text)
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            searchEditText?.setHintTextColor(Color.BLACK)
            searchEditText?.setTextColor(Color.BLACK)
        } else {
            searchEditText?.setHintTextColor(Color.WHITE)
            searchEditText?.setTextColor(Color.WHITE)
        }
        binding.sva.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to SearchView; results are already fetched as
            // the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!, "=====quert===$newText")
                // Clearing the text restores the snapshot in mColls without a request, but only if
                // the snapshot is non-empty. Any other text sends one search request per change.
                if (newText == null || newText == "") {
                    if (mColls.size > 0) {
                        binding.tvNoCol.visibility = View.GONE
                        binding.rcyCols.visibility = View.VISIBLE
                        myCoAdpt?.loadProdus(mColls)
                    }
                } else {
                    req(newText, null)
                }
                return false
            }
        })
    }

    /**
     * Adds a collected item by its server-relative url. The title defaults to the url itself,
     * visible defaults to 1 and emoji to 0. Success is read from the code field, where "1" means
     * added, and the list then reloads from page 0.
     */
    fun reqCollAdd(
        urlss: String, tile: String? = null, filegroup: String? = null, visible: Int = 1, emoji: Int = 0
    ) {
        val params = HashMap<String, String>()
        params["url"] = urlss
        if (tile == null) {
            params["title"] = urlss
        } else {
            params["title"] = tile
        }
        if (filegroup != null) params["filegroup"] = filegroup
        params["visible"] = visible.toString() + ""
        params["emoji"] = emoji.toString() + ""
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/add",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<BaseResponse>(
                        result, object : TypeToken<BaseResponse?>() {}.type
                    )
                    if (colleCallBack.code.equals("1")) {
                        if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                        page = 0
                        req()
                    } else {
                        if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    handleError(error)
                }
            })
    }

    /**
     * Changes the visible flag, and optionally the folder, of item id at adapter position pos.
     * With isMv false, the item at pos is updated and redrawn in place; with isMv true, it is
     * removed from the grid at pos.
     */
    fun reqCollMd(id: String, filegroup: String? = null, visible: Int = 1, pos: Int, isMv: Boolean = false) {
        val params = HashMap<String, String>()
        if (filegroup != null) params["filegroup"] = filegroup
        params["visible"] = visible.toString() + ""
        params["id"] = id
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/attributes/modify",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<BaseBean<String>>(
                        result, ReqCollMdRegRslType().type
                    )
                    // The update is applied to whatever sits at mDataList[pos] when the response
                    // arrives, so pos must still point at the same item then.
                    if (colleCallBack.result) {
                        if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                        if (!isMv) {
                            (myCoAdpt!!.mDataList[pos] as ChatColle.Colle).visible = visible
                            if (filegroup != null) {
                                (myCoAdpt!!.mDataList[pos] as ChatColle.Colle).filegroup = filegroup
                                myCoAdpt?.notifyItemChanged(pos)
                            } else {
                                myCoAdpt?.notifyItemChanged(pos)
                            }
                        } else {
                            myCoAdpt?.rm(pos)
                        }
                    } else {
                        if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                    }
                }

                override fun onFail(error: Throwable) {
                    handleError(error)
                }
            })
    }

    /**
     * Loads one page of the collection list or, with query set, one search result page. For a
     * plain call, page 0 replaces the grid and later pages append, and page is incremented only
     * after a non-empty success. Example: page 0 is sent, the response loads through loadProdus
     * and page becomes 1; the next scroll sends page 1, appends through loadMoreProdus and page
     * becomes 2. Each request asks for 20 items.
     */
    fun req(query: String? = null, filegroup: String? = null, emoji: String = "0") {
        // Every plain request empties the search snapshot, so the next search response snapshots
        // the grid as it is at that moment.
        if (query == null) {
            mColls.clear()
        }
        // A search hides the refresh spinner, so the guard below never blocks it.
        if (query != null) {
            binding.swf.isRefreshing = false
        }
        // A plain request is skipped while the refresh spinner shows and page is above 0. A
        // refresh sets page to 0 first, so it always passes.
        if (binding.swf.isRefreshing && page != 0) {
            return
        }
        val params = HashMap<String, String>()
        if (query == null) {
            params["query"] = ""
            params["page"] = page.toString() + ""
        } else {
            // The query is URL-encoded here, and a search always asks for page 0, so search
            // results never page.
            params["query"] = URLEncoder.encode(query, "utf-8")
            params["page"] = 0.toString() + ""
        }
        // filegroup is sent only outside the emoji listing, where emoji is "1".
        if (filegroup != null && emoji != "1") params["filegroup"] = filegroup
        params["pageSize"] = 20.toString() + ""
        params["emoji"] = emoji
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/chat/collect/list",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    // A response that arrives while the fragment is not started is dropped, and
                    // paging restarts from 0; onStart then calls req() again.
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        page = 0
                        return
                    }
                    regRsl = gson.fromJson<ChatColle>(
                        result, object : TypeToken<ChatColle?>() {}.type
                    )
                    // The folder strip is rebuilt from scratch on every successful response: the
                    // emoji pseudo-folder first, then each server folder in order. That order is
                    // what makes lnFolde child pos+1 the view for folder pos in the rename and
                    // delete callbacks.
                    if (regRsl!!.result) {
                        binding.lnFolde.removeAllViews()
                        val textv = TextView(mContext)
                        // The emoji pseudo-folder has emoji set to 1 and uses the emoji label as
                        // both title and filegroup; setFolder gives it no long-press menu.
                        val myclod = ChatColle.Colle()
                        myclod.emoji = 1
                        myclod.filegroup = MyApp.instance.getString(R.string.label_emoji)
                        myclod.title = MyApp.instance.getString(R.string.label_emoji)
                        myclod.username = usrLogin
                        setFolder(textv, myclod, regRsl!!)
                        binding.lnFolde.addView(textv)
                        // On the first search response after a plain load, the grid still shows
                        // the unfiltered items, so they are copied into mColls before the search
                        // results replace them.
                        if (query != null && myCoAdpt != null && myCoAdpt!!.mDataList.size > 0 && mColls.size == 0) {
                            mColls.clear()
                            mColls.addAll(myCoAdpt!!.mDataList)
                        }
                        // A zero total shows the empty-state text only for a plain load; an empty
                        // search hides both views. In both cases paging stops.
                        if (regRsl!!.total == 0) {
                            if (query == null) {
                                binding.tvNoCol.visibility = View.VISIBLE
                                binding.rcyCols.visibility = View.GONE
                            } else {
                                binding.tvNoCol.visibility = View.GONE
                                binding.rcyCols.visibility = View.GONE
                            }
                            myCoAdpt?.onReachEnd()
                        } else {
                            binding.tvNoCol.visibility = View.GONE
                            binding.rcyCols.visibility = View.VISIBLE
                        }
                        if (regRsl!!.folders != null && regRsl!!.folders!!.isNotEmpty()) {
                            for (c in regRsl!!.folders!!) {
                                val textv2 = TextView(mContext)
                                setFolder(textv2, c, regRsl!!)
                                binding.lnFolde.addView(textv2)
                            }
                        }
                        // An empty page ends paging and returns before page is incremented, so the
                        // grid keeps what it already shows.
                        if (regRsl!!.items != null && regRsl!!.items!!.size == 0) {
                            myCoAdpt?.onReachEnd()
                            if (_binding != null) binding.swf.isRefreshing = false
                            return
                        }
                        if (query == null) {
                            ++page
                            // page equals 1 only right after page 0 was fetched, so that response
                            // replaces the grid; later pages append.
                            if (page == 1) {
                                myCoAdpt?.loadProdus(regRsl!!.items!!)
                            } else {
                                myCoAdpt?.loadMoreProdus(regRsl!!.items!!)
                            }
                            myCoAdpt?.more(true)
                        } else {
                            // Search results replace the grid and mark the end, so endless
                            // scrolling asks for nothing more.
                            myCoAdpt?.loadProdus(regRsl!!.items!!)
                            myCoAdpt?.onReachEnd()
                        }
                        if (_binding != null) binding.swf.isRefreshing = false
                    }
                }

                // A failure resets page to 0, so the next req() starts over with a full reload.
                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        page = 0
                        return
                    }
                    handleError(error)
                    binding.swf.isRefreshing = false
                    page = 0
                }
            })
    }

    /**
     * Styles a TextView as the folder label for myclod and wires its taps. A tap stores myclod in
     * chatColle.colle and passes the whole response to ac?.toFrg with code 78. A long press opens
     * the folder popup on every label except the emoji one, which is recognized by its text.
     */
    fun setFolder(textv: TextView, myclod: ChatColle.Colle, chatColle: ChatColle) {
        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
            textv.setTextColor(Color.BLACK)
        } else {
            textv.setTextColor(Color.WHITE)
        }
        textv.text = myclod.filegroup
        textv.compoundDrawablePadding = 16
        textv.setPadding(16, 16, 16, 16)
        textv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fold_blue, 0, 0, 0)
        if (textv.text.toString() != MyApp.instance.getString(R.string.label_emoji)) {
            textv.setOnLongClickListener { _: View? ->
                showPopFolder(textv, myclod, regRsl!!.folders!!.indexOf(myclod))
                true
            }
        }
        textv.setOnClickListener { chatColle.colle = myclod
            ac?.toFrg(78, chatColle, 77) }
    }

    /**
     * Deletes one item on the server; on a true result, t is removed from the adapter, and on a
     * false result or failure a toast is shown.
     */
    private fun reqDel(t: ChatColle.Colle) {
        val params = HashMap<String, String>()
        params["id"] = t.id!!
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/delete",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<ChatColle>(
                        result, object : TypeToken<ChatColle?>() {}.type
                    )
                    if (colleCallBack.result) {
                        myCoAdpt?.itmDel(t)
                    } else {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    ToastUtil.toastS(getString(R.string.deal_fail))
                }
            })
    }

    /**
     * Deletes a folder. On success the label view and the entry in regRsl.folders are both
     * removed, so folder indices and strip positions stay matched.
     */
    private fun reqDelFolder(t: ChatColle.Colle, pos: Int) {
        val params = HashMap<String, String>()
        params["id"] = t.id!!
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/filegroup/delete",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<ChatColle>(
                        result, object : TypeToken<ChatColle?>() {}.type
                    )
                    if (colleCallBack.result) {
                        // child 0 of lnFolde is the emoji folder, folder views follow it
                        binding.lnFolde.removeViewAt(pos + 1)
                        regRsl?.folders?.remove(t)
                    } else {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    ToastUtil.toastS(getString(R.string.deal_fail))
                }
            })
    }

    /**
     * Renames item colle. The title is URL-encoded for the request, while the local copy gets the
     * raw text before the adapter redraws the item.
     */
    fun reqRename(colle: ChatColle.Colle, title: String) {
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        params["title"] = URLEncoder.encode(title, "utf-8")
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/modify",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<BaseBean<String>>(
                        result, ReqRenameRegRslType().type
                    )
                    if (colleCallBack.result) {
                        colle.title = title
                        myCoAdpt?.itmChange(colle)
                    } else {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    handleError(error)
                }
            })
    }

    /**
     * Renames the folder colle at folder index pos. The request carries the URL-encoded name,
     * while the model and its label get the raw one.
     */
    fun reqRenameFd(colle: ChatColle.Colle, filegroup: String, pos: Int) {
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        params["filegroup"] = URLEncoder.encode(filegroup, "utf-8")
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/group/modify",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<BaseBean<String>>(
                        result, ReqRenameFdRegRslType().type
                    )
                    if (colleCallBack.result) {
                        colle.filegroup = filegroup
                        // child 0 of lnFolde is the emoji folder, folder views follow it
                        (binding.lnFolde.getChildAt(pos + 1) as TextView).text = filegroup
                    } else {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    handleError(error)
                }
            })
    }

    /**
     * Creates a folder with the URL-encoded name and, on success, calls req() so the strip is
     * rebuilt from the server's folder list.
     */
    fun reqFileCloudAdd(filegroup: String) {
        val params = HashMap<String, String>()
        params["filegroup"] = URLEncoder.encode(filegroup, "utf-8")
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.POST,
            "https://app.example/api/user/chat/collect/group/add",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    val colleCallBack = gson.fromJson<BaseBean<String>>(
                        result, ReqFileCloudAddRegRslType().type
                    )
                    if (colleCallBack.result) {
                        ToastUtil.toastS(getString(R.string.add_succ))
                        req()
                    } else {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    handleError(error)
                }
            })
    }

    /**
     * Both the adapter's retry hook and its load-more hook call req() with no query, which fetches
     * the page held in page.
     */
    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    /**
     * Sends the tapped item into a chat, and only when a chat target is set. The content is
     * t.toString(), and its prefix picks msgType: image 1, voice 2, video 3, music 4, anything
     * else 0. These match the MSGTYPE values the upload callbacks store. The message goes out as
     * JSON with cmd 11, and then ac?.navBack() is called.
     */
    override fun onItemClick(t: Any, pos: Int) {
        if (toId==null&&gp==null) return
        // Without a connection, ac?.reConnChat() is called and the message is not kept, so the
        // user has to tap again.
        if (!ConnectManager.getInstance().isConn) {
            ac?.reConnChat()
            SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        val content = t.toString()
        val data = GroupSendData()
        data.content = content
        data.from = usrId
        data.fromalias = PreferenceUtil.get("sp_usr", "alias$usrId", "") as String
        if (content.startsWith("image")) {
            data.msgType = "1"
        } else if (content.startsWith("voice")) {
            data.msgType = "2"
        } else if (content.startsWith("video")) {
            data.msgType = "3"
        } else if (content.startsWith("music")) {
            data.msgType = "4"
        } else {
            data.msgType = "0"
        }
        data.cmd = 11
        data.nick = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
        // A set gp makes a group message with chatType 1, addressed to its group_id, and copies
        // the group fields; otherwise chatType 2 is sent to toId. gp's group_id, ispublic and
        // isjoin must be non-null, or !! throws.
        if (gp!=null){
            data.chatType=1
            data.group_id=gp?.group_id!!
            data.to=gp?.group_id!!
            data.dowhat=0
            data.name=gp?.name
            data.group_owner=gp?.group_owner
            data.owner_id=gp?.owner_id
            data.ispublic= gp?.ispublic!!
            data.isjoin= gp?.isjoin!!
        }else{
            data.chatType =2
            data.to = toId!!
        }
        ConnectManager.getInstance().send(gson.toJson(data))
        ac?.navBack()
    }

    /**
     * Clears any existing items before inflating, so only this fragment's menu entries show.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.two, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The add entry opens the type picker. Every choice is refused with the storage dialog
            // while storageUsable is below 1, which includes the starting value 0 before
            // reqVipState has succeeded.
            R.id.menu_item_add -> {
                if (myTPSeleDialog == null) {
                    myTPSeleDialog = MyTPSeleDialog.newInstance()
                }
                myTPSeleDialog?.isCol = true
                myTPSeleDialog?.setVdSelDia(object : MyTPSeleDialog.TPSelDia {
                    override fun selTp(tp: Int) {
                        if (storageUsable < 1f) {
                            showLeakDg()
                            return
                        }
                        // 0 picks and 1 takes a picture through ac; 2 and 5 go through the
                        // permission launchers above; 9 asks for a new folder name; 4 opens the
                        // song list. Other values do nothing.
                        when (tp) {
                            0 -> ac?.selectPic(8)
                            1 -> ac?.takePic(8)
                            2 -> resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)
                            5 -> resultLauncherRequestMultiplePermissions.launch(
                                arrayOf<String>(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO
                                )
                            )
                            9 -> {
                                if (edNmDg == null) {
                                    edNmDg = EdNmDg.newInstance()
                                }
                                edNmDg?.rsl = null
                                edNmDg?.rsl = EditNameRsl(this@MyCloudFragment)
                                showDialog(edNmDg!!, "EdNmDg")
                            }
                            4 -> {
                                if (songListDialog == null) {
                                    songListDialog = SongListDialog.newInstance()
                                }
                                songListDialog?.setMusicSele(MusicSelectedRsl(this@MyCloudFragment))
                                showDialog(songListDialog!!, "SongListDialog")
                            }
                        }
                    }
                })
                showDialog(myTPSeleDialog!!, "myTPSeleDialog")
            }
            R.id.menu_item_skin -> {
                if (wallpaperSetDg == null) {
                    wallpaperSetDg = WallpaperSetDg.newInstance()
                }
                // Choices 0 and 1 both go to code 85; choice 2 calls ac?.canclBa(true).
                wallpaperSetDg?.rsl = object : WallpaperSetDg.Rsl {
                    override fun selTp(tp: Int) {
                        when (tp) {
                            0 -> ac?.toFrg(85, null, 77)
                            1 -> ac?.toFrg(85, null, 77)
                            2 -> ac?.canclBa(true)
                        }
                    }
                }
                showDialog(wallpaperSetDg!!, "WallpaperSetDg")
            }
        }
        // Returns the superclass result, so the selection is not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetches the member storage state for logged-in users, writes a usage line and sets the
     * progress bar, and stores storageUsable for the add menu's check. For logged-out users no
     * request is made and storageUsable keeps its value.
     */
    private fun reqVipState() {
        if (!(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean)) return
        val params = HashMap<String, String>()
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://app.example/api/user/music/member/state",
            params,
            object : VolleyCallBack {
                override fun onSuccess(result: String) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        page = 0
                        return
                    }
                    if (_binding == null) {
                        page = 0
                        return
                    }
                    val state = gson.fromJson<VipState>(
                        result, object : TypeToken<VipState?>() {}.type
                    )
                    if (state.result) {
                        if (state.traffic != null) {
                            // The cn locale gets a Chinese-language line and other locales an
                            // English one; both put the end date first when storageValid is true.
                            if (CommUtil.systemLocale == "cn") {
                                if (state.traffic!!.storageValid) {
                                    binding.tvEnd.text = getString(R.string.end_date) +
                                            ": " + state.traffic!!.storageExpire + "" +
                                            "\n已使用 " + state.traffic!!.storageUsed + "M," +
                                            "共 " + state.traffic!!.storageUsable + "M (" +
                                            "占" + "%.1f".format(100 * state.traffic!!.expireRate) + "%)"
                                } else {
                                    binding.tvEnd.text = "已使用 " + state.traffic!!.storageUsed + "M," +
                                            "共 " + state.traffic!!.storageUsable + "M (" +
                                            "占" + "%.1f".format(100 * state.traffic!!.expireRate) + "%)"
                                }
                            } else {
                                if (state.traffic!!.storageValid) {
                                    binding.tvEnd.text = getString(R.string.end_date) +
                                            ": " + state.traffic!!.storageExpire + "" + ("\n" + state.traffic!!.storageUsed + "M of " + state.traffic!!.storageUsable).toString() + "M (" +
                                            "%.1f".format(100 * state.traffic!!.expireRate) + "%) used"
                                } else {
                                    binding.tvEnd.text = state.traffic!!.storageUsed + "M of " + state.traffic!!.storageUsable +
                                            "M (" + "%.1f".format(100 * state.traffic!!.expireRate) + "%) used"
                                }
                            }
                            // expireRate is a fraction: 0.256 shows as 25.6% in the text and sets
                            // the progress to 25, since toInt truncates.
                            binding.pb.progress = (state.traffic!!.expireRate * 100).toInt()
                            // Below 30, the storage dialog opens on every successful state
                            // response.
                            storageUsable = state.traffic!!.storageUsable.toFloat()
                            if (storageUsable < 30f) {
                                showLeakDg()
                            }
                        }
                    } else {
                        // A false result shows 0, and a logout status also clears the stored login
                        // flag, name, token and image tokens.
                        binding.tvEnd.text = "0"
                        if ("logout" == state.status) {
                            PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                            PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                            PreferenceUtil.put("sp_usr", "TOKEN", "")
                            PreferenceUtil.put("sp_img", "img_token", "")
                            PreferenceUtil.put("sp_img", "head_token", "")
                        }
                    }
                }

                override fun onFail(error: Throwable) {
                    if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    } else {
                        return
                    }
                    if (_binding == null) return
                    handleError(error)
                }
            })
    }

    /**
     * Remaining storage from the last successful reqVipState; it is 0 until then.
     */
    var storageUsable = 0f
    /**
     * The dialog is built once, so its message keeps the storageUsable value from the first call.
     * Later calls only reset the listener, which goes to code 65, and show the dialog again.
     */
    fun showLeakDg() {
        if (leakDialog == null) {
            leakDialog = ErrorDialog
                .newInstance(
                    MyApp.instance.getString(R.string.storage_leave) + ":" + storageUsable + "M",
                    1
                )
        }
        leakDialog?.rsl = object : ErrorDialog.Rsl {
            override fun rsl(msg: Int) {
                ac?.toFrg(65, null, 77)
            }
        }
        leakDialog?.show(childFragmentManager, "ErrorDialog")
    }

    /**
     * Plays a voice or music item. A local copy under Constances.commPath is played synchronously;
     * otherwise the remote file is streamed with the token. With no token it returns before
     * stopPlaying, so any current audio keeps playing.
     */
    private fun playVoice(url: String) {
        val token = PreferenceUtil.get("sp_usr", "TOKEN", "").toString()
        if (token == "") {
            ac?.getImgTk("")
            if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        imgTokenBase64 = Base64.getBase64(token)
        var url2 = url
        val url3 = Constances.commPath + url
        val file = File(url3)
        stopPlaying()
        if (file.exists()) {
            startPlayingLoc(url3)
        } else {
            url2 = "https://video.app.example/$url2?token=$imgTokenBase64"
            startPlaying(url2)
        }
    }

    /**
     * Shows the video in VdPlayDg, using the local copy under Constances.commPath when it exists
     * and the tokenized remote URL otherwise. A playback error in the dialog calls getTraffic, and
     * audio in player is stopped before the dialog opens.
     */
    private fun playVd(url: String) {
        if (vdPlayDg == null) {
            vdPlayDg = VdPlayDg.newInstance()
        }
        vdPlayDg?.rsl = object : VdPlayDg.Rsl {
            override fun isError() {
                getTraffic()
            }
        }
        val token = PreferenceUtil.get("sp_usr", "TOKEN", "").toString()
        if (token == "") {
            ac?.getImgTk("")
            if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        var url2 = url
        stopPlaying()
        imgTokenBase64 = Base64.getBase64(token)
        val url3 = Constances.commPath + url
        if (File(url3).exists()) {
            url2 = url3
        } else {
            url2 = "https://video.app.example/$url2?token=$imgTokenBase64"
        }
        vdPlayDg?.playUrl = url2
        showDialog(vdPlayDg!!, "VdPlayDg")
    }

    /**
     * Opens the image full screen, always as a tokenized remote URL; no local copy is checked.
     */
    private fun imgClk(url: String) {
        val url2 = url
        val token = PreferenceUtil.get("sp_usr", "TOKEN", "").toString()
        if (token == "") {
            ac?.getImgTk("")
            if (isFront()) SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        imgTokenBase64 = Base64.getBase64(token)
        val intent = Intent(mContext, FullImgActivity::class.java)
        intent.putExtra("imgurl", "https://video.app.example/$url2?token=$imgTokenBase64")
        ac?.startActivity(intent)
    }

    /**
     * If setDataSource throws IOException, the new player stays in player without being prepared,
     * and the next stopPlaying() releases it.
     */
    private fun startPlaying(uri: String) {
        player = MediaPlayer()
        try {
            player!!.setDataSource(mContext!!, Uri.parse(uri))
            // The remote URL is prepared off the main thread and starts once ready. Only
            // IOException is caught here.
            player!!.setOnPreparedListener { it.start() }
            player!!.prepareAsync()
        } catch (e: IOException) {
            LogUtil.e("", "prepare() failed")
        }
    }

    /**
     * Plays a local file; prepare() blocks the calling thread until the file is ready.
     */
    private fun startPlayingLoc(uri: String) {
        player = MediaPlayer()
        try {
            player!!.setDataSource(uri)
            player!!.prepare()
            player!!.start()
        } catch (e: IOException) {
            LogUtil.e("", "prepare() failed")
        }
    }

    /**
     * stop() is called only on a playing player, then the player is released and the field
     * cleared, so calling this with no player does nothing.
     */
    private fun stopPlaying() {
        if (player != null) {
            if (player!!.isPlaying) player!!.stop()
        }
        player?.release()
        player = null
    }

    /**
     * Each start reloads the list from the current page; each resume refreshes the storage state.
     */
    override fun onStart() {
        super.onStart()
        req()
    }

    override fun onResume() {
        super.onResume()
        reqVipState()
    }

    override fun onStop() {
        super.onStop()
        stopPlaying() //stop audio playing
    }

    /**
     * Asks ac for the member state and installs a result listener only if none is set yet. When a
     * VipState arrives while the fragment is in front, remaining traffic above 0 shows just a
     * load-failed snackbar. Otherwise an error dialog with the remaining traffic opens, and its
     * button goes to code 64 with the state object.
     */
    fun getTraffic() {
        ac?.vipState()
        if (ac != null && ac!!.rsl == null) {
            ac?.rsl = object : MainActivity.Rsl {
                override fun rsl(obj: Any?) {
                    if (obj is VipState && ac != null && isFront()) {
                        if (obj.traffic!!.usable.toFloat() > 0) {
                            SnackbarUtils.Short(
                                binding.root,
                                MyApp.instance
                                    .getString(R.string.load_failed)
                            )
                            return
                        } else if (errDialog == null) {
                            // Like the storage dialog, this one is built once, so its message
                            // keeps the first remaining-traffic value.
                            errDialog = ErrorDialog.newInstance(
                                MyApp.instance.getString(R.string.traffic_curr_left) + ":" + obj.traffic!!.usable,
                                1
                            )
                        }
                        errDialog?.rsl = object : ErrorDialog.Rsl {
                            override fun rsl(msg: Int) {
                                ac?.toFrg(64, obj, 77)
                            }
                        }
                        errDialog?.show(childFragmentManager, "errDialog")
                    }
                }
            }
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {}
    /**
     * Opens the item popup only when a chat target is set, the reverse of clkCol.
     */
    override fun delCol(v: View, colle: ChatColle.Colle, pos: Int) {
        if (toId==null&&gp==null) return
        showPop(v, colle, pos)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyCloudFragment {
            return MyCloudFragment()
        }
    }
}
