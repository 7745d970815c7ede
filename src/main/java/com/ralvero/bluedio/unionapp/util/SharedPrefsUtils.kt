package com.ralvero.bluedio.unionapp.util

import android.content.SharedPreferences
import android.text.TextUtils

import androidx.preference.PreferenceManager

import com.ralvero.bluedio.unionapp.androidapp.MyApp

/**
 * 存储数据工具类
 */
object SharedPrefsUtils {

    /**
     * Bound on first access to this object, so MyApp.instance must already exist by then.
     */
    var preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance)

    /**
     * 获取字符串数据
     *
     * @param key 键
     * @return 返回的值
     */
    fun getStringPreference(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * 设置字符串数据
     *
     * @param key   键
     * @param value 值
     * @return true 写入成功 false 写入失败
     */
    fun setStringPreference(key: String, value: String): Boolean {
        // An empty key writes nothing and returns false. The other setters do not check the key.
        if (!TextUtils.isEmpty(key)) {
            val editor = preferences.edit()
            editor.putString(key, value)
            // commit() writes synchronously on the calling thread and returns whether the write
            // reached disk.
            return editor.commit()
        }
        return false
    }

    /**
     * 获取float类型数据
     *
     * @param key          关键字
     * @param defaultValue 默认数据
     * @return 返回的float数据
     */
    fun getFloatPreference(key: String, defaultValue: Float): Float {
        return preferences.getFloat(key, defaultValue)
    }

    /**
     * 设置float型数据
     *
     * @param key   关键字
     * @param value 需要存储的数据
     * @return true 写入成功 false 写入失败
     */
    fun setFloatPreference(key: String, value: Float): Boolean {
        val editor = preferences.edit()
        editor.putFloat(key, value)
        return editor.commit()
    }

    /**
     * 获取Short类型数据
     *
     * @param key          关键字
     * @param defaultValue 默认数据
     * @return 返回的Short类型数据
     */
    fun getShortPreference(
        key: String,
        defaultValue: Short
    ): Short {
        // Shorts are kept as strings, so the default is passed as text and parsed with the stored
        // value. A stored value that is not a number, or is out of range such as "40000", throws
        // NumberFormatException.
        return preferences.getString(key, defaultValue.toString())!!.toShort()
    }

    /**
     * 设置Short类型数据
     *
     * @param key   关键字
     * @param value 需要存储的数据
     * @return true 写入成功 false 写入失败
     */
    fun setShortPreference(key: String, value: Short): Boolean {
        val editor = preferences.edit()
        // SharedPreferences has no short type, so the value is saved as its decimal string. Read
        // it back only through getShortPreference.
        editor.putString(key, value.toString())
        return editor.commit()
    }

    /**
     * 获取Integer类型数据
     *
     * @param key          关键字
     * @param defaultValue 默认数据
     * @return 返回的Integer类型数据
     */
    fun getIntegerPreference(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    /**
     * 设置Integer类型数据
     *
     * @param key   关键字
     * @param value 需要存储的数据
     * @return true 写入成功 false 写入失败
     */
    fun setIntegerPreference(key: String, value: Int): Boolean {
        val editor = preferences.edit()
        editor.putInt(key, value)
        return editor.commit()
    }

    /**
     * 获取Boolean类型数据
     *
     * @param key          key
     * @param defaultValue 默认的数据
     * @return 获取的的Boolean类型数据
     */
    fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * 设置Boolean类型的参数
     *
     * @return true 写入成功 false 写入失败
     */
    fun setBooleanPreference(key: String, value: Boolean): Boolean {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        return editor.commit()
    }
}
