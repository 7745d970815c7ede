/*
 * Keeps sports settings in two stores. Primitive values go into one private SharedPreferences file
 * through setPreferences and getPreferences. Serializable objects go into one file per key under
 * the internal files directory through storeComplexDataInPreference and
 * getComplexDataInPreference. The two stores do not share data, so a value must be read back
 * through the same pair of methods that wrote it.
 */
package com.ralvero.bluedio.unionapp.sports.data

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLEncoder

/**
 * 运动模块的本地设置。简单类型存在 SharedPreferences 中，复杂对象（可序列化）存成私有文件。
 */
object Preferences {
    private const val NAME = "sports_preferences"
    private const val COMPLEX_DIR = "sports_preferences_data"

    const val KEY_INIT_PERSONAL_INFO = "init_personal_info"
    const val KEY_USER_ID = "user_id"
    const val KEY_USER_SEX = "user_sex"
    const val KEY_USER_HEIGHT = "user_height"
    const val KEY_USER_WEIGHT = "user_weight"
    const val KEY_USER_STEP_WIDTH = "user_step_width"
    const val KEY_LINEIN_EQUALIZER_TYPE = "linein_equalizer_type"
    const val KEY_DAE_MODE = "dae_mode"
    const val KEY_DAE_OPTION = "dae_option"
    const val KEY_DEVICE_ADDRESS = "device_address"
    const val KEY_MUSIC_PLIST = "music_plist"
    const val KEY_MUSIC_PLIST_LENGTH = "music_plist_length"
    const val KEY_UHOST_PLIST = "uhost_plist"
    const val KEY_UHOST_PLIST_LENGTH = "uhost_plist_length"
    const val KEY_URECORD_PLIST = "urecord_plist"
    const val KEY_URECORD_PLIST_LENGTH = "urecord_plist_length"
    const val KEY_CRECORD_PLIST = "crecord_plist"
    const val KEY_CRECORD_PLIST_LENGTH = "crecord_plist_length"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** 返回值的类型与 defValue 相同 */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPreferences(context: Context, key: String, defValue: T): T {
        val sp = sp(context)
        // The getter is picked from the runtime type of defValue, so pass a default of the stored
        // type. A Byte saved by setPreferences is stored as an Int and needs an Int default, and a
        // null default reads a String.
        return when (defValue) {
            is Boolean -> sp.getBoolean(key, defValue)
            is Int -> sp.getInt(key, defValue)
            is Long -> sp.getLong(key, defValue)
            is Float -> sp.getFloat(key, defValue)
            else -> sp.getString(key, defValue as String?)
        } as T
    }

    /** Byte 按 Int 保存 */
    fun setPreferences(context: Context?, key: String, value: Any) {
        context ?: return
        val editor = sp(context).edit()
        // Any type not listed is stored through toString, so it can only be read back as a String.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Byte -> editor.putInt(key, value.toInt())
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        editor.apply()
    }

    /**
     * URL-encoding turns any key into a single file name, so "a/b" becomes "a%2Fb".
     */
    private fun complexFile(context: Context, key: String): File =
        File(File(context.filesDir, COMPLEX_DIR), URLEncoder.encode(key, "UTF-8"))

    fun storeComplexDataInPreference(context: Context, key: String, value: Any) {
        try {
            val file = complexFile(context, key)
            // Creates the directory on first use; without it, opening the output stream would
            // fail.
            file.parentFile?.mkdirs()
            ObjectOutputStream(file.outputStream()).use { it.writeObject(value) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 没有保存过或读取失败时返回 null */
    fun getComplexDataInPreference(context: Context, key: String): Any? {
        val file = complexFile(context, key)
        if (!file.exists()) return null
        return try {
            // The result is untyped, so the caller must cast it to the type that was stored under
            // this key.
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
