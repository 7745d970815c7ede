// Part of the backend stand-in (see Backend.kt): Login area, forum, cloud, home and music, shop and wallet.
package backend

class SocialRoutes(private val b: Backend) {
    fun register() {}
}
