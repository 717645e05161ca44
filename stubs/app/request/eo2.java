/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the status given when
 * initialization is unavailable. No network and no real ads.
 */
package app.request;

import c.b.b.a.a.x.b_2;

public class eo2 implements b_2 {
    public eo2(zn2 manager) {
    }
}
