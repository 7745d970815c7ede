/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as uppercase hexadecimal text.
 * If the MD5 algorithm is unavailable, the error is logged and an empty string is returned
 * instead.
 */
package com.ralvero.bluedio.unionapp.utils

import android.util.Log
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Util {
    private const val TAG = "MD5Utils"
    fun md5(str: String): String {
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            val md = MessageDigest.getInstance("MD5")
            try {
                // 重置数字签名
                md.reset()
                // 按UTF-8字符集编码
                val utf8: Charset = Charset.forName("UTF-8")
                val byteStr: ByteArray = str.toByteArray(utf8)
                md.update(byteStr)
            } catch (e: UnsupportedEncodingException) {
                Log.d(TAG, "md5,", e)
            }
            // 计算后获得字节数组
            val bytes: ByteArray = md.digest()
            //把数组每一字节换成16进制连成md5字符串
            val buf = StringBuffer()
            for (b in bytes) {
                //一个byte对应2个16进制字符串
                val str1 = Integer.toHexString(b.toInt() and 0xff).uppercase()
                if (str1.length == 1) buf.append("0")
                buf.append(str1)
            }
            return buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            Log.d(TAG, "md5,", e)
        }
        // Reached only when the NoSuchAlgorithmException above was caught.
        return ""
    }
}
