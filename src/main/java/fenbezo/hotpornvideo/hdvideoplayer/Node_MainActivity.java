/*
 * Hosts the main screen: a toolbar, a navigation drawer that swaps list fragments into the
 * container, optional banner ads and one interstitial. Drawer taps, the gift button and the back
 * key each set pendingAction first. When an interstitial is loaded it is shown and the action runs
 * from onInterstitialDismissed; otherwise the action runs at once. Ads are created only when
 * AppConfig.adsEnabled is true and are destroyed in onDestroy.
 */
package fenbezo.hotpornvideo.hdvideoplayer;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fenbezo.hotpornvideo.hdvideoplayer.fragment.AllVideosFragment;
import fenbezo.hotpornvideo.hdvideoplayer.fragment.FolderFragment;
import fenbezo.hotpornvideo.hdvideoplayer.fragment.SearchFragment;
import fenbezo.hotpornvideo.hdvideoplayer.model.PrefKeys;
import fenbezo.hotpornvideo.hdvideoplayer.node_app.SettingsActivity;
import fenbezo.hotpornvideo.hdvideoplayer.service.SetupService;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

public class Node_MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks {
	private Toolbar toolbar;
	private Node_NavigationDrawerFragment drawerFragment;
	/**
	 * Static and volatile, so one value is shared by every instance.
	 */
	public static volatile boolean keepScreenOn;
	private int selectedPosition;
	private AdView googleAdView;
	private InterstitialAd interstitialAd;
    private com.facebook.ads.AdView facebookAdView;
	ImageView giftButton;
	// What to do once the interstitial is dismissed: 1 open link, 2 open settings, 3 exit
	int pendingAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newvideo_activity_main_topdrawer);

		if (AppConfig.adsEnabled) {

			// Any exception here leaves interstitialAd null, and each call site checks for null
			// and then runs its action directly instead of showing an ad.
			try {
				interstitialAd = new InterstitialAd(this, AppConfig.bannerAdId);
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError adError) {
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					@Override
					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// After opening the link or the settings screen the ad is reloaded so the
						// next action can show it again. No reload follows the exit case, because
						// the activity finishes.
						if (pendingAction == 1) {
							Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(AppConfig.developerUrl));
							startActivity( browse );
							interstitialAd.loadAd();
						}
						if (pendingAction == 2) {
							startActivity(new Intent(Node_MainActivity.this , SettingsActivity.class));
							interstitialAd.loadAd();
						}
						if (pendingAction == 3) {
							finish();
						}
					}
				});
				interstitialAd.loadAd();
			} catch (Exception e) {
			}
		}

		giftButton = (ImageView) findViewById(R.id.btn_gift);
		giftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before show() because the dismissal callback reads it to decide what to run.
				pendingAction = 1;
				if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
					Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(AppConfig.developerUrl));
					startActivity( browse );
				} else {
					interstitialAd.show();
				}
			}
		});

		if (AppConfig.adsEnabled) {

			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			facebookAdView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
			adContainer.addView(facebookAdView);
			facebookAdView.loadAd();

			googleAdView = (AdView) findViewById(R.id.adView);
			final AdRequest adRequest = new AdRequest.Builder().build();
			googleAdView.loadAd(adRequest);
			// The banner is made visible as soon as the request is sent, without waiting for it to
			// load.
			googleAdView.setVisibility(View.VISIBLE);
		}
		// Runs on every onCreate, including when the activity is recreated.
		startService(new Intent(this, SetupService.class));
		toolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		/* Pre-selection */
		selectedPosition = 0;
		// Starts on position 0, the all-videos list, which matches case 0 of
		// onNavigationDrawerItemSelected.
		currentFragment = new AllVideosFragment();
		setTitle("All Video");
		showFragment(currentFragment);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The flag is read from BaseActivity.keepScreenOn, which is a separate field from the
		// keepScreenOn declared in this class.
		if (BaseActivity.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) actionBar.hide();
		// The drawer is looked up through the framework FragmentManager, while content fragments
		// go through the support manager in showFragment.
		drawerFragment = (Node_NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
		drawerFragment.setUp(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar);

	}

	Fragment currentFragment = null;

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Positions map as 0 all videos, 1 folders, 2 search, 3 settings. For position 3,
		// currentFragment keeps its previous value and is passed to showFragment again. Any other
		// position leaves selectedPosition unchanged, and that old value is still saved.
		if (position == 0) {
			this.selectedPosition = position;
			currentFragment = new AllVideosFragment();
			toolbar.setTitle("All Video");
		} else if (position == 1) {
			this.selectedPosition = position;
			currentFragment = new FolderFragment();
			toolbar.setTitle("Folder");
		} else if (position == 2) {
			this.selectedPosition = position;
			currentFragment = new SearchFragment();
			toolbar.setTitle("Search");

		} else if (position == 3) {
			this.selectedPosition = position;
			pendingAction = 2;
			if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
				startActivity(new Intent(this , SettingsActivity.class));
			} else {
				interstitialAd.show();
			}
		}
		// Written on every selection, including the settings entry.
		AppUtils.saveInt(this, PrefKeys.drawerPositionKey, selectedPosition);
		Log.i("onClick ", "menu");
		showFragment(currentFragment);
	}

	protected void showFragment(Fragment fragment) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
	}

	@Override
	protected void onDestroy() {
		// The banners and the interstitial hold this activity, so they are released with it.
		if (interstitialAd != null) interstitialAd.destroy();
		if (facebookAdView != null) facebookAdView.destroy();
		if (googleAdView != null) googleAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open drawer. A later press exits, showing the
		// interstitial first if one is loaded.
		if (drawerFragment.isDrawerOpen()) {
			drawerFragment.closeDrawer();
		} else {
			pendingAction = 3;
			if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
				finish();
			} else {
				interstitialAd.show();
			}
		}
	}
}
