// Stand-in for the ad library's AdListener (no ad network): NativeExpressAdView calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
