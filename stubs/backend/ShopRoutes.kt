// Part of the backend stand-in (see Backend.kt): the shop: products, cart, addresses, orders.
package backend

class ShopRoutes(private val b: Backend) {
    fun register() {}
}
