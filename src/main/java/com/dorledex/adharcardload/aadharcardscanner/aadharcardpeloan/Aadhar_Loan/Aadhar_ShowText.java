/*
 * Shows a header and a body text picked by intent extras, framed by two ad banners, and plays an
 * interstitial ad when the user leaves. onCreate builds both banners, each of which falls back to
 * a StartApp banner on failure or hides its container when offline, and then fills the text views.
 * onResume waits two seconds and then starts Unity Ads, initializes IronSource on a background
 * task and loads a fresh Facebook interstitial. Back and Up both go through onBackPressed, which
 * asks showInterstitial to pick the first ready network. onDestroy cancels the pending load and
 * releases the Facebook ads held in fields.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.CheckInternet;
import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.MainAds;
import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Aadhar_ShowText extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Filled from the "header" intent extra in onCreate and shown in the header view.
     */
    String headerText = "";
    /**
     * Filled from the "type" intent extra; it selects which string resource the body view shows.
     */
    String textType = "";
    /**
     * Replaced on every loadAds and set to null once dismissed, so showInterstitial has to
     * null-check it before asking isAdLoaded.
     */
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    /**
     * Kept as a field so onDestroy can destroy the banner that AdLoadBanner2 created.
     */
    private com.facebook.ads.AdView adView;
    // Posts the delayed ad load, so that onDestroy can cancel it while it still waits.
    private final Handler handler = new Handler();
    private static AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * A single static no-op listener passed to every UnityAds.initialize call, so repeated loadAds
     * calls never allocate a new one.
     */
    public static final UnityAdsListener unityAdsListener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_show_text_);

        // Load ads banner 1 and 2
        AdLoadBanner1();
        AdLoadBanner2();

        // find text views
        TextView headerView = findViewById(R.id.txtHeader);
        TextView dataView = findViewById(R.id.txtData);

        // show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // set data
        if (getIntent() != null) {
            textType = getIntent().getStringExtra("type");
            headerText = getIntent().getStringExtra("header");
            headerView.setText(headerText);
            // The match ignores case; "3" and "4" both map to txt3, and any value other than "1"
            // to "4" leaves the body view with its layout text.
            if (textType.equalsIgnoreCase("1")) {
                dataView.setText(getString(R.string.txt1));
            } else if (textType.equalsIgnoreCase("2")) {
                dataView.setText(getString(R.string.txt2));
            } else if (textType.equalsIgnoreCase("3")) {
                dataView.setText(getString(R.string.txt3));
            } else if (textType.equalsIgnoreCase("4")) {
                dataView.setText(getString(R.string.txt3));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested after the default back handling and before finish, so the
        // ad appears while this screen closes.
        super.onBackPressed();
        showInterstitial();
        finish();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow is routed through onBackPressed so it gets the same interstitial
        // and finish.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * When the network is up, it initializes IronSource for banners and loads an IronSource banner
     * into ads1, swapping in a StartApp banner if loading fails; offline, it hides the top
     * container instead.
     */
    private void AdLoadBanner1() {
        // call ad banner 1
        if (CheckInternet.isNetworkAvailable(this)) {
            IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
            final RelativeLayout layout = findViewById(R.id.ads1);
            final IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
            // Inserting at index 0 puts the banner before any existing children of the container,
            // stretched to full width.
            layout.addView(banner, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {

                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // fall back to a StartApp banner
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout layout = findViewById(R.id.ads1);
                            Banner startAppBanner = new Banner(Aadhar_ShowText.this);
                            RelativeLayout.LayoutParams bannerParameters =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layout.addView(startAppBanner, bannerParameters);
                        }
                    });
                }

                @Override
                public void onBannerAdClicked() {

                }

                @Override
                public void onBannerAdScreenPresented() {

                }

                @Override
                public void onBannerAdScreenDismissed() {

                }

                @Override
                public void onBannerAdLeftApplication() {

                }
            });
            // The load starts only after the listener is attached, so a failure reaches
            // onBannerAdLoadFailed and triggers the fallback.
            IronSource.loadBanner(banner);
        } else {
            RelativeLayout top1 = findViewById(R.id.top1);
            top1.setVisibility(View.GONE);
        }
    }

    /**
     * Places a Facebook 50dp banner in ads2 when online, with a StartApp banner added on error;
     * offline, it hides the bottom container.
     */
    private void AdLoadBanner2() {
        // call ad banner 2
        if (CheckInternet.isNetworkAvailable(this)) {
            adView = new com.facebook.ads.AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            RelativeLayout adContainer = findViewById(R.id.ads2);
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
            adView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // The StartApp banner is added beside the failed Facebook view in the same
                    // container, aligned to its bottom edge.
                    RelativeLayout layout = findViewById(R.id.ads2);
                    Banner startAppBanner = new Banner(Aadhar_ShowText.this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layout.addView(startAppBanner, bannerParameters);
                }
            });
        } else {
            RelativeLayout btm1 = findViewById(R.id.btm1);
            btm1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a new two-second delayed loadAds, so returning to this screen reloads
        // the ads; onDestroy removes any run still waiting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // Clearing the handler first stops a pending loadAds from creating ads for an activity
        // that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread from the handler; it starts Unity Ads, IronSource and a new Facebook
     * interstitial so that showInterstitial has candidates.
     */
    private void loadAds() {
        UnityAds.initialize(this, MainAds.UnityAds, unityAdsListener);
        startIronSourceInitTask();
        // The previous interstitial is destroyed before it is replaced, so repeated resumes leave
        // only one instance alive.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(this, MainAds.fb_Interstitial);
        // This activity is the listener, so onInterstitialDismissed can release the ad after it
        // has been shown.
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    private void startIronSourceInitTask() {
        // The advertiser ID is fetched in doInBackground off the main thread, and onPostExecute
        // hands it back on the main thread to initialize IronSource.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return fetchAdvertiserId();
            }

            @Override
            protected void onPostExecute(String s) {
                applyAdvertiserId(s);
            }

            protected String fetchAdvertiserId(Void... params) {
                return IronSource.getAdvertiserId(Aadhar_ShowText.this);
            }

            protected void applyAdvertiserId(String advertiserId) {
                // A null or empty advertiser ID falls back to the IronSource app key, so setUserId
                // always gets a non-empty value.
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = MainAds.IronSourceAds;
                }
                initIronSource(MainAds.IronSourceAds, advertiserId);
            }
        }.execute();
    }

    /**
     * Sets the IronSource user ID first, then calls init with the app key, once plain and once
     * each for the banner and interstitial ad units.
     */
    private void initIronSource(String appKey, String userID) {
        IronSource.setUserId(userID);
        IronSource.init(this, appKey);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.INTERSTITIAL);
    }


    /**
     * Tries the networks in a fixed order: a loaded Facebook ad, then a ready IronSource
     * interstitial, then a ready Unity ad, and otherwise StartApp; every branch shows the same
     * toast first.
     */
    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            fbinterstitialAd.show();
        } else if (IronSource.isInterstitialReady()) {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            IronSource.showInterstitial();
        } else if (UnityAds.isReady()) {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            UnityAds.show(this);
        } else {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            StartAppAd.showAd(this);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Releasing the ad after it is shown makes the next back press fall through to the other
     * networks until a later loadAds creates a new one.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * A static nested class holds no reference to the activity; its callbacks ignore every Unity
     * Ads event.
     */
    private static class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }
}
