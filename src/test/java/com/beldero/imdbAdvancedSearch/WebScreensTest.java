/*
 * Robolectric tests of the four web screens: results, details, video and sign-in. Each test starts
 * a screen with a url extra, feeds links to its WebViewClient through route, and checks whether
 * the screen took the link and which activity it started. Other tests cover the SessionState flags
 * that mark screens for reload after a sign-in, the offline layout, back handling, system bars in
 * landscape and interstitial ads. Started intents queue on the shadow activity, so tests pop each
 * one with started or signInRequested before checking the next.
 */
package com.beldero.imdbAdvancedSearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import app.request.eo2;
import app.request.zn2;
import app.search.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Sample addresses for each kind of page the screens route: a results list, a title page, a
     * video and the sign-in page.
     */
    static final String RESULTS = "https://www.imdb.com/search/title/?title_type=feature";
    static final String TITLE = "https://www.imdb.com/title/tt0113277/";
    static final String VIDEO = "https://m.imdb.com/video/vi2926837017";
    static final String SIGN_IN = "https://m.imdb.com/registration/signin?u=%2F";

    /**
     * Hands url to the screen's WebViewClient as a clicked link; true when the screen takes it.
     */
    static boolean route(WebView webView, final String url) {
        // Calls shouldOverrideUrlLoading directly with a main-frame GET request that has a gesture
        // and no headers, as a tapped link would have.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Pops the next started intent and fails unless it targets screen. If nothing was started, the
     * intent is null and this throws NullPointerException.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void handled(String url) {
        // Registers a resolver for a VIEW intent on url, so the package manager reports an app
        // that can open the link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
    }

    static void signInRequested(Activity activity) {
        // Sign-in must be started for a result with request code 999. The extra pop removes the
        // same start from the plain started-activity queue, so later started() calls do not see
        // it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(web_activity_sign_in.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(999, request.requestCode);
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resultsScreenLoadsItsUrlAndRoutesLinks() {
        web_activity_title title = Screens.start(web_activity_title.class, RESULTS);
        // The results screen loads its own url with text zoom 200 and JavaScript on.
        assertEquals(RESULTS, shadowOf(title.webView).getLastLoadedUrl());
        assertEquals(200, title.webView.getSettings().getTextZoom());
        assertTrue(title.webView.getSettings().getJavaScriptEnabled());

        // Another results address returns false, so it loads in the same web view.
        assertFalse(route(title.webView, "https://www.imdb.com/search/title/?genres=drama"));
        assertTrue(route(title.webView, SIGN_IN));
        signInRequested(title);
        // This sign-in form of address returns false but still starts the main screen.
        assertFalse(route(title.webView, "https://www.imdb.com/ap/signin?openid=x"));
        started(title, MainActivity.class);
        assertTrue(route(title.webView, TITLE));
        assertEquals(TITLE, started(title, web_activity_details.class).getStringExtra("url"));
        // An off-site link with no app to open it starts nothing. Once handled registers a
        // resolver, the same link goes out as a VIEW intent.
        assertFalse(route(title.webView, "https://example.org/offsite"));
        assertNull(shadowOf(title).getNextStartedActivity());
        handled("https://example.org/offsite");
        assertTrue(route(title.webView, "https://example.org/offsite"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(title).getNextStartedActivity().getAction());
        // This address is left to the web view and shows the sign-in toast.
        assertFalse(route(title.webView, "https://www.imdb.com/taskcompletion/issue/1"));
        assertEquals("Please Check your Sign in details or restart the application", ShadowToast.getTextOfLatestToast());

        // A logout address starts the main screen and finishes the results screen.
        assertFalse(route(title.webView, "https://www.imdb.com/registration/logout?u=%2F"));
        started(title, MainActivity.class);
        assertTrue(title.isFinishing());
    }

    @Test
    public void detailsAndVideoScreensRouteVideoAndSiteLinks() {
        web_activity_details details = Screens.start(web_activity_details.class, TITLE);
        assertEquals(TITLE, shadowOf(details.webView).getLastLoadedUrl());
        // A video link from the details screen opens the video screen with that address. A name
        // page stays in place.
        assertTrue(route(details.webView, VIDEO));
        assertEquals(VIDEO, started(details, web_activity_video.class).getStringExtra("url"));
        assertFalse(route(details.webView, "https://www.imdb.com/name/nm0000199/"));
        assertTrue(route(details.webView, SIGN_IN));
        signInRequested(details);

        web_activity_video video = Screens.start(web_activity_video.class, VIDEO);
        assertEquals(VIDEO, shadowOf(video.webView).getLastLoadedUrl());
        // Inside the video screen, further video and videoplayer links stay in place, while a
        // title link opens the details screen.
        assertFalse(route(video.webView, "https://m.imdb.com/video/vi1"));
        assertFalse(route(video.webView, "https://www.imdb.com/videoplayer/vi1"));
        assertTrue(route(video.webView, TITLE));
        assertEquals(TITLE, started(video, web_activity_details.class).getStringExtra("url"));
    }

    @Test
    public void signInScreenReportsALoginAndTurnsAwayGoogle() {
        // Started with a null url, the sign-in screen loads its own sign-in address.
        web_activity_sign_in signIn = Screens.start(web_activity_sign_in.class, null);
        assertEquals("https://m.imdb.com/registration/signin?", shadowOf(signIn.webView).getLastLoadedUrl());
        // A sign-in through an outside identity provider is taken and answered with an alert
        // dialog instead of loading.
        assertTrue(route(signIn.webView, "https://www.imdb.com/ap/signin?x=1&identityProvider=GOOGLE&relyingParty=IMDbPool"));
        assertEquals("Google sign in currently unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        handled("imdb://title/tt0113277");
        assertTrue(route(signIn.webView, "imdb://title/tt0113277"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(signIn).getNextStartedActivity().getAction());
        // Reaching the home page with the login ref marker counts as a finished sign-in: the
        // result is RESULT_OK and the screen finishes.
        route(signIn.webView, "https://m.imdb.com/?ref_=m_login");
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void aSignInResultMarksTheScreensForReload() {
        // The same SessionState object is read by every screen, so flags set by one screen are
        // seen by the others.
        SessionState state = SessionState.getInstance();
        web_activity_details details = Screens.start(web_activity_details.class, TITLE);
        route(details.webView, SIGN_IN);
        // title_reload is cleared first, so the check below proves that the result set it.
        state.putBoolean("title_reload", false);
        // Returns RESULT_OK for the pending sign-in start. The details screen marks title_reload,
        // reloads its web view once, and shows a snackbar and a toast whose texts differ.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Screens.idle();
        assertTrue(state.getBoolean("title_reload"));
        assertEquals(1, shadowOf(details.webView).getReloadInvocations());
        assertEquals("Refresh the Page if u don't see Signed in Logo in any Page.Enjoy :)",
                ((TextView) details.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("Refresh the Page if u don't see Signed in Logo in any Page..\nEnjoy :)", ShadowToast.getTextOfLatestToast());

        web_activity_video video = Screens.start(web_activity_video.class, VIDEO);
        route(video.webView, SIGN_IN);
        shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // A sign-in result in the video screen marks details_reload.
        assertTrue(state.getBoolean("details_reload"));

        web_activity_title title = Screens.start(web_activity_title.class, RESULTS);
        // Gaining focus twice reloads only once, and afterwards none of the three reload flags is
        // still set.
        title.onWindowFocusChanged(true);
        title.onWindowFocusChanged(true);
        assertEquals(1, shadowOf(title.webView).getReloadInvocations());
        assertFalse(state.getBoolean("title_reload") || state.getBoolean("details_reload") || state.getBoolean("video_reload"));
    }

    @Test
    public void offlineShowsTheOfflineLayoutUntilTryAgainFindsTheNetwork() {
        web_activity_title title = Screens.start(web_activity_title.class, RESULTS);
        shadowOf(title.webView).pushEntryToHistory(RESULTS);
        shadowOf(title.webView).pushEntryToHistory(TITLE);
        title.webView.goBack();
        // onPageStarted is called by hand so the screen updates its buttons. With forward history
        // present, the forward button shows.
        shadowOf(title.webView).getWebViewClient().onPageStarted(title.webView, RESULTS, null);
        assertEquals(View.VISIBLE, title.forwardButton.getVisibility());

        Screens.network(false);
        // Gaining focus with no active network swaps the web card for the offline layout and hides
        // the forward button.
        title.onWindowFocusChanged(true);
        assertEquals(View.GONE, title.webCard.getVisibility());
        assertEquals(View.VISIBLE, title.noConnectionLayout.getVisibility());
        assertEquals(View.GONE, title.forwardButton.getVisibility());
        // Try again while offline leaves the card hidden. Once the network is back, it restores
        // the card and reloads once.
        title.tryAgainButton.performClick();
        assertEquals(View.GONE, title.webCard.getVisibility());
        Screens.network(true);
        title.tryAgainButton.performClick();
        assertEquals(View.VISIBLE, title.webCard.getVisibility());
        assertEquals(View.GONE, title.noConnectionLayout.getVisibility());
        assertEquals(1, shadowOf(title.webView).getReloadInvocations());
    }

    @Test
    public void backStepsThroughHistoryThenExitsAndResetsThePage() {
        web_activity_details details = Screens.start(web_activity_details.class, TITLE);
        shadowOf(details.webView).setCanGoBack(true);
        // While the web view can go back, back steps through history. Once it cannot, back
        // finishes the screen, destroys the web view and sets resetPage.
        details.onBackPressed();
        assertEquals(1, shadowOf(details.webView).getGoBackInvocations());
        assertFalse(details.isFinishing());
        shadowOf(details.webView).setCanGoBack(false);
        SessionState.getInstance().resetPage = false;
        details.onBackPressed();
        assertTrue(details.isFinishing());
        assertTrue(shadowOf(details.webView).wasDestroyCalled());
        assertTrue(SessionState.getInstance().resetPage);

        MainActivity main = Screens.startMain();
        main.currentPage = 4;
        // With resetPage set, gaining focus moves the main screen's currentPage from 4 to 2 and
        // clears the flag.
        main.onWindowFocusChanged(true);
        assertEquals(2, main.currentPage);
        assertFalse(SessionState.getInstance().resetPage);
    }

    @Test
    public void landscapeHidesTheSystemBars() {
        web_activity_video video = Screens.start(web_activity_video.class, VIDEO);
        Configuration config = new Configuration(video.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        video.onConfigurationChanged(config);
        // In landscape the decor view's flags include immersive sticky. In portrait they are
        // exactly LAYOUT_STABLE.
        int flags = video.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        video.onConfigurationChanged(config);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, video.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void adsStartOnceAndShowOnLeavingUnlessTurnedOff() {
        web_activity_title title = Screens.start(web_activity_title.class, RESULTS);
        // After a screen has started, the object from zn2.e() has d true and h an eo2. The checks
        // below compare a's size and c_4 before and after a second start.
        zn2 ads = zn2.e();
        assertTrue(ads.d);
        assertTrue(ads.h instanceof eo2);
        Object service = ads.c_4;
        int listeners = ads.a.size();
        Intent noAds = new Intent(RuntimeEnvironment.getApplication(), web_activity_title.class).putExtra("url", RESULTS).putExtra("ad_show_value", false);
        // The second start, with ad_show_value false, adds one entry to a and keeps the same c_4.
        // It leaves mInterstitialAd null, so back finishes straight away.
        web_activity_title quiet = org.robolectric.Robolectric.buildActivity(web_activity_title.class, noAds).setup().get();
        assertEquals(listeners + 1, ads.a.size());
        assertSame(service, ads.c_4);
        assertNull(quiet.mInterstitialAd);
        quiet.onBackPressed();
        assertTrue(quiet.isFinishing());

        title = Screens.start(web_activity_title.class, RESULTS);
        // mInterstitialAd.a() is true before back and false after it, and the screen still
        // finishes.
        assertTrue(title.mInterstitialAd.a());
        title.onBackPressed();
        assertFalse(title.mInterstitialAd.a());
        assertTrue(title.isFinishing());
    }

    @Test
    public void aClosedVideoAdTurnsAdsOffForTheSession() {
        web_activity_title title = Screens.start(web_activity_title.class, RESULTS);
        web_activity_video video = Screens.start(web_activity_video.class, VIDEO);
        assertTrue(video.mInterstitialAd.a());
        // Backing out of the video screen turns adsEnabled off in SessionState. The results screen
        // started earlier still reports a() true and finishes on back.
        video.onBackPressed();
        assertFalse(video.mInterstitialAd.a());
        assertFalse(SessionState.getInstance().adsEnabled);
        title.onBackPressed();
        assertTrue(title.mInterstitialAd.a());
        assertTrue(title.isFinishing());
    }
}
