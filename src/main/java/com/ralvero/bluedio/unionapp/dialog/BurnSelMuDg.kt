/*
 * Lets the user pick one of three burn types or the music-setting option, reports the choice as an
 * Int code through selMuType, then closes. Each burn type has two views, the item and its "say"
 * view, and both map to the same code. The music-select view maps to BURN_TYPE_SET_MUSIC. The
 * dialog is widened to full screen width in onStart.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogBurnSelMuBinding

/**
 * The same codes let BurnTimeSetDg pick which stored time to show and update.
 */
const val BURN_TYPE_WHITE = 0
const val BURN_TYPE_RED = 1
const val BURN_TYPE_MUSIC = 2
const val BURN_TYPE_SET_MUSIC=3

class BurnSelMuDg : DialogFragment(), View.OnClickListener {

    /**
     * Receiver of the choice; if it is null, the choice is dropped but the dialog still closes.
     */
    var selMuType: SelMuType? = null
    public interface SelMuType{
        public fun selType(type:Int)
    }

    private var _binding: DialogBurnSelMuBinding? = null

    override fun onClick(p0: View?) {
        p0?.let {
            when(it.id){
                R.id.tv_white,R.id.tv_white_say->{
                    selMuType?.selType(BURN_TYPE_WHITE)
                }
                R.id.tv_pink,R.id.tv_pink_say->{
                    selMuType?.selType(BURN_TYPE_RED)
                }
                R.id.tv_mu,R.id.tv_mu_say->{
                    selMuType?.selType(BURN_TYPE_MUSIC)
                }
                R.id.tv_mu_sel->{
                    selMuType?.selType(BURN_TYPE_SET_MUSIC)
                }
            }
            // Runs after a click on any registered view, even one whose id matched no branch
            // above.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the title bar while keeping the fragment's current theme.
        setStyle(STYLE_NO_TITLE, getTheme())
    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBurnSelMuBinding.inflate(inflater, container, false)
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

    /**
     * All seven views share this fragment as their listener; onClick tells them apart by id.
     */
    fun init(){
        binding.tvWhite.setOnClickListener(this)
        binding.tvWhiteSay.setOnClickListener(this)
        binding.tvPink.setOnClickListener(this)
        binding.tvPinkSay.setOnClickListener(this)
        binding.tvMu.setOnClickListener(this)
        binding.tvMuSay.setOnClickListener(this)
        binding.tvMuSel.setOnClickListener(this)
    }

    /**
     * Done in onStart because the dialog window exists by then; setting the width to MATCH_PARENT
     * spans the screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
    }

    companion object {

        internal fun newInstance():BurnSelMuDg {
            val fragment = BurnSelMuDg()
            return fragment
        }
    }
}
