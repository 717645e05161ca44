/*
 * Plays video pages from the imdb.com mobile site in a WebView, loading the address from the
 * launching Intent's "url" extra, with the same progress, pull-to-refresh and offline handling as
 * the title screen. Navigation rules differ in one main way: video and player addresses are tested
 * first and always load in place, even ahead of logout and sign-in. The interstitial is built on
 * every start, and its callback clears the shared ad flag. A successful sign-in sets the title and
 * details reload flags in SessionState and shows a message asking the user to refresh. Only
 * video_reload is read and cleared when the window regains focus.
 */
package com.beldero.imdbAdvancedSearch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.c_2;
import c.b.b.a.a.e;
import c.b.b.a.a.l;

import app.search.SessionState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class web_activity_video extends AppCompatActivity {
    /**
     * Built unconditionally in onCreate, so onBackPressed uses it without a null test.
     */
    public l mInterstitialAd;
    public e adRequest;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public FloatingActionButton forwardButton;
    public SessionState prefs;
    public LinearLayout webCard, noConnectionLayout;

    // Handles clicks on the forward and try-again buttons.
    public void function(View view) {
        // Unlike the title screen, the reload is started before the layouts are swapped back.
        int id = view.getId();
        if (id == R.id.go_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (id == R.id.try_again && checkConnection()) {
            webView.reload();
            noConnectionLayout.setVisibility(View.GONE);
            webCard.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_black));
        setContentView(R.layout.web_video_layout);
        webView = findViewById(R.id.details_web_view_fragment);
        progressBar = findViewById(R.id.progress_bar);
        refreshLayout = findViewById(R.id.swipe);
        forwardButton = findViewById(R.id.go_forward);
        forwardButton.setVisibility(View.GONE);
        webCard = findViewById(R.id.web_card);
        noConnectionLayout = findViewById(R.id.web_view_not_available);
        noConnectionLayout.setVisibility(View.GONE);
        // The swipe must be dragged 250 pixels before onRefresh reloads the page.
        refreshLayout.setDistanceToTriggerSync(250);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Scrollbars are drawn over the content inside the padding, so they take up no layout
        // width.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        // With the wide viewport on, the page's viewport meta tag decides the layout width; no
        // initial scale or text zoom is set here.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        prefs = SessionState.getInstance();
        adRequest = new e.a_2().a();
        mInterstitialAd = new l(this);
        mInterstitialAd.d("ca-app-pub-0000000000000000/2222222222");
        mInterstitialAd.b(adRequest);
        // c() writes false into the shared SessionState.adsEnabled, and web_activity_title's ad
        // test reads that flag.
        mInterstitialAd.c(new c_2() {
            @Override
            public void c() {
                prefs.adsEnabled = false;
            }
        });
        int orientation = this.getResources().getConfiguration().orientation;
        // Landscape hides the system bars in sticky immersive mode; portrait keeps only a stable
        // layout.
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
        // Both requireNonNull calls throw before loading: the first when the Intent has no extras,
        // the second when it has no "url" key.
        webView.loadUrl(Objects.requireNonNull(Objects.requireNonNull(
                getIntent().getExtras()).getString("url")));
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The toast does not end the method; the address still falls through to the
                // branches below.
                if (url.contains("taskcompletion/issue/")) {
                    Toast.makeText(web_activity_video.this, "Please Check your Sign in details or restart the application", Toast.LENGTH_LONG).show();
                }
                // Tested first, so any address with a video marker loads here, even one that also
                // contains "/logout?" or "/signin?".
                if (url.contains("https://m.imdb.com/video/vi") || url.contains("/videoplayer/")) {
                    return false;
                } else if (url.contains("/logout?")) {
                    Intent intent = new Intent(web_activity_video.this, MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(web_activity_video.this, "Signing out..", Toast.LENGTH_LONG).show();
                    finish();
                    return false;
                } else if (url.contains("/signin?")) {
                    if (!url.contains("/ap/signin?")) {
                        Intent intent = new Intent(web_activity_video.this, web_activity_sign_in.class);
                        startActivityForResult(intent, 999);
                        return true;
                    } else {
                        Intent intent = new Intent(web_activity_video.this, MainActivity.class);
                        startActivity(intent);
                    }
                    return false;
                } else if ((url.contains("https://www.imdb.com") || url.contains("https://m.imdb.com")) && !url.contains("whitelist-offsite?") && !url.contains("https://m.imdb.com/video/vi") && !url.contains("/videoplayer/") && !url.contains("/signin?") && !url.contains("/ap/signin?") && !url.contains("/logout?") && !url.contains("taskcompletion/issue/")) {
                    Intent intent = new Intent
                            (web_activity_video.this, web_activity_details.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                } else if (!url.contains("whitelist-offsite?") && (url.contains("https://m.imdb.com") || url.contains("https://www.imdb.com"))) {
                    return false;
                } else {
                    Uri webpage = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

                    // With no app able to view the address, false leaves loading to the WebView.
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
                // The toast appears at every page start, including reloads and redirects.
                Toast.makeText(web_activity_video.this, "Loading Video..Please wait", Toast.LENGTH_SHORT).show();
                forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each update shows the indicators again and rechecks the connection; from 95%
                // upward both hide, ahead of onPageFinished.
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
        // Back steps through history first; at its start the interstitial is shown if a() allows
        // it, and the WebView is paused and destroyed before finish and ExitHandler.onExit.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (mInterstitialAd.a()) {
                mInterstitialAd.f();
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
            // The connection is checked before any reload. Only video_reload is cleared here,
            // unlike the title screen, which clears all three flags.
            checkConnection();
            if (prefs.getBoolean("video_reload")) {
                webView.reload();
                prefs.putBoolean("video_reload", false);
            }
            webView.onResume();
        }
    }

    /**
     * Returns false and shows the no-connection layout when offline; when online nothing changes,
     * so the try-again button restores the card.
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
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                // title_reload makes web_activity_title reload the next time its window gains
                // focus; details_reload is also set to true.
                prefs.putBoolean("details_reload", true);
                prefs.putBoolean("title_reload", true);
                webView.reload();
                // LENGTH_INDEFINITE keeps the snackbar up until its SURE action dismisses it; a
                // toast with the same advice is shown as well.
                final Snackbar snackbar = Snackbar.make(findViewById(R.id.web_card), "Refresh the Page if u don't see Signed in Logo in any Page.Enjoy :)", Snackbar.LENGTH_INDEFINITE);
                snackbar.setBackgroundTint(getResources().getColor(R.color.yellow));
                snackbar.setTextColor(getResources().getColor(R.color.dark_black));
                snackbar.setActionTextColor(getResources().getColor(R.color.red));
                snackbar.setAction("SURE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
                Toast.makeText(this, "Refresh the Page if u don't see Signed in Logo in any Page..\nEnjoy :)", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs instead of recreation only for changes the activity declares it handles, and
        // reapplies the bar flags for the new orientation.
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
