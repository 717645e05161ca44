/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the object wrapper handed
 * to the SDK's service. No network and no real ads.
 */
package c.b.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        a = wrapped;
    }
}
