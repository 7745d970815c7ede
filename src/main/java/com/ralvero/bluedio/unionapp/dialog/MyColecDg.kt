/*
 * Shows a full-screen dialog listing collection entries in a two-column grid, loaded page by page
 * from a remote list endpoint. init() wires the adapter, endless scroll, swipe refresh and cancel
 * button, and each of these load paths ends in req(), which sends the current page and advances
 * the shared page counter on success. Tapping an item dismisses the dialog and hands the item's
 * string form to rsl. The delete path shows a snackbar whose action posts a delete request and
 * then reloads from page 0. Network callbacks check _binding and the lifecycle state before
 * touching views.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.adapter.EndlessRecyclerViewScrollListener
import com.ralvero.bluedio.unionapp.adapter.LoadMoreRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.base.BaseRecyclerViewAdapter
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.databinding.DialogCollecBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * Acts as the item-click, retry and delete listener for its own adapter, so every adapter event
 * lands back in this class.
 */
class MyColecDg : DialogFragment(), BaseRecyclerViewAdapter.ItemClickListener,
    LoadMoreRecyclerViewAdapter.RetryLoadMoreListener, MyCollecAdpt.DelItm {
    /**
     * Receives the clicked item's string after the dialog is dismissed; when null, a click only
     * closes the dialog.
     */
    var rsl: Rsl? = null

    companion object {
        internal fun newInstance(): MyColecDg {
            return MyColecDg()
        }
    }

    override fun clkCol(v: View, colle: ChatColle.Colle, pos: Int) {}
    /**
     * Keeps the snackbar in sna so the cancel button can close it first. The message is the item's
     * url with a fixed prefix removed, and the action calls reqDel for this item; colle.url must
     * be non-null or this throws.
     */
    override fun delCol(v: View, colle: ChatColle.Colle, pos: Int) {
        sna =
            SnackbarUtils.Indefinite(v, colle.url!!.removePrefix("http://video.vendor.example/"))
                .bellow(v, 10, 10, 10)
                .setAction(getString(R.string.dele)) { reqDel(colle) }
        if (sna != null) {
            sna!!.show()
        }
    }

    var myCoAdpt: MyCollecAdpt? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that window, which
     * is why callbacks test _binding first.
     */
    private var _binding: DialogCollecBinding? = null
    private val binding get() = _binding!!
    var viw: View? = null
    /**
     * Number of pages already loaded, and also the page number sent next: 0 means the next success
     * replaces the list, higher values append.
     */
    var page = 0
    var gridLayoutManager: GridLayoutManager? = null
    var gson = Gson()
    var sna: SnackbarUtils? = null

    /**
     * Retry, adapter load-more and scroll load-more all fall through to req(), which sends
     * whatever page currently holds.
     */
    override fun onRetryLoadMore() {
        req()
    }

    override fun loadMore() {
        req()
    }

    /**
     * Dismisses before calling back, so the host receives the value with the dialog already
     * closing.
     */
    override fun onItemClick(t: Any, pos: Int) {
        dismissAllowingStateLoss()
        if (rsl != null) rsl!!.sendRsl(t.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCollecBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        // First press only hides an open delete snackbar; a press with no snackbar resets paging
        // and closes the dialog.
        binding.btnCancle.setOnClickListener {
            if (sna != null) {
                sna!!.dissMis()
                sna = null
            } else {
                page = 0
                dismissAllowingStateLoss()
            }
        }
        gridLayoutManager = GridLayoutManager(activity as Context?, 2)
        binding.rcyCols.layoutManager = gridLayoutManager
        binding.rcyCols.itemAnimator = DefaultItemAnimator()
        myCoAdpt = MyCollecAdpt(
            requireActivity() as Context,
            this as BaseRecyclerViewAdapter.ItemClickListener,
            this as LoadMoreRecyclerViewAdapter.RetryLoadMoreListener
        )
            .apply { setCl(Color.parseColor("#b2bac2")) }
        // Registers this dialog for delete events, which arrive at delCol.
        myCoAdpt?.setDelItm(this)

        binding.rcyCols.adapter = myCoAdpt
        req()

        // This listener may fire while a load is in flight; req() itself decides whether anything
        // is sent.
        binding.rcyCols.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.rcyCols.layoutManager!!) {
            override fun onLoadMore() {
                req()
            }
        })

        // Refresh restarts at page 0 so the next success replaces the list instead of appending to
        // it.
        binding.swf.setOnRefreshListener {
            page = 0
            req()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reset so a reopened dialog starts again from the first page.
        page = 0
    }

    /**
     * Because && binds tighter than ||, the check reads (_binding != null && not refreshing) ||
     * page == 0; for example, with page 3 and the refresh indicator showing, nothing is sent.
     */
    fun req() {
        // a first page (page == 0) is always requested, later pages only when not refreshing
        if (_binding != null && !binding.swf.isRefreshing || page == 0) {

            val ses: HashMap<String, String> = HashMap()
            // The query is always sent empty and the page size fixed at 20.
            ses["page"] = page.toString()
            ses["query"] = ""
            ses["pageSize"] = "20"

            VolleySingleton.getInstance()
                .addToRequestQueue(
                    Request.Method.GET,
                    "https://vendor.example/api/user/chat/collect/list",
                    ses,
                    object : VolleyCallBack {
                        override fun onSuccess(result: String) {

                            // Results arriving when the fragment is not CREATED, STARTED or
                            // RESUMED are dropped, leaving page unchanged.
                            if (lifecycle.currentState != Lifecycle.State.STARTED
                                && lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.CREATED
                            ) return

                            var clle = gson.fromJson<ChatColle>(
                                result,
                                object : TypeToken<ChatColle>() {
                                }.type
                            )

                            if (clle.result) {
                                if (_binding != null) {
                                    // A total of 0 swaps the grid for the empty-state text.
                                    if (clle.total == 0) {
                                        binding.tvNoCol.visibility = View.VISIBLE
                                        binding.rcyCols.visibility = View.GONE
                                    } else {
                                        binding.tvNoCol.visibility = View.GONE
                                        binding.rcyCols.visibility = View.VISIBLE
                                    }

                                    // An empty items list marks the end: the adapter is told no
                                    // more pages exist and page is not advanced, so a later req()
                                    // asks for the same page again.
                                    if (clle.items != null && clle.items!!.size == 0) {
                                        myCoAdpt?.onReachEnd()
                                        binding.swf.isRefreshing = false
                                        return
                                    }
                                    // Trace: starting at 0, the first success makes page 1 and
                                    // replaces the adapter data; the next makes it 2 and appends.
                                    page++
                                    if (page == 1) {
                                        myCoAdpt?.loadProdus(clle.items!!)
                                    } else {
                                        myCoAdpt?.loadMoreProdus(clle.items!!)
                                    }

                                    myCoAdpt?.more(true)
                                    binding.swf.isRefreshing = false

                                }
                            }
                        }

                        override fun onFail(error: Throwable) {
                            if (lifecycle.currentState == Lifecycle.State.STARTED
                                || lifecycle.currentState == Lifecycle.State.RESUMED || lifecycle.currentState == Lifecycle.State.CREATED
                            ) {
                                _binding?.swf?.isRefreshing = false
                                // A failure restarts paging at 0, so the next request fetches the
                                // first page and replaces the list rather than appending.
                                page = 0
                            }
                        }
                    })
        }
    }

    /**
     * Lets the host receive the string form of the item picked in this dialog.
     */
    interface Rsl {
        fun sendRsl(url: String?)
    }

    private fun reqDel(colle: ChatColle.Colle) {
        // Clearing sna first means the cancel button closes the dialog, not a snackbar, once a
        // delete has started.
        sna = null
        val ses: HashMap<String, String> = HashMap()
        // The entry's id must be non-null or this throws before any request is sent.
        ses["id"] = colle.id!!

        VolleySingleton.getInstance()
            .addToRequestQueue(
                Request.Method.POST,
                "https://vendor.example/api/user/chat/collect/delete",
                ses,
                object : VolleyCallBack {
                    override fun onSuccess(result: String) {

                        // Unlike req(), delete results are also ignored in CREATED; only STARTED
                        // or RESUMED proceed.
                        if (lifecycle.currentState != Lifecycle.State.STARTED
                            && lifecycle.currentState != Lifecycle.State.RESUMED
                        ) return

                        var cohp = gson.fromJson<ChatColle>(
                            result,
                            object : TypeToken<ChatColle>() {
                            }.type
                        )

                        if (cohp.result) {

                            // Resetting page makes req() request page "0" and rebuild the list
                            // from scratch.
                            page = 0
                            req()
                        } else {
                            // A response reporting failure leaves the list and page untouched and
                            // only shows a toast.
                            ToastUtil.toastS(getString(R.string.deal_fail))
                        }
                    }

                    override fun onFail(error: Throwable) {
                        // Network failures toast only while STARTED or RESUMED and, unlike the
                        // list request, do not reset page.
                        if (lifecycle.currentState == Lifecycle.State.STARTED
                            || lifecycle.currentState == Lifecycle.State.RESUMED
                        ) {
                            ToastUtil.toastS(getString(R.string.deal_fail))
                        }
                    }

                })
    }

    override fun onStart() {
        super.onStart()
        // Each start stretches the dialog window to fill the screen in both directions; with no
        // dialog or window the null-safe calls do nothing.
        var dialog: Dialog? = dialog
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = width
        params?.height = height
        window?.attributes = params
    }
}
