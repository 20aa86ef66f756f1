/*
 * Fixed int ids for binding variables. DataBinderMapperImpl maps them back to names, and bindings
 * compare against them in setVariable.
 */
package com.nortano.game;

/**
 * Ids of the layouts' binding variables, as the bindings' setVariable uses them.
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int delegate = 2;
    public static final int model = 3;
    public static final int viewmodel = 4;
}
