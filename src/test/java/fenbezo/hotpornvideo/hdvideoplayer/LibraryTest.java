/*
 * Robolectric tests that drive the app through its screens. Library.makeFiles creates
 * Movies/Holiday.mp4, Movies/Concert.mkv, DCIM/Camera/Birthday.3gp and a text file, and
 * Library.scan runs the scan. Helpers start the main screen from the launcher's button, follow
 * each started activity, and read list titles after idling the main looper. Row indices rely on
 * title order: all videos are Birthday, Concert, Holiday.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.db.MediaDatabase;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.MyApp;
import fenbezo.hotpornvideo.hdvideoplayer.service.SetupService;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * layoutIndex is static, so a test that changes it must restore it, or later tests get two
     * columns.
     */
    @After
    public void resetLayout() {
        BaseActivity.layoutIndex = 0;
    }

    private static Node_MainActivity start() throws Exception {
        Activity launcher = StartApp.launch(RuntimeEnvironment.getApplication());
        launcher.findViewById(R.id.btn_start).performClick();
        return (Node_MainActivity) open(launcher, Node_MainActivity.class);
    }

    /**
     * Drawer position 0 shows all videos, 1 the folders and 2 the search, as the tests below use
     * them.
     */
    private static Node_MainActivity show(int drawerPosition) throws Exception {
        Library.makeFiles();
        Library.scan();
        Node_MainActivity main = start();
        main.onNavigationDrawerItemSelected(drawerPosition);
        return main;
    }

    /**
     * Checks that the started activity is of the expected class. It then builds that activity from
     * the same intent, so extras such as "EXTRA_TRACK" arrive.
     */
    private static Activity open(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Idling the looper first runs any posted layout or broadcast, so the list shows its current
     * rows.
     */
    private static RecyclerView list(Activity activity, int container) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(container).findViewById(R.id.list);
    }

    private static View row(Activity activity, int container, int position) {
        return list(activity, container).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts the row's root view to TextView, so it relies on the row layout's root being the title
     * view. The result reads like "[Birthday, Concert]".
     */
    private static String titles(Activity activity, int container) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < list(activity, container).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(activity, container, i)).getText());
        }
        return titles.toString();
    }

    private static List<CacheKeyed> videos() {
        return MyApp.getInstance().getDataManager().getAllVideos();
    }

    @Test
    public void allVideoListsEveryVideoInStorageAfterTheScan() throws Exception {
        Library.makeFiles();
        Node_MainActivity main = start();
        // The main screen starts the scan service. Here it is not run, so the list is still empty
        // until Library.scan.
        assertEquals(SetupService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals("[]", titles(main, R.id.container));
        Library.scan();
        assertEquals("[Birthday, Concert, Holiday]", titles(main, R.id.container));
    }

    @Test
    public void folderListsEachFolderOnceAndOpensItsVideos() throws Exception {
        // Folder names sort to Camera then Movies, so row 1 is Movies. Its long press returns
        // false because the folder list has no menu screen.
        Node_MainActivity main = show(1);
        assertEquals("[Camera, Movies]", titles(main, R.id.container));
        assertFalse(row(main, R.id.container, 1).performLongClick());
        row(main, R.id.container, 1).performClick();
        Activity folder = open(main, CategoryActivity_Node.class);
        assertEquals("Movies", ((TextView) folder.findViewById(R.id.title)).getText().toString());
        assertEquals("[Concert, Holiday]", titles(folder, R.id.main));
    }

    @Test
    public void searchFindsByPartOfATitle() throws Exception {
        Node_MainActivity main = show(2);
        assertEquals("[]", titles(main, R.id.container));
        EditText edit = main.findViewById(R.id.searchEdit);
        // "OLI" matches only Holiday, ignoring case. "day" matches Birthday and Holiday. "%" and
        // "'" match literally and find nothing, and an empty field lists nothing.
        String[][] cases = {{"OLI", "[Holiday]"}, {"day", "[Birthday, Holiday]"}, {"%", "[]"}, {"'", "[]"}, {"", "[]"}};
        for (String[] c : cases) {
            edit.setText(c[0]);
            assertEquals(c[0], c[1], titles(main, R.id.container));
        }
    }

    @Test
    public void categoryScreenShowsTheVideosOfItsKeyAndClosesFromItsTitleImage() throws Exception {
        Node_MainActivity main = show(0);
        // Row 1 of all videos is Concert, whose menu leads to the Movies category. There row 1 is
        // Holiday.
        assertTrue(row(main, R.id.container, 1).performLongClick());
        Activity menu = open(main, Node_MenuActivitymain.class);
        assertEquals("Concert", ((CacheKeyed) menu.getIntent().getParcelableExtra("EXTRA_TRACK")).getTitle());
        menu.findViewById(R.id.menuCategory).performClick();
        Activity category = open(menu, CategoryActivity_Node.class);
        assertEquals("Movies", ((TextView) category.findViewById(R.id.title)).getText().toString());
        assertEquals("[Concert, Holiday]", titles(category, R.id.main));
        assertTrue(row(category, R.id.main, 1).performLongClick());
        Activity itemMenu = open(category, Node_MenuActivity.class);
        assertEquals("Holiday", ((CacheKeyed) itemMenu.getIntent().getParcelableExtra("EXTRA_TRACK")).getTitle());
        category.findViewById(R.id.titleImage).performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void tappingAVideoAsksAndroidToPlayThatFile() throws Exception {
        Node_MainActivity main = show(0);
        // Row 2 is Holiday, so the view intent must point at Movies/Holiday.mp4.
        row(main, R.id.container, 2).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Movies/Holiday.mp4")), play.getData());
        assertEquals("video/*", play.getType());
        assertTrue(play.hasExtra("EXTRA_FROM_LAST_VIEW"));
    }

    @Test
    public void layoutSettingGivesOneOrTwoColumns() throws Exception {
        // Each setting builds a fresh screen, because the column count is read only when the list
        // view is created.
        for (int setting = 0; setting < 2; setting++) {
            BaseActivity.layoutIndex = setting;
            Node_MainActivity main = Robolectric.buildActivity(Node_MainActivity.class).setup().get();
            assertEquals(setting + 1, ((GridLayoutManager) list(main, R.id.container).getLayoutManager()).getSpanCount());
        }
    }

    @Test
    public void scanMatchesExtensionsInAnyCaseAndWalksFoldersWithVideoNames() throws Exception {
        // "CLIP.MOV" matches in upper case, "webm" has no dot and is skipped, and the folder
        // "Old.avi" is walked to find Inside.webm. That leaves two videos, with CLIP sorted before
        // Inside.
        Library.file("Movies", "CLIP.MOV");
        Library.file("Movies", "webm");
        Library.file("Old.avi", "Inside.webm");
        Library.scan();
        assertEquals(2, videos().size());
        assertEquals("CLIP", videos().get(0).getTitle());
        assertEquals("Inside", videos().get(1).getTitle());
    }

    @Test
    public void rescanDropsAVanishedFileAndKeepsARenamedOne() throws Exception {
        Library.makeFiles();
        Library.scan();
        List<CacheKeyed> before = videos();
        // Index 2 is Holiday, renamed to Trip.mp4 with its row updated in place. Index 1 is
        // Concert, whose file is then deleted. The rescan drops Concert's row and leaves Trip
        // under the same id, now at index 1 after Birthday.
        assertTrue(MediaDatabase.renameVideo(RuntimeEnvironment.getApplication(), before.get(2), null, "Trip"));
        assertTrue(new File(before.get(1).getPath()).delete());
        Library.scan();
        assertEquals("[Birthday, Trip]", titles(start(), R.id.container));
        assertEquals(before.get(2).getId(), videos().get(1).getId());
    }
}
