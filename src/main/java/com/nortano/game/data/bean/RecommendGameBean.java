/*
 * Wraps a list of recommended GameBean entries. getGames returns the stored list or null.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendGameBean implements Serializable {
    private List<GameBean> games;

    public List<GameBean> getGames() {
        return games;
    }
}
