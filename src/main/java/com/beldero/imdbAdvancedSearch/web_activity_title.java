/*
 * Shows one web page, whose address comes from the launching Intent's "url" extra, in a WebView
 * with JavaScript, DOM storage and pinch zoom. Every navigation the page attempts passes through
 * shouldOverrideUrlLoading: title-search pages and a few other pages on the two imdb.com hosts
 * stay here, other pages on those hosts open in web_activity_details, sign-in links open
 * web_activity_sign_in for a result, logout returns to MainActivity, and other addresses go to an
 * external app when one can view them. The progress bar and the swipe-refresh spinner follow
 * loading, and checkConnection swaps the page card for a no-connection layout while offline. The
 * SessionState singleton holds the ad flag and the reload flags that screens set for each other.
 * When back history runs out, the activity may show an interstitial, destroys the WebView and
 * finishes.
 */
package com.beldero.imdbAdvancedSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.e;
import c.b.b.a.a.l;
import c.b.b.a.a.p;
import c.b.b.a.a.x.c_2;
import app.request.bo2;
import app.request.co2;
import app.request.d0;
import app.request.eo2;
import app.request.hb;
import app.request.il;
import app.request.nb;
import app.request.pl2;
import app.request.zn2;

import app.search.SessionState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

public class web_activity_title extends AppCompatActivity {

    public WebView webView;
    /**
     * Read once in onCreate and loaded there; later pages come from WebView history, reloads or
     * links.
     */
    public String pageUrl;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton forwardButton;
    public ProgressBar progressBar;
    /**
     * Comes from the "ad_show_value" extra, true when the key is absent; it is copied into
     * prefs.adsEnabled and gates both building and showing the interstitial.
     */
    public boolean showAds;
    public Button tryAgainButton;
    public CardView webCard;
    public LinearLayout noConnectionLayout;
    public e adRequest;
    public SessionState prefs;
    /**
     * Assigned only in onCreate's ad branch, so it stays null otherwise; onBackPressed reaches it
     * only under the same showAds && prefs.adsEnabled test.
     */
    public l mInterstitialAd;

