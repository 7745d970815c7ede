/*
 * Shows lyrics from an .lrc file. setLyric decodes and parses the file into time-sorted lines.
 * updateIndex picks the current line from a playback position and tells the caller how long until
 * the next one. onDraw draws that line at the centre with neighbours stacked above and below, or
 * only the title when there are no lines.
 */
package com.ralvero.bluedio.unionapp.sports.widget.lyric

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * 显示 .lrc 歌词：当前行居中高亮，上下各显示几行。
 */
class LyricView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private class LyricLine(val time: Long, val text: String)

    private val mLines = ArrayList<LyricLine>()
    private var mTitle: String? = null
    /**
     * -1 means playback is before the first timed line, or no lines are loaded.
     */
    private var mIndex = -1

    private val mNormalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    }
    private val mCurrentPaint = Paint(mNormalPaint).apply {
        color = Color.parseColor("#f7a937")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, resources.displayMetrics)
    }

    /**
     * 读取歌词文件。文件不存在或没有时间标签时只显示标题。
     */
    fun setLyric(path: String, title: String?) {
        mTitle = title
        mLines.clear()
        mIndex = -1
        val file = File(path)
        if (file.exists()) {
            for (line in decode(file.readBytes()).lines()) {
                parseLine(line)
            }
            // Sorting is needed because a line with several tags adds its entries out of order,
            // and updateIndex relies on the sorted order.
            mLines.sortBy { it.time }
        }
        invalidate()
    }

    /**
     * 按播放位置（毫秒）更新当前行，返回到下一行还有多少毫秒；没有下一行时返回 0。
     */
    fun updateIndex(time: Int): Long {
        var index = -1
        for (i in mLines.indices) {
            // Stops at the first later line. With lines at 0, 12300 and 100000 ms, a position of
            // 15000 gives index 1 and returns 85000.
            if (mLines[i].time <= time) index = i else break
        }
        if (index != mIndex) {
            mIndex = index
            invalidate()
        }
        return if (index + 1 < mLines.size) mLines[index + 1].time - time else 0L
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        if (mLines.isEmpty()) {
            mTitle?.let { canvas.drawText(it, centerX, centerY, mCurrentPaint) }
            return
        }
        val lineHeight = mCurrentPaint.textSize * 1.8f
        // Before the first line is reached, that line is still centred, but in the normal paint.
        val current = if (mIndex < 0) 0 else mIndex
        canvas.drawText(mLines[current].text, centerX, centerY, if (mIndex < 0) mNormalPaint else mCurrentPaint)
        var i = 1
        // Keeps drawing outward while either the next line up or the next line down still falls
        // inside the view.
        while (centerY - i * lineHeight > 0 || centerY + i * lineHeight < height) {
            if (current - i >= 0) canvas.drawText(mLines[current - i].text, centerX, centerY - i * lineHeight, mNormalPaint)
            if (current + i < mLines.size) canvas.drawText(mLines[current + i].text, centerX, centerY + i * lineHeight, mNormalPaint)
            i++
        }
    }

    /** 一行可以有多个时间标签，如 [00:12.30][01:40.00]歌词 */
    private fun parseLine(line: String) {
        val times = ArrayList<Long>()
        var rest = line.trim()
        while (rest.startsWith("[")) {
            val end = rest.indexOf(']')
            if (end < 0) return
            // A tag that is not a time drops the whole line, and so does an unclosed bracket. A
            // line with no tag adds nothing.
            val time = parseTime(rest.substring(1, end)) ?: return  // [ti:...] 等标签行
            times.add(time)
            rest = rest.substring(end + 1)
        }
        for (time in times) mLines.add(LyricLine(time, rest.trim()))
    }

    /** mm:ss 或 mm:ss.xx，返回毫秒 */
    private fun parseTime(tag: String): Long? {
        val parts = tag.split(':')
        if (parts.size != 2) return null
        val minutes = parts[0].trim().toLongOrNull() ?: return null
        val seconds = parts[1].trim().toDoubleOrNull() ?: return null
        // For example, "01:40.00" gives 60000 + 40000 = 100000 ms.
        return minutes * 60000 + (seconds * 1000).toLong()
    }

    /** 设备上的歌词可能是 UTF-8，也可能是 GBK */
    private fun decode(bytes: ByteArray): String {
        return try {
            // Strict UTF-8 decoding throws on any invalid byte sequence, which sends the bytes to
            // GBK instead. A leading BOM is stripped only on the UTF-8 path.
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes)).toString().removePrefix("\uFEFF")
        } catch (e: CharacterCodingException) {
            String(bytes, Charset.forName("GBK"))
        }
    }
}
