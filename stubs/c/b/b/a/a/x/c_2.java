/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the initialization
 * listener. No network and no real ads.
 */
package c.b.b.a.a.x;

public interface c_2 {
    void a(b_2 initializationStatus);
}
