// Stand-in for the StartApp SDK (an ad service, not rebuilt): no ad server stands behind it.
// With no ad to show, a show does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
