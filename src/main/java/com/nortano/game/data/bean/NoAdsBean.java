/*
 * Holds a no-ads offer: a link string, integer show and target codes, and a purchased flag.
 * is_show is the only field with a setter.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;

public class NoAdsBean implements Serializable {
    private String gp_url;
    private int is_show;
    private int target_to;
    private boolean is_purchased;

    public String getGpUrl() {
        return gp_url;
    }

    public int getTargetTo() {
        return target_to;
    }

    public int getShow() {
        return is_show;
    }

    public void setShow(int show) {
        this.is_show = show;
    }
}
