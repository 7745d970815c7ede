/*
 * Sets up the SQLite schema for three tables (group chat messages, sport records and sound EQ
 * presets) and connects it to Room's database lifecycle. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops and validates those tables. It also passes an identity hash that is
 * stored in room_master_table and checked on each open, so a mismatched file is rejected before
 * any DAO runs. onOpen records the open database and starts the invalidation tracker, whose table
 * list comes from createInvalidationTracker. The three DAO getters each build one implementation
 * lazily, and all of them share this database instance and its transactions.
 */
package com.ralvero.bluedio.chats.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDataBase_Impl extends ChatDataBase {
  // The DAO fields are volatile so that the unlocked read in each getter sees a fully constructed
  // instance published by another thread; null means the DAO has not been created yet.
  private volatile ChatDataDao chatDataDao;

  private volatile SportDataDao sportDataDao;

  private volatile SoundEqDao soundEqDao;

  // The helper is built by the factory held in the configuration, so the SQLite implementation
  // underneath is chosen by whoever configured the database; this method supplies only the
  // callback and the file name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 14 is what RoomOpenHelper compares with the file's stored version to choose between
    // creating, migrating or falling back to dropAllTables plus createAllTables. The two strings
    // after the delegate are the identity hash that createAllTables writes and a second hash that
    // is also accepted when room_master_table is checked.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already has the table. AUTOINCREMENT
        // keeps keyids from being reused after deletes, and imageUrl is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_chat_msg` (`keyid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `text` TEXT NOT NULL, `imageUrl` TEXT, `type` INTEGER NOT NULL, `chatType` INTEGER NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL, `who` TEXT NOT NULL, `msgType` TEXT NOT NULL, `unRead` INTEGER NOT NULL, `usrid` TEXT NOT NULL, `name` TEXT NOT NULL, `groupid` TEXT NOT NULL, `group_owner` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `ispublic` INTEGER NOT NULL, `isjoin` INTEGER NOT NULL, `fromalias` TEXT NOT NULL, `level` INTEGER NOT NULL, `isPlay` INTEGER NOT NULL)");
        // Uniqueness is on the (time, who, groupid) triple. A second message with the same three
        // values conflicts, and the inserting statement's own conflict clause decides the outcome.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_chat_msg_time_who_groupid` ON `group_chat_msg` (`time`, `who`, `groupid`)");
        // In contrast to the chat table, only keyid, type, cmd, num and score are NOT NULL here,
        // and the table has no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usr_sport` (`keyid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `userid` TEXT, `uuid` TEXT, `whichday` INTEGER, `steps` INTEGER, `kcals` REAL, `distance` REAL, `duration` REAL, `createat` INTEGER, `iso` TEXT, `usrname` TEXT, `year` TEXT, `month` TEXT, `ym` TEXT, `ymd` TEXT, `type` INTEGER NOT NULL, `date` TEXT, `cmd` INTEGER NOT NULL, `username` TEXT, `num` INTEGER NOT NULL, `score` REAL NOT NULL, `title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sound_eq` (`keyid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `enhanceGain` INTEGER NOT NULL, `soundSampleBean` TEXT NOT NULL, `bassStrength` INTEGER NOT NULL, `reverePreset` INTEGER NOT NULL, `visualizerStrength` INTEGER NOT NULL, `userid` TEXT NOT NULL, `title` TEXT NOT NULL, `createtime` INTEGER NOT NULL, `leftVol` REAL NOT NULL, `rightVol` REAL NOT NULL)");
        // room_master_table keeps a single row, id 42, that holds the identity hash. INSERT OR
        // REPLACE keeps it at one row, and later opens compare that stored value with the hash
        // passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c06fe60c93bb7f79e55bb12550beb01f')");
      }

      // Used for destructive migration: all rows in the three entity tables are lost,
      // room_master_table is left in place, and each registered callback then gets
      // onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `group_chat_msg`");
        _db.execSQL("DROP TABLE IF EXISTS `usr_sport`");
        _db.execSQL("DROP TABLE IF EXISTS `sound_eq`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only after createAllTables has built a fresh file, so callbacks can seed data; no
      // schema work happens here.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and change tracking is initialised before the callbacks run, so a
        // callback that queries or observes tables already has a working database and tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes the FTS sync triggers; none of the three
        // tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after a create or migrate. For each table it builds the expected TableInfo, reads
      // the live definition with TableInfo.read and returns a failure at the first mismatch, and
      // opening the database then fails. The message names the entity class and prints both
      // descriptions. Tables are checked in the order group_chat_msg, usr_sport, sound_eq, so a
      // later mismatch is only reported once the earlier tables pass.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGroupChatMsg = new HashMap<String, TableInfo.Column>(21);
        // The arguments are the name, declared type, not-null flag, primary-key position (1 for
        // keyid, 0 for every other column) and default value. imageUrl is the only entry in this
        // table with false.
        _columnsGroupChatMsg.put("keyid", new TableInfo.Column("keyid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("who", new TableInfo.Column("who", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("msgType", new TableInfo.Column("msgType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("unRead", new TableInfo.Column("unRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("usrid", new TableInfo.Column("usrid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("groupid", new TableInfo.Column("groupid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("group_owner", new TableInfo.Column("group_owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("ispublic", new TableInfo.Column("ispublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("isjoin", new TableInfo.Column("isjoin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("fromalias", new TableInfo.Column("fromalias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatMsg.put("isPlay", new TableInfo.Column("isPlay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupChatMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupChatMsg = new HashSet<TableInfo.Index>(1);
        // Indices count toward equality, so a file that lacks this unique index, or has it as
        // non-unique, fails validation even when every column matches.
        _indicesGroupChatMsg.add(new TableInfo.Index("index_group_chat_msg_time_who_groupid", true, Arrays.asList("time", "who", "groupid")));
        final TableInfo _infoGroupChatMsg = new TableInfo("group_chat_msg", _columnsGroupChatMsg, _foreignKeysGroupChatMsg, _indicesGroupChatMsg);
        final TableInfo _existingGroupChatMsg = TableInfo.read(_db, "group_chat_msg");
        // TableInfo equality covers the table name, columns, foreign keys and indices.
        if (! _infoGroupChatMsg.equals(_existingGroupChatMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "group_chat_msg(com.ralvero.bluedio.chats.main.ChatMsg).\n"
                  + " Expected:\n" + _infoGroupChatMsg + "\n"
                  + " Found:\n" + _existingGroupChatMsg);
        }
        // Only keyid, type, cmd, num and score carry true here, which mirrors the NOT NULL columns
        // in the usr_sport CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUsrSport = new HashMap<String, TableInfo.Column>(23);
        _columnsUsrSport.put("keyid", new TableInfo.Column("keyid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("userid", new TableInfo.Column("userid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("whichday", new TableInfo.Column("whichday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("kcals", new TableInfo.Column("kcals", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("createat", new TableInfo.Column("createat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("iso", new TableInfo.Column("iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("usrname", new TableInfo.Column("usrname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("month", new TableInfo.Column("month", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("ym", new TableInfo.Column("ym", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("ymd", new TableInfo.Column("ymd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("cmd", new TableInfo.Column("cmd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsrSport.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsrSport = new HashSet<TableInfo.ForeignKey>(0);
        // The sets are empty because usr_sport declares no foreign keys or indices; a file
        // carrying an extra index on this table would therefore not match.
        final HashSet<TableInfo.Index> _indicesUsrSport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsrSport = new TableInfo("usr_sport", _columnsUsrSport, _foreignKeysUsrSport, _indicesUsrSport);
        final TableInfo _existingUsrSport = TableInfo.read(_db, "usr_sport");
        if (! _infoUsrSport.equals(_existingUsrSport)) {
          return new RoomOpenHelper.ValidationResult(false, "usr_sport(com.ralvero.bluedio.chats.bean.UsrSport).\n"
                  + " Expected:\n" + _infoUsrSport + "\n"
                  + " Found:\n" + _existingUsrSport);
        }
        // Every sound_eq column is NOT NULL, so all eleven entries carry true.
        final HashMap<String, TableInfo.Column> _columnsSoundEq = new HashMap<String, TableInfo.Column>(11);
        _columnsSoundEq.put("keyid", new TableInfo.Column("keyid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("enhanceGain", new TableInfo.Column("enhanceGain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("soundSampleBean", new TableInfo.Column("soundSampleBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("bassStrength", new TableInfo.Column("bassStrength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("reverePreset", new TableInfo.Column("reverePreset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("visualizerStrength", new TableInfo.Column("visualizerStrength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("userid", new TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("createtime", new TableInfo.Column("createtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("leftVol", new TableInfo.Column("leftVol", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSoundEq.put("rightVol", new TableInfo.Column("rightVol", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoundEq = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoundEq = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoundEq = new TableInfo("sound_eq", _columnsSoundEq, _foreignKeysSoundEq, _indicesSoundEq);
        final TableInfo _existingSoundEq = TableInfo.read(_db, "sound_eq");
        if (! _infoSoundEq.equals(_existingSoundEq)) {
          return new RoomOpenHelper.ValidationResult(false, "sound_eq(com.ralvero.bluedio.chats.sql.EqData).\n"
                  + " Expected:\n" + _infoSoundEq + "\n"
                  + " Found:\n" + _existingSoundEq);
        }
        // Reached only when all three tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c06fe60c93bb7f79e55bb12550beb01f", "df1c9ba6336d0895c0af2358b2628cac");
    // The file name comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names the three tables whose writes the tracker watches. There are no FTS shadow tables and no
  // views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "group_chat_msg","usr_sport","sound_eq");
  }

  // Deletes every row but keeps the schema and room_master_table, and it must not be called on the
  // main thread. The three deletes share one transaction, so either all tables are emptied or none
  // are.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `group_chat_msg`");
      _db.execSQL("DELETE FROM `usr_sport`");
      _db.execSQL("DELETE FROM `sound_eq`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves the deletions into the main file,
      // and VACUUM then reclaims the freed pages. VACUUM cannot run inside a transaction, so it is
      // skipped while a caller still holds an outer one, which leaves the file size unchanged.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the fast path returns the cached DAO without locking, and the
  // synchronized recheck means two threads racing here still create only one instance.
  // sportDataDao and soundEqDao follow the same pattern, each with its own field, and all of them
  // lock on this database.
  @Override
  public ChatDataDao chatDataDao() {
    if (chatDataDao != null) {
      return chatDataDao;
    } else {
      synchronized(this) {
        if(chatDataDao == null) {
          chatDataDao = new ChatDataDao_Impl(this);
        }
        return chatDataDao;
      }
    }
  }

  @Override
  public SportDataDao sportDataDao() {
    if (sportDataDao != null) {
      return sportDataDao;
    } else {
      synchronized(this) {
        if(sportDataDao == null) {
          sportDataDao = new SportDataDao_Impl(this);
        }
        return sportDataDao;
      }
    }
  }

  @Override
  public SoundEqDao soundEqDao() {
    if (soundEqDao != null) {
      return soundEqDao;
    } else {
      synchronized(this) {
        if(soundEqDao == null) {
          soundEqDao = new SoundEqDao_Impl(this);
        }
        return soundEqDao;
      }
    }
  }
}
