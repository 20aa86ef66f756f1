/*
 * Implements RecentGameDao over Room for the recent_games table, with one insert and one
 * observable query. The insertion adapter builds the INSERT statement once and binds a
 * RecentGameBean field by field in column order. It turns booleans into 0/1 and the score-range
 * list into text through ScoreRangeConverter. The query reverses the same mapping when it reads
 * the cursor back into beans. Both directions must use the same conversions, or values come back
 * wrong.
 */
package com.nortano.game.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.data.converter.ScoreRangeConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every open of a game adds a row: table_id is generated, so the same game can stand in several
 * rows.
 */
@SuppressWarnings("unchecked")
public class RecentGameDaoImpl implements RecentGameDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfRecentGameBean;
  public RecentGameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room's adapter keeps the compiled statement and calls bind before each run. Bind indexes are
    // 1-based and follow the column list in createQuery.
    this.__insertionAdapterOfRecentGameBean = new EntityInsertionAdapter<RecentGameBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a table_id of 0 into NULL, so SQLite generates the key.
        return "INSERT OR REPLACE INTO `recent_games`(`table_id`,`id`,`name`,`url`,`icon`,`description`,`lp`,`category_ids`,`top_score`,`is_support_score`,`score_range_list`,`userId`,`lastOpenTime`,`sort`,`is_favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentGameBean value) {
        // A bean read back keeps its non-zero table_id, so inserting it again replaces that row
        // through OR REPLACE instead of adding a new one.
        stmt.bindLong(1, value.table_id);
        stmt.bindLong(2, value.id);
        bindText(stmt, 3, value.name);
        bindText(stmt, 4, value.url);
        bindText(stmt, 5, value.icon);
        bindText(stmt, 6, value.description);
        bindText(stmt, 7, value.lp);
        bindText(stmt, 8, value.category_ids);
        stmt.bindDouble(9, value.top_score);
        stmt.bindLong(10, value.is_support_score ? 1 : 0);
        // The list column holds whatever text the converter produces, and parseScoreRanges on the
        // read side must accept that same text.
        bindText(stmt, 11, ScoreRangeConverter.serializeScoreRanges(value.score_range_list));
        stmt.bindLong(12, value.userId);
        stmt.bindLong(13, value.lastOpenTime);
        stmt.bindLong(14, value.sort);
        stmt.bindLong(15, value.is_favorite ? 1 : 0);
      }
    };
  }

  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    // bindString rejects null, so null fields go through bindNull and are stored as NULL.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insertRecentGame(RecentGameBean bean) {
    // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
    // the insert rolls the transaction back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the inserted row.
      long _result = __insertionAdapterOfRecentGameBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the rows, last opened first, on subscription and again whenever recent_games changes.
   */
  @Override
  public Flowable<List<RecentGameBean>> getRecentGames() {
    final String _sql = "select * from recent_games order by lastOpenTime desc";
    // The query has no parameters (hence 0). The same statement is reused by every run of the
    // Callable and returned to Room's pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides when the query reruns: writes to any other table trigger no new
    // emission.
    return RxRoom.createFlowable(__db, new String[]{"recent_games"}, new Callable<List<RecentGameBean>>() {
      @Override
      public List<RecentGameBean> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // The cursor count pre-sizes the list. An empty table yields an empty list, which is
          // still emitted.
          final List<RecentGameBean> _result = new ArrayList<RecentGameBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentGameBean _item = new RecentGameBean();
            // Columns are looked up by name, so the column order of select * does not matter. A
            // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
            _item.table_id = _cursor.getInt(_cursor.getColumnIndexOrThrow("table_id"));
            _item.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
            _item.name = _cursor.getString(_cursor.getColumnIndexOrThrow("name"));
            _item.url = _cursor.getString(_cursor.getColumnIndexOrThrow("url"));
            _item.icon = _cursor.getString(_cursor.getColumnIndexOrThrow("icon"));
            _item.description = _cursor.getString(_cursor.getColumnIndexOrThrow("description"));
            _item.lp = _cursor.getString(_cursor.getColumnIndexOrThrow("lp"));
            _item.category_ids = _cursor.getString(_cursor.getColumnIndexOrThrow("category_ids"));
            _item.top_score = _cursor.getDouble(_cursor.getColumnIndexOrThrow("top_score"));
            // Booleans come back from the 0/1 integers that bind wrote.
            _item.is_support_score = _cursor.getInt(_cursor.getColumnIndexOrThrow("is_support_score")) != 0;
            _item.score_range_list = ScoreRangeConverter.parseScoreRanges(_cursor.getString(_cursor.getColumnIndexOrThrow("score_range_list")));
            _item.userId = _cursor.getInt(_cursor.getColumnIndexOrThrow("userId"));
            _item.lastOpenTime = _cursor.getLong(_cursor.getColumnIndexOrThrow("lastOpenTime"));
            _item.sort = _cursor.getInt(_cursor.getColumnIndexOrThrow("sort"));
            _item.is_favorite = _cursor.getInt(_cursor.getColumnIndexOrThrow("is_favorite")) != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
