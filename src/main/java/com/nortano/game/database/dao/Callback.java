/*
 * Single-method callback that receives one result value of type T.
 */
package com.nortano.game.database.dao;

public interface Callback<T> {
    void onResult(T data);
}
