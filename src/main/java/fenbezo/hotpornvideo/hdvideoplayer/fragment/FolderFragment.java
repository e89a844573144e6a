/*
 * Lists one item for each folder that holds videos. A tap opens a category screen for the tapped
 * folder, and a long press does nothing.
 */
package fenbezo.hotpornvideo.hdvideoplayer.fragment;

import android.content.Intent;
import android.os.Parcelable;

import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.CategoryActivity_Node;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;

/**
 * The folders that hold videos; a tap opens the folder's videos.
 */
public class FolderFragment extends VideoListFragment {
    @Override
    protected List<CacheKeyed> loadItems(AppRepository repository) {
        return repository.getFolders();
    }

    @Override
    protected Class<?> getMenuClass() {
        // Null makes the shared long-press handler return false, so no menu opens for a folder.
        return null;
    }

    @Override
    protected void onItemClick(CacheKeyed item) {
        // The cast picks the Parcelable overload of putExtra, so the folder item is sent whole to
        // the next screen.
        startActivity(new Intent(getActivity(), CategoryActivity_Node.class).putExtra("EXTRA_TRACK", (Parcelable) item));
    }
}
