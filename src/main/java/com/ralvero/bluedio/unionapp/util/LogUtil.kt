/*
 * Wraps android.util.Log with one switch per level and prefixes every tag with APPNAME. The tag is
 * taken either from a string or from a class's simple name. Each public call checks its level
 * flag, writes to logcat, then passes the same tag, message and throwable to writeLog. writeLog
 * only assembles a line when isWriteFile is set. The debug property turns all level flags on or
 * off together.
 */
package com.ralvero.bluedio.unionapp.util

/**
 * 默认的Log类
 *
 */
object LogUtil {
    /**
     * Prefix added to every tag, so tag "Ble" is logged as "DCS-Ble".
     */
    private val APPNAME = "DCS-"
    /**
     * Assigning DEBUG directly does not change the level flags, which copy its value only at
     * initialization, so set debug instead.
     */
    var DEBUG = false
    private var LOGV_ON = DEBUG
    private var LOGD_ON = DEBUG
    private var LOGI_ON = DEBUG
    private var LOGW_ON = DEBUG
    private var LOGE_ON = DEBUG

    private var isWriteFile = false

    /**
     * The setter gives DEBUG and all five level flags the same value, so no single level can be
     * enabled on its own through it.
     */
    var debug: Boolean
        get() = DEBUG
        set(isDebug) {
            DEBUG = isDebug
            LOGV_ON = isDebug
            LOGD_ON = isDebug
            LOGI_ON = isDebug
            LOGW_ON = isDebug
            LOGE_ON = isDebug
        }

    /**
     * Renders each byte as 0x, two lowercase hex digits and a space, so bytes 10 and -1 become
     * "0x0a 0xff ". A null array yields the text "null". The builder size of 2 per byte is only an
     * initial capacity.
     */
    fun getStringFromBytes(value: ByteArray?): String {
        if (null == value) {
            return "null"
        }
        val sb = StringBuilder(2 * value.size)
        for (b in value) {
            val s = String.format("0x%02x ", b)
            sb.append(s)
        }
        return sb.toString()
    }

    fun v(tags: String, msg: String) {
        if (LOGV_ON) {
            val tag = APPNAME + tags
            android.util.Log.v(tag, msg)
            // A null throwable means writeLog adds no stack trace.
            writeLog("V", tag, msg, null)
        }
    }

    fun v(c: Class<*>, msg: String) {
        if (LOGV_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.v(tag, msg)
            writeLog("V", tag, msg, null)
        }
    }

    fun d(c: Class<*>, msg: String) {
        if (LOGD_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.d(tag, msg)
            writeLog("D", tag, msg, null)
        }
    }

    fun d(tag: String, msg: String) {
        if (LOGD_ON) {
            val tagE = APPNAME + tag
            android.util.Log.d(tagE, msg)
            writeLog("D", tagE, msg, null)
        }
    }

    /**
     * Logs at debug level but is gated on LOGE_ON rather than LOGD_ON.
     */
    fun d(tag: String, msg: String, tr: Throwable) {
        if (LOGE_ON) {
            val tagName = APPNAME + tag
            android.util.Log.d(tagName, msg, tr)
            writeLog("D", tagName, msg, tr)
        }
    }

    fun i(tag: String, msg: String) {
        if (LOGI_ON) {
            val tagString = APPNAME + tag
            android.util.Log.i(tagString, msg)
            writeLog("I", tagString, msg, null)
        }
    }

    fun i(c: Class<*>, msg: String) {
        if (LOGI_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.i(tag, msg)
            writeLog("I", tag, msg, null)
        }
    }

    fun w(c: Class<*>, msg: String) {
        if (LOGW_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.w(tag, msg)
            writeLog("W", tag, msg, null)
        }
    }

    /**
     * Passes tr on to writeLog as well, so the stack trace text is included in the assembled line.
     */
    fun w(c: Class<*>, msg: String, tr: Throwable) {
        if (LOGW_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.w(tag, msg, tr)
            writeLog("W", tag, msg, tr)
        }
    }

    fun w(tag: String, msg: String) {
        if (LOGW_ON) {
            val tagName = APPNAME + tag
            android.util.Log.w(tagName, msg)
            writeLog("W", tagName, msg, null)
        }
    }

    fun w(tag: String, msg: String, tr: Throwable) {
        if (LOGW_ON) {
            val tagName = APPNAME + tag
            android.util.Log.w(tagName, msg, tr)
            writeLog("W", tagName, msg, tr)
        }
    }

    fun e(tag: String, msg: String) {
        if (LOGE_ON) {
            val tagName = APPNAME + tag
            android.util.Log.e(tagName, msg)
            writeLog("E", tagName, msg, null)
        }
    }

    fun e(c: Class<*>, msg: String) {
        if (LOGE_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.e(tag, msg)
            writeLog("E", tag, msg, null)
        }
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        if (LOGE_ON) {
            val tagName = APPNAME + tag
            android.util.Log.e(tagName, msg, tr)
            writeLog("E", tagName, msg, tr)
        }
    }

    /**
     * Same as the string-tag variant, with the tag taken from the class's simple name.
     */
    fun e(c: Class<*>, msg: String, tr: Throwable) {
        if (LOGE_ON) {
            val tag = APPNAME + c.simpleName
            android.util.Log.e(tag, msg, tr)
            writeLog("E", tag, msg, tr)
        }
    }

    /**
     * Controls only whether writeLog assembles a line; logcat output depends on the level flags
     * alone.
     */
    fun setIsWriteFile(isWriteFile: Boolean) {
        this.isWriteFile = isWriteFile
    }

    /**
     * 组装日志内容
     *
     * @param logLev 输出等级 V D I W E
     * @param tag
     * @param msg
     * @param tr
     */
    private fun writeLog(logLev: String, tag: String, msg: String, tr: Throwable?) {
        // Does nothing unless setIsWriteFile(true) was called.
        if (isWriteFile) {
            try {
                // The line holds the current time, a newline, the tag, a dash and the message,
                // then the stack trace text when tr is given, and ends with a newline.
                val logLine = StringBuffer()
                logLine.append(CommonUtil.currentTime)
                logLine.append("\n")
                logLine.append(tag)
                logLine.append("-")
                logLine.append(msg)
                if (tr != null) {
                    logLine.append(android.util.Log.getStackTraceString(tr))
                }
                logLine.append("\n")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
    }
}
