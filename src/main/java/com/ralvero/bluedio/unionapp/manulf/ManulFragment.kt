/*
 * Shows a two-column grid of manual entries fetched page by page from a remote list endpoint, with
 * an optional category filter held in types (0 means no filter). Scrolling to the end, the
 * adapter's load-more and retry callbacks, and onResume all go through req, while pull-to-refresh
 * goes through refrsh. Both parse the reply with Gson and pass it to handleResponse, which appends
 * it to the current category's list, advances that category's page counter (mirrored in pagsDic,
 * which req reads) and pushes the list to ManuAdp. Tapping an item stores it in mPro, asks for
 * confirmation off Wi-Fi, requests storage permissions below API 30, then opens PdfActivity with
 * the item.
 */
package com.ralvero.bluedio.unionapp.manulf

import com.android.volley.Request
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.ProManu
import com.ralvero.bluedio.unionapp.databinding.FragmentManulBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.NetWorkUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

class ManulFragment : MyBaseFrg(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; req checks it for null,
     * so a late call does nothing once the view is gone.
     */
    private var _binding: FragmentManulBinding? = null
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * The item last tapped; staIntent and the permission callback read it later, so it must be set
     * before either runs.
     */
    private var mPro: ProManu? = null
    lateinit var manuAdp: ManuAdp
    /**
     * Next page to request for each category; handleResponse increments these and init copies them
     * into pagsDic.
     */
    private var pageAll = 0
    private var pageHeadBand = 0
    private var pageInEar = 0
    private var pageOther = 0
    private var pageSound = 0
    /**
     * Category sent as the type parameter; 0 sends no type and fills allItems, while 1 to 4 fill
     * the other lists. init sets it to 0.
     */
    private var types: Int = 0
    override var TAG: String? = "ManulFragment"

    override fun loadMore() {
        req()
    }

    /**
     * Off Wi-Fi a yes/no dialog is shown; either answer dismisses it and only yes continues. t
     * must be a ProManu or the cast throws ClassCastException.
     */
    override fun onItemClick(t: Any, pos: Int) {
        val netWorkType = NetWorkUtil.getNetWorkType(MyApp.instance)
        mPro = t as ProManu
        if (netWorkType == NetWorkUtil.NETWORK_WIFI) {
            staIntent()
        } else {
            val fragment = YesNoDialogFragment.newInstance()
            showDialog(fragment, "YesNoDialogFragment")
            fragment.setTxt(getString(R.string.wifi_dia))
            fragment.setLsn(object : YesNoDialogFragment.Rsl {
                override fun getRsl(yes: Boolean) {
                    fragment.dismiss()
                    if (yes) {
                        staIntent()
                    }
                }
            })
        }
    }

    override fun onRetryLoadMore() {
        req()
    }

    fun staIntent(){
        // From API 30 (R) no storage permission is requested and PdfActivity opens directly; below
        // it, read and write external storage are both requested and the launcher callback
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            toPdfActiv()
        }
        else{
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissionLauncher.launch(permissions)
        }
    }

    /**
     * The item is put in a Bundle under "pro", and that Bundle goes into the intent under "pro"
     * too, so the receiver reads the bundle extra first and the parcelable from it. Nothing starts
     * if ac is null.
     */
    private fun toPdfActiv(){
        val intent = Intent(mContext, PdfActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("pro", mPro)
        intent.putExtra("pro", bundle)
        ac?.startActivity(intent)
    }

    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Created as a field initializer because registerForActivityResult has to be called before the
     * fragment reaches STARTED. The callback counts denied permissions, shows a snackbar naming
     * each one, and opens PdfActivity only when the count stays 0; with one of two denied the
     * count is 1 and nothing opens.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { resultsMap ->
            var isGranted = 0
            resultsMap.forEach {
                if (!it.value){
                    isGranted++
                    SnackbarUtils.Short(binding.root, it.key+" is lack")
                }
            }
            if (isGranted == 0)
                toPdfActiv()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this._binding = FragmentManulBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view tree from being held by the fragment,
        // which can outlive its view.
        _binding = null
    }
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Strips items that other screens may have put in the shared menu before the search menu
        // is inflated.
        menu.removeItem(R.id.menu_item_like)
        menu.removeItem(R.id.menu_item_all)
        menu.removeItem(R.id.menu_item_download)
        menu.removeItem(R.id.menu_item_bussiness)
        menu.removeItem(R.id.menu_item_s)
        menu.removeItem(R.id.v_post)
        inflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.action_search)
        val view1 = item?.actionView as SearchView
        view1.isSubmitButtonEnabled = false
        val complete =
            view1.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        // The DAY_NIGHT preference picks the search text colour: true gives black hint and text,
        // false (also the default) gives white.
        val dayNight = PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean
        if (dayNight) {
            complete?.setHintTextColor(Color.BLACK)
            complete?.setTextColor(Color.BLACK)
        } else {
            complete?.setHintTextColor(Color.WHITE)
            complete?.setTextColor(Color.WHITE)
        }

        // 文本输入更改的监听 搜索变化时的监听
        view1.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // 用户将更改文本时调用。

            override fun onQueryTextChange(newText: String?): Boolean {
                LogUtil.e(TAG!!, "=====quert$newText")

                // Only exact, case-insensitive name matches from allItems are shown, whatever
                // category is selected.
                if (allItems.size > 0) {
                    val matches = allItems.filter { it.name.equals(newText, ignoreCase = true) }
                    // When nothing matches, the grid keeps whatever it showed before.
                    if (matches.isNotEmpty()) {
                        searchItems.clear()
                        searchItems.addAll(matches)
                        manuAdp.loadProdus(searchItems)
                    }
                }
                // Clearing the query shows allItems again, even if a category list was on screen
                // before.
                if (newText?.isBlank()!!) {
                    manuAdp.loadProdus(allItems)
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // 当文本提交时调用。
                return false
            }
        })
    }
    override fun getCmd(cmd: Int, obj: Any?) {}

    override fun init() {
        // pagsDic is cleared whenever the view is built again and refilled from the page counters,
        // so paging for each category carries on from the last loaded page.
        setHasOptionsMenu(true)
        pagsDic.clear()
        pagsDic[0] = pageAll
        pagsDic[1] = pageHeadBand
        pagsDic[2] = pageInEar
        pagsDic[3] = pageSound
        pagsDic[4] = pageOther
        gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rcyManu.layoutManager = gridLayoutManager
        binding.rcyManu.itemAnimator = DefaultItemAnimator()
        mSwipeRefreshLayout = binding.swrf
        manuAdp = ManuAdp(mContext!!, this, this)
        manuAdp.setCl(Color.parseColor("#b2bac2"))
        binding.rcyManu.adapter = manuAdp
        // The listener's onLoadMore calls req, which ignores it while a refresh is running or the
        // view is gone.
        binding.rcyManu.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyManu.layoutManager!!) {
            override fun onLoadMore() {
                req()
            }
        })
        types = 0
        // allItems lives on the fragment, not the view, so items loaded before the view was
        // rebuilt are shown again; onResume asks for the first page when there are none.
        manuAdp.loadProdus(allItems)
        binding.swrf.setOnRefreshListener { refrsh() }
    }

    override fun onResume() {
        super.onResume()
        // Only an empty unfiltered list triggers a load, so returning to the fragment does not
        // append another page each time.
        if (allItems.size == 0)
            req()
    }

    /**
     * Always asks for page 0 with page size 20, plus type when a category is set. The refresh
     * spinner is still showing when the reply arrives, so handleResponse resets the counter and
     * clears the list before adding. For example, refreshing with types 0 sets pageAll to 0 and
     * clears allItems, then pageAll becomes 1, so the next req asks for page 1.
     */
    private fun refrsh() {
        val para: HashMap<String, String>
        val url = "https://vendor.example/api/info/manual/list"
        if (types != 0) {

            para = hashMapOf(
                "page" to "0", "pageSize" to "20",
                "type" to "$types"
            )
            VolleySingleton.instance.addToRequestQueue(Request.Method.GET, url, para, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val regRsl: BaseBean<ProManu> =
                        gson.fromJson(result, object : TypeToken<BaseBean<ProManu>>() {}.type)
                    handleResponse(regRsl)
                }
            })
            return
        }
        para = hashMapOf("page" to "0", "pageSize" to "20")
        VolleySingleton.instance.addToRequestQueue(Request.Method.GET, url, para, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                val regRsl: BaseBean<ProManu> =
                    gson.fromJson(result, object : TypeToken<BaseBean<ProManu>>() {}.type)
                handleResponse(regRsl)
            }
        })


    }

    /**
     * Returns early while the refresh spinner shows, so a load-more request cannot overlap a
     * refresh that will clear the list. The page comes from pagsDic for the current type; a
     * missing key is stored as 0 and page 0 is requested. A types value outside 0 to 4 leaves page
     * at 0.
     */
    fun req() {
        if (_binding==null || binding.swrf.isRefreshing)
            return
        val para: HashMap<String, String>
        val url = "https://vendor.example/api/info/manual/list"
        var page = 0
        when (types) {
            0 -> page = if (pagsDic.containsKey(0))
                pagsDic[0]!!
            else {
                pagsDic[0] = 0
                0
            }
            1 -> page = if (pagsDic.containsKey(1))
                pagsDic[1]!!
            else {
                pagsDic[1] = 0
                0
            }
            2 -> page = if (pagsDic.containsKey(2))
                pagsDic[2]!!
            else {
                pagsDic[2] = 0
                0
            }
            3 -> page = if (pagsDic.containsKey(3))
                pagsDic[3]!!
            else {
                pagsDic[3] = 0
                0
            }
            4 -> page = if (pagsDic.containsKey(4))
                pagsDic[4]!!
            else {
                pagsDic[4] = 0
                0
            }
        }
        // Only a non-zero category adds the type parameter; the 0 path sends just page and
        // pageSize.
        if (types != 0) {

            para = hashMapOf(
                "page" to "$page", "pageSize" to "20",
                "type" to "$types"
            )
            VolleySingleton.instance.addToRequestQueue(Request.Method.GET, url, para, object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val regRsl: BaseBean<ProManu> =
                        gson.fromJson(result, object : TypeToken<BaseBean<ProManu>>() {}.type)
                    handleResponse(regRsl)
                }
            })
            return
        }
        para = hashMapOf("page" to "$page", "pageSize" to "20")
        VolleySingleton.instance.addToRequestQueue(Request.Method.GET, url, para, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                handleError(error)
            }

            override fun onSuccess(result: String) {
                val regRsl: BaseBean<ProManu> =
                    gson.fromJson(result, object : TypeToken<BaseBean<ProManu>>() {}.type)
                handleResponse(regRsl)
            }
        })


    }

    /**
     * Replies that arrive while the fragment is not started or resumed are dropped, so the counter
     * does not move and the same page is requested again later; the spinner is not reset in that
     * case.
     */
    private fun handleResponse(manuBean: BaseBean<ProManu>) {
        if (lifecycle.currentState != Lifecycle.State.STARTED && lifecycle.currentState != Lifecycle.State.RESUMED)
            return
        // A failed result only stops the spinner. An empty item list means there are no more
        // pages: the adapter is told it reached the end and the counter is not advanced.
        if (manuBean.result) {
            if (manuBean.items != null && manuBean.items!!.size == 0) {
                SnackbarUtils.Short(binding.root, getString(R.string.no_more))
                manuAdp.onReachEnd()
                binding.swrf.isRefreshing = false
                return
            }
            when (types) {
                0 -> {
                    if (binding.swrf.isRefreshing) {
                        pageAll = 0
                        allItems.clear()
                    }
                    // The pre-increment stores the next page to fetch: after page 0 arrives,
                    // pageAll is 1 and pagsDic[0] becomes 1, which req sends next.
                    pagsDic[0] = ++pageAll
                    allItems.addAll(manuBean.items!!)
                    manuAdp.loadProdus(allItems)
                }
                1 -> {
                    if (binding.swrf.isRefreshing) {
                        pageHeadBand = 0
                        headBandItems.clear()
                    }
                    pagsDic[1] = ++pageHeadBand
                    headBandItems.addAll(manuBean.items!!)
                    manuAdp.loadProdus(headBandItems)
                }
                2 -> {
                    if (binding.swrf.isRefreshing) {
                        pageInEar = 0
                        inEarItems.clear()
                    }
                    pagsDic[2]=  ++pageInEar
                    inEarItems.addAll(manuBean.items!!)
                    manuAdp.loadProdus(inEarItems)
                }
                3 -> {
                    if (binding.swrf.isRefreshing) {
                        pageSound = 0
                        soundItems.clear()
                    }
                    pagsDic[3] = ++pageSound
                    soundItems.addAll(manuBean.items!!)
                    manuAdp.loadProdus(soundItems)
                }
                4 -> {
                    if (binding.swrf.isRefreshing) {
                        pageOther = 0
                        othersItems.clear()
                    }
                    pagsDic[4] = ++pageOther
                    othersItems.addAll(manuBean.items!!)
                    manuAdp.loadProdus(othersItems)
                }
            }
            manuAdp.more(true)
        }
        binding.swrf.isRefreshing = false
    }
    val gson=Gson()
    /**
     * allItems holds every page of the unfiltered list and is the only search source; the other
     * category lists hold one category each, and searchItems holds the latest matches.
     */
    var allItems = ArrayList<ProManu>()
    var searchItems = ArrayList<ProManu>()
    var headBandItems = ArrayList<ProManu>()
    private var inEarItems = ArrayList<ProManu>()
    var soundItems = ArrayList<ProManu>()
    var othersItems = ArrayList<ProManu>()
    /**
     * Maps the category index (types) to the next page number; req reads it and handleResponse
     * writes it together with the matching page counter.
     */
    val pagsDic = HashMap<Int,Int>()

    companion object {

        fun newInstance(): ManulFragment {
            return ManulFragment()
        }
    }

}
