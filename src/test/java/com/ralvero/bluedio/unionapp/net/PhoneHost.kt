package com.ralvero.bluedio.unionapp.net

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowBluetoothA2dp
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional
import javax.sound.sampled.AudioSystem

/**
 * What a phone gives the app and Robolectric does not (installed for every test and the start
 * command by BackendPlugin; the shadows are named in robolectric.properties): playable media
 * sources, audio effects with a phone's defaults, an A2DP proxy per caller, MediaStore's audio
 * list of the music folder (system property music.dir, else the public Music folder) and PdfRenderer.
 */
object PhoneHost {
    fun install() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(duration(ReflectionHelpers.getField(it, "dataSource")), 0) }
        PhoneA2dp.connected.clear()
        // a phone's shared storage is mounted (FileUtil.isExternalStorageWritable)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    fun musicDir(): File = File(System.getProperty("music.dir")
        ?: Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path)

    /** [device] connected for audio (A2DP), as a paired headset is. */
    fun connectA2dp(device: BluetoothDevice) { PhoneA2dp.connected[device] = BluetoothProfile.STATE_CONNECTED }

    /** Milliseconds of a file or server source (WAV by its header, others at 128 kbit/s); 3 min if unreadable. */
    fun duration(source: String): Int = try {
        val bytes = if (source.startsWith("http")) URL(source).readBytes() else File(source.removePrefix("file://")).readBytes()
        try {
            val f = AudioSystem.getAudioFileFormat(bytes.inputStream())
            (f.frameLength * 1000L / f.format.frameRate).toInt()
        } catch (e: Exception) { (bytes.size * 8L / 128).toInt() }
    } catch (e: Exception) { 180_000 }
}

/** MediaStore's audio table (in place of Robolectric's empty media provider) answers from MusicStore. */
@Implements(ContentResolver::class)
class PhoneContentResolver : ShadowContentResolver() {
    @Implementation
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) MusicStore().query(uri, projection, selection, args, sort)
        else super.query(uri, projection, selection, args, sort)
}

/** MediaStore's audio table: the audio files of the music folder. */
class MusicStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cols = projection ?: arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA)
        val c = MatrixCursor(cols)
        val files = PhoneHost.musicDir().walk().filter { it.isFile && it.extension.lowercase() in setOf("mp3", "wav", "m4a", "aac", "ogg", "flac") }
        for (f in files.sortedBy { it.nameWithoutExtension }) c.addRow(cols.map {
            when (it) {
                MediaStore.Audio.Media.TITLE -> f.nameWithoutExtension
                MediaStore.Audio.Media.ARTIST -> "<unknown>"
                MediaStore.Audio.Media.DURATION -> PhoneHost.duration(f.path)
                MediaStore.Audio.Media.SIZE -> f.length()
                MediaStore.Audio.Media.DATA -> f.path
                else -> null
            }
        }.toTypedArray())
        return c
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** An audio effect whose parameters start at a phone's values ([defaults]: parameter id → value). */
open class PhoneEffect(private val defaults: (IntArray) -> ByteArray?) : ShadowAudioEffect() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        val b = parameter.duplicate().order(ByteOrder.nativeOrder())
        b.rewind()
        val ids = IntArray(b.remaining() / 4) { b.int }
        return Optional.ofNullable(defaults(ids)?.let { ByteBuffer.wrap(it) })
    }

    companion object {
        fun shorts(vararg v: Int): ByteArray = ByteBuffer.allocate(v.size * 2).order(ByteOrder.nativeOrder()).apply { v.forEach { putShort(it.toShort()) } }.array()
        fun ints(vararg v: Int): ByteArray = ByteBuffer.allocate(v.size * 4).order(ByteOrder.nativeOrder()).apply { v.forEach { putInt(it) } }.array()
        private val centers = intArrayOf(60_000, 230_000, 910_000, 3_600_000, 14_000_000)
        private val edges = intArrayOf(30_000, 120_000, 460_000, 1_800_000, 7_000_000, 20_000_000)
        fun equalizer(p: IntArray): ByteArray? = when (p[0]) {
            0 -> shorts(5)
            1 -> shorts(-1500, 1500)
            2 -> shorts(0)
            3 -> ints(centers[p[1]])
            4 -> ints(edges[p[1]], edges[p[1] + 1])
            5 -> shorts(centers.indices.minByOrNull { Math.abs(centers[it] - p[1]) }!!)
            6 -> shorts(0)
            7 -> shorts(0)
            else -> null
        }
        /** BassBoost and Virtualizer: strength supported, strength 0. */
        fun strength(p: IntArray): ByteArray? = when (p[0]) { 0 -> ints(1); 1 -> shorts(0); else -> null }
    }
}

