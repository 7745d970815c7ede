/*
 * Gson type token that captures the nullable ProlsBean type for deserialization.
 */
package com.ralvero.bluedio.unionapp.page

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.ProlsBean

class ProlsBeanTypeToken : TypeToken<ProlsBean?>() {

}
