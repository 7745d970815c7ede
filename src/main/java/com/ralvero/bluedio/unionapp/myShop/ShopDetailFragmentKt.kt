/*
 * Holds the Bundle key used to pass the shop id into ShopDetailFragment.
 */
package com.ralvero.bluedio.unionapp.myShop

internal const val SHOP_ID = "shop_id"
