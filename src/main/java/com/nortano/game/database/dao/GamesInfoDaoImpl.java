/*
 * Saves and loads single GamesInfo records in the GamesInfo table through the RoomDatabase given
 * to the constructor. One insert adapter, built once, reads the twelve fields through getters and
 * turns the list and host fields into strings with StringListConverter and
 * InterceptHostsConverter. insertGamesInfo writes inside a transaction. getById reads one row back
 * through setters and the matching parse calls, and returns null when no row has the id.
 */
package com.nortano.game.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.nortano.game.data.bean.GamesInfo;
import com.nortano.game.data.converter.InterceptHostsConverter;
import com.nortano.game.data.converter.StringListConverter;

public class GamesInfoDaoImpl implements GamesInfoDao {
  private final RoomDatabase __database;
  /**
   * Created once and reused by every insertGamesInfo call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGamesInfo;
  public GamesInfoDaoImpl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfGamesInfo = new EntityInsertionAdapter<GamesInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a key and inserts this one. Saving a
        // conflicting record therefore overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `GamesInfo`(`id`,`name`,`url`,`icon`,`description`,`lp`,`local_cache_open`,`intercepts`,`blocks`,`intercept_hosts`,`local_cache_white_list`,`local_cache_black_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamesInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getLp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLp());
        }
        final int _tmp;
        // Stored as 1 or 0, and getById reads any non-zero value as true.
        _tmp = value.isLocalCacheOpen() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final String _tmp_1;
        // Each of the four string lists is stored as one string column; a null converter result
        // binds NULL.
        _tmp_1 = StringListConverter.serializeStringList(value.getIntercepts());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = StringListConverter.serializeStringList(value.getBlocks());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        // Hosts are serialized with InterceptHostsConverter, not the StringListConverter used for
        // the four lists.
        _tmp_3 = InterceptHostsConverter.serializeInterceptHosts(value.getInterceptHosts());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = StringListConverter.serializeStringList(value.getLocalCacheWhiteList());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = StringListConverter.serializeStringList(value.getLocalCacheBlackList());
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_5);
        }
      }
    };
  }

  @Override
  public long insertGamesInfo(GamesInfo gamesInfo) {
    __database.beginTransaction();
    try {
      long _result = __insertionAdapterOfGamesInfo.insertAndReturnId(gamesInfo);
      __database.setTransactionSuccessful();
      return _result;
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public GamesInfo getById(int id) {
    // SQLite matches table names case-insensitively, so gamesinfo reads the GamesInfo table that
    // the insert writes.
    final String _sql = "select * from gamesinfo where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder gets the int id, widened to long.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __database.query(_statement);
    try {
      // Column positions are resolved before the cursor moves, so a missing column throws even
      // when no row matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
      final int _cursorIndexOfLocalCacheOpen = _cursor.getColumnIndexOrThrow("local_cache_open");
      final int _cursorIndexOfIntercepts = _cursor.getColumnIndexOrThrow("intercepts");
      final int _cursorIndexOfBlocks = _cursor.getColumnIndexOrThrow("blocks");
      final int _cursorIndexOfInterceptHosts = _cursor.getColumnIndexOrThrow("intercept_hosts");
      final int _cursorIndexOfLocalCacheWhiteList = _cursor.getColumnIndexOrThrow("local_cache_white_list");
      final int _cursorIndexOfLocalCacheBlackList = _cursor.getColumnIndexOrThrow("local_cache_black_list");
      final GamesInfo _result;
      // Only the first row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new GamesInfo();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfLp);
        _result.setLp(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLocalCacheOpen) != 0;
        _result.setLocalCacheOpen(_tmp_6);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfIntercepts);
        // Each stored string goes through the parse call that mirrors the serialize call used in
        // bind.
        _result.setIntercepts(StringListConverter.parseStringList(_tmp_8));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBlocks);
        _result.setBlocks(StringListConverter.parseStringList(_tmp_10));
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfInterceptHosts);
        _result.setInterceptHosts(InterceptHostsConverter.parseInterceptHosts(_tmp_12));
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfLocalCacheWhiteList);
        _result.setLocalCacheWhiteList(StringListConverter.parseStringList(_tmp_14));
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfLocalCacheBlackList);
        _result.setLocalCacheBlackList(StringListConverter.parseStringList(_tmp_16));
      } else {
        // When no row matches, the method returns null, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
