// Stand-in for the IronSource mediation SDK (an ad service, not rebuilt): no ad server stands behind it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
