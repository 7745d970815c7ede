/*
 * Opens and runs a classic Bluetooth RFCOMM link to one device and builds the byte frames sent
 * over it. A call to connect picks SPP or GAIA from the device's advertised UUIDs, tears down any
 * earlier link, and starts a ConnectionThread that blocks on the socket connect. On success that
 * thread hands the socket to a CommunicationThread, which reads incoming bytes in a loop and
 * writes outgoing frames. The threads share the mConnectionThread, mCommunicationThread and
 * isSppConn fields with the caller. Results come back only through the ConnectImple callbacks,
 * which run on these worker threads, so the listener should be set before connecting.
 */
package com.ralvero.bluedio.unionapp.blue

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import com.ralvero.bluedio.unionapp.util.Constants
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * Used as a process-wide singleton through the companion's instance, but the public constructor
 * still allows separate objects, each with its own threads and state.
 */
class BrConn {
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Plain setter methods kept beside the property setters; the properties' setters carry
     * different JVM names so the two do not clash.
     */
    fun setManager(mgr: BluetoothManager?) { manager = mgr }
    fun setConnectImple(impl: ConnectImple?) { connectImple = impl }
    /**
     * Setting a new value drops the old reference first. Because the constructor reads this field
     * before any setter can run, a manager set later does not change the adapter already chosen.
     */
    var manager: BluetoothManager? = null
        @JvmName("setManagerValue") set(mgr) {
            if (field != null) {
                field = null
            }
            field = mgr
        }
    private var mUUIDTransport: UUID? = null
    /**
     * Receives every connection, data and error event. Events are skipped silently while this is
     * null.
     */
    var connectImple: ConnectImple? = null
        @JvmName("setConnectImpleValue") set(value) {
            if (field != null) {
                field = null
            }
            field = value
        }
    private var mConnectionThread: ConnectionThread? = null
    private var mCommunicationThread: CommunicationThread? = null
    /**
     * The last device a connection was started for. disconnect keeps it, so reconnectToDevice can
     * reuse it after a drop.
     */
    internal var device: BluetoothDevice? = null
        private set

    /**
     * True only between a successful socket connect and the next disconnect, read failure or
     * stream error. The public connect checks it to skip reconnecting to the same address.
     */
    var isSppConn: Boolean = false

    /**
     * Callbacks are invoked from the worker threads, not the thread that called connect.
     * onConnectionError comes from the connection thread, and the other three come from the
     * communication thread.
     */
    interface ConnectImple {
        fun onConnectionError(error: Int)
        fun onDataFound()
        fun onCommunicationRunning()
        fun dataStatus(bytes: ByteArray)
    }

    /**
     * Property initializers run before this body, so manager is still null here. The adapter
     * therefore comes from getDefaultAdapter.
     */
    constructor() {
        if (this.manager == null) {
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            Log.i(
                "BrCon",
                "No available BluetoothManager, BluetoothAdapter initialised with BluetoothAdapter.getDefaultAdapter."
            )
        } else if (Build.VERSION.SDK_INT >= 18) {
            this.mBluetoothAdapter = this.manager?.adapter
        }
        if (this.mBluetoothAdapter == null) {
            Log.e(
                "BrCon",
                "Initialisation of the Bluetooth Adapter failed: unable to initialize BluetoothAdapter."
            )
        }
    }

    private fun isBluetoothAvailable(): Boolean {
        return this.mBluetoothAdapter != null
    }

    /**
     * Returns the first advertised UUID that is either SPP or GAIA, in the order the device lists
     * them. It returns null when the list is null or when neither UUID appears.
     */
    private fun getUUIDTransport(uuids: Array<ParcelUuid>?): UUID? {
        if (uuids == null) {
            return null
        }
        for (uuid in uuids) {
            val connUUID = uuid.uuid
            if (connUUID == UUIDs.SPP || connUUID == UUIDs.GAIA) {
                return connUUID
            }
        }
        return null
    }

    private fun btIsSecure(): Boolean {
        return Build.VERSION.SDK_INT >= 10
    }

