/* Stand-in for the Facebook Audience Network SDK class of this name (not served by Maven Central): empty banner view, never loads an ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // no fill
    }

    public void destroy() {}
}
