/*
 * Fragment that holds the navigation drawer's list of four fixed items and the toggle linking the
 * drawer to the toolbar. The adapter reports a selection back through
 * onNavigationDrawerItemSelected; selectItem then closes the drawer, passes the position to the
 * host activity and marks the row. The host must implement NavigationDrawerCallbacks and must call
 * setUp once the fragment is in its layout, since closeDrawer and onConfigurationChanged use what
 * setUp creates. The drawer opens by itself until the user has opened it once, which is remembered
 * in shared preferences. The selected position survives recreation through saved state.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Node_NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * Host activity, set in onAttach and cleared in onDetach; selectItem skips the callback while
     * it is null.
     */
    private NavigationDrawerCallbacks callbacks;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    /**
     * True once the user has opened the drawer. It is loaded from and saved to the
     * "navigation_drawer_learned" preference as the string "true" or "false".
     */
    private boolean userLearnedDrawer;
    /**
     * True when the fragment was recreated from saved state, which prevents the automatic
     * first-launch opening.
     */
    private boolean fromSavedState;
    /**
     * View the drawer layout opens and closes: the fragment's container, or that container's
     * parent when the parent is a Node_Hotplayer_ScrimInsetsFrameLayout.
     */
    private View drawerContainer;
    /**
     * Last selected item, saved across recreation; 0 until something is selected or restored.
     */
    private int selectedPosition;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Boolean.valueOf ignores case, and any value other than "true", including the default
        // "false", gives false.
        userLearnedDrawer = Boolean.valueOf(getStringPreference(getActivity(), "navigation_drawer_learned", "false"));

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.newvideo_fragment_navigation_google, container, false);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        drawerList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes won't change its own size, so it can skip
        // re-measuring.
        drawerList.setHasFixedSize(true);
        List<NavigationItem> listData = getDrawerItems();
        NavigationAdapter adapter = new NavigationAdapter(listData);
        // Clicks go to this fragment instead of straight to the activity, so selectItem can close
        // the drawer and mark the row as well.
        adapter.setCallbacks(this);
        drawerList.setAdapter(adapter);
        return view;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows with a message naming the required interface when the host activity doesn't
        // implement it.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }


    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        drawerContainer = getActivity().findViewById(fragmentId);
        if (drawerContainer.getParent() instanceof Node_Hotplayer_ScrimInsetsFrameLayout) {
            drawerContainer = (View) drawerContainer.getParent();

        }
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment has been removed, when getActivity()
                // may be null, so both callbacks stop early in that case.
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu();
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Saved only the first time, so later openings don't write the preference again.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    setStringPreference(getActivity(), "navigation_drawer_learned", String.valueOf(userLearnedDrawer));
                }

                getActivity().invalidateOptionsMenu();
            }
        };


        // Opens the drawer on a fresh start until the user has opened it once; a recreated
        // fragment leaves the drawer as it was.
        if (!userLearnedDrawer && !fromSavedState) {
            this.drawerLayout.openDrawer(drawerContainer);

        }

        // syncState is posted so it runs after the drawer layout has restored its open or closed
        // state, keeping the toggle icon in step with it.
        this.drawerLayout.post(new Runnable() {

            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerContainer);
    }


    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }


    public List<NavigationItem> getDrawerItems() {

        // Items are added in this order, so in the adapter's data All Video is at index 0 and
        // Setting at index 3.
        List<NavigationItem> items = new ArrayList<NavigationItem>();
        items.add(new NavigationItem("All Video", getResources().getDrawable(R.drawable.img_allvideo)));
        items.add(new NavigationItem("Folder", getResources().getDrawable(R.drawable.img_folder)));
        items.add(new NavigationItem("Search", getResources().getDrawable(R.drawable.img_search)));
        items.add(new NavigationItem("Setting", getResources().getDrawable(R.drawable.img_setting)));

        return items;
    }


    /**
     * Stores the position, closes the drawer if setUp has run, informs the host if one is
     * attached, then marks the row in the adapter. drawerList must already exist, so this needs
     * onCreateView to have run.
     */
    void selectItem(int position) {
        selectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (callbacks != null) {

            callbacks.onNavigationDrawerItemSelected(position);
        }
        ((NavigationAdapter) drawerList.getAdapter()).selectPosition(position);


    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }


    /**
     * Needs setUp to have run first, because drawerToggle is created there.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, which also sets fromSavedState.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }

    /**
     * Writes to the private "my_app_settings" file, the same file getStringPreference reads.
     */
    public static void setStringPreference(Context c, String key, String value) {
        // apply() writes asynchronously, so the value may not be on disk yet when this returns.
        SharedPreferences settings = c.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();

    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public static String getStringPreference(Context c, String key, String defaultValue) {
        SharedPreferences settings = c.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }
}
