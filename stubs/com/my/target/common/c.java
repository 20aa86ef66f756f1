package com.my.target.common;

/** Stand-in for myTarget's privacy settings (shortened name c): a(boolean) records the user's consent. */
public final class c {

    private static boolean userConsent;

    public static void a(boolean consent) {
        userConsent = consent;
    }
}
