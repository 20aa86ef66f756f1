/*
 * Wraps a list of GameBean entries. getGames returns the stored list, or null if it was never
 * filled.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;
import java.util.List;

public class AllGameBean implements Serializable {
    List<GameBean> games;

    public List<GameBean> getGames() {
        return games;
    }
}
