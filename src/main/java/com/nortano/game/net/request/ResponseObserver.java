package com.nortano.game.net.request;

import com.nortano.game.net.ResponseException;

import io.reactivex.c.a_2;

public class ResponseObserver<T> extends a_2<T> {

    @Override
    public void a_(T t) {
    }

    /**
     * ResponseException goes to onResponseError and every other throwable to onGenericError;
     * override those rather than this.
     */
    @Override
    public void a(Throwable e) {
        if (e instanceof ResponseException) {
            onResponseError(e);
        } else {
            onGenericError(e);
        }
    }

    @Override
    public void q_() {
    }

    /**
     * Does nothing unless overridden.
     */
    public void onGenericError(final Throwable e) {

    }

    public void onResponseError(final Throwable e) {
        if (e instanceof ResponseException) {
            ((ResponseException) e).getUserMessage();
        }
    }

}
