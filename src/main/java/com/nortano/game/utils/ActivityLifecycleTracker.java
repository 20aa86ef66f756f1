/*
 * Turns Activity lifecycle callbacks into app-wide foreground and background events. register
 * stores the listener and hooks the callbacks into the Application. From then on, the number of
 * activities that have started but not yet stopped decides each transition.
 */
package com.nortano.game.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker {
    private ForegroundListener listener;

    public void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Rises on each start and falls on each stop. When the app moves between two activities,
        // the new one starts before the old one stops, so the count stays above zero and no
        // background event fires.
        private int startedCount = 0;
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from 0 to 1 reports foreground, and only the step from 1 to 0 below
            // reports background.
            if (startedCount == 1) {
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
}