    private object UUIDs {
        val GAIA: UUID = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5")

        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    /**
     * On API 10 and above (btIsSecure) the socket is created insecure, and below that it is
     * created secure. If creation throws IOException, the hidden createRfcommSocket(int) is called
     * by reflection on channel 1. Null is returned only when that reflective call also fails.
     */
    private fun createSocket(device: BluetoothDevice, uuidTransport: UUID): BluetoothSocket? {
        try {
            return if (btIsSecure()) {
                device.createInsecureRfcommSocketToServiceRecord(uuidTransport)
            } else {
                device.createRfcommSocketToServiceRecord(uuidTransport)
            }
        } catch (e: IOException) {
            // Fall back to the hidden createRfcommSocket(int) on channel 1
            return try {
                val m = device.javaClass.getMethod("createRfcommSocket", *arrayOf<Class<*>>(Int::class.javaPrimitiveType!!))
                m.invoke(device, 1) as BluetoothSocket
            } catch (ea: Exception) {
                null
            }

        }
    }

    /**
     * Owns the socket until the connect call returns. After a failure or a cancel it closes the
     * socket. After success it passes the socket to onSocketConnected.
     */
    private inner class ConnectionThread(
            private val mmConnectorSocket: BluetoothSocket
    ) : Thread() {
        private val THREAD_TAG = "ConnectionThread"
        override fun run() {
            try {
                if (mBluetoothAdapter != null) {
                    // Stops discovery before the blocking connect call.
                    mBluetoothAdapter!!.cancelDiscovery()
                }
                mmConnectorSocket.connect()
                isSppConn = true
            } catch (e: IOException) {
                isSppConn = false
                try {
                    this.mmConnectorSocket.close()
                } catch (eb: IOException) {
                    Log.w(THREAD_TAG, "Could not close the client socket", eb)
                }

                // A cancelled attempt reports nothing: a newer connect or a disconnect replaced it.
                if (!cancelled) onConnectionFailed()
                // Clears the shared field only if it still points to this thread, so a newer
                // attempt that replaced it is not erased.
                if (mConnectionThread === this) mConnectionThread = null
                return
            }
            // The socket now belongs to the communication thread, so cancelling this thread
            // must no longer close it.
            if (mConnectionThread === this) mConnectionThread = null
            // Runs on this thread, so the CommunicationThread is created and started from the
            // connection thread.
            onSocketConnected(mmConnectorSocket)
        }

        /**
         * Volatile because it is set by whichever thread calls cancel and read on this thread
         * after connect throws.
         */
        @Volatile
        private var cancelled = false

        /**
         * Closing the socket makes a blocked connect throw IOException. Together with cancelled
         * set, run then exits without reporting an error.
         */
        fun cancel() {
            cancelled = true
            interrupt()
            try {
                mmConnectorSocket.close()
            } catch (e: IOException) {
                Log.w(THREAD_TAG, "Could not close the client socket", e)
            }
        }

        init {
            this.name = THREAD_TAG + this.id
        }
    }

    private object Holder {
        val INSTANCE = BrConn()
    }

    /**
     * Returns false when no device was ever connected or when the public connect rejects it. True
     * only means an attempt started.
     */
    fun reconnectToDevice(): Boolean {
        return if (this.device != null && connect(this.device!!)) {
            true
        } else {
            false
        }
    }

    /**
     * Always tears down any existing link first, so only one socket is active at a time. It
     * returns true once the ConnectionThread is started; the real outcome arrives later through
     * ConnectImple.
     */
    private fun connect(device: BluetoothDevice, uuidTransport: UUID): Boolean {
        LogUtil.e("BrCon", "Request received to connect to a BluetoothDevice with UUID $uuidTransport")
        disconnect()
        val mainSocket = createSocket(device, uuidTransport)
        return if (mainSocket == null) {
            Log.w("BrCon", "connection failed: creation of a Bluetooth socket failed.")
            false
        } else {
            this.mUUIDTransport = uuidTransport
            this.device = device
            // disconnect has already cleared this field, so this call only matters if another
            // attempt slipped in between.
            cancelConnectionThread()
            this.mConnectionThread = ConnectionThread(mainSocket)
            this.mConnectionThread!!.start()
            true
        }
    }

    private fun cancelConnectionThread() {
        if (this.mConnectionThread != null) {
            if (this.mConnectionThread != null) {
                this.mConnectionThread!!.cancel()
            }
            this.mConnectionThread = null
        }
    }

    /**
     * Reports the failure only when a listener is set; otherwise the failure is only logged by the
     * caller.
     */
    private fun onConnectionFailed() {
        if (this.connectImple != null) {
            this.connectImple!!.onConnectionError(Constants.CONNECTION_FAILED)
            return
        }
    }

    private fun onSocketConnected(connectedSocket: BluetoothSocket) {
        Log.i("BrCon", "Successful connection to device: " + this.device!!.address)
        // By now the connection thread has cleared its own reference, so this does not close the
        // socket being handed over. It would cancel a different attempt that had replaced it.
        cancelConnectionThread()
        cancelCommunicationThread()
        this.mCommunicationThread = CommunicationThread(connectedSocket)
        mCommunicationThread!!.start()
    }

