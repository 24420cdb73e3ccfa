// Stand-in for the StartApp SDK (an ad service, not rebuilt): no ad server stands behind it.
// A plain, empty layout.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
