/*
 * Lists four reading steps and an apply button, records which steps the user has opened, and
 * allows apply only after all four. onClick routes each tap by view id. The first three steps open
 * Aadhar_ShowText with a type and a header, the fourth opens Aadhar_Details_Activity_ with "isURL"
 * set to "no", and each marks its flag in Aadhar_Setting_Store. onResume reads those stored flags
 * to show one status image per finished step and posts a two-second delayed ad load. Banners, the
 * interstitial fallback chain and cleanup in onDestroy work as on the details screen.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class Aadhar_LoanList_Activity_ extends AppCompatActivity implements InterstitialAdListener {
    /**
     * The four option labels supply the "header" text sent to Aadhar_ShowText.
     */
    TextView firstLabel, optionLabel1, optionLabel2, optionLabel3, optionLabel4;
    ImageView applyImage;
    Context context;
    /**
     * Status images for steps one to four. onResume only ever makes them visible and never hides
     * them.
     */
    ImageView statusImage1, statusImage2, statusImage3, statusImage4;
    /**
     * The per-step flags are stored in SharedPreferences, so finished steps stay marked after the
     * app restarts.
     */
    Aadhar_Setting_Store settingStore;
    /**
     * Static flags, reset in every onCreate. flagApply turns true only when apply passes the
     * four-flag check and goes back to false on any click.
     */
    public static boolean IsFirstTime = true, flagApply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.loan_loan_list_activity_);

        // Banners are set up before the views are looked up. Each one hides its container when
        // there is no network.
        AdLoadBanner1();
        AdLoadBanner2();

        context = Aadhar_LoanList_Activity_.this;
        settingStore = new Aadhar_Setting_Store(this);
        // Both static flags are reset each time this screen is created, since static fields
        // otherwise keep values from an earlier instance.
        IsFirstTime = true;
        flagApply = false;
        statusImage1 = findViewById(R.id.imgStatus1);
        statusImage2 = findViewById(R.id.imgStatus2);
        statusImage3 = findViewById(R.id.imgStatus3);
        statusImage4 = findViewById(R.id.imgStatus4);

        firstLabel = findViewById(R.id.first);
        firstLabel.setSelected(true);

        optionLabel1 = findViewById(R.id.txt1);
        optionLabel2 = findViewById(R.id.txt2);
        optionLabel3 = findViewById(R.id.txt3);
        optionLabel4 = findViewById(R.id.txt4);

        applyImage = findViewById(R.id.imgApply);

        // The apply image is passed once, at creation, to Aadhar_Utils.scaleAndUnscaleAnimation.
        Aadhar_Utils.scaleAndUnscaleAnimation(applyImage);

    }

    /**
     * Handles taps on the four labels and the apply image, chosen by view id; any other id only
     * resets flagApply. The Intent built here is used by the first three cases.
     */
    public void onClick(View clickView) {
        flagApply = false;
        Intent intent = new Intent(this, Aadhar_ShowText.class);
        switch (clickView.getId()) {
            case R.id.txt1:
                // The interstitial is requested before the next screen starts.
                showInterstitial();

                // The type string and the label text go out as the "type" and "header" extras. The
                // flag is stored before startActivity, so onResume shows the tick when the user
                // comes back.
                intent.putExtra("type", "1");
                intent.putExtra("header", optionLabel1.getText().toString());
                settingStore.setPRE_One(true);
                startActivity(intent);
                break;
            case R.id.txt2:
                showInterstitial();

                intent.putExtra("type", "2");
                intent.putExtra("header", optionLabel2.getText().toString());
                settingStore.setPRE_Two(true);
                startActivity(intent);
                break;
            case R.id.txt3:
                showInterstitial();

                intent.putExtra("type", "3");
                intent.putExtra("header", optionLabel3.getText().toString());
                settingStore.setPRE_Three(true);
                startActivity(intent);
                break;
            case R.id.txt4:
                showInterstitial();

                // The fourth step opens the details screen with "isURL" set to "no" instead of
                // Aadhar_ShowText. Its flag is saved after startActivity, which still comes before
                // this screen's next onResume.
                Intent intent1 = new Intent(this, Aadhar_Details_Activity_.class);
                intent1.putExtra("isURL", "no");
                startActivity(intent1);
                settingStore.setPRE_Four(true);

                break;
            case R.id.imgApply:
                // Apply needs all four stored flags. Example: with steps one, two and four opened
                // but not three, getPRE_Three is false, so dialogInfo opens. Once all four are
                // true, apply sets flagApply and opens the details screen with "yes".
                if (settingStore.getPRE_One() && settingStore.getPRE_Two() && settingStore.getPRE_Three() && settingStore.getPRE_Four()) {
                    flagApply = true;
                    showInterstitial();
                    Intent intentApply = new Intent(this, Aadhar_Details_Activity_.class);
                    intentApply.putExtra("isURL", "yes");
                    startActivity(intentApply);
                } else {
                    dialogInfo();
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Unlike the details screen, the up arrow here just finishes and requests no interstitial.
        finish();
        return true;
    }



    public void dialogInfo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the dialog layout's own look show;
        // setCancelable lets the back key close it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.loan_dialog_read_);

        // The OK button only dismisses the dialog; no flag changes.
        LinearLayout okButton = dialog.findViewById(R.id.linearOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private static AdView mAdView;

    private void AdLoadBanner1() {
        if (CheckInternet.isNetworkAvailable(this)) {

            // Same banner setup as the details screen: an IronSource banner in ads1, a StartApp
            // fallback on failure, and top1 hidden when offline.
            IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);

            RelativeLayout rl = findViewById(R.id.ads1);
            IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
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
                            // Posted through runOnUiThread, so the fallback banner is added from
                            // the main thread.
                            RelativeLayout rl = findViewById(R.id.ads1);
                            Banner startAppBanner = new Banner(Aadhar_LoanList_Activity_.this);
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

            IronSource.loadBanner(banner);

        } else {
            findViewById(R.id.top1).setVisibility(View.GONE);

        }

    }

    private void AdLoadBanner2() {
        if (CheckInternet.isNetworkAvailable(this)) {

            // The Facebook banner is kept in adView for onDestroy. A StartApp banner replaces it
            // on error, and btm1 is hidden when offline.
            com.facebook.ads.AdView bannerView = new com.facebook.ads.AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            adView = bannerView;
            RelativeLayout adContainer = findViewById(R.id.ads2);
            adContainer.addView(bannerView);
            bannerView.loadAd();

            bannerView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    RelativeLayout rl = findViewById(R.id.ads2);
                    Banner startAppBanner = new Banner(Aadhar_LoanList_Activity_.this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl.addView(startAppBanner, bannerParameters);
                }
            });
        } else {
            findViewById(R.id.btm1).setVisibility(View.GONE);

        }
    }

    /**
     * Null until the first delayed load runs, and again after a shown ad is dismissed.
     */
    private InterstitialAd fbinterstitialAd;
    private com.facebook.ads.AdView adView;
    // Posts the delayed ad load, so that onDestroy can cancel it while it still waits.
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

        // The ad load waits 2000 ms, while the status images below update at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadAds();
            }
        }, 2000);

        // Each stored flag turns its tick visible. onResume runs again after returning from
        // Aadhar_ShowText or the details screen, so a step just opened shows up. For example,
        // after tapping txt2 and coming back, getPRE_Two is true and statusImage2 appears.
        if (settingStore.getPRE_One()) {
            statusImage1.setVisibility(View.VISIBLE);
        }
        if (settingStore.getPRE_Two()) {
            statusImage2.setVisibility(View.VISIBLE);
        }
        if (settingStore.getPRE_Three()) {
            statusImage3.setVisibility(View.VISIBLE);
        }
        if (settingStore.getPRE_Four()) {
            statusImage4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a loadAds that is still waiting when the screen is destroyed.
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
        // Initializes Unity Ads with the shared listener and starts the IronSource task. Then the
        // old Facebook interstitial is destroyed before a new one is built and loaded.
        UnityAds.initialize(Aadhar_LoanList_Activity_.this, MainAds.UnityAds, unityAdsListener);

        startIronSourceInitTask();

        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, MainAds.fb_Interstitial);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }


    private void startIronSourceInitTask() {

        // Fetches the advertiser id off the main thread and initializes IronSource with it in
        // onPostExecute, on the main thread.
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
                return IronSource.getAdvertiserId(Aadhar_LoanList_Activity_.this);
            }

            protected void initWithAdvertiserId(String advertiserId) {
                // A null or empty advertiser id is replaced by the IronSource app key.
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = MainAds.IronSourceAds;
                }
                initIronSource(MainAds.IronSourceAds, advertiserId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String advertiserId) {
        // Sets the user id, then runs init for all units and once each for the banner and
        // interstitial units.
        IronSource.setUserId(advertiserId);
        IronSource.init(Aadhar_LoanList_Activity_.this, appKey);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.INTERSTITIAL);

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroys the dismissed ad and sets the field to null, so the next tap falls through to
        // the other networks until a resume reloads.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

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
        // Same order as the details screen: Facebook if loaded, then IronSource, then Unity Ads,
        // otherwise StartApp, each after the same toast.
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
     * A static listener shared by all instances; its callbacks are empty.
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
