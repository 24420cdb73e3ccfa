/*
 * Exercises the scanner screen under Robolectric: each test builds a fresh activity, drives it
 * through clicks and looper time, and checks its views, dialogs, toasts and started intents. A
 * scan is simulated by capturing the scanner intent that the screen starts for a result and
 * replying with a result intent that carries the QR text. The helpers use the controller and
 * activity fields set in launch, so they work only after it has run.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.AadharLoan_Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.R;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class Aadhar_MainScannerActivityTest {
    /**
     * A full-form card record whose nine attributes map, in order, to the nine tv_sd_ fields
     * checked in scanResultsFillTheFieldsOrToast.
     */
    private static final String FULL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData"
            + " uid=\"123412341234\" name=\"Asha Verma\" gender=\"F\" yob=\"1990\" vtc=\"Pune\""
            + " po=\"Kothrud\" dist=\"Pune\" state=\"Maharashtra\" pc=\"411038\"/>";

    /**
     * The controller is kept so that a test can step the lifecycle through to destroy while a
     * dialog is waiting.
     */
    private ActivityController<Aadhar_MainScannerActivity> controller;
    private Aadhar_MainScannerActivity activity;

    @Before
    public void launch() {
        // runs the screens' AsyncTasks at once, so their results reach the main looper in the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(Aadhar_MainScannerActivity.class).setup();
        activity = controller.get();
    }

    private void idle(int seconds) {
        // idleFor advances the paused main looper's clock and runs every task that falls due in
        // that span, so delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the scan button and waits out the dialog; returns what was started for a result. */
    private ShadowActivity.IntentForResult scan() {
        ((ViewGroup) view(R.id.ll_main)).getChildAt(0).performClick();
        // The screen starts the scanner only after a delay, and scanWaitsThenStartsQrScanner shows
        // that 3 s of looper time covers that delay.
        idle(3);
        // Gives null if nothing was started for a result, so a caller that reads .intent fails
        // fast.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void scanResult(String contents) {
        // Builds the reply that a ZXing capture screen returns: the decoded text under RESULT and
        // the format name under RESULT_FORMAT.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, contents)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        // Replies to the very intent the screen started, so the request code matches the one it is
        // waiting for.
        shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void opensFullScreenOnHome() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Home shows ll_main, while the result and action areas start hidden until a scan
        // succeeds.
        assertEquals(View.VISIBLE, view(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_scanned_data_wrapper).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_action_button_wrapper).getVisibility());
    }

    @Test
    public void scanWaitsThenStartsQrScanner() {
        ((ViewGroup) view(R.id.ll_main)).getChildAt(0).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the wait dialog
        // that the click opened.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait...", ((ShadowProgressDialog) Shadow.extract(wait)).getMessage().toString());
        // Nothing starts right after the click; the scanner opens only after the wait.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        idle(3);
        assertFalse(wait.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request is made with IntentIntegrator's default request code, the code its result
        // handling checks.
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("QR_CODE", started.intent.getStringExtra(Intents.Scan.FORMATS));
        assertEquals("Scan Aadhar Card QR Code", started.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        // The -1 default would show if no camera id were set, so 0 proves the intent asks for
        // camera 0.
        assertEquals(0, started.intent.getIntExtra(Intents.Scan.CAMERA_ID, -1));

        // closing the screen while the dialog waits closes the dialog, and no scanner opens after
        ((ViewGroup) view(R.id.ll_main)).getChildAt(0).performClick();
        // This second click opens a new dialog, and the latest dialog is now that one rather than
        // the first.
        ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(again.isShowing());
        idle(3);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void scanResultsFillTheFieldsOrToast() {
        scanResult(FULL);
        assertEquals(View.GONE, view(R.id.ll_main).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_scanned_data_wrapper).getVisibility());
        // Each field receives its attribute value exactly as written, with no formatting or
        // labels.
        String[] expected = {"123412341234", "Asha Verma", "F", "1990", "Pune", "Kothrud", "Pune", "Maharashtra", "411038"};
        int[] ids = {R.id.tv_sd_uid, R.id.tv_sd_name, R.id.tv_sd_gender, R.id.tv_sd_yob, R.id.tv_sd_vtc,
                R.id.tv_sd_po, R.id.tv_sd_dist, R.id.tv_sd_state, R.id.tv_sd_pc};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(ids[i]));
        }

        // The short form uses one-letter attributes; the checks below show u going to uid, n to
        // name, g to gender, d (a full date) to the yob field and a to the vtc field.
        scanResult("<QDA u=\"999988887777\" n=\"Ravi Kumar\" g=\"M\" d=\"01-01-1985\" a=\"Delhi\" i=\"42\"/>");
        assertEquals("999988887777", text(R.id.tv_sd_uid));
        assertEquals("Ravi Kumar", text(R.id.tv_sd_name));
        assertEquals("M", text(R.id.tv_sd_gender));
        assertEquals("01-01-1985", text(R.id.tv_sd_yob));
        assertEquals("Delhi", text(R.id.tv_sd_vtc));
        // the short form has no address, so none is left over from the first card
        for (int id : new int[] {R.id.tv_sd_po, R.id.tv_sd_dist, R.id.tv_sd_state, R.id.tv_sd_pc}) {
            assertEquals("", text(id));
        }

        // a QR code that is not XML, such as a link, shows no card data
        view(R.id.tv_cancel_action).performClick();
        // cancel has already brought home back, so ll_main still being VISIBLE shows that the link
        // did not switch the screen to the result view.
        scanResult("https://example.com/");
        assertEquals(View.VISIBLE, view(R.id.ll_main).getVisibility());

        // A cancelled result carries no data intent, and the screen answers it with a toast alone.
        shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Scan Cancelled", ShadowToast.getTextOfLatestToast());

        // Request code 1 is not the integrator's, so even a valid full-form payload is not taken
        // as a scan.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, FULL));
        assertEquals("No scan data received!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelActionShowsHomeAgain() {
        scanResult(FULL);
        view(R.id.tv_cancel_action).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_scanned_data_wrapper).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_action_button_wrapper).getVisibility());
    }

    @Test
    public void shareSendsTheScannedData() {
        scanResult(FULL);
        ((ViewGroup) view(R.id.ll_action_button_wrapper)).getChildAt(1).performClick();
        // Share wraps its ACTION_SEND intent in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body is checked by labelled lines rather than as exact text, and it is printed as
        // the failure message if any line is missing.
        assertTrue(body, body.contains("UID : 123412341234") && body.contains("Name : Asha Verma")
                && body.contains("State : Maharashtra") && body.contains("Pincode : 411038"));
    }

    @Test
    public void backAsksForAnAdAndFinishes() {
        // Two seconds of looper time run whatever the screen posted at start-up before back is
        // pressed.
        idle(2);
        activity.onBackPressed();
        assertEquals("Ads Load...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
