package com.nortano.game.database.dao;

import com.nortano.game.data.bean.RecentGameBean;

import io.reactivex.j;

import java.util.List;

public interface RecentGameDao {
    long insert(RecentGameBean bean);

    /**
     * Returns all rows wrapped in j rather than as a plain list.
     */
    j<List<RecentGameBean>> getAll();
}
