/*
 * Drives the app through Robolectric, starting from its manifest launcher. One test checks that
 * the launcher is Node_StartActivity and that its start button leads to Node_MainActivity titled
 * "All Video". The other checks the exit screen that back opens: its no button finishes only that
 * screen, while yes also finishes the start screen. Robolectric only records started activities,
 * so each next screen is built by hand from the captured intent.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenbezo.hotpornvideo.hdvideoplayer.node_more_ad.Node_AdViewExitActivity;
import fenbezo.hotpornvideo.hdvideoplayer.node_more_ad.Node_StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAndStartOpensMainScreen() throws Exception {
        Activity start = StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(start instanceof Node_StartActivity);
        start.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity removes and returns the oldest recorded start, so this is the
        // intent the click fired; if nothing was started it is null and the next line fails.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Node_MainActivity.class.getName(), next.getComponent().getClassName());
        Node_MainActivity main = Robolectric.buildActivity(Node_MainActivity.class, next).setup().get();
        assertEquals("All Video", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void exitScreenYesClosesStartScreenAndNoLeavesIt() throws Exception {
        Activity start = StartApp.launch(RuntimeEnvironment.getApplication());

        Activity exit = openExitScreen(start);
        exit.findViewById(R.id.btn_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        // The second round reuses the same start screen, which the no round left unfinished, so
        // back must open a fresh exit screen from it.
        exit = openExitScreen(start);
        exit.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(start.isFinishing());
    }

    private static Activity openExitScreen(Activity start) {
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Node_AdViewExitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Node_AdViewExitActivity.class, intent).setup().get();
    }
}
