/*
 * Builds the library in the background. It walks external storage recursively and collects files
 * with a known video extension. It then passes the full list to MediaDatabase.sync, which adds new
 * files and drops vanished ones, and finally broadcasts the update that makes the lists reload.
 */
package fenbezo.hotpornvideo.hdvideoplayer.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import fenbezo.hotpornvideo.hdvideoplayer.db.MediaDatabase;

/**
 * Scans external storage for video files off the main thread, records them in MediaDatabase and
 * tells the lists to reload.
 */
public class SetupService extends IntentService {
    /**
     * Kept in lower case, because names are lowered before the lookup.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "mkv", "3gp", "3g2", "webm", "avi", "mov", "m4v", "flv", "wmv", "mpg", "mpeg", "ts");

    public SetupService() {
        super("SetupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<File> videos = new ArrayList<>();
        // The list is filled in full before sync, so sync sees the complete scan in one call.
        collectVideos(Environment.getExternalStorageDirectory(), videos);
        MediaDatabase.getInstance(this).sync(videos);
        // The lists listen for this action and reload when it arrives.
        sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
    }

    private static void collectVideos(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, which is skipped without stopping
        // the walk.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Folders are walked whatever their name, so a folder named "Old.avi" is searched, not
            // added.
            if (file.isDirectory()) {
                collectVideos(file, videos);
            } else if (name.lastIndexOf('.') > 0 && VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                videos.add(file);
            }
        }
    }
}
