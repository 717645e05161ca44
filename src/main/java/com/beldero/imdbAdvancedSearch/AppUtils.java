/*
 * Checks network connectivity and writes error, info and warning messages to the Android log under
 * one shared tag.
 */
package com.beldero.imdbAdvancedSearch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Shared helpers of the screens: the connection check and logging.
 */
public final class AppUtils {
    private static final String TAG = "imdbAdvancedSearch";

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected, as does a network that is present but not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
