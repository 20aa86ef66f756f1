/*
 * Stores and reads GameBean rows in the games table through the RoomDatabase passed to the
 * constructor. The constructor builds three reusable SQL helpers once: an insert adapter and an
 * update adapter, which bind the twelve bean fields to positional parameters, and a shared delete
 * statement. Writes run inside a begin, mark-successful, end transaction, so an exception ends the
 * transaction without the successful mark and SQLite rolls the work back. Reads acquire a pooled
 * query, copy each cursor row into a new bean column by column, and close the cursor and release
 * the query in a finally block.
 */
package com.nortano.game.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.converter.ScoreRangeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls such as insertAndReturnIdsArray are
 * unchecked; this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public class GameDaoImpl implements GameDao {
  /**
   * Every method runs its SQL and its transactions on this one database handle.
   */
  private final RoomDatabase __database;
  /**
   * Built once in the constructor and reused by every insertGames call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGameBean;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGameBean;
  /**
   * acquire hands out the compiled DELETE and release returns it, so later deleteAllGames calls
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  public GameDaoImpl(RoomDatabase __db) {
    this.__database = __db;
    this.__insertionAdapterOfGameBean = new EntityInsertionAdapter<GameBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a bean whose key already exists throw. Inside insertGames's transaction,
        // that undoes every row of the same call.
        return "INSERT OR ABORT INTO `games`(`id`,`name`,`url`,`icon`,`description`,`lp`,`category_ids`,`top_score`,`score_range_list`,`is_support_score`,`sort`,`is_favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 12 must match the column order in createQuery. A null string
      // field binds SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, GameBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.icon);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.lp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lp);
        }
        if (value.category_ids == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.category_ids);
        }
        // top_score is bound as a double, and the readers get it back with getDouble.
        stmt.bindDouble(8, value.top_score);
        final String _tmp;
        // The score range list is stored as one string produced by ScoreRangeConverter; when the
        // converter returns null, column 9 gets NULL.
        _tmp = ScoreRangeConverter.serializeScoreRanges(value.score_range_list);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final int _tmp_1;
        // true is stored as 1 and false as 0, and the readers treat any non-zero value as true.
        _tmp_1 = value.is_support_score ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.sort);
        final int _tmp_2;
        _tmp_2 = value.is_favorite ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__updateAdapterOfGameBean = new EntityDeletionOrUpdateAdapter<GameBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of skipping or replacing
        // the row.
        return "UPDATE OR ABORT `games` SET `id` = ?,`name` = ?,`url` = ?,`icon` = ?,`description` = ?,`lp` = ?,`category_ids` = ?,`top_score` = ?,`score_range_list` = ?,`is_support_score` = ?,`sort` = ?,`is_favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameBean value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.icon);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.lp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lp);
        }
        if (value.category_ids == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.category_ids);
        }
        stmt.bindDouble(8, value.top_score);
        final String _tmp;
        _tmp = ScoreRangeConverter.serializeScoreRanges(value.score_range_list);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.is_support_score ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.sort);
        final int _tmp_2;
        _tmp_2 = value.is_favorite ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // Parameter 13 is the WHERE id. Position 1 sets id to the same value.id, so an update
        // rewrites the other columns but never moves a row to a new key.
        stmt.bindLong(13, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row in games.
        final String _query = "delete from games ";
        return _query;
      }
    };
  }

  @Override
  public long[] insertGames(List<GameBean> beans) {
    __database.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfGameBean.insertAndReturnIdsArray(beans);
      // The transaction is marked for commit only after every insert has returned; the commit
      // itself happens in endTransaction.
      __database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and exception; if setTransactionSuccessful was skipped, this rolls
      // the batch back.
      __database.endTransaction();
    }
  }

  @Override
  public int deleteAllGames() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // no other caller gets it while this delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __database.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
      return _result;
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<GameBean> getGames() {
    // Rows come back in ascending sort order; this query fixes no order among rows with equal sort
    // values.
    final String _sql = "SELECT * FROM games order by sort asc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      // Column positions are looked up once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
      final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("category_ids");
      final int _cursorIndexOfTopScore = _cursor.getColumnIndexOrThrow("top_score");
      final int _cursorIndexOfScoreRangeList = _cursor.getColumnIndexOrThrow("score_range_list");
      final int _cursorIndexOfIsSupportScore = _cursor.getColumnIndexOrThrow("is_support_score");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("is_favorite");
      // getCount sizes the list to the number of rows up front, and an empty table yields an empty
      // list rather than null.
      final List<GameBean> _result = new ArrayList<GameBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameBean _item;
        _item = new GameBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.url = _tmpUrl;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.icon = _tmpIcon;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpLp;
        _tmpLp = _cursor.getString(_cursorIndexOfLp);
        _item.lp = _tmpLp;
        final String _tmpCategory_ids;
        _tmpCategory_ids = _cursor.getString(_cursorIndexOfCategoryIds);
        _item.category_ids = _tmpCategory_ids;
        final double _tmpTop_score;
        _tmpTop_score = _cursor.getDouble(_cursorIndexOfTopScore);
        _item.top_score = _tmpTop_score;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfScoreRangeList);
        // The stored string goes through the parse call that mirrors the serialize call used by
        // the adapters.
        _item.score_range_list = ScoreRangeConverter.parseScoreRanges(_tmp);
        final boolean _tmpIs_support_score;
        // Any non-zero value reads as true, matching the 1 or 0 written by bind.
        _tmpIs_support_score = _cursor.getInt(_cursorIndexOfIsSupportScore) != 0;
        _item.is_support_score = _tmpIs_support_score;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item.sort = _tmpSort;
        final boolean _tmpIs_favorite;
        _tmpIs_favorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        _item.is_favorite = _tmpIs_favorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to Room's pool, on both the return path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameBean> getGamesByIds(List<Integer> gameIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM games WHERE id in (");
    // A null gameIds list throws NullPointerException here, before any SQL runs.
    final int _inputSize = gameIds.size();
    // For three ids this appends "?,?,?", giving SELECT * FROM games WHERE id in (?,?,?); an empty
    // list leaves "in ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Positions start at 1, so for [4, 9] position 1 gets 4 and position 2 gets 9.
    int _argIndex = 1;
    for (Integer _item : gameIds) {
      // A null id binds NULL. Under IN, NULL equals no row's id, so it adds no result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // There is no ORDER BY, so rows do not follow gameIds order, and a duplicate id still yields
    // its matching row only once.
    final Cursor _cursor = __database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfLp = _cursor.getColumnIndexOrThrow("lp");
      final int _cursorIndexOfCategoryIds = _cursor.getColumnIndexOrThrow("category_ids");
      final int _cursorIndexOfTopScore = _cursor.getColumnIndexOrThrow("top_score");
      final int _cursorIndexOfScoreRangeList = _cursor.getColumnIndexOrThrow("score_range_list");
      final int _cursorIndexOfIsSupportScore = _cursor.getColumnIndexOrThrow("is_support_score");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("is_favorite");
      final List<GameBean> _result = new ArrayList<GameBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameBean _item_1;
        _item_1 = new GameBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.name = _tmpName;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item_1.url = _tmpUrl;
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item_1.icon = _tmpIcon;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.description = _tmpDescription;
        final String _tmpLp;
        _tmpLp = _cursor.getString(_cursorIndexOfLp);
        _item_1.lp = _tmpLp;
        final String _tmpCategory_ids;
        _tmpCategory_ids = _cursor.getString(_cursorIndexOfCategoryIds);
        _item_1.category_ids = _tmpCategory_ids;
        final double _tmpTop_score;
        _tmpTop_score = _cursor.getDouble(_cursorIndexOfTopScore);
        _item_1.top_score = _tmpTop_score;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfScoreRangeList);
        _item_1.score_range_list = ScoreRangeConverter.parseScoreRanges(_tmp);
        final boolean _tmpIs_support_score;
        _tmpIs_support_score = _cursor.getInt(_cursorIndexOfIsSupportScore) != 0;
        _item_1.is_support_score = _tmpIs_support_score;
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item_1.sort = _tmpSort;
        final boolean _tmpIs_favorite;
        _tmpIs_favorite = _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
        _item_1.is_favorite = _tmpIs_favorite;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countGames() {
    // count(*) always produces exactly one row, even for an empty table, so the result is the
    // count itself and is 0 when the table is empty.
    final String _sql = "select count(*) from games";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column the query returns.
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
}
