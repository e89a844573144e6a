package fenbezo.hotpornvideo.hdvideoplayer;

/**
 * Receives the position of the drawer row that the user picked.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
