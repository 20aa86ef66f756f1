/*
 * Turns a server error response into a checked exception holding the response code and message,
 * with the message also exposed as a user message.
 */
package com.nortano.game.net;

import com.nortano.game.net.request.BaseResponse;
import com.google.gson.Gson;

/**
 * Represents an error response returned by the server
 */
public class ResponseException extends Exception {

  private int mStatusCode = 0;
  private String mUserMessage;

  public ResponseException(BaseResponse response) {
    super(response.getMessage());
    this.mStatusCode = response.getCode();
    Gson gson = new Gson();
    // Serializing a String to JSON and parsing it back yields the same text; a null message
    // becomes JSON null and comes back as null.
    String json= gson.toJson(response.getMessage());
    mUserMessage = gson.fromJson(json, String.class);
  }

  public String getUserMessage() {
    return mUserMessage;
  }
}
