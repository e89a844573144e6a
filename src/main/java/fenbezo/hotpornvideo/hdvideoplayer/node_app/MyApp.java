/*
 * Application subclass that runs before any activity. It publishes itself as a static singleton
 * and builds the shared AppRepository. It then copies saved preferences into static BaseActivity
 * flags, so screens can read them without opening preferences themselves. It also keeps a
 * thread-safe string map that callers use as a simple keyed set of entries.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import fenbezo.hotpornvideo.hdvideoplayer.BaseActivity;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.model.PrefKeys;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

public class MyApp extends Application {

    private static MyApp instance;
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    private AppRepository dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time initialize runs.
        MultiDex.install(this);
    }

    public AppRepository getDataManager() {
        return dataManager;
    }

    private void initialize() {
        instance = this;
        dataManager = new AppRepository(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Each default applies only when the key was never saved; the keys match the ones
        // SettingsActivity listens to.
        BaseActivity.fullscreenMode = sharedPref.getBoolean("main_video_viewer", true);
        BaseActivity.switchToNextVideo = sharedPref.getBoolean("switch_to_next_video", true);
        BaseActivity.portraitOnly = sharedPref.getBoolean("portrait_mode_off", false);
        BaseActivity.keepScreenOn = sharedPref.getBoolean("sleep_mode_off", false);


        BaseActivity.layoutResId = AppUtils.getInt(this, PrefKeys.layoutKey, 0);
        // The layout list preference stores its index as a string, so it is parsed here; a
        // non-numeric stored value would throw NumberFormatException at startup.
        BaseActivity.layoutIndex = Integer.valueOf(sharedPref.getString("layout", "0"));
    }

    public static MyApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public void removeEntry(String s) {
        // Appending "" turns a null argument into the string "null", so remove never receives
        // null, which ConcurrentHashMap rejects.
        cache.remove(s + "");
    }

    public boolean hasEntry(CacheKeyed o) {
        return cache.containsKey(o.getKey());
    }

    public void clearCache() {
        cache.clear();
    }

    public void putEntry(String key, String value) {
        // putIfAbsent keeps the first value stored for a key, so a later put with the same key is
        // ignored; a null key or value throws NullPointerException.
        cache.putIfAbsent(key, value);
    }
}
