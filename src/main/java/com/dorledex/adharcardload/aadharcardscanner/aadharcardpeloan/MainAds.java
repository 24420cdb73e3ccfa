/*
 * Gathers the ad-network keys and ids as string constants, so every screen reads the same values
 * from one class.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan;

/**
 * The app's keys and placement ids for the ad networks that every screen uses.
 */
public class MainAds {
    public static final String IronSourceAds = "ironsource_app_key";
    public static final String fb_Banner = "facebook_banner_placement_id";
    public static final String fb_Interstitial = "facebook_interstitial_placement_id";
    public static final String UnityAds = "unity_game_id";
}
