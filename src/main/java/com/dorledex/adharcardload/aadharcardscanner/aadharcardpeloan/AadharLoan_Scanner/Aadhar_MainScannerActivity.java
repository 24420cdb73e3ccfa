package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.AadharLoan_Scanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Aadhar_MainScannerActivity extends AppCompatActivity implements InterstitialAdListener {
    /**
     * A static nested class holds no reference to the activity, so this one shared instance does
     * not keep any activity alive.
     */
    public static final UnityAdsListener unityAdsListener = new UnityAdsListener();
    TextView uidView, nameView, genderView, yobView, vtcView, postOfficeView, districtView, stateView, pincodeView, cancelActionView;
    String uid, name, gender, yob, vtc, district, state, pincode, postOffice, referenceId;
    LinearLayout scannedDataWrapper, actionButtonWrapper, mainLayout;

    XmlPullParser xmlParser;
    int eventType;
    ProgressDialog progressDialog;
    // Posts the delayed steps below, so that onDestroy can cancel the ones still waiting.
    private final Handler handler = new Handler();
    private com.facebook.ads.AdView adView;
    private InterstitialAd fbinterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    static private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loan_activity_main_scanner);
        // Both banner loaders look up their containers by id, so they must run after
        // setContentView.
        AdLoadBanner1();
        AdLoadBanner2();



        // initialize the views
        uidView = findViewById(R.id.tv_sd_uid);
        nameView = findViewById(R.id.tv_sd_name);
        genderView = findViewById(R.id.tv_sd_gender);
        yobView = findViewById(R.id.tv_sd_yob);
        vtcView = findViewById(R.id.tv_sd_vtc);
        postOfficeView = findViewById(R.id.tv_sd_po);
        districtView = findViewById(R.id.tv_sd_dist);
        stateView = findViewById(R.id.tv_sd_state);
        pincodeView = findViewById(R.id.tv_sd_pc);

        cancelActionView = findViewById(R.id.tv_cancel_action);
        scannedDataWrapper = findViewById(R.id.ll_scanned_data_wrapper);
        mainLayout = findViewById(R.id.ll_main);
        actionButtonWrapper = findViewById(R.id.ll_action_button_wrapper);

    }

    public void scanNow(View view) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The Handler is created on the UI thread, so the runnable also runs there. The dialog
        // cannot be cancelled, so it blocks input for the full 3000 ms before the scanner opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // instantiate ZXing integration class
                IntentIntegrator scanIntegrator = new IntentIntegrator(Aadhar_MainScannerActivity.this);


                // start scanning
                scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                scanIntegrator.setPrompt("Scan Aadhar Card QR Code");
                // Camera 0 is the first camera the device reports.
                scanIntegrator.setCameraId(0);
                scanIntegrator.initiateScan();
            }
        }, 3000);



    }

    /**
     * Handle barcode scan result
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent intent) {

        // retrieve result of QRCode scanning
        IntentResult scanningResult =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // check if anything was scanned
        if (scanningResult != null) {
            // we have a result
            String scanContent = scanningResult.getContents();
            String scanFormat = scanningResult.getFormatName();

            // A null or empty result is treated as a cancelled scan, and only that path shows an
            // interstitial.
            if (scanContent != null && !scanContent.isEmpty()) {
                parseScannedData(scanContent);
            } else {
                showInterstitial();
                Toast.makeText(getApplicationContext(),
                        "Scan Cancelled", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "No scan data received!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every failure in here is caught by the outer Throwable handler, printed and told in a toast.
     * That covers a null parser, unparsable input and a bad view lookup. When that happens,
     * displayScannedData() is not reached and the screen keeps its previous state.
     */
    protected void parseScannedData(String scannedData) {
        try {
            // Get Fresh Instance of XPP
            try {
                xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            // we are not interested in XML namespaces
            try {
                xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // set the input
                xmlParser.setInput(new StringReader(scannedData));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            /**
             *  Start reading the Data
             */
            // Get and set the event type
            try {
                // A fresh parser reports START_DOCUMENT here, so the loop below starts before the
                // first tag.
                eventType = xmlParser.getEventType();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                // without an event type, the scanned text itself is read as one
                eventType = Integer.parseInt(scannedData);
            }

            // Parse the data
            while (eventType != XmlPullParser.END_DOCUMENT) {
                /*****************************************************************************************
                 *  Attributes read from <PrintLetterBarcodeData
                 *
                 *  1 ) uid                         UID
                 *  2 ) name                        Name
                 *  3 ) gender                      Gender
                 *  4 ) yob                         Year Of Birth
                 *  5 ) vtc                         Village/City/Town
                 *  6 ) po                          Post Office
                 *  7 ) dist                        District
                 *  8 ) state                       State
                 *  9 ) pc                          Pincode
                 *
                 *  Any other start tag is read with the short names u, n, g, d, a and i.
                 *
                 *****************************************************************************************/
                if (eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(xmlParser.getName())) {
                    // On a PrintLetterBarcodeData tag all nine fields are overwritten, and any
                    // attribute missing from the tag becomes null.
                    uid = xmlParser.getAttributeValue(null, "uid");
                    name = xmlParser.getAttributeValue(null, "name");
                    gender = xmlParser.getAttributeValue(null, "gender");
                    yob = xmlParser.getAttributeValue(null, "yob");
                    vtc = xmlParser.getAttributeValue(null, "vtc");
                    postOffice = xmlParser.getAttributeValue(null, "po");
                    district = xmlParser.getAttributeValue(null, "dist");
                    state = xmlParser.getAttributeValue(null, "state");
                    pincode = xmlParser.getAttributeValue(null, "pc");


                } else if (eventType == XmlPullParser.START_TAG) {
                    // Any other start tag overwrites uid, name, gender, yob, vtc and referenceId,
                    // and the last such tag wins. It holds no postOffice, district, state or
                    // pincode, so those are cleared, not kept from an earlier scan. Here "d" lands
                    // in yob and "a" in vtc, and referenceId is never shown or shared.
                    postOffice = district = state = pincode = null;
                    uid = xmlParser.getAttributeValue(null, "u");
                    name = xmlParser.getAttributeValue(null, "n");
                    gender = xmlParser.getAttributeValue(null, "g");
                    yob = xmlParser.getAttributeValue(null, "d");
                    vtc = xmlParser.getAttributeValue(null, "a");
                    referenceId = xmlParser.getAttributeValue(null, "i");

                }

                // Jump to next event; if the parser cannot go on, the outer handler takes over
                eventType = xmlParser.next();
            }

            // Runs only after the whole input has been read, so the views get the values from the
            // last matching tags.
            displayScannedData();
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Not an Aadhar QR Code", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Display scanned data
     */
    public void displayScannedData() {
        // toggle scanned  data view visibility
        mainLayout.setVisibility(View.GONE);
        scannedDataWrapper.setVisibility(View.VISIBLE);
        actionButtonWrapper.setVisibility(View.VISIBLE);

        // reset views to clear previous scanned data
        uidView.setText("");
        nameView.setText("");
        genderView.setText("");
        yobView.setText("");
        vtcView.setText("");
        postOfficeView.setText("");
        districtView.setText("");
        stateView.setText("");
        pincodeView.setText("");

        // set the data to the views
        uidView.setText(uid);
        nameView.setText(name);
        genderView.setText(gender);
        yobView.setText(yob);
        vtcView.setText(vtc);
        postOfficeView.setText(postOffice);
        districtView.setText(district);
        stateView.setText(state);
        pincodeView.setText(pincode);
    }

    /**
     * Show Home
     */
    public void showHome(View view) {
        // toggle views visiblity
        mainLayout.setVisibility(View.VISIBLE);
        scannedDataWrapper.setVisibility(View.GONE);
        actionButtonWrapper.setVisibility(View.GONE);
    }

    /**
     * Share Scanned Data
     */
    public void shareData(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // String that you want to share
        String shareBody = " https://play.google.com/store/app/details?id=" + getPackageName();
        // Java string concatenation turns any null field into the text "null" in the shared
        // message.
        shareBody = shareBody + " \n UID : " + uid + " \n Name : " + name
                + "\n Gender : " + gender + "\n Date Of Birth : " + yob + "\n City : " + vtc
                + "\n District : " + district + "\n State : " + state + "\n Pincode : " + pincode;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    /**
     * When online, an IronSource banner goes first into the ads1 container; when offline, the
     * whole top1 area is hidden instead.
     */
    private void AdLoadBanner1() {
        if (CheckInternet.isNetworkAvailable(this)) {
            IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
            final RelativeLayout relativeLayout1;
            relativeLayout1 = findViewById(R.id.ads1);
            IronSourceBannerLayout iSBannerLayout1 = IronSource.createBanner(this, ISBannerSize.BANNER);
            // Index 0 places the banner before any existing children of ads1.
            relativeLayout1.addView(iSBannerLayout1, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            iSBannerLayout1.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // Called after an ad has been successfully loaded
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // Called after a banner has attempted to load an ad but failed.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RelativeLayout relativeLayout = findViewById(R.id.ads1);
                            Banner startAppBanner = new Banner(Aadhar_MainScannerActivity.this);
                            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            relativeLayout.addView(startAppBanner, bannerParameters);


                        }
                    });
                }

                @Override
                public void onBannerAdClicked() {
                    // Called after a banner has been clicked.
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // Called when a banner is about to present a full screen content.
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    // Called after a full screen content has been dismissed
                }

                @Override
                public void onBannerAdLeftApplication() {
                    // Called when a user would be taken out of the application context.
                }
            });

            IronSource.loadBanner(iSBannerLayout1);
        } else {
            RelativeLayout relativeLayout1 = findViewById(R.id.top1);
            relativeLayout1.setVisibility(View.GONE);
        }

    }

    /**
     * When online, a Facebook banner goes into ads2, and a StartApp banner is added there if
     * Facebook reports an error. When offline, the btm1 area is hidden.
     */
    private void AdLoadBanner2() {
        if (CheckInternet.isNetworkAvailable(this)) {
            adView = new com.facebook.ads.AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout relP = findViewById(R.id.ads2);
            relP.addView(adView);
            adView.loadAd();

            adView.setAdListener(new AbstractAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);

                    RelativeLayout relP2 = findViewById(R.id.ads2);
                    Banner banner = new Banner(Aadhar_MainScannerActivity.this);
                    RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relP2.addView(banner, bannerParameters);

                }
            });

        } else {
            RelativeLayout relativeLayout1 = findViewById(R.id.btm1);
            relativeLayout1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are reloaded 2000 ms after every resume, not only on first start.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadAds();
            }
        }, 2000L);
    }

    private void loadAds() {

        UnityAds.initialize(this, MainAds.UnityAds, unityAdsListener);
        startIronSourceInitTask();

        // Any previous interstitial is destroyed before it is replaced, so at most one Facebook
        // interstitial is held.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, MainAds.fb_Interstitial);
        // The activity is the listener, so onInterstitialDismissed below frees the ad. The next
        // one is only created on the following resume.
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();


    }

    /**
     * Started from loadAds(), so it runs again on every resume.
     */
    private void startIronSourceInitTask() { // fetches the advertiser ID off the UI thread
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return fetchAdvertiserId(params);
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the UI thread, so the IronSource setup happens there, not
                // on the background thread.
                initWithAdvertiserId(result);
            }

            protected String fetchAdvertiserId(Void... params) {
                //Retrieve Advertiser ID
                return IronSource.getAdvertiserId(Aadhar_MainScannerActivity.this);
            }

            protected void initWithAdvertiserId(String advertiserId) {
                // Fall back to the app key as user ID when no advertiser ID is available
                String userId = TextUtils.isEmpty(advertiserId) ? MainAds.IronSourceAds : advertiserId;

                //Initialize IronSource SDK
                initIronSource(MainAds.IronSourceAds, userId);
            }
        }.execute();
    }

    /**
     * The user id is set before any init call, so every ad unit initialised below is started with
     * it.
     */
    private void initIronSource(String appKey, String userId) {
        //Be sure to set UserID
        IronSource.setUserId(userId);
        //Init the IronSource SDK
        IronSource.init(Aadhar_MainScannerActivity.this, appKey);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, MainAds.IronSourceAds, IronSource.AD_UNIT.INTERSTITIAL);

    }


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
        // After this, showInterstitial() skips Facebook until loadAds() runs again.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }

    /**
     * Networks are tried in a fixed order: Facebook, IronSource, Unity, then StartApp. The final
     * branch has no readiness check, so one of the four is always asked to show.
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

}
