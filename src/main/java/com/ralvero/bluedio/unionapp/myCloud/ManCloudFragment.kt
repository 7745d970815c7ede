/*
 * Shows the collection of the user passed in arguments: a row of folder entries and a two-column
 * item grid, fetched page by page through VolleySingleton and parsed by Gson into ChatColle. The
 * page field is shared by swipe refresh, endless scroll, retry and onStart. req sends it and
 * advances it after each unfiltered success, while refresh, failures and successful adds reset it
 * to 0. Tapping an item opens a popup that adds it, downloads it, or opens or plays it by url
 * prefix. Download callbacks report through handler, and the single MediaPlayer is released before
 * each playback and in onStop.
 */
package com.ralvero.bluedio.unionapp.myCloud

import com.android.volley.Request
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.User
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MainActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.bean.VipState
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentManCloudBinding
import com.ralvero.bluedio.unionapp.dialog.ErrorDialog
import com.ralvero.bluedio.unionapp.dialog.MyCollecAdpt
import com.ralvero.bluedio.unionapp.dialog.VdPlayDg
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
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
 * Bundle key for the User that newInstance stores and onCreate reads back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * Of the three callback interfaces, onItemClick and delCol are empty, so items react only through
 * clkCol.
 */
class ManCloudFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener, LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, MyCollecAdpt.DelItm {
    override fun onItemClick(t: Any, pos: Int) {
    }

    override fun onRetryLoadMore() {

        // Retries with the current page. A failed request has already reset page to 0, so a retry
        // reloads the first page and replaces the list.
        req()
    }

    /**
     * Holds at most one player at a time. stopPlaying releases it and sets it to null before each
     * new playback.
     */
    private var player: MediaPlayer? = null

    override fun loadMore() {
        // Asks for the page number held in page, which already counts the pages loaded so far.
        req()

    }

    var myCoAdpt: MyCollecAdpt? = null
    /**
     * Number of unfiltered pages loaded, and also the page number the next request sends. After
     * two successful loads it is 2, so the next request asks for page 2.
     */
    var page = 0

    override fun clkCol(v: View, colle: ChatColle.Colle, pos: Int) {

        // A grid tap opens the action popup anchored to the tapped view.
        showPop(v, colle)
    }

    override fun delCol(v: View, colle: ChatColle.Colle, pos: Int) {

    }

