/* Stand-in for the Google Mobile Ads SDK class of this name (not served by Maven Central): empty banner view, always answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No fill: the banner stays empty, and no listener is set on it to tell. */
    public void loadAd(AdRequest request) {}

    public void destroy() {}
}
