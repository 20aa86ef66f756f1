/*
 * Contract for a footer whose display follows one of four loading states, which callers set and
 * read.
 */
package com.melvonia.base.recyclerview;

/**
 * A list footer that shows where loading more items stands.
 */
public interface ILoadingFooter {

    enum State {
        NORMAL, LOADING, END, ERROR
    }

    State getState();

    void setState(State state);
}
