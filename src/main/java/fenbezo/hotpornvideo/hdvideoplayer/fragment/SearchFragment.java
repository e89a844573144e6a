/*
 * Searches titles as the user types. Its layout adds a text field to the shared list. Every change
 * to the text reloads the list, and loadItems reads the field to query titles that contain the
 * text, ignoring case.
 */
package fenbezo.hotpornvideo.hdvideoplayer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.R;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;

/**
 * The videos whose title holds the typed text; an empty field lists nothing.
 */
public class SearchFragment extends VideoListFragment {
    private EditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.newvideo_fragment_search;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates getLayoutId(), so the search layout must hold both R.id.list and
        // R.id.searchEdit.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        searchEdit = (EditText) view.findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke runs a fresh query. Setting the text from code also lands here.
                reload();
            }
        });
        return view;
    }

    @Override
    protected List<CacheKeyed> loadItems(AppRepository repository) {
        // The field is set in onCreateView, and the first reload comes later in onResume, so it is
        // always ready here.
        String query = searchEdit.getText().toString();
        if (TextUtils.isEmpty(query)) {
            return new ArrayList<>();
        }
        // The text is bound as a parameter to instr, a plain substring test, so "%" or "'" match
        // only themselves and never act as wildcards or quotes.
        return repository.searchVideos(query);
    }
}
