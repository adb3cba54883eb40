// Stand-in for the ads SDK's ad listener (not served here; no ad service is rebuilt).
package com.google.android.gms.ads;

public abstract class a_2 {

    /** An ad has loaded. */
    public void a() {
    }

    /** An ad was closed. */
    public void c() {
    }
}
