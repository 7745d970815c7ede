/*
 * Builds the body for saving one sports record, copying user ID, begin and end times, steps and
 * heart rate from a live SportsData or a stored HistorySportsData.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

import com.ralvero.bluedio.unionapp.sports.data.SportsData

class SaveDataRequest {
    var userId: Int? = null
    var beginTime: Long? = null
    var endTime: Long? = null
    var step: Int? = null
    var heartRate: Int? = null

    /**
     * Leaves every field null, for callers that fill them in by hand.
     */
    constructor()
    constructor(data: SportsData) {
        userId = data.userInfo.userId
        beginTime = data.beginTime
        endTime = data.endTime
        step = data.step
        heartRate = data.heartRate
    }

    constructor(data : HistorySportsData) {
        userId = data.userId
        beginTime = data.beginTime
        endTime = data.endTime
        step = data.step
        heartRate = data.heartRate
    }
}