@Implements(Equalizer::class)
class PhoneEqualizer : PhoneEffect(::equalizer)

@Implements(BassBoost::class)
class PhoneBassBoost : PhoneEffect(::strength)

@Implements(Virtualizer::class)
class PhoneVirtualizer : PhoneEffect(::strength)

@Implements(PresetReverb::class)
class PhonePresetReverb : PhoneEffect({ if (it[0] == 0) shorts(0) else null })

private fun equalizer(p: IntArray) = PhoneEffect.equalizer(p)
private fun strength(p: IntArray) = PhoneEffect.strength(p)
private fun shorts(vararg v: Int) = PhoneEffect.shorts(*v)

/** The phone's A2DP connections, seen through every proxy. */
@Implements(BluetoothA2dp::class)
class PhoneA2dp : ShadowBluetoothA2dp() {
    @Implementation override fun getConnectedDevices(): List<BluetoothDevice> = connected.filterValues { it == BluetoothProfile.STATE_CONNECTED }.keys.toList()
    @Implementation override fun getConnectionState(device: BluetoothDevice) = connected[device] ?: BluetoothProfile.STATE_DISCONNECTED
    @Implementation override fun getDevicesMatchingConnectionStates(states: IntArray) = connected.filterValues { it in states }.keys.toList()
    override fun addDevice(device: BluetoothDevice, state: Int) { connected[device] = state }
    override fun removeDevice(device: BluetoothDevice) { connected.remove(device) }

    companion object { val connected = LinkedHashMap<BluetoothDevice, Int>() }
}

/** Each getProfileProxy(A2DP) caller gets its own proxy (on the main thread); closing it ends only that one. */
@Implements(BluetoothAdapter::class)
class PhoneBluetoothAdapter : ShadowBluetoothAdapter() {
    @Implementation
    override fun getProfileProxy(context: Context?, listener: BluetoothProfile.ServiceListener?, profile: Int): Boolean {
        if (profile != BluetoothProfile.A2DP) return super.getProfileProxy(context, listener, profile)
        val proxy = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        Handler(Looper.getMainLooper()).post { listener?.onServiceConnected(profile, proxy) }
        return true
    }

    @Implementation
    override fun closeProfileProxy(profile: Int, proxy: BluetoothProfile?) {
        if (profile != BluetoothProfile.A2DP) super.closeProfileProxy(profile, proxy)
    }
}

/** A phone's GATT client: disconnect() reports the drop later (on the main thread), and a closed client reports nothing. */
@Implements(BluetoothGatt::class)
class PhoneGatt : ShadowBluetoothGatt() {
    @Implementation
    override fun disconnect() { Handler(Looper.getMainLooper()).post { if (!isClosed) super.disconnect() } }
}

/** PdfRenderer without the native pdfium: the page count and page size are read from the PDF; pages render blank. */
@Implements(PdfRenderer::class)
class PhonePdfRenderer {
    var text = ""

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
    }

    @Implementation fun getPageCount() = Regex("/Type\\s*/Page\\b").findAll(text).count()
    @Implementation fun openPage(index: Int): PdfRenderer.Page = Shadow.newInstanceOf(PdfRenderer.Page::class.java)
    @Implementation fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PhonePdfPage {
    @Implementation fun getWidth() = 612
    @Implementation fun getHeight() = 792
    @Implementation fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
    @Implementation fun close() {}
}

/** A phone's recorder: stop() leaves the take at the output path, the recorded time as 8 kHz 16-bit mono WAV (a 440 Hz tone). */
@Implements(android.media.MediaRecorder::class)
class PhoneMediaRecorder : org.robolectric.shadows.ShadowMediaRecorder() {
    private var started = 0L

    @Implementation
    override fun start() { super.start(); started = android.os.SystemClock.uptimeMillis() }

    @Implementation
    override fun stop() {
        super.stop()
        val n = ((android.os.SystemClock.uptimeMillis() - started).coerceAtLeast(100) * 8).toInt()
        val b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        for (i in 0 until n) b.putShort((Math.sin(i * 2 * Math.PI * 440 / 8000) * 8000).toInt().toShort())
        File(outputPath).apply { parentFile?.mkdirs() }.writeBytes(b.array())
    }
}
