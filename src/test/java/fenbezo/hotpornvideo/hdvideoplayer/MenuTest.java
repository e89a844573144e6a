/*
 * Tests the two long-press menus for a video: index 0 is Node_MenuActivitymain, opened from the
 * list shown after the start button, and index 1 is Node_MenuActivity, opened from a category list
 * reached through the first menu's category row. Every scenario runs once per index with the same
 * steps, and row-id pairs such as SHARE pick the matching view for each menu. Library builds and
 * scans the video files before a menu opens, video looks tracks up by title in the app's data
 * manager, and the dialog, toast and idle helpers read what a menu showed once the main looper has
 * run its posted work.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import static fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.MyApp;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Each pair holds the row id in the index-0 menu first and in the index-1 menu second, so
     * click can choose one with m.
     */
    private static final int[] SHARE = {R.id.menuShareLink, R.id.linshare}, INFO = {R.id.menuInfo, R.id.lininfo},
            RENAME = {R.id.menuEditFavorite, R.id.linrename}, DELETE = {R.id.menuDelete, R.id.lindelete};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemMenuShowsFavouriteAndOpensTrackFolder() throws Exception {
        Library.file("Other/Camera", "Party.mp4");
        Activity menu = menu(1, "Birthday");
        // The icon is the plain favourite one by default and the hover one both when
        // EXTRA_IS_FAVORITE is true and when the track's key has an entry in the app; each check
        // builds a new menu from the intent.
        assertEquals(R.drawable.menu_favorite, icon(menu));
        assertTrue(menu.findViewById(R.id.lindelete).getHeight() > 0);
        assertEquals(R.drawable.menu_favorite_hover, icon(start(new Intent(menu.getIntent()).putExtra("EXTRA_IS_FAVORITE", true))));
        MyApp.getInstance().putEntry(video("Birthday").getKey(), "");
        assertEquals(R.drawable.menu_favorite_hover, icon(start(menu.getIntent())));
        // The gallery row opens a list holding only Birthday, so the extra Party.mp4 under
        // Other/Camera must not show there, and the menu finishes after opening it.
        assertEquals("[Birthday]", rows(tap(menu, R.id.lingallery)).toString());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void mainMenuOpensVideoOrCategoryAndHidesRows() throws Exception {
        Library.file("Other/Movies", "Party.mp4");
        Activity menu = menu(0, "Holiday");
        // Kept so later checks can start fresh menus from it or from copies with added extras.
        Intent intent = menu.getIntent();
        assertTrue(shown(menu, R.id.menuOpenVideo) && shown(menu, R.id.menuCategory));
        menu.findViewById(R.id.menuOpenVideo).performClick();
        assertEquals(video("Holiday").getPath(), shadowOf(menu).getNextStartedActivity().getData().getPath());
        menu = start(intent);
        Activity category = tap(menu, R.id.menuCategory);
        assertTrue(menu.isFinishing());
        // The category list is titled Movies and holds the added Party.mp4 next to Concert and
        // Holiday.
        assertEquals("Movies", ((TextView) category.findViewById(R.id.title)).getText().toString());
        assertEquals("[Concert, Holiday, Party]", rows(category).toString());
        CacheKeyed track = video("Holiday");
        // A track with no category hides the category row, and EXTRA_IS_FROM_PLAYER hides the
        // open-video row instead; the modified track replaces the one in the intent under
        // EXTRA_TRACK.
        track.setCategory(null);
        menu = start(new Intent(intent).putExtra("EXTRA_TRACK", (Parcelable) track));
        assertTrue(shown(menu, R.id.menuOpenVideo) && !shown(menu, R.id.menuCategory));
        menu = start(new Intent(intent).putExtra("EXTRA_IS_FROM_PLAYER", true));
        assertTrue(!shown(menu, R.id.menuOpenVideo) && shown(menu, R.id.menuCategory));
    }

    @Test
    public void shareOpensChooserOnlyWhenAnAppTakesIt() throws Exception {
        for (int m = 0; m < 2; m++) {
            assertTrue(click(menu(m, "Holiday"), m, SHARE).isFinishing());
            toast(R.string.cannot_share);
        }
        // Once an activity with that filter is registered, sharing starts a chooser whose wrapped
        // send intent streams a URI ending in the track's path.
        ComponentName player = new ComponentName("org.player", "org.player.Share");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(player, new IntentFilter(Intent.ACTION_SEND, "video/*"));
        for (int m = 0; m < 2; m++) {
            Intent chooser = shadowOf(click(menu(m, "Holiday"), m, SHARE)).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(video("Holiday").getPath()));
        }
    }

    @Test
    public void infoShowsFileDetails() throws Exception {
        // The file titled Concert holds 3 bytes; Modified is checked only as a label, since its
        // time varies.
        for (int m = 0; m < 2; m++) {
            click(menu(m, "Concert"), m, INFO);
            String text = shadowOf(dialog()).getMessage().toString();
            for (String line : new String[]{"Size: 3 B", "Readable: Yes", "Writable: Yes", "Executable: No", "Modified: ",
                    "Path: " + video("Concert").getPath()}) {
                assertTrue(text, text.contains(line));
            }
        }
    }

    @Test
    public void renameRenamesFileButNotToABlankName() throws Exception {
        for (int m = 0; m < 2; m++) {
            Activity menu = click(menu(m, "Holiday"), m, RENAME);
            File old = new File(video("Holiday").getPath());
            // A name of blanks is rejected with the empty_field toast and the menu stays open for
            // a second try.
            title().setText("  ");
            ok();
            toast(R.string.empty_field);
            assertFalse(menu.isFinishing());
            click(menu, m, RENAME);
            String name = "New" + m;
            title().setText(name);
            ok();
            assertTrue(menu.isFinishing());
            // The loop waits up to 40 times 50 ms, two seconds, for the data manager to list the
            // new title, as that update is not done when ok returns. The renamed file keeps its
            // .mp4 extension and stays in the same folder.
            for (int i = 0; i < 40 && video(name) == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(name + ".mp4", video(name).getDisplayName());
            assertTrue(new File(old.getParentFile(), name + ".mp4").exists());
            assertFalse(old.exists());
            assertNull(video("Holiday"));
        }
    }

    @Test
    public void deleteRemovesFileAndRowOrStaysWhenFileRemains() throws Exception {
        for (int m = 0; m < 2; m++) {
            Activity menu = menu(m, "Holiday");
            // Swapping the file for a directory that holds a file makes deletion fail: the menu
            // shows cannot_delete_file, stays open and keeps the track. Once the plain file is
            // back, the confirm dialog names its path and OK removes file and track and closes the
            // menu.
            File file = new File(video("Holiday").getPath());
            File inside = new File(file, "x");
            assertTrue(file.delete() && file.mkdir() && inside.createNewFile());
            click(menu, m, DELETE);
            ok();
            toast(R.string.cannot_delete_file);
            assertFalse(menu.isFinishing());
            assertNotNull(video("Holiday"));
            assertTrue(inside.delete() && file.delete() && file.createNewFile());
            click(menu, m, DELETE);
            assertTrue(shadowOf(dialog()).getMessage().toString().endsWith(file.getPath()));
            ok();
            assertFalse(file.exists());
            assertNull(video("Holiday"));
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void emptyPathShowsNoInfo() throws Exception {
        // A track with an empty path opens no info dialog and leaves the menu running in both
        // menus, so dialog returns null.
        CacheKeyed track = new CacheKeyed();
        track.setId("1");
        track.setPath("");
        for (int m = 0; m < 2; m++) {
            Intent intent = new Intent(app(), m == 0 ? Node_MenuActivitymain.class : Node_MenuActivity.class);
            assertFalse(click(start(intent.putExtra("EXTRA_TRACK", (Parcelable) track)), m, INFO).isFinishing());
            assertNull(dialog());
        }
    }

    @Test
    public void makePlaylistReturnsNameOrCancels() throws Exception {
        // Create with an empty name toasts empty_field and keeps the screen; with "Road" it
        // finishes with RESULT_OK and the name in EXTRA_ALBUM_TITLE, and cancel finishes with
        // RESULT_CANCELED.
        Activity screen = start(new Intent(app(), Node_MakePlaylistActivity.class));
        screen.findViewById(R.id.create).performClick();
        toast(R.string.empty_field);
        assertFalse(screen.isFinishing());
        ((TextView) screen.findViewById(R.id.playlist)).setText("Road");
        screen.findViewById(R.id.create).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Road", shadowOf(screen).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));
        screen = start(screen.getIntent());
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void formatsDurationAndSizeAtUnitEdges() {
        // Durations are seconds: under 3600 they print as m:ss, from 3600 as h:mm:ss. Sizes below
        // 1024 print as whole bytes, then with one decimal in KB, MB and GB; GB is the top unit,
        // so 2 to the 40 prints as 1024.0 GB.
        assertEquals("0:59", formatDuration(59));
        assertEquals("1:00", formatDuration(60));
        assertEquals("59:59", formatDuration(3599));
        assertEquals("1:00:00", formatDuration(3600));
        assertEquals("1023 B", formatFileSize(1023));
        assertEquals("1.0 KB", formatFileSize(1024));
        assertEquals("1.0 MB", formatFileSize(1 << 20));
        assertEquals("1.0 GB", formatFileSize(1L << 30));
        assertEquals("1024.0 GB", formatFileSize(1L << 40));
    }

    /**
     * Rebuilds and rescans the files on each call so earlier renames or deletes do not carry over,
     * goes from the start screen through btn_start to the video list and long-presses the title;
     * for index 1 it taps that menu's category row and long-presses the title again in the
     * category list.
     */
    private static Activity menu(int m, String title) throws Exception {
        Library.makeFiles();
        Library.scan();
        Activity menu = longPress(tap(StartApp.launch(app()), R.id.btn_start), title);
        return m == 0 ? menu : longPress(tap(menu, R.id.menuCategory), title);
    }

    private static Activity longPress(Activity screen, String title) throws Exception {
        ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(rows(screen).indexOf(title)).performLongClick();
        return start(shadowOf(screen).getNextStartedActivity());
    }

    private static List<String> rows(Activity screen) {
        // Idles first so pending list updates are laid out before the titles are read.
        idle();
        RecyclerView list = screen.findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds whatever activity class the intent names and passes the intent so its extras
        // reach it.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Activity tap(Activity screen, int id) throws Exception {
        // Fails with a null pointer if the click started no activity.
        screen.findViewById(id).performClick();
        return start(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity click(Activity menu, int m, int[] row) {
        // row[m] picks the row id for the menu at that index, and idle lets the click's posted
        // work run before checks.
        menu.findViewById(row[m]).performClick();
        idle();
        return menu;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static TextView title() {
        // The text field of the rename dialog.
        return dialog().findViewById(R.id.titleEdit);
    }

    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void toast(int id) {
        assertEquals(app().getString(id), ShadowToast.getTextOfLatestToast());
    }

    private static CacheKeyed video(String title) {
        // Gives the first track with exactly that title, or null when none has it.
        return MyApp.getInstance().getDataManager().getAllVideos().stream().filter(v -> v.getTitle().equals(title)).findFirst().orElse(null);
    }

    private static boolean shown(Activity menu, int id) {
        return menu.findViewById(id).isShown();
    }

    private static int icon(Activity menu) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which the tests
        // compare with drawable ids.
        return shadowOf(((ImageView) menu.findViewById(R.id.imgfavourite)).getDrawable()).getCreatedFromResId();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