    // Handles clicks on the forward and try-again buttons.
    public void function(View view) {
        // Dispatches on the clicked view's id; try-again restores the page card and reloads only
        // when checkConnection reports a connection, otherwise the no-connection layout stays up.
        int id = view.getId();
        if (id == R.id.go_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.try_again && checkConnection()) {
            webCard.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            webView.reload();
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_black));
        setContentView(R.layout.web_title_view);
        webView = findViewById(R.id.title_web_view);
        progressBar = findViewById(R.id.progress_bar);
        refreshLayout = findViewById(R.id.swipe);
        forwardButton = findViewById(R.id.go_forward);
        // Hidden until onPageStarted finds forward history to move to.
        forwardButton.setVisibility(View.GONE);
        tryAgainButton = findViewById(R.id.try_again);
        // The swipe must be dragged 250 pixels before onRefresh fires and reloads the page.
        refreshLayout.setDistanceToTriggerSync(250);
        noConnectionLayout = findViewById(R.id.web_view_not_available);
        noConnectionLayout.setVisibility(View.GONE);
        webCard = findViewById(R.id.web_card);
        // requireNonNull throws a NullPointerException when the activity starts without extras;
        // extras without a "url" key leave pageUrl null.
        pageUrl = Objects.requireNonNull(getIntent().getExtras()).getString("url");
        showAds = getIntent().getExtras().getBoolean("ad_show_value", true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        // With the wide viewport and overview mode off, the page is laid out at the WebView's own
        // width, and the scale comes from the lines below.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // setInitialScale takes a percentage, so a screen 1080 pixels wide gives 1080 / 6.75 =
        // 160, an initial zoom of 160%.
        webView.setInitialScale((int) (metrics.widthPixels / 6.75));
        // 200 doubles the page's text size relative to the default of 100.
        webView.getSettings().setTextZoom(200);
        webView.loadUrl(pageUrl);
        prefs = SessionState.getInstance();
        // SessionState is shared, so this write replaces the flag that other screens read and
        // write; the video screen's interstitial callback sets it to false.
        prefs.adsEnabled = showAds;
        int orientation = this.getResources().getConfiguration().orientation;
        // Landscape hides the status and navigation bars in sticky immersive mode, and portrait
        // keeps only a stable layout; any other orientation value leaves the flags unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The callback's body is empty, so registering it below has no effect when it is invoked.
        c_2 initializationStatus = new c_2() {
            @Override
            public void a(c.b.b.a.a.x.b_2 initializationStatus) {

            }
        };

        // Mobile Ads SDK initialization
        zn2 settingManager = zn2.e();
        // Three branches under one lock: if d is already set, only the callback is added; if e is
        // set, only a() runs; otherwise d is set before setup, so a later call takes the first
        // branch.
        synchronized (settingManager.b_4) {
            if (settingManager.d) {
                zn2.e().a.add(initializationStatus);
            } else if (settingManager.e) {
                settingManager.a();
            } else {
                settingManager.d = true;
                zn2.e().a.add(initializationStatus);
                // The inner catch logs and lets the remaining steps run; the outer catch logs and
                // skips everything after the call that failed.
                try {
                    if (hb.b == null) {
                        hb.b = new hb();
                    }
                    hb.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c_4.L1(settingManager.new a_2(null));
                    settingManager.c_4.D5(new nb());
                    settingManager.c_4.O0();
                    settingManager.c_4.f8(null, new c.b.b.a.c.b_2<>(new co2(settingManager, this)));
                    // When g.a and g.b are both -1, C1 is skipped; any other value in either one
                    // sends the configuration.
                    if (settingManager.g.a != -1 || settingManager.g.b != -1) {
                        p requestConfiguration = settingManager.g;
                        try {
                            settingManager.c_4.C1(new c.b.b.a.e.a.e(requestConfiguration));
                        } catch (RemoteException e) {
                            AppUtils.logError("Unable to set request configuration parcel.", e);
                        }
                    }
                    d0.a(this);
                    // The fallback runs only when the flag read through pl2 is false and the
                    // string from b() does not end in "0".
                    if (!pl2.j.f.a(d0.G2).booleanValue() && !settingManager.b().endsWith("0")) {
                        AppUtils.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new eo2(settingManager);
                        il.b.post(new bo2(settingManager, initializationStatus));
                    }
                } catch (RemoteException e2) {
                    AppUtils.logWarning("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }
        // prefs.adsEnabled was just set from showAds, so here this test equals showAds alone.
        if (showAds && prefs.adsEnabled) {
            adRequest = new e.a_2().a();
            mInterstitialAd = new l(this);
            mInterstitialAd.d("ca-app-pub-0000000000000000/1111111111");
            mInterstitialAd.b(adRequest);
        }
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The toast does not end the method, so the address still falls through to the
                // branches below.
                if (url.contains("taskcompletion/issue/")) {
                    Toast.makeText(web_activity_title.this, "Please Check your Sign in details or restart the application", Toast.LENGTH_LONG).show();
                }
                if (url.contains("/logout?")) {
                    Intent intent = new Intent(web_activity_title.this, MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(web_activity_title.this, "Signing out..", Toast.LENGTH_LONG).show();
                    finish();
                    return false;
                } else if (url.contains("https://www.imdb.com/search/title/?")) {
                    return false;
                } else if (url.contains("/signin?")) {
                    // "/ap/signin?" also contains "/signin?", so both kinds reach here. The plain
                    // form opens web_activity_sign_in with request code 999 and blocks the load;
                    // the "/ap/" form opens MainActivity and still lets the page load.
                    if (!url.contains("/ap/signin?")) {
                        Intent intent = new Intent(web_activity_title.this, web_activity_sign_in.class);
                        startActivityForResult(intent, 999);
                        return true;
                    } else {
                        Intent intent = new Intent(web_activity_title.this, MainActivity.class);
                        startActivity(intent);
                    }
                    return false;
                } else if ((url.contains("https://www.imdb.com") || url.contains("https://m.imdb.com")) && !url.contains("whitelist-offsite?") && !url.contains("/signin?") && !url.contains("/logout?") && !url.contains("/ap/signin?") && !url.contains("https://www.imdb.com/search/title/?") && !url.contains("taskcompletion/issue/")) {
                    Intent intent = new Intent
                            (web_activity_title.this, web_activity_details.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                } else if (!url.contains("whitelist-offsite?") && (url.contains("https://www.imdb.com") || url.contains("https://m.imdb.com"))) {
                    return false;
                } else {
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                    // When no installed app can view the address, false lets the WebView try to
                    // load it itself.
                    if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(true);
                // The forward button is shown only while WebView history has a page ahead.
                forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.GONE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each update shows the bar again, rechecks the connection and records the
                // progress; from 95 upward both indicators hide, before onPageFinished runs.
                progressBar.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(true);
                checkConnection();
                progressBar.setProgress(newProgress);
                if (newProgress >= 95) {
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // Back steps through page history first. Only at its start does the activity close:
            // the interstitial is shown if a() allows it, then the WebView is paused and destroyed
            // before finish and ExitHandler.onExit.
            webView.goBack();
        } else {

            if (showAds && prefs.adsEnabled) {
                if (mInterstitialAd.a()) {
                    mInterstitialAd.f();
                }
            }
            webView.onPause();
            webView.destroy();
            finish();
            ExitHandler.onExit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // title_reload is set to true by web_activity_video after a sign-in succeeds. This
            // screen then reloads once and clears all three flags, so one sign-in causes a single
            // reload here.
            if (prefs.getBoolean("title_reload")) {
                webView.reload();
                prefs.putBoolean("title_reload", false);
                prefs.putBoolean("details_reload", false);
                prefs.putBoolean("video_reload", false);
            }
            checkConnection();
            webView.onResume();
        }
    }

    /**
     * Returns false and shows the no-connection layout when offline; when online it changes
     * nothing, so bringing the card back is left to the try-again button.
     */
    public final boolean checkConnection() {
        if (!AppUtils.isConnected(this)) {
            webCard.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            if (forwardButton.getVisibility() == View.VISIBLE) {
                forwardButton.setVisibility(View.GONE);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 matches the sign-in request made in shouldOverrideUrlLoading; only RESULT_OK reloads
        // the page to pick up the new session.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                webView.reload();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this instead of recreating the activity only for changes the activity
        // declares it handles; the same bar flags as in onCreate are applied.
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
