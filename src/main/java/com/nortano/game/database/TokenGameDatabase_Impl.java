/*
 * Implements TokenGameDatabase for Room: it defines the four tables of schema version 1, checks
 * after a migration that each table matches the expected columns, tells the invalidation tracker
 * which tables to watch, clears all tables in one transaction and hands out DAO objects.
 * createOpenHelper ties the table creation, open and validation steps to the SQLite helper that
 * Room uses. Each DAO accessor creates its DAO once, on first request, and then returns that same
 * object.
 */
package com.nortano.game.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.nortano.game.database.dao.GameDao;
import com.nortano.game.database.dao.GameDaoImpl;
import com.nortano.game.database.dao.GamesInfoDao;
import com.nortano.game.database.dao.GamesInfoDaoImpl;
import com.nortano.game.database.dao.OfflineGameDao;
import com.nortano.game.database.dao.OfflineGameDaoImpl;
import com.nortano.game.database.dao.RecentGameDao;
import com.nortano.game.database.dao.RecentGameDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class TokenGameDatabase_Impl extends TokenGameDatabase {
  /**
   * Each DAO field starts null and is set once under the database's lock; volatile lets threads
   * that skip the lock see the finished reference.
   */
  private volatile GameDao gameDao;

  private volatile RecentGameDao recentGameDao;

  private volatile OfflineGameDao offlineGameDao;

  private volatile GamesInfoDao gamesInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The Delegate's argument is the schema version. Its methods create, drop, open and validate
    // the tables for that version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The game id is the primary key here, so the table holds at most one row per game.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `icon` TEXT, `description` TEXT, `lp` TEXT, `category_ids` TEXT, `top_score` REAL NOT NULL, `score_range_list` TEXT, `is_support_score` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The rows are keyed by an autoincrement table_id, and id is an ordinary column, so the
        // same game can appear in many rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_games` (`table_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `icon` TEXT, `description` TEXT, `lp` TEXT, `category_ids` TEXT, `top_score` REAL NOT NULL, `is_support_score` INTEGER NOT NULL, `score_range_list` TEXT, `userId` INTEGER NOT NULL, `lastOpenTime` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL)");
        // Keyed by game id, so each game has at most one offline row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_games` (`id` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `userId` INTEGER NOT NULL, `lastOpenTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GamesInfo` (`id` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `icon` TEXT, `description` TEXT, `lp` TEXT, `local_cache_open` INTEGER NOT NULL, `intercepts` TEXT, `blocks` TEXT, `intercept_hosts` TEXT, `local_cache_white_list` TEXT, `local_cache_black_list` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds one row whose hash equals the first string passed to
        // RoomOpenHelper below; INSERT OR REPLACE overwrites the row if it already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"57a80eba2f902551e9837a361f9213a9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `games`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_games`");
        _db.execSQL("DROP TABLE IF EXISTS `offline_games`");
        _db.execSQL("DROP TABLE IF EXISTS `GamesInfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks can be null when no callback was added to the builder, so it is checked
        // before the loop; callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker setup and the callbacks below all run
        // against the database that has just been opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table an expected TableInfo is built and compared with what TableInfo.read finds
      // in the file. Column takes name, type, not-null flag and primary key position, where 0
      // means the column is not part of the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(12);
        // Example: id is INTEGER, not null, and first in the primary key, while name is nullable
        // TEXT with position 0.
        _columnsGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGames.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGames.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsGames.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsGames.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsGames.put("lp", new TableInfo.Column("lp", "TEXT", false, 0));
        _columnsGames.put("category_ids", new TableInfo.Column("category_ids", "TEXT", false, 0));
        _columnsGames.put("top_score", new TableInfo.Column("top_score", "REAL", true, 0));
        _columnsGames.put("score_range_list", new TableInfo.Column("score_range_list", "TEXT", false, 0));
        _columnsGames.put("is_support_score", new TableInfo.Column("is_support_score", "INTEGER", true, 0));
        _columnsGames.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsGames.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
        final TableInfo _existingGames = TableInfo.read(_db, "games");
        // Any difference in columns, types, nullability or key positions throws, and the message
        // shows both the expected and the found layouts.
        if (! _infoGames.equals(_existingGames)) {
          throw new IllegalStateException("Migration didn't properly handle games(com.nortano.game.data.bean.GameBean).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentGames = new HashMap<String, TableInfo.Column>(15);
        // In this table table_id holds key position 1, and id has position 0.
        _columnsRecentGames.put("table_id", new TableInfo.Column("table_id", "INTEGER", true, 1));
        _columnsRecentGames.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsRecentGames.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRecentGames.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsRecentGames.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsRecentGames.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsRecentGames.put("lp", new TableInfo.Column("lp", "TEXT", false, 0));
        _columnsRecentGames.put("category_ids", new TableInfo.Column("category_ids", "TEXT", false, 0));
        _columnsRecentGames.put("top_score", new TableInfo.Column("top_score", "REAL", true, 0));
        _columnsRecentGames.put("is_support_score", new TableInfo.Column("is_support_score", "INTEGER", true, 0));
        _columnsRecentGames.put("score_range_list", new TableInfo.Column("score_range_list", "TEXT", false, 0));
        _columnsRecentGames.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsRecentGames.put("lastOpenTime", new TableInfo.Column("lastOpenTime", "INTEGER", true, 0));
        _columnsRecentGames.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsRecentGames.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentGames = new TableInfo("recent_games", _columnsRecentGames, _foreignKeysRecentGames, _indicesRecentGames);
        final TableInfo _existingRecentGames = TableInfo.read(_db, "recent_games");
        if (! _infoRecentGames.equals(_existingRecentGames)) {
          throw new IllegalStateException("Migration didn't properly handle recent_games(com.nortano.game.data.bean.RecentGameBean).\n"
                  + " Expected:\n" + _infoRecentGames + "\n"
                  + " Found:\n" + _existingRecentGames);
        }
        // offline_games is checked against five columns, with id as its primary key.
        final HashMap<String, TableInfo.Column> _columnsOfflineGames = new HashMap<String, TableInfo.Column>(5);
        _columnsOfflineGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOfflineGames.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOfflineGames.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsOfflineGames.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsOfflineGames.put("lastOpenTime", new TableInfo.Column("lastOpenTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineGames = new TableInfo("offline_games", _columnsOfflineGames, _foreignKeysOfflineGames, _indicesOfflineGames);
        final TableInfo _existingOfflineGames = TableInfo.read(_db, "offline_games");
        if (! _infoOfflineGames.equals(_existingOfflineGames)) {
          throw new IllegalStateException("Migration didn't properly handle offline_games(com.nortano.game.data.bean.OfflineModeGameBean).\n"
                  + " Expected:\n" + _infoOfflineGames + "\n"
                  + " Found:\n" + _existingOfflineGames);
        }
        final HashMap<String, TableInfo.Column> _columnsGamesInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsGamesInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGamesInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGamesInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsGamesInfo.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsGamesInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsGamesInfo.put("lp", new TableInfo.Column("lp", "TEXT", false, 0));
        _columnsGamesInfo.put("local_cache_open", new TableInfo.Column("local_cache_open", "INTEGER", true, 0));
        _columnsGamesInfo.put("intercepts", new TableInfo.Column("intercepts", "TEXT", false, 0));
        _columnsGamesInfo.put("blocks", new TableInfo.Column("blocks", "TEXT", false, 0));
        _columnsGamesInfo.put("intercept_hosts", new TableInfo.Column("intercept_hosts", "TEXT", false, 0));
        _columnsGamesInfo.put("local_cache_white_list", new TableInfo.Column("local_cache_white_list", "TEXT", false, 0));
        _columnsGamesInfo.put("local_cache_black_list", new TableInfo.Column("local_cache_black_list", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamesInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamesInfo = new HashSet<TableInfo.Index>(0);
        // The table name matches the entity class name exactly, including capital letters.
        final TableInfo _infoGamesInfo = new TableInfo("GamesInfo", _columnsGamesInfo, _foreignKeysGamesInfo, _indicesGamesInfo);
        final TableInfo _existingGamesInfo = TableInfo.read(_db, "GamesInfo");
        if (! _infoGamesInfo.equals(_existingGamesInfo)) {
          throw new IllegalStateException("Migration didn't properly handle GamesInfo(com.nortano.game.data.bean.GamesInfo).\n"
                  + " Expected:\n" + _infoGamesInfo + "\n"
                  + " Found:\n" + _existingGamesInfo);
        }
      }
    }, "57a80eba2f902551e9837a361f9213a9", "4847e3e0fc5ab56148ee46d6dff76e91");
    // The helper is configured with the database name from the builder and the callback above, so
    // Room's create, open and migration checks run through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes to these four tables are what the tracker reports to observers, such as the Flowable
    // returned by the recent games DAO.
    return new InvalidationTracker(this, "games","recent_games","offline_games","GamesInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, before any SQL runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All four deletes share one transaction; if any of them throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls back every delete.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `games`");
      _db.execSQL("DELETE FROM `recent_games`");
      _db.execSQL("DELETE FROM `offline_games`");
      _db.execSQL("DELETE FROM `GamesInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public GameDao gameDao() {
    // Double-checked locking: the unlocked read is the fast path. If two threads both see null
    // here, the first to take the lock creates the DAO and the second finds it set inside the lock
    // and returns the same object.
    if (gameDao != null) {
      return gameDao;
    } else {
      synchronized(this) {
        if(gameDao == null) {
          gameDao = new GameDaoImpl(this);
        }
        return gameDao;
      }
    }
  }

  @Override
  public RecentGameDao recentGameDao() {
    // Same once-only creation as gameDao, for the recent games DAO.
    if (recentGameDao != null) {
      return recentGameDao;
    } else {
      synchronized(this) {
        if(recentGameDao == null) {
          recentGameDao = new RecentGameDaoImpl(this);
        }
        return recentGameDao;
      }
    }
  }

  @Override
  public OfflineGameDao offlineGameDao() {
    // Same once-only creation as gameDao, for the offline games DAO.
    if (offlineGameDao != null) {
      return offlineGameDao;
    } else {
      synchronized(this) {
        if(offlineGameDao == null) {
          offlineGameDao = new OfflineGameDaoImpl(this);
        }
        return offlineGameDao;
      }
    }
  }

  @Override
  public GamesInfoDao gamesInfoDao() {
    // Same once-only creation as gameDao, for the game info DAO.
    if (gamesInfoDao != null) {
      return gamesInfoDao;
    } else {
      synchronized(this) {
        if(gamesInfoDao == null) {
          gamesInfoDao = new GamesInfoDaoImpl(this);
        }
        return gamesInfoDao;
      }
    }
  }
}
