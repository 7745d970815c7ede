/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.ralvero.bluedio.unionapp.internet

interface AllApi {

}
