/*
 * Shows one date's sport history as a list. newInstance stores the date string in the arguments,
 * onCreate reads it into param1, and init attaches a SportHistryAdpt to the recycler view. Each
 * onStart sends a GET request with that date through VolleySingleton. The callbacks ignore any
 * result unless the fragment is STARTED or RESUMED, and then either append the parsed items to the
 * adapter or show the server message as a toast. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.SportHistryBean
import com.ralvero.bluedio.unionapp.databinding.FragmentSportHistyDetBinding
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [SportHistyDetFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SportHistyDetFragment : MyBaseFrg() {
    /**
     * Holds the date string from the arguments. It must be set through newInstance, because
     * onStart dereferences it with !!.
     */
    private var param1: String? = null
    private var _binding: FragmentSportHistyDetBinding? = null
    /**
     * Throws if it is read outside the window from onCreateView to onDestroyView, when _binding is
     * null.
     */
    private val binding get() = _binding!!
    var sportHistryAdpt: SportHistryAdpt? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSportHistyDetBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the binding does not keep references to views after they are destroyed.
        _binding = null
    }

    override fun init() {
        // Required for onCreateOptionsMenu to be called, and that method clears the menu so this
        // screen shows no option items.
        setHasOptionsMenu(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        binding.rcyHDetail.layoutManager = linearLayoutManager
        sportHistryAdpt = SportHistryAdpt()
        binding.rcyHDetail.adapter = sportHistryAdpt


    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment sends the request again.
        req(param1!!)
    }

    val gson = Gson()
    fun req(date: String) {
        val pars = HashMap<String, String>()
        pars["date"] = date
        VolleySingleton.getInstance().addToRequestQueue(
            Request.Method.GET,
            "https://bluedio.com/api/user/sport/list",
            pars,
            object : VolleyCallBack {
                override fun onFail(error: Throwable) {
                    // Drops responses that arrive once the fragment is no longer at least STARTED,
                    // so a hidden screen's adapter, toast and error handler are left alone.
                    val checkState =
                        lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED
                    if (!checkState) return
                    handleError(error)
                }

                override fun onSuccess(result: String) {
                    val checkState =
                        lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED
                    if (!checkState) return
                    val baseRs = gson.fromJson<SportHistryBean>(
                        result,
                        object : TypeToken<SportHistryBean>() {}.type
                    )
                    // When result is true, a null items list is skipped. When it is false, message
                    // must be non-null because of the !!.
                    if (baseRs.result) {
                        val itemses = baseRs.items
                        // Posts the adapter update to the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (itemses != null) {
                                sportHistryAdpt?.addUsrSport(itemses)
                            }
                        }
                    } else {
                        ToastUtil.toastS(baseRs.message!!)
                    }
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            SportHistyDetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
