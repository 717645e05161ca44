package b.u;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Shared helpers of the screens: the connection check, the in-app update manager and logging.
 */
public final class t {
    private static final String TAG = "imdbAdvancedSearch";

    /**
     * True when the device has a connected network.
     */
    public static boolean k(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static AppUpdateManager w(Context context) {
        return AppUpdateManagerFactory.create(context);
    }

    public static void s3(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void J3(String message) {
        Log.i(TAG, message);
    }

    public static void w3(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
