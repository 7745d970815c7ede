/*
 * Holds one BLE GATT link for the app as a lazily created singleton: connect opens the link, and
 * the callback object runs service discovery, enables notifications on the notify characteristic
 * and reports progress through the Lsn listener. Outgoing bytes go to the read/write
 * characteristic of the cached service bleServce. A read requested with readBleData is only issued
 * after the next successful write completes. Incoming notifications are answered with a BrConn
 * frame and checked for a trigger that calls startAi, while bleNum and readNum cap retries of
 * discovery and empty reads.
 */
package com.ralvero.bluedio.unionapp.blue

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Build

import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.util.Constants
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

import java.util.Arrays
import java.util.UUID

/**
 * The constructor is private, so the only instance comes from Holder through instance or
 * getInstance.
 */
class BleConn private constructor() {

    /**
     * Set by readBleData to mark a read of the read/write characteristic as pending.
     * readBleDataLate clears it only once readCharacteristic was accepted.
     */
    var isRead: Boolean = false

    var dev: BluetoothDevice? = null
    var lsn: Lsn? = null
        /**
         * The JvmName keeps the generated setter from clashing on the JVM with the explicit setLsn
         * below.
         */
        @JvmName("setLsnValue") set
    fun setLsn(l: Lsn?) { lsn = l }
    var gatt: BluetoothGatt? = null
    /**
     * Counts requeued reads after an empty result. onCharacteristicRead requeues at most four
     * times, and connect resets it.
     */
    var readNum = 0

    /**
     * Counts reconnects made because discoverServices refused to start. It is capped at four and
     * reset on successful discovery or on disconnect.
     */
    var bleNum = 0
    internal var myServiceUuid:UUID = UUID.fromString(Constants.UUID_BLE_SERVICE)
    internal var myCharaterUuid:UUID = UUID.fromString(Constants.UUID_BLE_NOTIFY)
    internal var myCharaterReadaUuid:UUID = UUID.fromString(Constants.UUID_BLE_READY_WRITE)
    /**
     * Set true once service discovery succeeds, even when the notify characteristic was not found.
     * connect relies on it to skip reconnecting the same device.
     */
    var isConn = false
    val TAG: String = "BleConn"

    companion object {
        //双检锁单例模式
        @get:JvmName("instanceValue")
        val instance: BleConn by lazy { Holder.INSTANCE }
        fun getInstance() = instance
    }

    private object Holder {
        val INSTANCE: BleConn = BleConn()
    }

    /**
     * isConn and bleServce are cleared before gatt is touched, so sendBleData and readBleDataLate
     * stop at their null check. Below API 18 gatt is kept as it is.
     */
    fun disConn() {
        isConn = false
        bleServce = null
        if (gatt == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= 18) {
            gatt!!.disconnect()
            gatt!!.close()
            gatt = null
        }
    }

    /**
     * Returns true at once, after reporting gattSuccess, when the same address is already
     * connected with a live gatt. Otherwise it tears down the old link and starts a new one. The
     * return value only says whether connectGatt gave an object, because the outcome arrives later
     * through mGattCallback.
     */
    fun connect(device: BluetoothDevice?):Boolean {
        if (device == null) {
            return false
        }
        if (dev != null && dev!!.address == device.address && isConn && gatt != null) {
            if (lsn != null) {
                lsn!!.gattSuccess()
            }
            return true
        }
        disConn()
        readNum = 0
        dev = device
        // API 23 and up forces LE transport with autoConnect off. API 18 to 22 passes autoConnect
        // true, so the stack connects in the background once the device is available.
        gatt = if (Build.VERSION.SDK_INT >= 23) {
            device.connectGatt(
                MyApp.getInstance().applicationContext,
                false,
                mGattCallback,
                BluetoothDevice.TRANSPORT_LE
            )
        } else if (Build.VERSION.SDK_INT >= 18) {
            device.connectGatt(MyApp.getInstance().applicationContext, true, mGattCallback)
        } else {
            gatt
        }

        return gatt!=null
    }