    private fun cancelCommunicationThread() {
        if (this.mCommunicationThread != null) {
            if (this.mCommunicationThread != null) {
                this.mCommunicationThread!!.cancel()
            }
            this.mCommunicationThread = null
        }
    }

    /**
     * Returns true right away when the same address is already connected. Otherwise it runs three
     * checks in order: device type, adapter present, and address format. Example: a bonded device
     * whose UUIDs hold neither SPP nor GAIA returns false. An unbonded device with no UUID list
     * falls back to SPP.
     */
    fun connect(device: BluetoothDevice): Boolean {
        if (this.device != null && this.device!!.address == device.address && isSppConn) {
            return true
        }
        // Only types 1 and 3 pass on API 18 and up, which the log treats as BR/EDR compatible.
        // Below API 18 the type is not read.
        if (Build.VERSION.SDK_INT >= 18 && device.type != 1 && device.type != 3) {
            Log.w("BrCon", "connection failed: the device is not BR/EDR compatible.")
            return false
        } else if (!isBluetoothAvailable()) {
            Log.w("BrCon", "connection failed: Bluetooth is not available.")
            return false
        } else if (!BluetoothAdapter.checkBluetoothAddress(device.address)) {
            Log.w("BrCon", "connection failed: device address not found in list of devices known by the system.")
            return false
        } else {
            var uuidTransport = getUUIDTransport(device.uuids)
            // Bond state 12 is the bonded state; any other state allows the SPP fallback when no
            // UUID matched.
            if (uuidTransport == null && device.bondState != 12) {
                Log.i("BrCon", "connection: device not bonded, no UUID available, attempt to connect using SPP.")
                uuidTransport = UUIDs.SPP
            } else if (uuidTransport == null) {
                Log.w("BrCon", "connection failed: device bonded and no compatible UUID available.")
                return false
            }
            return connect(device, uuidTransport)
        }
    }

    /**
     * Always returns true. It cancels both threads, which closes their sockets, and it keeps
     * device for later reconnects.
     */
    fun disconnect(): Boolean {
        cancelConnectionThread()
        cancelCommunicationThread()
        this.isSppConn = false
        Log.i("BrCon", "Provider disconnected from BluetoothDevice " + (if (this.device != null) this.device!!.address else "null"))
        return true
    }

    /**
     * The single byte is wrapped by sendStream in the default frame. Nothing is sent and nothing
     * is reported when there is no communication thread.
     */
    fun sendData(msg: Byte) {
        val bs = byteArrayOf(msg)
        LogUtil.e("BrCon", "===========brconnsendDataArraysendData=$bs")
        if (this.mCommunicationThread != null) {
            this.mCommunicationThread?.sendStream(bs)
        }
    }

    /**
     * With isFrame false the bytes are wrapped by frame; with true they are written as given.
     * Returns false when no link is running or when the write fails.
     */
    fun sendDataArray(bytes: ByteArray, isFrame: Boolean = false): Boolean {
        LogUtil.e("BrCon", "===========brconnsendDataArray=$bytes")
        return if (this.mCommunicationThread != null) {
            this.mCommunicationThread?.sendStream(bytes, isFrame) ?: false
        } else {
            false
        }
    }

