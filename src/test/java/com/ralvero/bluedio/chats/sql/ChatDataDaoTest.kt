package com.ralvero.bluedio.chats.sql

import android.app.Application
import androidx.room.Room
import com.ralvero.bluedio.chats.main.ChatMsg
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat store as the socket handler fills it and the chat screens read it: rows go into the
 * group_chat_msg table of ChatDataBase_Impl, a message received twice is kept once, a one-to-one
 * conversation holds only that peer's private messages (oldest first), and unRead 1 counts as
 * unread until the conversation is marked read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatDataDaoTest {
    private lateinit var db: ChatDataBase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDataBase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun msg(id: String, time: Long, chatType: Int, groupid: String = "", unRead: Int = 1) = ChatMsg().apply {
        this.id = id
        this.time = time
        this.chatType = chatType
        this.groupid = groupid
        this.unRead = unRead
        usrid = "me"
        who = id
        msgType = "0"
        content = "m$time"
    }

    @Test
    fun storesReadsAndMarksRead() {
        val dao = db.chatDataDao()
        dao.insert(msg("42", 2000, 2))
        dao.insert(msg("42", 1000, 2))
        dao.insert(msg("42", 1000, 2))
        dao.insert(msg("42", 3000, 1, groupid = "g7"))
        dao.insert(msg("43", 4000, 2))

        val conversation = dao.getFridAll("me", "42")
        assertEquals(listOf(1000L, 2000L), conversation.map { it.time })
        assertEquals(listOf("m3000"), dao.getGroupAll("me", "g7").map { it.content })
        assertEquals(2, dao.countFridMsgUnRead("me", "42"))

        dao.updateFridRead("me", "42")
        assertEquals(0, dao.countFridMsgUnRead("me", "42"))
        assertEquals(1, dao.countFridMsgUnRead("me", "43"))
        assertEquals(listOf(4000L, 3000L, 2000L), dao.getFridUnRead("me").map { it.time })
    }
}
