/*
 * Records that a game was opened for offline mode: which game, its name and icon, the user, and
 * the time. fromGameBean builds one from a GameBean, reads the user id from AppPrefs and stamps
 * the current time. Equality and hashing use only id and lastOpenTime, so two records of the same
 * game opened in different milliseconds are distinct. Name, icon and userId never affect equality.
 */
package com.nortano.game.data.bean;

import com.nortano.game.prefs.AppPrefs;

import java.io.Serializable;
import java.util.Objects;

public class OfflineModeGameBean implements Serializable {
    public int userId;
    public int id;
    public String name;
    public String icon;

    /**
     * Epoch milliseconds, set from System.currentTimeMillis in fromGameBean.
     */
    public long lastOpenTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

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
            OfflineModeGameBean other = (OfflineModeGameBean) object;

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
        // Hashes the same two fields that equals compares, so equal beans always share a hash.
        return Objects.hash(getId(), getLastOpenTime());
    }

    public static OfflineModeGameBean fromGameBean(GameBean gameBean) {
        OfflineModeGameBean bean = new OfflineModeGameBean();
        bean.setName(gameBean.getName());
        bean.setIcon(gameBean.getIcon());
        bean.setId(gameBean.getId());

        int userId = 0;
        try {
            // An id outside int range, such as "3000000000", also throws NumberFormatException and
            // so also ends as 0.
            userId = Integer.parseInt(AppPrefs.getUserId());
        } catch (NumberFormatException e) {
            // a missing or non-numeric user id leaves 0
        }

        bean.setUserId(userId);
        bean.setLastOpenTime(System.currentTimeMillis());

        return bean;
    }
}
