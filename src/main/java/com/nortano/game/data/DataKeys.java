/*
 * Shared string constants: an orientation value, a key name for a game id, and placement names for
 * two banners and one interstitial.
 */
package com.nortano.game.data;

public class DataKeys {
    public static String orientationPortrait = "portrait";
    public static String gameIdKey = "KEY_GAME_ID";

    public static String bannerMainPlacement = "banner_main";
    public static String bannerLoadPlacement = "banner_load";

    public static String interstitialGamePlayPlacement = "il_game_play";
}
