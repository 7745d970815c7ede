/*
 * Stores and reads exercise records in the usr_sport table of a Room database, implementing
 * SportDataDao. Writes go through one insertion adapter built in the constructor, which binds the
 * 23 columns of a UsrSport in a fixed order inside a transaction. Every read takes the same path:
 * acquire a pooled RoomSQLiteQuery, bind the user id and any day key or time value, run it through
 * DBUtil.query, copy the rows into UsrSport or UsrSport3 objects or a single number, then close
 * the cursor and release the statement in a finally block. The aggregating reads sum duration,
 * kcals, distance and steps over a user's rows, per ymd value or inside a whichday window.
 */
package com.ralvero.bluedio.chats.sql;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralvero.bluedio.chats.bean.UsrSport;
import com.ralvero.bluedio.chats.bean.UsrSport3;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only two final fields, both set once in the constructor; each method builds its own
 * statement and cursor, so no query state is kept between calls.
 */
public final class SportDataDao_Impl implements SportDataDao {
  /**
   * Every transaction and query in this class runs against this database, so it must be the one
   * that holds the usr_sport table.
   */
  private final RoomDatabase __db;

  /**
   * Keeps the INSERT text and the column binding for UsrSport; insertSport is its only caller
   * here, and it runs inside a transaction there.
   */
  private final EntityInsertionAdapter<UsrSport> __insertionAdapterOfUsrSport;

