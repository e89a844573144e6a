/*
 * Exit confirmation screen that shows a grid of apps from Node_StartActivity.AppItem.allApps and,
 * when ads are enabled, a Facebook native ad. onCreate builds the grid and starts the ad request;
 * once the ad loads, showNativeAd inflates the ad unit and binds its text and clickable views. Yes
 * broadcasts "ACTION_CLOSE" before finishing, while No only finishes. The back key is ignored, so
 * one of the two buttons must be used. onDestroy releases the ad.
 */
package fenbezo.hotpornvideo.hdvideoplayer.node_more_ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import fenbezo.hotpornvideo.hdvideoplayer.AppConfig;
import fenbezo.hotpornvideo.hdvideoplayer.R;

public class Node_AdViewExitActivity extends Activity implements View.OnClickListener {
    CardView yesButton, noButton;
    RecyclerView adRecyclerView;
    private Context context;
    private NativeAd nativeAd;
    private LinearLayout adContainer; // container that holds the native ad
    private LinearLayout adUnitView;  // the inflated native ad unit

    private void loadNativeAd()
    {
        // The interstitial id from AppConfig serves as the placement id for this native ad.
        nativeAd = new NativeAd(this,AppConfig.interstitialAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Ignores callbacks for any ad other than the one the field holds now, such as
                    // one replaced or cleared since the request.
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override public void onAdClicked(Ad ad) {}
            @Override public void onLoggingImpression(Ad ad) {}
            @Override public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void showNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration before the ad is bound to new views.
        nativeAd.unregisterView();

        // Inflate the ad unit into the container
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and added explicitly, so the returned view is the ad
        // unit's LinearLayout rather than the container.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.newvideo_fbbb_ad_unit, adContainer, false);
        adContainer.addView(adUnitView);


        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // The AdChoices icon goes at index 0 of the same container, ahead of the ad unit added
        // above.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        // These lookups search the whole activity, so they find the views only after the ad unit
        // has been added to the container.
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action are clickable; the media and icon views are passed to
        // the SDK separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adUnitView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newvideo_adview_layout_exit);

        // Kept for the adapter and openStore.
        context = this;

        try {
            // The grid is built only for a non-empty list; any exception from the grid or the ad
            // request is swallowed so the buttons below are still wired.
            if (Node_StartActivity.AppItem.allApps != null && Node_StartActivity.AppItem.allApps.size() > 0) {
                setupRecyclerView();
            }

            if(AppConfig.adsEnabled) {
                loadNativeAd();
            }

        } catch (Exception ex) {
        }

        // Outside the try, so the buttons work even if the grid or ad setup failed.
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Implicit broadcast with the action "ACTION_CLOSE" for any receiver registered
                // for it; this screen finishes either way.
                Intent i = new Intent("ACTION_CLOSE");
                sendBroadcast(i);
                finish();
                break;

            case R.id.btn_no:
                finish();
                break;
            default:
                break;
        }
    }

    private void setupRecyclerView() {
        adRecyclerView =  findViewById(R.id.ad_inter_recycle_view);

        adRecyclerView.setHasFixedSize(true);
        adRecyclerView.setLayoutFrozen(true);

        // Four columns: 10 apps fill three rows, the last holding two.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adRecyclerView.setLayoutManager(mLayoutManager);

        ExitAdAdapter adapter = new ExitAdAdapter(context);
        adRecyclerView.setAdapter(adapter);

        ItemClickSupport.attachTo(adRecyclerView).setOnItemClickListener(
            new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, int position, View v) {
                    // The position indexes allApps directly, matching the adapter's order.
                    openStore(Node_StartActivity.AppItem.allApps.get(position).getName(), Node_StartActivity.AppItem.allApps.get(position).getPackageName());
                }
            }
        );
    }

    private void openStore(String name, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The native ad and its listener hold this activity, so the ad is released with it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Holds no list of its own; every call reads Node_StartActivity.AppItem.allApps directly.
     */
    public class ExitAdAdapter extends RecyclerView.Adapter {
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // createHolder always returns an AppViewHolder, so this cast holds.
            AppViewHolder vh = (AppViewHolder) holder;
            bindHolder(vh, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        ExitAdAdapter(Context context) {
            this.context = context;
        }

        public AppViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.newvideo_adview_listitem_exit, parent, false);
            AppViewHolder vh = new AppViewHolder(v);
            return vh;
        }

        public void bindHolder(AppViewHolder vh, final int position) {
            try {
                // A failed icon load is swallowed, so the name below is still set.
                Picasso.get().load(Node_StartActivity.AppItem.allApps.get(position).getIconUrl()).into(vh.icon);
            } catch (Exception ignored) {

            }

            vh.name.setText(Node_StartActivity.AppItem.allApps.get(position).getName());
            vh.name.setTextSize(11.0f);
            vh.name.setSelected(true);
        }

        @Override
        public int getItemCount() {
            // Only reached after onCreate checked that allApps is non-null and non-empty.
            return Node_StartActivity.AppItem.allApps.size();
        }
    }
}
