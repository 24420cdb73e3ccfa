/*
 * Drives the loan list and the two screens it opens, the text screen and the details screen, under
 * Robolectric. Each tap on the list is captured as the intent it started, and that intent is then
 * used to build the next screen as the system would. The read state of the options is kept in
 * Aadhar_Setting_Store and outlives the list activity, which the relaunch test depends on.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest {
    /**
     * OPTIONS and TICKS line up by index: the tick at TICKS[i] shows once OPTIONS[i] has been
     * opened.
     */
    private static final int[] OPTIONS = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
    private static final int[] TICKS = {R.id.imgStatus1, R.id.imgStatus2, R.id.imgStatus3, R.id.imgStatus4};

    /**
     * Rebuilt in applyNeedsAllFourOptionsReadEvenAfterRelaunch to show that the read state
     * survives the activity.
     */
    private ActivityController<Aadhar_LoanList_Activity_> list;

    @Before
    public void launch() {
        // runs the screens' AsyncTasks at once, so their results reach the main looper in the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list = Robolectric.buildActivity(Aadhar_LoanList_Activity_.class).setup();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the view and returns the intent that the list started. */
    private Intent tap(int id) {
        list.get().findViewById(id).performClick();
        // Gives null if the tap started nothing, as when apply is tapped before every option has
        // been read.
        return shadowOf(list.get()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() brings the screen to resumed and visible with the given intent, so its onCreate
        // sees the extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listOpensWithOptionsAndPulsingApplyAndUpCloses() {
        Activity activity = list.get();
        int[] labels = {R.string.option1, R.string.option2, R.string.option3, R.string.option4};
        for (int i = 0; i < 4; i++) {
            assertEquals(activity.getString(labels[i]), ((TextView) activity.findViewById(OPTIONS[i])).getText().toString());
            // In a fresh store no option has been read, so every tick starts INVISIBLE, keeping
            // its space in the layout.
            assertEquals(View.INVISIBLE, activity.findViewById(TICKS[i]).getVisibility());
        }
        // The apply image carries the endless ScaleAnimation from Aadhar_Utils, which the two
        // checks below identify by its type and repeat count.
        Animation pulse = activity.findViewById(R.id.imgApply).getAnimation();
        assertTrue(pulse instanceof ScaleAnimation);
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());

        // clickMenuItem with android.R.id.home acts as a tap on the action-bar up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsOneToThreeShowTheirTextAndTick() {
        // txt1 to txt3 are the bodies for options one to three; option four has no text body and
        // goes to the details screen instead.
        int[] texts = {R.string.txt1, R.string.txt2, R.string.txt3};
        Aadhar_ShowText screen = null;
        for (int i = 0; i < 3; i++) {
            Intent intent = tap(OPTIONS[i]);
            assertEquals(Aadhar_ShowText.class.getName(), intent.getComponent().getClassName());
            // type carries the option number as a string, 1 to 3, and header carries the tapped
            // label, which the text screen shows as its title.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            String label = ((TextView) list.get().findViewById(OPTIONS[i])).getText().toString();
            assertEquals(label, intent.getStringExtra("header"));

            screen = open(Aadhar_ShowText.class, intent);
            assertEquals(label, ((TextView) screen.findViewById(R.id.txtHeader)).getText().toString());
            assertEquals(screen.getString(texts[i]), ((TextView) screen.findViewById(R.id.txtData)).getText().toString());
        }
        idle(2);
        // Up on the text screen takes the same path as back on the scanner: a toast, then finish.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals("Ads Load...", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        assertTrue(new Aadhar_Setting_Store(list.get()).getPRE_Three());
        // Pause then resume makes the list refresh its ticks from the store; after options one to
        // three are read, the tick for two shows and the tick for four stays hidden.
        list.pause().resume();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.imgStatus2).getVisibility());
        assertEquals(View.INVISIBLE, list.get().findViewById(R.id.imgStatus4).getVisibility());
    }

    @Test
    public void optionFourShowsThePageAndBackWalksItsHistory() {
        Intent intent = tap(R.id.txt4);
        assertEquals(Aadhar_Details_Activity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("no", intent.getStringExtra("isURL"));
        // Option four is recorded as read at tap time, before the details screen even exists.
        assertTrue(new Aadhar_Setting_Store(list.get()).getPRE_Four());

        Aadhar_Details_Activity_ details = open(Aadhar_Details_Activity_.class, intent);
        WebView webView = details.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        // With isURL set to no, the details screen loads the bundled asset page.
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        View progress = details.findViewById(R.id.prg_load);
        // The test calls the WebViewClient callbacks itself because the shadow WebView loads
        // nothing; the progress bar shows on start and is GONE on finish.
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        // the page history as the browser engine would keep it: the asset page, then two links
        web.pushEntryToHistory("file:///android_asset/index.html");
        web.pushEntryToHistory("file:///android_asset/next.html");
        web.pushEntryToHistory("file:///android_asset/last.html");
        // the page in focus hands its key listener both the down and the up of one press, which
        // goes back one page (the shadow WebView does not call the listener itself)
        View.OnKeyListener onKey = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        onKey.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        onKey.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back sent to the activity goes back while the page history allows it: three entries
        // become two after the key listener's goBack and one after this one, so the next back
        // finishes the screen.
        details.dispatchKeyEvent(back);
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(details.isFinishing());
        details.dispatchKeyEvent(back);
        assertTrue(details.isFinishing());
    }

    @Test
    public void applyNeedsAllFourOptionsReadEvenAfterRelaunch() {
        // Apply before all four options are read opens an info dialog instead of starting
        // anything, and its OK area dismisses the dialog.
        tap(R.id.imgApply);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.linearOk).performClick();
        assertFalse(info.isShowing());

        for (int option : OPTIONS) {
            tap(option);
        }
        // Destroying and rebuilding the list shows that the ticks come from the store and not from
        // the old activity.
        list.pause().stop().destroy();
        list = Robolectric.buildActivity(Aadhar_LoanList_Activity_.class).setup();
        for (int tick : TICKS) {
            assertEquals(View.VISIBLE, list.get().findViewById(tick).getVisibility());
        }
        Intent intent = tap(R.id.imgApply);
        assertEquals(Aadhar_Details_Activity_.class.getName(), intent.getComponent().getClassName());
        // Only after all four options are read does apply open the details screen, this time with
        // isURL set to yes.
        assertEquals("yes", intent.getStringExtra("isURL"));
    }
}
