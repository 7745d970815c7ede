/*
 * Shows a bottom sheet where the user picks one of two sex values and saves the choice in the
 * "sp_usr" preferences under "USR_SEX" followed by the user id read at construction. init() loads
 * the stored value (default 0), highlights it through sexSele() and wires the buttons. Confirm
 * stores the latest pick and fires the ToSetSex callback, while cancel writes back the value that
 * was loaded.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.databinding.DialogSportSetSexBinding
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class SportSetSexDg : BottomSheetDialogFragment() {
    companion object {
        const val TAG="SportSetSexDg"

        fun newInstance() = SportSetSexDg()
    }

    private var _binding: DialogSportSetSexBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    lateinit var viw: View

    /**
     * Read once when the fragment is constructed, so every key this dialog reads or writes belongs
     * to the user id stored at that moment.
     */
    private val usrName: String
    /**
     * Replaced in init() by the stored value, which cancel writes back unchanged.
     */
    private var usrSex: Int = 1

    /**
     * Latest pick made through sexSele(); this is the value confirm saves.
     */
    private var sexType: Int = 1


    var toSet: ToSetSex? = null
    @JvmName("setToSetFun") fun setToSet(toSet: ToSetSex?) { this.toSet = toSet }
    interface ToSetSex {
        fun toSetSex()
    }

    init {
        usrName = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSportSetSexBinding.inflate(inflater, container, false)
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

    fun init (){
        binding.tvCancle.setOnClickListener {
            //取消
            PreferenceUtil.put("sp_usr", "USR_SEX$usrName", usrSex)
            dismissAllowingStateLoss()
        }
        binding.tvSure.setOnClickListener {
            //确定
            PreferenceUtil.put("sp_usr", "USR_SEX$usrName", sexType)
            toSet?.toSetSex()
            dismissAllowingStateLoss()
        }
        binding.btnMale.setOnClickListener {
            sexSele(0)
        }
        binding.btnFemale.setOnClickListener {
            sexSele(1)
        }

        // Seeding through sexSele also sets sexType, so confirming without tapping a button saves
        // the loaded value again.
        usrSex = PreferenceUtil.get("sp_usr", "USR_SEX$usrName", 0) as Int
        sexSele(usrSex)
    }

    /**
     * Any type other than 0 shows the female button as selected, yet sexType keeps the raw value:
     * a stored 2 is highlighted as female and saved back as 2.
     */
    fun sexSele(type: Int) {
        sexType = type
        if (type == 0){
            binding.btnMale.isSelected = true
            binding.btnFemale.isSelected = false
            binding.btnFemale.setTextColor(Color.parseColor("#b2bac2"))
            binding.btnMale.setTextColor(Color.parseColor("#f2f2f2"))
        }else{
            binding.btnMale.isSelected = false
            binding.btnFemale.isSelected = true
            binding.btnMale.setTextColor(Color.parseColor("#b2bac2"))
            binding.btnFemale.setTextColor(Color.parseColor("#f2f2f2"))
        }
    }
}
