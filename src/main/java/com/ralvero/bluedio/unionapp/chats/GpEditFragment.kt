/*
 * Shows the user's groups as a vertical list of text rows and lets the user add, rename or delete
 * them through a naming dialog, a popup menu and a yes/no dialog. Each action sends a JSON MsgBody
 * with cmd 21 over the shared ConnectManager, reconnecting first with stored credentials if
 * needed. Results arrive later through getCmd as cmd 77 to 80, which rebuild or edit the rows.
 * Between the request and its result, the fragment keeps the needed context in fields: pos for the
 * clicked row, gpNm for a new name and newNm for a rename.
 */
package com.ralvero.bluedio.unionapp.chats

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.bean.BaseResponse
import com.ralvero.bluedio.chats.bean.MsgBody
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.ChatBaseBean
import com.ralvero.bluedio.unionapp.bean.ChatFrid
import com.ralvero.bluedio.unionapp.databinding.FragmentGpEditBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class GpEditFragment : MyBaseFrg() {

    private var _binding: FragmentGpEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Set from the add or rename dialog; case 80 uses it to label the row it appends once the
     * server accepts the add.
     */
    var gpNm: String = ""
    private var edNmDg: EdNmDg? = null
    val gson = Gson()
    /**
     * Child index in binding.ln of the last clicked row's TextView, -1 until a row is clicked;
     * cases 78 and 79 edit the view at this index.
     */
    var pos: Int = -1
    /**
     * Kept so case 79 can show the new name only after the server accepts the rename.
     */
    private var newNm: String = ""
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGpEditBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun init() {


        binding.imbAddGp.setOnClickListener {
            if (edNmDg == null) {
                edNmDg = EdNmDg.newInstance()
            }
            // The same dialog instance is shared with the rename action in showPop, so its
            // callback and hint are reset before every show; otherwise confirming could run
            // whichever action set them last.
            edNmDg!!.rsl =
                object : EdNmDg.Rsl {
                    override fun toMd(nm: String) {
                        gpNm = nm
                        addGp(nm)
                    }
                }
            edNmDg!!.hint = getString(R.string.add_gp)
            showDialog(edNmDg!!,"EdNmDg")
        }


    }

    override fun onStart() {
        super.onStart()
        // Requests the list on every start; the reply handled in case 77 replaces all rows, so
        // repeated starts do not duplicate them.
        getGpLs()


    }


    private fun showPop(v: TextView) {
        val menu = PopupMenu(mContext!!, v)
        //创建一个菜单选项
        menu.menuInflater.inflate(R.menu.chat_manul_2, menu.menu)

        // The inflated menu is reused here, with the rename item given a different title.
        menu.menu.findItem(R.id.action_re).setTitle(R.string.modify_)

        //用来设置指定菜单项的单击事件
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_del -> {
                    val fragment = YesNoDialogFragment.newInstance()
                    fragment.isCancelable = false
                    fragment.setTxt(getString(R.string.del_gp_to_frid))
                    fragment.mRsl =
                        object : YesNoDialogFragment.Rsl {
                            override fun getRsl(b: Boolean) {
                                fragment.dismiss()
                                if (b) {
                                    // The row's text is read when the user confirms, and the
                                    // request is sent only if the answer is yes.
                                    delGp(v.text.toString())
                                }
                            }
                        }
                    showDialog(fragment,"YesNoDialogFragment")
                }

                R.id.action_re -> {

                    if (edNmDg == null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg!!.rsl = object : EdNmDg.Rsl {
                        override fun toMd(nm: String) {
                            gpNm = nm
                            mdGp(v.text.toString(), nm)
                        }
                    }
                    edNmDg!!.hint = getString(R.string.md_gp_nm)
                    showDialog(edNmDg!!,"EdNmDg")

                }

            }
            true
        }
        menu.show()
    }








    private fun getGpLs() {

        // Each request method begins with this step: if there is no connection, it reconnects
        // using the user id, login name and token from preferences, each defaulting to an empty
        // string.
        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }

        val msgBody = MsgBody()
        // usrId and usrLogin are not declared in this class; when already connected, usrId is sent
        // without being reloaded from preferences.
        msgBody.fromUserId = usrId

        // All four requests use cmd 21 and are told apart only by dowhat; this one carries no msg.
        msgBody.cmd = 21
        msgBody.dowhat = 27
        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    fun delGp(msg: String) {

        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }

        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.msg = msg
        msgBody.cmd = 21
        msgBody.dowhat = 28
        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    fun mdGp(oldMsg: String, msg: String) {

        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }

        newNm = msg
        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        // The current name travels in msg and the new name in sign.
        msgBody.msg = oldMsg
        msgBody.sign = msg
        msgBody.cmd = 21
        msgBody.dowhat = 29
        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    fun addGp(msg: String) {

        if (!ConnectManager.instance.isConn) {
            usrId = PreferenceUtil.get("sp_usr", "USR_ID", "") as String
            usrLogin = PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
            ConnectManager.instance.connect(
                usrId,
                null,
                usrLogin,
                PreferenceUtil.get("sp_usr", "TOKEN", "") as String
            )
        }


        val msgBody = MsgBody()
        msgBody.fromUserId = usrId
        msgBody.msg = msg
        msgBody.cmd = 21
        msgBody.dowhat = 30
        ConnectManager.instance.send(gson.toJson(msgBody))
    }

    /**
     * Divider layout: full width and 3 pixels high, with this single instance set on every divider
     * view.
     */
    val lp = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
        3
    )

    /**
     * Dispatches results by cmd; obj must be a JSON string, otherwise the cast throws.
     */
    override fun getCmd(cmd: Int, obj: Any?) {

        when (cmd) {
            77 -> {
                val data = gson.fromJson<ChatBaseBean<ChatFrid>>(
                    obj as String,
                    object : TypeToken<ChatBaseBean<ChatFrid>>() {}.type
                ).data

                // The list is fully rebuilt; if data is null, it is left empty.
                binding.ln.removeAllViews()
                data?.forEach { b ->
                    val tx1 = TextView(mContext)
                    tx1.text = b.remark_name
                    tx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tx1.setPadding(16, 16, 16, 16)

                    // When DAY_NIGHT is true, the text is black; when it is false or unset, it is
                    // white.
                    if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
                        tx1.setTextColor(Color.BLACK)
                    } else {
                        tx1.setTextColor(Color.WHITE)
                    }
                    tx1.setOnClickListener {

                        // The index is computed at click time, not at creation, because earlier
                        // deletions shift later rows.
                        pos = binding.ln.indexOfChild(tx1)
                        showPop(tx1)

                    }


                    // Each group adds two children, its TextView and then a divider, so the
                    // TextViews sit at even indices and each divider directly follows its row.
                    val view = View(mContext)
                    view.setBackgroundResource(R.color.middle)
                    view.layoutParams = lp
                    binding.ln.addView(tx1)
                    binding.ln.addView(view)
                }

            }
            78 -> {
                val baseBean = gson.fromJson(
                    obj as String,
                    BaseResponse::class.java
                )
                if (baseBean.code == "10025") {

                    // Removes the row and then its divider: with rows A, B and C (children 0 to
                    // 5), clicking B sets pos to 2; the first call removes B's text, the divider
                    // shifts from 3 to 2, and the second call removes it.
                    binding.ln.removeViewAt(pos)
                    binding.ln.removeViewAt(pos)
                }


            }
            79 -> {
                val baseBean = gson.fromJson(
                    obj as String,
                    BaseResponse::class.java
                )
                // Only the TextView at pos is changed; its divider is left as is.
                if (baseBean.code == "10025") {
                    (binding.ln.getChildAt(pos) as TextView).text = newNm
                }

            }
            80 -> {
                val baseBean = gson.fromJson(obj as String, BaseResponse::class.java)

                if (baseBean.code == "10025") {
                    // Builds a row like case 77 and appends it with a divider, so the even-index
                    // layout is kept.
                    val tx1 = TextView(mContext)
                    tx1.text = gpNm
                    tx1.setOnClickListener {
                        pos = binding.ln.indexOfChild(tx1)
                        showPop(tx1)
                    }
                    tx1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tx1.setPadding(16, 16, 16, 16)


                    if (PreferenceUtil.get("sp_usr", "DAY_NIGHT", false) as Boolean) {
                        tx1.setTextColor(Color.BLACK)
                    } else {
                        tx1.setTextColor(Color.WHITE)
                    }

                    val view = View(mContext)
                    // Unlike case 77, this divider is coloured white directly instead of using
                    // R.color.middle.
                    view.setBackgroundColor(Color.WHITE)
                    view.layoutParams = lp
                    binding.ln.addView(tx1)
                    binding.ln.addView(view)
                }


            }
        }

    }

    companion object {

        @JvmStatic
        fun newInstance() = GpEditFragment()
    }

}
