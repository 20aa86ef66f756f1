/*
 * One page of a paged game listing: the page number, a total count, that page's games and the
 * highest page number that may be requested.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;
import java.util.List;

public class MoreGamesBean implements Serializable {
    private int page;
    private int total;
    private List<GameBean> games;
    /**
     * The last page that can still be loaded; set by GameDataManager.loadMoreGames.
     */
    private int maxPageNumber;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<GameBean> getGames() {
        return games;
    }

    public void setGames(List<GameBean> games) {
        this.games = games;
    }

    public void setMaxPageNumber(int maxPageNumber) {
        this.maxPageNumber = maxPageNumber;
    }

    /**
     * The total comes from the data and is not derived from the size of the games list.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
