/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad listener; c() is
 * called when a shown ad is closed. No network and no real ads.
 */
package c.b.b.a.a;

public abstract class c_2 {
    public void c() {
    }
}
