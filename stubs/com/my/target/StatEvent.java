// Stand-in for the myTarget SDK's page event asking to send statistics: the urls to call.
package com.my.target;

import android.support.annotation.NonNull;

import java.util.List;

public final class StatEvent extends BaseAdEvent {
    @NonNull
    private final List<String> stats;

    public StatEvent(@NonNull List<String> stats) {
        super("onStat");
        this.stats = stats;
    }

    @NonNull
    public List<String> getStats() {
        return stats;
    }
}
