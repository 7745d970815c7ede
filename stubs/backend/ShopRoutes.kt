// Part of the backend stand-in (see Backend.kt): the shop: products, cart, addresses, orders.
// Products and their SKUs (unit prices, stock) come from data.json "shop"; carts, addresses and
// orders live in memory per user. Orders stay unpaid: only a test's own markPaid call pays one.
package backend

import com.google.gson.JsonObject
import java.util.concurrent.atomic.AtomicLong

class ShopRoutes(private val b: Backend) {
    private val products = b.data.getAsJsonObject("shop").getAsJsonArray("products").map { it.asJsonObject }
    private val ids = AtomicLong(5000)
    private val carts = HashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val addrs = HashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val orders = ArrayList<MutableMap<String, Any?>>()

    init { instance = this }

    companion object {
        /** The shop of this sandbox's server, for a test's own calls. */
        lateinit var instance: ShopRoutes
    }

    /** A test's own call: marks the order paid; false when there is no such order. */
    fun markPaid(orderno: String): Boolean = synchronized(orders) {
        val o = orders.firstOrNull { it["id"] == orderno } ?: return false
        o["state"] = "paid"; o["payno"] = "PAY-$orderno"; true
    }

    private fun fail(status: String) = mapOf("result" to false, "status" to status, "message" to status)

    /** The SKU with its product's name and location, as the cart and order rows read it. */
    private fun sku(id: String?): Map<String, Any?>? {
        for (p in products) for (s in p.getAsJsonArray("skus")) {
            if (s.asJsonObject["id"].asString != id) continue
            @Suppress("UNCHECKED_CAST")
            val m = b.gson.fromJson(s, Map::class.java) as MutableMap<String, Any?>
            m["productname"] = p["productname"].asString; m["location"] = p["location"].asString; m["productid"] = p["id"].asString
            return m
        }
        return null
    }

    /** Unit price: the list price, or the discount price when the SKU is discounted. */
    private fun unit(s: Map<String, Any?>) =
        ((if ((s["discount"] as Number).toDouble() == 1.0) s["price"] else s["discountprice"]) as Number).toDouble()

    private fun cents(v: Double) = Math.round(v * 100) / 100.0

    private fun cartOf(u: Accounts.User) = carts.getOrPut(u.id) { ArrayList() }

    private fun cartView(u: Accounts.User) = cartOf(u).map { c -> LinkedHashMap(c).apply { put("sku", sku(c["skuid"] as String)) } }

    private fun orderList(req: Req, state: String) = mapOf("result" to true, "items" to orders(b.user(req), state))

    /** A cart line (api/user/shopcar/add); the same SKU with the same text adds to its line, up to the stock. */
    fun addToCart(u: Accounts.User, skuid: String, count: Int, desc: String): Map<String, Any?> = synchronized(carts) {
        val s = sku(skuid)
        val line = cartOf(u).firstOrNull { it["skuid"] == skuid && it["customizedesc"] == desc }
        val total = count + ((line?.get("count") as Int?) ?: 0)
        when {
            s == null -> fail("no such sku")
            count < 1 -> fail("bad count")
            total > (s["stock"] as Number).toInt() -> fail("not enough stock")
            line != null -> { line["count"] = total; mapOf("result" to true, "item" to line["id"]) }
            else -> {
                val id = ids.incrementAndGet().toString()
                cartOf(u) += linkedMapOf("id" to id, "skuid" to skuid, "count" to count,
                    "customized" to (if (desc.isEmpty()) 0 else 1), "customizedesc" to desc)
                mapOf("result" to true, "item" to id)
            }
        }
    }

    /** The user's cart lines as the app reads them, for a test's checks. */
    fun cart(u: Accounts.User) = synchronized(carts) { cartView(u) }

    /** The user's orders in [state] ("unpaid" or "paid"). */
    fun orders(u: Accounts.User, state: String) = synchronized(orders) { orders.filter { it["userid"] == u.id && it["state"] == state } }

    /** The user's addresses. */
    fun addresses(u: Accounts.User) = synchronized(addrs) { addrs[u.id]?.toList() ?: emptyList() }

