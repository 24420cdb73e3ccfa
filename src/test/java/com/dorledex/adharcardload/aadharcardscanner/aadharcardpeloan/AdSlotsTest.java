/*
 * Checks how the loan list fills its two banner slots. With a network, an IronSource banner goes
 * in the top slot and a Facebook banner in the bottom one, and each slot adds a StartApp banner
 * once its first load fails. Without a network, both slots are hidden and left empty.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan.Aadhar_LoanList_Activity_;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad slots, on the loan list; the four screens share the same banner code. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Test
    public void onlineBannersFallBackToStartAppWhenTheirLoadsFail() {
        Activity activity = Robolectric.buildActivity(Aadhar_LoanList_Activity_.class).setup().get();
        ViewGroup top = activity.findViewById(R.id.ads1);
        ViewGroup bottom = activity.findViewById(R.id.ads2);
        // Right after setup each slot holds only its first banner, because the load failures are
        // posted and have not run yet.
        assertTrue(top.getChildAt(0) instanceof IronSourceBannerLayout);
        assertTrue(bottom.getChildAt(0) instanceof com.facebook.ads.AdView);

        // Running the looper delivers the posted load failures, and each slot then adds a StartApp
        // Banner as its second child.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.getChildAt(1) instanceof Banner);
        assertTrue(bottom.getChildAt(1) instanceof Banner);
    }

    @Test
    public void offlineHidesTheAdSlots() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CheckInternet.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Aadhar_LoanList_Activity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the wrappers top1 and btm1 are GONE, and no banner is ever created in ads1 or
        // ads2.
        assertEquals(View.GONE, activity.findViewById(R.id.top1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btm1).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ads1)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ads2)).getChildCount());
    }
}
