/*
 * Shows one emoji pack passed in as an argument: its cover, its title and a four-column grid of
 * its emojis, which reqGetEmoji loads from the server. onStart picks a mode from the pack's owner,
 * which it compares with usrLogin, and from the pack's active value. The owner of a pack with
 * active 3 or 6 can change the cover and title, add and delete emojis, and send the pack for
 * review. Other cases set up the buy button and the payment flow. Every request goes through
 * VolleySingleton with a form map, is parsed with the shared Gson, and its result is dropped
 * unless the fragment is started or resumed.
 */
package com.ralvero.bluedio.unionapp.emojiss

import com.android.volley.Request
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.apach.Base64
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.PayBean
import com.ralvero.bluedio.unionapp.chats.FullImgActivity
import com.ralvero.bluedio.unionapp.databinding.FragmentEmojiDetailBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.dialog.EmojyPayDg
import com.ralvero.bluedio.unionapp.dialog.PaySucDg
import com.ralvero.bluedio.unionapp.dialog.PicSeleDialog
import com.ralvero.bluedio.unionapp.dialog.YesNoDialogFragment
import com.ralvero.bluedio.unionapp.internet.VolleyCallBack
import com.ralvero.bluedio.unionapp.internet.VolleySingleton
import com.ralvero.bluedio.unionapp.util.CommUtil
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils

