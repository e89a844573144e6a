package fenbezo.hotpornvideo.hdvideoplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;

/**
 * The app's own database of the videos found in storage, one row a file.
 */
public class MediaDatabase extends SQLiteOpenHelper {
    private static MediaDatabase instance;
    private final Context context;

    private MediaDatabase(Context context) {
        super(context, "media.db", null, 1);
        this.context = context;
    }

    /**
     * The database of the running application.
     */
    public static synchronized MediaDatabase getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MediaDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE, "
                + "display_name TEXT, title TEXT, parent_id TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Videos that match the selection, by title.
     */
    public List<CacheKeyed> queryVideos(String selection, String... args) {
        List<CacheKeyed> videos = new ArrayList<>();
        Cursor c = getReadableDatabase().query("videos", null, selection, args, null, null, "title COLLATE NOCASE");
        try {
            while (c.moveToNext()) {
                CacheKeyed video = new CacheKeyed();
                video.setId(c.getString(c.getColumnIndexOrThrow("_id")));
                video.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                video.setDisplayName(c.getString(c.getColumnIndexOrThrow("display_name")));
                video.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                video.setParentId(c.getString(c.getColumnIndexOrThrow("parent_id")));
                video.setCategory(c.getString(c.getColumnIndexOrThrow("category")));
                videos.add(video);
            }
        } finally {
            c.close();
        }
        return videos;
    }

    /**
     * Brings the table in line with a scan: adds the files it has no row for and drops the rows
     * whose file is gone. Rows that rename and delete updated stay as they are.
     */
    public void sync(List<File> files) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            Map<String, String> known = new HashMap<>();
            for (CacheKeyed video : queryVideos(null)) {
                if (new File(video.getPath()).exists()) {
                    known.put(video.getPath(), video.getId());
                } else {
                    db.delete("videos", "_id = ?", new String[]{video.getId()});
                }
            }
            for (File file : files) {
                if (!known.containsKey(file.getAbsolutePath())) {
                    ContentValues values = fileValues(file);
                    values.put("parent_id", file.getParentFile().getAbsolutePath());
                    values.put("category", file.getParentFile().getName());
                    db.insert("videos", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues fileValues(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put("path", file.getAbsolutePath());
        values.put("display_name", name);
        values.put("title", dot > 0 ? name.substring(0, dot) : name);
        return values;
    }

    /**
     * Renames the track's file to newName with its old extension, in the same folder, and its row
     * with it. playlistName names no data that this app holds.
     */
    public static boolean renameVideo(Context context, CacheKeyed track, String playlistName, String newName) {
        File file = new File(track.getPath());
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(file.getParentFile(), newName + (dot > 0 ? name.substring(dot) : ""));
        if (!file.renameTo(target)) {
            return false;
        }
        getInstance(context).getWritableDatabase().update("videos", fileValues(target), "_id = ?", new String[]{track.getId()});
        return true;
    }

    /**
     * Deletes the file; once it is gone its row goes too. A file that stays keeps its row.
     */
    public static boolean deleteVideo(Context context, String id, String path) {
        File file = new File(path);
        file.delete();
        if (file.exists()) {
            return false;
        }
        getInstance(context).getWritableDatabase().delete("videos", "_id = ?", new String[]{id});
        return true;
    }
}
