/*
 * Exposes the shared record fields through read-only getters. Only subclasses or classes in this
 * package can assign the protected fields, so each getter returns whatever they last set.
 */
package com.evnoria.sdk.tracking;

/**
 * What every cached tracking record holds: when it was made on the device, how often it was sent,
 * whether the server took it, and its id. Subclasses fill these from and write them to JSON.
 */
public abstract class TrackingRecord {
    protected long clientTime;
    protected int sendCount;
    protected boolean dataSended;
    protected String uuid;

    public long getClientTime() {
        return clientTime;
    }

    public int getSendCount() {
        return sendCount;
    }

    public boolean isDataSended() {
        return dataSended;
    }

    public String getUuid() {
        return uuid;
    }
}
