/*
 * Shows a page bundled with the app in a full-screen WebView, with banner and interstitial ads
 * from several networks around it. onCreate places two banners, reads the "isURL" extra and calls
 * LoadWebView, which wires up the progress bar, in-view navigation and back-key handling. Each
 * onResume posts loadAds two seconds later. loadAds initializes Unity Ads and IronSource and
 * builds a fresh Facebook interstitial, held in fbinterstitialAd. Leaving the screen runs
 * onBackPressed, where showInterstitial picks the first ready network in a fixed order. onDestroy
 * cancels any pending load and destroys the Facebook ad objects the activity holds.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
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

public class Aadhar_Details_Activity_ extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Displays the page; its back history decides whether the back key moves back a page or closes
     * the screen.
     */
    WebView webView;
    Context context;
    /**
     * Holds the "isURL" extra. The list screen sends "no" or "yes", and LoadWebView compares it
     * case-insensitively against those two values.
     */
    String urlMode = "";
    private ProgressBar prg_load;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws; the
        // fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.loan_activity_details_);

        // Banners go in before the page loads; each checks the network itself and hides its own
        // container when offline.
        AdLoadBanner1();
        AdLoadBanner2();

        context = Aadhar_Details_Activity_.this;

        if (getIntent() != null) {
            urlMode = getIntent().getStringExtra("isURL");
        }

        webView = findViewById(R.id.webview);
        prg_load = findViewById(R.id.prg_load);

        LoadWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is taken on key down and consumed by returning true, so the default handling never
        // sees this press. Page history is walked first, and the screen closes only when no
        // earlier page is left.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void LoadWebView() {
        // JavaScript is enabled so scripts in the bundled page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar appears at every page start and is hidden again in
                // onPageFinished, so each followed link shows it anew.
                prg_load.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Load errors get only the default handling; no message is shown to the user here.
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prg_load.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView and true is returned, so no other
                // app is asked to open it and the back key can walk back through these pages.
                view.loadUrl(url);
                return true;

            }
        });

        // Both "no" and "yes" load the same page from the app's assets; any other string leaves
        // the WebView blank.
        if (urlMode.equalsIgnoreCase("no")) {
            webView.loadUrl("file:///android_asset/index.html");
        } else if (urlMode.equalsIgnoreCase("yes")) {
            webView.loadUrl("file:///android_asset/index.html");
        }

        // This listener handles the key down of back while the WebView has focus. It returns false
        // when there is no history, so the key goes on to onKeyDown, which closes the screen.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then showInterstitial chooses an ad network, then
        // finish is called. onKeyDown and onSupportNavigateUp both end up here.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same exit path, so it also requests an interstitial.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private static AdView mAdView;

    private void AdLoadBanner1() {
        // Without a network the whole top ad area, top1, is hidden instead of being left empty.
        if (CheckInternet.isNetworkAvailable(this)) {

            // The IronSource banner unit is initialized before createBanner and loadBanner are
            // used below.
            IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);

            RelativeLayout rl = findViewById(R.id.ads1);
            IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
            // Index 0 makes the IronSource banner the first child of ads1, so a fallback banner
            // added later is drawn over it.
            rl.addView(banner, 0, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // called after a banner ad has been loaded
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // called after a banner has attempted to load an ad but failed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs through runOnUiThread so that the fallback StartApp banner is
                            // added from the main thread, aligned to the bottom of the same ads1
                            // container.
                            RelativeLayout rl = findViewById(R.id.ads1);
                            Banner startAppBanner = new Banner(Aadhar_Details_Activity_.this);
                            RelativeLayout.LayoutParams bannerParameters =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            rl.addView(startAppBanner, bannerParameters);
                        }
                    });
                }

                @Override
                public void onBannerAdClicked() {
                    // called after a banner has been clicked.
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // called when a banner is about to present a full screen content.
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    // called after a full screen content has been dismissed
                }

                @Override
                public void onBannerAdLeftApplication() {
                    // called when a user would be taken out of the application context.
                }
            });

            // The load starts only after the listener is set, so a failed load reaches the
            // StartApp fallback above.
            IronSource.loadBanner(banner);

        } else {
            findViewById(R.id.top1).setVisibility(View.GONE);

        }

    }

    private void AdLoadBanner2() {
        if (CheckInternet.isNetworkAvailable(this)) {

            // A Facebook banner 50 dp high, using the fb_Banner placement id. It is kept in adView
            // so that onDestroy can destroy it.
            com.facebook.ads.AdView bannerView = new com.facebook.ads.AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            adView = bannerView;
            RelativeLayout adContainer = findViewById(R.id.ads2);
            adContainer.addView(bannerView);
            bannerView.loadAd();

            bannerView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // On a Facebook banner error, a StartApp banner is added at the bottom of
                    // ads2, as AdLoadBanner1 does for ads1.
                    RelativeLayout rl = findViewById(R.id.ads2);
                    Banner startAppBanner = new Banner(Aadhar_Details_Activity_.this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl.addView(startAppBanner, bannerParameters);
                }
            });
        } else {
            // Offline, the bottom ad area, btm1, is hidden.
            findViewById(R.id.btm1).setVisibility(View.GONE);

        }
    }

    /**
     * The current Facebook interstitial. It is replaced in loadAds and cleared in
     * onInterstitialDismissed, so it is null until the first delayed load and again after an ad
     * has been shown.
     */
    private InterstitialAd fbinterstitialAd;
    private com.facebook.ads.AdView adView;
    // Posts the delayed ad load, so that onDestroy can cancel it while it still waits.
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

        // Ads are loaded again 2000 ms after every resume, including each return from another
        // screen. The Handler is created on the main thread, so the delayed call runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadAds();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Removing every callback keeps a pending loadAds from running on a destroyed activity
        // when the screen closes within 2000 ms of a resume.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void loadAds() {
        // Unity Ads is initialized with the shared static listener on every call, then IronSource
        // setup starts in the background.
        UnityAds.initialize(Aadhar_Details_Activity_.this, MainAds.UnityAds, unityAdsListener);

        startIronSourceInitTask();

        // The previous interstitial is destroyed before the new one replaces it, so repeated
        // resumes keep only one live Facebook interstitial.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, MainAds.fb_Interstitial);
        // This activity is the listener, so onInterstitialDismissed below learns when the ad
        // closes.
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }


    private void startIronSourceInitTask() {

        // The advertiser id is fetched in doInBackground, off the main thread. onPostExecute then
        // passes it to initialization on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return loadAdvertiserId(params);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                initWithAdvertiserId(advertiserId);
            }

            protected String loadAdvertiserId(Void... params) {
                return IronSource.getAdvertiserId(Aadhar_Details_Activity_.this);
            }

            protected void initWithAdvertiserId(String advertiserId) {
                // TextUtils.isEmpty is true for both null and "". So when no advertiser id comes
                // back, the IronSource app key is used as the user id.
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = MainAds.IronSourceAds;
                }
                initIronSource(MainAds.IronSourceAds, advertiserId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String advertiserId) {
        // The user id is set before the init calls that follow. Init then runs once for all units
        // and once each for the banner and interstitial units.
        IronSource.setUserId(advertiserId);
        IronSource.init(Aadhar_Details_Activity_.this, appKey);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.INTERSTITIAL);

    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {

    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // The shown ad is destroyed and the field set to null. showInterstitial then falls through
        // to the other networks until the next resume loads a new ad.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }

    /**
     * Load errors are ignored; isAdLoaded stays false, so showInterstitial moves on to IronSource,
     * Unity Ads or StartApp.
     */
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


    private void showInterstitial() {
        // Networks are tried in a fixed order: a loaded Facebook ad, a ready IronSource
        // interstitial, a ready Unity ad, and otherwise StartApp. For example, if the Facebook ad
        // failed but IronSource is ready, IronSource is shown. Every branch shows the same toast
        // first.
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

    /**
     * One static listener instance is shared by every loadAds call. All of its callbacks are
     * empty, so Unity events change nothing on this screen.
     */
    public static final UnityAdsListener unityAdsListener = new UnityAdsListener();

    private static class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
