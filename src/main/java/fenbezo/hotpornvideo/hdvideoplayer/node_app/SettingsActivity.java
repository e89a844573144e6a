/*
 * Settings screen built from a preference fragment whose listeners write each new value straight
 * into a static BaseActivity flag, so it takes effect at once. For layout, keep-screen-on and
 * portrait lock, the listeners also raise a shared static flag. When the activity is destroyed,
 * that flag triggers AppUtils.applySettings once and is then reset. The share and rate entries
 * open the store page for this package.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import fenbezo.hotpornvideo.hdvideoplayer.BaseActivity;
import fenbezo.hotpornvideo.hdvideoplayer.InterstitialAds;
import fenbezo.hotpornvideo.hdvideoplayer.R;
import fenbezo.hotpornvideo.hdvideoplayer.util.AppUtils;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Static so the listeners in the nested static fragment can set it; it lives only as long as
     * the process.
     */
    private static boolean settingsChanged;

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Action bar styling runs before super.onCreate, and any failure is swallowed so the
        // screen still opens.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                // getIdentifier returns 0 when the platform has no such id; findViewById then
                // gives null, and setTextColor throws into the catch below.
                int actionBarTitleId = getResources().getIdentifier("action_bar_title", "id", "android");
                TextView actionBarTitle = (TextView) findViewById(actionBarTitleId);
                actionBar.setBackgroundDrawable(new ColorDrawable(0xF2F2F2));
                actionBarTitle.setTextColor(Color.BLACK);
            } catch (Exception ignored) {

            }
        }
        super.onCreate(savedInstanceState);
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        PreferenceFragment mPrefsFragment = new SettingsFragment();
        // The fragment replaces the content of android.R.id.content, so no layout of its own is
        // set.
        mFragmentTransaction.replace(android.R.id.content, mPrefsFragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settingsChanged) {
            // Runs once per batch of changes; the reset stops a later visit without changes from
            // reapplying settings.
            AppUtils.applySettings(this);
            settingsChanged = false;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            // An interstitial load is started each time the fragment is created.
            InterstitialAds.loadInterstitial(getActivity());

            final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);
            final ListPreference layoutPreference = (ListPreference) findPreference("layout");
            // The stored value is an index string into entries_layout: "2" shows the third entry
            // as the summary. An index outside the array throws ArrayIndexOutOfBoundsException.
            layoutPreference.setSummary(layoutEntries[Integer.valueOf(layoutPreference.getValue())]);
            layoutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    // ListPreference delivers the value as a string; the parsed index feeds both
                    // BaseActivity.layoutIndex and the summary.
                    final Integer layout = Integer.valueOf(value.toString());
                    settingsChanged = true;
                    BaseActivity.layoutIndex = layout;
                    layoutPreference.setSummary(layoutEntries[layout]);
                    return true;
                }
            });

            final CheckBoxPreference keepScreenOnPreference = (CheckBoxPreference) findPreference("sleep_mode_off");
            keepScreenOnPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    final Boolean offOn = (Boolean) value;
                    // Only a change from the current flag marks settings as changed; once set, it
                    // stays true until onDestroy even if the user toggles back.
                    if (BaseActivity.keepScreenOn != offOn) {
                        settingsChanged = true;
                    }
                    BaseActivity.keepScreenOn = offOn;
                    return true;
                }

            });

            final CheckBoxPreference switchToNextAfterCompletePreference = (CheckBoxPreference) findPreference("switch_to_next_video");
            switchToNextAfterCompletePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    // This option and the video viewer option only update their static flags and
                    // never mark settings as changed, so they don't trigger applySettings.
                    BaseActivity.switchToNextVideo = (Boolean) value;
                    return true;
                }

            });

            final CheckBoxPreference portraitPreference = (CheckBoxPreference) findPreference("portrait_mode_off");
            portraitPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    final Boolean offOn = (Boolean) value;
                    if (BaseActivity.portraitOnly != offOn) {
                        settingsChanged = true;
                    }
                    BaseActivity.portraitOnly = offOn;
                    return true;
                }
            });

            final CheckBoxPreference videoViewerPreference = (CheckBoxPreference) findPreference("main_video_viewer");
            videoViewerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    BaseActivity.fullscreenMode = (Boolean) value;
                    return true;
                }
            });
            Spannable spanTxt = new SpannableString(getString(R.string.settings_video_viewer_summary));
            // The white span covers the whole summary text, from 0 to its length.
            spanTxt.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanTxt.length(), 0);
            videoViewerPreference.setSummary(spanTxt);


            findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
                    // The shared text is the store URL built from this app's package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=" + getActivity().getPackageName());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_share_app)));
                    // Returning false reports the click as not consumed.
                    return false;
                }
            });

            findPreference("rate_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Same store URL as the share entry, opened with ACTION_VIEW by whichever app
                    // handles it.
                    String url = "https://market.android.com/details?id=" + getActivity().getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return false;
                }
            });

        }
    }
}
