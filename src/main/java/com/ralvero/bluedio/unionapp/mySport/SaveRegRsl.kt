/*
 * Gives Gson the full type BalanceBean so it can parse the body-info save response.
 */
package com.ralvero.bluedio.unionapp.mySport

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.unionapp.bean.BalanceBean

internal class SaveRegRsl : TypeToken<BalanceBean>() {
}
