package com.nortano.game.database.dao;

import com.nortano.game.data.bean.RecentGameBean;

import io.reactivex.Flowable;

import java.util.List;

public interface RecentGameDao {
    long insertRecentGame(RecentGameBean bean);

    /**
     * Returns all rows wrapped in a Flowable rather than as a plain list.
     */
    Flowable<List<RecentGameBean>> getRecentGames();
}
