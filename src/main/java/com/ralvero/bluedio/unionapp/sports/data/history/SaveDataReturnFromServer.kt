/*
 * Holds the server's reply to a save: an error message or the saved record as a HistorySportsData,
 * both nullable, printed by toString for logs.
 */
package com.ralvero.bluedio.unionapp.sports.data.history

class SaveDataReturnFromServer {
    var errorMessage: String? = null
    var sportsdata : HistorySportsData? = null

    override fun toString(): String {
        return "SaveDataReturnFromServer{" +
                "errorMessage='" + errorMessage + '\''.toString() +
                ", sportsdata=" + sportsdata +
                '}'.toString()
    }
}
