/*
 * Gson type token for parsing a BalanceBean response.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BalanceBean

internal class SportMainFragmentReqSaveRegRsl : TypeToken<BalanceBean>()
