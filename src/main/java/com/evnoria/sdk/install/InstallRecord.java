/*
 * Holds install-referrer data alongside inherited tracking fields and converts it to and from a
 * JSONObject. The JSON constructor reads the same keys that toJson writes, so a saved record can
 * be rebuilt, and toString returns that JSON text.
 */
package com.evnoria.sdk.install;

import com.evnoria.sdk.tracking.TrackingRecord;
import org.json.JSONObject;

public class InstallRecord extends TrackingRecord {

    private String installReferrer;
    private long referrerClickTime;
    private long installClickTime;

    public InstallRecord(){
    }

    /**
     * Absent keys fall back to org.json defaults (empty string, 0 or false), so a partial object
     * still builds. Each key must match the one toJson writes, including "reffer_click_time".
     */
    public InstallRecord(JSONObject json){
        installReferrer=json.optString("install_referrer");
        clientTime=json.optLong("client_time");
        referrerClickTime=json.optLong("reffer_click_time");
        installClickTime=json.optLong("install_click_time");
        dataSended=json.optBoolean("data_sended");
        sendCount=json.optInt("send_count");
        uuid =json.optString("uuid");
    }

    /**
     * The caller must handle Throwable, since JSONObject.put can throw JSONException.
     */
    public JSONObject toJson() throws Throwable{
        JSONObject json=new JSONObject();
        json.put("install_referrer",getInstallReferrer());
        json.put("client_time",getClientTime());
        json.put("reffer_click_time",getReferrerClickTime());
        json.put("install_click_time",getInstallClickTime());
        json.put("data_sended",isDataSended());
        json.put("send_count",getSendCount());
        json.put("uuid", getUuid());
        return json;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public long getInstallClickTime() {
        return installClickTime;
    }

    public void setInstallClickTime(long installClickTime) {
        this.installClickTime = installClickTime;
    }

    @Override
    public String toString() {
        // Any serialization failure is swallowed and this empty string is returned instead.
        String json="";
        try {
            json=toJson().toString();
        }catch (Throwable e){}
        return json;
    }
}
