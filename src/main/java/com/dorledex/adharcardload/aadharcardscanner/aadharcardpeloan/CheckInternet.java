/*
 * Turns one query to Android's connectivity service into a static yes/no check that needs only a
 * Context.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network; the screens load their ad banners
 * only then.
 */
public class CheckInternet {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so the null check
        // turns that case into false instead of a NullPointerException.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
