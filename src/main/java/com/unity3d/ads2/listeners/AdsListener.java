/*
 * Declares an interface with no methods, so implementing it needs no code.
 */
package com.unity3d.ads2.listeners;

public interface AdsListener {
}
