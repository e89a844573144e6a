/* Stand-in for the StartApp SDK class of this name (not served by Maven Central): no ads to show, only logs. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd: no ad to show");
    }
}
