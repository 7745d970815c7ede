/*
 * Shows a list of named sound effects, each with a switch, and on OK packs the chosen flags with
 * Utils.LittleEndian.BitToByte, saves the result to Preferences and sends it through
 * BluzManager.setDAEOption. The constructor unpacks the saved value into mDaeChoose, one flag per
 * index, and copies six of those flags into mDaeshow, which drives the switches. Toggling a row
 * writes mDaeshow and, through the internal listener, the matching index in mDaeChoose. onCreate
 * builds the list and the buttons from fields that only the public constructor sets.
 */
package com.ralvero.bluedio.unionapp.sports.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.actions.ibluz.manager.BluzManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.sports.Utils
import com.ralvero.bluedio.unionapp.sports.data.Preferences

/**
 * 自定义多列表对话框，用于显示音效选择，最多8个音效选择，未做扩展性。
 */
class DAESettingDialog : AlertDialog,
                         DialogInterface.OnClickListener, AdapterView.OnItemClickListener {
    lateinit var mContext: Context
    lateinit var mList: ListView
    private var mAdapter: EffectListAdapter? = null
    lateinit var effectType: Array<String>

    /*与效果引擎相关的类*/
    lateinit var mBluzManager: BluzManager
    /**
     * Indexed by list row rather than by flag index; only rows 0 to 5 are loaded from the saved
     * value, and any others start false.
     */
    private val mDaeshow = BooleanArray(8)   //所有的效果选项的状态
    /**
     * One flag per index in the order that BitToByte packs; this is the value saved and sent when
     * OK is pressed.
     */
    private var mDaeChoose =
            booleanArrayOf(false, false, false, false, false, false, false, false)
    private var mTitles: ArrayList<String>? = null

    interface OnItemSwitchChcekListener {
        fun onItemCheck(position: Int, isChecked: Boolean)
    }

    /**
     * Starts as the internal listener set in the public constructor, which is what keeps
     * mDaeChoose in step with the switches.
     */
    private var mOnItemSwitchChcekListener: OnItemSwitchChcekListener? = null

    constructor(context: Context, bluzManager: BluzManager) : super(context) {
        mContext = context
        mBluzManager = bluzManager
        mList = ListView(context)
        effectType = mContext.resources.getStringArray(R.array.effect_types)
        /*初始化标记*/
        val daeOption = Preferences.getPreferences(mContext, Preferences.KEY_DAE_OPTION, 0).toString().toInt().toByte()
        val tmp = Utils.LittleEndian.getBooleanArray(daeOption)
        // Copies in reverse order: mDaeChoose[0] takes the last element of tmp, and mDaeChoose[7]
        // takes tmp[tmp.size - 8].
        for (i in mDaeChoose.indices) {
            mDaeChoose[i] = tmp[tmp.size - 1 - i]
        }
        // Rows 0 and 1 map to indices 0 and 1, and rows 2 to 5 map to indices 4 to 7, so indices 2
        // and 3 have no row; onItemCheck uses the same map, so change both together.
        mDaeshow[0] = mDaeChoose[0]
        mDaeshow[1] = mDaeChoose[1]
        mDaeshow[2] = mDaeChoose[4]
        mDaeshow[3] = mDaeChoose[5]
        mDaeshow[4] = mDaeChoose[6]
        mDaeshow[5] = mDaeChoose[7]

        mOnItemSwitchChcekListener = object : OnItemSwitchChcekListener {
            override fun onItemCheck(position: Int, isChecked: Boolean) {
                when (position) {
                    0 -> mDaeChoose[0] = isChecked
                    1 -> mDaeChoose[1] = isChecked
                    2 -> mDaeChoose[4] = isChecked
                    3 -> mDaeChoose[5] = isChecked
                    4 -> mDaeChoose[6] = isChecked
                    5 -> mDaeChoose[7] = isChecked
                    else -> mDaeChoose =
                            booleanArrayOf(false, false, false, false, false, false, false, false)
                }
                // 第2、3位始终清除
                mDaeChoose[2] = false
                mDaeChoose[3] = false
            }
        }
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
    }

    /**
     * The buttons, title and list view are set before super.onCreate so that they are in place
     * when AlertDialog builds its content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), this)
        setTitle(R.string.effect_title)
        mList.onItemClickListener = this
        mAdapter = EffectListAdapter()
        mList.adapter = mAdapter
        setView(mList)
        super.onCreate(savedInstanceState)
    }

    /**
     * Replacing the internal listener means switch changes stop reaching mDaeChoose, so OK would
     * then send the flags loaded at construction plus any earlier changes.
     */
    fun setEQItemCheckListener(listener: OnItemSwitchChcekListener) {
        mOnItemSwitchChcekListener = listener
    }

    /**
     * Only OK saves and sends; Cancel just closes, but the flags already changed stay in this
     * instance's arrays.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                val daeData = Utils.LittleEndian.BitToByte(mDaeChoose)
                Preferences.setPreferences(mContext, Preferences.KEY_DAE_OPTION, daeData)
                mBluzManager.setDAEOption(daeData)
            }
        }
    }

    /**
     * Toggling is handled by each row's own click listener set in getView, so nothing is done
     * here.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
    }

    inner class EffectListAdapter : BaseAdapter() {
        /**
         * The row count comes from the effect_types string array, and each row also indexes
         * mDaeshow by its position.
         */
        override fun getCount(): Int = effectType.size

        override fun getItem(position: Int): Any? = null

        override fun getItemId(position: Int): Long = 0

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ListItemHolder
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.eq_item, null)
                convertView.tag = ListItemHolder().also { holder = it }
                holder.effetcName = convertView.findViewById(R.id.item_title)
                holder.EffectSwitch = convertView.findViewById(R.id.settingSwitch)
            } else {
                holder = convertView.tag as ListItemHolder
            }
            // Tapping anywhere on the row toggles the switch, which then runs the checked-change
            // listener below.
            convertView.setOnClickListener { holder.EffectSwitch.toggle() }
            holder.effetcName.text = effectType[position]
            // The listener is bound to this position before setChecked, so any callback from
            // restoring the state targets the current row and not the row that a recycled view
            // showed before.
            holder.EffectSwitch.setOnCheckedChangeListener { _, isChecked ->
                mDaeshow[position] = isChecked
                mOnItemSwitchChcekListener?.onItemCheck(position, isChecked)
            }
            holder.EffectSwitch.setChecked(mDaeshow[position])
            return convertView
        }
    }

    /**
     * 弹出框列表控件适配器使用的视图持有类
     */
    private inner class ListItemHolder {
        lateinit var effetcName: TextView
        lateinit var EffectSwitch: SwitchButton
    }

    companion object {
        private val TAG = DAESettingDialog::class.java.simpleName
    }
}
