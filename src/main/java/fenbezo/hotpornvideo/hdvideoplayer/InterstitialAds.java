/*
 * Loads an AdMob interstitial on each call and shows it as soon as it loads, behind a short
 * spinner; when loading fails, a StartApp ad is shown instead. The context passed in is kept in a
 * static field so the listener and showWhenLoaded can still reach it after the asynchronous load
 * finishes. Each call overwrites that field.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class InterstitialAds {

    /**
     * Context from the most recent loadInterstitial call; it builds the spinner and the fallback
     * ad.
     */
    private static Context context;
    private static KProgressHUD progressHud;

    public static void loadInterstitial(final Context applicationContext) {
        final InterstitialAd interstitial = new InterstitialAd(applicationContext);
        context = applicationContext;
        interstitial.setAdUnitId(applicationContext.getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                InterstitialAds.showWhenLoaded(interstitial);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Every load failure, whatever the errorCode, falls back to the StartApp ad using
                // the saved context.
                StartAppAd.showAd(InterstitialAds.context);
            }
        });
    }

    private static void showWhenLoaded(final InterstitialAd interstitial) {
        if (interstitial.isLoaded()) {
            try {
                // The spinner can't be cancelled by the user, so it stays up until the delayed
                // task dismisses it.
                progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ad").setCancellable(false);
                progressHud.show();
                // Handler() binds to the calling thread's looper, so after 500 ms the ad is shown
                // and the spinner is dismissed on the thread that delivered onAdLoaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitial.show();
                        if (InterstitialAds.progressHud != null) {
                            InterstitialAds.progressHud.dismiss();
                        }
                    }
                }, 500L);
            } catch (Exception e) {
            }
        }
    }
}
