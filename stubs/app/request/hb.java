/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: its application-id
 * holder. No network and no real ads.
 */
package app.request;

import android.content.Context;

public class hb {
    public static hb b;

    public void a(Context context, String applicationId) {
    }
}
