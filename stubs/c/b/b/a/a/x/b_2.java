/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the initialization
 * status. No network and no real ads.
 */
package c.b.b.a.a.x;

public interface b_2 {
}
