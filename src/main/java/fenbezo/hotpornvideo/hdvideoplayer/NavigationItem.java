/*
 * Holds a drawer row's label and icon, which NavigationAdapter shows as the row's text with the
 * icon on its left.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.graphics.drawable.Drawable;

/**
 * One drawer row: its text and its icon.
 */
public class NavigationItem {
    private String text;
    private Drawable drawable;

    public NavigationItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
