// Stand-in for the ads SDK's initialiser (not served here; no ad service is rebuilt): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
