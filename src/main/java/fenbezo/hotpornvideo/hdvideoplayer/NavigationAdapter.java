/*
 * Shows the navigation drawer's rows and reports taps. Each row is built from a NavigationItem,
 * drawn with its icon to the left of its text. A tap passes the row's position to the
 * NavigationDrawerCallbacks set through setCallbacks, if any. selectPosition moves the highlight
 * by redrawing the old row and the new one.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Drawer list: each row shows its icon and text, a tap reports the row's position to the
 * callbacks, and the selected row is drawn in its own colour.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    /**
     * The adapter keeps the given list itself, so later changes to it show only after a notify
     * call.
     */
    private List<NavigationItem> data;
    private NavigationDrawerCallbacks callbacks;
    /**
     * Starts at 0, so the first row is drawn as selected before selectPosition is ever called.
     */
    private int selectedPosition;

    public NavigationAdapter(List<NavigationItem> data) {
        this.data = data;
    }

    public void setCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newvideo_drawer_row, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    // The position is read at tap time rather than kept from creation, because a
                    // holder is reused for other rows as the list scrolls.
                    callbacks.onNavigationDrawerItemSelected(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationItem item = data.get(position);
        holder.textView.setText(item.getText());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null, null, null);
        // Every bind sets a background, so a reused row never keeps the highlight of the row it
        // showed before.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.drawer_row_selected : R.color.drawer_row);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Both rows are rebound so the highlight moves. For example, going from 0 to 3 redraws row 0
     * as plain and row 3 as selected. If the same position is given again, that row is simply
     * notified twice.
     */
    public void selectPosition(int position) {
        int last = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
