/*
 * Static helpers over Android SharedPreferences that write, read, remove, clear, check and list
 * keys, and store a list as JSON through Gson. Overloads without a Context use
 * MyApp.instance.applicationContext, and overloads without spName use APP_SHARD. Every write opens
 * an editor, changes it and passes it to editSubmit, which applies it asynchronously. put chooses
 * the putter from the value's runtime type, and get chooses the getter from the default's runtime
 * type, so a key must be read with a default of the type it was stored as.
 */
package com.ralvero.bluedio.unionapp.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.bean.ProlsBean

class PreferenceUtil {

    companion object {
        /**
         * File name used by every overload that takes no spName.
         */
        private const val APP_SHARD = "com.ralvero.bluedio.unionapp"
        /**
         * 存储
         * @param context 上下文
         * @param key     map存储索引
         * @param object  value值
         */
        fun put(context: Context, key: String, `object`: Any) {
            put(context, APP_SHARD, key, `object`)
        }
        /**
         * 存储key-value
         * @param context 上下文
         * @param spName  SP名称
         * @param key     map存储索引
         * @param object  value值
         */
        fun put(context: Context, spName: String, key: String, `object`: Any) {
            val editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            // Branches are tested in order, so any other type falls to toString: a Double 1.5 is
            // stored as the string "1.5" and can then be read back only with a String default.
            when {
                `object` is String -> editor.putString(key, `object`)
                `object` is Int -> editor.putInt(key, `object`)
                `object` is Boolean -> editor.putBoolean(key, `object`)
                `object` is Float -> editor.putFloat(key, `object`)
                `object` is Long -> editor.putLong(key, `object`)
                else -> editor.putString(key, `object`.toString())
            }
            editSubmit(editor)
        }
        /**
         * 存储key-value
         * @param spName  SP名称
         * @param key     map存储索引
         * @param object  value值
         */
        fun put(spName: String, key: String, `object`: Any?) {
            // A null value returns before an editor is opened, so any entry already stored under
            // key stays as it was.
            if(null==`object`)return
            val editor = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            when {
                `object` is String -> editor.putString(key, `object`)
                `object` is Int -> editor.putInt(key, `object`)
                `object` is Boolean -> editor.putBoolean(key, `object`)
                `object` is Float -> editor.putFloat(key, `object`)
                `object` is Long -> editor.putLong(key, `object`)
                else -> editor.putString(key, `object`.toString())
            }
            editSubmit(editor)
        }
        private fun editSubmit(editor: SharedPreferences.Editor) {
            // apply updates the in-memory copy at once and writes to disk in the background, so
            // callers get no success result and a read right after sees the new value.
            editor.apply()
        }

        operator fun get(context: Context, key: String, defaultObject: Any): Any? {
            return get(context, APP_SHARD, key, defaultObject)
        }

        operator fun get(context: Context, spName: String, key: String, defaultObject: Any): Any? {
            val sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            // The default decides which getter runs, e.g. a default of 0 reads with getInt. If the
            // stored value has another type, SharedPreferences throws ClassCastException. A
            // default of an unlisted type returns null without reading.
            when (defaultObject) {
                is String -> return sharedPreferences.getString(key, defaultObject)
                is Int -> return sharedPreferences.getInt(key, defaultObject)
                is Boolean -> return sharedPreferences.getBoolean(key, defaultObject)
                is Float -> return sharedPreferences.getFloat(key, defaultObject)
                is Long -> return sharedPreferences.getLong(key, defaultObject)
                else -> return null
            }
        }
        operator fun get(spName: String, key: String, defaultObject: Any): Any? {
            val sharedPreferences = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE)
            // Same dispatch as the Context overload above, but the file is opened through the
            // application context.
            when (defaultObject) {
                is String -> return sharedPreferences.getString(key, defaultObject)
                is Int -> return sharedPreferences.getInt(key, defaultObject)
                is Boolean -> return sharedPreferences.getBoolean(key, defaultObject)
                is Float -> return sharedPreferences.getFloat(key, defaultObject)
                is Long -> return sharedPreferences.getLong(key, defaultObject)
                else -> return null
            }
        }

        /**
         * 移除某个key值已经对应的值
         * @param key key
         */
        fun remove(key: String) {
            remove(APP_SHARD, key)
        }
        /**
         * 移除某个key值已经对应的值
         * @param spName spName
         * @param key     key
         */
        fun remove(spName: String, key: String) {
            val editor = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            // Removing a key that is absent leaves the file unchanged.
            editor.remove(key)
            editSubmit(editor)
        }

        /**
         * 清除所有数据
         * @param context 上下文
         * @param spName  SP名称
         */
        @JvmOverloads
        fun clear(context: Context, spName: String = APP_SHARD) {
            val editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            // Drops every key in that one named file only; other preference files are untouched.
            editor.clear()
            editSubmit(editor)
        }
        /**
         * 清除所有数据
         * @param spName  SP名称
         */
        fun clear(spName: String = APP_SHARD) {
            val editor = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            editor.clear()
            editSubmit(editor)
        }

        /**
         * 查询某个key是否已经存在
         * @param context 上下文
         * @param key     key
         * @return true：存在；false ：不存在。
         */
        fun contains(context: Context, key: String): Boolean {
            return contains(context, APP_SHARD, key)
        }

        /**
         * 查询某个key是否已经存在
         * @param context 上下文
         * @param spName   SP名称
         * @param key      key
         * @return true：存在；false ：不存在。
         */
        fun contains(context: Context, spName: String, key: String): Boolean {
            // Reports only whether the key exists, whatever its value type.
            return context.getSharedPreferences(spName, Context.MODE_PRIVATE).contains(key)
        }

        fun <T> setDataList(spName: String, tag: String, datalist: List<T>?) {
            // A null or empty list returns early, so a list already stored under tag is kept
            // rather than cleared.
            if (null == datalist || datalist.isEmpty())
                return
            val editor = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
            val gson = Gson()
            //转换成json数据，再保存
            val strJson = gson.toJson(datalist)
            // Only the tag entry is replaced; every other key in the spName file is kept.
            editor.remove(tag)
            editor.putString(tag, strJson)
            editor.apply()

        }

        /**
         * Reads the JSON string that setDataList stored under tag and parses it as a list of
         * ProlsBean.DeviceCon. A tag that was never written returns a new empty list.
         */
        fun <T> getDataList(spName: String, tag: String): ArrayList<ProlsBean.DeviceCon> {
            var datalist = ArrayList<ProlsBean.DeviceCon>()
            val strJson = MyApp.instance.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(tag, null)
                    ?: return datalist
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds DeviceCon objects instead of generic maps.
            datalist = gson.fromJson(strJson, object : TypeToken<ArrayList<ProlsBean.DeviceCon>>() {

            }.type)
            return datalist

        }

        /**
         * 返回所有的键值对
         * @param context 上下文
         * @param spName   SP名称
         * @return Map<String, ?> 对象
         */
        @JvmOverloads
        fun getAll(context: Context, spName: String = APP_SHARD): Map<String, *> {
            // Returns the map from SharedPreferences.getAll, holding every key of the named file
            // with values of their stored types.
            return context.getSharedPreferences(spName, Context.MODE_PRIVATE).all
        }

    }
}
