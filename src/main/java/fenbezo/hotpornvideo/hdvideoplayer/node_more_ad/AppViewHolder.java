/*
 * Holds the icon and name views of one cell in the exit screen's app grid. They are looked up
 * once, so binding a cell needs no further searches.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_more_ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenbezo.hotpornvideo.hdvideoplayer.R;

/**
 * A cell of the exit screen's app grid.
 */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public AppViewHolder(View itemView) {
        super(itemView);
        // Both ids must be present in the cell layout, or the field is left null.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        name = (TextView) itemView.findViewById(R.id.name);
    }
}
