/*
 * Declares saving one GamesInfo record and fetching one by its int id.
 */
package com.nortano.game.database.dao;

import com.nortano.game.data.bean.GamesInfo;

public interface GamesInfoDao {

    long insertGamesInfo(GamesInfo gamesInfo);

    GamesInfo getById(int id);

}
