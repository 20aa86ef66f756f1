package com.nortano.game.net;

/**
 * Thrown when no network connection exists
 */
public class NetworkConnectionException extends Exception {
  /**
   * No message or cause; the type alone signals the condition.
   */
  public NetworkConnectionException() {
    super();
  }
}
