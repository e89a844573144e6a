/*
 * Keeps app-wide ad settings in mutable static fields: the app and placement IDs, a switch that
 * turns ads on or off, and a developer store-page address.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

public class AppConfig {
    public static String startAppId = "YOUR_STARTAPP_APP_ID";
    public static String bannerAdId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativeAdId = "YOUR_NATIVE_PLACEMENT_ID";
    public static boolean adsEnabled = true;
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
