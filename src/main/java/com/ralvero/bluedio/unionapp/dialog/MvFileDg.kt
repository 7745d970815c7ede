/*
 * Lets the user choose a folder from the `ChatColle` passed in through `newInstance`, which
 * `onCreate` reads back from the arguments. `onViewCreated` adds one tappable row per folder, and
 * adds a final root row unless `isHide` is set. Tapping a row passes the chosen `Colle` to `mRsl`,
 * or null for the root, then closes the dialog. The caller assigns `mRsl` and `isHide` before the
 * view is built.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.ChatColle
import com.ralvero.bluedio.unionapp.databinding.DialogMvFileBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class MvFileDg : DialogFragment() {
    private var _binding: DialogMvFileBinding? = null
    private val binding get() = _binding!!
    var chatColle: ChatColle? = null
    var mRsl: Rsl? = null
    /**
     * When true, the root row is left out so only real folders can be picked.
     */
    var isHide = false

    companion object {
        /**
         * Stores the collection as a Parcelable argument so it is restored when the fragment is
         * recreated.
         */
        internal fun newInstance(regRsl: ChatColle): MvFileDg {
            val dg = MvFileDg()
            val bundle = Bundle()
            bundle.putParcelable("ChatColle", regRsl)
            dg.arguments = bundle
            return dg
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMvFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        val window = dialog?.window
        val params = window?.attributes
        // The window exists by `onStart`, so its width is set here to 10 pixels less than the
        // screen width.
        params?.width = CommUtil.screenWitdth - 10
        window?.attributes = params
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When `folders` is null no rows are added, not even the root row.
        if (chatColle!!.folders != null) {
            // Clears any children already in the container so each view creation starts with only
            // the rows built below.
            binding.ln.removeAllViews()
            for (colle in chatColle!!.folders!!) {
                val textView: TextView = TextView(activity)
                textView.setTextColor(Color.BLACK)
                textView.setOnClickListener {
                    // Each listener captures its own loop item, so a tap reports exactly that
                    // folder.
                    mRsl?.getRsl(colle)
                    dismissAllowingStateLoss()
                }
                textView.setText(colle.filegroup)
                textView.setCompoundDrawablePadding(16)
                textView.setPadding(30, 30, 30, 30)
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fold_blue, 0, 0, 0)
                binding.ln.addView(textView)
            }
            // The root row is added last, below all the folder rows.
            if (!isHide) {
                val textView: TextView = TextView(activity)
                textView.setTextColor(Color.BLACK)
                textView.setOnClickListener {
                    // Null tells the receiver the root was chosen instead of a folder.
                    mRsl?.getRsl(null)
                    dismissAllowingStateLoss()
                }
                textView.setText(getString(R.string.rootF))
                textView.setCompoundDrawablePadding(16)
                textView.setPadding(30, 30, 30, 30)
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fold_blue, 0, 0, 0)
                binding.ln.addView(textView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `chatColle` stays null when no arguments were supplied.
        if (arguments != null) {
            chatColle = arguments?.getParcelable<ChatColle>("ChatColle")
        }
    }

    /**
     * Receives the picked folder, or null for the root.
     */
    interface Rsl {
        fun getRsl(chatColle: ChatColle.Colle?)
    }
}
