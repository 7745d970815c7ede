// Part of the backend stand-in (see Backend.kt): Headset screen, burn-in, emoji, wallpapers, music uploads, voice services.
package backend

class PageRoutes(private val b: Backend) {
    fun register() {}
}
