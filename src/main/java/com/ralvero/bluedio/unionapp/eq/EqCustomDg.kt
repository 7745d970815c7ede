/*
 * Bottom-sheet dialog that lists saved EQ curves as small charts and lets the user open or delete
 * one. After the view is created, init wires up the list. 200 ms later a worker thread loads
 * entries for the stored user id from ConnectManager and hands them back to the adapter on the
 * main thread. Swiping a row removes it from the list at once and asks for confirmation: yes
 * deletes it from the store in the background, and no puts it back. Tapping a chart dismisses the
 * sheet and passes that entry to rsl.
 */
package com.ralvero.bluedio.unionapp.eq

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.EqData
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.myeq.AxisController
import com.ralvero.bluedio.myeq.ChartView
import com.ralvero.bluedio.myeq.LineChartView
import com.ralvero.bluedio.myeq.LineSet
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.chats.SwipeToDelCb
import com.ralvero.bluedio.unionapp.databinding.FragmentEqCutomBinding
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class EqCustomDg : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): EqCustomDg{
            return EqCustomDg()
        }
    }

    /**
     * Holds the root view from onCreateView; unlike binding, it is not cleared in onDestroyView.
     */
    lateinit var viw: View
    /**
     * Main-thread handler used both for the 200 ms start delays and for posting results back from
     * worker threads.
     */
    var handler = Handler(Looper.getMainLooper())
    private var _binding: FragmentEqCutomBinding? = null
    /**
     * Throws once onDestroyView has set _binding to null, so it is only usable between
     * onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Receives the entry whose chart was tapped; while null, a tap only dismisses the sheet.
     */
    var rsl: Rsl? = null
    lateinit var eqDataAdapter :EqDataAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEqCutomBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        val dg = dialog
        val window: Window? = dg?.window
        val params = window?.attributes
        // Widens the window to the screen width less 10 before super.onStart shows the dialog.
        params?.width = (CommUtil.getScreenWitdth() - 10)
        window?.setAttributes(params)
        super.onStart()
    }

    /**
     * Removes any fragment already under the tag before showing, so a second confirmation replaces
     * the first instead of stacking; any exception from the transaction is dropped.
     */
    fun showDialog(dialogFragment: DialogFragment, tag: String) {
        try {
            val ft: FragmentTransaction = parentFragmentManager.beginTransaction()
            val prev: Fragment? = parentFragmentManager.findFragmentByTag(tag)
            prev?.run {
                ft.remove(this)
            }
            ft.addToBackStack(null)
            if (!parentFragmentManager.isDestroyed) {
                dialogFragment.show(ft, tag)
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        binding.rcyCustom.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        eqDataAdapter = EqDataAdapter()
        binding.rcyCustom.adapter = eqDataAdapter

        getEqData()

        val swipeHandler = object : SwipeToDelCb() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val data = eqDataAdapter.eqList[position]
                // The row leaves the list before the user answers; the confirmation below only
                // decides whether the removal is kept in the store or undone.
                eqDataAdapter.rmData(data, position)
                val dgYesNo = YesNoDialogFragment.newInstance()
                dgYesNo.setCancelable(false)
                dgYesNo.mContent = getString(R.string.suerDelIt)
                showDialog(dgYesNo, "YesNoDialogFragment")
                dgYesNo.mRsl = object : YesNoDialogFragment.Rsl {
                    override fun getRsl(yes: Boolean) {
                        dgYesNo.dismiss()
                        if (yes){
                            delEqData(data, position)
                        } else {
                            // restoreData puts the item back at its old place, then redraws every
                            // row.
                            eqDataAdapter.restoreData(data, position)
                            binding.rcyCustom.scrollToPosition(position)
                        }
                    }
                }
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.rcyCustom)
    }

    /**
     * Implemented by the host to receive the tapped entry, which arrives after the sheet has
     * already been dismissed.
     */
    interface Rsl{
        /**
         * 查看EQ详情
         */
        fun toEq(eqData: EqData)
    }

    private fun getEqData(){
        handler.postDelayed({
            Thread{
                val pref = "sp_usr"
                // Reads the user id from the "sp_usr" preferences, defaulting to an empty string,
                // and fetches on the worker thread; only the adapter update is posted to the main
                // thread.
                val id = PreferenceUtil.get(pref, "USR_ID", "") as String
                val datas = ConnectManager.getInstance().getEqData(id)
                handler.post {
                    eqDataAdapter.setData(datas!!)
                }
            }.start()
        }, 200)
    }

    fun delEqData(eqData:EqData, pos:Int){
        // Deletes from the local store off the main thread; the row already left the list on swipe.
        handler.postDelayed({
            Thread{
                ConnectManager.getInstance().delEqData(eqData.keyid)
            }.start()
        }, 200)
    }

    inner class EqDataAdapter: RecyclerView.Adapter<EqDataAdapter.ViewHolder>() {
        /**
         * Rows currently shown; eqListCp is the parallel copy that restoreData rebuilds eqList
         * from.
         */
        var eqList = ArrayList<EqData>()
        var eqListCp = ArrayList<EqData>()
        var gson = Gson()

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var lineChatView: LineChartView = itemView.findViewById(R.id.lineChatView)
            var tv_title: TextView = itemView.findViewById(R.id.tv_title)
            // One line set per holder, added to the chart once here and refilled on each bind.
            val dadaist = LineSet()

            init {
                lineChatView.setXAxis(false)
                lineChatView.setYAxis(false)
                lineChatView.setYLabels(AxisController.LabelPosition.NONE)
                lineChatView.setXLabels(AxisController.LabelPosition.NONE)
                // Every row uses the same fixed vertical range, so curves in different rows share
                // one scale.
                lineChatView.setAxisBorderValues(-300, 3300)
                val mPaint = Paint()
                mPaint.setColor(Color.parseColor("#555555"))
                // Stroke width follows Settings.ratio, for example 1.1 pixels at the default ratio
                // of 1.0.
                mPaint.setStrokeWidth((Settings.ratio * 1.1).toFloat())
                dadaist.setColor(Color.RED)
                dadaist.setSmooth(true)
                dadaist.setThickness(5f)
                dadaist.setGradientFill(intArrayOf(
                    Color.parseColor("#df6c10"),
                    Color.parseColor("#d45e06"),
                    Color.parseColor("#c24e05")
                ), floatArrayOf(0.3f, 0.6f, 1f))

                lineChatView.setGrid(ChartView.GridType.NONE, 7, 10, mPaint)
                lineChatView.addData(dadaist)
                lineChatView.show()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_eq_custom, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = eqList[position]
            holder.tv_title.setText(data.title)

            val typ = object : TypeToken<BaseBean<SoundSampleBean>>() {}.type
            // soundSampleBean holds JSON for a BaseBean of SoundSampleBean; each item becomes one
            // chart point labelled with its title.
            val sbean: BaseBean<SoundSampleBean> = gson.fromJson(data.soundSampleBean, typ)
            val list = sbean.items!!
            val mEqBandLevelFreqLines = FloatArray(list.size)
            // A recycled holder keeps its LineSet, so the last curve's points go first.
            holder.dadaist.labels.clear()
            holder.dadaist.values.clear()
            list.forEachIndexed { index, sampleBean ->
                mEqBandLevelFreqLines[index] = (((sampleBean.process - 2) * (sampleBean.max ) / 19) + sampleBean.lowerEqualizerBandLevel).toFloat()
                holder.dadaist.addPoint(sampleBean.title.toString(), mEqBandLevelFreqLines[index])
            }
            // Redraws the chart with the refilled points.
            holder.lineChatView.notifyDataUpdate()

            // The listener is replaced on each bind, so a recycled holder reports the entry it now
            // shows.
            holder.lineChatView.setOnClickListener {
                dismiss()
                rsl?.toEq(data)
            }

        }

        override fun getItemCount(): Int {
            return eqList.size
        }

        fun setData(datas:List<EqData>){
            eqList.clear()
            eqList.addAll(datas)
            eqListCp.addAll(datas)
            notifyDataSetChanged()
        }

        fun rmData(data: EqData, pos:Int) {
            // remove drops only the first element equal to data from each list; pos only tells the
            // view which row to animate away.
            eqList.remove(data)
            eqListCp.remove(data)
            notifyItemRemoved(pos)
        }

        fun restoreData(data: EqData, pos:Int) {
            eqList.clear()
            // coerceIn clamps the index to 0..size, so with two entries left a position of 5
            // inserts at index 2, the end.
            eqListCp.add(pos.coerceIn(0, eqListCp.size), data)
            eqList.addAll(eqListCp)
            notifyDataSetChanged()
        }
    }
}
