/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the request
 * configuration; -1 in a field means unset. No network and no real ads.
 */
package c.b.b.a.a;

public class p {
    public int a = -1;
    public int b = -1;
}
