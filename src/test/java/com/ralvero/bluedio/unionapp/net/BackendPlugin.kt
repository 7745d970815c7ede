package com.ralvero.bluedio.unionapp.net

import backend.Backend
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** Starts the backend stand-in before the app's Application exists and points the app's hosts at it. */
class BackendPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val backend = Backend.shared()
        System.setProperty(BackendRedirect.PORT_PROPERTY, backend.httpPort.toString())
        System.setProperty(ShadowWebSocketFactory.PORT_PROPERTY, backend.wsPort.toString())
        BackendRedirect.install()
        PhoneHost.install()
    }
}
