/*
 * Holds a country's two names, code and phone code, initially empty.
 */
package com.ralvero.bluedio.unionapp.bean

class RawCountry {
    var cnName = String()
    var enName = String()
    var code = String()
    var phoneCode = String()

}
