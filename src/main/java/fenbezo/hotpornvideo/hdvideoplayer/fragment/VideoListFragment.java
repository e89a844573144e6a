/*
 * Base of the library lists. A subclass supplies loadItems. reload asks it for items from the
 * app's AppRepository and redraws the grid. The list reloads on every resume, and while started on
 * each "ACTION_UPDATE_MAIN_FAVORITE" broadcast, which the scan sends. Subclasses can change the
 * layout, the tap action and the long-press menu screen; a null menu screen turns the long press
 * off.
 */
package fenbezo.hotpornvideo.hdvideoplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.BaseActivity;
import fenbezo.hotpornvideo.hdvideoplayer.Node_MenuActivitymain;
import fenbezo.hotpornvideo.hdvideoplayer.R;
import fenbezo.hotpornvideo.hdvideoplayer.model.CacheKeyed;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.MyApp;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppRepository;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

/**
 * A list of library items, in as many columns as the "layout" setting gives. It reloads when it is
 * shown and when the library changes. A tap plays a video, a long press opens its menu.
 */
public abstract class VideoListFragment extends Fragment {
    protected RecyclerView list;
    /**
     * Empty until the first reload, so the grid shows no rows before onResume.
     */
    private List<CacheKeyed> items = new ArrayList<>();

    /**
     * Receives the broadcast that the scan sends when it ends. It is registered only between
     * onStart and onStop.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    protected abstract List<CacheKeyed> loadItems(AppRepository repository);

    protected int getLayoutId() {
        return R.layout.newvideo_fragment_list;
    }

    /**
     * The screen that a long press opens with the item as "EXTRA_TRACK". Returning null turns the
     * long press off.
     */
    protected Class<?> getMenuClass() {
        return Node_MenuActivitymain.class;
    }

    protected void onItemClick(CacheKeyed item) {
        AppUtils.openVideo(getActivity(), item, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        // The column count is layoutIndex plus one, so setting 0 gives one column and setting 1
        // gives two. It is read only here, so a change shows on the next created view.
        list.setLayoutManager(new GridLayoutManager(getActivity(), BaseActivity.layoutIndex + 1));
        list.setAdapter(new ItemAdapter());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The register in onStart and the unregister in onStop must stay paired. A broadcast
        // missed while stopped does no harm, because onResume reloads anyway.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up renames and deletes made on other screens.
        reload();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(updateReceiver);
    }

    protected void reload() {
        // The list is replaced whole and then every row is redrawn. This must run after
        // onCreateView, because it uses list.
        items = loadItems(MyApp.getInstance().getDataManager());
        list.getAdapter().notifyDataSetChanged();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newvideo_list_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the row
            // needs no view references kept.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item is captured at each bind, and both listeners are set again, so a reused row
            // acts on the item it shows now.
            final CacheKeyed item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unhandled, so the view does not report
                    // it as consumed.
                    if (getMenuClass() == null) {
                        return false;
                    }
                    startActivity(new Intent(getActivity(), getMenuClass()).putExtra("EXTRA_TRACK", (Parcelable) item));
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
