/*
 * Holds one tracked event, including optional purchase details, and converts it to and from a flat
 * JSONObject using the same key names both ways. The JSON constructor and toJson mirror each
 * other, so a record saved with toJson can be rebuilt by passing that object back in; clientTime,
 * sendCount, dataSended and uuid come from TrackingRecord rather than from this class.
 */
package com.evnoria.sdk.event;

import com.evnoria.sdk.tracking.TrackingRecord;

import org.json.JSONObject;

public class EventRecord extends TrackingRecord {
  private String dataId;
  private String sessionId;
  private String eventType;
  private String eventValue;

  private String eventCategory;

  private String revenuePrice;
  private String revenueCurrency;
  private String itemId;
  private String itemCategory;
  private String pubKey;
  private String revenueSign;
  private String purchaseDate;
  private String revenueParams;

  /**
   * Leaves every field unset; only the event fields below have setters.
   */
  public EventRecord() {
  }

  /**
   * Missing keys never throw: optString gives an empty string, optLong and optInt give 0 and
   * optBoolean gives false, so a cached object lacking send_count rebuilds with a count of 0.
   */
  public EventRecord(JSONObject jsonCache) {
    this.dataId = jsonCache.optString("data_id");
    this.sessionId = jsonCache.optString("session_id");
    this.clientTime = jsonCache.optLong("client_time");
    this.eventCategory = jsonCache.optString("event_category");
    this.eventType = jsonCache.optString("event_type");
    this.eventValue = jsonCache.optString("event_value");
    // The revenue and item fields have no setters here, so this constructor is the only place in
    // the class that fills them.
    this.revenuePrice = jsonCache.optString("revn_price");
    this.revenueCurrency = jsonCache.optString("revn_curr");
    this.itemId = jsonCache.optString("item_id");
    this.itemCategory = jsonCache.optString("item_cat");
    this.pubKey = jsonCache.optString("pub_key");
    this.revenueSign = jsonCache.optString("revn_sign");
    this.purchaseDate = jsonCache.optString("purchase_date");
    this.revenueParams = jsonCache.optString("revn_params");
    this.sendCount = jsonCache.optInt("send_count");
    this.dataSended = jsonCache.optBoolean("data_sended");
    this.uuid = jsonCache.optString("uuid");
  }

  /**
   * A null String field is left out of the result, since JSONObject.put with a null value removes
   * the key; reading it back through the constructor then yields an empty string instead of null.
   */
  public JSONObject toJson() throws Throwable {
    JSONObject jsonEvent = new JSONObject();
    jsonEvent.put("data_id", getDataId());
    jsonEvent.put("session_id", getSessionId());
    jsonEvent.put("client_time", getClientTime());
    jsonEvent.put("event_category", getEventCategory());
    jsonEvent.put("event_type", getEventType());
    jsonEvent.put("event_value", getEventValue());
    jsonEvent.put("revn_price", getRevenuePrice());
    jsonEvent.put("revn_curr", getRevenueCurrency());
    jsonEvent.put("item_id", getItemId());
    jsonEvent.put("item_cat", getItemCategory());
    jsonEvent.put("pub_key", getPubKey());
    jsonEvent.put("revn_sign", getRevenueSign());
    jsonEvent.put("purchase_date", getPurchaseDate());
    jsonEvent.put("revn_params", getRevenueParams());
    jsonEvent.put("send_count", getSendCount());
    jsonEvent.put("data_sended", isDataSended());
    jsonEvent.put("uuid", getUuid());
    return jsonEvent;
  }

  public String getDataId() {
    return dataId;
  }

  public void setDataId(String dataId) {
    this.dataId = dataId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getEventType() {
    return eventType;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public String getEventValue() {
    return eventValue;
  }

  public void setEventValue(String eventValue) {
    this.eventValue = eventValue;
  }

  public String getEventCategory() {
    return eventCategory;
  }

  public void setEventCategory(String eventCategory) {
    this.eventCategory = eventCategory;
  }

  public String getRevenuePrice() {
    return revenuePrice;
  }

  public String getRevenueCurrency() {
    return revenueCurrency;
  }

  public String getItemId() {
    return itemId;
  }

  public String getItemCategory() {
    return itemCategory;
  }

  public String getPubKey() {
    return pubKey;
  }

  public String getRevenueSign() {
    return revenueSign;
  }

  public String getPurchaseDate() {
    return purchaseDate;
  }

  public String getRevenueParams() {
    return revenueParams;
  }

  @Override
  public String toString() {
    String result = "";
    try {
      result = this.toJson().toString();
    } catch (Throwable throwable) {
    }
    return result;
  }
}