    private fun showPop(v: View, colle: ChatColle.Colle) {
        val menu = PopupMenu(mContext!!, v)
        menu.menuInflater.inflate(R.menu.man_colle_, menu.menu)
        // Every branch, including the early exits, returns true, so the click is always reported
        // as handled.
        menu.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                R.id.action_colle -> {
                    // Requires a non-null url. A null title makes reqCollAdd use the url as the
                    // title.
                    reqCollAdd(colle.url!!, colle.title)
                }
                R.id.action_download -> {
                    // Downloads only when external storage is writable; otherwise a toast asks for
                    // it.
                    if (!FileUtil.isExternalStorageWritable) {

                        ToastUtil.toastS(getString(R.string.need_external_st))
                        return@setOnMenuItemClickListener true
                    }
                    val stringPref = PreferenceUtil.get("sp_usr", "TOKEN", "")
                    // When the stored TOKEN preference is empty, asks the activity for a token and
                    // prompts a retry. The snackbar shows only while MainActivity is in front.
                    if (stringPref == "") {
                        ac?.getImgTk("")
                        if (MainActivity.isFront())
                            SnackbarUtils.Short(binding.root, getString(R.string.try_again))
                        return@setOnMenuItemClickListener true
                    }
                    // Each action that builds a remote url first stores the encoded token in
                    // imgTokenBase64.
                    imgTokenBase64 = Base64.getBase64(stringPref.toString())
                    // Saves into Constances.downLoadPath under the title followed by the current
                    // millisecond time, so repeated downloads of one item get distinct names.
                    DownloadUtil.get().download("https://video.example/" + colle.url + "?token=" + imgTokenBase64,
                            Constances.downLoadPath, colle.title + System.currentTimeMillis(), object : DownloadUtil.OnDownloadListener {
                        // These callbacks only post messages to handler: 2 for success, 1 with
                        // progress in arg1, 0 for failure. The handler then shows the toast.
                        override fun onDownloadSuccess(file: File) {
                            // path is set before message 2 is sent, because the handler reads it
                            // for the toast.
                            path = file.absolutePath
                            handler.sendEmptyMessage(2)
                        }

                        override fun onDownloading(progress: Int) {
                            val message: Message = Message()
                            message.what = 1
                            message.arg1 = progress
                            handler.sendMessage(message)
                        }

                        override fun onDownloadFailed(e: Exception) {

                            handler.sendEmptyMessage(0)
                        }

                    })
                }
                R.id.action_cat -> {
                    // The url prefix picks the viewer. image opens FullImgActivity, voice and
                    // music play through MediaPlayer, and video opens VdPlayDg; other prefixes do
                    // nothing.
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

            }
            return@setOnMenuItemClickListener true
        }
        menu.show()
    }

    /**
     * Uses the Looper of the thread that constructs the fragment; myLooper() is null on a thread
     * without one. Messages that arrive while MainActivity is not in front are ignored, and every
     * path returns false.
     */
    val handler: Handler = Handler(Looper.myLooper()!!, Handler.Callback {
        if (!MainActivity.isFront())
            return@Callback false

        // Only 0 and 2 have branches, so progress messages with what 1 are ignored.
        when (it.what) {
            0 -> {

                val string = MyApp.instance.getString(R.string.down_fail)
                ToastUtil.toastS(string)

            }

            2 -> {
                ToastUtil.toastS(MyApp.instance.getString(R.string.pic_save_to) + path)
            }
        }
        return@Callback false
    }
    )
    /**
     * Absolute path of the last downloaded file, written by the download callback before message 2
     * is sent.
     */
    var path = ""

    /**
     * The user whose collection is shown, read from arguments in onCreate. init dereferences it
     * with !!, so the arguments must carry it, as newInstance does.
     */
    private var usr: User? = null
    override fun getCmd(cmd: Int, obj: Any?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            usr = it.getParcelable(ARG_PARAM1)
        }
    }

    private var _binding: FragmentManCloudBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     * The list response handler checks _binding before using it.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentManCloudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment no longer holds the destroyed view hierarchy.
        _binding = null


    }

    /**
     * Builds a two-column grid with MyCollecAdpt, with the item text color set through setCl, then
     * wires the title and the paging listeners.
     */
    override fun init() {
        setHasOptionsMenu(true)
        val layoutManager = GridLayoutManager(activity as Context?, 2)
        binding.rcyCols.layoutManager = layoutManager
        binding.rcyCols.itemAnimator = DefaultItemAnimator()
        myCoAdpt = MyCollecAdpt(requireActivity(), this, this)
                .apply {
                    setCl(Color.parseColor("#b2bac2"))
                }
        myCoAdpt?.setDelItm(this)
        // The title uses alias when it has text, else username, followed by the clouds string.
        if (usr!!.alias.isNullOrBlank()) {
            binding.textView.text = usr!!.username + getString(R.string.clouds)
        } else {
            binding.textView.text = usr!!.alias + getString(R.string.clouds)
        }
        binding.textView.setOnClickListener {
            // Tapping the title navigates back through the activity.
            ac?.navBack()
        }
        binding.rcyCols.isNestedScrollingEnabled = false
        binding.rcyCols.setHasFixedSize(true)
        binding.rcyCols.isFocusable = false
        binding.rcyCols.adapter = myCoAdpt

        // Endless scroll loads the next page only while the adapter's mIsReachEnd is false.
        binding.rcyCols.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rcyCols.layoutManager!!) {
            override fun onLoadMore() {
                if (!myCoAdpt!!.mIsReachEnd) {
                    req()
                }
            }
        })
        binding.swf.setOnRefreshListener {

            // Resetting page first lets the refresh guard in req pass, and makes the response
            // replace the list rather than append to it.
            page = 0
            req()

        }

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start with whatever page holds. The first start sends 0; a later start
        // after one loaded page sends 1, and the result is appended.
        req()
    }

    val requestOption: RequestOptions = RequestOptions()
            .placeholder(R.drawable.defaule_bg)

    /**
     * One Gson instance shared by both response handlers.
     */
    val gson = Gson()
    /**
     * Without query it fetches the next unfiltered page; with query it searches from page 0 and
     * shows a single page of results.
     */
    fun req(query: String? = null, filegroup: String? = null, emoji: String = "0") {
        if (query != null) {
            // A search clears the spinner so the guard below cannot drop it.
            binding.swf.isRefreshing = false
        }
        // While the refresh spinner shows, only a request with page 0 proceeds. With page 3 it
        // returns; with page 0, just reset by refresh, it goes on.
        if (binding.swf.isRefreshing && page != 0)
            return
        val hashMap = HashMap<String, String>()
        if (query == null) {
            hashMap["query"] = ""
            hashMap["page"] = page.toString()
        } else {
            // Search text is URL-encoded as UTF-8, and a search always asks for page 0.
            hashMap["query"] = URLEncoder.encode(query, "utf-8")
            hashMap["page"] = "0"
        }
        // When usr is set, its username must be non-null.
        usr?.apply {
            hashMap["username"] = username!!
        }

        // filegroup is sent only when emoji is not the string 1.
        if (filegroup != null && emoji != "1") {
            hashMap["filegroup"] = filegroup
        }
        hashMap["pageSize"] = "20"
        hashMap["emoji"] = emoji
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://app.example/api/user/chat/collect/list", hashMap, object : VolleyCallBack {
            override fun onFail(error: Throwable) {

                // Ignored unless the fragment is started or resumed. Otherwise the error is
                // handled, the spinner stopped and page reset to 0, so the next load starts over.
                if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {

                    handleError(error)
                    binding.swf.isRefreshing = false
                    page = 0
                }
            }

            override fun onSuccess(result: String) {
                // Works only while started or resumed with a live binding. A false result field
                // leaves the views and page unchanged.
                if ((lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) && _binding != null) {
                    val colle: ChatColle = gson.fromJson(result, object : TypeToken<ChatColle?>() {}.type)
                    if (colle.result) {
                        if (colle.folders != null) {
                            // Folder entries are rebuilt from scratch on each response that
                            // carries folders.
                            binding.lnFolde.removeAllViews()
                            for (colle1 in colle.folders!!) {//展示文件夹

                                TextView(mContext).apply {

                                    ({
                                        // DAY_NIGHT true gives black text, otherwise white; the
                                        // lambda is built and called at once.
                                        if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
                                            setTextColor(Color.BLACK)

                                        } else {
                                            setTextColor(Color.WHITE)
                                        }

                                    })()

                                    text = colle1.filegroup
                                    compoundDrawablePadding = 16
                                    setPadding(16, 16, 16, 16)

                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fold_blue, 0, 0, 0)
                                    setOnClickListener {
                                        // The clicked folder is stored in the response's colle
                                        // field, and the whole response is handed to the
                                        // activity's toFrg.
                                        colle.colle = colle1
                                        ac?.toFrg(78, colle, 82)
                                    }
                                    binding.lnFolde.addView(this)
                                }
                            }

                        }
                        if (!colle.background.isNullOrBlank())
                            // A non-blank background path is loaded with a placeholder and set on
                            // nestedScrollView through _binding?, because the view may be gone by
                            // the time Glide delivers.
                            Glide.with(mContext!!).asDrawable()
                                    .load("http://video.example/" + colle.background)
                                    .apply(requestOption)
                                    .into(object : CustomTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            _binding?.nestedScrollView?.background = resource
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                        // A total of 0 marks the end. Unfiltered with folders hides both the grid
                        // and the empty text, so only folders show. Unfiltered without folders
                        // shows the empty text, and a search hides both.
                        if (colle.total == 0) {
                            myCoAdpt?.onReachEnd()
                            if (query == null) {
                                if (colle.folders != null && colle.folders!!.isNotEmpty()) {//有没有文件夹

                                    binding.tvNoCol.visibility = View.GONE
                                    binding.rcyCols.visibility = View.GONE

                                } else {
                                    binding.tvNoCol.visibility = View.VISIBLE
                                    binding.rcyCols.visibility = View.GONE
                                }
                            } else {
                                binding.tvNoCol.visibility = View.GONE
                                binding.rcyCols.visibility = View.GONE
                            }
                        } else {
                            binding.tvNoCol.visibility = View.GONE
                            binding.rcyCols.visibility = View.VISIBLE
                        }
                        // An empty items list ends paging and stops the spinner without advancing
                        // page.
                        if (colle.items != null && colle.items!!.size == 0) {
                            myCoAdpt?.onReachEnd()
                            binding.swf.isRefreshing = false
                            return
                        }
                        if (query == null) {
                            // page is advanced before it is compared. After a refresh, 0 becomes 1
                            // and the list is replaced; the next scroll turns 1 into 2 and
                            // appends.
                            page += 1

                            if (page == 1) {
                                myCoAdpt?.loadProdus(colle.items!!)

                            } else {
                                myCoAdpt?.loadMoreProdus(colle.items!!)

                            }
                            myCoAdpt?.more(true)

                        } else {
                            // Search results replace the list in one piece, and the adapter is
                            // told the end is reached.
                            myCoAdpt?.loadProdus(colle.items!!)
                            myCoAdpt?.onReachEnd()
                        }
                        binding.swf.setRefreshing(false)
                    }
                }
            }

        })

    }


    /**
     * Posts one item to the collection add endpoint. title falls back to the url, filegroup is
     * sent only when given, visible defaults to 1 and emoji to 0.
     */
    private fun reqCollAdd(urlss: String, title: String?, filegroup: String? = null, visible: Int = 1, emoji: String = "0") {
        val hashMap = HashMap<String, String>()
        hashMap["url"] = urlss
        if (title == null) {
            hashMap["title"] = urlss
        } else {
            hashMap["title"] = title
        }
        if (filegroup != null)
            hashMap["filegroup"] = filegroup
        hashMap["visible"] = visible.toString()
        hashMap["emoji"] = emoji
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://app.example/api/user/chat/collect/add", hashMap, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    handleError(error)
                }
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val baseResponse = gson.fromJson<BaseResponse>(result, object : TypeToken<BaseResponse>() {}.type)
                    // A code of 1 counts as success, and the list is reloaded from page 0; any
                    // other code shows the failure message.
                    if (baseResponse.code == "1") {
                        if (MainActivity.isFront())
                            SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                        page = 0
                        req()
                    } else {
                        if (MainActivity.isFront())
                            SnackbarUtils.Short(binding.root, getString(R.string.excce_del))
                    }
                }
            }
        })
    }

    /**
     * Requests the VIP state from the activity and installs a listener only if none is set yet; an
     * rsl that is already set stays in place.
     */
    fun getTraffic() {
        ac?.vipState()
        if (ac?.rsl == null)
            ac?.rsl = (object : MainActivity.Rsl {
                override fun rsl(obj: Any?) {
                    if (obj is VipState && ac != null) {
                        if (MainActivity.isFront())
                            // usable is compared as a float. A value of 12.5 still leaves traffic,
                            // so only a load-failed snackbar shows. A value of 0 opens ErrorDialog
                            // with the remaining amount, and its confirm calls toFrg with the
                            // VipState.
                            if (obj.traffic!!.usable.toFloat() > 0) {
                                SnackbarUtils.Short(binding.root, MyApp.instance.getString(R.string.load_failed))
                            } else {

                                val dialog = ErrorDialog.newInstance(MyApp.instance.getString(R.string.traffic_curr_left) + ":" + obj.traffic!!.usable, 1)
                                dialog.rsl = (object : ErrorDialog.Rsl {
                                    override fun rsl(i: Int) {
                                        ac?.toFrg(64, obj, 77)
                                    }
                                })
                                dialog.show(childFragmentManager, "errDialog")

                            }
                    }
                }
            })

    }

    /**
     * Encoded token from the most recent view or download, overwritten each time.
     */
    var imgTokenBase64 = ""
    /**
     * Created once and reused. Its listener is set again on every play, so an error calls
     * getTraffic.
     */
    private var vdPlayDg: VdPlayDg? = null
    private fun playVd(url: String) {


        if (vdPlayDg == null)
            vdPlayDg = VdPlayDg.newInstance()
        vdPlayDg?.setRsl(object : VdPlayDg.Rsl {
            override fun isError() {
                getTraffic()
            }

        })

        val stringPref = PreferenceUtil.get("sp_usr", "TOKEN", "")
        if (stringPref == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        // Any audio playback is stopped before the video dialog opens.
        stopPlaying()
        imgTokenBase64 = Base64.getBase64(stringPref.toString())
        // A copy at Constances.commPath plus the url is played if it exists; otherwise the remote
        // url with the token is played.
        val s = (Constances.commPath
                + "" + url)
        if (File(s).exists()) {
            vdPlayDg?.setPlayUrl(s)
        } else {
            vdPlayDg?.setPlayUrl(("https://video.example/" + url + "?token=" + imgTokenBase64))
        }
        showDialog(vdPlayDg!!, "VdPlayDg")
    }

    /**
     * Plays a local copy synchronously when one exists under Constances.commPath, else streams the
     * remote url with the token. The current player is released first.
     */
    private fun playVoice(url: String) {

        val stringPref = PreferenceUtil.get("sp_usr", "TOKEN", "")
        if (stringPref == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        val s = (Constances.commPath
                + "" + url)
        imgTokenBase64 = Base64.getBase64(stringPref.toString())
        val file = File(s)

        stopPlaying()
        if (file.exists()) {

            startPlayingLoc(
                    (Constances.commPath
                            + "" + url))
        } else {
            startPlaying(("https://video.example/" + url + "?token=" + imgTokenBase64))
        }
    }

    /**
     * Images always open from the remote url with the token, passed to FullImgActivity as the
     * imgurl extra. Nothing starts when ac is null.
     */
    private fun imgClk(img: String) {

        val stringPref = PreferenceUtil.get("sp_usr", "TOKEN", "")
        if (stringPref == "") {
            ac?.getImgTk("")
            if (MainActivity.isFront())
                SnackbarUtils.Short(binding.root, getString(R.string.try_again))
            return
        }
        imgTokenBase64 = Base64.getBase64(stringPref.toString())
        val intent = Intent(mContext, FullImgActivity::class.java)
        intent.putExtra("imgurl", ("https://video.example/" + img + "?token=" + imgTokenBase64))
        ac?.startActivity(intent)
    }

    /**
     * Streams the url: prepareAsync returns at once, and playback starts in the prepared listener.
     * On IOException only a log line is written, and the unprepared player stays in player for
     * stopPlaying to release.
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

    private fun startPlayingLoc(fileName: String) {
        // Local files are prepared synchronously on the calling thread, then started at once.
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
     * Stops the player only if it is playing, then releases and clears it. With player null it
     * does nothing.
     */
    private fun stopPlaying() {

        if (player != null) {

            if (player!!.isPlaying) {
                player?.stop()
            }
        }
        player?.release()
        player = null
    }

    companion object {

        /**
         * Stores the user under ARG_PARAM1, where onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(usr: User) =
                ManCloudFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_PARAM1, usr)
                    }
                }

    }

    override fun onStop() {
        super.onStop()
        // Playback ends whenever the fragment stops.
        stopPlaying()
    }

}
