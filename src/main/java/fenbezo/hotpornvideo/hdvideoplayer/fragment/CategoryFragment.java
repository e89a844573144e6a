/*
 * Lists the videos that belong to the key in its arguments. A long press opens the item menu of
 * Node_MenuActivity instead of the main menu.
 */
package fenbezo.hotpornvideo.hdvideoplayer.fragment;

import android.os.Bundle;

import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.Node_MenuActivity;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;

/**
 * The videos of one key: a folder's path or a category.
 */
public class CategoryFragment extends VideoListFragment {

    /**
     * Puts the key in the arguments rather than a field, so it survives when the fragment is
     * re-created.
     */
    public static CategoryFragment newInstance(String key) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<?> getMenuClass() {
        return Node_MenuActivity.class;
    }

    @Override
    protected List<CacheKeyed> loadItems(AppRepository repository) {
        // The key is matched against both a video's folder path and its folder name. So "Movies"
        // finds the videos of every folder called Movies.
        return repository.getVideos(getArguments().getString("key"));
    }
}
