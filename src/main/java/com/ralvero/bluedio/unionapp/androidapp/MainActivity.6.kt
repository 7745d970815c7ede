package com.ralvero.bluedio.unionapp.androidapp

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ralvero.bluedio.chats.bean.GroupSendData
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.chats.ChatFragment
import com.ralvero.bluedio.unionapp.chats.ChatGroupCreateFragment
import com.ralvero.bluedio.unionapp.chats.GpChatFragment
import com.ralvero.bluedio.unionapp.chats.GpFileAddFragment
import com.ralvero.bluedio.unionapp.chats.MyColleFragment
import com.ralvero.bluedio.unionapp.chats.ServiceChatFragment
import com.ralvero.bluedio.unionapp.databinding.ActivityMainBinding
import com.ralvero.bluedio.unionapp.emojiss.EmojiDetailFragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUp1Fragment
import com.ralvero.bluedio.unionapp.emojiss.EmojiUpFragment
import com.ralvero.bluedio.unionapp.forum.PostFragment
import com.ralvero.bluedio.unionapp.loginreg.PerInfoFragment
import com.ralvero.bluedio.unionapp.music.MuscUplFragment
import com.ralvero.bluedio.unionapp.myCloud.CloudFolderFragment
import com.ralvero.bluedio.unionapp.myCloud.MyCloudFragment
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.wallpapers.WallpaperUploadFragment
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject
import java.io.File
import kotlin.math.roundToInt

