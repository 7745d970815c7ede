// Part of the backend stand-in (see Backend.kt): the cloud and the chat collection: folders, files, traffic and storage.
package backend

class CloudRoutes(private val b: Backend) {
    fun register() {}
}