    private val mGattCallback = object : BluetoothGattCallback() {
        // A GATT_SUCCESS connect adopts gatts if gatt was cleared and starts discovery. If
        // discovery cannot start, the link is rebuilt up to four times (bleNum 0 to 3). Any
        // disconnect, whatever the status, tears down and notifies bleDisConn.
        override fun onConnectionStateChange(gatts: BluetoothGatt, status: Int, newState: Int) {
            LogUtil.e(TAG, "======onConnectionStateChange===" + status)
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if(gatt == null) gatt = gatts
                LogUtil.e(TAG, "Successful connection to device: " + gatt!!.device.address)
                if (gatt == null) return
                if (!gatt!!.discoverServices()) {
                    if (bleNum < 4) {
                        disConn()
                        bleNum++
                        connect(dev)
                    }
                } else {
                    bleNum = 0
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                disConn()
                bleNum = 0
                if (lsn != null) {
                    lsn!!.bleDisConn()
                }
            }
        }

        // Searches the service matching myServiceUuid for the notify characteristic, turns on
        // local notification and writes the enable value to its config descriptor. When that write
        // is accepted, gattSuccess waits for onDescriptorWrite. Otherwise it is reported here.
        override fun onServicesDiscovered(gatts: BluetoothGatt, status: Int) {
            LogUtil.e(TAG, "======onServicesDiscovered===" + status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if(gatt == null) gatt = gatts
                bleNum = 0
                if (gatt != null) {
                    var descPending = false
                    for (gattService in gatt!!.services) {
                        // 遍历获取BLE服务下的所有特征值
                        val uuid = gattService.uuid
                        if (uuid == myServiceUuid) {
                            val gattCharacteristics = gattService.characteristics
                            var i = 0
                            val size = gattCharacteristics.size
                            if (size > 0) {
                                do {
                                    val bluetoothGattCharacteristic = gattCharacteristics[i++]
                                    val uuid1 = bluetoothGattCharacteristic.uuid
                                    if (uuid1 == myCharaterUuid) {
                                        // 2.获取打开通知的标记值
                                        val properties = bluetoothGattCharacteristic.properties
                                        if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                                            LogUtil.e(TAG, "notify")
                                            // 1.打开BLE状态改变通知
                                            gatt?.setCharacteristicNotification(
                                                bluetoothGattCharacteristic,
                                                true
                                            )
                                            bleServce = gattService
                                            LogUtil.e(TAG, uuid1.toString() + "")
                                            // 3.打开BLE通知
                                            val writeDescriptor =
                                                bluetoothGattCharacteristic.getDescriptor(
                                                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
                                                )
                                            // Falls back to a second descriptor UUID when the
                                            // standard client configuration descriptor 0x2902 is
                                            // missing.
                                            var writeDescriptor1 = writeDescriptor
                                            if (writeDescriptor == null) {
                                                writeDescriptor1 =
                                                    bluetoothGattCharacteristic.getDescriptor(
                                                        UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5")
                                                    )
                                            }
                                            if (writeDescriptor1 != null) {
                                                writeDescriptor1.value =
                                                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                                descPending = gatt?.writeDescriptor(writeDescriptor1) == true
                                                // break leaves only the characteristic loop, and the
                                                // outer service loop keeps running. If neither
                                                // descriptor exists, the scan moves on to the next
                                                // characteristic.
                                                break
                                            }
                                        }
                                    }
                                } while (i < size)
                            }
                        }
                    } // for end
                    // Success is reported (after the descriptor write completes, if one is pending)
                    // and isConn set even when no matching characteristic was
                    // found. bleServce then stays null, and sendBleDataArray falls back to
                    // rediscovery.
                    if (lsn != null && !descPending) {
                        lsn!!.gattSuccess()
                    }
                    isConn = true
                } else {
                    isConn = false
                    LogUtil.e(TAG, "Unsuccessful status for GATT Services discovery ")
                }
            } else {
                // A failed discovery reports bleDisConn but leaves gatt open and isConn unchanged.
                if (lsn != null) {
                    lsn!!.bleDisConn()
                }
            }
        }


        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            LogUtil.e(TAG, "======onCharacteristicRead===")

            // A null value ends handling here, so neither a retry nor the listener fires.
            val data = characteristic.value ?:return

            if (characteristic.uuid == myCharaterReadaUuid) {
                LogUtil.e(TAG, "=======onCharacteristicReaddata===" + Arrays.toString(data))
                // readBleData only raises isRead, so the retry is issued after the next successful
                // write, not here. Example: four empty reads bring readNum to 4, and a fifth empty
                // one is passed to readData and resets the counter.
                if (data.isEmpty() && readNum < 4) {
                    readNum++
                    readBleData()
                } else {
                    readNum = 0
                    if (lsn != null) {
                        lsn!!.readData(data!!)
                    }
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            LogUtil.e(TAG, "======onCharacteristicChanged===")

            var data = characteristic.value
            // Only notifications from myCharaterUuid are parsed. Others are just logged.
            if (characteristic.uuid == myCharaterUuid) {
                LogUtil.e(TAG, Arrays.toString(data) + "")
                bleDataFound(data)
            }
        }

        // Fires for every descriptor write and reports gattSuccess whatever the status. This is
        // the deferred success path from onServicesDiscovered.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            LogUtil.e(TAG, "======onDescriptorWrite===" + status)
            if (lsn != null) {
                lsn!!.gattSuccess()
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            LogUtil.e(TAG, "======onCharacteristicWrite===" + status)
            // A successful write is the only place a pending read gets issued.
            if (status == BluetoothGatt.GATT_SUCCESS) readBleDataLate()
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            LogUtil.e(TAG, "======onDescriptorRead===" + descriptor.characteristic.value)

        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            LogUtil.e(TAG, "======onReadRemoteRssi===")

        }

    }

