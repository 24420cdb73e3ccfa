// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): no ad server stands behind it.
// Setup does nothing, no ad is ever ready, and a show does nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {}

    public enum UnityAdsError {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
