/*
 * Gson type token for parsing a SportHomPopBean response.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.SportHomPopBean

internal class SportMainFragmentReqPopRegRsl : TypeToken<SportHomPopBean>()
