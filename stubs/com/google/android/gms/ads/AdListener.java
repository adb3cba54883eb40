// Stand-in for the ads SDK's ad listener (not served here; no ad service is rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
