/*
 * Drives music playback on a connected Bluz device: transport buttons, a seek bar and a three-page
 * pager (playlist, track info, lyrics) send user actions to an IMusicManager and show what it
 * reports back. A Handler is the hub. It polls the position every 300 ms, steps the lyric
 * highlight, applies lyric files, and pulls the device playlist in batches of five until the local
 * list matches the device count. The finished playlist is then cached in Preferences under keys
 * chosen by the current mode. Manager callbacks update fields and post messages to that handler;
 * views from onCreateView must exist before initMusicManager runs in onViewCreated, and
 * onDestroyView turns the handler off and detaches the listeners.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.actions.ibluz.factory.IBluzDevice
import com.actions.ibluz.manager.BluzManagerData
import com.actions.ibluz.manager.BluzManagerData.FolderEntry
import com.actions.ibluz.manager.BluzManagerData.OnLyricEntryReadyListener
import com.actions.ibluz.manager.BluzManagerData.OnMusicEntryChangedListener
import com.actions.ibluz.manager.BluzManagerData.OnMusicUIChangedListener
import com.actions.ibluz.manager.BluzManagerData.OnPListEntryReadyListener
import com.actions.ibluz.manager.BluzManagerData.PListEntry
import com.actions.ibluz.manager.IGlobalManager
import com.actions.ibluz.manager.IMusicManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.SlideFragmentActivity
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.sports.Utils
import com.ralvero.bluedio.unionapp.sports.data.Preferences
import com.ralvero.bluedio.unionapp.sports.widget.EQDialog
import com.ralvero.bluedio.unionapp.sports.widget.lyric.LyricView
import java.text.Collator
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class CardMusicFragment : BaseFragment() {
    private var mLoopModeButton: ImageButton? = null
    private var mPlayPauseButton: ImageButton? = null
    private var mPreviousButton: ImageButton? = null
    private var mNextButton: ImageButton? = null
    private var mEQImageButton: ImageButton? = null
    private var mSeekBar: SeekBar? = null
    private var mCurrentText: TextView? = null
    private var mDurationText: TextView? = null
    private var mMusicNameText: TextView? = null
    private var mArtistNameText: TextView? = null

    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * SportActivity; any other host throws ClassCastException there.
     */
    private var mMainActivity: SportActivity? = null

    private var mBluzConnector: IBluzDevice? = null
    private var mBluzManager: IGlobalManager? = null

    private var mEQDialog: EQDialog? = null
    /**
     * Last loop mode reported by onLoopChanged; stays -1 until the first report, and the loop
     * button treats -1 like any unknown value and requests mode 0.
     */
    private var mLoopPreset = -1
    /**
     * Last play state reported by onStateChanged; while it is still -1, a play/pause tap calls
     * pause() because only state 2 leads to play().
     */
    private var mPlayStatePreset = -1

    private var mViewPager: ViewPager? = null
    private var mInfoPager: View? = null
    private var mLyricPager: View? = null
    private var mListPager: View? = null

    /**
     * Page order is list, info, lyric; the indicator dots in mIndicators use the same indices, so
     * both must change together.
     */
    private var mPagerList: MutableList<View>? = null
    private var mPagerAdapter: MusicPagerAdapter? = null

    /**
     * Backing list shared with MusicListAdapter, filled either from the Preferences cache or from
     * device batches. List positions are 0-based while entry indices are 1-based, hence
     * select(position + 1) and setSelectionFromTop(index - 1) elsewhere.
     */
    private val mPListEntryList = ArrayList<PListEntry>()
    private var mMusicListAdapter: MusicListAdapter? = null
    private var mMusicManager: IMusicManager? = null

    private var mCurrentMusicEntry: BluzManagerData.MusicEntry? = null

    private var mMusicTitleText: TextView? = null
    private var mMusicArtistText: TextView? = null
    private var mMusicAblumText: TextView? = null
    private var mLyricView: LyricView? = null
    private var mMusicGenreText: TextView? = null
    private var mMusicMimeTypeText: TextView? = null
    private var mListView: ListView? = null

    private var mLrcFilePath: String? = null

    private var mProgressDialog: ProgressDialog? = null
    /**
     * Copied from the activity's currentMode when the music manager is ready; values 1, 2, 9 and
     * 10 use fixed Preferences keys, and any other value is matched against FolderEntry.value to
     * pick a per-folder key.
     */
    private var mSelectedMode = -1
    private var mFolderEntryList: List<FolderEntry>? = null
    /**
     * Mirror of the global manager's content-changed flag; when true, every cached playlist length
     * is zeroed so each mode is fetched again from the device.
     */
    private var isChanged = false
    /**
     * Each of these flags is set when the cached length for its mode is 0 or differs from the
     * device count; nothing in this class sets them back to false.
     */
    private var isSDCardPListUpdate = false
    private var isUhostPListUpdate = false
    private var isCRecordPListUpdate = false
    private var isURecordPListUpdate = false
    private var isSpecialcatalogUpdate = false

    /**
     * One dot per pager page, built in initDotView and restyled in onPageSelected.
     */
    private var mIndicators: Array<ImageView?>? = null
    private var selectedIndicator: ImageView? = null
    /**
     * Lets the storage warning toast in initLyric appear at most once per fragment instance.
     */
    private var isESSShowed = true
    /**
     * Cleared in onDestroyView so messages already queued do not touch released views;
     * onCreateView sets it again.
     */
    private var enableHandleMessage = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMainActivity = context as SportActivity
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // Dropping a message here also ends the self-rescheduling loops below, because the
            // re-post happens only inside each branch.
            if (!enableHandleMessage) {
                return
            }
            when (msg.what) {
                MESSAGE_REFRESH_UI -> {
                    // Position and duration are read from the manager on every tick, and the
                    // branch re-posts itself after 300 ms; the loop only stops when onPause
                    // removes the message or the guard above drops it.
                    mCurrentText!!.text = Utils.showTime(mMusicManager!!.currentPosition)
                    mSeekBar!!.progress = mMusicManager!!.currentPosition
                    mDurationText!!.text = Utils.showTime(mMusicManager!!.getDuration())
                    // The max is set only when the duration differs, so the seek bar is not
                    // reconfigured on every 300 ms tick.
                    if (mSeekBar!!.max != mMusicManager!!.getDuration()) {
                        mSeekBar!!.max = mMusicManager!!.getDuration()
                    }
                    sendEmptyMessageDelayed(MESSAGE_REFRESH_UI, 300)
                }
                MESSAGE_REFRESH_LYRIC -> {
                    var timeMillis: Long
                    // updateIndex returns the delay until the next lyric line; a 0 result is
                    // replaced by 200 ms so polling keeps going, e.g. at a gap in the lyric the
                    // next check happens 200 ms later.
                    timeMillis = mLyricView!!.updateIndex(mMusicManager!!.currentPosition)
                    if (timeMillis == 0L) {
                        timeMillis = 200L
                    }
                    // Removing first keeps at most one pending lyric tick, even when initLyric and
                    // the lyric-ready callback both post this message.
                    removeMessages(MESSAGE_REFRESH_LYRIC)
                    sendEmptyMessageDelayed(MESSAGE_REFRESH_LYRIC, timeMillis)
                }
                MESSAGE_SET_LYRIC -> {
                    // The lyric file is named after the track title, e.g. title "Song" gives
                    // "Song.lrc" in the app's private file area, the same name the lyric-ready
                    // callback writes to.
                    mLrcFilePath = Utils.getPrivateFilePath(mCurrentMusicEntry!!.title + ".lrc", mMainActivity as Context)
                    mLyricView!!.setLyric(mLrcFilePath!!, mCurrentMusicEntry!!.title)
                }
                MESSAGE_GET_PLISTENTRY -> {
                    Log.e(TAG, "MESSAGE_GET_PLISTENTRY --------------")
                    Log.e(TAG, "mPListEntryList --------------:" + mPListEntryList.size)
                    Log.e(TAG, "mMusicManager.getPListSize() --------------:" + mMusicManager!!.pListSize)
                    // Example: the device reports 12 entries and 5 are held, so curNum is 7,
                    // clamped to 5, and getPList asks for entries 6 to 10 (start is size + 1
                    // because device indices are 1-based). The 2000 ms re-post retries the request
                    // if no reply arrives; a reply with new entries cancels it and posts at once.
                    if (mPListEntryList.size < mMusicManager!!.pListSize) {
                        // Request the remaining playlist entries in batches of at most five
                        var curNum = mMusicManager!!.pListSize - mPListEntryList.size
                        curNum = if (curNum >= 5) 5 else curNum
                        mMusicManager!!.getPList(mPListEntryList.size + 1, curNum, mOnPListEntryReadyListener)
                        sendEmptyMessageDelayed(MESSAGE_GET_PLISTENTRY, 2000)
                    } else if (mPListEntryList.size == mMusicManager!!.pListSize) {
                        storeMusicPList()
                        mListView!!.setSelectionFromTop(mCurrentMusicEntry!!.index - 1, 200)
                        if (mProgressDialog!!.isShowing) {
                            mProgressDialog!!.dismiss()
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs when the device switches track: it stores the entry, redraws the list so the
     * highlighted row moves, scrolls to it, refreshes every label and restarts the lyric for the
     * new title.
     */
    private val mMusicEntryChangedListener = OnMusicEntryChangedListener { entry ->
        Log.d(TAG, "onChanged")
        mCurrentMusicEntry = entry
        mMusicListAdapter!!.notifyDataSetChanged()
        mListView!!.setSelectionFromTop(mCurrentMusicEntry!!.index - 1, 100)
        refreshUIWidget(entry)
        initLyric()
    }
    /**
     * Receives one batch from getPList. Entries whose index is already held are filtered out, so a
     * retried request that returns the same batch adds nothing.
     */
    private val mPListEntryReadyListener = OnPListEntryReadyListener { list ->
        Log.v(TAG, "OnPListEntryReadyListener:" + list.size)
        val c: Array<PListEntry> = (list as Collection<PListEntry>).toTypedArray()
        val str = c.contentToString()
        Log.d(TAG, "mOnPListEntryReadyListener list:$str")
        val newEntries = list.filter { e -> mPListEntryList.none { it.index == e.index } }
        // With no new entries, no message is sent here; the pending 2000 ms retry from the handler
        // drives the next request instead.
        if (newEntries.isEmpty()) {
            return@OnPListEntryReadyListener
        }
        // Cancels the pending retry before posting immediately, so only one fetch cycle stays
        // queued.
        mHandler.removeMessages(MESSAGE_GET_PLISTENTRY)
        mPListEntryList.addAll(newEntries)
        mMusicListAdapter!!.notifyDataSetChanged()
        if (mProgressDialog!!.isShowing) {
            // The dialog text shows the device total and the number loaded so far.
            mProgressDialog!!.setMessage(getText(R.string.notice_loadingnum)
                    .toString() + mMusicManager!!.pListSize + "\n" + getText(R.string.notice_loadingcurrentnum) + mPListEntryList.size)
        }
        mHandler.sendEmptyMessage(MESSAGE_GET_PLISTENTRY)
    }
    /**
     * The reference actually handed to getPList; onDestroyView sets it to null and onCreateView
     * restores it.
     */
    private var mOnPListEntryReadyListener: OnPListEntryReadyListener? = mPListEntryReadyListener
    /**
     * Writes the received lyric bytes to "<title>.lrc" in external private storage, then posts SET
     * before REFRESH so the view has the lyric loaded before the first updateIndex call.
     */
    private val mOnLyricEntryReadyListener = OnLyricEntryReadyListener { lyricByte ->
        Log.d(TAG, "onReady")
        Utils.createExternalStoragePrivateFile(mCurrentMusicEntry!!.title + ".lrc", lyricByte, mMainActivity as Context)
        mHandler.sendEmptyMessage(MESSAGE_SET_LYRIC)
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_LYRIC)
    }
    /**
     * Stores the reported values so the click handler can compute the next loop mode and choose
     * between play and pause; the icons change only when these callbacks arrive.
     */
    private val mMusicUIChangedListener: OnMusicUIChangedListener = object : OnMusicUIChangedListener {
        override fun onLoopChanged(loopMode: Int) {
            mLoopPreset = loopMode
            updateLoopChanged(mLoopPreset)
        }

        override fun onStateChanged(playState: Int) {
            Log.d(TAG, "onStateChanged:$playState")
            mPlayStatePreset = playState
            updateStateChanged(mPlayStatePreset)
        }
    }
    private val mOnClickListener = OnClickListener { v ->
        when (v.id) {
            R.id.musicLoopModeButton -> {
                // Cycles 0 to 1 to 3 and back to 0; any other value, including the initial -1,
                // requests 0. The button icon is not changed here but when the device confirms
                // through onLoopChanged.
                var mode = 0
                when (mLoopPreset) {
                    0 -> {
                        mode = 1
                    }
                    1 -> {
                        mode = 3
                    }
                    3 -> {
                        mode = 0
                    }
                }
                Log.d(TAG, "change loop:$mode")
                mMusicManager!!.setLoopMode(mode)
            }
            R.id.musicPlayPauseButton -> {
                Log.d(TAG, "switch play pause, current state:" + mPlayStatePreset)
                // State 2 leads to play(); every other value, including -1 before any report,
                // leads to pause().
                if (mPlayStatePreset == 2) {
                    mMusicManager!!.play()
                } else {
                    mMusicManager!!.pause()
                }
            }
            R.id.musicPreviousButton -> {
                Log.d(TAG, "previous music")
                mMusicManager!!.previous()
            }
            R.id.musicNextButton -> {
                Log.d(TAG, "next music")
                mMusicManager!!.next()
            }
            R.id.musicEQButton -> {
                showEQSettings()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    private fun initMusicManager() {
        // Shown immediately and closed later, either after the cached list is loaded or when the
        // device fetch completes.
        mProgressDialog = ProgressDialog(mMainActivity as Context)
        mProgressDialog!!.setMessage(getText(R.string.music_preparation_message))
        mProgressDialog!!.show()

        // Without a global manager there is no device session, so the connect screen replaces this
        // fragment.
        if (mMainActivity!!.getIBluzManager() != null) {
            // The lambda runs later, once the music manager is ready; the listener registrations
            // after this call run straight away on the returned manager.
            mMusicManager = mMainActivity!!.getIBluzManager()?.getMusicManager {
                Log.d(TAG, "onReady")
                mBluzConnector = mMainActivity!!.bluzConnector
                mBluzManager = mMainActivity!!.globalManager
                mSelectedMode = mMainActivity!!.currentMode
                mFolderEntryList = mBluzManager!!.getMusicFolderList()
                isChanged = mBluzManager!!.isContentChanged
                Log.i(TAG, "mBluzConnector:$mBluzConnector")
                Log.i(TAG, "getConnectedDevice:" + mBluzConnector!!.connectedDevice)
                // The connected device's address is compared case-insensitively with the address
                // stored last time; tempDevice is true only when it is the same device, and an
                // empty stored value never matches a real address.
                val address: String = mBluzConnector!!.connectedDevice.getAddress()
                val tempDevice = address.equals(Preferences.getPreferences(
                        mMainActivity as Context,
                        Preferences.KEY_DEVICE_ADDRESS,
                        ""
                ) as String, ignoreCase = true)
                // Device playlist size for the current mode, compared below with the cached length
                // for that mode.
                val length = mMusicManager!!.pListSize
                when (mSelectedMode) {
                    1 -> {
                        val hostPListLength = Preferences.getPreferences(
                                mMainActivity as Context,
                                Preferences.KEY_MUSIC_PLIST_LENGTH,
                                0
                        ) as Int
                        // A stored length of 0 means no cache, so it forces a fetch just like a
                        // length mismatch does.
                        if (hostPListLength == 0 || length != hostPListLength) {
                            isSDCardPListUpdate = true
                        }
                    }
                    2 -> {
                        val uHostPListLength = Preferences.getPreferences(
                                mMainActivity as Context,
                                Preferences.KEY_UHOST_PLIST_LENGTH,
                                0
                        ) as Int
                        if (uHostPListLength == 0 || length != uHostPListLength) {
                            isUhostPListUpdate = true
                        }
                    }
                    9 -> {
                        val uRecordPListLength = Preferences.getPreferences(
                                mMainActivity as Context,
                                Preferences.KEY_URECORD_PLIST_LENGTH,
                                0
                        ) as Int
                        if (uRecordPListLength == 0 || length != uRecordPListLength) {
                            isURecordPListUpdate = true
                        }
                    }
                    10 -> {
                        val cRecordPListLength = Preferences.getPreferences(
                                mMainActivity as Context,
                                Preferences.KEY_CRECORD_PLIST_LENGTH,
                                0
                        ) as Int
                        if (cRecordPListLength == 0 || length != cRecordPListLength) {
                            isCRecordPListUpdate = true
                        }
                    }
                    else -> for (i in mFolderEntryList!!.size - 1 downTo 0) {
                        if (mSelectedMode == mFolderEntryList!![i].value) {
                            val pListLength: Int = Preferences.getPreferences(
                                    mMainActivity as Context,
                                    mFolderEntryList!![i].name + "_length",
                                    0
                            ) as Int
                            if (pListLength == 0 || length != pListLength) {
                                isSpecialcatalogUpdate = true
                            }
                        }
                    }
                }
                // The cached playlist is only reused for the same device when nothing has changed
                if (!tempDevice || isChanged || isSpecialcatalogUpdate || isSDCardPListUpdate || isUhostPListUpdate || isCRecordPListUpdate || isURecordPListUpdate) {
                    Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_DEVICE_ADDRESS, address)
                    if (isChanged || !tempDevice) {
                        Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_MUSIC_PLIST_LENGTH, 0)
                        Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_UHOST_PLIST_LENGTH, 0)
                        Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_CRECORD_PLIST_LENGTH, 0)
                        Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_URECORD_PLIST_LENGTH, 0)
                        for (i in mFolderEntryList!!.size - 1 downTo 0) {
                            Preferences.setPreferences(mMainActivity as Context, mFolderEntryList!![i].name + "_length", 0)
                        }
                    }
                } else {
                    // Same device, unchanged content and matching lengths: the list is rebuilt
                    // from the cache for this mode without asking the device.
                    var list: MutableList<PListEntry>? = ArrayList()
                    when (mSelectedMode) {
                        1 -> {
                            list = Preferences.getComplexDataInPreference(mMainActivity as Context, Preferences.KEY_MUSIC_PLIST) as MutableList<PListEntry>?
                        }
                        2 -> {
                            list = Preferences.getComplexDataInPreference(mMainActivity as Context, Preferences.KEY_UHOST_PLIST) as MutableList<PListEntry>?
                        }
                        9 -> {
                            list = Preferences.getComplexDataInPreference(mMainActivity as Context, Preferences.KEY_URECORD_PLIST) as MutableList<PListEntry>?
                        }
                        10 -> {
                            list = Preferences.getComplexDataInPreference(mMainActivity as Context, Preferences.KEY_CRECORD_PLIST) as MutableList<PListEntry>?
                        }
                        else -> {
                            for (i in 0 until mFolderEntryList!!.size) {
                                if (mSelectedMode == mFolderEntryList!![i].value) {
                                    list = Preferences.getComplexDataInPreference(mMainActivity as Context, mFolderEntryList!![i].name) as MutableList<PListEntry>?
                                }
                            }
                        }
                    }
                    mPListEntryList.clear()
                    for (entry in list!!) {
                        mPListEntryList.add(entry)
                        mMusicListAdapter!!.notifyDataSetChanged()
                    }
                    if (mProgressDialog!!.isShowing) {
                        mProgressDialog?.dismiss()
                    }
                    // The current entry may still be null if onResume has not yet run, so the
                    // scroll is skipped in that case.
                    if (mCurrentMusicEntry != null) {
                        mListView!!.setSelectionFromTop(mCurrentMusicEntry!!.index - 1, 200)
                    }
                }
                // Sent in both branches: after a cache load the counts already match, so the
                // handler rewrites the cache and scrolls; otherwise it starts the batch fetch from
                // entry 1.
                mHandler.sendEmptyMessage(MESSAGE_GET_PLISTENTRY)
            }
            mMusicManager!!.setOnMusicUIChangedListener(mMusicUIChangedListener)
            mMusicManager!!.setOnMusicEntryChangedListener(mMusicEntryChangedListener)
        } else {
            mMainActivity!!.replaceFragment(FragmentFactory.FRAGMENT_CONNECT, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        // Re-enables the handler and restores the playlist listener that onDestroyView cleared
        // when the view was last torn down.
        enableHandleMessage = true
        mOnPListEntryReadyListener = mPListEntryReadyListener
        val rootView = inflater.inflate(R.layout.fragment_cardmusic, container, false)
        mLoopModeButton = rootView.findViewById<View>(R.id.musicLoopModeButton) as ImageButton
        mPlayPauseButton = rootView.findViewById<View>(R.id.musicPlayPauseButton) as ImageButton
        mPreviousButton = rootView.findViewById<View>(R.id.musicPreviousButton) as ImageButton
        mNextButton = rootView.findViewById<View>(R.id.musicNextButton) as ImageButton
        mEQImageButton = rootView.findViewById<View>(R.id.musicEQButton) as ImageButton
        mSeekBar = rootView.findViewById<View>(R.id.musicSeekBar) as SeekBar
        mCurrentText = rootView.findViewById<View>(R.id.musicCurrentText) as TextView
        mDurationText = rootView.findViewById<View>(R.id.musicDurationText) as TextView
        mMusicNameText = rootView.findViewById<View>(R.id.musicNameText) as TextView
        mArtistNameText = rootView.findViewById<View>(R.id.artistNameText) as TextView
        mViewPager = rootView.findViewById<View>(R.id.advancedViewPager) as ViewPager
        mLoopModeButton!!.setOnClickListener(mOnClickListener)
        mPlayPauseButton!!.setOnClickListener(mOnClickListener)
        mPreviousButton!!.setOnClickListener(mOnClickListener)
        mNextButton!!.setOnClickListener(mOnClickListener)
        mEQImageButton!!.setOnClickListener(mOnClickListener)
        mViewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The selected page's dot gets the highlighted image and every other dot is reset,
                // so exactly one dot is highlighted after each page change.
                for (i in mIndicators!!.indices) {
                    mIndicators!![position]?.setBackgroundResource(R.mipmap.ico_pic_dd_h)
                    if (position != i) {
                        mIndicators!![i]?.setBackgroundResource(R.mipmap.ico_pic_dd)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Pages are inflated without a parent; MusicPagerAdapter adds them to the pager when they
        // are instantiated.
        mListPager = inflater.inflate(R.layout.pager_music_list, null)
        mInfoPager = inflater.inflate(R.layout.pager_music_info, null)
        mLyricPager = inflater.inflate(R.layout.pager_music_lyric, null)
        mListView = mListPager!!.findViewById<View>(R.id.music_list) as ListView
        mMusicListAdapter = MusicListAdapter(requireActivity() as Context, mPListEntryList)
        mListView!!.adapter = mMusicListAdapter
        mListView!!.onItemClickListener = OnItemClickListener { arg0, view, position, id ->
            Log.d(TAG, "onItemClick position:$position")
            if (mMusicManager != null) {
                // The device numbers entries from 1, so list position 0 selects entry 1.
                mMusicManager!!.select(position + 1)
            }
        }
        mMusicTitleText = mInfoPager!!.findViewById<View>(R.id.musicTitleText) as TextView
        mMusicArtistText = mInfoPager!!.findViewById<View>(R.id.musicArtistText) as TextView
        mMusicAblumText = mInfoPager!!.findViewById<View>(R.id.musicAblumText) as TextView
        mMusicGenreText = mInfoPager!!.findViewById<View>(R.id.musicGenreText) as TextView
        mMusicMimeTypeText = mInfoPager!!.findViewById<View>(R.id.musicMimeTypeText) as TextView
        mLyricView = mLyricPager!!.findViewById<View>(R.id.musicLyricView) as LyricView
        mPagerList = ArrayList()
        mPagerList!!.add(mListPager!!)
        mPagerList!!.add(mInfoPager!!)
        mPagerList!!.add(mLyricPager!!)
        mPagerAdapter = MusicPagerAdapter(mPagerList as ArrayList<View>)
        mViewPager!!.adapter = mPagerAdapter
        // Must run after the pager is set up, because page changes index into mIndicators.
        initDotView(rootView)
        return rootView
    }

    private fun initDotView(rootView: View?) {
        // Creates VIEW_PAGER_SIZE dots of 20 by 20 px with a 10 px left margin; dot 0 starts
        // highlighted to match the pager's initial page.
        val p = VIEW_PAGER_SIZE
        mIndicators = arrayOfNulls(p)
        val dotGroup = rootView?.findViewById<View>(R.id.dotGroup) as ViewGroup
        for (i in 0 until p) {
            val iv = ImageView(mMainActivity as Context)
            val params = LinearLayout.LayoutParams(
                    20, 20)
            params.setMargins(10, 0, 0, 0)
            iv.layoutParams = params
            selectedIndicator = iv
            mIndicators!![i] = selectedIndicator
            if (i == 0) {
                mIndicators!![i]?.setBackgroundResource(R.mipmap.ico_pic_dd_h)
            } else {
                mIndicators!![i]?.setBackgroundResource(R.mipmap.ico_pic_dd)
            }
            dotGroup.addView(selectedIndicator)
        }
    }

    /**
     * Saves the list and its length under the current mode's keys; initMusicManager later compares
     * that length with the device count to decide whether the cache can be reused.
     */
    private fun storeMusicPList() {
        when (mSelectedMode) {
            1 -> {
                Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_MUSIC_PLIST_LENGTH, mPListEntryList.size)
                Preferences.storeComplexDataInPreference(mMainActivity as Context, Preferences.KEY_MUSIC_PLIST, mPListEntryList)
            }
            2 -> {
                Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_UHOST_PLIST_LENGTH, mPListEntryList.size)
                Preferences.storeComplexDataInPreference(mMainActivity as Context, Preferences.KEY_UHOST_PLIST, mPListEntryList)
            }
            9 -> {
                Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_URECORD_PLIST_LENGTH, mPListEntryList.size)
                Preferences.storeComplexDataInPreference(mMainActivity as Context, Preferences.KEY_URECORD_PLIST, mPListEntryList)
            }
            10 -> {
                Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_CRECORD_PLIST_LENGTH, mPListEntryList.size)
                Preferences.storeComplexDataInPreference(mMainActivity as Context, Preferences.KEY_CRECORD_PLIST, mPListEntryList)
            }
            else -> {
                // The folder list is read again here rather than relying on the copy taken when
                // the manager became ready.
                mFolderEntryList = mBluzManager!!.getMusicFolderList()
                for (i in 0 until mFolderEntryList!!.size) {
                    if (mSelectedMode == mFolderEntryList!![i].value) {
                        Preferences.setPreferences(mMainActivity as Context, mFolderEntryList!![i].name + "_length", mPListEntryList.size)
                        Preferences.storeComplexDataInPreference(mMainActivity as Context, mFolderEntryList!![i].name, mPListEntryList)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here and not in onCreate because the ready callback writes to the list view and
        // adapter built in onCreateView.
        initMusicManager()
        mMainActivity?.showVolumeBar(true)
        mMainActivity?.toolBar?.setNavigationIcon(R.drawable.ic_left)
        mMainActivity?.toolBar?.setNavigationContentDescription(getString(R.string.back))
        mMainActivity?.toolBar?.setNavigationOnClickListener {
            mMainActivity?.onBackPressed()
        }
        mMainActivity?.setTitle(R.string.card_music_title)
        mMainActivity?.setSlideDirection(SlideFragmentActivity.SLIDE_DIRECTION_NONE)
    }

    override fun onResume() {
        super.onResume()
        Log.v(TAG, "onResume!")
        // If the activity has lost its manager while paused, the fragment goes back to the connect
        // screen.
        if (mMainActivity!!.bluzManager == null) {
            mMainActivity?.replaceFragment(FragmentFactory.FRAGMENT_CONNECT, false)
        }
        if (mBluzManager != null) {
            // Only after the ready callback has set mBluzManager: 1.5 s later the content-changed
            // flag is checked again; if set, every cached length is zeroed and the list cleared,
            // so the posted fetch reloads everything starting from entry 1.
            mHandler.postDelayed({
                isChanged = mBluzManager!!.isContentChanged
                Log.d(TAG, "isChanged :$isChanged")
                if (isChanged) {
                    if (!mProgressDialog!!.isShowing) {
                        mProgressDialog!!.show()
                    }
                    Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_MUSIC_PLIST_LENGTH, 0)
                    Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_UHOST_PLIST_LENGTH, 0)
                    Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_CRECORD_PLIST_LENGTH, 0)
                    Preferences.setPreferences(mMainActivity as Context, Preferences.KEY_URECORD_PLIST_LENGTH, 0)
                    for (i in mFolderEntryList!!.size - 1 downTo 0) {
                        Preferences.setPreferences(mMainActivity as Context, mFolderEntryList!![i].name + "_length", 0)
                    }
                    mPListEntryList.clear()
                }
                mHandler.sendEmptyMessage(MESSAGE_GET_PLISTENTRY)
            }, 1500)
        }
        // Before the first track report, a placeholder entry filled with the "unknown" text gives
        // refreshUIWidget and initLyric a title to use.
        if (mCurrentMusicEntry == null) {
            val music = mMainActivity!!.resources.getString(R.string.unknown)
            mCurrentMusicEntry = BluzManagerData.MusicEntry()
            mCurrentMusicEntry!!.title = music
            mCurrentMusicEntry!!.album = music
            mCurrentMusicEntry!!.artist = music
            mCurrentMusicEntry!!.genre = music
            mCurrentMusicEntry!!.name = music
        }
        refreshUIWidget(mCurrentMusicEntry!!)
        // Starts the 300 ms position loop, which onPause stops again.
        mHandler.sendEmptyMessage(MESSAGE_REFRESH_UI)
        initLyric()
    }

    override fun onPause() {
        super.onPause()
        Log.v(TAG, "onPause!")
        // Only the UI and lyric loops stop on pause; a running playlist fetch keeps going until
        // onDestroyView removes it.
        mHandler.removeMessages(MESSAGE_SET_LYRIC)
        mHandler.removeMessages(MESSAGE_REFRESH_LYRIC)
        mHandler.removeMessages(MESSAGE_REFRESH_UI)
    }

    override fun onDestroyView() {
        Log.v(TAG, "onDestroyView!")
        if (mProgressDialog!!.isShowing) {
            mProgressDialog?.dismiss()
        }
        mHandler.removeMessages(MESSAGE_GET_PLISTENTRY)
        // Messages already in the queue become no-ops from here on, since the handler outlives the
        // view.
        enableHandleMessage = false
        mOnPListEntryReadyListener = null
        mMusicManager?.setOnMusicUIChangedListener(null)
        mMusicManager?.setOnMusicEntryChangedListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.v(TAG, "onDestroy")
        // The EQ dialog belongs to the activity window, so it is closed when the fragment itself
        // is destroyed rather than with the view.
        dismissEQSettings()
        super.onDestroy()
    }

    private fun updateLoopChanged(loopMode: Int) {
        when (loopMode) {
            0 -> {
                mLoopModeButton!!.setImageResource(R.drawable.selector_loop_all_button)
            }
            1 -> {
                mLoopModeButton!!.setImageResource(R.drawable.selector_loop_single_button)
            }
            3 -> {
                mLoopModeButton!!.setImageResource(R.drawable.selector_loop_shuffle_button)
            }
            else -> {
                // Any mode outside 0, 1 and 3 makes the device switch to mode 0 and shows the icon
                // for mode 0.
                mMusicManager!!.setLoopMode(0)
                mLoopModeButton!!.setImageResource(R.drawable.selector_loop_all_button)
            }
        }
    }

    private fun updateStateChanged(state: Int) {
        // State 1 shows the pause selector; every other state shows the play selector.
        if (state == 1) {
            mPlayPauseButton!!.setImageResource(R.drawable.selector_pause_button)
        } else {
            mPlayPauseButton!!.setImageResource(R.drawable.selector_play_button)
        }
    }

    private fun refreshUIWidget(musicEntry: BluzManagerData.MusicEntry) {
        // Skipped until a music manager exists, since position and duration come from it.
        if (mMusicManager != null) {
            mMusicTitleText!!.text = musicEntry.title
            mMusicArtistText!!.text = musicEntry.artist
            mMusicAblumText!!.text = musicEntry.album
            mMusicGenreText!!.text = musicEntry.genre
            mMusicMimeTypeText!!.text = musicEntry.mimeType
            mMusicNameText!!.text = musicEntry.title
            mArtistNameText!!.text = musicEntry.artist
            mCurrentText!!.text = Utils.showTime(mMusicManager!!.currentPosition)
            Log.d(TAG, "duration:" + mMusicManager!!.getDuration())
            mDurationText!!.text = Utils.showTime(mMusicManager!!.getDuration())
            mSeekBar!!.max = mMusicManager!!.getDuration()
        }
    }

    private fun showEQSettings() {
        // Closes any open dialog first so only one EQ dialog is tracked in mEQDialog.
        dismissEQSettings()
        mEQDialog = EQDialog(requireActivity() as Context, mMainActivity!!.bluzManager!!)
        mEQDialog!!.show()
    }

    private fun dismissEQSettings() {
        if (mEQDialog != null) {
            if (mEQDialog!!.isShowing()) {
                mEQDialog!!.dismiss()
                mEQDialog = null
            }
        }
    }

    /**
     * Picks a lyric source: a cached "<title>.lrc" file is applied directly; otherwise, if the
     * entry says it has a lyric, it is requested from the device and written by the lyric-ready
     * callback; otherwise only SET is posted, with no refresh loop.
     */
    private fun initLyric() {
        mHandler.removeMessages(MESSAGE_SET_LYRIC)
        mHandler.removeMessages(MESSAGE_REFRESH_LYRIC)
        if (Utils.hasExternalStoragePrivateFile(mCurrentMusicEntry!!.title + ".lrc", mMainActivity as Context)) {
            mHandler.sendEmptyMessage(MESSAGE_SET_LYRIC)
            mHandler.sendEmptyMessage(MESSAGE_REFRESH_LYRIC)
        } else {
            if (mCurrentMusicEntry!!.lyric) {
                // Both results of checkExternalStorageAvailable must be true; if either is false
                // the warning toast is shown once, and the device request is still made.
                if ((!Utils.checkExternalStorageAvailable()[0] || !Utils.checkExternalStorageAvailable()[1]) && isESSShowed) {
                    isESSShowed = false
                    Utils.displayToast(R.string.notice_lyric_warn, mMainActivity as Context)
                }
                mMusicManager!!.getLyric(mOnLyricEntryReadyListener)
            } else {
                mHandler.sendEmptyMessage(MESSAGE_SET_LYRIC)
            }
        }
    }

    /**
     * Sorts by name, sends the new order to the device as short indices, then rebuilds the local
     * list in that order and caches it. toShort keeps only the low 16 bits, so an index above
     * 32767 would wrap to a negative value.
     */
    private fun sortMusicPList() {
        val newPList = ArrayList<PListEntry>()
        Collections.sort(mPListEntryList, SortName())
        val iPL = ShortArray(mPListEntryList.size)
        for (i in mPListEntryList.size - 1 downTo 0) {
            iPL[i] = mPListEntryList[i].index.toShort()
        }
        mMusicManager!!.setPList(iPL)
        // For each index in the new order, the matching entry is looked up by scanning the whole
        // list, so the rebuild costs n times n comparisons.
        for (i in iPL) {
            for (temp in mPListEntryList) {
                if (i == temp.index.toShort()) {
                    newPList.add(temp)
                }
            }
        }
        mPListEntryList.clear()
        for (entry in newPList) {
            mPListEntryList.add(entry)
            mMusicListAdapter!!.notifyDataSetChanged()
        }
        storeMusicPList()
        mListView!!.setSelectionFromTop(mCurrentMusicEntry!!.index - 1, 200)
    }

    /**
     * Reads positions straight from the list it was given, which is mPListEntryList itself, so
     * callers must call notifyDataSetChanged after changing that list; getItem and getItemId
     * return placeholders.
     */
    private inner class MusicListAdapter(context: Context?, private val mList: List<BluzManagerData.PListEntry>) : BaseAdapter() {
        private val mInflater: LayoutInflater
        override fun getItem(arg0: Int): Any? {
            return null
        }

        override fun getItemId(arg0: Int): Long {
            return 0
        }

        override fun getCount(): Int {
            Log.i(TAG, "getCount :" + mList.size)
            return mList.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertViews = convertView
            var holder: ViewHolder? = null
            // A new row is inflated only when the list has no recycled view; otherwise the
            // ViewHolder stored in the tag is reused.
            if (convertViews == null) {
                convertViews = mInflater.inflate(R.layout.cardmusiclist_item, null)
                holder = ViewHolder()
                holder.sName = convertViews.findViewById<View>(R.id.musicName) as TextView
                holder.sArtist = convertViews.findViewById<View>(R.id.musicAritst) as TextView
                convertViews.tag = holder
            } else {
                holder = convertViews.tag as ViewHolder?
            }
            holder!!.sName!!.text = mList[position].name
            holder.sArtist!!.text = mList[position].artist
            // The row for the current track gets a marquee, which needs single-line mode and the
            // selected state, plus the highlight background. Because rows are recycled, the other
            // branch must reset the background to transparent.
            if (mCurrentMusicEntry!!.index - 1 == position) {
                holder.sName!!.setSingleLine(true)
                holder.sName!!.setSelected(true)
                holder.sName!!.ellipsize = TextUtils.TruncateAt.MARQUEE
                // The theme-aware getColor overload only exists from API 23; older devices use the
                // deprecated overload without a theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    convertViews?.setBackgroundColor(this@CardMusicFragment.resources.getColor(R.color.actionbarBackground, requireContext().theme))
                } else {
                    @Suppress("DEPRECATION")
                    convertViews?.setBackgroundColor(this@CardMusicFragment.resources.getColor(R.color.actionbarBackground))
                }
            } else {
                holder.sName!!.ellipsize = TextUtils.TruncateAt.END
                convertViews?.setBackgroundColor(0x00000000)
            }
            return convertViews!!
        }

        private inner class ViewHolder {
            var sName: TextView? = null
            var sArtist: TextView? = null
        }

        init {
            mInflater = LayoutInflater.from(context)
        }
    }

    private inner class SortName : Comparator<PListEntry> {
        /**
         * Collation for the Locale.CHINA locale decides the order of names in sortMusicPList.
         */
        var cmp: Collator = Collator.getInstance(Locale.CHINA)
        override fun compare(o1: PListEntry, o2: PListEntry): Int {
            // Reduces the collator result to -1, 0 or 1; equal names compare as 0.
            return if (cmp.compare(o1.name, o2.name) > 0) {
                1
            } else if (cmp.compare(o1.name, o2.name) < 0) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * Serves the prebuilt page views themselves, so instantiateItem returns the view and
     * isViewFromObject can compare by identity.
     */
    inner class MusicPagerAdapter(private val mListViews: List<View>) : PagerAdapter() {
        override fun getCount(): Int {
            return mListViews.size
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(mListViews[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Views are inserted at child index 0; the ViewPager lays out children by position,
            // not by insertion order.
            container.addView(mListViews[position], 0)
            return mListViews[position]
        }
    }

    companion object {
        val TAG = "CardMusicFragment"
        /**
         * Codes for what the handler does: position refresh, lyric step, lyric load and playlist
         * fetch.
         */
        private const val MESSAGE_REFRESH_UI = 0x01
        private const val MESSAGE_REFRESH_LYRIC = 0x02
        private const val MESSAGE_SET_LYRIC = 0x03
        private const val MESSAGE_GET_PLISTENTRY = 0x04
        /**
         * Must equal the number of pages added to mPagerList, because onPageSelected indexes
         * mIndicators by page position.
         */
        private const val VIEW_PAGER_SIZE = 3
    }
}
