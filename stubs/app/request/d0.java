/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: its flag loader and the
 * flag that turns initialization on, off here. No network and no real ads.
 */
package app.request;

import android.content.Context;

public class d0 {
    public static final Boolean G2 = Boolean.FALSE;

    public static void a(Context context) {
    }
}