/**
 * Bundle key under which newInstance stores the pack and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [EmojiDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EmojiDetailFragment : MyBaseFrg(), EmojiDetailAdp.ImgAddLsn {
    @JvmField
    var emojiPack: EmojBean? = null
    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not hold the view tree
     * once the view is gone.
     */
    private var _binding: FragmentEmojiDetailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    var emojiDetailAdp: EmojiDetailAdp? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Created on the first successful payment and reused for later ones.
     */
    var paySucDg: PaySucDg? = null
    /**
     * Created on the first title click and then reused; its result listener is set again on every
     * click.
     */
    private var edNmDg: EdNmDg? = null
    /**
     * Placeholder shown in the cover view while Glide loads the cover.
     */
    val requestOption: RequestOptions = RequestOptions().placeholder(R.drawable.ic_img_blue)
    var point = 0
    /**
     * One Gson instance shared by every response parser in this fragment.
     */
    val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmojiDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called by the adapter to add an image. It opens the picker dialog: choice 0 calls
     * ac.selectPic and any other choice calls ac.takePic, both with 1, whereas the cover flow in
     * showPop passes 12 to the same calls.
     */
    override fun addImg(pos: Int) {
        val selDialog: PicSeleDialog = PicSeleDialog.newInstance()
        selDialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
            override fun selTp(type: Int) {
                if (type == 0) {
                    //相册

                    ac?.selectPic(1)
                } else {
                    //相机
                    ac?.takePic(1)
                }
            }
        })
        showDialog(selDialog,"PicSeleDialog")
    }

    /**
     * Takes an image URL and asks the server to add it to this pack; the grid reloads only after
     * the server confirms.
     */
    fun addImgUrl(url: String) {
        reqAddEmoji(url)
    }

    /**
     * Writes the new cover into emojiPack before the request is sent, whatever the server replies,
     * so a later title edit, which resends emojiPack.cover, carries this URL. path is the local
     * image shown in the cover view once the save succeeds.
     */
    fun mdCover(url: String, path: String) {
        if (emojiPack != null) {
            emojiPack!!.cover = url
        }
        reqMdPackEmoji(url, path)
    }

    /**
     * Posts the pack id and the image URL. On a true result it shows a snackbar and calls
     * reqGetEmoji, so the grid is rebuilt from the server list rather than patched locally.
     */
    private fun reqAddEmoji(imgUrl: String) {
        val map = HashMap<String, String>()
        map["packid"] = emojiPack?.id!!
        map["url"] = imgUrl
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/emoji/save", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                // Every callback in this fragment uses the same guard: a result that arrives while
                // the fragment is neither started nor resumed is dropped. This means binding,
                // whose getter throws once onDestroyView has nulled it, is only read while the
                // view exists.
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                var bean =
                    gson.fromJson<BaseBean<String>>(result, object : TypeToken<BaseBean<String>>() {}.type)
                if (bean.result) {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_succ))
                    reqGetEmoji()
                } else {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_fail))

                }

            }

        })
    }

    /**
     * Saves the cover, title and price of the pack. With no title, the current text of tvTitle is
     * sent, so a cover change keeps the shown title; the title edit passes the existing cover, so
     * a title change keeps the cover. On success only what was passed is updated: path sets the
     * cover image, and title sets the text.
     */
    fun reqMdPackEmoji(imgUrl: String, path: String? = null, title: String? = null) {
        val map = HashMap<String, String>()
        map["cover"] = imgUrl
        map["id"] = emojiPack!!.id!!
        if (title != null) {
            map["title"] = title
        } else {
            map["title"] = binding.tvTitle.getText().toString()
        }


        map["price"] = "2"
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/emoji/pack/save", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                var bean =
                    gson.fromJson<BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                if (bean.result) {
                    if (path != null) {
                        if (binding.ivCover != null) {
                            binding.ivCover.setImageURI(Uri.parse(path))
                        }
                    }

                    if (title != null) {
                        if (binding.tvTitle != null) {
                            binding.tvTitle.setText(title)
                        }
                    }

                } else {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_fail))
                }


            }

        })
    }

    /**
     * Deletes one emoji by its own id, not by the pack id. On success it shows a snackbar and
     * reloads the whole list through reqGetEmoji.
     */
    fun reqDelEmoji(id: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/emoji/delete", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                var bean =
                    gson.fromJson<BaseBean<String>>(result, object : TypeToken<BaseBean<String>>() {}.type)
                if (bean.result) {
                    SnackbarUtils.Short(binding.root, getString(R.string.deal_success))
                    reqGetEmoji()
                } else {
                    SnackbarUtils.Short(binding.root, getString(R.string.deal_fail))

                }


            }

        })
    }

    /**
     * Called by the adapter for an emoji. The owner of a pack whose active is not 1, 2 or 4 gets a
     * confirm dialog and, on yes, a delete. When active is 1 or 4, anyone can open the emoji full
     * size. Any other case does nothing, for example a viewer of a pack with active 3, or the
     * owner when active is 2.
     */
    override fun delImg(emojBean: EmojBean, pos: Int) {
        if (emojiPack!!.username == usrLogin && emojiPack!!.active != 1 && emojiPack!!.active != 4 && emojiPack!!.active != 2) {
            var noyes: YesNoDialogFragment = YesNoDialogFragment.newInstance()
            // Not cancelable, so the dialog closes only through its listener, which dismisses it
            // first and deletes only on a yes.
            noyes.isCancelable = false
            showDialog(noyes,"YesNoDialogFragment")
            var txt = getString(R.string.make_su_del_emo_pack)
            noyes.setTxt(txt)
            noyes.setLsn(object : YesNoDialogFragment.Rsl {
                override fun getRsl(rsl: Boolean) {
                    noyes.dismiss()
                    if (rsl) {
                        reqDelEmoji(emojBean.id!!)
                    }
                }
            })

        } else if (emojiPack!!.active == 1 || emojiPack!!.active == 4) {
            val intent = Intent(mContext, FullImgActivity::class.java)
            // The image address carries the stored TOKEN preference, Base64-encoded, as a query
            // parameter.
            intent.putExtra(
                "imgurl",
                "https://media.example/" + emojBean.url + "?token=" + Base64.getBase64(PreferenceUtil.get(
                    "sp_usr",
                    "TOKEN",
                    ""
                ).toString())
            )
            ac?.startActivity(intent)
        }
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }


    /**
     * Sets up the grid and the header from emojiPack. It reads binding, so it has to run while the
     * view exists.
     */
    override fun init() {
        // Needed so that onCreateOptionsMenu below is called and can clear the menu.
        setHasOptionsMenu(true)
        gridLayoutManager = GridLayoutManager(activity, 4)
        binding.rcyEmoji.setLayoutManager(gridLayoutManager)
        binding.rcyEmoji.setItemAnimator(DefaultItemAnimator())
        emojiDetailAdp = EmojiDetailAdp(this)
        binding.rcyEmoji.setAdapter(emojiDetailAdp)
        emojiDetailAdp?.setLimit(true)
        var screenHeight: Int = CommUtil.screenHeight
        // Caps the cover at a third of the screen height. For example, 2400 gives a cap of 800,
        // and 2000 gives 666 because integer division drops the remainder.
        binding.ivCover.setMaxHeight(screenHeight * 1 / 3)
        // Loads the cover from the media host plus the stored cover path, with the placeholder and
        // a cross-fade. mContext!! throws if there is no context.
        Glide.with(mContext!!)
            .load("http://media.example/" + emojiPack!!.cover)
            .transition(DrawableTransitionOptions.withCrossFade()) //过渡效果
            .apply(requestOption)
            .into(binding.ivCover)
        binding.tvTitle.setText(emojiPack?.title)


    }

    /**
     * Pops up the cover menu anchored to v. Only the item menu_item_md reacts: it opens the same
     * picker as addImg but passes 12. Every click returns true, which marks the item as handled.
     */
    private fun showPop(v: View) {
        var popup = PopupMenu(mContext!!, v)
        popup.menuInflater.inflate(R.menu.md_cover, popup.menu)

        //设置PopupWindow位于Layout的位置
        popup.gravity = Gravity.CENTER
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_item_md) {
                val selDialog: PicSeleDialog = PicSeleDialog.newInstance()
                selDialog.setVdSelDia(object : PicSeleDialog.TPSelDia {
                    override fun selTp(type: Int) {
                        if (type == 0) {
                            //相册

                            ac?.selectPic(12)
                        } else {
                            //相机
                            ac?.takePic(12)
                        }
                    }
                })
                showDialog(selDialog,"PicSeleDialog")
            }

            true
        }
        popup.show()
    }

    /**
     * Chooses the mode each time the fragment starts, so listeners and button text are set again
     * on every return. The editable branch fetches the list itself and returns early; every other
     * path, including a null pack, reaches the reqGetEmoji call at the end.
     */
    override fun onStart() {
        super.onStart()
        if (emojiPack != null) {
            // For the owner of a pack with active 3 or 6, the adapter gets setShow(false), and
            // clicks on the cover and the title open their editors.
            if (emojiPack!!.username == usrLogin && (emojiPack!!.active == 3 || emojiPack!!.active == 6)) {
                emojiDetailAdp?.setShow(false)
                //可编辑
                binding.ivCover.setOnClickListener {
                    showPop(binding.ivCover)
                }
                binding.tvTitle.setOnClickListener {
                    if (edNmDg == null) {
                        edNmDg = EdNmDg.newInstance()
                    }
                    edNmDg?.setRsl(object : EdNmDg.Rsl {
                        override fun toMd(nm: String) {
                            // Resends the current cover with the new name so that only the title
                            // changes; cover!! throws if the pack has no cover.
                            reqMdPackEmoji(emojiPack!!.cover!!, null, nm)
                        }
                    })
                    showDialog(edNmDg!!,"EdNmDg")
                }
                // The buy button becomes the submit-for-review button. Its listener is set here
                // only when the ISLOGIN preference is true.
                binding.btnBuy.setText(getString(R.string.up_to_check))
                if(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean){
                    binding.btnBuy.setOnClickListener {
                        var noyes: YesNoDialogFragment = YesNoDialogFragment.newInstance()
                        noyes.isCancelable = false
                        showDialog(noyes,"YesNoDialogFragment")
                        var txt = getString(R.string.edit_not)
                        noyes.setTxt(txt)
                        noyes.setLsn(object : YesNoDialogFragment.Rsl {
                            override fun getRsl(rsl: Boolean) {
                                noyes.dismiss()
                                if (rsl) {
                                    // On yes the pack is sent for review, and reqReviewEmoji then
                                    // takes the screen out of edit mode.
                                    reqReviewEmoji()
                                }
                            }
                        })
                    }
                }
                  reqGetEmoji()

                return
            } else {
                emojiDetailAdp?.setShow(true)
            }
            // Sets the button for packs that are not editable. With active 2, the button shows
            // is_illegle, and no listener is added here. The owner's pack with active 1 or 4 hides
            // the button. A viewer's pack with active 4 shows buyed. Every other case makes it a
            // buy button.
            if (emojiPack!!.active == 2) {
                //小黄触发标签
                binding.btnBuy.setVisibility(View.VISIBLE)
                binding.btnBuy.setText(getString(R.string.is_illegle))
            } else if (emojiPack!!.active == 1 && emojiPack!!.username == usrLogin) {
                binding.btnBuy.setVisibility(View.GONE)
            } else if (emojiPack!!.active == 4) {
                // 已经购买

                if (emojiPack!!.username == usrLogin) {
                    binding.btnBuy.setVisibility(View.GONE)
                } else {
                    binding.btnBuy.setText(getString(R.string.buyed))
                }

            } else {
                binding.btnBuy.setVisibility(View.VISIBLE)
                // Refreshes the pack balance from ac.vipState at click time: 0.0 when ac exists
                // but vipState is null, otherwise its amount.
                binding.btnBuy.setOnClickListener {
                    if (ac != null && ac!!.vipState == null) {
                        emojiPack?.balance = 0.0
                    } else if (emojiPack != null) {
                        emojiPack!!.balance = ac?.vipState!!.amount
                    }
                    // When logged in, a balance of at least the price opens the pay dialog and
                    // returns. A lower or null balance falls through to ac.toFrg(12, balance, 80);
                    // for example, a balance of 1.5 against a price of 2 fails the check and goes
                    // there. When not logged in, toFrg(3, …) gets the vipState amount, or 0.0
                    // without one.
                    if(PreferenceUtil.get("sp_usr", "ISLOGIN", false) as Boolean){
                        if (emojiPack!!.balance != null) {
                            if (emojiPack!!.balance!! >= emojiPack!!.price!!) {
                                //弹出购买页面
                                var mEmojyPayDg: EmojyPayDg = EmojyPayDg.newInstance(emojiPack!!)
                                mEmojyPayDg.setRsl(object : EmojyPayDg.Rsl {
                                    // The type chosen in the dialog is not used; the payment
                                    // request carries only the pack id.
                                    override fun startPay(type: Int) {
                                        //开始请求后台
                                        //开始支付
                                        reqPay(emojiPack!!.id!!)
                                    }

                                })
                                showDialog(mEmojyPayDg,"mEmojyPayDg")

                                return@setOnClickListener
                            }

                        }
                        ac?.toFrg(12, emojiPack!!.balance, 80)
                    }else {
                        var vip = 0.0
                        if (ac?.vipState != null) {
                            vip = ac?.vipState!!.amount!!
                        }
                        ac?.toFrg(3, vip, 80)

                    }

                }
            }

        }

reqGetEmoji()
    }

    /**
     * Posts the pack id to pay, then passes the parsed PayBean to getPayUdRsl, which handles the
     * reply codes.
     */
    fun reqPay(id: String) {
        var map = HashMap<String, String>()
        map["id"] = id
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/emoji/pack/pay", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                LogUtil.e("","===================0=======")
                var rsl =
                    gson.fromJson<PayBean>(result, object : TypeToken<PayBean?>() {}.type)
               getPayUdRsl(rsl)

            }

        })
    }

    /**
     * Maps the reply code to an outcome. -1 gives the wait_serv message. 1 shows success, marks
     * the button as bought and shows the reused success dialog. 4 calls ac.toFrg(12, "0", 80) with
     * no message. Any other code gives payfail. Only the branches that produce a message reach the
     * snackbar at the end.
     */
    fun getPayUdRsl(rsl: PayBean) {
        var msg: String? = null
        msg = when (rsl.code) {
            -1 -> MyApp.instance.getString(R.string.wait_serv)
            // 1 支付成功
            1 -> {
                SnackbarUtils.Short(binding.root, getString(R.string.pay_suc))
                binding.btnBuy.setText(MyApp.instance.getString(R.string.buyed))
                if (paySucDg == null) {
                    paySucDg = PaySucDg.newInstance()
                }

                showDialog(paySucDg!!,"PaySucDg")
                null
            }
            4 -> {
                ac?.toFrg(
                    12,
                    "0",
                    80
                )
                null
            }
            else -> MyApp.instance.getString(R.string.payfail)
        }
        if (msg != null) {
            SnackbarUtils.Short(binding.root, msg)
        }
    }

    /**
     * Calls ac.vipState() on every resume; the buy click later reads ac.vipState for the balance.
     */
    override fun onResume() {
        super.onResume()
        ac?.vipState()
    }
    /**
     * Loads the pack's emojis and replaces the adapter data with bean.items; a false result leaves
     * the grid as it was. Adds and deletes also show up only through this reload.
     */
    fun reqGetEmoji() {
        var map = HashMap<String, String>()
        map["packid"] = emojiPack!!.id!!
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.GET, "https://api.example/api/user/chat/emoji/list", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }

                    var bean =
                        gson.fromJson<BaseBean<EmojBean>>(result, object : TypeToken<BaseBean<EmojBean>>() {}.type)
                    if (bean.result) {
                        emojiDetailAdp?.setData(bean.items!!)
                    }


            }

        })
    }
    /**
     * Sends the pack for review. On success the pack is marked active 2 locally, the button shows
     * is_illegle and loses its click listener, and the adapter gets setShow(true) and is redrawn.
     * This matches what onStart sets up for a pack with active 2.
     */
    fun reqReviewEmoji() {
        var map = HashMap<String, String>()
        map["id"] = emojiPack!!.id!!
        VolleySingleton.getInstance().addToRequestQueue(Request.Method.POST, "https://api.example/api/user/chat/emoji/pack/review", map, object : VolleyCallBack {
            override fun onFail(error: Throwable) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                handleError(error)
            }

            override fun onSuccess(result: String) {
                if (lifecycle.currentState != Lifecycle.State.STARTED &&
                    lifecycle.currentState != Lifecycle.State.RESUMED
                ) {
                    return
                }
                var bean =
                    gson.fromJson<BaseBean<String>>(result, object : TypeToken<BaseBean<String>>() {}.type)
                if (bean.result) {
                   emojiPack?.active = 2
                    binding.btnBuy.setText(getString(R.string.is_illegle))
                    binding.btnBuy.setOnClickListener(null)
                   emojiDetailAdp?.setShow(true)
                    emojiDetailAdp?.notifyDataSetChanged()
                } else {
                    SnackbarUtils.Short(binding.root, getString(R.string.upload_fail))

                }

            }

        })
    }

    /**
     * Clears any items already in the menu, so this screen shows no options; init's
     * setHasOptionsMenu(true) is what makes this callback run.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //移除menu按钮
        menu.clear()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment EmojiDetailFragment.
         */
        @JvmStatic
        fun newInstance(emoji: EmojBean?): EmojiDetailFragment {
            // Stores the pack, which may be null, in the arguments so that it survives recreation
            // of the fragment; onCreate reads it back.
            val fragment = EmojiDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAM1, emoji)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Restores emojiPack from the arguments set by newInstance; without arguments it stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            emojiPack = requireArguments().getParcelable(ARG_PARAM1)
        }
    }


}
