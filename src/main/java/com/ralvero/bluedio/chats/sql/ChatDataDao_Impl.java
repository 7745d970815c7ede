/*
 * Implements ChatDataDao on Room. Each write reuses a statement whose SQL is defined once in the
 * constructor, binds its arguments and runs in its own transaction. Each read binds a pooled
 * RoomSQLiteQuery, runs it on the calling thread and maps the rows to ChatMsg objects through
 * __readChatMsgs. A shared statement is acquired, bound, executed and then released in a finally
 * block, and a read's cursor and query are freed the same way, even when the SQL fails. A null
 * String argument is bound as SQL NULL; because a comparison with NULL is never true, a null
 * usrid, id or groupid makes the filter on that column match no row.
 */
package com.ralvero.bluedio.chats.sql;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvero.bluedio.chats.main.ChatMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the group_chat_msg table that ChatDataBase_Impl creates: one row per chat message
 * of the account usrid; id is the peer (the sender of a received message, the addressee of a sent
 * one), groupid the group of a chatType 1 message, and unRead 1 a message not yet read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDataDao_Impl implements ChatDataDao {
  // All statements and queries run on this database. Each method first asserts it is not inside a
  // suspending transaction, where a blocking call is not allowed.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and binds one ChatMsg per execution; insert and insertAll
  // both use it.
  private final EntityInsertionAdapter<ChatMsg> __insertionAdapterOfChatMsg;
  // Each SharedSQLiteStatement hands out one reusable compiled statement. While it is acquired, a
  // second acquire gets a new one, so concurrent callers do not share bindings.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMsg;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByTime;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByKey;
  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByGpTime;
  private final SharedSQLiteStatement __preparedStmtOfUpdateRead;
  private final SharedSQLiteStatement __preparedStmtOfUpdateGpRead;
  private final SharedSQLiteStatement __preparedStmtOfUpdateFridRead;

  // Only the SQL text is fixed here; each statement is compiled when it is first acquired.
  public ChatDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // A keyid of 0 becomes NULL and gets a fresh rowid. A row with the same time, who and
        // groupid as a stored one replaces it, so a message received twice is kept once.
        return "INSERT OR REPLACE INTO `group_chat_msg` (`keyid`,`id`,`text`,`imageUrl`,`type`,`chatType`,`content`,`time`,`who`,`msgType`,`unRead`,`usrid`,`name`,`groupid`,`group_owner`,`owner_id`,`ispublic`,`isjoin`,`fromalias`,`level`,`isPlay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // Parameters 1 to 21 follow the column list of the INSERT in order, so a column added or
        // moved must change both. Null strings bind as NULL; numbers always bind as values.
        stmt.bindLong(1, value.getKeyid());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getChatType());
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        stmt.bindLong(8, value.getTime());
        if (value.getWho() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWho());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMsgType());
        }
        stmt.bindLong(11, value.getUnRead());
        if (value.getUsrid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsrid());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        if (value.getGroupid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupid());
        }
        if (value.getGroup_owner() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroup_owner());
        }
        if (value.getOwner_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwner_id());
        }
        stmt.bindLong(17, value.getIspublic());
        stmt.bindLong(18, value.getIsjoin());
        if (value.getFromalias() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFromalias());
        }
        stmt.bindLong(20, value.getLevel());
        // isPlay is stored as 1 or 0, and __readChatMsgs reads any non-zero value back as true.
        final int _tmp21 = value.isPlay() ? 1 : 0;
        stmt.bindLong(21, _tmp21);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole history of one account.
        final String _query = "DELETE FROM group_chat_msg WHERE usrid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches a message by sender, time and group, the same three columns by which the insert
        // replaces a duplicate.
        final String _query = "DELETE FROM group_chat_msg WHERE who = ? AND time = ? AND groupid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsgByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both arguments are compared with id, so the message is found whichever side of the
        // conversation stored it; group rows are left alone.
        final String _query = "DELETE FROM group_chat_msg WHERE (id = ? OR id = ?) AND time = ? AND chatType != 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsgByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM group_chat_msg WHERE keyid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMsgByGpTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // type = 1 catches the own message whatever its id. time and groupid narrow the delete to
        // messages of that moment in that group.
        final String _query = "DELETE FROM group_chat_msg WHERE (id = ? OR type = 1) AND time = ? AND groupid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_chat_msg SET unRead = 0 WHERE usrid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGpRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the unread mark of one group's rows only; chatType is not checked, and groupid
        // alone picks the rows.
        final String _query = "UPDATE group_chat_msg SET unRead = 0 WHERE usrid = ? AND groupid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFridRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears one friend's conversation only; group rows with the same id keep their mark.
        final String _query = "UPDATE group_chat_msg SET unRead = 0 WHERE usrid = ? AND id = ? AND chatType != 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatMsg msg) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached; an exception skips it, and
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMsg.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ChatMsg... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so one failing row rolls back the whole batch; an
      // empty call commits nothing.
      __insertionAdapterOfChatMsg.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String usrid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the finally block after the
    // transaction ends, so a failing update still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    if (usrid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, usrid);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, but it is not passed on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteMsg(final String who, final long time, final String groupid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsg.acquire();
    if (who == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, who);
    }
    // time is compared for equality, so the stored value must be passed unchanged.
    _stmt.bindLong(2, time);
    if (groupid == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, groupid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMsg.release(_stmt);
    }
  }

  /**
   * A recalled one-to-one message: stored under the peer's id, which is from for a received message and toId for an own one.
   */
  @Override
  public void deleteMsgByTime(final String from, final String toId, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByTime.acquire();
    if (from == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, from);
    }
    if (toId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, toId);
    }
    // Example: from A, toId B and time 1700 delete every non-group row with id A or B stored at
    // 1700.
    _stmt.bindLong(3, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMsgByTime.release(_stmt);
    }
  }

  @Override
  public void deleteMsgByKey(final long keyid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByKey.acquire();
    // Deletes at most one row, since keyid is the row key.
    _stmt.bindLong(1, keyid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMsgByKey.release(_stmt);
    }
  }

  /**
   * A recalled group message: a received one is stored under the sender's id, an own one (type 1, sent) under the addressee.
   */
  @Override
  public void deleteMsgByGpTime(final String from, final long time, final String gpId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByGpTime.acquire();
    if (from == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, from);
    }
    // Example: from A, time 1700 and group G delete G's rows at 1700 stored under A, plus own sent
    // rows of G at that time.
    _stmt.bindLong(2, time);
    if (gpId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, gpId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMsgByGpTime.release(_stmt);
    }
  }

  /**
   * Marking read sets unRead to 0.
   */
  @Override
  public void updateRead(final String usrid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
    if (usrid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, usrid);
    }
    __db.beginTransaction();
    try {
      // Every row of the account is cleared, group and one-to-one alike.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRead.release(_stmt);
    }
  }

  @Override
  public void updateGpRead(final String usrid, final String groupid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGpRead.acquire();
    if (usrid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, usrid);
    }
    if (groupid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, groupid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGpRead.release(_stmt);
    }
  }

  @Override
  public void updateFridRead(final String usrid, final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFridRead.acquire();
    if (usrid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, usrid);
    }
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFridRead.release(_stmt);
    }
  }

  /**
   * All messages of the account, newest first.
   */
  @Override
  public List<ChatMsg> getMsgAll(final String usrid) {
    // Rows inserted with keyid 0 get the next free rowid, so newer rows sort first. A duplicate
    // replaced by INSERT OR REPLACE gets a new keyid and moves to the front.
    final String _sql = "SELECT * FROM group_chat_msg WHERE usrid = ? ORDER BY keyid DESC";
    // The second argument is the number of bind parameters; it is used to pick a pooled query
    // object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChatMsgs(_cursor);
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The one-to-one conversation with id, oldest first, so a screen that scrolls to the last row shows the newest.
   */
  @Override
  public List<ChatMsg> getFridAll(final String usrid, final String id) {
    // keyid breaks ties between messages with the same time, which keeps insertion order.
    final String _sql = "SELECT * FROM group_chat_msg WHERE usrid = ? AND id = ? AND chatType != 1 ORDER BY time ASC, keyid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChatMsgs(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The newest message of every conversation (group by groupid, one-to-one by peer id), newest conversation first. SQLite takes the bare columns from the row holding MAX(time).
   */
  @Override
  public List<ChatMsg> getFridUnRead(final String usrid) {
    // GROUP BY chatType = 1 comes first to keep a group and a friend with the same id value apart:
    // group 7 and friend 7 fall into groups (1, 7) and (0, 7). The extra lasttime column is
    // ignored by __readChatMsgs, which looks columns up by name.
    final String _sql = "SELECT *, MAX(time) AS lasttime FROM group_chat_msg WHERE usrid = ? GROUP BY chatType = 1, CASE WHEN chatType = 1 THEN groupid ELSE id END ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChatMsgs(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Number of one-to-one conversations holding unread messages.
   */
  @Override
  public int countMsgFridUnRead(final String usrid) {
    // The inner query yields one row per friend with unread messages: three unread from A and one
    // from B give 2.
    final String _sql = "SELECT count(*) FROM (SELECT id FROM group_chat_msg WHERE usrid = ? AND unRead = 1 AND chatType != 1 GROUP BY id)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 branch covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Number of groups holding unread messages.
   */
  @Override
  public int countMsgGpUnRead(final String usrid) {
    // Counts like the friend version but per groupid of group rows: unread messages in groups G
    // and H give 2, however many there are.
    final String _sql = "SELECT count(*) FROM (SELECT groupid FROM group_chat_msg WHERE usrid = ? AND unRead = 1 AND chatType = 1 GROUP BY groupid)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Number of unread messages of the account.
   */
  @Override
  public int countMsgUnRead(final String usrid) {
    // Counts messages, not conversations, across groups and friends.
    final String _sql = "SELECT count(*) FROM group_chat_msg WHERE usrid = ? AND unRead = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unread messages from one friend; unRead 1 marks a message not yet read, as ConnectManager stores it.
   */
  @Override
  public int countFridMsgUnRead(final String usrid, final String id) {
    // Group rows are left out, so a group sharing the id value is not counted.
    final String _sql = "SELECT count(*) FROM group_chat_msg WHERE usrid = ? AND unRead = 1 AND id = ? AND chatType != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    if (id == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The group's messages, oldest first.
   */
  @Override
  public List<ChatMsg> getGroupAll(final String usrid, final String groupid) {
    // Takes only chatType 1 rows, ordered like getFridAll.
    final String _sql = "SELECT * FROM group_chat_msg WHERE usrid = ? AND groupid = ? AND chatType = 1 ORDER BY time ASC, keyid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    if (groupid == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, groupid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChatMsgs(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same query as getMsgAll: all of the account's rows, highest keyid first.
  @Override
  public List<ChatMsg> getServAll(final String usrid) {
    final String _sql = "SELECT * FROM group_chat_msg WHERE usrid = ? ORDER BY keyid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (usrid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readChatMsgs(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks each column up by name once and throws if one is missing, so every query mapped here
  // must return all 21 columns; extra columns are ignored.
  private static List<ChatMsg> __readChatMsgs(final Cursor _cursor) {
    final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
    final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
    final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
    final int _cursorIndexOfUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "unRead");
    final int _cursorIndexOfUsrid = CursorUtil.getColumnIndexOrThrow(_cursor, "usrid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
    final int _cursorIndexOfGroup_owner = CursorUtil.getColumnIndexOrThrow(_cursor, "group_owner");
    final int _cursorIndexOfOwner_id = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
    final int _cursorIndexOfIspublic = CursorUtil.getColumnIndexOrThrow(_cursor, "ispublic");
    final int _cursorIndexOfIsjoin = CursorUtil.getColumnIndexOrThrow(_cursor, "isjoin");
    final int _cursorIndexOfFromalias = CursorUtil.getColumnIndexOrThrow(_cursor, "fromalias");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
    final int _cursorIndexOfIsPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlay");
    // getCount sizes the list, and moveToNext starts from before the first row of a new cursor.
    final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final ChatMsg _item = new ChatMsg();
      // getLong and getInt give 0 for a NULL column, while getString returns null.
      _item.setKeyid(_cursor.getLong(_cursorIndexOfKeyid));
      _item.setId(_cursor.getString(_cursorIndexOfId));
      _item.setText(_cursor.getString(_cursorIndexOfText));
      _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
      _item.setType(_cursor.getInt(_cursorIndexOfType));
      _item.setChatType(_cursor.getInt(_cursorIndexOfChatType));
      _item.setContent(_cursor.getString(_cursorIndexOfContent));
      _item.setTime(_cursor.getLong(_cursorIndexOfTime));
      _item.setWho(_cursor.getString(_cursorIndexOfWho));
      _item.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
      _item.setUnRead(_cursor.getInt(_cursorIndexOfUnRead));
      _item.setUsrid(_cursor.getString(_cursorIndexOfUsrid));
      _item.setName(_cursor.getString(_cursorIndexOfName));
      _item.setGroupid(_cursor.getString(_cursorIndexOfGroupid));
      _item.setGroup_owner(_cursor.getString(_cursorIndexOfGroup_owner));
      _item.setOwner_id(_cursor.getString(_cursorIndexOfOwner_id));
      _item.setIspublic(_cursor.getInt(_cursorIndexOfIspublic));
      _item.setIsjoin(_cursor.getInt(_cursorIndexOfIsjoin));
      _item.setFromalias(_cursor.getString(_cursorIndexOfFromalias));
      _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
      // Any non-zero stored value reads as true.
      _item.setPlay(_cursor.getInt(_cursorIndexOfIsPlay) != 0);
      _result.add(_item);
    }
    return _result;
  }
}
