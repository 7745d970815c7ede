// Part of the backend stand-in (see Backend.kt): Sport: body data, sessions, ranking, history.
package backend

class SportRoutes(private val b: Backend) {
    fun register() {}
}
