/*
 * Shows the web page whose address arrives in the "url" extra inside a WebView, with a progress
 * bar, swipe-to-refresh and a forward button. The WebViewClient routes links: logout returns to
 * MainActivity, video links open web_activity_video, ordinary pages on the site's hosts load in
 * place, sign-in links open web_activity_sign_in for request code 999, and other links go to an
 * outside app when one can handle them. checkConnection swaps the page layout for an offline
 * layout, and only the try-again branch of function swaps it back. The shared SessionState carries
 * reload flags: a successful sign-in sets "title_reload", and "details_reload" makes this page
 * reload on regaining focus.
 */
package com.beldero.imdbAdvancedSearch;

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

import app.search.SessionState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class web_activity_details extends AppCompatActivity {
	public WebView webView;
	public FloatingActionButton goForwardButton;
	public ProgressBar progressBar;
	public SwipeRefreshLayout swipeRefreshLayout;
	public SessionState preferences;
	public LinearLayout webLayout;
	public LinearLayout offlineLayout;
	
	/**
	 * Click handler for the forward and try-again buttons, told apart by view id. Try-again
	 * reloads and restores the page layout only when checkConnection reports a connection;
	 * otherwise the offline layout stays up.
	 */
	public void function(View v) {
		switch (v.getId()) {
			case R.id.go_forward:
				if (webView.canGoForward())
					webView.goForward();
				break;
			case R.id.try_again:
				if (checkConnection()) {
					webView.reload();
					offlineLayout.setVisibility(View.GONE);
					webLayout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; only when there is none does it pause and destroy
		// the WebView, finish the activity and call ExitHandler.onExit, after which webView must
		// not be used again.
		if (webView.canGoBack())
			webView.goBack();
		else {
			webView.onPause();
			webView.destroy();
			finish();
			ExitHandler.onExit();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_details_view);
		getWindow().setNavigationBarColor(getResources().getColor(R.color.dark_black));
		
		webView = findViewById(R.id.details_web_view_fragment);
		progressBar = findViewById(R.id.progress_bar);
		swipeRefreshLayout = findViewById(R.id.swipe);
		goForwardButton = findViewById(R.id.go_forward);
		goForwardButton.setVisibility(View.GONE);
		webLayout = findViewById(R.id.web_layout);
		offlineLayout = findViewById(R.id.web_view_not_available);
		offlineLayout.setVisibility(View.GONE);
		
		// The user must pull 250 before onRefresh fires and reloads the page.
		swipeRefreshLayout.setDistanceToTriggerSync(250);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(false);
		
		// Both the extras bundle and its "url" string must be present; if either is null,
		// requireNonNull throws a NullPointerException and onCreate fails.
		String url = Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras()).getString("url"));
		webView.loadUrl(url);
		// preferences is read by onActivityResult and onWindowFocusChanged, which run only after
		// onCreate has set it.
		preferences = SessionState.getInstance();
		
		// Landscape hides the status and navigation bars in sticky immersive mode; portrait keeps
		// only the stable-layout flag. onConfigurationChanged repeats this for later rotations.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN |
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing(true);
				// The result is ignored here; the call only switches to the offline layout when
				// there is no connection.
				checkConnection();
				
				// Forward-button visibility is recomputed at every page start from whether the
				// history has a forward entry.
				if (webView.canGoForward())
					goForwardButton.setVisibility(View.VISIBLE);
				else
					goForwardButton.setVisibility(View.GONE);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				// The toast does not stop routing: an issue URL on the site's hosts skips the
				// in-site branch and reaches the final return false, so the WebView still loads
				// it.
				if (url.contains("taskcompletion/issue/"))
					Toast.makeText(web_activity_details.this, "Please Check your Sign in details or restart the " +
							"application", Toast.LENGTH_LONG).show();
				
				// Opens MainActivity and finishes this activity, but returns false so the WebView
				// also loads the logout URL.
				if (url.contains("/logout?")) {
					Intent intent = new Intent(web_activity_details.this, MainActivity.class);
					startActivity(intent);
					Toast.makeText(web_activity_details.this, "Signing out..", Toast.LENGTH_LONG).show();
					finish();
					return false;
				}
				else if ((url.contains("https://m.imdb.com/video/") || url.contains("/videoplayer/"))) {
					Intent i = new Intent(web_activity_details.this, web_activity_video.class);
					i.putExtra("url", url);
					startActivity(i);
					return true;
				}
				else if ((url.contains("https://www.imdb.com") || url.contains("https://m.imdb.com")) && !(url.contains(
						"https://m.imdb.com/video/") || url.contains("/videoplayer/")) && !(url.contains("/signin?")
						|| url.contains("/ap/signin?") || url.contains("/logout?") || url.contains(
						"taskcompletion/issue/")))
					return false;
				else if ((url.contains("/signin?"))) {
					// "/ap/signin?" also contains "/signin?", so it is told apart here. For
					// example ".../registration/signin?..." opens web_activity_sign_in with
					// request code 999 and is not loaded here, while ".../ap/signin?..." opens
					// MainActivity and returns false so the WebView loads it as well.
					if (!(url.contains("/ap/signin?"))) {
						Intent i = new Intent(web_activity_details.this, web_activity_sign_in.class);
						startActivityForResult(i, 999);
						return true;
					}
					else {
						Intent intent = new Intent(web_activity_details.this, MainActivity.class);
						startActivity(intent);
					}
					return false;
				}
				else if (url.contains("whitelist-offsite?") || !(url.contains("https://m.imdb.com") || url.contains(
						"https://www.imdb.com"))) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					
					// At least one installed activity must resolve the intent; when none does,
					// control falls through to return false and the WebView loads the link itself.
					boolean isIntentSafe = getPackageManager().queryIntentActivities(intent, 0).size() > 0;
					if (isIntentSafe) {
						startActivity(intent);
						return true;
					}
				}
				return false;
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setVisibility(View.VISIBLE);
				checkConnection();
				swipeRefreshLayout.setRefreshing(true);
				progressBar.setProgress(newProgress);
				// Progress of 95 or more counts as done, hiding the bar and spinner before
				// onPageFinished; every callback first shows them again, so a later lower value
				// brings them back.
				if (newProgress >= 95) {
					progressBar.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
		
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
	}
	
	
	/**
	 * Returns false and shows the offline layout when there is no connection. It never switches
	 * back to the page; only the try-again button does that.
	 */
	public final boolean checkConnection() {
		if (!AppUtils.isConnected(this)) {
			webLayout.setVisibility(View.GONE);
			offlineLayout.setVisibility(View.VISIBLE);
			
			// The forward button is hidden only while offline; the next onPageStarted sets it
			// again from the history.
			if (goForwardButton.getVisibility() == View.VISIBLE)
				goForwardButton.setVisibility(View.GONE);
			
			return false;
		}
		return true;
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 matches the request code used when opening web_activity_sign_in, which sets
		// RESULT_OK after it sees a completed login. Other codes and results are ignored.
		if (requestCode == 999) {
			if (resultCode == RESULT_OK) {
				// Sets a flag in the shared SessionState for another screen to read, then reloads
				// this page so it shows the signed-in state.
				preferences.putBoolean("title_reload", true);
				webView.reload();
				// The indefinite snackbar stays until its SURE action dismisses it; the toast
				// repeats the same advice.
				final Snackbar snackbar = Snackbar.make(findViewById(R.id.web_layout), "Refresh the Page if u don't see " +
						"Signed in Logo in any Page.Enjoy :)", Snackbar.LENGTH_INDEFINITE);
				snackbar.setBackgroundTint(getResources().getColor(R.color.yellow));
				snackbar.setTextColor(getResources().getColor(R.color.dark_black));
				snackbar.setActionTextColor(getResources().getColor(R.color.red));
				snackbar.setAction("SURE", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// dismiss as a manual dismiss event
						snackbar.dismiss();
					}
				});
				snackbar.show();
				Toast.makeText(this, "Refresh the Page if u don't see Signed in Logo in any Page..\nEnjoy :)", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Reapplies the same system-bar flags as onCreate when orientation changes while this activity
	 * stays alive.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
							View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
							View.SYSTEM_UI_FLAG_FULLSCREEN |
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}
	
	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		if (focus) {
			checkConnection();
			// "details_reload" is consumed once: the page reloads and the flag is cleared, so the
			// next focus gain does not reload again.
			if (preferences.getBoolean("details_reload")) {
				webView.reload();
				preferences.putBoolean("details_reload", false);
			}
			webView.onResume();
		}
	}
}
