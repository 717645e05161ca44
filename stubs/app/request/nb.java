/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the adapter creator
 * handed to its service. No network and no real ads.
 */
package app.request;

public class nb {
}
