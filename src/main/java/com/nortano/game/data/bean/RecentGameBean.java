/*
 * Holds a game together with who last opened it and when. It carries every GameBean field plus
 * table_id, userId and lastOpenTime. fromGameBean copies the GameBean fields and leaves those
 * three at 0. Equality and hashing rest only on id and lastOpenTime, so each open of the same game
 * is a distinct value and the other fields never affect equality.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RecentGameBean implements Serializable {
    /**
     * Has no accessor and is not read or written by either conversion, so only direct field access
     * reaches it.
     */
    public int table_id;

    /**
     * Has no getter or setter here, and GameBean.fromRecentGameBean drops it.
     */
    public int userId;
    public int id;
    public String name;
    public String url;
    public String icon;
    public String lp;
    public String description;

    public String category_ids;
    public double top_score;
    public boolean is_support_score;
    public List<double[]> score_range_list;
    /**
     * fromGameBean leaves this at 0, so two beans made from the same game compare equal until a
     * time is set.
     */
    public long lastOpenTime;

    public int sort;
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

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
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

    @Override
    public boolean equals(Object object) {
        // Checks the id, then lastOpenTime. Id 5 at time 1000 and id 5 at time 2000 are unequal,
        // while two beans with id 5 at time 1000 are equal even if their names differ.
        boolean returnVal = true;
        if (this == null && object == null) {
            returnVal = true;
        } else if (this == null || object == null) {
            returnVal = false;
        } else if (object.getClass() != this.getClass()) {
            returnVal = false;
        } else {
            RecentGameBean other = (RecentGameBean) object;

            if (this.getId() != other.getId()) {
                returnVal = false;
            }  else if (this.getLastOpenTime() != other.getLastOpenTime()) {
                returnVal = false;
            }
        }

        return returnVal;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals checks, so equal beans share a hash.
        return Objects.hash(getId(), getLastOpenTime());
    }

    /**
     * Copies field by field, and the score range list is shared by reference. A null gameBean
     * throws NullPointerException.
     */
    public static RecentGameBean fromGameBean(GameBean gameBean) {
        RecentGameBean bean = new RecentGameBean();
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
}
