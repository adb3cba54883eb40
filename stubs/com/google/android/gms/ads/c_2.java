// Stand-in for the ads SDK's ad request (not served here; no ad service is rebuilt).
package com.google.android.gms.ads;

public class c_2 {

    /** Builder of a request. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
