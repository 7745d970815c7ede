/*
 * Shows the user's sex, height, weight and step width as a four-row list and lets each be edited
 * through a number picker. The shared User instance is fetched in onCreate, and the list, the Next
 * button and the toolbar are set up once the view exists. Tapping a row opens a PickerDialog whose
 * type is the row index. The picked value updates User, refreshes that row and writes all four
 * fields to Preferences. The KEY_INIT_PERSONAL_INFO flag splits the first visit, which shows Next
 * and no back icon, from later visits, which show the back icon and hide Next.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.databinding.FragmentPersonalBinding
import com.ralvero.bluedio.unionapp.sports.SlideFragmentActivity
import com.ralvero.bluedio.unionapp.sports.SportActivity
import com.ralvero.bluedio.unionapp.sports.data.Preferences
import com.ralvero.bluedio.unionapp.sports.data.User
import com.ralvero.bluedio.unionapp.sports.widget.PickerDialog

class PersonalFragment : BaseFragment() {
    /**
     * The binding is non-null only between onCreateView and onDestroyView, and getBinding throws
     * outside that window.
     */
    private var _binding: FragmentPersonalBinding? = null
    private var mMainActivity:SportActivity? = null

    var mUserInfo:User? = null
    var viewAdapter:PersonalViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG,"onCreate");
        super.onCreate(savedInstanceState)
        // The host must be a SportActivity: another host type makes the cast throw, and a null
        // host fails on the !! in the next line.
        mMainActivity = activity as SportActivity?
        mUserInfo = User.getInstance(mMainActivity!!)
    }
    /**
     * This runs after onCreateView, so the binding is already set when the list and buttons are
     * wired here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getBinding().personalView.layoutManager = LinearLayoutManager(activity)
        viewAdapter = PersonalViewAdapter(requireActivity())
        getBinding().personalView.adapter = viewAdapter
        getBinding().personalView.itemAnimator = DefaultItemAnimator()

        // Once the flag has been set by a Next click, the button is hidden so the setup step is
        // not offered again.
        if (Preferences.getPreferences(mMainActivity!!,Preferences.KEY_INIT_PERSONAL_INFO,false) as Boolean){
            getBinding().nextButton.visibility = View.GONE;
        }else {
            getBinding().nextButton.visibility = View.VISIBLE;
        }

        // The flag is set before saving and navigating, so a later visit shows the back icon and
        // hides this button.
        getBinding().nextButton.setOnClickListener {
            // If get into create fragment first time.
            Preferences.setPreferences(mMainActivity!!, Preferences.KEY_INIT_PERSONAL_INFO,true);
            saveUserInfo();
            (activity as SportActivity?)!!.replaceFragment(FragmentFactory.FRAGMENT_CONNECT, false)
        }
         mMainActivity?.setTitle(R.string.fragment_personal_title)
        // Disable slide navigation.
        mMainActivity?.setSlideDirection(SlideFragmentActivity.SLIDE_DIRECTION_NONE)

        // The back arrow appears only after the first setup; on the first visit there is no icon,
        // so the listener below has nothing the user can tap.
        if(Preferences.getPreferences(mMainActivity!!,Preferences.KEY_INIT_PERSONAL_INFO,false) as Boolean) {
            mMainActivity?.toolBar?.setNavigationIcon(R.drawable.ic_left)
            mMainActivity?.toolBar?.setNavigationContentDescription(getString(R.string.back));
        }
        else{
            mMainActivity?.toolBar?.setNavigationIcon(null)
        }
        mMainActivity?.toolBar?.setNavigationOnClickListener {
            Log.v(TAG,"NavigationOnClickListener")
            mMainActivity?.onBackPressed()
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPersonalBinding.inflate(inflater, container, false)
        return getBinding().root

    }
    private fun getBinding(): FragmentPersonalBinding {
        return _binding!!
    }
    /**
     * Dropping the reference keeps the fragment from holding destroyed views while it stays on the
     * back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * dialogType is both the tapped row index and one of the DIALOG_TYPE constants, and min..max
     * is the picker range. For sex, the picker values 0 and 1 stand for MALE and FEMALE.
     */
    private fun showDataPicker(dialogType:Int,min:Int,max:Int){
        val dialog =  PickerDialog()
        dialog.setOne(requireActivity(),dialogType)
        dialog.tiele = getString(R.string.fragment_personal_title)
        dialog.setPickerRange(min,max)
        // Set current value
        if(dialogType == DIALOG_TYPE_SEX) {
            if (mUserInfo!!.sex == User.Sex.MALE)
                dialog.setPickValue(0)
            else
                dialog.setPickValue(1)
        }else if (dialogType == DIALOG_TYPE_HEIGHT) {
            dialog.setPickValue(mUserInfo!!.height)
        }else if (dialogType == DIALOG_TYPE_WEIGHT){
            dialog.setPickValue(mUserInfo!!.weight)
        }
        else if(dialogType == DIALOG_TYPE_STEP_WIDTH){
            dialog.setPickValue(mUserInfo!!.stepWidth);
        }
        // Because the type equals the row position, notifyItemChanged(dialogType) redraws exactly
        // the edited row; picking 175 for height rebinds row 1 as "175 cm".
        dialog.setOnNumberSelectedListener(object : PickerDialog.OnNumberSelectedListener {
            override fun onNumberSelected(value: Int) {
                if (dialogType == DIALOG_TYPE_SEX) {
                    if(value == 0) {
                        if(mUserInfo != null)
                        mUserInfo!!.sex = User.Sex.MALE
                    }else{
                        if(mUserInfo != null)
                        mUserInfo!!.sex = User.Sex.FEMALE
                    }
                }
                else if (dialogType == DIALOG_TYPE_HEIGHT) {
                    mUserInfo!!.height = value
                }
                else if (dialogType == DIALOG_TYPE_WEIGHT){
                    mUserInfo!!.weight = value
                }
                else if(dialogType == DIALOG_TYPE_STEP_WIDTH){
                    mUserInfo!!.stepWidth = value
                }
                if(viewAdapter != null)
                viewAdapter!!.notifyItemChanged(dialogType);
                saveUserInfo();
            }
        })
        dialog.show(parentFragmentManager, "pickerDialog")
    }
    /**
     * All four fields are written on every call, not just the changed one. Sex is stored as 0 for
     * MALE and 1 otherwise, the same mapping the picker uses.
     */
    internal fun saveUserInfo(){
        Preferences.setPreferences(activity, Preferences.KEY_USER_SEX, if(mUserInfo!!.sex === User.Sex.MALE) 0 else 1)
        Preferences.setPreferences(activity, Preferences.KEY_USER_HEIGHT,mUserInfo!!.height)
        Preferences.setPreferences(activity, Preferences.KEY_USER_WEIGHT,mUserInfo!!.weight)
        Preferences.setPreferences(activity, Preferences.KEY_USER_STEP_WIDTH,mUserInfo!!.stepWidth)
    }
    /**
     * An inner class, so the rows can read mUserInfo and call showDataPicker on the enclosing
     * fragment.
     */
    inner class PersonalViewAdapter(con: Context) : RecyclerView.Adapter<PersonalViewAdapter.itemViewHolder>() {
        private val mContext: Context
        private val mLayoutInflater: LayoutInflater
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): itemViewHolder {
            val view: View = mLayoutInflater.inflate(R.layout.personal_item, parent, false)
            return itemViewHolder(view)
        }

        override fun onBindViewHolder(holder: itemViewHolder, position: Int) {
            // The row order here must match the DIALOG_TYPE constants and the click ranges below,
            // since all three use the same index.
            when (position) {
                0 -> {
                    holder.itemTitle.setText(R.string.fragment_person_info_sex_title)
                    holder.itemInfo.setText(mContext.getString(if (mUserInfo!!.sex === User.Sex.MALE) R.string.fragment_person_info_sex_info_man else R.string.fragment_person_info_sex_info_woman))
                }
                1 -> {
                    holder.itemTitle.setText(R.string.fragment_person_info_stature_title)
                    holder.itemInfo.text = "${mUserInfo!!.height} cm"
                }
                2 -> {
                    holder.itemTitle.setText(R.string.fragment_person_info_weight_title)
                    holder.itemInfo.text = "${mUserInfo!!.weight} kg"
                }
                3 -> {
                    holder.itemTitle.setText(R.string.fragment_person_info_stepsize_title)
                    holder.itemInfo.text = "${mUserInfo!!.stepWidth} cm"
                }
            }
        }

        /**
         * The count is fixed at four, one row per User field; a new field needs a new row here, a
         * new constant and a new branch in each when.
         */
        override fun getItemCount(): Int {
            return 4
        }

        inner class itemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemTitle: TextView
            val itemInfo: TextView
            init {
                itemTitle = itemView.findViewById(R.id.itemTitle)
                itemInfo = itemView.findViewById(R.id.itemData)
                itemView.setOnClickListener {
                    // The ranges are sex 0–1, height 100–220 cm, weight 20–220 kg and step width
                    // 20–200 cm. If adapterPosition has no valid position, no branch matches and
                    // the tap is ignored.
                    when (adapterPosition) {
                        0 -> showDataPicker(adapterPosition,0,1)
                        1 -> showDataPicker(adapterPosition,100,220)
                        2 -> showDataPicker(adapterPosition,20,220)
                        3 -> showDataPicker(adapterPosition,20,200)
                    }
                }
            }
        }

        init {
            mContext = con
            mLayoutInflater = LayoutInflater.from(mContext)
        }
    }
    /**
     * These values double as adapter row positions, so changing them also changes which row a
     * picker refreshes.
     */
    companion object{
        private const val TAG ="PersonalFragment"
        const val DIALOG_TYPE_SEX:Int = 0
        const val DIALOG_TYPE_HEIGHT:Int = 1
        const val DIALOG_TYPE_WEIGHT:Int = 2
        const val DIALOG_TYPE_STEP_WIDTH:Int = 3
    }
}
