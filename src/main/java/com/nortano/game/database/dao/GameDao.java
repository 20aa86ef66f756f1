package com.nortano.game.database.dao;

import com.nortano.game.data.bean.GameBean;

import java.util.List;

/**
 * Allows you to access database
 */
public interface GameDao {
    /**
     * Returns one row id per bean, in the list's order.
     */
    long[] insertAll(List<GameBean> beans);

    int deleteAll();

    List<GameBean> getAll();

    List<GameBean> getByIds(List<Integer> gameIds);

    int count2();
}
