/*
 * Declares batch insert, delete-all, full listing, lookup by a list of ids, and counting for
 * GameBean records.
 */
package com.nortano.game.database.dao;

import com.nortano.game.data.bean.GameBean;

import java.util.List;

/**
 * Allows you to access database
 */
public interface GameDao {
    long[] insertGames(List<GameBean> beans);

    int deleteAllGames();

    List<GameBean> getGames();

    List<GameBean> getGamesByIds(List<Integer> gameIds);

    int countGames();
}
