/*
 * Lists the analytics event names that AnalyticsTracker sends. Each constant holds a string equal
 * to its own name, and toString returns that string, so callers can pass it straight to logEvent.
 */
package com.nortano.game.analysis;

public class AnalyticsConstants {
    public enum  ANALYTICS_EVENT_KEY {
        LANDING("LANDING"),
        OFFLINE_PAGE("OFFLINE_PAGE"),

        MAIN_PAGE("MAIN_PAGE"),
        GAME_PLAY("GAME_PLAY"),
        SWITCH_ONLINE("SWITCH_ONLINE"),

        SIDEBAR_HOME("SIDEBAR_HOME"),
        SIDEBAR_NEWGAME("SIDEBAR_NEWGAME"),
        SIDEBAR_SLIDE("SIDEBAR_SLIDE"),

        RATING_SCORE("RATING_SCORE"),

        NO_ADS("NO_ADS"),

        APP_OPEN("APP_OPEN"),
        APP_FG("APP_FG"),
        APP_BG("APP_BG"),
        NOTIFICATION_CLICK("NOTIFICATION_CLICK"),
        APP_INSTALL("APP_INSTALL")
        ;

        /**
         * The name sent to every analytics back end. The constructor sets it once.
         */
        private String des;

        ANALYTICS_EVENT_KEY(String des) {
            this.des = des;
        }

        @Override
        public String toString() {
            return this.des;
        }
    }
}
