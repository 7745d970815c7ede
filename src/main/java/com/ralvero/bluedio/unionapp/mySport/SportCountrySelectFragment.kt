/*
 * Shows a selectable list of countries in a vertical RecyclerView, together with the device
 * locale's country and the user's stored country choice. The view binding exists only between
 * onCreateView and onDestroyView, and the base class's init hook fills the views. A tap on a list
 * row goes through the adapter's itmClk callback. The callback updates the label and writes the
 * country name and code to the "sp_usr" preferences under keys suffixed with usrId.
 */
package com.ralvero.bluedio.unionapp.mySport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentSportCountrySelectBinding
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.util.Locale

class SportCountrySelectFragment : MyBaseFrg() {

    private var selectCountriesAdpt: SelectCountriesAdpt? = null
    private var _binding: FragmentSportCountrySelectBinding? = null

    /**
     * Reading this outside the onCreateView to onDestroyView window throws a NullPointerException
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSportCountrySelectBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, so any later read of binding
        // fails.
        _binding = null
    }


    override fun init() {
        // Without this flag onCreateOptionsMenu would not be called, and the menu clearing below
        // would not run.
        setHasOptionsMenu(true)
        binding.rcyCountry.layoutManager = LinearLayoutManager(mContext)
        selectCountriesAdpt = SelectCountriesAdpt()
        binding.rcyCountry.adapter = selectCountriesAdpt
        selectCountriesAdpt?.addCotry(CommUtil.loadCountry())
        binding.tvCountry.text = Locale.getDefault().displayCountry
        // A user with nothing stored yet sees the locale's display country, the same text as
        // tvCountry.
        binding.tvCountryS.text = PreferenceUtil.get(
            "sp_usr",
            "USR_COUNTRT" + usrId,
            Locale.getDefault().displayCountry
        ).toString()

        selectCountriesAdpt?.itmClk = object : SelectCountriesAdpt.ItmClk {
            override fun chatMsgClk(country: String, cod: String) {
                // A click can arrive after onDestroyView; the binding getter would then throw, so
                // the update is skipped.
                if (_binding != null) {
                    binding.tvCountryS.text = country
                    // Name and code go under parallel keys with the same usrId suffix, so readers
                    // must use the same prefixes and suffix.
                    PreferenceUtil.put("sp_usr", "USR_COUNTRT" + usrId, country)
                    PreferenceUtil.put("sp_usr", "USR_COUNTRT_CODE" + usrId, cod)
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item, so this screen shows no options menu.
        menu.clear()
    }

    override fun getCmd(cmd: Int, obj: Any?) {

    }

    companion object {

        fun newInstance(): SportCountrySelectFragment {
            return SportCountrySelectFragment()
        }
    }
}
