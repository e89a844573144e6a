/*
 * Turns MediaDatabase rows into the lists the screens show. Videos come straight from queries.
 * Folders are derived from the videos' parent paths.
 */
package fenbezo.hotpornvideo.hdvideoplayer.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenbezo.hotpornvideo.hdvideoplayer.db.MediaDatabase;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;

/**
 * The queries that the lists show, over MediaDatabase.
 */
public class AppRepository {
    private MediaDatabase database;

    public AppRepository(Context context) {
        database = MediaDatabase.getInstance(context);
    }

    public List<CacheKeyed> getAllVideos() {
        return database.queryVideos(null);
    }

    /**
     * One item a folder that holds videos, by folder name.
     */
    public List<CacheKeyed> getFolders() {
        // Keyed by parent path, so each folder appears once however many videos it holds.
        Map<String, CacheKeyed> folders = new HashMap<>();
        for (CacheKeyed video : getAllVideos()) {
            if (!folders.containsKey(video.getParentId())) {
                CacheKeyed folder = new CacheKeyed();
                // Both id and parentId hold the folder's path, so a category screen opened with
                // this key finds the videos through parent_id.
                folder.setId(video.getParentId());
                folder.setParentId(video.getParentId());
                folder.setTitle(new File(video.getParentId()).getName());
                folder.setCategory("xxvideo");
                folders.put(video.getParentId(), folder);
            }
        }
        // HashMap order is arbitrary, so the values are sorted by folder name, ignoring case.
        // "Camera" comes before "Movies". Two folders with the same name in different places stay
        // as two items.
        List<CacheKeyed> list = new ArrayList<>(folders.values());
        Collections.sort(list, new Comparator<CacheKeyed>() {
            @Override
            public int compare(CacheKeyed a, CacheKeyed b) {
                return a.getTitle().compareToIgnoreCase(b.getTitle());
            }
        });
        return list;
    }

    public List<CacheKeyed> getVideos(String key) {
        // The key is bound twice, once for each side of the OR.
        return database.queryVideos("parent_id = ? OR category = ?", key, key);
    }

    public List<CacheKeyed> searchVideos(String query) {
        // Both sides are lowered, so "OLI" finds "Holiday".
        return database.queryVideos("instr(lower(title), lower(?)) > 0", query);
    }
}
