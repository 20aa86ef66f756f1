/*
 * A read-only reply holder: its private fields have no setters or constructor, so only reflection,
 * as used by a JSON mapper, fills them.
 */
package com.nortano.game.net.request;

/**
 * The server's reply envelope: code 0 means success and data holds the result; any other code
 * comes with a message.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
