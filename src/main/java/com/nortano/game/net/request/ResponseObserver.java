/*
 * A base RxJava observer that ignores items and completion and splits errors by type: a
 * ResponseException goes to onResponseError, anything else to onGenericError, and subclasses
 * override these hooks.
 */
package com.nortano.game.net.request;

import com.nortano.game.net.ResponseException;

import io.reactivex.observers.DisposableObserver;

public class ResponseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResponseException) {
            onResponseError(e);
        } else {
            onGenericError(e);
        }
    }

    @Override
    public void onComplete() {
    }

    public void onGenericError(final Throwable e) {

    }

    public void onResponseError(final Throwable e) {
        if (e instanceof ResponseException) {
            ((ResponseException) e).getUserMessage();
        }
    }

}