    fun register() {
        b.route("api/info/product/item") { req ->
            val p = products.firstOrNull { it["id"].asString == req["id"] }
            if (p == null) fail("no such product") else mapOf("result" to true, "item" to p)
        }

        b.route("api/user/shopcar/add") { req ->
            addToCart(b.user(req), req["skuid"].orEmpty(), req["count"]?.toIntOrNull() ?: 0, req["customizedesc"].orEmpty())
        }
        // total: the sum of unit price × count from the stored SKUs.
        b.route("api/user/shopcar/list") { req ->
            val items = cart(b.user(req))
            val total = items.sumOf { unit(it["sku"] as Map<String, Any?>) * (it["count"] as Int) }
            mapOf("result" to true, "items" to items, "total" to cents(total), "status" to "")
        }
        b.route("api/user/shopcar/item/delete") { req ->
            val u = b.user(req)
            if (synchronized(carts) { cartOf(u).removeIf { it["id"] == req["id"] } }) mapOf("result" to true)
            else fail("no such item")
        }

        b.route("api/user/cnaddress/list") { req ->
            mapOf("result" to true, "items" to addresses(b.user(req)))
        }
        val fields = listOf("contact", "phone", "address", "area_street")
        b.route("api/user/cnaddress/add", "api/user/cnaddress/update") { req ->
            val u = b.user(req)
            synchronized(addrs) {
                val list = addrs.getOrPut(u.id) { ArrayList() }
                val old = if (req.path.endsWith("update")) list.firstOrNull { it["id"] == req["id"] } else null
                when {
                    fields.any { req[it].isNullOrBlank() } -> fail("empty field")
                    req.path.endsWith("update") && old == null -> fail("no such address")
                    else -> {
                        val a = old ?: linkedMapOf<String, Any?>("id" to ids.incrementAndGet().toString(), "userid" to u.id,
                            "active" to 1, "createat" to System.currentTimeMillis()).also { list += it }
                        for (f in fields) a[f] = req[f]
                        mapOf("result" to true, "item" to a["id"])
                    }
                }
            }
        }
        b.route("api/user/address/delete") { req ->
            val u = b.user(req)
            if (synchronized(addrs) { addrs[u.id]?.removeIf { it["id"] == req["id"] } == true }) mapOf("result" to true)
            else fail("no such address")
        }

        // orders: JSON [{count, id: sku id, desc}]; the amount comes from the stored unit prices.
        // The order is created unpaid and its lines leave the cart; paying is the payment pages' part.
        b.route("api/user/order/confirm") { req ->
            val u = b.user(req)
            val lines = try { b.gson.fromJson(req["orders"], Array<JsonObject>::class.java) } catch (e: Exception) { null }
            val rows = lines?.map { Triple(sku(it["id"]?.asString), it["count"]?.asInt ?: 0, it["desc"]?.asString.orEmpty()) }
            when {
                rows.isNullOrEmpty() -> fail("no products")
                rows.any { it.first == null || it.second < 1 || it.second > (it.first!!["stock"] as Number).toInt() } -> fail("bad product or count")
                else -> {
                    val no = "INT-${ids.incrementAndGet()}"
                    val now = System.currentTimeMillis()
                    val ods = rows.map { (s, n, desc) ->
                        @Suppress("UNCHECKED_CAST")
                        val img = ((s!!["images"] as List<Map<String, Any?>>?)?.firstOrNull()?.get("path") ?: "")
                        mapOf("id" to ids.incrementAndGet().toString(), "userid" to u.id, "skuid" to s["id"], "skuname" to s["productname"],
                            "price" to unit(s), "description" to desc, "count" to n, "createat" to now, "image" to img)
                    }
                    val a = synchronized(addrs) { addrs[u.id]?.lastOrNull() } ?: emptyMap()
                    synchronized(orders) {
                        orders += linkedMapOf("id" to no, "amount" to cents(rows.sumOf { unit(it.first!!) * it.second }),
                            "contact" to a["contact"], "phone" to a["phone"], "address" to a["address"], "userid" to u.id,
                            "username" to u.username, "location" to req["location"], "createat" to now, "state" to "unpaid",
                            "description" to "", "expressdelivery" to "", "payno" to "", "orders" to ods)
                    }
                    synchronized(carts) { cartOf(u).removeIf { c -> rows.any { it.first!!["id"] == c["skuid"] } } }
                    mapOf("result" to true, "status" to "success", "orderno" to no)
                }
            }
        }
        b.route("api/user/order/unpaid") { req -> orderList(req, "unpaid") }
        b.route("api/user/order/paid") { req -> orderList(req, "paid") }
    }
}
