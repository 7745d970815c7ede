/*
 * Reads and writes EQ preset rows in the sound_eq table of the database passed to the constructor.
 * The constructor prepares reusable statement holders for insert, update by keyid and delete by
 * keyid. Each write method runs its statement in its own transaction and commits only if no
 * exception escapes. getEqData fills a pooled query, maps each cursor row into a new EqData by
 * column name, and releases the cursor and the query afterwards.
 */
package com.ralvero.bluedio.chats.sql;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SoundEqDao_Impl implements SoundEqDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<EqData> __insertionAdapterOfEqData;

  private final EntityDeletionOrUpdateAdapter<EqData> __updateAdapterOfEqData;

  private final SharedSQLiteStatement __preparedStmtOfDelEqData;

  public SoundEqDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfEqData = new EntityInsertionAdapter<EqData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a keyid of 0 into NULL so AUTOINCREMENT assigns a fresh key; any
        // other keyid is used as given, and OR REPLACE then overwrites the row with that key.
        // Example: keyid 0 on an empty table yields row 1, and a later insert with keyid 1
        // replaces that row.
        return "INSERT OR REPLACE INTO `sound_eq` (`keyid`,`enhanceGain`,`soundSampleBean`,`bassStrength`,`reverePreset`,`visualizerStrength`,`userid`,`title`,`createtime`,`leftVol`,`rightVol`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EqData value) {
        stmt.bindLong(1, value.getKeyid());
        stmt.bindLong(2, value.getEnhanceGain());
        // A null string is bound as SQL NULL, but sound_eq declares this column NOT NULL with no
        // default, so SQLite aborts the insert and the transaction rolls back.
        if (value.getSoundSampleBean() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSoundSampleBean());
        }
        stmt.bindLong(4, value.getBassStrength());
        stmt.bindLong(5, value.getReverePreset());
        stmt.bindLong(6, value.getVisualizerStrength());
        if (value.getUserid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        stmt.bindLong(9, value.getCreatetime());
        stmt.bindDouble(10, value.getLeftVol());
        stmt.bindDouble(11, value.getRightVol());
      }
    };
    this.__updateAdapterOfEqData = new EntityDeletionOrUpdateAdapter<EqData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo only this statement and raise an error. Rows
        // are matched on keyid, so an EqData whose keyid is absent from the table changes nothing.
        return "UPDATE OR ABORT `sound_eq` SET `keyid` = ?,`enhanceGain` = ?,`soundSampleBean` = ?,`bassStrength` = ?,`reverePreset` = ?,`visualizerStrength` = ?,`userid` = ?,`title` = ?,`createtime` = ?,`leftVol` = ?,`rightVol` = ? WHERE `keyid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EqData value) {
        stmt.bindLong(1, value.getKeyid());
        stmt.bindLong(2, value.getEnhanceGain());
        if (value.getSoundSampleBean() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSoundSampleBean());
        }
        stmt.bindLong(4, value.getBassStrength());
        stmt.bindLong(5, value.getReverePreset());
        stmt.bindLong(6, value.getVisualizerStrength());
        if (value.getUserid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        stmt.bindLong(9, value.getCreatetime());
        stmt.bindDouble(10, value.getLeftVol());
        stmt.bindDouble(11, value.getRightVol());
        // keyid is bound twice, as the SET value and as the WHERE parameter, so an update never
        // moves a row to another key.
        stmt.bindLong(12, value.getKeyid());
      }
    };
    this.__preparedStmtOfDelEqData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from sound_eq where keyid=?";
        return _query;
      }
    };
  }

  // Returns the rowid from insertAndReturnId, which for this INTEGER PRIMARY KEY table is the
  // keyid, whether newly assigned or the one that was replaced.
  @Override
  public long insertEqData(final EqData msg) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEqData.insertAndReturnId(msg);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateEqData(final EqData msg) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when the keyid exists and 0 when it does not.
      _total += __updateAdapterOfEqData.handle(msg);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delEqData(final long keyid) {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the next delete can reuse it. The result is at most 1 because keyid is the primary
    // key.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelEqData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, keyid);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDelEqData.release(_stmt);
    }
  }

  @Override
  public List<EqData> getEqData(final String usrid) {
    // There is no ORDER BY, so the row order is whatever SQLite yields. A null usrid is bound as
    // NULL, and userid=NULL is never true, so that call returns an empty list.
    final String _sql = "SELECT * FROM sound_eq WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indices are looked up by name once before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
      final int _cursorIndexOfEnhanceGain = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanceGain");
      final int _cursorIndexOfSoundSampleBean = CursorUtil.getColumnIndexOrThrow(_cursor, "soundSampleBean");
      final int _cursorIndexOfBassStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "bassStrength");
      final int _cursorIndexOfReverePreset = CursorUtil.getColumnIndexOrThrow(_cursor, "reverePreset");
      final int _cursorIndexOfVisualizerStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "visualizerStrength");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCreatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "createtime");
      final int _cursorIndexOfLeftVol = CursorUtil.getColumnIndexOrThrow(_cursor, "leftVol");
      final int _cursorIndexOfRightVol = CursorUtil.getColumnIndexOrThrow(_cursor, "rightVol");
      // The list is pre-sized from getCount, and an empty result gives an empty list rather than
      // null.
      final List<EqData> _result = new ArrayList<EqData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EqData _item;
        _item = new EqData();
        final long _tmpKeyid;
        _tmpKeyid = _cursor.getLong(_cursorIndexOfKeyid);
        _item.setKeyid(_tmpKeyid);
        final int _tmpEnhanceGain;
        _tmpEnhanceGain = _cursor.getInt(_cursorIndexOfEnhanceGain);
        _item.setEnhanceGain(_tmpEnhanceGain);
        final String _tmpSoundSampleBean;
        _tmpSoundSampleBean = _cursor.getString(_cursorIndexOfSoundSampleBean);
        _item.setSoundSampleBean(_tmpSoundSampleBean);
        final short _tmpBassStrength;
        // These INTEGER columns are read with getShort, so only values within the short range come
        // back unchanged; the REAL volumes below are likewise narrowed to float.
        _tmpBassStrength = _cursor.getShort(_cursorIndexOfBassStrength);
        _item.setBassStrength(_tmpBassStrength);
        final short _tmpReverePreset;
        _tmpReverePreset = _cursor.getShort(_cursorIndexOfReverePreset);
        _item.setReverePreset(_tmpReverePreset);
        final short _tmpVisualizerStrength;
        _tmpVisualizerStrength = _cursor.getShort(_cursorIndexOfVisualizerStrength);
        _item.setVisualizerStrength(_tmpVisualizerStrength);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final long _tmpCreatetime;
        _tmpCreatetime = _cursor.getLong(_cursorIndexOfCreatetime);
        _item.setCreatetime(_tmpCreatetime);
        final float _tmpLeftVol;
        _tmpLeftVol = _cursor.getFloat(_cursorIndexOfLeftVol);
        _item.setLeftVol(_tmpLeftVol);
        final float _tmpRightVol;
        _tmpRightVol = _cursor.getFloat(_cursorIndexOfRightVol);
        _item.setRightVol(_tmpRightVol);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are given back in finally, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
