/*
 * A stateless grab bag of helpers on one singleton object: image loading, sampling and rotation,
 * date formatting and parsing, unit conversion, URL query encoding, JSON pretty-printing, keyboard
 * control and share intents. Most helpers reach the app through MyApp.getInstance(), so they
 * assume the application object already exists. The image path runs decode bounds, pick a sample
 * size, decode, read the EXIF angle, then rotate. The only shared mutable state is the last-click
 * timestamp and the cached device id, neither guarded for concurrent access.
 */
package com.ralvero.bluedio.unionapp.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.Constances
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
object CommonUtil {
    /**
     * 上次点击的时间
     */
    private var lastClickTime: Long = 0

    /**
     * Lazily filled by deviceUniqueID. While it is still empty, each read asks the provider again.
     */
    private var deviceUniqueId = ""

    //获取当前系统时间
    val currentTime: String
        get() {
            // Formats in the default time zone. The Chinese locale only affects symbols, and this
            // pattern is all digits.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
            return sdf.format(Date())
        }

    //防止重复点击
    val isFastDoubleClick: Boolean
        get() {
            // Example: clicks at 1000, 1300 and 1600 ms return false, true and false. The 1300
            // click does not move lastClickTime, so 1600 is measured against 1000.
            val time = System.currentTimeMillis()
            if (time - lastClickTime < 500) {
                return true
            }
            lastClickTime = time
            return false
        }

    /*
     * 通过系统选图片得到的结果返回Uri，此处是通过Uri获取到图片的地址路径，存储到本地，不然就在外部存储读不到/储存到沙盒路径进行展示
     */
    fun getPathFromURI(contentUri: Uri): String {
        // The file name is the current millisecond count, so two calls within the same millisecond
        // target the same path.
        val imagePath = Constances.imagePath + "/" + System.currentTimeMillis()
        // use closes the descriptor even if decoding or saving throws. The path is returned
        // whether or not a descriptor was opened.
        MyApp.getInstance().applicationContext.contentResolver.openFileDescriptor(contentUri, "r")
            .use { parcelFileDescriptor ->
                if (parcelFileDescriptor != null) {
                    val fileDescriptor = parcelFileDescriptor.fileDescriptor
                    // Decodes at full resolution with no sampling and no EXIF rotation, unlike
                    // getSampledBitmap.
                    val originalBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                    //原图
                    CommUtil.saveBitmap(originalBitmap, imagePath)
                }
            }
        return imagePath
    }

