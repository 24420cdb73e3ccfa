// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad server stands behind it.
package com.facebook.ads;

public interface Ad {
}