@SuppressLint("UseSwitchCompatOrMaterialCode")
class MainActivity : BaseAc(), View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    private lateinit var binding: ActivityMainBinding
    //分页适配器
    lateinit var pageAdapter: PageAdapter

    private var frg: Fragment? = null

    /**
     * Volatile so a change made on one thread is seen by upload callbacks running on another.
     */
    @Volatile
    private var isCancelled = false

    private var isUpload = false
    private var pg = 0.0

    var sendData: GroupSendData? = null

    private var gson: Gson? = null

    companion object {

        /**
         *消息广播
         */
        val MESSAGE_RECEIVED_ACTION = "com.ckt.IMService.MESSAGE_RECEIVED"

        //页面是否在前台
        @JvmStatic
        var isFront = false  //默认在后台
    }

    /**
     * Uploads the file at path and sends the stored key to whatever consumes this type. Each type
     * reaches its target only when getFrg() returns the expected fragment class; otherwise the key
     * is dropped, except for types 10 and 11, which still send their chat message. Types 0, 7 and
     * any unlisted value fall through to the final else branch.
     */
    @SuppressLint("SetTextI18n")
    fun upToQiniu(
        type: Int,
        path: String,
        keyNameIngoreFile: Boolean
    ) {
        //设置标识

        setIsCancelled(false)
        // With keyNameIngoreFile false, "/sdcard/a/b.png" gives the key "b.png"; with true, the
        // whole path string is the key.
        val keyn: String
        if (!keyNameIngoreFile) {
            keyn = File(path).name
        } else {
            keyn = path
        }
        val bp = getUptk("1")

        val uploadManager =  UploadManager()
        // A new UploadManager is made for each call, and the progress and cancel handlers are
        // passed in the UploadOptions that follow.
        uploadManager.put(
            path,
            keyn,
            bp,
            { key, info, response ->
                isUpload = false
                if (info!!.isOK) {
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.upload_succ))
                    if (type == 10) {

                        val myFragment = getFrg()
                        if (myFragment is GpChatFragment) {
                            myFragment.setChatLsn()
                        }

                        //修改标识
                        PreferenceUtil.put(
                            "sp_chat",
                            "IMGOWN",
                            0  //设置对方消息，不改为自己
                        )

                        //改为发消息发给后台
                        val msgType =
                            PreferenceUtil.get("sp_chat", "MSGTYPE", "1")
                                .toString()
                        val gson = Gson()
                        // A new object is built for every upload; any earlier sendData is
                        // replaced.
                        sendData = GroupSendData()
                        sendData!!.msgType =
                            msgType //0文本 1图片 2视频 3掷色子 4抛硬币 5自说自话 7图文 8动态表情 9进群公告
                        sendData!!.cmd = 11  //设置发送消息模式
                        sendData!!.nick =
                            PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                        sendData!!.from =
                            PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                        //发送上传好的图片链接
                        sendData!!.content = keyn
                        // Group chat uses chatType 1, addressed to "admin" within the current
                        // group_id; the one-to-one branch uses chatType 2 and the "towho"
                        // preference.
                        sendData!!.chatType = 1 //聊天类型
                        sendData!!.group_id = ConnectManager.getInstance().group_id
                        sendData!!.to = "admin"
                        // The message content is the storage key, not the local path.
                        ConnectManager.getInstance().send(gson.toJson(sendData))

                    } else if (type == 11) {//1对1聊

                        val myFragment = getFrg()
                        if (myFragment is ChatFragment) {
                            myFragment.setChatLsn()
                        }

                        //修改标识
                        PreferenceUtil.put(
                            "sp_chat",
                            "IMGOWN",
                            0  //设置对方消息，不改为自己
                        )

                        //改为发消息发给对方
                        val msgType =
                            PreferenceUtil.get("sp_chat", "MSGTYPE", "1")
                                .toString()
                        val gson = Gson()
                        sendData = GroupSendData()
                        sendData!!.msgType =
                            msgType //0文本 1图片 2视频 3掷色子 4抛硬币 5自说自话 7图文 8动态表情 9进群公告
                        sendData!!.cmd = 11  //设置发送消息模式
                        sendData!!.nick =
                            PreferenceUtil.get("sp_usr", "LOGIN_NAME", "") as String
                        sendData!!.from =
                            PreferenceUtil.get("sp_usr", "USR_ID", "") as String
                        //发送上传好的图片链接
                        sendData!!.content = keyn
                        sendData!!.chatType = 2 //聊天类型
                        sendData!!.to =
                            PreferenceUtil.get("sp_chat", "towho", "")
                                .toString()  //发给对方
                        ConnectManager.getInstance().send(gson.toJson(sendData))


                    } else if (type == 1) {//表情图
                        val myFragment = getFrg()
                        if (myFragment is EmojiDetailFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 2) { //普通帖子
                        val myFragment = getFrg()
                        if (myFragment is PostFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 3) {  //表情包上传
                        val myFragment = getFrg()
                        if (myFragment is EmojiUp1Fragment) {
                            myFragment.addImgUrl(path, keyn)
                        }
                    } else if (type == 4) { //投票
                        val myFragment = getFrg()
                        if (myFragment is PostFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 5) { //本地歌曲上传
                        val myFragment = getFrg()
                        if (myFragment is MuscUplFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 6) {
                        val myFragment = getFrg()
                        if (myFragment is EmojiUpFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 8) { //收藏
                        val myFragment = getFrg()
                        if (myFragment is MyColleFragment) {
                            myFragment.reqCollAdd(keyn)
                        } else if (myFragment is MyCloudFragment) {
                            myFragment.reqCollAdd(keyn)
                        } else if (myFragment is CloudFolderFragment) {
                            myFragment.reqCollAdd(keyn)
                        }
                    } else if (type == 9) {
                        val myFragment = getFrg()
                        if (myFragment is ChatGroupCreateFragment) {
                            myFragment.addImgUrl(keyn)
                        }
                    } else if (type == 12) { //表情包封面
                        val myFragment = getFrg()
                        if (myFragment is EmojiDetailFragment) {
                            myFragment.mdCover(keyn, path)
                        }
                    } else if (type == 13) { //个人聊天收藏
                        val myFragment = getFrg()
                        if (myFragment is ChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        } else if (myFragment is ServiceChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        }
                    } else if (type == 14) { //群消息聊天收藏
                        val myFragment = getFrg()
                        if (myFragment is GpChatFragment) {
                            myFragment.reqCollAdd(keyn, 1)
                        }
                    } else if (type == 15) { //壁纸上传
                        val myFragment = getFrg()
                        if (myFragment is WallpaperUploadFragment) {
                            myFragment.upWall(keyn, path)
                        }
                    } else if (type == 999) { //上传大堂内容
                        val myFragment = getFrg()
                        if (myFragment is GpFileAddFragment) {
                            myFragment.uplaodRst(keyn)
                        }
                    } else if (type == 998) { //上传本地歌曲
                        val myFragment = getFrg()
                        if (myFragment is MuscUplFragment) {
                            myFragment.uplaodRst(keyn)
                        }
                    } else {
                        // Only acts while the pager is on its last page (getEndNum()).
                        if (binding.viewPager2.currentItem == getEndNum()) {
                            //处理路径，分开保存
                            if (path.endsWith(
                                    "head_" + PreferenceUtil.get(
                                        "sp_usr",
                                        "USR_ID",
                                        ""
                                    ) + ".png",
                                    true
                                )
                            ) {
                                PreferenceUtil.put(
                                    "sp_usr",
                                    "USR_HEAD" + PreferenceUtil.get(
                                        "sp_usr",
                                        "USR_ID",
                                        ""
                                    ) as String,
                                    path
                                )

                            }
                            //加载该Frg
                            var fr = pageAdapter.getFragment(getEndNum())
                            if (fr is PerInfoFragment) {
                                fr.loadHead()
                            }
                        }
                    }
                } else {
                    // On failure the token request gets the head file name only for a head upload
                    // (type 0 on the last page) or for type 7; every other type gets "".
                    if ((binding.viewPager2.currentItem == getEndNum() && type == 0) || (type == 7)) { //个人中心 或者壁纸管理设置
                        //重获token 再上传
                        getImgTk("head_" + PreferenceUtil.get(
                            "sp_usr",
                            "USR_ID",
                            ""
                        ) + ".png")
                    } else {
                        getImgTk("")
                    }

                    // Cleared so a failed upload leaves no half-built message behind.
                    sendData = null
                    SnackbarUtils.Short(binding.toolbarTitle, getString(R.string.upload_fail))
                }
                // Runs after both success and failure, so the progress value and IMGOWN are always
                // reset when an upload ends.
                pg = 0.0
                PreferenceUtil.put(
                    "sp_chat",
                    "IMGOWN",
                    0  //设置对方消息
                )

                // Posting through runOnUiThread keeps these view changes on the main thread,
                // whichever thread runs this callback.
                runOnUiThread {
                    binding.pbPercent.visibility = View.GONE
                    // Cleared here because each progress callback turns indeterminate mode back
                    // on.
                    binding.pbPercent.isIndeterminate = false
                    binding.tvPb.visibility = View.GONE
                }
            }, UploadOptions(
                null, null, false,
                { s, percent ->
                    isUpload = true
                    // A percent of zero or below leaves pg at its previous value.
                    if (percent > 0) {
                        // Keeps two decimals of percent: 0.4567 gives round(45.67) = 46, then 46 /
                        // 100.0 = 0.46, which is then shown as "0.46%".
                        pg = (percent * 100).roundToInt() / 100.0
                    }
                    runOnUiThread {
                        binding.pbPercent.visibility = View.VISIBLE
                        binding.pbPercent.isIndeterminate = true
                        // Type 2 uses the opposite text colours to other types for the same
                        // DAY_NIGHT setting: white in night mode, where other types use black.
                        if (type == 2) {
                            if (PreferenceUtil.get(
                                    "sp_usr",
                                    "DAY_NIGHT",
                                    false
                                ) as Boolean
                            ) {
                                binding.tvPb.setTextColor(Color.WHITE)
                            } else {
                                binding.tvPb.setTextColor(Color.BLACK)
                            }
                        } else {
                            if (PreferenceUtil.get(
                                    "sp_usr",
                                    "DAY_NIGHT",
                                    false
                                ) as Boolean
                            ) {
                                binding.tvPb.setTextColor(Color.BLACK)
                            } else {
                                binding.tvPb.setTextColor(Color.parseColor("#f2f2f2"))
                            }
                        }
                        binding.tvPb.visibility = View.VISIBLE
                        val tx = "$pg%"
                        binding.tvPb.text = tx
                    }
                },
                {
                    isUpload = false
                    // Qiniu polls this callback and aborts the upload when it returns true.
                    isCancelled()
                }
            )
        )
    }

}
