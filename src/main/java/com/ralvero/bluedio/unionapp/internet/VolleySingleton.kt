/*
 * Holds one process-wide Volley request queue and builds the app's requests for it. Callers get
 * the object through instance or getInstance(), then enqueue either a string request that reports
 * to a VolleyCallBack, or a byte request that reports to Volley listeners they pass in. For GET,
 * the parameter map is appended to the URL. For other methods, getParams returns it. Requests
 * built by makeReq and makeReqAmazon get a 2.5 s timeout and no retries.
 */
package com.ralvero.bluedio.unionapp.internet

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.util.CommonUtil
import com.ralvero.bluedio.unionapp.util.PreferenceUtil

class VolleySingleton {
    /**
     * Created on first enqueue rather than with the singleton, and from the application context so
     * the queue holds no activity.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(MyApp.instance.applicationContext)
    }


    companion object {

        @Volatile
        private var INSTANCE: VolleySingleton? = null

        /**
         * Without the rename, the property getter would compile to getInstance() and clash with
         * the function below.
         */
        @get:JvmName("instanceValue")
        val instance: VolleySingleton get() = getInstance()
        fun getInstance() =
                INSTANCE ?: synchronized(this) {
                    // Second check inside the lock, so a thread that waited here reuses the
                    // instance another thread just made.
                    INSTANCE ?: VolleySingleton().also { INSTANCE = it }
                }
    }

    // Volley普通请求处理
    fun addToRequestQueue(method: Int, url: String, hmp: HashMap<String, String>?, volleyCallBack: VolleyCallBack) {
        val request: MyReq = makeReq(method, url, hmp, volleyCallBack)
        requestQueue.add(request)
    }

    fun addToRequestQueueAmazon(method: Int, url: String, hmp: HashMap<String, String>?, accessToken: String, listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener) {
        val request: MyReqAmazon = makeReqAmazon(method, url, hmp, accessToken, listener, errorListener)
        requestQueue.add(request)
    }

    /**
     * The caller builds this request, so no retry policy is set here and Volley's default applies.
     */
    fun addToRequestQueueByte(myReqByte: MyReqByte) {
        requestQueue.add(myReqByte)
    }


    // GET请求时把参数拼接到url上
    fun makeReq(method: Int, url: String, hmp: HashMap<String, String>?, volleyCallBack: VolleyCallBack): MyReq {
        var newUrl = url
        // A GET's params go into the query string, so hmp must be non-null for GET, even when
        // empty.
        when (method) {
            Request.Method.GET -> {
                if (hmp!!.size > 0) {
                    var i = 0
                    for ((key, value) in hmp) {
                        // The first pair opens the query with '?' and each later pair adds '&', so
                        // url must not already carry a query.
                        newUrl += if (i == 0) {
                            "?$key=$value"
                        } else {
                            "&$key=$value"
                        }
                        i += 1
                    }
                }
                val req: MyReq = MyReq(method, newUrl, hmp, Response.Listener { s ->
                    volleyCallBack.onSuccess(s)
                }, Response.ErrorListener { e ->
                    when (e) {
                        is Throwable -> volleyCallBack.onFail(e)
                        else -> volleyCallBack.onFail(Throwable("fail"))
                    }
                })
                // A 2500 ms timeout, 0 retries and a backoff multiplier of 1 mean each request is
                // tried once and fails after about 2.5 s with no response.
                req.retryPolicy = DefaultRetryPolicy(2500, 0, 1f)
                return req
            }

            else -> {
                // The url is left unchanged and hmp is handed to getParams, where a null hmp
                // throws NullPointerException if Volley asks for the body.
                val req: MyReq = MyReq(method, url, hmp, Response.Listener { s ->
                    volleyCallBack.onSuccess(s)
                }, Response.ErrorListener { e ->
                    when (e) {
                        is Throwable -> volleyCallBack.onFail(e)
                        else -> volleyCallBack.onFail(Throwable("fail"))
                    }
                })

                req.retryPolicy = DefaultRetryPolicy(2500, 0, 1f)
                return req
            }
        }
    }


    fun makeReqAmazon(method: Int, url: String, hmp: HashMap<String, String>?, accessToken: String, listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener): MyReqAmazon {
        var newUrl = url
        when (method) {
            Request.Method.GET -> {
                if (hmp!!.size > 0) {
                    var i = 0
                    for ((key, value) in hmp) {
                        newUrl += if (i == 0) {
                            "?$key=$value"
                        } else {
                            "&$key=$value"
                        }
                        i += 1
                    }
                }
                val req: MyReqAmazon = MyReqAmazon(method, newUrl, hmp, listener, errorListener, accessToken)
                req.retryPolicy = DefaultRetryPolicy(2500, 0, 1f)
                return req
            }

            else -> {
                val req: MyReqAmazon = MyReqAmazon(method, url, hmp, listener, errorListener, accessToken)

                req.retryPolicy = DefaultRetryPolicy(2500, 0, 1f)
                return req
            }
        }
    }


    /**
     * 自定义类请求
     */
    class MyReq(method: Int, url: String, dd:HashMap<String,String>?, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
            StringRequest(method, url, listener, errorListener) {

        /**
         * This is the caller's map itself, not a copy, so edits made before sending reach the
         * parameters.
         */
        private var jmp = dd

        /**
         * 重写getHeaders()方法，传递服务端请求头数据
         */
        override fun getHeaders(): MutableMap<String, String> {
            val map: MutableMap<String, String> = HashMap()
            // This is read when Volley asks for headers, not at construction, so it is the token
            // stored at that moment. A stored non-String value throws ClassCastException.
            val accessToken = PreferenceUtil["sp_usr", "TOKEN", ""] as String
            map["access_token"] = accessToken
            return map
        }

        /**
         * 重写getParams()方法，传递服务端请求参数
         */
        override fun getParams(): MutableMap<String, String> {
            return jmp!!
        }

    }

    open class MyReqByte(method: Int, url: String, var listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener) :
            Request<ByteArray>(method, url, errorListener){

        override fun parseNetworkResponse(response: NetworkResponse?): Response<ByteArray> {
            // The body bytes pass through unchanged, with a cache entry built from the response
            // headers. A null response throws NullPointerException.
            val result = Response.success(response!!.data, HttpHeaderParser.parseCacheHeaders(response));
            return result;
        }

        override fun deliverResponse(response: ByteArray?) {
            listener.onResponse(response);
        }

    }


    class MyReqAmazon(method: Int, url: String, dd:HashMap<String,String>?, var listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener, var accessToken:String) :
            Request<ByteArray>(method, url, errorListener) {

        private var jmp = dd

        override fun parseNetworkResponse(response: NetworkResponse?): Response<ByteArray> {
            val result = Response.success(response!!.data, HttpHeaderParser.parseCacheHeaders(response));
            return result;
        }

        override fun deliverResponse(response: ByteArray?) {
            listener.onResponse(response);
        }

        /**
         * 重写getParams()方法，传递服务端请求参数
         */
        override fun getParams(): MutableMap<String, String> {
            return jmp!!
        }

        override fun getHeaders(): MutableMap<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["Authorization"] = "Bearer $accessToken"
            // A missing device id becomes an empty header value, so the header is never omitted.
            map["Dueros-Device-Id"] = CommonUtil.deviceUniqueID ?: ""
            map["Transfer-Encoding"] = "chunked"
            // This local shadows the accessToken property only from here on. As a result,
            // Authorization uses the constructor's token while access_token uses the stored one.
            val accessToken = PreferenceUtil["sp_usr", "TOKEN", ""] as String
            map["access_token"] = accessToken
            return map
        }

    }

}
