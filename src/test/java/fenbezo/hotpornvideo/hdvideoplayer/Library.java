package fenbezo.hotpornvideo.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import fenbezo.hotpornvideo.hdvideoplayer.service.SetupService;

/**
 * Test files in Robolectric's external storage, and the scan run as Android runs the service.
 */
class Library {

    static File file(String folder, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Videos in Movies and Camera, and a text file that is no video. */
    static void makeFiles() throws IOException {
        file("Movies", "Holiday.mp4");
        file("Movies", "Concert.mkv");
        file("DCIM/Camera", "Birthday.3gp");
        file("Movies", "notes.txt");
    }

    static void scan() {
        Robolectric.buildIntentService(SetupService.class, new Intent()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
