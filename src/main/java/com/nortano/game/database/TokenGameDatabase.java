/*
 * Declares the Room database as four abstract DAO accessors, for games, recent games, offline
 * games and per-game info; TokenGameDatabase_Impl supplies the instances.
 */
package com.nortano.game.database;

import android.arch.persistence.room.RoomDatabase;

import com.nortano.game.database.dao.GameDao;
import com.nortano.game.database.dao.GamesInfoDao;
import com.nortano.game.database.dao.OfflineGameDao;
import com.nortano.game.database.dao.RecentGameDao;

/**
 * Room
 */
public abstract class TokenGameDatabase extends RoomDatabase {
    /**
     * 获取 更多游戏列表 Dao
     */
    public abstract GameDao gameDao();

    /**
     * 获取 最近游戏 Dao
     */
    public abstract RecentGameDao recentGameDao();

    /**
     * 获取 离线游戏 Dao
     */
    public abstract OfflineGameDao offlineGameDao();

    public abstract GamesInfoDao gamesInfoDao();
}
