/*
 * Gives Gson the full type SportPerStaticBean so it can parse the body-info response.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean

internal class PerInfoRegRsl : TypeToken<SportPerStaticBean>() {
}
