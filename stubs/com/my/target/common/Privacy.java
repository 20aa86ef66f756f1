// Stand-in for the myTarget SDK's privacy settings: the user's consent, unset until given.
package com.my.target.common;

import android.support.annotation.Nullable;

public final class Privacy {
    @Nullable
    private static Boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static boolean isSet() {
        return userConsent != null;
    }

    public static boolean isAllowed() {
        return userConsent != null && userConsent;
    }

    private Privacy() {
    }
}
