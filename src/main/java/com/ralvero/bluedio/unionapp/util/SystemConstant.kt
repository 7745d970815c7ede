package com.ralvero.bluedio.unionapp.util

object SystemConstant {
    /** Connection kinds passed to BrConn.sendConnState / BleConn.connectDevice. */
    const val NOTHING = 0
    const val BLE = 1

    /** Tags of the voice-language and hearing dialogs. */
    const val LANGUA_SPI = "LANGUA_SPI"
    const val LANGUA_SEL = "LANGUA_SEL"
    const val HEARING = "HEARING"
}
