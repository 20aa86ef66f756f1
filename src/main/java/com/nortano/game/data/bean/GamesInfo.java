/*
 * Holds one game's details together with its local-cache and interception settings. These are a
 * local-cache switch, a list of intercepts, interception hosts each with HTTP and HTTPS addresses,
 * white and black cache lists, and a block list. Every field is private and has a plain getter and
 * setter whose name drops the underscores. No method derives one field from another. The list
 * getters return the stored reference, so changing a returned list changes this object.
 */
package com.nortano.game.data.bean;

import java.io.Serializable;
import java.util.List;

public class GamesInfo implements Serializable {
    private int id;
    private String name;
    private String url;
    private String description;
    private String icon;
    private String lp;

    /**
     * False until something sets it.
     */
    private boolean local_cache_open;
    private List<String> intercepts;
    /**
     * Each entry pairs an HttpsBean with an HttpBean. InterceptHostsConverter turns lists of these
     * to and from JSON.
     */
    private List<InterceptHostsBean> intercept_hosts;
    private List<String> local_cache_white_list;
    private List<String> local_cache_black_list;
    private List<String> blocks;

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

    public boolean isLocalCacheOpen() {
        return local_cache_open;
    }

    public void setLocalCacheOpen(boolean localCacheOpen) {
        this.local_cache_open = localCacheOpen;
    }

    public List<String> getIntercepts() {
        return intercepts;
    }

    public void setIntercepts(List<String> intercepts) {
        this.intercepts = intercepts;
    }

    public List<InterceptHostsBean> getInterceptHosts() {
        return intercept_hosts;
    }

    public void setInterceptHosts(List<InterceptHostsBean> intercept_hosts) {
        this.intercept_hosts = intercept_hosts;
    }

    public List<String> getLocalCacheWhiteList() {
        return local_cache_white_list;
    }

    public void setLocalCacheWhiteList(List<String> local_cache_white_list) {
        this.local_cache_white_list = local_cache_white_list;
    }

    public List<String> getLocalCacheBlackList() {
        return local_cache_black_list;
    }

    public void setLocalCacheBlackList(List<String> local_cache_black_list) {
        this.local_cache_black_list = local_cache_black_list;
    }

    public List<String> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<String> blocks) {
        this.blocks = blocks;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }
}
