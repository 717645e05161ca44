/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad inspector task
 * handed to its service. No network and no real ads.
 */
package app.request;

import android.content.Context;

public class co2 implements Runnable {
    public co2(zn2 manager, Context context) {
    }

    @Override
    public void run() {
    }
}
