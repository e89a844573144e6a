/*
 * Tests the settings screen reached from the main screen's drawer and the exit screen that lists
 * other apps. openSettings goes from the start screen through btn_start and main to drawer item 3,
 * then builds SettingsActivity from the started intent; click taps a preference row by key, and
 * leave pauses, stops and destroys the settings activity and returns the intent it started on the
 * way out. That intent shows whether settings asks for the main screen to be rebuilt.
 * AppItem.allApps is a shared static list that feeds the exit grid and is emptied after each test.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import fenbezo.hotpornvideo.hdvideoplayer.node_app.SettingsActivity;
import fenbezo.hotpornvideo.hdvideoplayer.node_more_ad.Node_AdViewExitActivity;
import fenbezo.hotpornvideo.hdvideoplayer.node_more_ad.Node_StartActivity.AppItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsExitTest {
    private static final String PKG = "fenbezo.hotpornvideo.hdvideoplayer";

    @After
    public void clearApps() {
        AppItem.allApps.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity mainScreen() throws Exception {
        Activity start = StartApp.launch(RuntimeEnvironment.getApplication());
        start.findViewById(R.id.btn_start).performClick();
        // The main screen is built from the intent the start button started, so it gets that
        // intent's extras.
        return Robolectric.buildActivity(Node_MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private static ActivityController<SettingsActivity> openSettings() throws Exception {
        Activity main = mainScreen();
        ((NavigationDrawerCallbacks) main).onNavigationDrawerItemSelected(3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return c;
    }

    private static PreferenceFragment settings(Activity a) {
        // The settings page is a platform PreferenceFragment put in android.R.id.content, so it is
        // found through the platform FragmentManager, not the support one.
        return (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Preference pref(Activity a, String key) {
        return settings(a).findPreference(key);
    }

    private static void click(Activity a, String key) {
        // Finds the list row whose item is the preference object itself and clicks it as a user
        // would; a key with no row in the list clicks nothing.
        ListView list = settings(a).getView().findViewById(android.R.id.list);
        Preference p = pref(a, key);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == p) list.performItemClick(null, i, i);
        }
        idle();
    }

    /** Leaves settings and returns what it started. */
    private static Intent leave(ActivityController<SettingsActivity> c) {
        // Earlier starts are cleared first, so the result is only what was started while leaving,
        // or null if nothing was.
        Activity a = c.get();
        shadowOf(a).clearNextStartedActivities();
        c.pause().stop().destroy();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void layoutPickSetsSummaryAndStaticAndRecreatesMain() throws Exception {
        ActivityController<SettingsActivity> c = openSettings();
        // The Google stand-in answers no fill, so the StartApp stand-in is shown.
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        SettingsActivity a = c.get();
        // The layout summary starts as List; picking item 1 in the dialog sets layoutIndex 1 and
        // the summary Grid, and leaving then restarts the main screen with exactly CLEAR_TOP and
        // NEW_TASK set.
        assertEquals("List", pref(a, "layout").getSummary().toString());
        click(a, "layout");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(1, BaseActivity.layoutIndex);
        assertEquals("Grid", pref(a, "layout").getSummary().toString());
        Intent main = leave(c);
        assertEquals(Node_MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
    }

    @Test
    public void checkBoxesSetStaticsAndOnlyScreenChangesRecreateMain() throws Exception {
        ActivityController<SettingsActivity> c = openSettings();
        // Keeping the screen awake counts as a screen change, so leaving restarts main; leaving
        // after no change starts nothing, and toggling switch_to_next_video, which one click
        // leaves false, starts nothing either.
        click(c.get(), "sleep_mode_off");
        assertTrue(BaseActivity.keepScreenOn);
        assertEquals(Node_MainActivity.class.getName(), leave(c).getComponent().getClassName());

        assertNull(leave(openSettings()));

        c = openSettings();
        click(c.get(), "switch_to_next_video");
        assertFalse(BaseActivity.switchToNextVideo);
        assertNull(leave(c));
    }

    @Test
    public void shareAndRateOpenStoreLinkOfThisApp() throws Exception {
        SettingsActivity a = openSettings().get();
        // Share and rate both use the store details link built from this app's package name: share
        // as the text of a send intent wrapped in a chooser, rate as the data of a view intent.
        String link = "https://market.android.com/details?id=" + PKG;
        click(a, "share_app");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        click(a, "rate_app");
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(link), rate.getData());
    }

    @Test
    public void exitGridShowsAppsAndOpensMarketOrWebPage() throws Exception {
        // Two apps in list order; back on the start screen opens the exit screen, whose grid shows
        // them by name in that same order.
        AppItem.allApps.add(new AppItem("Alpha", "com.example.alpha", "http://localhost/a.png"));
        AppItem.allApps.add(new AppItem("Beta", "com.example.beta", "http://localhost/b.png"));
        Activity start = StartApp.launch(RuntimeEnvironment.getApplication());
        start.onBackPressed();
        Activity exit = Robolectric.buildActivity(Node_AdViewExitActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView grid = exit.findViewById(R.id.ad_inter_recycle_view);
        String[] names = {"Alpha", "Beta"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name)).getText().toString());
        }
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.alpha"), shadowOf(exit).getNextStartedActivity().getData());

        // Only the web form of Beta's link gets a resolving activity, and with activity checking
        // on, a start that nothing resolves throws, so the tap is expected to fall back to the web
        // page.
        String web = "http://play.google.com/store/apps/details?id=com.example.beta";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Uri.parse(web), shadowOf(exit).getNextStartedActivity().getData());
    }
}
