/*
 * Adds location, forum name and ordering number, with defaults, to BaseOj.
 */
package com.ralvero.bluedio.unionapp.bean

class ForumHeadBean : BaseOj() {
    var location = "en"
    var forumname = "FAQ"
    var ordernum = 2
}
