/*
 * Base activity that applies window settings in onCreate according to shared static flags, and
 * swaps fragments into the R.id.container view.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class BaseActivity extends FragmentActivity {
    public static volatile boolean fullscreenMode;
    /**
     * portraitOnly and keepScreenOn are read only in onCreate, so changing them affects activities
     * created afterwards and not ones already running.
     */
    public static volatile boolean portraitOnly;
    public static volatile boolean keepScreenOn;
    public static volatile boolean switchToNextVideo;
    public static volatile int layoutResId;
    public static volatile int layoutIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The window resizes when the soft keyboard appears. The action bar, if the theme provides
        // one, is always hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            // replace removes whatever fragment is already in R.id.container. commit schedules the
            // transaction instead of running it at once, and it throws if called after the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
