/*
 * Records and lists offline-mode games in the offline_games table through the RoomDatabase passed
 * in. insertOfflineGame binds five bean fields into an insert that replaces a conflicting row, and
 * runs it inside a transaction. getOfflineGames reads every row back into new beans, most recently
 * opened first.
 */
package com.nortano.game.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.nortano.game.data.bean.OfflineModeGameBean;

import java.util.ArrayList;
import java.util.List;

public class OfflineGameDaoImpl implements OfflineGameDao {
  private final RoomDatabase __database;
  private final EntityInsertionAdapter __insertionAdapterOfOfflineModeGameBean;
  public OfflineGameDaoImpl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfOfflineModeGameBean = new EntityInsertionAdapter<OfflineModeGameBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a key is overwritten, so saving it again
        // updates it instead of failing.
        return "INSERT OR REPLACE INTO `offline_games`(`id`,`name`,`icon`,`userId`,`lastOpenTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineModeGameBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        // userId and lastOpenTime are bound as integers; getOfflineGames reads userId back as int
        // and lastOpenTime as long.
        stmt.bindLong(4, value.userId);
        stmt.bindLong(5, value.lastOpenTime);
      }
    };
  }

  @Override
  public long insertOfflineGame(OfflineModeGameBean bean) {
    __database.beginTransaction();
    try {
      long _result = __insertionAdapterOfOfflineModeGameBean.insertAndReturnId(bean);
      __database.setTransactionSuccessful();
      return _result;
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public List<OfflineModeGameBean> getOfflineGames() {
    // Larger lastOpenTime values come first, so a row with 200 is listed before one with 100.
    final String _sql = "select * from offline_games Order by lastOpenTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      // A missing column throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfLastOpenTime = _cursor.getColumnIndexOrThrow("lastOpenTime");
      // The list is presized to the row count, and an empty table returns an empty list, not null.
      final List<OfflineModeGameBean> _result = new ArrayList<OfflineModeGameBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineModeGameBean _item;
        _item = new OfflineModeGameBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.icon = _tmpIcon;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.userId = _tmpUserId;
        final long _tmpLastOpenTime;
        _tmpLastOpenTime = _cursor.getLong(_cursorIndexOfLastOpenTime);
        _item.lastOpenTime = _tmpLastOpenTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the return path and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
