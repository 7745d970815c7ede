// Part of the backend stand-in (see Backend.kt): the forum: topic types and nav, topics, comments, search, videos, community.
package backend

class ForumRoutes(private val b: Backend) {
    fun register() {}
}
