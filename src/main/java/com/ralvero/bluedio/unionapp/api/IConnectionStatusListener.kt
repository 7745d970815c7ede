/*
 * Listener receiving one three-state connection status: disconnected, pending or connected.
 */
package com.ralvero.bluedio.unionapp.api

interface IConnectionStatusListener {
    fun onConnectStatus(connectionStatus: ConnectionStatus)

    enum class ConnectionStatus {
        DISCONNECTED,
        PENDING,
        CONNECTED
    }
}
