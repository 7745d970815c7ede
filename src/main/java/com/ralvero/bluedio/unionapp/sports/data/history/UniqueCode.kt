/*
 * Makes one random UUID when the class loads, shares it through getInstance and logs it; it is
 * kept only in memory here, so each process gets a new one.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

import android.util.Log
import java.util.UUID

class UniqueCode {

    private val uniqueCode: String = UUID.randomUUID().toString()

    init {
        Log.d(TAG, "UniqueCode:" + uniqueCode)
    }

    companion object {
        private val TAG = "UniqueCode"

        private val instance = UniqueCode()

        fun getInstance(): UniqueCode {
            return instance
        }
    }
}
