package com.my.target.common;

/**
 * Stand-in for myTarget's privacy settings under their shortened name c: a(boolean) records the
 * user's consent in Privacy, where the request parameters read it.
 */
public final class c {

    public static void a(boolean consent) {
        Privacy.setUserConsent(consent);
    }
}
