/*
 * Fills the shared video list with every row of the library, in the case-insensitive title order
 * that the database query returns.
 */
package fenbezo.hotpornvideo.hdvideoplayer.fragment;

import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;

/**
 * Every video in the library.
 */
public class AllVideosFragment extends VideoListFragment {
    @Override
    protected List<CacheKeyed> loadItems(AppRepository repository) {
        return repository.getAllVideos();
    }
}
