/*
 * Shows one cloud collection folder as a two-column grid of saved items, loaded from a server list
 * endpoint and filtered by a search box. The folder is passed in as a parcelable ChatColle in the
 * arguments, which onCreate reads. When that folder carries a chat target, tapping an item sends
 * it into that chat; otherwise the tap opens a popup menu to view, rename, move, delete, download
 * or change the visibility of the item. Each Volley callback first checks that the lifecycle is
 * STARTED or RESUMED before touching the view binding. New items are added through a
 * type-selection dialog, which checks the storage left and asks for permissions through activity
 * result launchers.
 */
package com.ralvero.bluedio.unionapp.myCloud

import android.Manifest
import android.annotation.SuppressLint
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
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.ChatColle.Colle
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentCloudFolderBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MvFileDg
import com.ralvero.bluedio.unionapp.dialog.MyCollecAdpt
import com.ralvero.bluedio.unionapp.dialog.MyTPSeleDialog
import com.ralvero.bluedio.unionapp.dialog.RecordDg
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.dialog.VdTakeDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.DownloadUtil
import com.ralvero.bluedio.unionapp.util.FileUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * A simple [Fragment] subclass.
 * Use the [CloudFolderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */


class CloudFolderFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
        LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, MyCollecAdpt.DelItm {
    /**
     * Called by the adapter to load more items. It sends an unqueried req for this folder's
     * filegroup and emoji flag. req with a null query clears mColls, so this also drops the saved
     * search snapshot. It needs param1 and its colle to be non-null.
     */
    override fun loadMore() {
        req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
    }

    /**
     * Holds the last parsed list response, and is read several times within req's success
     * callback.
     */
    var regRsl: ChatColle? = null
    var gridLayoutManager: GridLayoutManager? = null
    var myCoAdpt: MyCollecAdpt? = null
    /**
     * Set only in onCreate, from the "title" argument. Nearly every request reads it with !!, so
     * it must be present before init or onStart run.
     */
    private var param1: ChatColle? = null
    /**
     * Holds the unfiltered item list so it can be restored when the search text is cleared. req
     * clears it on every unqueried call. It is refilled from the adapter only when the first
     * search result arrives while it is empty.
     */
    var mColls: ArrayList<Colle> = ArrayList()
    val gson = Gson()
    var errDialog: ErrorDialog? = null
    var gp: Group? = null
    var path: String = ""
    /**
     * Rebuilt from the stored TOKEN just before each media or download URL is made. It is appended
     * as the token query parameter.
     */
    var imgTokenBase64 = ""
    /**
     * Set in onCreate only when the folder's chat target is not a Group. clkCol uses it as the
     * recipient of one-to-one sends.
     */
    private var toId: String? = null
    /**
     * The single active player, for voice and music only. stopPlaying releases it before each new
     * playback and in onStop.
     */
    private var player: MediaPlayer? = null
    private val peaDg = "dialog"

    private val rqVdP = 1999
    var vdTakeDg: VdTakeDg? = null
    var vdTake2Dg: VdTake2Dg? = null
    var songListDialog: SongListDialog? = null
    private var vdPlayDg: VdPlayDg? = null
    var myTPSeleDialog: MyTPSeleDialog? = null
    private var leakDialog: ErrorDialog? = null
    private var edNmDg: EdNmDg? = null
    /**
     * Remaining storage, as reported by the last successful reqVipState. It stays 0 until then, so
     * selTp blocks adding (0 < 1) and shows the leak dialog until the state arrives.
     */
    var storageUseable = 0F
    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. It is launched from selTp type 5 with CAMERA
     * and RECORD_AUDIO.
     */
    var resultLauncherRequestMultiplePermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { resultsMap ->
                var is_denied = 0
                // Each permission that was refused adds to the count and shows its own snackbar
                // with the permission name.
                resultsMap.entries.forEach {
                    if (!it.value) {
                        is_denied++
                        SnackbarUtils.Short(binding.root, it.key + " is lack")
                    }
                }
                // The capture dialog opens only when every requested permission was granted. For
                // example, if the camera is granted but audio is refused, the count is 1, one
                // snackbar appears and no dialog opens.
                if (is_denied == 0) {
                    // On API 21 and above the VdTake2Dg dialog is used, and older versions use
                    // VdTakeDg. Both get the same upload callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (vdTake2Dg == null) vdTake2Dg = VdTake2Dg.newInstance()
                        // The dialog instance is reused, but its callback is replaced on every
                        // launch.
                        vdTake2Dg?.mRsl = object : VdTake2Dg.Rsl {
                            override fun toChat(type: Int, filepath: String, imgPath: String) {
                                // Type 0 uploads filepath with MSGTYPE "3", and type 1 uploads
                                // imgPath with MSGTYPE "1". Any other type is ignored. The second
                                // argument is the path with the commPath prefix removed, and
                                // removePrefix returns the path unchanged when the prefix is
                                // absent.
                                if (type == 0) {
                                    // IMGOWN and MSGTYPE are written to the chat preferences
                                    // before uploadImg is called. Every upload path in this file
                                    // follows that same order.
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
                        if (vdTakeDg == null) vdTakeDg = VdTakeDg.newInstance()
                        vdTakeDg?.mRsl = object : VdTakeDg.Rsl {
                            override fun toChat(type: Int, filepath: String, imgPath: String) {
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
     * Handles the RECORD_AUDIO request from selTp type 2. A new RecordDg is created on each grant,
     * and its recording is uploaded with MSGTYPE "2".
     */
    var resultLauncherRequestPermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    val dg = RecordDg.newInstance()
                    dg.rsl = object : RecordDg.Rsl {
                        override fun sendRec(fileName: String) {
                            PreferenceUtil.put(Constances.SP_CHAT, Constances.IMGOWN, 8)
                            PreferenceUtil.put(Constances.SP_CHAT, Constances.MSGTYPE, "2")
                            ac?.uploadImg(fileName, fileName.removePrefix(Constances.commPath))
                        }
                    }
                    showDialog(dg, "RecordDg")
                } else {
                    // When audio is refused, a snackbar is shown and no dialog opens.
                    SnackbarUtils.Short(binding.root, getString(R.string.alert_audio_permissions_message))
                }
            }

    /**
     * This is non-null only between onCreateView and onDestroyView. Reading binding outside that
     * window throws through the !!, which is why the callbacks check the lifecycle first.
     */
    internal var _binding: FragmentCloudFolderBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCloudFolderBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed. After this, any use of binding
        // fails until onCreateView runs again.
        _binding = null
    }

    /**
     * Retry reloads the same way as loadMore, with no query and with the folder's filegroup and
     * emoji flag.
     */
    override fun onRetryLoadMore() {
        req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        setHasOptionsMenu(true)
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyCols.layoutManager = gridLayoutManager
        binding.rcyCols.itemAnimator = DefaultItemAnimator()
        // The fragment is passed to the adapter as its listeners. delItm is set again just below.
        myCoAdpt = MyCollecAdpt(ac!!, this, this)
        myCoAdpt!!.cl = Color.parseColor("#b2bac2")

        myCoAdpt?.delItm = this
        binding.rcyCols.isNestedScrollingEnabled = false
        binding.rcyCols.setHasFixedSize(true)
        binding.rcyCols.isFocusable = false
        binding.rcyCols.adapter = myCoAdpt
        // The endless-scroll listener asks for more only while the adapter has not reached its
        // end. req's success path calls onReachEnd on every response.
        binding.rcyCols.addOnScrollListener(
                object : EndlessRecyclerViewScrollListener(binding.rcyCols.layoutManager!!) {
                    override fun onLoadMore() {
                        if (!myCoAdpt!!.mIsReachEnd) {
                            req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
                        }
                    }
                })

        // Pull-to-refresh reloads the unfiltered folder list. The spinner is cleared in req's
        // callbacks.
        binding.swf.setOnRefreshListener {
            req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
        }

        binding.sva.isSubmitButtonEnabled = false
        // Finds the SearchView's inner text field by the appcompat id. The !! throws if that view
        // is missing.
        val searchAutoTextView =
                binding.sva.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)!!
        binding.sva.findViewById<View>(R.id.search_src_text)
        // When the stored DAY_NIGHT flag is true, the hint and text are black; when it is false or
        // unset, they are white.
        val isDrak = PreferenceUtil.get(
                "sp_usr",
                "DAY_NIGHT",
                false
        ) as Boolean
        if (isDrak) {
            searchAutoTextView.setHintTextColor(Color.BLACK)
            searchAutoTextView.setTextColor(Color.BLACK)
        } else {
            searchAutoTextView.setHintTextColor(Color.WHITE)
            searchAutoTextView.setTextColor(Color.WHITE)
        }
        // Submit returns false so the default handling applies. Filtering runs on every text
        // change instead.
        binding.sva.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!, "=====quert===$newText")

                // Non-empty text sends a search with only the query and the emoji flag, so no
                // filegroup is sent. Cleared text restores the cached mColls without a network
                // call. If mColls is empty when the text is cleared, nothing changes and the last
                // results stay on screen.
                if (newText != null && newText != "") {
                    req(newText, emoji = param1!!.colle!!.emoji.toString())
                } else if (mColls.size > 0) {
                    binding.tvNoCol.visibility = View.GONE
                    binding.rcyCols.visibility = View.VISIBLE
                    myCoAdpt?.loadProdus(mColls)
                }
                return false
            }
        })
    }

    /**
     * The membership and storage state is fetched again on every resume, so storageUseable is
     * refreshed each time the fragment comes back.
     */
    override fun onResume() {
        super.onResume()
        reqVipState()
    }

    /**
     * Skips the request when the user is not logged in. On success with result true and traffic
     * present, it stores the usable storage. On result false with status "logout", it clears the
     * stored login and token preferences.
     */
    private fun reqVipState() {

        if (!(PreferenceUtil.get(
                        "sp_usr",
                        "ISLOGIN",
                        false
                ) as Boolean)
        ) return
        val params = HashMap<String, String>()
        VolleySingleton.instance.addToRequestQueue(Request.Method.GET, "https://api.example/api/user/music/member/state", params, object : VolleyCallBack {
            override fun onSuccess(result: String) {

                // A response that arrives after the fragment has left STARTED or RESUMED is
                // dropped, because binding may already be null.
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                val vipState = gson.fromJson<VipState>(
                        result,
                        object : TypeToken<VipState>() {}.type
                )
                if (vipState.result) {
                    if (vipState.traffic != null) {
                        storageUseable = vipState.traffic!!.storageUsable.toFloat()
                        // Less than 30 units of usable storage shows the leak dialog right away.
                        // For example, a reported 12 becomes 12f, which is under 30, so the dialog
                        // is shown.
                        if (storageUseable < 30f) {
                            showLeakDg()
                        }
                    }
                } else {
                    if (vipState.status == "logout") {
                        PreferenceUtil.put("sp_usr", "ISLOGIN", false)
                        PreferenceUtil.put("sp_usr", "LOGIN_NAME", "")
                        PreferenceUtil.put("sp_usr", "TOKEN", "")
                        PreferenceUtil.put("sp_img", "img_token", "")
                        PreferenceUtil.put("sp_img", "head_token", "")
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }

                handleError(error)
            }
        })
    }


    /**
     * The folder list is reloaded on every start, and then onResume refreshes the storage state.
     */
    override fun onStart() {
        super.onStart()
        req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun req(query: String? = null, filegroup: String? = null, emoji: String
    = "0",) {
        if (query == null) mColls.clear()
        if (query != null) binding.swf.isRefreshing = false
        val params = HashMap<String, String>()
        if (query == null) {
            params["query"] = ""
        } else {
            // URL-encodes as UTF-8 form encoding, so "hi there" becomes "hi+there".
            params["query"] = URLEncoder.encode(query,"utf-8")
        }
        if (filegroup != null && emoji!="1") params["filegroup"] = URLEncoder.encode(filegroup,"utf-8")
        params["emoji"] = emoji
        VolleySingleton.instance.addToRequestQueue(
                Request.Method.GET,
                "https://api.example/api/user/chat/collect/list",
                params,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {
                        if ((lifecycle.currentState != Lifecycle.State.STARTED
                                        && lifecycle.currentState != Lifecycle.State.RESUMED)
                        ) {
                            return
                        }
                        regRsl = gson.fromJson<ChatColle>(
                                result,
                                object : TypeToken<ChatColle>() {}.type
                        )
                        // onReachEnd is called on every parsed response, before the result flag is
                        // checked.
                        myCoAdpt?.onReachEnd()
                        binding.swf.isRefreshing = false
                        if (regRsl!!.result) {
                            // When the first search result arrives and mColls is empty, the list
                            // currently in the adapter is copied into mColls. Clearing the search
                            // box then restores it.
                            if (query != null && myCoAdpt != null) {
                                if (myCoAdpt!!.mDataList.size > 0 && mColls.size == 0) {
                                    mColls.clear()
                                    mColls.addAll(myCoAdpt!!.mDataList)
                                }
                            }
                            when {
                                // Zero matches on a full reload shows the empty-folder text. Zero
                                // matches on a search hides both the text and the grid.
                                regRsl!!.total == 0 -> {
                                    if (query == null) {
                                        binding.tvNoCol.visibility = View.VISIBLE
                                        binding.rcyCols.visibility = View.GONE
                                    } else {
                                        binding.tvNoCol.visibility = View.GONE
                                        binding.rcyCols.visibility = View.GONE
                                        myCoAdpt?.onReachEnd()
                                    }
                                }
                                else -> {
                                    binding.tvNoCol.visibility = View.GONE
                                    binding.rcyCols.visibility = View.VISIBLE
                                }
                            }
                            // An empty items list stops here without calling loadProdus. Otherwise
                            // the whole list is handed to the adapter.
                            if (regRsl!!.items != null && regRsl!!.items!!.size == 0) {
                                myCoAdpt?.onReachEnd()
                                return
                            }
                            myCoAdpt?.loadProdus(regRsl!!.items!!)
                            if (binding.swf != null) binding.swf.isRefreshing = false
                        }
                    }

                    // On failure, handleError reports the error and the spinner is stopped. The
                    // current list is left as it is.
                    override fun onFail(error: Throwable) {
                        if ((lifecycle.currentState != Lifecycle.State.STARTED
                                        && lifecycle.currentState != Lifecycle.State.RESUMED)
                        ) {
                            return
                        }
                        handleError(error)
                        binding.swf.isRefreshing = false
                    }
                })
    }

    /**
     * Deletes the item with a POST of its id. On success only the adapter's copy is removed, with
     * no reload. Both a false result and a network failure show the same toast.
     */
    private fun reqDel(colle: Colle) {
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        VolleySingleton.instance.addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/collect/delete", params, object :
                VolleyCallBack {
            override fun onSuccess(result: String) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                val bean = gson.fromJson<ChatColle>(result, object : TypeToken<ChatColle>() {}.type)
                when {
                    bean.result -> {
                        myCoAdpt?.itmDel(colle)
                    }
                    else -> {
                        ToastUtil.toastS(getString(R.string.deal_fail))
                    }
                }
            }

            override fun onFail(error: Throwable) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                ToastUtil.toastS(getString(R.string.deal_fail))
            }
        })
    }

    /**
     * Sends the new title URL-encoded. On success the raw, unencoded title is stored on the item
     * and the adapter is told that the row changed.
     */
    fun reqRename(colle: Colle, title: String) {
        val params = HashMap<String, String>()
        params["id"] = colle.id!!
        params["title"] = URLEncoder.encode(title,"utf-8")
        VolleySingleton.instance.addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/collect/modify", params, object :
                VolleyCallBack {
            override fun onSuccess(result: String) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                // The reply is parsed as BaseBean<String> with the type from RenameBeanToken, and
                // only its result flag is read.
                val bean = gson.fromJson<BaseBean<String>>(result, RenameBeanToken().type)
                if (bean.result) {
                    colle.title = title
                    myCoAdpt?.itmChange(colle)
                } else {
                    ToastUtil.toastS(getString(R.string.deal_fail))
                }
            }

            override fun onFail(error: Throwable) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                handleError(error)
            }
        })
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    /**
     * When the folder has a chat target, the item is sent to that chat as a message. Without one,
     * the tap opens the item's popup menu instead.
     */
    override fun clkCol(v: View, colle: Colle, pos: Int) {
        if (param1!!.colle!!.toId != null) {

            // If the chat socket is down, a reconnect is requested, the user is asked to try
            // again, and nothing is sent.
            if (!ConnectManager.instance.isConn()) {
                ac?.reConnChat()
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                return
            }
            val url = colle.url!!
            val data = GroupSendData()
            data.content = url
            data.from = usrId
            data.fromalias = PreferenceUtil["sp_usr", "alias" + usrId, ""] as String
            // The message type comes from the url prefix: image gives "1", voice gives "2", video
            // gives "3", music gives "4", and anything else gives "0". For example, "video/a.mp4"
            // gives "3".
            data.msgType =
                    if (url.startsWith("image")) "1" else if (url.startsWith("voice")) "2" else if (url.startsWith(
                                    "video"
                            )
                    ) "3" else if (url.startsWith("music")) "4" else "0"
            data.cmd = 11
            data.nick = PreferenceUtil["sp_usr", "LOGIN_NAME", ""] as String
            // A Group target sends with chatType 1 and copies the group fields. group_id, ispublic
            // and isjoin must be non-null. Otherwise chatType 2 is used and toId must be set.
            if (gp != null) {
                data.chatType = 1
                data.group_id = gp?.group_id!!
                data.to = gp?.group_id!!
                data.dowhat = 0
                data.name = gp?.name
                data.group_owner = gp?.group_owner
                data.owner_id = gp?.owner_id
                data.ispublic = gp?.ispublic!!
                data.isjoin = gp?.isjoin!!
            } else {
                data.chatType = 2
                data.to = toId!!
            }

            // The message is serialized with Gson and sent over the chat connection, and then the
            // app navigates back.
            ConnectManager.instance.send(gson.toJson(data))
            ac?.navBack()
        } else {
            showPop(v, colle, pos)
        }
    }

    @SuppressLint("NonConstantResourceId", "RestrictedApi")
    fun showPop(v: View, colle: Colle, pos: Int) {
        val menu = PopupMenu(mContext!!, v)
        menu.menuInflater.inflate(R.menu.chat_colle_, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Viewing dispatches on the url prefix. Voice and music both use playVoice, and
                // any other prefix does nothing.
                R.id.action_cat -> {
                    val url = colle.url!!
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
                R.id.action_rename -> {
                    // The rename dialog is reused. Its callback is replaced with one bound to this
                    // item, so the rename applies to the item last opened.
                    if (edNmDg == null) edNmDg = EdNmDg.newInstance()
                    edNmDg?.rsl =null
                    edNmDg?.rsl = RenameRsl(this, colle)
                    showDialog(edNmDg!!, "EdNmDg")
                }
                R.id.action_mv -> {
                    // The current folder is removed from param1's folder list before the list goes
                    // to the move dialog, so it is not offered as a target. The removal is made on
                    // param1 itself and lasts for the fragment's life.
                    param1!!.folders?.remove(param1!!.colle!!)
                    val dg = MvFileDg.newInstance(param1!!)
                    dg.mRsl = MdFileRsl(this, colle, pos)
                    showDialog(dg, "MvFileDg")
                }
                R.id.action_del -> {
                    // Deletes at once, with no confirmation step.
                    reqDel(colle)
                }
                R.id.action_download -> {
                    // A download needs writable external storage and a stored token. Without a
                    // token, a new one is requested and the user is asked to try again.
                    if (!FileUtil.isExternalStorageWritable) {
                        ToastUtil.toastS(getString(R.string.need_external_st))
                        return@setOnMenuItemClickListener true
                    }
                    val tk = PreferenceUtil["sp_usr", "TOKEN", ""]
                    if (tk == "") {
                        ac?.getImgTk("")
                        if (MainActivity.isFront()) {
                            SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                        }
                        return@setOnMenuItemClickListener true
                    }
                    imgTokenBase64 = Base64.getBase64(tk.toString())
                    // The file is saved under downLoadPath as the title followed by the current
                    // time in milliseconds. All three listener callbacks are empty, so the user
                    // gets no progress or result here.
                    DownloadUtil.get().download(
                            "https://video.example/" + colle.url + "?token=" + imgTokenBase64,
                            Constances.downLoadPath,
                            colle.title + System.currentTimeMillis(),
                            object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadSuccess(file: File) {
                                }

                                override fun onDownloading(progress: Int) {
                                }

                                override fun onDownloadFailed(e: Exception) {
                                }
                            }
                    )
                }
                R.id.action_private -> {
                    // Private sets visible to 0 and public sets visible to 1. Both keep the item's
                    // filegroup and pass isMv as false, so the row is updated in place.
                    reqCollMd(colle.id!!,colle.filegroup,0,pos,false)
                }
                R.id.action_to_pb -> {
                    reqCollMd(colle.id!!,colle.filegroup,1,pos,false)
                }
            }
            true
        }
        menu.show()
    }

    /**
     * Changes an item's visibility and, when given, its filegroup. On success with isMv the row at
     * pos is removed; otherwise its visible and filegroup fields are updated and the row is
     * refreshed. pos must still index the adapter's list when the response arrives.
     */
    fun reqCollMd(id: String, filegroup: String? = null, visible: Int = 1, pos: Int, isMv: Boolean = false) {
        val params = HashMap<String, String>()
        if (filegroup != null) params["filegroup"] = filegroup
        params["visible"] = visible.toString()
        params["id"] = id
        VolleySingleton.instance.addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/collect/attributes/modify", params, object :
                VolleyCallBack {
            override fun onSuccess(result: String) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                // The reply is parsed with the type from CollMdBeanToken, and only its result flag
                // decides between the success and failure messages.
                val bean = gson.fromJson<BaseBean<String>>(result, CollMdBeanToken().type)
                if (bean.result) {
                    if (MainActivity.isFront()) {
                        SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                    }
                    if (isMv) {
                        myCoAdpt!!.rm(pos)
                    } else {
                        myCoAdpt!!.mDataList[pos].visible = visible
                        if (filegroup != null) {
                            myCoAdpt!!.mDataList[pos].filegroup = filegroup
                            myCoAdpt?.notifyItemChanged(pos)
                        } else {
                            myCoAdpt?.notifyItemChanged(pos)
                        }
                    }
                } else if (MainActivity.isFront()) {
                    // Failure messages appear only when MainActivity reports that it is in front.
                    SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                }
            }

            override fun onFail(error: Throwable) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                handleError(error)
            }
        })
    }

    /**
     * Returns true as soon as any permission in the array needs a rationale. An empty array
     * returns false.
     */
    private fun shouldShowRequestPermissionRationale(permissions: Array<String>): Boolean {
        var show = false
        for (permission in permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                show = true
                break
            }
        }
        return show
    }

    /**
     * Adds a collected url to this folder. A null title sends the url itself, unencoded, as the
     * title; a given title is URL-encoded. On code "1" the whole folder list is reloaded, so the
     * new item appears.
     */
    fun reqCollAdd(urlss: String, tile: String? = null, visible: Int = 1, emoji: Int = 0) {
        val params = HashMap<String, String>()
        params["url"] = urlss
        if (tile == null) {
            params["title"] = urlss
        } else {
            params["title"] = URLEncoder.encode(tile, "utf-8")
        }
        // The folder's filegroup must be non-null here, or the !! throws before any request is
        // sent.
        params["filegroup"] = param1!!.colle!!.filegroup!!
        params["visible"] = visible.toString()
        params["emoji"] = emoji.toString()
        VolleySingleton.instance.addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/collect/add", params, object :
                VolleyCallBack {
            override fun onSuccess(result: String) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                val bean = gson.fromJson<BaseResponse>(result, object : TypeToken<BaseResponse>() {}.type)
                if (bean.code == "1") {
                    if (MainActivity.isFront()) {
                        SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                    }
                    req(null, param1?.colle!!.filegroup, param1!!.colle!!.emoji.toString())
                } else if (MainActivity.isFront()) {
                    SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                }
            }

            override fun onFail(error: Throwable) {
                if ((lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED)
                ) {
                    return
                }
                handleError(error)
            }
        })
    }

    /**
     * Opens the full-screen image viewer with a URL built from the item path and the Base64 token.
     * Without a stored token, it requests one and returns.
     */
    private fun imgClk(img: String) {
        val tk = PreferenceUtil["sp_usr", "TOKEN", ""]
        if (tk == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront()) {
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            }
            return
        }
        imgTokenBase64 = Base64.getBase64(tk.toString())
        val intent = Intent(mContext, FullImgActivity::class.java)
        intent.putExtra("imgurl", "https://video.example/$img?token=$imgTokenBase64")
        ac?.startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first, so only this fragment's add item is shown.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_add -> {
                if (myTPSeleDialog == null) myTPSeleDialog = MyTPSeleDialog.newInstance()
                myTPSeleDialog?.isCol = true
                myTPSeleDialog?.isHide = true
                myTPSeleDialog?.vdSelDia = object :
                        MyTPSeleDialog.TPSelDia {
                    override fun selTp(type: Int) {
                        // Adding is blocked while less than 1 unit of storage is left. For
                        // example, 0.5 shows the leak dialog and starts nothing.
                        if (storageUseable < 1f) {
                            showLeakDg()
                            return
                        }
                        // Types 0, 1, 2, 4 and 5 are handled. Any other type does nothing.
                        when (type) {
                            0
                            -> { //Select image
                                ac?.selectPic(8)

                            }
                            1
                            -> { //take picture
                                ac?.takePic(8)

                            }
                            2
                            -> { //record audio
                                // The audio permission is requested first, and the recorder opens
                                // only from the launcher's grant callback.
                                resultLauncherRequestPermission.launch(Manifest.permission.RECORD_AUDIO)

                            }
                            4
                            -> { //chose mucic
                                if (songListDialog == null) songListDialog = SongListDialog.newInstance()
                                songListDialog?.musicSele = MusicSelRsl(this@CloudFolderFragment)
                                showDialog(songListDialog!!, "SongListDialog")
                            }
                            5
                            -> { //take video
                                // Both permissions are requested together. The capture dialog
                                // opens only if both are granted.
                                resultLauncherRequestMultiplePermissions.launch(arrayOf(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO
                                ))
                            }
                        }
                    }
                }
                showDialog(myTPSeleDialog!!, "MyTPSeleDialog")
            }
        }
        // The super result is returned even after handling the add item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The message text is built once, when the dialog is first created, from storageUseable at
     * that moment. Later calls reuse it. The callback sends the activity to toFrg(65, null, 77).
     */
    fun showLeakDg() {
        if (leakDialog == null) {
            leakDialog = ErrorDialog.newInstance(
                    MyApp.instance.getString(R.string.storage_leave) + ":" + storageUseable + "M",
                    1
            )
        }
        leakDialog?.rsl = object : ErrorDialog.Rsl {
            override fun rsl(i: Int) {
                ac?.toFrg(65, null, 77)
            }
        }
        leakDialog?.show(childFragmentManager, "leakDialog")
    }

    /**
     * A local copy under commPath is played when it exists; otherwise the file is streamed with
     * the token. Any current player is released first.
     */
    private fun playVoice(url: String) {
        val tk = PreferenceUtil["sp_usr", "TOKEN", ""]
        if (tk == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront()) {
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            }
            return
        }
        val filePath = Constances.commPath + url
        imgTokenBase64 = Base64.getBase64(tk.toString())
        val file = File(filePath)
        stopPlaying()
        if (file.exists()) {
            startPlayingLoc(filePath)
        } else {
            startPlaying("https://video.example/" + url + "?token=" + imgTokenBase64)
        }
    }

    /**
     * Creates a new player for a remote URI. mContext must be non-null for setDataSource.
     */
    private fun startPlaying(fileName: String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(mContext!!, Uri.parse(fileName))
                // start() runs once the stream is prepared off the main thread. Only an IOException
                // from setDataSource is caught and logged.
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
        }
    }

    /**
     * Prepares a local file synchronously on the calling thread, then starts it. An IOException is
     * logged, but the unprepared player is still assigned to player.
     */
    private fun startPlayingLoc(fileName: String) {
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
     * The error callback is set before the token check, so it is in place even when this returns
     * early. A playback error leads to getTraffic.
     */
    private fun playVd(url: String) {
        if (vdPlayDg == null) vdPlayDg = VdPlayDg.newInstance()
        vdPlayDg?.rsl = object : VdPlayDg.Rsl {
            override fun isError() {
                getTraffic()
            }
        }
        val tk = PreferenceUtil["sp_usr", "TOKEN", ""]
        if (tk == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront()) {
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            }
            return
        }
        stopPlaying()
        imgTokenBase64 = Base64.getBase64(tk.toString())
        val filePath = Constances.commPath + url

        // A local copy is preferred over the tokened remote URL.
        if (File(filePath).exists()) {
            vdPlayDg?.playUrl = filePath
        } else {
            vdPlayDg?.playUrl = "https://video.example/$url?token=$imgTokenBase64"
        }
        showDialog(vdPlayDg!!, "VdPlayDg")
    }

    /**
     * Asks the activity for the membership state and sets a result callback only when none is set
     * yet. If usable traffic is above 0, the failure is reported as a load failure. At 0 or below,
     * the traffic dialog is shown.
     */
    fun getTraffic() {
        ac?.vipState()
        if (ac?.rsl == null) {
            ac?.rsl = object : MainActivity.Rsl {
                override fun rsl(response: Any?) {
                    if (response is VipState) {
                        if (ac == null || !MainActivity.isFront()) return
                        if (response.traffic == null) return
                        if (response.traffic!!.usable.toFloat() > 0f) {
                            SnackbarUtils.Short(binding.root, MyApp.instance.getString(R.string.load_failed))
                            return
                        } else {
                            // The dialog is created once, so its text keeps the traffic value from
                            // the first time it was shown.
                            if (errDialog == null) {
                                errDialog = ErrorDialog.newInstance(
                                        MyApp.instance.getString(R.string.traffic_curr_left) + ":" + response.traffic!!.usable,
                                        1
                                )
                            }
                        }
                        // The dialog callback is replaced on each response with the latest
                        // VipState and the value 78.
                        errDialog?.rsl = TrafficRsl(this@CloudFolderFragment, response, 78)
                        errDialog?.show(childFragmentManager, "errDialog")
                    }
                }
            }
        }
    }

    /**
     * Stops only a player that is playing, then always releases it and clears the field. It does
     * nothing when there is no player.
     */
    private fun stopPlaying() {
        player?.run {
            if (isPlaying) {
                stop()
            }
        }
        player?.release()
        player = null
    }


    /**
     * Stopping the fragment ends any voice or music playback.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }


    /**
     * The adapter's delete callback opens the same popup menu as a normal tap.
     */
    override fun delCol(v: View, colle: Colle, pos: Int) {
        showPop(v, colle, pos)
    }

    override fun onItemClick(t: Any, pos: Int) {

    }


    /**
     * The folder is stored under the key "title", which onCreate reads back.
     */
    companion object {
        @JvmStatic
        fun newInstance(
                param1: ChatColle
        ) =
                CloudFolderFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("title", param1)
                    }
                }
    }

    /**
     * Splits the folder's chat target. A Group goes to gp, and any other non-null value is cast to
     * String for toId. param1 and its colle must be present, or the !! throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getParcelable("title")
        }
        if (param1!!.colle!!.toId != null) {
            if (param1!!.colle!!.toId is Group) {
                gp = param1!!.colle!!.toId!! as Group
            }else{
                toId = param1!!.colle!!.toId as String
            }
        }
    }
}
