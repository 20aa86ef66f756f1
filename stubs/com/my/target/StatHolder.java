// Stand-in for the myTarget SDK's statistics list of a banner or section.
package com.my.target;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class StatHolder {
    @NonNull
    private final List<Stat> stats = new ArrayList<>();

    public void addStat(@NonNull Stat stat) {
        stats.add(stat);
    }

    @NonNull
    public List<Stat> getStats(@NonNull String type) {
        List<Stat> result = new ArrayList<>();
        for (Stat stat : stats) {
            if (type.equals(stat.getType())) {
                result.add(stat);
            }
        }
        return result;
    }
}
