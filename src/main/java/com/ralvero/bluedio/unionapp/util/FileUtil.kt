/*
 * Helpers for an Android app that find storage directories, append to a log file, read and write
 * whole text files, check whether a file is on a removable SD card, and save a bitmap as PNG. The
 * two directory helpers use the internal files directory when external storage is both unmounted
 * and removable, and the app's external files directory otherwise. The SD card check runs
 * isOnExtSdCard, then getExtSdCardFolder, then getExtSdCardPaths. Most I/O failures are printed
 * and swallowed, so callers get null, no effect, or a path back instead of an exception.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.ralvero.bluedio.unionapp.base.Constances
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * 文件存储相关操作类
 *
 */
object FileUtil {
    private const val SPEAK = "/baid_alexa/Speak"
    private const val APP_DIR = "/baid_alexa"
    private const val LOG_FILE = "LogAll.txt"

    /**
     * 获取文件绝对路径
     *
     * @param ctx          context
     * @param optionalPath 目录名
     * @return Absolute,绝对路径
     */
    fun getAbsoluteDir(ctx: Context, optionalPath: String?): String {
        // The internal fallback needs both conditions. Unmounted storage that is not removable
        // still takes the external branch.
        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            return ctx.filesDir.path
        } else {
            // A null or empty optionalPath means the root external files dir. The replace removes
            // only the exact "Android/data/androidx.multidex/files/" segment, so
            // ".../Android/data/androidx.multidex/files/logs" becomes ".../logs". Any other path
            // is left as it is.
            if (optionalPath == null || optionalPath == "") ctx.getExternalFilesDir(null)!!.absolutePath.replace("Android/data/androidx.multidex" + File.separator + "files" + File.separator, "") else ctx.getExternalFilesDir(optionalPath)!!.absolutePath.replace("Android/data/androidx.multidex" + File.separator + "files" + File.separator, "")
        }
    }

    /**
     * 获取文件
     *
     * @param ctx          context
     * @param optionalPath 目录名
     * @return File
     */
    fun getFile(ctx: Context, optionalPath: String?): File {
        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            return File(ctx.filesDir.path)
        } else {
            // This resolves the path the same way as getAbsoluteDir, so the two should be changed
            // together.
            if (optionalPath == null || optionalPath == "") File(ctx.getExternalFilesDir(null)!!.absolutePath.replace("Android/data/androidx.multidex" + File.separator + "files" + File.separator, "")) else File(ctx.getExternalFilesDir(optionalPath)!!.absolutePath.replace("Android/data/androidx.multidex" + File.separator + "files" + File.separator, ""))
        }
    }

    /**
     * sd卡是否可写
     *
     * @return 可写true,不可写false
     */
    val isExternalStorageWritable: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * 得到文件路径
     *
     * @return logfile
     */
    fun getLogFilePath(): String {
        return Constances.downLoadPath + APP_DIR + File.separator + LOG_FILE
    }

    /**
     * 内容写入文件
     *
     * @param content
     */
    fun appendStrToFile(content: String) {
        var bw: BufferedWriter? = null
        val f = File(getLogFilePath())
        try {
            // If a directory sits at the log path, delete tries to remove it so a file can be
            // created there. A missing path is not a file either, but delete then does nothing.
            if (!f.isFile) {
                f.delete()
            }
            if (!f.exists()) {
                f.parentFile?.mkdirs()
                f.createNewFile()
            }
            // The stream opens in append mode and no separator is added, so callers must put their
            // own line breaks in content.
            bw = BufferedWriter(OutputStreamWriter(FileOutputStream(f, true)))
            bw.write(content)
            bw.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getFileToString(fileName: String): String? {
        var result: String? = null
        var br: BufferedReader? = null
        try {
            val fr = FileReader(fileName)
            br = BufferedReader(fr, 8 * 1024)
            val list = StringBuilder()
            var line: String?
            while (br.readLine().also { line = it } != null) {
                // Each line gets '\n', so the result always ends with a newline when the file has
                // text, and CRLF line endings become LF. An empty file returns "", while an
                // unreadable file returns null.
                list.append(line).append('\n')
            }
            br.close()
            result = list.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun storeStrToFile(fileName: String?, conent: String?) {
        if (fileName == null || conent == null) {
            return
        }
        var bw: BufferedWriter? = null
        val f = File(fileName)
        val filePath = f.path
        // A bare file name has no parent, which gives an empty directory path.
        val fileDuPath = f.parent ?: ""
        val dir = File(fileDuPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        try {
            // The stream opens in overwrite mode, so any existing content is replaced, not
            // appended.
            bw = BufferedWriter(OutputStreamWriter(FileOutputStream(f, false)))
            bw.write(conent)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (bw != null) {
                    bw.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isOnExtSdCard(file: File, c: Context): Boolean {
        return getExtSdCardFolder(file, c) != null
    }

    private fun getExtSdCardFolder(file: File, context: Context): String? {
        val extSdPaths = getExtSdCardPaths(context)
        try {
            for (i in extSdPaths.indices) {
                // This is a plain prefix match on canonical paths, so "/storage/sdcard10/x" also
                // matches "/storage/sdcard1". If canonicalPath throws, the result is null, meaning
                // the file is treated as not on the card.
                if (file.canonicalPath.startsWith(extSdPaths[i])) {
                    return extSdPaths[i]
                }
            }
        } catch (e: IOException) {
            return null
        }
        return null
    }

    /**
     * 获取外置SD卡路径
     *
     * @return 应该就一条记录或空
     */
    private fun getExtSdCardPaths(context: Context): Array<String> {
        val paths: MutableList<String> = ArrayList()
        val files = context.getExternalFilesDirs("external")
        for (file in files) {
            // Skipping the primary external dir leaves only secondary volumes, such as removable
            // cards.
            if (file != null && file != context.getExternalFilesDir("external")) {
                val index = file.absolutePath.lastIndexOf("/Android/data")
                if (index < 0) {
                    LogUtil.e("", "Unexpected external file dir: " + file.absolutePath)
                } else {
                    // Cutting at "/Android/data" gives the volume root, so
                    // "/storage/XXXX/Android/data/pkg/files/external" becomes "/storage/XXXX".
                    var path = file.absolutePath.substring(0, index)
                    try {
                        path = File(path).canonicalPath
                    } catch (e: IOException) {
                        // Keep non-canonical path.
                    }
                    paths.add(path)
                }
            }
        }
        if (paths.isEmpty()) {
            // If no secondary volume is found, a fixed default path is used, so the array is never
            // empty.
            paths.add("/storage/sdcard1")
        }
        return paths.toTypedArray()
    }

    /**
     * 图片压缩处理存文件
     *
     * @param bmp  压缩后的bitmap
     * @param file
     * @return 返回文件地址
     */
    fun compressBmpToFile(bmp: Bitmap, file: File): String {
        var fos: FileOutputStream? = null
        try {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            fos = FileOutputStream(file)
            fos.write(baos.toByteArray())
            // The bitmap is recycled on both success and failure, so callers must not use bmp
            // after this call.
            bmp.recycle()
            baos.flush()
            baos.close()
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            bmp.recycle()
            e.printStackTrace()
            try {
                fos?.close()
            } catch (ignored: IOException) {
            }
        }
        // The path is returned even if writing failed, so it does not prove the file exists.
        return file.absolutePath
    }
}
