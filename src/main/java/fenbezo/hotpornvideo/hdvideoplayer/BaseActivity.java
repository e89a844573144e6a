package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    /**
     * These flags are read only in onCreate, so a change affects activities created afterwards.
     */
    public static volatile boolean fullscreenMode;
    public static volatile boolean portraitOnly;
    public static volatile boolean keepScreenOn;
    public static volatile boolean immersiveMode;
    public static volatile int layoutResId;
    public static volatile int menuResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (portraitOnly) {
            // 1 is SCREEN_ORIENTATION_PORTRAIT. 16 is SOFT_INPUT_ADJUST_RESIZE, and 128 is
            // FLAG_KEEP_SCREEN_ON.
            setRequestedOrientation(1);
        }
        getWindow().setSoftInputMode(16);
        if (keepScreenOn) {
            getWindow().addFlags(128);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
