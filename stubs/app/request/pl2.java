/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the flag reader. No
 * network and no real ads.
 */
package app.request;

public class pl2 {
    public static final pl2 j = new pl2();
    public final Reader f = new Reader();

    public static class Reader {
        public Boolean a(Boolean flag) {
            return flag;
        }
    }
}