    /**
     * Set only when the notify characteristic is found during discovery, and cleared by disConn.
     * Every send and read path looks up the read/write characteristic through it.
     */
    internal var bleServce: BluetoothGattService? = null
    /**
     * Writes one byte. It does nothing when no service is cached, and the write result is ignored.
     */
    fun sendBleData(data: Byte) {
        LogUtil.e(TAG, "=========sendBleData==")

        val dt = byteArrayOf(data)
        if (bleServce == null) return

        if (Build.VERSION.SDK_INT >= 18) {
            val characteristic = bleServce?.getCharacteristic(UUID.fromString(Constants.UUID_BLE_READY_WRITE))
            characteristic?.value = dt

            if (gatt != null) gatt!!.writeCharacteristic(characteristic)

        }
    }


   /**
    * Reads nothing itself. It only marks a read as pending for readBleDataLate.
    */
   fun readBleData() {
        isRead = true
    }

    /**
     * Issues the pending read. isRead stays true when readCharacteristic is refused or gatt is
     * null, so the read is tried again after the next successful write.
     */
    fun readBleDataLate() {
        if (!isRead) return

        if (bleServce == null) return

        if (Build.VERSION.SDK_INT >= 18) {
            val characteristic = bleServce?.getCharacteristic(UUID.fromString(Constants.UUID_BLE_READY_WRITE))
            val re = gatt?.readCharacteristic(characteristic) ?: false
            isRead = !re
        } else {
            isRead = true
        }
    }

    /**
     * Returns whether writeCharacteristic accepted the bytes. With no cached service it starts
     * rediscovery instead and returns false without sending, so the bytes must be sent again after
     * gattSuccess. If rediscovery cannot even start, the link is rebuilt.
     */
    fun sendBleDataArray(bytes: ByteArray):Boolean {
        if (gatt == null) return false
        LogUtil.e("===sendBleDataArray=", LogUtil.getStringFromBytes(bytes))

        if (bleServce == null) {
            val discoverServices: Boolean?
            if (Build.VERSION.SDK_INT >= 18) {
                discoverServices = gatt?.discoverServices()
                if (discoverServices == false) {
                    disConn()
                    ToastUtil.toastS("fail")
                    connect(dev)
                }
            } else {
                throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < JELLY_BEAN_MR2")
            }
            return false
        }

        var flag = false

        if (Build.VERSION.SDK_INT >= 18) {
            val characteristic = bleServce?.getCharacteristic(UUID.fromString(Constants.UUID_BLE_READY_WRITE))
            characteristic?.value = bytes

            flag = gatt?.writeCharacteristic(characteristic)?:false
        }
        return flag
    }

    private fun bleDataFound(data: ByteArray) {

        // Every notification is answered first, even an empty one.
        sendBleDataArray(BrConn.frameSend())

        LogUtil.e("===bleDataFound=", LogUtil.getStringFromBytes(data))
        val length = data.size - 1
        // For an empty payload, length is -1, so parsing stops after the reply was sent. Only
        // bytes 0 and 1 are used, and later ones are walked but ignored.
        if (length <0) return
        var b:Byte = 0x00
        var index = 0
        do{
            val next = data[index++]
            when(index-1){
                0x00->{ b = next}
                0x01->{
                    val lb = next.toInt()
                    // The masks keep h and l in 0..15 even for negative bytes, which toInt
                    // sign-extends, so both tables are indexed within 16 by 16.
                    val h = lb shr 4 and 0x0F
                    val l = lb and 0x0F

                    // The two entries are summed first and then masked to 0..7, because infix and
                    // binds looser than plus. startAi fires when b minus that value equals 0x84 as
                    // a signed byte, -124. For example, a masked value of 3 needs b = -121.
                    val sb = b - (Constants.indexTable_H[h][l] + Constants.indexTable_L[h][l] and 0x07)
                    if (sb == 0x84.toByte().toInt()){
                        lsn?.startAi()
                    }
                }

            }
        }while (index<=length)
    }

    /**
     * Callbacks to the single listener, invoked from connect and from the GATT callback.
     */
    interface Lsn {
        fun bleDisConn()
        fun gattSuccess()
        fun readData(bytes: ByteArray)
        fun startAi()
    }


}
