package com.ralvero.bluedio.unionapp.page

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.alexa.AuthorizationCallback
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.api.ConnectLsn
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.blue.BleConn
import com.ralvero.bluedio.unionapp.blue.BluetoothProfile
import com.ralvero.bluedio.unionapp.blue.BrConn
import com.ralvero.bluedio.unionapp.databinding.FrgMainBinding
import com.ralvero.bluedio.unionapp.dialog.BleListDg
import com.ralvero.bluedio.unionapp.dialog.CloundLoginDialog
import com.ralvero.bluedio.unionapp.dialog.HearSelectDialog
import com.ralvero.bluedio.unionapp.dialog.LangSelectDialog
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SystemConstant

/**
 * This fragment shows device switches, language and hearing modes, refreshed from frames received
 * over BLE or SPP.
 */
class SmartVoiceFrg : MyBaseFrg(),View.OnClickListener, BrConn.ConnectImple,ConnectLsn, BleListDg.DevicesListFragmentListener, AuthorizationCallback,
    BleConn.Lsn, CloundLoginDialog.CloudLoginCallback,LangSelectDialog.LanSelCallback
    ,HearSelectDialog.HearSelCallback{
    lateinit var binding :FrgMainBinding
    var mmDevice: BluetoothDevice?=null
    private var posSpin=0
    private var posSpinHear=0
    private val mList:ArrayList<String> = ArrayList()
    private val mListHear:ArrayList<String> = ArrayList()
    companion object {
        @JvmStatic
        fun newInstance(): SmartVoiceFrg{
            return SmartVoiceFrg()
        }

    }
    // Raw frames go straight to changeSwitStau, which applies the lifecycle and header checks.
    override fun readData(bytes: ByteArray) {
        changeSwitStau(bytes)

    }

    // When a BLE or SPP link is up, a fresh read is requested. Otherwise the remembered device, if
    // any, is reconnected. showPush runs in both cases.
    override fun connectState() {
        if (BleConn.instance.isConn || BrConn.instance.isSppConn)
            BleConn.instance.readBleData()
        else mmDevice?.let {
            conn2dev(it)
        }
        showPush()

    }
    private var swiTime :Long= 0
    private var swiTimeHear :Long= 0
    private fun changeSwitStau(bytesArr:ByteArray){
       // Frames are applied only while the fragment is STARTED or RESUMED. In any other state the
       // whole frame is dropped, including the language and hearing lists.
       if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.RESUMED) {
           var readData =bytesArr
           // frames not starting with 0xAA must carry the wrapped header; its payload starts at index 9
           if (readData[0].toInt() and 0xff != 0xaa){
               // The header check reads indices 0-7, so shorter frames are dropped. A frame of
               // exactly 9 bytes gives an empty payload and changes nothing.
               if (readData.size<9){
                   return
               }
               // Bytes 0-7 must match this header exactly. Byte 8 is not checked and is dropped
               // along with the header. Example: a 12-byte frame FF 01 00 0F 00 0A 40 03 xx a b c
               // becomes the 3-byte payload a b c.
               if (readData[0].toInt() and 0xff != 0xff || readData[1].toInt() and 0xff !=0x01 ||readData[2].toInt() and 0xff !=0x00 || readData[3].toInt() and 0xff !=0x0f
                   || readData[4].toInt() and 0xff !=0x00 || readData[5].toInt() and 0xff !=0x0a || readData[6].toInt() and 0xff !=0x40 || readData[7].toInt() and 0xff !=0x03){
                   return
               }else readData = readData.copyOfRange(9,readData.size)
           }
           LogUtil.e(TAG!!,"==========readData===" + LogUtil.getStringFromBytes(readData))
           val current = System.currentTimeMillis()
           // Each payload index drives one setting, and index 0 is never read. The payload length
           // also matters: resetSwit hides a switched-off row only when the length is 10 or less,
           // and the language label rules depend on a length over 12.
           for (i in readData.indices){
               val byt = readData[i]
               when(i){
                   1->{
                       // A return here ends the whole frame, so for devices with this name prefix
                       // nothing past index 1 is applied. The same checks at indices 2 and 5 are
                       // therefore reached only for other devices.
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else if (fastClick().not()){
                           resetSwit(byt.toInt() and 0xff,binding.swiLight,binding.lnLight,readData.size)

                       }

                   }
                   2->{
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else {
                           resetSwit(byt.toInt() and 0xff,binding.swiSleep,binding.lnSleep,readData.size)

                       }

                   }
                   3->{
                       resetSwit(byt.toInt() and 0xff,binding.swiTap,binding.lnTap,readData.size)

                   }
                   4->{
                       resetSwit(byt.toInt() and 0xff,binding.swiStep,binding.lnStep,readData.size)

                   }
                   5->{
                       if (mmDevice!=null && mmDevice!!.name.startsWith("\u03a9MS NECK+")){
                           return

                       }else {
                           resetSwit(byt.toInt() and 0xff,binding.switSpeech,binding.lnIntell,readData.size)

                       }

                   }
                   6->{
                       resetSwit(byt.toInt() and 0xff,binding.swiVoice,binding.lnVoice,readData.size)

                   }
                   7->{
                       resetSwit(byt.toInt() and 0xff,binding.swiGesture,binding.lnGesture,readData.size)


                   }
                   8->{
                       resetSwit(byt.toInt() and 0xff,binding.swiCard,binding.lnCard,readData.size)


                   }
                   9->{
                       // The language byte is ignored until more than 5000 ms have passed since
                       // swiTime. With swiTime at 0, the first frame always passes.
                       val timeBack = current - swiTime
                       if (timeBack>5000){
                           when(byt.toInt() and 0xff){
                               // Codes 144-148 are stored under "Language" in "sp_switch". If the
                               // payload is longer than 12 bytes and mList is filled, the label is
                               // always set. Otherwise it is set unless posSpin already holds the
                               // matching index 0-3. Code 148 has no such fallback, so its label
                               // changes only in the first case.
                               144->{
                                   PreferenceUtil.put("sp_switch","Language",144)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.chinese)

                                   }else if (posSpin==0) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.chinese)

                               }
                               145->{
                                   PreferenceUtil.put("sp_switch","Language",145)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.english)

                                   }else if (posSpin==1) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.english)


                               }
                               146->{
                                   PreferenceUtil.put("sp_switch","Language",146)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.el_espa_ol)

                                   }else if (posSpin==2) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.el_espa_ol)


                               }
                               147->{
                                   PreferenceUtil.put("sp_switch","Language",147)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.fran_ais)

                                   }else if (posSpin==3) {

                                   }else binding.tvLange.text=MyApp.instance.getString(R.string.fran_ais)


                               }
                               148->{
                                   PreferenceUtil.put("sp_switch","Language",148)
                                   binding.lnLange.visibility=View.VISIBLE
                                   if (readData.size>12 && mList.isNotEmpty()){
                                       binding.tvLange.text=MyApp.instance.getString(R.string.russian)

                                   }

                               }
                               // A zero value hides the language row only for payloads longer than
                               // 12 bytes. Any other unlisted value changes nothing.
                               0->{
                                   if (readData.size>12 ){
                                       binding.lnLange.visibility=View.GONE

                                   }

                               }

                       }

                       }

                   }
                   10->{
                       // bit mask of the languages the device supports
                       val value = byt.toInt() and 0xff
                       // Bits 0-4 map to the five languages, and higher bits are ignored. Entries
                       // are only ever added, so mList keeps languages seen in earlier frames, in
                       // order of first appearance. Example: 0x03 adds Chinese, then English.
                       for (j in 0..8){
                           val bitAt = (value ushr j) and 1
                           if (value!=0){
                               when(j){

                                   0->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.chinese)).not())
                                               mList.add(MyApp.instance.getString(R.string.chinese))

                                       }

                                   }
                                   1->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.english)).not())
                                               mList.add(MyApp.instance.getString(R.string.english))

                                       }
                                   }
                                   2->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.el_espa_ol)).not())
                                               mList.add(MyApp.instance.getString(R.string.el_espa_ol))

                                       }

                                   }
                                   3->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.fran_ais)).not()){
                                               mList.add(MyApp.instance.getString(R.string.fran_ais))

                                           }
                                       }

                                   }
                                   4->{
                                       if (bitAt==1){
                                           if (mList.contains(MyApp.instance.getString(R.string.russian)).not()){
                                               mList.add(MyApp.instance.getString(R.string.russian))

                                           }
                                       }

                                   }

                               }

                           }

                       }

                   }
                   11->{
                       // bits 0-3: available hearing modes, bits 4-7: the active one
                       if (byt.toInt() and 0xff !=0){
                           // This uses the same 5000 ms gate, timed from swiTimeHear. A zero byte
                           // skips the block, so the hearing list is left untouched.
                           val timeBack = current - swiTimeHear
                           if (timeBack>5000){
                               val value = byt.toInt() and 0xff
                               for (j in 0..8){
                                   val bitAt = (value ushr j) and 1
                                   // Bits 0-3 add or remove a mode, so mListHear follows the
                                   // latest byte. Bits 4-7 add the mode back if needed, show the
                                   // row, store the bit's value under "Hearing" and set the label.
                                   // Bits are taken in ascending order: with 0x10, bit 0 first
                                   // removes Normal, then bit 4 adds it back at the end of the
                                   // list. If several high bits are set, the highest one is stored
                                   // last. posSpinHear must be a valid index into mListHear when a
                                   // high bit is set. Example: 0x13 makes Normal and Protect
                                   // available, marks Normal active and stores 16.
                                   when(j){
                                       0->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.normal)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.normal))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.normal))){
                                               mListHear.remove(MyApp.instance.getString(R.string.normal))
                                           }

                                       }
                                       1->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.protect)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.protect))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.protect))){
                                               mListHear.remove(MyApp.instance.getString(R.string.protect))
                                           }
                                       }
                                       2->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.child)).not())
                                                   mListHear.add(MyApp.instance.getString(R.string.child))

                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.child))){
                                               mListHear.remove(MyApp.instance.getString(R.string.child))
                                           }

                                       }
                                       3->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.violent)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.violent))

                                               }
                                           } else if (mListHear.contains(MyApp.instance.getString(R.string.violent))){
                                               mListHear.remove(MyApp.instance.getString(R.string.violent))
                                           }

                                       }

                                       4->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.normal)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.normal))

                                                   }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",16)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.normal)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.normal)

                                               }

                                           }

                                       }
                                       5->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.protect)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.protect))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",32)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.protect)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.protect)

                                               }
                                           }
                                       }
                                       6->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.child)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.child))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",64)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.child)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.child)

                                               }
                                           }

                                       }
                                       7->{
                                           if (bitAt==1){
                                               if (mListHear.contains(MyApp.instance.getString(R.string.violent)).not()){
                                                   mListHear.add(MyApp.instance.getString(R.string.violent))

                                               }
                                               binding.lnHear.visibility=View.VISIBLE
                                               PreferenceUtil.put("sp_switch","Hearing",128)
                                               if (mListHear[posSpinHear]!=MyApp.instance.getString(R.string.violent)){
                                                   binding.tvHear.text=MyApp.instance.getString(R.string.violent)

                                               }
                                           }

                                       }

                                   }

                               }
                           }

                       }

                   }
                   12->{
                       resetSwit(byt.toInt() and 0xff,binding.swiAnc,binding.lnAnc,readData.size)


                   }

               }

           }

       }

    }
    // These give the default sleep window of 21:00 to 7:00, shown until stored times are found.
    private var mStartHour = 21
    private var mStartMin = 0
    private var mEndHour = 7
    private var mEndMin = 0
    @SuppressLint("SetTextI18n")
    private fun resetSwit(backVal:Int,switchCompat: SwitchCompat,ln:ConstraintLayout,bytmember:Int){
        when(backVal){
            0->{
                switchCompat.isChecked= false
                if (bytmember<=10){
                    ln.visibility=View.GONE
                }else if (switchCompat==binding.swiSleep){
                    ln.visibility=View.GONE
                    MyApp.instance.getSleepTime(MyApp.instance.mmDevice?.address)?.let {
                        mStartHour=it[0]
                        mStartMin=it[1]
                        mEndHour=it[2]
                        mEndMin=it[3]
                    }
                    binding.tvTimeSleepStart.text="$mStartHour:${String.format(java.util.Locale.ENGLISH,"%02d",mStartMin)}"
                    binding.tvTimeSleepEnd.text="$mEndHour:${String.format(java.util.Locale.ENGLISH,"%02d",mEndMin)}"

                }
            }
            1->{
                switchCompat.isChecked= true
                ln.visibility=View.VISIBLE
                if (switchCompat==binding.swiSleep){
                    ln.visibility=View.VISIBLE
                    MyApp.instance.getSleepTime(MyApp.instance.mmDevice?.address)?.let {
                        mStartHour=it[0]
                        mStartMin=it[1]
                        mEndHour=it[2]
                        mEndMin=it[3]
                    }
                    binding.tvTimeSleepStart.text="$mStartHour:${String.format(java.util.Locale.ENGLISH,"%02d",mStartMin)}"
                    binding.tvTimeSleepEnd.text="$mEndHour:${String.format(java.util.Locale.ENGLISH,"%02d",mEndMin)}"
                }
            }
        }


    }
    //=========================connect dev====================================================
    private var fileNam:String?=null
    // The listener is set before connecting so that connection callbacks reach this fragment.
    // fileNam is cleared, then chosen by the name prefix. An existing BLE link is reconnected to
    // the new device instead of opening a second one.
    private fun conn2dev(device:BluetoothDevice){
        BleConn.instance.setLsn(this)
        device.let {
            mmDevice=it
            BrConn.instance.sendConnState(SystemConstant.BLE,mmDevice?.name,mmDevice?.address)
            val deviceName = mmDevice!!.name
            fileNam = null
            if (deviceName.startsWith(BluetoothProfile.OMS_NECK_NAME))
                fileNam = "omsneck_ota/RW05_NeckBand_LEFT_V1.4.bin"
            else fileNam = "etv801_ota/RW05_headphone_V1.6.bin"

            if (BleConn.instance.isConn) BleConn.instance.reConn(it)
            else BleConn.instance.connectDevice(it,SystemConstant.NOTHING)
        }
    }
    // This returns true only for a gap of 1 to 1499 ms. A repeat in the same millisecond counts as
    // not fast. lastClickTime is updated on every call.
    private fun fastClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time-lastClickTime in 1..1499){
            lastClickTime=time
            return true
        }

        lastClickTime =time
        return false
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // childFragmentManager needs the fragment to be attached, so each dialog is opened
            // only while isAdded.
            R.id.tv_lange-> if (isAdded){
                opeSpinRe()
                // With an English locale and more than five languages, the spinner dialog is not
                // opened, though opeSpinRe has already run.
                if (resources.configuration.locale.language == "en" && mList.size > 5) return

                CloundLoginDialog.getInstance()
                    .showDia(childFragmentManager, SystemConstant.LANGUA_SPI)
            }

            R.id.tv_lange_fane,R.id.tv_lange_fane2->if (isAdded) CloundLoginDialog.getInstance().showDia(childFragmentManager,SystemConstant.LANGUA_SEL)

            R.id.tv_hear-> if (isAdded) HearSelectDialog.getInstance().showDia(childFragmentManager,SystemConstant.HEARING)


        }
    }




}
