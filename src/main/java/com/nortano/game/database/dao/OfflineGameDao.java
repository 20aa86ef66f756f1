/*
 * Declares saving one OfflineModeGameBean and listing all saved offline-mode game records.
 */
package com.nortano.game.database.dao;

import com.nortano.game.data.bean.OfflineModeGameBean;

import java.util.List;

public interface OfflineGameDao {

    long insertOfflineGame(OfflineModeGameBean bean);

    List<OfflineModeGameBean> getOfflineGames();
}
