/*
 * Describes one game: its id, links, text, categories, score settings, sort order and a favorite
 * flag. The fields are public and also have getters and setters whose names drop the underscores,
 * so top_score is reached through getTopScore. fromRecentGameBean copies across every field a
 * RecentGameBean shares with this class. RecentGameBean also carries table_id, userId and
 * lastOpenTime.
 */
package com.nortano.game.data.bean;

import com.nortano.game.data.converter.ScoreRangeConverter;

import java.io.Serializable;
import java.util.List;

public class GameBean implements Serializable {
    public int id;
    public String name;
    public String url;
    public String icon;
    public String lp;
    public String description;

    /**
     * A single string rather than a list. Its format is not parsed anywhere in this class.
     */
    public String category_ids;
    public double top_score;
    public boolean is_support_score;
    /**
     * Each entry is a double array of any length. The list itself may be null.
     */
    public List<double[]> score_range_list;

    /**
     * Copied between beans and compared in equals, but this class never uses it to order anything.
     */
    public int sort;
    /**
     * Part of equals, so toggling the favorite flag makes a bean unequal to an earlier copy of
     * itself.
     */
    public boolean is_favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getCategoryIds() {
        return category_ids;
    }

    public void setCategoryIds(String category_ids) {
        this.category_ids = category_ids;
    }

    public double getTopScore() {
        return top_score;
    }

    public void setTopScore(double top_score) {
        this.top_score = top_score;
    }

    public boolean isSupportScore() {
        return is_support_score;
    }

    public void setSupportScore(boolean is_support_score) {
        this.is_support_score = is_support_score;
    }

    public List<double[]> getScoreRangeList() {
        return score_range_list;
    }

    public void setScoreRangeList(List<double[]> score_range_list) {
        this.score_range_list = score_range_list;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isFavorite() {
        return is_favorite;
    }

    public void setFavorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Copies each shared field and drops table_id, userId and lastOpenTime. The strings and the
     * score range list are shared by reference, so changing an array through one bean shows
     * through the other. A null argument throws NullPointerException.
     */
    public static GameBean fromRecentGameBean(RecentGameBean gameBean) {
        GameBean bean = new GameBean();
        bean.setUrl(gameBean.getUrl());
        bean.setName(gameBean.getName());
        bean.setDescription(gameBean.getDescription());
        bean.setIcon(gameBean.getIcon());
        bean.setLp(gameBean.getLp());
        bean.setId(gameBean.getId());
        bean.setCategoryIds(gameBean.getCategoryIds());
        bean.setSupportScore(gameBean.isSupportScore());
        bean.setScoreRangeList(gameBean.getScoreRangeList());
        bean.setTopScore(gameBean.getTopScore());
        bean.setSort(gameBean.getSort());
        bean.setFavorite(gameBean.isFavorite());

        return bean;
    }


    /**
     * Equal means the same class and every listed field matching. Checks stop at the first
     * mismatch. Category ids, icon, name, lp, url and description are compared with equals on this
     * bean, so here they must be non-null or a NullPointerException is thrown; on the other bean a
     * null just means unequal. Score range lists match by their values. Top scores are compared
     * with !=, so a NaN score never matches.
     */
    @Override
    public boolean equals(Object object) {
        boolean returnVal = true;
        if (this == null && object == null) {
            returnVal = true;
        } else if (this == null || object == null) {
            returnVal = false;
        } else if (object.getClass() != this.getClass()) {
            returnVal = false;
        } else {
            GameBean other = (GameBean) object;

            // The id is checked first, so beans with different ids return false before any string
            // field is dereferenced.
            if (this.getId() != other.getId()) {
                returnVal = false;
            } else if (!this.getCategoryIds().equals(other.getCategoryIds())) {
                returnVal = false;
            } else if (!this.getIcon().equals(other.getIcon())) {
                returnVal = false;
            } else if (!this.getName().equals(other.getName())) {
                returnVal = false;
            } else if (!this.getLp().equals(other.getLp())) {
                returnVal = false;
            } else if (!ScoreRangeConverter.serializeScoreRanges(this.getScoreRangeList())
                    .equals(ScoreRangeConverter.serializeScoreRanges(other.getScoreRangeList()))) {
                returnVal = false;
            } else if (this.getTopScore() != other.getTopScore()) {
                returnVal = false;
            } else if (!this.getUrl().equals(other.getUrl())) {
                returnVal = false;
            } else if (this.isSupportScore() != other.isSupportScore()) {
                returnVal = false;
            } else if (this.isFavorite() != other.isFavorite()) {
                returnVal = false;
            } else if (this.getSort() != other.getSort()) {
                returnVal = false;
            } else if (!this.getDescription().equals(other.getDescription())) {
                returnVal = false;
            }
        }

        return returnVal;
    }

    /**
     * Equal beans share their id.
     */
    @Override
    public int hashCode() {
        // Beans with the same id but other differing fields collide here, and equals then tells
        // them apart.
        return getId();
    }
}
