/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad request and its
 * builder. No network and no real ads.
 */
package c.b.b.a.a;

public class e {
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
