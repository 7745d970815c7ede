/*
 * Stateless helpers for the sports screens. They format centimetre distances and durations as
 * text, build paths in the app's external files directory with internal storage as a fallback, and
 * write and check files there. They also report external storage state, show toasts, and convert
 * between a byte and eight flags.
 */
package com.ralvero.bluedio.unionapp.sports

import android.content.Context
import android.os.Environment
import android.util.Log
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * 工具类：单位换算、时间显示、私有文件读写
 */
object Utils {
    private const val TAG = "Utils"

    /** 距离（厘米）转成 "0.00km" */
    fun transformDistanceToString(context: Context, distance: Int): String {
        // Divides centimetres by 100000 to get kilometres, so 123456 becomes "1.23km". The
        // configuration locale decides the decimal separator.
        return String.format(context.resources.configuration.locale, "%.2fkm", distance / 100000.0)
    }

    /** 秒转成 "HH:mm:ss" */
    fun transformTimeToString(seconds: Int): String {
        // Hours are not wrapped at 24: 90000 seconds gives "25:00:00", and 3725 gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** 毫秒转成 "mm:ss" */
    fun showTime(time: Int): String {
        val seconds = time / 1000
        // Minutes are not folded into hours, so 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** 应用私有外部存储目录下的文件路径 */
    fun getPrivateFilePath(name: String, context: Context): String {
        // getExternalFilesDir returns null when external storage is unavailable, so the path then
        // points into internal storage instead.
        return File(context.getExternalFilesDir(null) ?: context.filesDir, name).absolutePath
    }

    fun createExternalStoragePrivateFile(name: String, data: ByteArray, context: Context) {
        try {
            // Overwrites any existing file. Write errors are only logged, so the caller cannot
            // tell success from failure.
            FileOutputStream(getPrivateFilePath(name, context)).use { it.write(data) }
        } catch (e: IOException) {
            Log.w(TAG, "Error writing $name", e)
        }
    }

    fun hasExternalStoragePrivateFile(name: String, context: Context): Boolean {
        return File(getPrivateFilePath(name, context)).exists()
    }

    /** [0] 外部存储可用, [1] 外部存储可写 */
    fun checkExternalStorageAvailable(): BooleanArray {
        val state = Environment.getExternalStorageState()
        val available = state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY
        return booleanArrayOf(available, state == Environment.MEDIA_MOUNTED)
    }

    fun displayToast(resId: Int, context: Context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    object LittleEndian {
        /** 8 个标志，下标 0 为最高位 bit7，下标 7 为 bit0 */
        fun getBooleanArray(b: Byte): BooleanArray {
            val array = BooleanArray(8)
            for (i in 0 until 8) {
                array[7 - i] = (b.toInt() shr i) and 1 == 1
            }
            return array
        }

        /** 下标 i 的标志写入 bit i */
        fun BitToByte(bits: BooleanArray): Byte {
            var value = 0
            for (i in 0 until minOf(bits.size, 8)) {
                // The index order is the reverse of getBooleanArray: index i here sets bit i, and
                // entries past index 7 are ignored.
                if (bits[i]) value = value or (1 shl i)
            }
            return value.toByte()
        }
    }
}