  /**
   * Only builds the adapter object; no SQL runs until insertSport first uses the adapter.
   */
  public SportDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsrSport = new EntityInsertionAdapter<UsrSport>(__db) {
      @Override
      public String createQuery() {
        // The 23 placeholders follow the column list exactly, so placeholder n is bound from the
        // nth column named here; nullif turns a keyid of 0 into NULL, and OR REPLACE makes a row
        // that clashes on a unique key replace the stored one instead of failing.
        return "INSERT OR REPLACE INTO `usr_sport` (`keyid`,`id`,`userid`,`uuid`,`whichday`,`steps`,`kcals`,`distance`,`duration`,`createat`,`iso`,`usrname`,`year`,`month`,`ym`,`ymd`,`type`,`date`,`cmd`,`username`,`num`,`score`,`title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UsrSport value) {
        // keyid is bound with no null check; a value of 0 reaches the table as NULL through the
        // nullif in the statement above, while any other value is stored as given.
        stmt.bindLong(1, value.getKeyid());
        // Each nullable field follows this pattern: a null value is bound as SQL NULL, and only a
        // non-null value is unboxed, so a missing value never throws during binding.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuid());
        }
        // whichday is stored as an integer; the reads below order by it, take its maximum and
        // filter on windows of it, so rows bound here with NULL drop out of those windows.
        if (value.getWhichday() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getWhichday());
        }
        if (value.getSteps() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSteps());
        }
        // kcals, distance and duration are bound as REAL through bindDouble, which is why the
        // reads below sum them into doubles.
        if (value.getKcals() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getKcals());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getDistance());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getDuration());
        }
        if (value.getCreateat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCreateat());
        }
        if (value.getIso() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIso());
        }
        if (value.getUsrname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUsrname());
        }
        if (value.getYear() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getYear());
        }
        if (value.getMonth() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMonth());
        }
        if (value.getYm() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getYm());
        }
        if (value.getYmd() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getYmd());
        }
        // type is bound with no null check, as are cmd, num and score further down; the reads
        // below also read these four as primitives.
        stmt.bindLong(17, value.getType());
        if (value.getDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDate());
        }
        stmt.bindLong(19, value.getCmd());
        if (value.getUsername() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUsername());
        }
        stmt.bindLong(21, value.getNum());
        // score takes placeholder 22 as a double; only title follows it.
        stmt.bindDouble(22, value.getScore());
        // title fills the last placeholder, 23; adding a column means extending the column list,
        // the VALUES placeholders and this binding at the same position, and the cursor mapping in
        // every SELECT * read below.
        if (value.getTitle() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTitle());
        }
      }
    };
  }

  @Override
  public void insertSport(final UsrSport usrSport) {
    // Room throws here if this blocking call is made from inside a suspending transaction, so the
    // check comes before any work starts.
    __db.assertNotSuspendingTransaction();
    // Begin, insert, mark successful, then end: if the insert throws before
    // setTransactionSuccessful, endTransaction rolls the row back rather than committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUsrSport.insert(usrSport);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths, so the transaction is always closed and commits only when it was
      // marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public List<UsrSport> getSportAll(String usrid) {
    // Returns every row of one user with no ORDER BY, so the list comes in whatever order SQLite
    // yields the rows.
    final String _sql = "SELECT * FROM usr_sport WHERE  userid=?";
    // Takes a pooled statement sized for one argument; it has to be released in the finally block
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null usrid is bound as NULL, and userid=NULL is never true in SQL, so a null id gives an
    // empty list rather than an error.
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag means the rows are not copied into memory first; the cursor reads them
    // directly, and the null argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved by name once, before the loop; a column missing from the
      // result throws here instead of returning a partly filled object.
      final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateat = CursorUtil.getColumnIndexOrThrow(_cursor, "createat");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfUsrname = CursorUtil.getColumnIndexOrThrow(_cursor, "usrname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYm = CursorUtil.getColumnIndexOrThrow(_cursor, "ym");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The capacity comes from the row count, so an empty result yields an empty list and never
      // null.
      final List<UsrSport> _result = new ArrayList<UsrSport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsrSport _item;
        _item = new UsrSport();
        final long _tmpKeyid;
        // keyid is read with getLong and no isNull check, unlike the boxed number columns below.
        _tmpKeyid = _cursor.getLong(_cursorIndexOfKeyid);
        _item.setKeyid(_tmpKeyid);
        final String _tmpId;
        // String columns go straight from the cursor to the setters with no isNull check.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final Long _tmpWhichday;
        // The isNull check keeps a NULL whichday as null; without it getLong would turn a missing
        // value into a number.
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _item.setWhichday(_tmpWhichday);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          // steps is read as an int into an Integer, so a stored value above the int range would
          // not fit.
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.setSteps(_tmpSteps);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          // kcals, distance and duration all follow this isNull then getDouble pattern, matching
          // the REAL binding used on insert.
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _item.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Long _tmpCreateat;
        if (_cursor.isNull(_cursorIndexOfCreateat)) {
          _tmpCreateat = null;
        } else {
          _tmpCreateat = _cursor.getLong(_cursorIndexOfCreateat);
        }
        _item.setCreateat(_tmpCreateat);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final String _tmpUsrname;
        _tmpUsrname = _cursor.getString(_cursorIndexOfUsrname);
        _item.setUsrname(_tmpUsrname);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpYm;
        _tmpYm = _cursor.getString(_cursorIndexOfYm);
        _item.setYm(_tmpYm);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _item.setYmd(_tmpYmd);
        final int _tmpType;
        // type, cmd, num and score are read as primitives with no isNull check, the same way they
        // are bound without one on insert.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpCmd;
        _tmpCmd = _cursor.getInt(_cursorIndexOfCmd);
        _item.setCmd(_tmpCmd);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsrSport> getSportAllByYm(String usrid, String ym) {
    // GROUP BY ymd with SELECT * gives one row per distinct ymd; the other columns of each row
    // come from one row of that group as SQLite picks it, not from a sum. Three rows for one day
    // and two for another give two items, newest whichday first.
    final String _sql = "SELECT * FROM usr_sport WHERE  userid=? AND ym=? GROUP BY ymd ORDER BY whichday desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    // The second placeholder takes ym; a null ym matches no rows, the same way a null usrid does.
    _argIndex = 2;
    if (ym == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ym);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateat = CursorUtil.getColumnIndexOrThrow(_cursor, "createat");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfUsrname = CursorUtil.getColumnIndexOrThrow(_cursor, "usrname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYm = CursorUtil.getColumnIndexOrThrow(_cursor, "ym");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<UsrSport> _result = new ArrayList<UsrSport>(_cursor.getCount());
      // Each grouped row is mapped column for column the same way as in getSportAll, so a column
      // added to the table needs the same change in both loops.
      while (_cursor.moveToNext()) {
        final UsrSport _item;
        _item = new UsrSport();
        final long _tmpKeyid;
        _tmpKeyid = _cursor.getLong(_cursorIndexOfKeyid);
        _item.setKeyid(_tmpKeyid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _item.setWhichday(_tmpWhichday);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.setSteps(_tmpSteps);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _item.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Long _tmpCreateat;
        if (_cursor.isNull(_cursorIndexOfCreateat)) {
          _tmpCreateat = null;
        } else {
          _tmpCreateat = _cursor.getLong(_cursorIndexOfCreateat);
        }
        _item.setCreateat(_tmpCreateat);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final String _tmpUsrname;
        _tmpUsrname = _cursor.getString(_cursorIndexOfUsrname);
        _item.setUsrname(_tmpUsrname);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpYm;
        _tmpYm = _cursor.getString(_cursorIndexOfYm);
        _item.setYm(_tmpYm);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _item.setYmd(_tmpYmd);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpCmd;
        _tmpCmd = _cursor.getInt(_cursorIndexOfCmd);
        _item.setCmd(_tmpCmd);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsrSport3> getSportAllByYmSp3(String usrid, String ym) {
    // Sums the four measures per ymd inside one ym for one user. Two rows of one day with steps
    // 1,000 and 2,500 become one UsrSport3 with steps 3,500; whichday is taken from one row of
    // that day and sets the newest-first order.
    final String _sql = "SELECT  SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps,ymd,whichday FROM usr_sport WHERE  userid=? AND ym=? GROUP BY ymd ORDER BY whichday desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    if (ym == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ym);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the six aliased columns exist in this result, so these names must match the aliases
      // in the SELECT or the lookup throws.
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final List<UsrSport3> _result = new ArrayList<UsrSport3>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UsrSport3 _item;
        _item = new UsrSport3();
        final Double _tmpDuration;
        // SUM over a group whose values are all NULL returns NULL, which is kept as null here
        // instead of 0.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _item.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          // The steps total is read with getInt, so a day's sum above the int range would not fit
          // in the Integer.
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.setSteps(_tmpSteps);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        // ymd is the grouping key and is read with no isNull check.
        _item.setYmd(_tmpYmd);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _item.setWhichday(_tmpWhichday);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UsrSport> getSportAllByYmD(String usrid, String ymd) {
    // Returns every row of one exact ymd for one user, with no grouping, so a day with five
    // records gives five items, ordered by whichday from highest to lowest.
    final String _sql = "SELECT * FROM usr_sport WHERE  userid=? AND ymd=? ORDER BY whichday desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    if (ymd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ymd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateat = CursorUtil.getColumnIndexOrThrow(_cursor, "createat");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfUsrname = CursorUtil.getColumnIndexOrThrow(_cursor, "usrname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYm = CursorUtil.getColumnIndexOrThrow(_cursor, "ym");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<UsrSport> _result = new ArrayList<UsrSport>(_cursor.getCount());
      // The mapping is the same column-for-column copy used by the other SELECT * reads above.
      while (_cursor.moveToNext()) {
        final UsrSport _item;
        _item = new UsrSport();
        final long _tmpKeyid;
        _tmpKeyid = _cursor.getLong(_cursorIndexOfKeyid);
        _item.setKeyid(_tmpKeyid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _item.setWhichday(_tmpWhichday);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _item.setSteps(_tmpSteps);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _item.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _item.setDistance(_tmpDistance);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Long _tmpCreateat;
        if (_cursor.isNull(_cursorIndexOfCreateat)) {
          _tmpCreateat = null;
        } else {
          _tmpCreateat = _cursor.getLong(_cursorIndexOfCreateat);
        }
        _item.setCreateat(_tmpCreateat);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final String _tmpUsrname;
        _tmpUsrname = _cursor.getString(_cursorIndexOfUsrname);
        _item.setUsrname(_tmpUsrname);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpYm;
        _tmpYm = _cursor.getString(_cursorIndexOfYm);
        _item.setYm(_tmpYm);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _item.setYmd(_tmpYmd);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpCmd;
        _tmpCmd = _cursor.getInt(_cursorIndexOfCmd);
        _item.setCmd(_tmpCmd);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSportStepAll(String usrid) {
    // An aggregate with no GROUP BY always returns exactly one row, so moveToFirst succeeds even
    // for a user with no records; the SUM is then NULL, and what getInt gives for that depends on
    // the cursor.
    final String _sql = "SELECT SUM(steps) FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is used because the SUM column has no alias and is the only column in the
        // result.
        _result = _cursor.getInt(0);
      } else {
        // Reached only when the cursor has no row at all, which the single-row aggregate above
        // does not produce.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportDiatanceAll(String usrid) {
    // Same single-row SUM as the step total, but over distance and read as a double.
    final String _sql = "SELECT SUM(distance) FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportCaloriesAll(String usrid) {
    // Sums kcals over all of the user's rows; the cursor handling matches the distance total
    // above.
    final String _sql = "SELECT SUM(kcals) FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportDurationAll(String usrid) {
    // Sums duration over all of the user's rows; the cursor handling matches the other totals
    // above.
    final String _sql = "SELECT SUM(duration) FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsrSport3 getSportDatAll(String usrid) {
    // Adds the constant columns '' AS ymd and 1 AS whichday so the single summed row has every
    // column UsrSport3 reads. A user with no rows still gets one row, with NULL sums, so the
    // result has null measures instead of being null.
    final String _sql = "SELECT SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps, '' AS ymd, 1 AS whichday  FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final UsrSport3 _result;
      // The aggregate yields one row, so this branch builds the object whenever the query returns,
      // even for a user with no records.
      if(_cursor.moveToFirst()) {
        _result = new UsrSport3();
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _result.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _result.setSteps(_tmpSteps);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _result.setYmd(_tmpYmd);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _result.setWhichday(_tmpWhichday);
      } else {
        // Null is returned only if the cursor holds no row.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getSportMonth(String usrid) {
    // Returns each distinct ym of the user once, as strings; a group's whichday, taken from one of
    // its rows, sets the DESC order. Rows spread over two ym values give a list of two.
    final String _sql = "SELECT ym FROM usr_sport WHERE  userid=? GROUP BY ym ORDER BY whichday DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // ym is the only selected column, so it is read at index 0 with no name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsrSport getLastSportToday(String usrid) {
    // No date filter is applied: with MAX(whichday) as the only aggregate, SQLite takes the other
    // columns from the user's row that holds the largest whichday. With no rows for the user a
    // single all-NULL row still comes back, so a UsrSport is built with keyid read by getLong.
    final String _sql = "SELECT *,MAX(whichday) AS whichday FROM usr_sport WHERE  userid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKeyid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreateat = CursorUtil.getColumnIndexOrThrow(_cursor, "createat");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfUsrname = CursorUtil.getColumnIndexOrThrow(_cursor, "usrname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYm = CursorUtil.getColumnIndexOrThrow(_cursor, "ym");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // whichday is looked up a second time by the same name, because the result has both the
      // table column and the MAX alias called whichday.
      final int _cursorIndexOfWhichday_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final UsrSport _result;
      if(_cursor.moveToFirst()) {
        _result = new UsrSport();
        final long _tmpKeyid;
        _tmpKeyid = _cursor.getLong(_cursorIndexOfKeyid);
        _result.setKeyid(_tmpKeyid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _result.setWhichday(_tmpWhichday);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _result.setSteps(_tmpSteps);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _result.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Long _tmpCreateat;
        if (_cursor.isNull(_cursorIndexOfCreateat)) {
          _tmpCreateat = null;
        } else {
          _tmpCreateat = _cursor.getLong(_cursorIndexOfCreateat);
        }
        _result.setCreateat(_tmpCreateat);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _result.setIso(_tmpIso);
        final String _tmpUsrname;
        _tmpUsrname = _cursor.getString(_cursorIndexOfUsrname);
        _result.setUsrname(_tmpUsrname);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _result.setMonth(_tmpMonth);
        final String _tmpYm;
        _tmpYm = _cursor.getString(_cursorIndexOfYm);
        _result.setYm(_tmpYm);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _result.setYmd(_tmpYmd);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        final int _tmpCmd;
        _tmpCmd = _cursor.getInt(_cursorIndexOfCmd);
        _result.setCmd(_tmpCmd);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _result.setNum(_tmpNum);
        final double _tmpScore;
        _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        // setWhichday is called a second time here, so the value read through the second index is
        // the one the returned object keeps.
        final Long _tmpWhichday_1;
        if (_cursor.isNull(_cursorIndexOfWhichday_1)) {
          _tmpWhichday_1 = null;
        } else {
          _tmpWhichday_1 = _cursor.getLong(_cursorIndexOfWhichday_1);
        }
        _result.setWhichday(_tmpWhichday_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsrSport3 getMaxSteps(String usrid) {
    // Sums steps and kcals per ymd, sorts days by their step total and keeps the top one;
    // distance, duration and whichday are constants so the row fits UsrSport3. With daily totals
    // 4,000 and 7,500 the 7,500 day comes back, with that day's kcals total.
    final String _sql = "SELECT ymd,SUM(steps)  AS steps,SUM(kcals) AS kcals, 0.0 AS distance, 0.0 AS duration, 0 AS whichday FROM usr_sport WHERE  userid=? group by ymd  order by sum(steps) desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final UsrSport3 _result;
      if(_cursor.moveToFirst()) {
        _result = new UsrSport3();
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        // ymd names the winning day and is read with no isNull check.
        _result.setYmd(_tmpYmd);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _result.setSteps(_tmpSteps);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _result.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        // duration here is always the constant 0.0 from the SELECT, not a value from the table;
        // distance is the same.
        _result.setDuration(_tmpDuration);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _result.setWhichday(_tmpWhichday);
      } else {
        // With GROUP BY, a user with no rows yields no groups and so no row, which makes null the
        // result in that case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsrSport3 getMaxDuration(String usrid) {
    // Same shape as getMaxSteps but ranks days by their summed duration; steps is the constant
    // 0.0, read with getInt below, and distance and whichday are constants too. With daily
    // durations 30.0 and 45.5 the 45.5 day is returned along with its summed kcals.
    final String _sql = "SELECT SUM(duration)  AS duration,SUM(kcals) as kcals,ymd, 0.0 AS distance, 0.0 AS steps, 0 AS whichday FROM usr_sport WHERE  userid=? group by ymd  order by SUM(duration) desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final UsrSport3 _result;
      if(_cursor.moveToFirst()) {
        _result = new UsrSport3();
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _result.setKcals(_tmpKcals);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _result.setYmd(_tmpYmd);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          // The constant 0.0 in the steps column is read with getInt and stored as 0.
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _result.setSteps(_tmpSteps);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _result.setWhichday(_tmpWhichday);
      } else {
        // As in getMaxSteps, null comes back when the user has no rows and so no groups.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportDiatanceToday(String usrid, long tdm) {
    // Keeps rows where whichday minus tdm is below 86,400,000 (24*3600*1000). With tdm 1,000,000,
    // whichday 50,000,000 gives 49,000,000 and is summed, while whichday 90,000,000 gives
    // 89,000,000 and is left out; a NULL whichday makes the test NULL, so that row is skipped.
    final String _sql = "SELECT SUM(distance) FROM usr_sport WHERE  userid=? AND (whichday-?)<24*3600*1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    // tdm is a primitive long, so it is always bound as a value and never as NULL.
    _statement.bindLong(_argIndex, tdm);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        // The single aggregate row is read at index 0, as in the all-time totals above.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportCaloriesToday(String usrid, long tdm) {
    // Sums kcals with the same whichday minus tdm test as the distance method above, so the same
    // rows are included.
    final String _sql = "SELECT SUM(kcals) FROM usr_sport WHERE  userid=? AND (whichday-?)<24*3600*1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, tdm);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getSportDurationToday(String usrid, long tdm) {
    // Sums duration with the same whichday minus tdm test, so all three of these methods cover the
    // same set of rows for a given tdm.
    final String _sql = "SELECT SUM(duration) FROM usr_sport WHERE  userid=? AND (whichday-?)<24*3600*1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, tdm);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UsrSport3 getSportDatToday(String usrid, long time) {
    // Sums the four measures for rows whose whichday lies in the closed range from time to time
    // plus 86,400,000. With time 0, whichday 0 and 86,400,000 are both included and 86,400,001 is
    // not; ymd and whichday are constants, as in getSportDatAll.
    final String _sql = "SELECT SUM(duration) AS duration,SUM(kcals) AS kcals,SUM(distance) AS distance,SUM(steps) AS steps, '' AS ymd, 1 AS whichday  FROM usr_sport WHERE  userid=? AND whichday>=(?) AND whichday<=(?+24*3600*1000)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (usrid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, usrid);
    }
    _argIndex = 2;
    // Each ? in the SQL is its own placeholder, so the same time is bound twice, once for the
    // lower bound and once for the upper bound.
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfKcals = CursorUtil.getColumnIndexOrThrow(_cursor, "kcals");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
      final int _cursorIndexOfWhichday = CursorUtil.getColumnIndexOrThrow(_cursor, "whichday");
      final UsrSport3 _result;
      // The aggregate returns one row even when no row falls in the window, in which case all four
      // measures come back as null.
      if(_cursor.moveToFirst()) {
        _result = new UsrSport3();
        final Double _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Double _tmpKcals;
        if (_cursor.isNull(_cursorIndexOfKcals)) {
          _tmpKcals = null;
        } else {
          _tmpKcals = _cursor.getDouble(_cursorIndexOfKcals);
        }
        _result.setKcals(_tmpKcals);
        final Double _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        }
        _result.setDistance(_tmpDistance);
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        _result.setSteps(_tmpSteps);
        final String _tmpYmd;
        _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
        _result.setYmd(_tmpYmd);
        final Long _tmpWhichday;
        if (_cursor.isNull(_cursorIndexOfWhichday)) {
          _tmpWhichday = null;
        } else {
          _tmpWhichday = _cursor.getLong(_cursorIndexOfWhichday);
        }
        _result.setWhichday(_tmpWhichday);
      } else {
        // Null is returned only if the cursor holds no row at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
