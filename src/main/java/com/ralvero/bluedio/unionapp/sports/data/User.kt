/*
 * Process-wide user profile read once from Preferences. getInstance builds it on the first call
 * with that call's context, and later calls return the same object, so later preference changes
 * are not reread.
 */
package com.ralvero.bluedio.unionapp.sports.data

import android.content.Context

/**
 * 用户信息
 */
class User private constructor(context: Context) {

    var userId: Int = -1
    var sex: Sex = Sex.MALE
    var height: Int = 0
    var weight: Int = 0
    var stepWidth: Int = 0 //步幅

    enum class Sex { MALE, FEMALE }

    init {
        // init user data
        userId = Preferences.getPreferences(context, Preferences.KEY_USER_ID, -1) as Int
        // A stored 0 maps to MALE; any other value maps to FEMALE.
        sex = if ((Preferences.getPreferences(context, Preferences.KEY_USER_SEX, 0) as Int) == 0) Sex.MALE else Sex.FEMALE
        height = Preferences.getPreferences(context, Preferences.KEY_USER_HEIGHT, 170) as Int
        weight = Preferences.getPreferences(context, Preferences.KEY_USER_WEIGHT, 60) as Int
        stepWidth = Preferences.getPreferences(context, Preferences.KEY_USER_STEP_WIDTH, 70) as Int
    }

    companion object {

        private var sUser: User? = null

        fun getInstance(context: Context): User {
            if (sUser == null) {
                synchronized(User::class.java) {
                    if (sUser == null) {
                        sUser = User(context)
                    }
                }
            }
            return sUser!!
        }
    }
}
