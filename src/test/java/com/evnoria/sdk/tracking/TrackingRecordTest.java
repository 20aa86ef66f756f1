/*
 * Round-trips JSON through EventRecord and InstallRecord and compares the serialized text, so
 * every key must be read and written again unchanged.
 */
package com.evnoria.sdk.tracking;

import static org.junit.Assert.assertEquals;

import com.evnoria.sdk.event.EventRecord;
import com.evnoria.sdk.install.InstallRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackingRecordTest {

    /**
     * E1: an event record and an install record read back every key they write, the shared
     * sent flag, send count, client time and uuid included.
     */
    @Test
    public void recordsReadBackWhatToJsonWrote() throws Throwable {
        // client_time exceeds the int range, so the record must keep it as a long to match.
        JSONObject event = new JSONObject("{'data_id':'d1','session_id':'s1','client_time':1700000000123,"
                + "'event_category':'app','event_type':'GAME_PLAY','event_value':'7','revn_price':'0.99',"
                + "'revn_curr':'USD','item_id':'noads','item_cat':'sub','pub_key':'pk','revn_sign':'sig',"
                + "'purchase_date':'2026-12-16','revn_params':'p','send_count':3,'data_sended':true,"
                + "'uuid':'u-1'}");
        JSONObject install = new JSONObject("{'install_referrer':'utm_source=ads','client_time':1700000000123,"
                + "'reffer_click_time':1700000000001,'install_click_time':1700000000002,"
                + "'data_sended':true,'send_count':2,'uuid':'u-2'}");

        // Matching text means no key was dropped or retyped: send_count stays a number and
        // data_sended a boolean.
        assertEquals(event.toString(), new EventRecord(event).toJson().toString());
        assertEquals(install.toString(), new InstallRecord(install).toJson().toString());
    }
}
