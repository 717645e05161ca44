/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the interstitial ad.
 * Every request loads at once; showing displays nothing and closes the ad straight away. No
 * network and no real ads.
 */
package c.b.b.a.a;

import android.content.Context;

public class l {
    private boolean loaded;
    private c_2 listener;

    public l(Context context) {
    }

    public void d(String adUnitId) {
    }

    /**
     * Loads at once, unlike the SDK, which loads over the network.
     */
    public void b(e adRequest) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }

    public void c(c_2 adListener) {
        listener = adListener;
    }
}
