/*
 * Keeps four boolean flags in the app's default SharedPreferences under the keys "one" to "four",
 * each read with false as its default. Every instance, from any Context of the app, reads the same
 * stored values. Each setter writes with commit, which blocks until the value is stored.
 */
package com.dorledex.adharcardload.aadharcardscanner.aadharcardpeloan.Aadhar_Loan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Aadhar_Setting_Store {

    private SharedPreferences pref;

    /**
     * Renaming these keys would leave the saved values unread, so earlier progress would read as
     * false.
     */
    private String PRE_One = "one";
    private String PRE_Two = "two";
    private String PRE_Three = "three";
    private String PRE_Four = "four";

    public Aadhar_Setting_Store(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getPRE_One() {
        return pref.getBoolean(PRE_One, false);
    }

    public void setPRE_One(boolean bool) {
        pref.edit().putBoolean(PRE_One, bool).commit();
    }

    public boolean getPRE_Two() {
        return pref.getBoolean(PRE_Two, false);
    }

    public void setPRE_Two(boolean bool) {
        pref.edit().putBoolean(PRE_Two, bool).commit();
    }

    public boolean getPRE_Three() {
        return pref.getBoolean(PRE_Three, false);
    }

    public void setPRE_Three(boolean bool) {
        pref.edit().putBoolean(PRE_Three, bool).commit();
    }

    public boolean getPRE_Four() {
        return pref.getBoolean(PRE_Four, false);
    }

    public void setPRE_Four(boolean bool) {
        pref.edit().putBoolean(PRE_Four, bool).commit();
    }
}
