/*
 * Collects app-wide helpers in one singleton: signal-strength icons, a country list parsed from a
 * raw XML resource, locale and screen queries, bitmap capture and saving, hex dumps, HTML text and
 * image-URL extraction, emoji decoding, and null-aware prefix and suffix tests. The only mutable
 * state is the cached SharedPreferences, which `getPreferences` fills and `identifier` (and so
 * `uuid`) reads, so those return an empty identifier until `getPreferences` has run once. Resource
 * and system-service lookups go through `MyApp.instance`. The public `startsWith`/`endsWith`
 * wrappers feed the private null-handling versions, which then reach `regionMatches` only with
 * valid bounds.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.EmojBean
import com.ralvero.bluedio.unionapp.bean.RawCountry

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

object CommUtil {
    /**
     * Lazily set by getPreferences; once set, later calls reuse it and ignore the context they are
     * given.
     */
    private var mPreferences: SharedPreferences? = null
    val identifier: String
        get() {
            // Stays null when preferences are not yet cached, so the getter then yields "" rather
            // than failing.
            var newString: String? = null
            mPreferences?.let {
                newString = it.getString(IDENTIFIER, "")
            }
            return if (newString == null) "" else newString!!
        }
    val uuid: String
        get() {
            var identifier = identifier
            // The dot is added only for a non-empty identifier: "abc" gives "abc.<random uuid>",
            // while "" gives just the random UUID, which is new on every access.
            identifier = if (TextUtils.isEmpty(identifier)) identifier else "$identifier."
            return identifier + UUID.randomUUID().toString()
        }

    fun getSignalIconFromRssi(rssi: Int): Drawable? {

        // Buckets run from strongest to weakest, e.g. -75 falls in -80..-71 and gets level 2; any
        // positive rssi matches no bucket and gets the unknown icon.
        return if (rssi in -60..0) //信号非常好
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_level_4_24dp)
        else if (rssi in -70..-61) //信号好
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_level_3_24dp)
        else if (rssi in -80..-71) //信号一般
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_level_2_24dp)
        else if (rssi in -90..-81) //信号差
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_level_1_24dp)
        else if (rssi < -90) //信号非常差
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_level_0_24dp)
        else { //没信号
            ContextCompat.getDrawable(MyApp.instance.applicationContext, R.drawable.ic_signal_unknown_24dp)
        }
    }

    fun loadCountry(): ArrayList<RawCountry> {
        val countryList: ArrayList<RawCountry> = ArrayList()
        try {
            // Any parse, IO or other exception is printed and the countries collected so far are
            // still returned, so callers may get a partial or empty list.
            try {
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()
                val input = MyApp.instance.applicationContext.resources.openRawResource(R.raw.countries)
                parser.setInput(input, "UTF-8")
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val nodeName = parser.name
                    // A RawCountry is built at the end tag of each "country" element, with
                    // name_code upper-cased using the default locale.
                    if (eventType == XmlPullParser.END_TAG) {
                        if ("country"
                            == nodeName
                        ) {
                            val country: RawCountry = RawCountry()
                            country.code = parser.getAttributeValue(null, "name_code").uppercase(Locale.getDefault())
                            country.phoneCode = parser.getAttributeValue(null, "phone_code")
                            country.enName = parser.getAttributeValue(null, "english_name")
                            country.cnName = parser.getAttributeValue(null, "name")
                            countryList.add(country)
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
        }
        return countryList
    }

    fun isSDCardPresent(): Boolean { //判断SD卡是否存在
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    fun getSystemLocale() = systemLocale
    fun getScreenHeight() = screenHeight
    fun getScreenWitdth() = screenWitdth
    val systemLocale: String
        @JvmName("systemLocaleValue") get() {
            // From Android N on, the first entry of the user's locale list is used rather than the
            // single default locale.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
            var lang = locale.language
            // The result is only ever "cn" or "en": zh_CN gives "cn", while zh_TW and any
            // non-Chinese, non-English language such as fr give "en".
            lang = if (lang == "zh" || lang == "en") lang else "en"
            lang = if ("zh" == lang) "cn" else lang
            if (locale.country == "TW") {
                lang = "en"
            }
            return lang
        }
    val screenHeight: Int
        @JvmName("screenHeightValue") get() {
            // Height comes from the app's default display via WindowManager, while width below
            // comes from the system Resources metrics.
            val wm: WindowManager = MyApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.heightPixels
        }
    val screenWitdth: Int
        @JvmName("screenWitdthValue") get() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * 截屏或出错时返回null
     *
     * @param v 需要截取屏幕的view
     * @return Bitmap
     */
    fun takescreenshot(v: View): Bitmap? {
        // The drawing cache must be enabled and built before it can be read.
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache(true)
        if (v.drawingCache != null) {
            // A copy is taken so the bitmap stays valid after the cache is disabled on the next
            // line.
            val b: Bitmap = Bitmap.createBitmap(v.drawingCache)
            v.isDrawingCacheEnabled = false
            return b
        }
        return null
    }

    /**
     * 截屏或出错时返回null
     *
     * @param v 需要Root截屏的view
     * @return Bitmap
     */
    fun takescreenshotOfRootView(v: View): Bitmap? {
        // Captures the whole view hierarchy the view belongs to, not just the view itself.
        return takescreenshot(v.rootView)
    }

    /**
     * 截图
     */
    fun getBitmapFromView(view: AppCompatImageView): Bitmap? {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val drawable = view.drawable
        // A white background is painted only when there is no drawable, then the full view is
        // drawn on top of it.
        if (drawable != null) {
            drawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    fun getBitmapFromDrawable(drawable: Drawable): Bitmap? {
        // Uses the drawable's intrinsic size, so a drawable reporting no intrinsic size (-1) makes
        // createBitmap throw.
        val returnBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnBitmap)
        // Bounds are set to the full canvas so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return returnBitmap
    }

    /**
     * Returns true only when writing finished without FileNotFoundException or IOException.
     */
    fun saveBitmap(bm: Bitmap, filePath: String): Boolean {
        var flag = false
        val file = File(filePath)
        // An existing file is removed before the new image is written to the same path.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            flag = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return flag
    }

    /**
     * Formats each byte as "0x" plus two lowercase hex digits and a trailing space, e.g. bytes 10
     * and -1 give "0x0a 0xff "; a null array gives the text "null".
     */
    fun getStringFromBytes(value: ByteArray?): String {
        return value?.let {
            val ret = StringBuilder(it.size * 2)
            it.indices.forEach { i ->
                val hex: String = String.format("0x%02x ", value[i])
                ret.append(hex)
            }
            ret.toString()
        } ?: "null"

    }

    /**
     * Maps 0..9 to '0'..'9' and 10..15 to 'A'..'F', e.g. 11 gives 'B'.
     */
    private fun toHexChar(hexValue: Int): Char {
        return if (hexValue <= 9 && hexValue >= 0) {
            ('0'.code + hexValue).toChar()
        } else {
            ('A'.code + hexValue - 10).toChar()
        }
    }
    /**
     * 授权认证结果打印提示
     *
     * @param context       上下文
     * @param message 需要打印的提示信息
     */
    fun showAuthToast(context: Context, message: String) {
        // Posting to the main looper lets this be called from any thread, such as a background
        // callback.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }

    fun getPreferences(context: Context): SharedPreferences {
        if (mPreferences == null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        }
        return mPreferences!!
    }

    /**
     * <p>Checks if a String is empty ("") or null.</p>
     *
     * <pre>
     * CommUtil.isEmpty(null)      = true
     * CommUtil.isEmpty("")        = true
     * CommUtil.isEmpty(" ")       = false
     * CommUtil.isEmpty("bob")     = false
     * CommUtil.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs  the String to check, may be null
     * @return {@code true} if the String is empty or null
     */
    fun isEmpty(cs: CharSequence?): Boolean {
        // Whitespace counts as content here, so only null or zero length returns true.
        return cs == null || cs.length == 0
    }

    /**
     * Case-sensitive; delegates to the private null-aware version.
     */
    fun endsWith(str: CharSequence, suffix: CharSequence): Boolean {
        return endsWith(str, suffix, false)
    }

    fun endsWithIgnoreCase(str: CharSequence, suffix: CharSequence): Boolean {
        return endsWith(str, suffix, true)
    }

    /**
     * <p>Check if a CharSequence ends with a specified suffix (optionally case insensitive).</p>
     *
     * @see java.lang.String#regionMatches(boolean, int, String, int, int)
     * @param str  the CharSequence to check, may be null
     * @param suffix the suffix to find, may be null
     * @param ignoreCase indicates whether the compare should ignore case
     * (case insensitive) or not.
     * @return {@code true} if the CharSequence ends with the specified suffix (optionally case insensitive)
     */
    private fun endsWith(
        str: CharSequence?,
        suffix: CharSequence?,
        ignoreCase: Boolean
    ): Boolean {
        // Two nulls count as a match, exactly one null never does.
        return if (str == null || suffix == null) {
            (str == null && suffix == null)
        } else if (suffix.length > str.length) {
            // Checking length first keeps regionMatches from indexing past the end of str.
            false
        } else {
            // E.g. str "photo.PNG" (9 chars) and suffix ".png" (4 chars) compare from offset 5,
            // matching only when ignoreCase is true.
            val strOffset = str.length - suffix.length
            regionMatches(str, ignoreCase, strOffset, suffix, 0, suffix.length)
        }
    }


    fun startsWith(str: CharSequence, prefix: CharSequence): Boolean {
        return startsWith(str, prefix, false)
    }

    fun startsWithIgnoreCase(str: CharSequence, prefix: CharSequence): Boolean {
        return startsWith(str, prefix, true)
    }
    /**
     * <p>Check if a CharSequence starts with a specified prefix (optionally case insensitive).</p>
     *
     * @see java.lang.String#regionMatches(boolean, int, String, int, int)
     * @param str  the CharSequence to check, may be null
     * @param prefix the prefix to find, may be null
     * @param ignoreCase indicates whether the compare should ignore case
     * (case insensitive) or not.
     * @return {@code true} if the CharSequence starts with the prefix, case insensitive, or
     * both {@code null}
     */
    private fun startsWith(str: CharSequence?, prefix: CharSequence?, ignoreCase: Boolean): Boolean {
        return if (str == null || prefix == null) {
            // Same null rule as endsWith: true only when both are null.
            str == null && prefix == null
        } else if (prefix.length > str.length) {
            false
        } else {
            // The prefix is compared from index 0 of both sequences over the prefix's full length.
            regionMatches(str, ignoreCase, 0, prefix, 0, prefix.length)
        }
    }

    fun getTextFromHtml(htmlStr: String): String {
        val scriptPattern =
            "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"
        val stylePattern =
            "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>" //样式
        val htmlPattern = "<[^>]+>"
        val escapePattern = "[ ]+"
        val linePattern = "(?m)^\\s*$(\\n|\\r\\n)"
        val sign = "&#39;"
        val blank = "&nbsp;"
        // Script and style blocks are removed with their contents first, because the generic tag
        // pattern that follows would strip only their tags and leave the code as text.
        val p1: Pattern = Pattern.compile(scriptPattern, Pattern.CASE_INSENSITIVE)
        var m: Matcher = p1.matcher(htmlStr)
        var s = m.replaceAll("")
        val p2: Pattern = Pattern.compile(stylePattern, Pattern.CASE_INSENSITIVE)
        m = p2.matcher(s)
        s = m.replaceAll("")
        val p3: Pattern = Pattern.compile(htmlPattern, Pattern.CASE_INSENSITIVE)
        m = p3.matcher(s)
        s = m.replaceAll("")
        // Collapses runs of plain spaces into one; tabs and newlines are left alone.
        val p4: Pattern = Pattern.compile(escapePattern)
        m = p4.matcher(s)
        s = m.replaceAll(" ")
        // Multiline mode drops lines that are empty or whitespace-only along with their line
        // break, e.g. "<p>a   b</p>\n\n<script>x()</script>" ends up as "a b\n".
        val p5: Pattern = Pattern.compile(linePattern)
        m = p5.matcher(s)
        s = m.replaceAll("")
        // the entity replacements are plain, case-sensitive text replacements
        s = s.replace(sign, "")
        // This runs after space collapsing, so "&nbsp;&nbsp;" still becomes two spaces.
        s = s.replace(blank, " ")
        return s
    }
    /**
     * 根据html获取img url
     *
     * @return {@link java.util.ArrayList<String>}
     */
    fun getImgFromHtml(htmlStr: String): List<String> {
        // Each tag runs from "<img" to its first '>'; tags without an http or https URL are
        // dropped by mapNotNull.
        val img = "<img.*?>"
        val reg = "(http|https):\"?(.*?)(\"|>|\\s+)"
        val pat = "\""
        val img_reg = Regex(img, RegexOption.IGNORE_CASE)
        val reg_reg = Regex(reg, RegexOption.IGNORE_CASE)
        return img_reg.findAll(htmlStr)
            .mapNotNull { matchResult -> reg_reg.find(matchResult.value)?.value?.removeSuffix(pat) }
            .toCollection(ArrayList())
    }

    val emojis: ArrayList<EmojBean>
        get() {
            // A new list is built from the resource array on every access.
            val emojiNames = MyApp.instance.resources.getStringArray(R.array.photo_editor_emoji)
            val emojis: ArrayList<EmojBean> = ArrayList()
            for (emojiName in emojiNames) {
                val emoji: EmojBean = EmojBean()
                emoji.text = convertEmoji(emojiName)
                emojis.add(emoji)
            }
            return emojis
        }

    private fun convertEmoji(emoji: String): String {
        var returnedEmoji = ""
        returnedEmoji = try {
            // Drops the first two characters and reads the rest as a hex code point, e.g.
            // "0x1F600" becomes 0x1F600 and then a two-char surrogate pair string.
            val convertEmojiToInt = emoji.substring(2).toInt(16)
            String(Character.toChars(convertEmojiToInt))
        } catch (e: NumberFormatException) {
            ""
        }
        return returnedEmoji
    }

    /**
     * <p>Green implementation of regionMatches.</p>
     *
     * @param cs         the {@code CharSequence} to be processed
     * @param ignoreCase whether or not to be case insensitive
     * @param thisStart  the index to start on the {@code cs} CharSequence
     * @param substring  the {@code CharSequence} to be looked for
     * @param start      the index to start on the {@code substring} CharSequence
     * @param length     character length of the region
     * @return whether the region matched
     */
    internal fun regionMatches(
        cs: CharSequence,
        ignoreCase: Boolean,
        thisStart: Int,
        substring: CharSequence,
        start: Int,
        length: Int
    ): Boolean {
        if (cs is String && substring is String) {
            // Both Strings are handed to the library regionMatches, whose argument order differs
            // from this method's.
            return cs.regionMatches(thisStart, substring, start, length, ignoreCase)
        } else {
            var index1 = thisStart
            var index2 = start
            var tmpLen = length
            // No bounds checks happen here; callers must ensure both regions fit, as startsWith
            // and endsWith do by comparing lengths first.
            while (tmpLen-- > 0) {
                val c1: Char = cs[index1++]
                val c2: Char = substring[index2++]
                if (c1 == c2) continue
                if (!ignoreCase) {
                    return false
                } else if (Character.toUpperCase(c1) != Character.toUpperCase(c2) && Character.toLowerCase(
                        c1
                    ) != Character.toLowerCase(
                        c2
                    )
                ) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Preference key read by the identifier getter.
     */
    val IDENTIFIER = "identifier"
}