    /**
     * Gets the socket's streams once at construction and keeps them in final fields. run refuses
     * to start and calls disconnect if any stream or the socket is missing or not connected.
     */
    private inner class CommunicationThread(mmSocket: BluetoothSocket?) : Thread() {

        private val THREAD_TAG = "CommunicationThread"
        /**
         * Not volatile. cancel clears it from another thread, but the loop also stops because
         * closing the socket makes read throw.
         */
        private var mmIsRunning: Boolean = false
        private val mmInputStream: InputStream?
        private val mmOutputStream: OutputStream?
        private val mmSocket: BluetoothSocket?

        override fun run() {
            if (this.mmInputStream == null) {
                Log.w(THREAD_TAG, "Run thread failed: InputStream is null.")
                disconnect()
            } else if (this.mmOutputStream == null) {
                Log.w(THREAD_TAG, "Run thread failed: OutputStream is null.")
                disconnect()
            } else if (this.mmSocket == null) {
                Log.w(THREAD_TAG, "Run thread failed: BluetoothSocket is null.")
                disconnect()
            } else if (!this.mmSocket.isConnected) {
                Log.w(THREAD_TAG, "Run thread failed: BluetoothSocket is not connected.")
                disconnect()
            } else {
                listenStream(this.mmSocket)
            }
        }

        /**
         * Each read of up to 1024 bytes is copied to an array of exactly n bytes and passed to
         * dataStatus before the frame check. Only the first 11 bytes of a read can trigger
         * onDataFound.
         */
        private fun listenStream(paramSocket: BluetoothSocket?) {
            val buffer = ByteArray(1024)
            LogUtil.d(THREAD_TAG, "Start to listen for incoming streams.")
            this.mmIsRunning = true
            if (connectImple != null) {
                connectImple!!.onCommunicationRunning()
            }

            while (this.mmIsRunning) {
                var n: Int
                try {
                    n = this.mmInputStream!!.read(buffer)
                } catch (e: IOException) {
                    // Any read error ends the link: the flag is cleared, the socket is closed, and
                    // the shared reference is removed, so later sends return false.
                    isSppConn = false
                    LogUtil.e(THREAD_TAG, "Reception of data failed: exception occurred while reading: $e")
                    this.mmIsRunning = false
                    cancel()
                    mCommunicationThread = null
                    break
                }

                if (n > 0) {

                    val readBuf = ByteArray(n)
                    System.arraycopy(buffer, 0, readBuf, 0, n)
                    LogUtil.e(THREAD_TAG, "Reception of data: " + LogUtil.getStringFromBytes(readBuf))
                    if (connectImple != null) {
                        connectImple!!.dataStatus(readBuf)
                    }
                    // count is the last valid index, so packets shorter than 11 bytes never reach
                    // the check at index 10.
                    var count = n - 1
                    if (count >= 0) {
                        var checkSum = 0.toByte()
                        var len = 0.toByte()
                        for (i in 0..count) {
                            val temp = readBuf[i]
                            // len only ever holds 0 or 12, and it becomes 12 if any of bytes 0 to
                            // 10 equals 12.
                            if (temp.toInt() == 12) {
                                len = temp
                            }
                            if (i == 9) {
                                checkSum = temp
                            }
                            if (i == 10) {
                                // Byte 10 indexes the lookup tables by its high and low nibble to verify byte 9
                                val check_H = (temp.toInt() shr 4) and 0x0f
                                val check_L = temp.toInt() and 0x0f
                                var index = Constants.indexTable_H[check_H][check_L] + Constants.indexTable_L[check_H][check_L]
                                // Byte 9 is signed, so the subtraction is done in Int. Example: if
                                // byte 9 is -122 and index and 0x07 is 2, the result is -124,
                                // which matches the check.
                                val checkSumCal = checkSum - (index and 0x07)
                                LogUtil.e("BrCon", checkSumCal.toString() + "")
                                if (len.toInt() == 12 && checkSumCal == -124) {
                                    if (connectImple != null) {
                                        connectImple!!.onDataFound()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            LogUtil.e(THREAD_TAG, "Stop to listen for incoming streams.")
        }

        /**
         * Checks in order: socket present, socket connected, output stream present. A write
         * failure returns false without tearing the link down.
         */
        fun sendStream(datas: ByteArray,isFrame:Boolean =false): Boolean {
            if (this.mmSocket == null) {
                Log.w(THREAD_TAG, "Sending of data failed: BluetoothSocket is null.")
                return false
            } else if (!this.mmSocket.isConnected) {
                Log.w(THREAD_TAG, "Sending of data failed: BluetoothSocket is not connected.")
                return false
            } else {
                // Default wrapping uses vendor 0x1002, command 0x1003 and flags 0, so no checksum
                // byte is added. Example: a 1-byte payload becomes 9 bytes: FF 01 00 01 10 02 10
                // 03 then the payload.
                val sendDatas =  if(!isFrame){ frame(0x1002, 0x1003, datas, datas.size, 0.toByte()) }else{datas}
                if (this.mmOutputStream == null) {
                    Log.w(THREAD_TAG, "Sending of data failed: OutputStream is null.")
                    return false
                } else {
                    try {
                        this.mmOutputStream.write(sendDatas)
                        this.mmOutputStream.flush()
                    } catch (e: IOException) {
                        Log.w(THREAD_TAG, "Sending of data failed: Exception occurred while writing data: $e")
                        return false
                    }

                    LogUtil.d("BrCon", "Success sending of data.")
                    return true
                }
            }
        }

        /**
         * Closing the socket unblocks a pending read, which then throws and ends listenStream.
         */
        fun cancel() {
            this.mmIsRunning = false
            try {
                if (this.mmSocket != null) {
                    this.mmSocket.close()
                }
            } catch (e: IOException) {
                LogUtil.w(THREAD_TAG, "Cancellation of the Thread: Close of BluetoothSocket failed: $e")
            }

        }

        /**
         * If getting the streams throws, both stay null and run will then call disconnect instead
         * of listening.
         */
        init {
            this.mmIsRunning = false
            this.name = THREAD_TAG + this.id
            var tmpIn: InputStream? = null
            var tmpOut: OutputStream? = null
            if (mmSocket != null) {
                try {
                    tmpIn = mmSocket.inputStream
                    tmpOut = mmSocket.outputStream
                } catch (e: IOException) {
                    isSppConn = false
                    Log.e(THREAD_TAG, "Error occurred when getting input and output streams", e)
                }
            }
            this.mmSocket = mmSocket
            this.mmInputStream = tmpIn
            this.mmOutputStream = tmpOut
        }
    }


    companion object {
        private const val TAG = "BrCon"

        /**
         * Lazy on top of the Holder object. The first access creates the shared BrConn, and
         * getInstance returns that same object.
         */
        @get:JvmName("instanceValue")
        val instance: BrConn by lazy { Holder.INSTANCE }
        fun getInstance() = instance


        /**
         * Layout: FF 01 00, length, vendor high and low, command high and low, then the payload,
         * then one XOR byte when bit 0 of flags is set. payload must hold at least payload_length
         * bytes. A length above 254 does not fit this header, so the two ASCII bytes of "00" are
         * returned instead.
         */
        fun frame(vendor_id: Int, command_id: Int, payload: ByteArray, payload_length: Int, flags: Byte): ByteArray {
            if (payload_length > 254) {
                return "00".toByteArray()
            }
            // Example: a 3-byte payload with flags 1 gives 8 + 3 + 1 = 12 bytes.
            val rx = ByteArray((if (flags.toInt() and 0x01 != 0) 1 else 0) + 8 + payload_length)
            rx[0] = 255.toByte()
            rx[1] = 1
            rx[2] = 0
            rx[3] = payload_length.toByte()
            // Only the low 16 bits of each id are kept, high byte first.
            rx[4] = (vendor_id shr 8).toByte()
            rx[5] = vendor_id.toByte()
            rx[6] = (command_id shr 8).toByte()
            rx[7] = command_id.toByte()
            if (payload_length > 0) {
                //消息体长度
                var i = 0
                while (true) {
                    rx[i + 8] = payload[i]
                    if ((i + 1) >= payload_length) {
                        break
                    }
                    i++
                }
            }
            if (flags.toInt() and 0x01 != 0) {
                // Trailing checksum: XOR of all preceding bytes
                var calculator = 0
                // The XOR covers every byte except the last slot, which receives the result.
                var limit = rx.size - 1
                if (limit > 0) {
                    var i2 = 0
                    while (true) {
                        val nextCalculator = calculator xor rx[i2].toInt()
                        calculator = nextCalculator
                        if (i2 + 1 >= limit) {
                            break
                        }
                        i2++
                    }
                }
                rx[rx.size - 1] = calculator.toByte()
            }
            return rx
        }

        /**
         * Builds a fixed 23-byte frame from the first 14 bytes of ds: an 8-byte header, then
         * ds[0..13] at positions 8 to 21, then an XOR byte. Shorter input returns 23 zero bytes.
         */
        fun frameCSR(ds: ByteArray): ByteArray {
            val tx = ByteArray(23)
            if (ds.size < 14) {
                return tx
            }
            tx[0] = 255.toByte()
            tx[1] = 1
            tx[2] = 0
            tx[3] = 14
            tx[4] = 0
            tx[5] = 10
            tx[6] = 255.toByte()
            tx[7] = 240.toByte()
            var j = 8
            while (true) {
                tx[j] = ds[j - 8]
                if ((j + 1) > 21) {
                    break
                }
                j += 1
            }

            // Last byte is the XOR of bytes 0..21 of the frame
            var calculator = 0
            var j2 = 0
            while (true) {
                // Starting from tx[0] and XORing bytes 1 through 21 gives the same result as
                // XORing all 22 bytes from 0.
                calculator = if (j2 == 0) {
                    tx[0].toInt()
                } else {
                    calculator xor tx[j2].toInt()
                }
                if ((j2 + 1) > 21) {
                    break
                }
                j2 += 1
            }
            tx[22] = calculator.toByte()
            return tx
        }

        /**
         * Builds a 14-byte packet framed by AA and BB. The defaults are read from the "sp_switch"
         * preferences on every call that omits them. Language is fixed at 0, byte 10 is always 0,
         * and byte 12 is 0B.
         */
        fun frameSend(light: Int = PreferenceUtil.get("sp_switch", "light", 0x11) as Int,
                      sleep: Int = PreferenceUtil.get("sp_switch", "Sleep", 0x21) as Int,
                      tap: Int = PreferenceUtil.get("sp_switch", "Tap", 0x31) as Int,
                      step: Int = PreferenceUtil.get("sp_switch", "Step", 0x40) as Int,
                      cloud: Int = PreferenceUtil.get("sp_switch", "Clound", 0x51) as Int,
                      voice: Int = PreferenceUtil.get("sp_switch", "Voice", 0x61) as Int,
                      gesture: Int = PreferenceUtil.get("sp_switch", "Gestures", 0x71) as Int,
                      card: Int = PreferenceUtil.get("sp_switch", "Card", 0x81) as Int,
                      language: Int = 0x00,
                      hear: Int = PreferenceUtil.get("sp_switch", "Hearing", 0x10) as Int): ByteArray =

                byteArrayOf(0XAA.toByte(), light.toByte(), sleep.toByte(), tap.toByte(),
                        step.toByte(), cloud.toByte(), voice.toByte(), gesture.toByte(),
                        card.toByte(), language.toByte(), 0X00, hear.toByte(), 0X0B, 0XBB.toByte())

        /**
         * Same 14-byte layout as frameSend, but every omitted field defaults to 0 instead of a
         * stored preference.
         */
        fun frameSendSingle(light: Int = 0,
                            sleep: Int = 0,
                            tap: Int = 0,
                            step: Int = 0,
                            cloud: Int = 0,
                            voice: Int = 0,
                            gesture: Int = 0,
                            card: Int = 0,
                            language: Int = 0,
                            hear: Int = 0): ByteArray =
                byteArrayOf(0xaa.toByte(), light.toByte(), sleep.toByte(), tap.toByte(), step.toByte(),
                        cloud.toByte(), voice.toByte(), gesture.toByte(), card.toByte(), language.toByte(),
                        0X00, hear.toByte(), 0X0B, 0xbb.toByte())

        /**
         * Same layout again, with language read from preferences and the hear slot fixed at 0.
         */
        fun frameSendLange(light: Int = PreferenceUtil.get("sp_switch", "light", 0x11) as Int,
                           sleep: Int = PreferenceUtil.get("sp_switch", "Sleep", 0x21) as Int,
                           tap: Int = PreferenceUtil.get("sp_switch", "Tap", 0x31) as Int,
                           step: Int = PreferenceUtil.get("sp_switch", "Step", 0x40) as Int,
                           cloud: Int = PreferenceUtil.get("sp_switch", "Clound", 0x51) as Int,
                           voice: Int = PreferenceUtil.get("sp_switch", "Voice", 0x61) as Int,
                           gesture: Int = PreferenceUtil.get("sp_switch", "Gestures", 0x71) as Int,
                           card: Int = PreferenceUtil.get("sp_switch", "Card", 0x81) as Int,
                           language: Int = PreferenceUtil.get("sp_switch", "Language", 0x91) as Int): ByteArray =
                byteArrayOf(0XAA.toByte(), light.toByte(), sleep.toByte(), tap.toByte(),
                        step.toByte(), cloud.toByte(), voice.toByte(), gesture.toByte(),
                        card.toByte(), language.toByte(), 0X00, 0X00, 0X0B, 0XBB.toByte())

        /**
         * Here byte 12 carries anc instead of the fixed 0B used by the other three builders.
         */
        fun frameSendAnc(light: Int = 0,
                         sleep: Int = 0,
                         tap: Int = 0,
                         step: Int = 0,
                         cloud: Int = 0,
                         voice: Int = 0,
                         gesture: Int = 0,
                         card: Int = 0,
                         language: Int = 0,
                         hear: Int = 0,
                         anc: Int = 0): ByteArray =
                byteArrayOf(0XAA.toByte(), light.toByte(), sleep.toByte(), tap.toByte(), step.toByte(),
                        cloud.toByte(), voice.toByte(), gesture.toByte(), card.toByte(), language.toByte(),
                        0X00, hear.toByte(), anc.toByte(), 0XBB.toByte())
    }
}
