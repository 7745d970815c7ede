/*
 * Gson type token for parsing a SportPerStaticBean response.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.SportPerStaticBean

internal class SportMainFragmentReqPerInfoRegRsl : TypeToken<SportPerStaticBean>()
