/*
 * Drives the main screen under Robolectric through its drawer, back handling and gift button, and
 * checks the scrim layout and the application's start-up copy of saved settings. Each test
 * launches fresh activities with launchMain, which runs setup and then idle so drawer movements
 * settle before any assertion reads them. The drawer helpers reach the list inside the drawer
 * fragment and click its rows, and content reads whichever fragment sits in the container.
 * BaseActivity keeps settings in static fields that outlive a test, so resetStatics puts them back
 * to false and zero after every test.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.fragment.AllVideosFragment;
import fenbezo.hotpornvideo.hdvideoplayer.fragment.FolderFragment;
import fenbezo.hotpornvideo.hdvideoplayer.fragment.SearchFragment;
import fenbezo.hotpornvideo.hdvideoplayer.model.PrefKeys;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.MyApp;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.SettingsActivity;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test because appCopiesSavedSettingsIntoBaseActivity writes these statics,
     * and without the reset later tests would start with those values.
     */
    @After
    public void resetStatics() {
        BaseActivity.fullscreenMode = false;
        BaseActivity.switchToNextVideo = false;
        BaseActivity.portraitOnly = false;
        BaseActivity.keepScreenOn = false;
        BaseActivity.layoutResId = 0;
        BaseActivity.layoutIndex = 0;
    }

    private static Node_MainActivity launchMain() {
        Node_MainActivity main = Robolectric.buildActivity(Node_MainActivity.class).setup().get();
        idle(main);
        return main;
    }

    /** Runs what is posted; the drawer settles its animation when drawn, which Robolectric does not do. */
    private static void idle(Node_MainActivity main) {
        // Time is advanced first so delayed work and animation time have passed, then
        // computeScroll steps the drawer to its end state, and a last idle runs whatever that step
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.drawer).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawerLayout drawer(Node_MainActivity main) {
        return (DrawerLayout) main.findViewById(R.id.drawer);
    }

    private static Fragment content(Node_MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks the drawer row at the given position as a user tap would, then settles;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only visible
     * positions work here.
     */
    private static void pick(Node_MainActivity main, int position) {
        // The drawer fragment's root, its list, takes the <fragment> tag's id.
        RecyclerView drawerList = (RecyclerView) main.findViewById(R.id.fragment_drawer);
        drawerList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(main);
    }

    @Test
    public void drawerItemsSwapContentAndTitleAndSettingOpensSettings() {
        Node_MainActivity main = launchMain();
        assertTrue(content(main) instanceof AllVideosFragment);
        assertEquals("All Video", main.getSupportActionBar().getTitle().toString());

        // Both lists are indexed by drawer position, so position 1 expects FolderFragment titled
        // "Folder".
        List<Class<?>> fragments = Arrays.<Class<?>>asList(AllVideosFragment.class, FolderFragment.class, SearchFragment.class);
        List<String> titles = Arrays.asList("All Video", "Folder", "Search");
        // The order visits every fragment and returns to 2 after leaving it, and after each pick
        // the drawer position preference must hold the picked position.
        for (int position : new int[]{1, 2, 0, 2}) {
            pick(main, position);
            assertEquals(fragments.get(position), content(main).getClass());
            assertEquals(titles.get(position), main.getSupportActionBar().getTitle().toString());
            assertEquals(position, AppUtils.getInt(context, PrefKeys.drawerPositionKey, -1));
        }

        // Position 3 starts SettingsActivity instead of swapping content: the same SearchFragment
        // instance stays in the container while the stored position still becomes 3.
        Fragment search = content(main);
        pick(main, 3);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertSame(search, content(main));
        assertEquals(3, AppUtils.getInt(context, PrefKeys.drawerPositionKey, -1));
    }

    @Test
    public void drawerOpensByItselfUntilTheUserOpenedIt() {
        // A first launch opens the drawer by itself; closing it by code does not count as learning
        // it, so the second launch opens it again and the flag stays "false", where the "false"
        // default makes an absent key read the same.
        Node_MainActivity first = launchMain();
        assertTrue(drawer(first).isDrawerOpen(Gravity.START));
        drawer(first).closeDrawer(Gravity.START);
        idle(first);
        Node_MainActivity second = launchMain();
        assertTrue(drawer(second).isDrawerOpen(Gravity.START));
        assertEquals("false", Node_NavigationDrawerFragment.getStringPreference(context, "navigation_drawer_learned", "false"));

        drawer(second).closeDrawer(Gravity.START);
        idle(second);
        // Only an open made after a close marks the drawer learned, after which a third launch
        // keeps it closed.
        drawer(second).openDrawer(Gravity.START);
        idle(second);
        assertEquals("true", Node_NavigationDrawerFragment.getStringPreference(context, "navigation_drawer_learned", "false"));
        assertFalse(drawer(launchMain()).isDrawerOpen(Gravity.START));
    }

    @Test
    public void giftOpensDeveloperPageAndBackClosesDrawerThenScreen() {
        // The gift button sends ACTION_VIEW with AppConfig.developerUrl as data. The drawer is
        // still open from its first-launch opening, so the first back only closes it and the
        // activity keeps running; the second back finishes it.
        Node_MainActivity main = launchMain();
        main.findViewById(R.id.btn_gift).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(AppConfig.developerUrl, browse.getDataString());

        assertTrue(drawer(main).isDrawerOpen(Gravity.START));
        main.onBackPressed();
        idle(main);
        assertFalse(drawer(main).isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scrimPaintsTheFourInsetBands() {
        // The recorder keeps a copy of each rectangle handed to drawRect, so a Rect object reused
        // by the caller for every band cannot overwrite earlier entries.
        final List<Rect> painted = new ArrayList<>();
        Canvas recorder = new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                painted.add(new Rect(r));
            }
        };
        Node_Hotplayer_ScrimInsetsFrameLayout scrim = new Node_Hotplayer_ScrimInsetsFrameLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "@color/scrim").build());
        // Before any insets are set nothing is painted, so the first draw must leave the list
        // empty.
        scrim.layout(0, 0, 100, 200);
        scrim.draw(recorder);
        assertTrue(painted.isEmpty());

        // Insets are left 5, top 10, right 15, bottom 20 on a 100 by 200 view: top band y 0..10
        // full width, bottom band y 180..200 (200 minus 20), left band x 0..5 and right band x
        // 85..100 (100 minus 15), both between y 10 and 180. Taking the insets must also clear
        // willNotDraw, or draw would skip the painting.
        assertTrue(scrim.fitSystemWindows(new Rect(5, 10, 15, 20)));
        assertFalse(scrim.willNotDraw());
        scrim.draw(recorder);
        assertEquals(Arrays.asList(new Rect(0, 0, 100, 10), new Rect(0, 180, 100, 200),
                new Rect(0, 10, 5, 180), new Rect(85, 10, 100, 180)), painted);
    }

    @Test
    public void appCopiesSavedSettingsIntoBaseActivity() {
        // commit writes synchronously, so the onCreate call sees these values. The string "1"
        // becomes layoutIndex 1 and the int 7 under PrefKeys.layoutKey becomes layoutResId, while
        // the four booleans map as asserted below; calling onCreate again on the running
        // application re-reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("main_video_viewer", false).putBoolean("switch_to_next_video", false)
                .putBoolean("portrait_mode_off", true).putBoolean("sleep_mode_off", true)
                .putString("layout", "1").putInt(PrefKeys.layoutKey, 7).commit();
        ((MyApp) context).onCreate();
        assertFalse(BaseActivity.fullscreenMode);
        assertFalse(BaseActivity.switchToNextVideo);
        assertTrue(BaseActivity.portraitOnly);
        assertTrue(BaseActivity.keepScreenOn);
        assertEquals(1, BaseActivity.layoutIndex);
        assertEquals(7, BaseActivity.layoutResId);
    }
}
