/*
 * Adds item taps to a RecyclerView without changing its adapter. attachTo installs one shared
 * click listener on each child as it is attached. A tap reports the child's current adapter
 * position to the listener set with setOnItemClickListener.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_more_ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView item clicks: a tap on a child reports the child's adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * One listener serves every child, and it finds the position from the tapped view at click
     * time.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // If no listener has been set, taps are ignored.
                onItemClickListener.onItemClick(recyclerView, recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Setting the listener on attach also covers children that are created or recycled later.
        // It replaces any click listener the adapter set on the same view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport attachTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Returns this, so the call can be chained after attachTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
