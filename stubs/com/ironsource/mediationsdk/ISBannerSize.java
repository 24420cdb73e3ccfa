// Stand-in for the IronSource mediation SDK (an ad service, not rebuilt): no ad server stands behind it.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
