// Stand-in for the ads SDK's banner view (not served here; no ad service is rebuilt):
// a load succeeds at once and reports to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        if (listener != null) {
            listener.a();
        }
    }
}
