/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the parcel that carries a
 * request configuration. No network and no real ads.
 */
package c.b.b.a.e.a;

import c.b.b.a.a.p;

public class e {
    public final p a;

    public e(p requestConfiguration) {
        a = requestConfiguration;
    }
}
