/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: its main-thread handler.
 * No network and no real ads.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;

public class il {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
