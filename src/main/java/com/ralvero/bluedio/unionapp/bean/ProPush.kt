package com.ralvero.bluedio.unionapp.bean

class ProPush: BaseOj(){

    /**
     *"id": "ebc2f16627984605a423afd4b7dc55ef",
    "begindate": 1556667974,
    "enddate": 1556667975,
    "info": "safa",
    "productname": "splash",
    "location": "en"
     */
    var begindate : Long = 0
    var enddate = 0L
    /**
     * info, productname and location default to the sample values above, so they are non-empty
     * even when unset.
     */
    var info = "safa"
    var productname = "splash"
    var url = ""
    var location = "en"
}
