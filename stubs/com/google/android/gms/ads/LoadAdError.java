/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt here):
 * what every load reports, as there is no ad network.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