    /**
     * Lists a content URI for every row in external MediaStore images by appending each _ID to the
     * collection URI. A null cursor yields an empty list.
     */
    fun getPathFromURIss(): List<Uri> {
        var uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resUris: MutableList<Uri> = ArrayList()
        val proj = arrayOf(MediaStore.Images.Media._ID)
        val cursor = MyApp.getInstance().applicationContext.getContentResolver().query(uri, proj, null, null, null)
        if (cursor != null) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndex)
                val imgUri = Uri.withAppendedPath(
                    uri,
                    id.toString() + ""
                )
                resUris.add(imgUri)
            }
            cursor.close()
        }
        return resUris
    }


    /*
     * 检查权限是否开启
     */
    fun hasPermissionsGranted(permissions: Array<String>): Boolean {
        // Stops at the first permission not granted. An empty array returns true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    MyApp.getInstance().applicationContext,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }


    //返回Bitmap
    fun getBitmapFromUri(uri: Uri): Bitmap? {
        // Any exception, including a security or file-not-found failure, ends in null rather than
        // propagating.
        try {
            val parcelFileDescriptor =
                MyApp.getInstance().applicationContext.getContentResolver()?.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            if (fileDescriptor == null) {
                parcelFileDescriptor?.close()
                return null
            }
            // decodeFileDescriptor itself returns null when the data cannot be decoded, and that
            // null is passed through.
            val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor!!.close()
            return bitmap
        } catch (e: Exception) {
        }
        return null
    }

    /*
     *根据视图宽高获取适当缩放后的图片
     */
    fun getSampledBitmap(filePath: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        var result: Bitmap?
        val options = BitmapFactory.Options().apply {
            // First pass reads only outWidth and outHeight, so no pixel memory is allocated before
            // the sample size is chosen.
            inJustDecodeBounds = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        // Must be reset before the second decode, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false
        result = BitmapFactory.decodeFile(filePath, options)
        // 如果是竖屏拍摄的, 需要旋转
        val degree = readPictureDegree(filePath)
        // Rotation replaces and recycles the decoded bitmap, and only the rotated one is returned.
        if (degree > 0 && result != null) {
            result = rotateBitmap(degree, result)
        }
        return result
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * Example: 4000x3000 with a request of 1000x750 halves to 2000x1500. The loop goes 1 to 2 to
     * 4, then stops because 500 < 1000. The result is 4, which decodes to 1000x750.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var result = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / result >= reqHeight && halfWidth / result >= reqWidth) {
                result *= 2
            }
        }
        return result
    }

    fun readPictureDegree(path: String?): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path!!)
            val orientation: Int = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            // Maps the standard EXIF orientation codes to clockwise angles. Mirrored and unknown
            // orientations, and the default of 1, give 0.
            degree = when (orientation) {
                6 -> 90
                3 -> 180
                8 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // Read failures are swallowed and reported as 0, so the image is shown unrotated.
            e.printStackTrace()
        }
        return degree
    }

    fun rotateBitmap(degree: Int, bitmap: Bitmap): Bitmap? {
        val matrix = Matrix()
        // Rotates about the origin. createBitmap then re-bases the result so no part is clipped,
        // and width and height swap for 90 and 270.
        matrix.postRotate(degree.toFloat())
        var result: Bitmap? = null
        try {
            result =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }
        // On OutOfMemoryError the original bitmap is returned unrotated.
        if (result == null) {
            result = bitmap
        }
        // The input is recycled only when a new bitmap was produced, so callers must not touch the
        // argument afterwards.
        if (bitmap != result) {
            bitmap.recycle()
        }
        return result
    }

    val deviceUniqueID: String?
        /*
     * 获取手机唯一标识
     */
        get() {
            // Computed once and cached for later calls. Both !! assertions throw if the app
            // context or the provider's result is null.
            if (TextUtils.isEmpty(deviceUniqueId)) {
                deviceUniqueId =
                    StandbyDeviceIdUtil.getStandbyDeviceId(SystemServiceManager.getAppContext()!!)!!
            }
            return deviceUniqueId
        }


    //转时间:将长整型的时间转换成日期时间字符串
    fun formatToDataTime(milliSeconds: Long): String? {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the Long
        // needs no Date wrapper.
        return format.format(milliSeconds)
    }

    //转时间:将长整型的时间转换成日期字符串
    fun formatToDataTimeNotH(milliSeconds: Long): String? {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(milliSeconds)
    }

    //转时间:将字符串的时间转换成整型
    @Throws(ParseException::class)
    fun formatDateToMillitime(dat: String): Long {
        // Parses in the default time zone to that day's midnight. Throws ParseException if the
        // text does not start with yyyy/MM/dd.
        val d = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE).parse(dat)
        return d!!.time
    }

    //转时间:将字符串的时间转换成整型
    @Throws(ParseException::class)
    fun formatDateToMillitimeDST(dat: String): Long {
        // Day and month names are matched in Chinese. CST is a quoted literal, so the parsed time
        // uses the device's default zone, not a CST offset.
        val d = SimpleDateFormat("E,MMM dd HH:mm:ss 'CST' yyyy", Locale.CHINESE).parse(dat)
        return d!!.time
    }

    //转时间:将字符串的时间转换成整型
    @Throws(ParseException::class)
    fun formatDateToMillitimeT(dat: String): Long {
        val d = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).apply {
            // Only input carrying a +0000 suffix is read as UTC. Anything else uses the device
            // zone.
            if (dat.contains("+0000")) timeZone = TimeZone.getTimeZone("UTC")
        }.parse(
            dat.replace("0+0000", "").replace("T", " ")
        )
        return d!!.time
    }

    fun formatToDataTimeNotMill(milliSeconds: Long): String? {
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
        return format.format(milliSeconds)
    }

    fun formatToDataTimeNotHou(milliSeconds: Long): String? {
        val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return format.format(milliSeconds)
    }

    val tdYear: String
        get() = SimpleDateFormat("yyyy", Locale.getDefault()).format(System.currentTimeMillis())

    val tdMonth: String
        get() {
            val tdMonth = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(
                System.currentTimeMillis()
            )
            // Takes the part after the dash, so the month is two digits, such as "03", not "3".
            return tdMonth.split("-")[1]
        }

    //获取当天零点的时间
    val tdTm: Long
        get() {
            val format1 = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            // Round-trips today's date through a date-only string so the parsed time falls at
            // local midnight.
            val d = SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE).parse(
                format1.format(
                    System.currentTimeMillis()
                )
            )
            return d!!.time
        }
    /**
    //--------------------------------系统工具类区域------------------------------------------------
     */
    /**
     * dp转px
     */
    fun dp2px(dpValue: Float): Int {
        val scale = MyApp.getInstance().applicationContext.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest. Example: 10dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dp2p(v: Float): Int {
        // Uses system display metrics, not the app's, and truncates. The same 10dp at 2.75 gives
        // 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, Resources.getSystem().displayMetrics).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    fun px2sp(pxValue: Float): Int {
        val fontScale = MyApp.getInstance().getResources().displayMetrics.scaledDensity
        // Example: 30px with scaledDensity 3 gives 10 + 0.5, which becomes 10.
        return (pxValue / fontScale + 0.5f).toInt()
    }


    fun sp2px(spValue: Float): Int {
        val fontScale =
            MyApp.getInstance().applicationContext.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**字节转16进制字符串*/
    fun bytes2HexString(b: ByteArray): String {
        val result = StringBuilder()
        for (element in b) {
            // Masking with 0xFF drops sign extension, so byte -1 becomes "ff" and not "ffffffff".
            var hex: String = Integer.toHexString(element.toInt() and 0xFF)
            if (hex.length == 1) {
                // Pads single digits. Byte 10 gives "0a", which becomes "0A", so each byte is
                // always two characters.
                hex = "0$hex"
            }
            result.append(hex.uppercase(Locale.ENGLISH))
        }
        return result.toString()
    }


    fun decodeUrl(query: String?): Bundle {
        val params = Bundle()
        if (query != null) {
            val array = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (parameter in array) {
                // Only exact name=value pairs survive. "b=" splits to ["b"] and "x=y=z" splits to
                // three parts, so both are skipped.
                val v = parameter.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (v.size == 2) {
                    val name = v[0]
                    val value = v[1]
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        params.putString(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"))
                    }
                }
            }
        }
        return params
    }

    fun encodeUrl(parameters: Bundle?): String? {
        if (parameters == null || parameters.isEmpty) {
            return null
        }

        var first = true
        val sb = StringBuilder()
        for (key in parameters.keySet()) {
            // Non-string values give null from getString and are skipped. A bundle holding only
            // such values returns an empty string, not null.
            val value = parameters.getString(key) ?: continue

            // The first flag keeps a separator off the front. Every later pair is prefixed with
            // "&".
            if (first) first = false else sb.append("&")
            sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"))
        }
        return sb.toString()
    }


    fun showAlert(context: Context, title: String, text: String) {
        // create() builds the dialog first, so title and message are set on the AlertDialog and
        // not the builder.
        val alertBuilder = AlertDialog.Builder(context).create()
        alertBuilder.setTitle(title)
        alertBuilder.setMessage(text)
        alertBuilder.setCanceledOnTouchOutside(true)
        alertBuilder.show()
    }

    private const val JSON_INDENT = 4

    fun formatJson(json: String?): String? {
        // Null, empty, input not starting with { or [, and parse failures all return an empty
        // string. Leading whitespace also counts as not starting with { or [.
        if (!json.isNullOrEmpty()) {
            return try {
                if (json.startsWith("{")) {
                    val jsonObject = JSONObject(json)
                    jsonObject.toString(JSON_INDENT)
                } else if (json.startsWith("[")) {
                    val jsonArray = JSONArray(json)
                    jsonArray.toString(JSON_INDENT)
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        return ""
    }

    /**
     * Safe close closeable
     **/
    fun closeQuietly(vararg closeables: Closeable) {
        // Each closeable gets its close call even if an earlier one threw IOException. Other
        // exception types escape and stop the loop.
        closeables.forEach {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun secToTime(time: Long): String {
        var timeStr: String? = null
        var hour: Long = 0
        var minute: Long = 0
        var second: Long = 0
        // Zero or negative input returns the short "00:00", while positive input is always
        // HH:mm:ss.
        if (time <= 0) return "00:00" else {
            minute = time / 60
            hour = minute / 60
            minute %= 60
            // Example: 3725 gives minute 62, hour 1, minute 2 and second 5, so the result is
            // "01:02:05".
            second = time - hour * 3600 - minute * 60
            timeStr =
                unitFormat(hour).toString() + ":" + unitFormat(minute) + ":" + unitFormat(second)
        }
        return timeStr
    }

    fun unitFormat(i: Long): String {
        var retStr: String? = null
        // Pads values 0 to 9 to two digits. Larger hours, such as 123, are printed unpadded.
        if (i.toInt() in 0..9) retStr = "0${i.toInt()}" else retStr = "$i"
        return retStr
    }

    /**
     * 显示软件盘
     */
    fun showKeyboard(view: View?) {
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.run {
            //横竖屏切换键盘修复
            view?.requestFocus()
            // Focus is requested first so the view can receive the input connection the keyboard
            // attaches to.
            showSoftInput(view, 0)
        }
    }


    /**
     * hide softInputMethod
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * hide softInputMethod
     */
    fun hideKeyboard(activity: FragmentActivity?) {
        // Nothing happens when no view in the activity holds focus, because the window token comes
        // from that view.
        val view = activity?.currentFocus
        if (view != null) {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * hide softInputMethod
     */
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus
        if (view != null) {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 软键盘是否处于激活状态
     */
    fun kbIsAc(activity: Activity?): Boolean {
        // isActive reports whether any view in this process is the input method's current target,
        // not whether the keyboard is visible.
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        return inputMethodManager?.isActive == true
    }

    /**
     * 开关软键盘
     */
    fun toggleSoftInput(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.toggleSoftInput(0, 0)
    }

    /**
     * 分享图片到其他应用，需要权限，外国人版本
     */
    fun shareImageForeign(activity: Activity, packageName: String, fileUri: Uri) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "shareImage")
            // setPackage limits the send to one app. If it is not installed, startActivity throws
            // ActivityNotFoundException, which shows the toast below.
            shareIntent.setPackage(packageName)
            // The receiving app must be able to read this URI. No read-permission grant flag is
            // added here.
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            activity.startActivity(shareIntent)
        } catch (err: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                "To be share,please install this software: $packageName",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }


    /**
     * 分享文本到其他应用
     */
    fun shareTextForeign(activity: Activity, packageName: String, text: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "shareImage")
            shareIntent.setPackage(packageName)
            // Sends plain text under the same subject string used for images.
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(shareIntent)
        } catch (err: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                "To be share,please install this software: $packageName",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }


    /**
     * 分享图片到其他应用，需要权限，中国人版本
     */
    fun shareImageChina(context: Context, fileUri: Uri) {
        // Unlike the foreign variants, nothing here catches ActivityNotFoundException, so any
        // launch failure reaches the caller.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "shareImage")
        shareIntent.putExtra(Intent.EXTRA_TITLE, "图片标题")
        shareIntent.component = ComponentName("packageName", "ActivityName")
        context.startActivity(shareIntent)
    }

}
