/*
 * Shows a title-less dialog announcing a rank, with a title text and a drawable set by the caller,
 * a picture sized to two thirds of the shorter screen side, and an animation that runs while the
 * dialog is open. The caller sets rank_title, rank_title_dw and optionally a RankNameShare before
 * showing it, because onStart copies them into the views. Each of the three buttons cancels the
 * animation and closes the dialog, and the share button calls the callback first.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.DialogSportRankNameBinding
import com.ralvero.bluedio.unionapp.util.CommUtil

class SportRankINameDg : DialogFragment(){

   companion object{
       internal fun newInstance():SportRankINameDg{
           return SportRankINameDg()
       }
   }
    private var _binding: DialogSportRankNameBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    var rank_title=""
    var rank_title_dw = R.drawable.ic_slow_walker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSportRankNameBinding.inflate(inflater,container,false)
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

    fun init(){
        // ObjectAnimator finds the setter for "boomFraction" on binding.bv by name. With
        // repeatCount 3 it plays four times at 2000 ms each, 8 s in all, unless a button cancels
        // it.
        val animator = ObjectAnimator.ofFloat(binding.bv, "boomFraction", 0.0f, 1.0f)
        animator.duration = 2000
        animator.repeatCount = 3
        animator.start()
        binding.cry.setOnClickListener{
            animator.cancel()
            dismiss()
        }
        binding.btnSure.setOnClickListener{
            animator.cancel()
            dismiss()
        }
        binding.btnShare.setOnClickListener{
            animator.cancel()
            rankNameShare?.share()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        //参数设置
        val params = window?.attributes
        //设置弹窗大小
        val screenWitdth = CommUtil.screenWitdth
        val screenHeight = CommUtil.screenHeight
        val size = Math.min(screenWitdth,screenHeight)
        // -1 is MATCH_PARENT, so the window spans the full screen width.
        params?.width = -1
        params?.apply {
            binding.ivSportName.layoutParams.apply {
                // On a 1080 x 2340 screen, size is 1080 and the image becomes 720 x 720.
                width = size*2/3
                height = width
            }.apply {
                binding.ivSportName.layoutParams= this
            }
        }
        window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))
        window?.attributes = params
        //设置填充内容
        binding.tvRankName.text = rank_title
        binding.ivSportName.setImageResource(rank_title_dw)
    }

    var rankNameShare: RankNameShare? = null
    /**
     * JvmName renames this function on the JVM so it does not clash with the setter generated for
     * the rankNameShare property.
     */
    @JvmName("setRankNameShareFun") fun setRankNameShare(rankNameShare: RankNameShare?) { this.rankNameShare = rankNameShare }

    interface RankNameShare{
        fun share()
    }
}
